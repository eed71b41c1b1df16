/*
 * Drives the member's shop and package screens through the real activities under Robolectric,
 * against a stub server that each test instance starts and tearDown stops. The helpers chain
 * screens together. shop opens the Shop tab signed in, and shopRow lays the list out until a row
 * shows the package name. shopDetail and myPackage follow to a detail and wait for its name to
 * load, and signedCheckout draws on the agreement's signature pad to reach checkout. Loads finish
 * asynchronously, so checks wait through TestSupport.waitUntil, and after a rotation they use the
 * returned activity rather than the old one.
 */
package com.solvilin.client.packages

import android.app.Activity
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.rotate
import com.solvilin.client.sheet
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapText
import com.solvilin.client.tapRow
import com.solvilin.client.texts
import com.solvilin.client.touch
import com.solvilin.client.view.fragment.MultiPaymentMenuBottomSheetDialogFragment
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The Shop tab and More → My Packages, from the launcher as the member goes there. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own freshly started
     * server.
     */
    private val server: StubServer = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Gives 0 while the list has no adapter yet, so a wait on a count keeps polling instead of
     * failing.
     */
    private fun count(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** The Shop tab, signed in. */
    private fun shop() = launchSignedIn().also { tab(it, R.id.nav_shop) }

    /** The Shop tab's row of the package [name], once it is listed. */
    private fun shopRow(dashboard: Activity, name: String): View {
        // This is the Shop list, which holds section headers as well as package rows.
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerViewIntroOffer)
        var row: View? = null
        TestSupport.waitUntil {
            // The list is measured and laid out at 1080 by 6000 on each poll, so that its children
            // exist and rows well down the list are bound.
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            // Takes the first attached child whose texts include the name; null keeps the wait
            // going.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(name) }
            row != null
        }
        return row!!
    }

    /** The Shop's package detail of [name], loaded. */
    private fun shopDetail(dashboard: Activity, name: String): Activity {
        // The tap lands on the row's buyPackageNormalLayout. The detail counts as loaded once
        // pkgName has text.
        shopRow(dashboard, name).findViewById<View>(R.id.buyPackageNormalLayout).tap()
        return follow(dashboard).also { TestSupport.waitUntil { text(it, R.id.pkgName).isNotEmpty() } }
    }

    /** More → My Packages. */
    private fun myPackages(): Activity {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        // My Packages is reached through the More tab's row with that label.
        tapRow(dashboard, "My Packages")
        return follow(dashboard)
    }

    /** The detail's Continue on a membership, its agreement read and signed: the checkout with its quote. */
    private fun signedCheckout(detail: Activity): AppCompatActivity {
        detail.findViewById<View>(R.id.btnSelectAndContinue).tap()
        val agreement = follow(detail)
        // The agreement screen has to show the monthly-fee wording before signing.
        assertTrue(text(agreement, R.id.description).startsWith("I agree to pay the monthly fee"))
        // The pad is the first child of addASignatureLayout. A down at (10,10) followed 5 ms later
        // by a move to (90,40) draws one stroke on it before Continue is tapped.
        val pad = agreement.findViewById<ViewGroup>(R.id.addASignatureLayout).getChildAt(0)
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90f, 40f, 0))
        agreement.findViewById<View>(R.id.btnContinue).tap()
        // Checkout counts as ready once btnBuy is visible, since its quote loads after the screen
        // opens.
        return (follow(agreement) as AppCompatActivity).also { TestSupport.waitUntil { shown(it, R.id.btnBuy) } }
    }

    /** Picks the first card that the checkout's change-card sheet offers and uses it. */
    private fun useOtherCard(pay: AppCompatActivity, editButton: Int) {
        pay.findViewById<View>(editButton).tap()
        useFirstCardInSheet(pay)
    }

    /** Picks the first card that the change-card sheet open on [pay] offers and uses it. */
    private fun useFirstCardInSheet(pay: AppCompatActivity) {
        val view = sheet<MultiPaymentMenuBottomSheetDialogFragment>(pay).requireView()
        // The first card row in moreCardAddPaymentLayout is chosen by a touch on its number;
        // btnUsePaymentMethod then applies the choice.
        view.findViewById<ViewGroup>(R.id.moreCardAddPaymentLayout).getChildAt(0).findViewById<View>(R.id.cardNumberTextView).touch()
        view.findViewById<View>(R.id.btnUsePaymentMethod).tap()
    }

    /** The member's own package [name] from My Packages, loaded. */
    private fun myPackage(mine: Activity, name: String = "Unlimited Monthly Membership"): Activity {
        tapRow(mine, name)
        return follow(mine).also { TestSupport.waitUntil { text(it, R.id.pkgName).isNotEmpty() } }
    }

    /** A touch on the switch: pressed while it toggles. */
    private fun press(toggle: CompoundButton) {
        // The switch is held pressed through the tap and released afterwards, as a finger would.
        toggle.isPressed = true
        toggle.tap()
        toggle.isPressed = false
    }

    @Test
    fun shopTabSectionsFoldAndItsFreePackageIsActivatedIntoMyPackages() {
        val dashboard = shop()
        val row = shopRow(dashboard, "Free Trial Class")
        assertTrue(shown(dashboard, R.id.bottomNavigation))
        assertFalse(shown(dashboard, R.id.backButton))
        // The free package's row keeps its intro-offer buy layout hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.buyPackageIntroOfferLayout).visibility)
        // a tap on a section's header folds its rows away, a second brings them back
        val all = count(dashboard, R.id.recyclerViewIntroOffer)
        // Position 0 is a section header. The same header view is tapped twice, so the second tap
        // has to restore the full count.
        val header = dashboard.findViewById<RecyclerView>(R.id.recyclerViewIntroOffer).findViewHolderForAdapterPosition(0)!!.itemView
        header.findViewById<View>(R.id.sectionLayout).tap()
        assertTrue(count(dashboard, R.id.recyclerViewIntroOffer) < all)
        header.findViewById<View>(R.id.sectionLayout).tap()
        assertEquals(all, count(dashboard, R.id.recyclerViewIntroOffer))
        val detail = shopDetail(dashboard, "Free Trial Class")
        // A free package's button reads Activate, not Continue. The tap leads straight to My
        // Packages, which then lists 3 packages.
        assertEquals("Activate", text(detail, R.id.btnSelectAndContinue))
        detail.findViewById<View>(R.id.btnSelectAndContinue).tap()
        val mine = follow(detail)
        TestSupport.waitUntil { count(mine, R.id.recyclerViewLocations) == 3 }
    }

    @Test
    fun aTurnOfTheDeviceListsEachPackageOnce() {
        val dashboard = shop()
        shopRow(dashboard, "Free Trial Class")
        val all = count(dashboard, R.id.recyclerViewIntroOffer)
        val turned = rotate(dashboard)
        // The count is taken only once the turned screen's progress bar has gone, so a reload that
        // appended rows would exceed the earlier count.
        TestSupport.waitUntil { turned.findViewById<View>(R.id.fragmentContainer).findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertEquals(all, count(turned, R.id.recyclerViewIntroOffer))
    }

    @Test
    fun membershipFromTheShopIsSignedForAndBoughtWithItsBreakdown() {
        val detail = shopDetail(shop(), "Unlimited Monthly Membership")
        assertTrue(text(detail, R.id.pkgPrice).contains("129.00"))
        // The detail states the membership's minimum commitment in months.
        assertEquals("3 months minimum commitment", text(detail, R.id.earliestCancel))
        assertTrue(shown(detail, R.id.btnSelectAndContinue))
        assertEquals("Continue", text(detail, R.id.btnSelectAndContinue))
        detail.findViewById<View>(R.id.btnViewLocations).tap()
        val locations = follow(detail)
        // View Locations lists 2 locations for this membership.
        TestSupport.waitUntil { count(locations, R.id.recyclerViewLocations) == 2 }
        val pay = signedCheckout(detail)
        // The quote is broken down as 129.00 subtotal plus 29.00 setup fee, giving the 158.00
        // total below.
        assertEquals(listOf("Subtotal", "$ 129.00", "Setup fee", "$ 29.00"), texts(pay.findViewById(R.id.amountDetailLayout)))
        assertEquals("$ 158.00", text(pay, R.id.totalAmountValue))
        // Tapping the label turns on recurring payments and shows their own breakdown: Monthly
        // 129.00, with no setup fee.
        tapText(pay.window.decorView, "Use another payment method for recurring payments") // the switch's own label
        assertEquals(listOf("Monthly", "$ 129.00"), texts(pay.findViewById(R.id.recurringAmountDetailLayout)))
        assertEquals("$ 129.00", text(pay, R.id.recurringTotalAmountValue))
        pay.findViewById<View>(R.id.btnBuy).tap()
        // Buying lands on My Packages, which then holds 3 packages and a line naming the new one.
        val mine = follow(pay)
        TestSupport.waitUntil { count(mine, R.id.recyclerViewLocations) == 3 && texts(mine.window.decorView).contains("Unlimited Monthly Membership is yours") }
        // A new BillingHistoryViewModel fetches the history. Its last entry must be this purchase
        // at 158.0, today's total including the setup fee.
        val history = BillingHistoryViewModel(pay.application).apply { getBillingHistory() }
        TestSupport.waitUntil { history.billingHistoryLiveData.value != null }
        assertEquals("Unlimited Monthly Membership" to 158.0, history.billingHistoryLiveData.value!!.last().let { it.description to it.amount })
    }

    @Test
    fun otherCardsArePickedForTodayAndTheRecurringChargeAndTodaysIsTheOneCharged() {
        val pay = signedCheckout(shopDetail(shop(), "Unlimited Monthly Membership"))
        // Before any change, today's card ends 4242.
        assertEquals("•••• 4242", text(pay, R.id.cardLastFourDigit))
        // Turning on the recurring toggle brings up its own edit button. Both sheets offer the
        // card ending 4444 first.
        pay.findViewById<View>(R.id.recurringPayToggleButton).tap()
        useOtherCard(pay, R.id.recurringTextViewEdit)
        assertEquals("•••• 4444", text(pay, R.id.recurringCardLastFourDigit))
        useOtherCard(pay, R.id.tvEdit)
        assertEquals("•••• 4444", text(pay, R.id.cardLastFourDigit))
        // the card chosen for today is the one the server charges: this one has expired
        val before = ShadowAlertDialog.getLatestAlertDialog()
        pay.findViewById<View>(R.id.btnBuy).tap()
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== before }
        assertEquals("The card ending 4444 has expired", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun aCardPickedInTheSheetAfterATurnOfTheDeviceShowsOnTheTurnedScreen() {
        val pay = signedCheckout(shopDetail(shop(), "Unlimited Monthly Membership"))
        // The change-card sheet is opened and confirmed shown before the rotation.
        pay.findViewById<View>(R.id.tvEdit).tap()
        sheet<MultiPaymentMenuBottomSheetDialogFragment>(pay)
        val turned = rotate(pay) as AppCompatActivity
        // The turned checkout has to be ready and still show 4242 before the sheet on the new
        // activity is used.
        TestSupport.waitUntil { shown(turned, R.id.btnBuy) && text(turned, R.id.cardLastFourDigit) == "•••• 4242" }
        useFirstCardInSheet(turned)
        // The card picked in the restored sheet has to reach the turned screen's card line.
        TestSupport.waitUntil { text(turned, R.id.cardLastFourDigit) == "•••• 4444" }
    }

    @Test
    fun ownMembershipShowsItsControlsAndOpensItsBilling() {
        val detail = myPackage(myPackages())
        // An owned membership shows no share view.
        assertFalse(shown(detail, R.id.shareView))
        // Auto-renew, cancellation and the View All billing link are all shown.
        assertTrue(shown(detail, R.id.autoRenewLayout) && shown(detail, R.id.btnSuspendMembership) && shown(detail, R.id.viewAll))
        assertTrue(text(detail, R.id.availableDateText).matches(Regex("Available for .+ to .+"))) // this month's credits
        // Unlimited memberships list their credits as "Unlimited Credits".
        assertTrue(texts(detail.findViewById(R.id.creditsRemainingLayout)).any { it.startsWith("Unlimited Credits") })
        assertEquals("$ 129.00 every Monthly ", text(detail, R.id.billingCycleDataText)) // no end date: Unending
        assertEquals(listOf("Auto-renew", "Cancel Membership"), listOf(text(detail, R.id.autoRenewToggleButton), text(detail, R.id.btnSuspendMembership)))
        detail.findViewById<View>(R.id.viewAll).tap()
        val billing = follow(detail)
        // View All opens billing, which has to list at least one entry.
        TestSupport.waitUntil { count(billing, R.id.recyclerViewLocations) > 0 }
    }

    @Test
    fun sharedUserAppearsInUsageAndIsRemoved() {
        // The 10 Class Pack is shared with exactly one user, who is the row waited for below.
        val detail = myPackage(myPackages(), "10 Class Pack")
        detail.findViewById<View>(R.id.sharedCreditsUsageLayout).tap()
        val usage = follow(detail) as AppCompatActivity
        TestSupport.waitUntil { count(usage, R.id.sharedCreditUsersRecycleView) == 1 }
        val list = usage.findViewById<RecyclerView>(R.id.sharedCreditUsersRecycleView)
        // The delete icon on the single user row opens a confirmation sheet; its btnRemove removes
        // the user and finishes the usage screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDeleteUser).tap()
        sheet<DialogFragment>(usage).requireView().findViewById<View>(R.id.btnRemove).tap()
        TestSupport.waitUntil { usage.isFinishing }
        // its result reloads the detail, shared with no one now: Share in place of the usage
        shadowOf(detail).receiveResult(usage.intent, shadowOf(usage).resultCode, shadowOf(usage).resultIntent)
        TestSupport.waitUntil { shown(detail, R.id.sharePackageLayout) && !shown(detail, R.id.sharedCreditsUsageLayout) }
    }

    @Test
    fun autoRenewKeptOnCancelThenTurnedOffOnTheNextTap() {
        val mine = myPackages()
        val detail = myPackage(mine)
        val toggle = detail.findViewById<CompoundButton>(R.id.autoRenewToggleButton)
        press(toggle)
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button keeps auto-renew on. The always-true wait gives
        // TestSupport.waitUntil one pass before the check.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.waitUntil { true }
        assertTrue(toggle.isChecked)
        press(toggle)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        // The second press has to open a new dialog, not bring back the first one.
        assertNotSame(first, second)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button turns auto-renew off, and the detail's progress bar going away marks
        // the end of the request.
        TestSupport.waitUntil { !shown(detail, R.id.progressBar) }
        // The package is opened again from My Packages, so the unchecked switch reflects what was
        // reloaded.
        assertFalse(myPackage(mine).findViewById<CompoundButton>(R.id.autoRenewToggleButton).isChecked)
    }

    @Test
    fun cancelledMembershipIsReportedByNameAndShowsOnTheReload() {
        val detail = myPackage(myPackages())
        // Cancelling passes through two dialogs, each with a textYes: a confirmation, then a
        // result that names the package.
        detail.findViewById<View>(R.id.btnSuspendMembership).tap()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.textYes).tap()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() !== confirm }
        val result = ShadowDialog.getLatestDialog()
        assertTrue(result.findViewById<TextView>(R.id.message).text.contains("Unlimited Monthly Membership will be cancelled on"))
        result.findViewById<View>(R.id.textYes).tap()
        // After the result is dismissed, the detail reloads until its status mentions cancelled.
        TestSupport.waitUntil { text(detail, R.id.pkgStatus).contains("cancelled") }
        assertEquals("\u2022 Unlimited", text(detail, R.id.accessString)) // once, after the reload
        assertFalse(shown(detail, R.id.btnSuspendMembership))
    }
}
