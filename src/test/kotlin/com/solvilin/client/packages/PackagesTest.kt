package com.solvilin.client.packages

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.login
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.start
import com.solvilin.client.tap
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.SharedCreditsUsageActivity
import com.solvilin.client.view.adapters.StickyBuyPackagesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Issue 8: each package job from its screen, with the intent its caller builds, against the server. */
@RunWith(RobolectricTestRunner::class)
class PackagesTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        login(TestSupport.EMAIL, TestSupport.PASSWORD, "cl-1")
        prefs.edit().putString("recentSiteID", "site-1").apply() // the member's site, as the dashboard keeps it
    }

    @After
    fun tearDown() = server.stop()

    private fun count(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun browsePackagesWithStickySectionsThatToggle() {
        val store = start(BuyPackageActivity::class.java, Intent().putExtra("sessionTypeID", "st-class"))
        TestSupport.waitUntil { count(store, R.id.recyclerViewIntroOffer) > 0 }
        val adapter = store.findViewById<RecyclerView>(R.id.recyclerViewIntroOffer).adapter as StickyBuyPackagesAdapter
        val all = adapter.itemCount
        adapter.toggleSection(adapter.getSectionIndexForPosition(0))
        assertTrue(adapter.itemCount < all)
        adapter.toggleSection(adapter.getSectionIndexForPosition(0))
        assertEquals(all, adapter.itemCount)
    }

    @Test
    fun signedAgreementGoesOnToCheckout() {
        // As BuyPackageDetailActivity leaves the text and builds the intent
        prefs.edit().putString("packageAgreementText", "I agree to pay monthly.").apply()
        val agreement = start(
            PkgAgreementActivity::class.java, Intent().putExtra("packageID", "pk-unlimited")
                .putExtra("CheckoutPrice", 129.0).putExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal)
                .putExtra("siteID", "site-1").putExtra("packageName", "Unlimited Monthly Membership")
        )
        assertEquals("I agree to pay monthly.", text(agreement, R.id.description))
        val pad = agreement.findViewById<ViewGroup>(R.id.addASignatureLayout).getChildAt(0)
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90f, 40f, 0))
        agreement.findViewById<View>(R.id.btnContinue).tap()
        val checkout = next(agreement)
        assertEquals(PaymentActivity::class.java.name, checkout.component?.className)
        assertEquals("pk-unlimited", checkout.getStringExtra("checkoutID"))
        assertTrue(checkout.getStringExtra("packageSignatureID")!!.isNotEmpty())
    }

    @Test
    fun sharedUserAppearsInUsageAndIsRemoved() {
        val intent = Intent().putExtra("packageSubscriptionID", "ps-2").putExtra("packageID", "pk-ten").putExtra("siteID", "site-1")
        val usage = start(SharedCreditsUsageActivity::class.java, intent)
        TestSupport.waitUntil { count(usage, R.id.sharedCreditUsersRecycleView) == 1 }
        val list = usage.findViewById<RecyclerView>(R.id.sharedCreditUsersRecycleView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDeleteUser).tap()
        sheet<DialogFragment>(usage).requireView().findViewById<View>(R.id.btnRemove).tap()
        TestSupport.waitUntil { usage.isFinishing }
        assertTrue(shadowOf(usage).resultIntent.getBooleanExtra("isDeleteSharedPackage", false))
        val again = start(SharedCreditsUsageActivity::class.java, intent)
        TestSupport.waitUntil { again.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertEquals(0, count(again, R.id.sharedCreditUsersRecycleView))
    }
}
