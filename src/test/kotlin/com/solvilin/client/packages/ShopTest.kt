package com.solvilin.client.packages

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import com.solvilin.client.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** Issue 16: the Shop tab and More → My Packages, from the launcher as the member goes there. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun count(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** The Shop tab, signed in. */
    private fun shop() = launchSignedIn().also { tab(it, R.id.nav_shop) }

    /** The Shop tab's row of the package [name], once it is listed. */
    private fun shopRow(dashboard: Activity, name: String): View {
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerViewIntroOffer)
        var row: View? = null
        TestSupport.waitUntil {
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(name) }
            row != null
        }
        return row!!
    }

    /** The Shop's package detail of [name], loaded. */
    private fun shopDetail(dashboard: Activity, name: String): Activity {
        shopRow(dashboard, name).findViewById<View>(R.id.buyPackageNormalLayout).tap()
        return follow(dashboard).also { TestSupport.waitUntil { text(it, R.id.pkgName).isNotEmpty() } }
    }

    /** More → My Packages. */
    private fun myPackages(): Activity {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, "My Packages")
        return follow(dashboard)
    }

    /** The member's own membership from My Packages, loaded. */
    private fun membership(mine: Activity): Activity {
        tapRow(mine, "Unlimited Monthly Membership")
        return follow(mine).also { TestSupport.waitUntil { text(it, R.id.pkgName).isNotEmpty() } }
    }

    /** A touch on the switch: pressed while it toggles. */
    private fun press(toggle: CompoundButton) {
        toggle.isPressed = true
        toggle.tap()
        toggle.isPressed = false
    }

    @Test
    fun freePackageFromTheShopTabIsActivatedAndAppearsInMyPackages() {
        val dashboard = shop()
        val row = shopRow(dashboard, "Free Trial Class")
        assertTrue(shown(dashboard, R.id.bottomNavigation))
        assertFalse(shown(dashboard, R.id.backButton))
        assertEquals(View.GONE, row.findViewById<View>(R.id.buyPackageIntroOfferLayout).visibility)
        val detail = shopDetail(dashboard, "Free Trial Class")
        assertEquals("Activate", text(detail, R.id.btnSelectAndContinue))
        detail.findViewById<View>(R.id.btnSelectAndContinue).tap()
        val mine = follow(detail)
        TestSupport.waitUntil { count(mine, R.id.recyclerViewLocations) == 3 }
    }

    @Test
    fun membershipFromTheShopShowsItsTermsContinueAndLocations() {
        val dashboard = shop()
        val detail = shopDetail(dashboard, "Unlimited Monthly Membership")
        assertTrue(text(detail, R.id.pkgPrice).contains("129.00"))
        assertEquals("3 months minimum commitment", text(detail, R.id.earliestCancel))
        assertTrue(shown(detail, R.id.btnSelectAndContinue))
        assertEquals("Continue", text(detail, R.id.btnSelectAndContinue))
        detail.findViewById<View>(R.id.btnViewLocations).tap()
        val locations = follow(detail)
        TestSupport.waitUntil { count(locations, R.id.recyclerViewLocations) == 2 }
    }

    @Test
    fun ownMembershipShowsItsControlsAndOpensItsBilling() {
        val detail = membership(myPackages())
        assertFalse(shown(detail, R.id.shareView))
        assertTrue(shown(detail, R.id.autoRenewLayout) && shown(detail, R.id.btnSuspendMembership) && shown(detail, R.id.viewAll))
        detail.findViewById<View>(R.id.viewAll).tap()
        val billing = follow(detail)
        TestSupport.waitUntil { count(billing, R.id.recyclerViewLocations) > 0 }
    }

    @Test
    fun autoRenewKeptOnCancelThenTurnedOffOnTheNextTap() {
        val mine = myPackages()
        val detail = membership(mine)
        val toggle = detail.findViewById<CompoundButton>(R.id.autoRenewToggleButton)
        press(toggle)
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.waitUntil { true }
        assertTrue(toggle.isChecked)
        press(toggle)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(first, second)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { !shown(detail, R.id.progressBar) }
        assertFalse(membership(mine).findViewById<CompoundButton>(R.id.autoRenewToggleButton).isChecked)
    }

    @Test
    fun cancelledMembershipIsReportedByNameAndShowsOnTheReload() {
        val detail = membership(myPackages())
        detail.findViewById<View>(R.id.btnSuspendMembership).tap()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.textYes).tap()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() !== confirm }
        val result = ShadowDialog.getLatestDialog()
        assertTrue(result.findViewById<TextView>(R.id.message).text.contains("Unlimited Monthly Membership will be cancelled on"))
        result.findViewById<View>(R.id.textYes).tap()
        TestSupport.waitUntil { text(detail, R.id.pkgStatus).contains("cancelled") }
    }
}
