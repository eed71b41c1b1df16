/*
 * Runs member journeys that start outside the Shop list: sharing a package with another member,
 * opening share and challenge links, buying a gift card, and paying with a gift card, a promo code
 * and account credit. openLink resolves a browsable VIEW intent to the one app activity that
 * accepts it and builds that activity with the intent. The links therefore go through the
 * manifest's intent filters. shopCheckout walks the Shop tab, the package detail and Continue to a
 * checkout with its quote. Purchases are confirmed through BillingHistoryViewModel, whose last
 * record is read as the newest.
 */
package com.solvilin.client.packages

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import com.solvilin.client.tapText
import com.solvilin.client.texts
import com.solvilin.client.touch
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The share, link, challenge and checkout jobs, each from the launcher as the member starts them. */
@RunWith(RobolectricTestRunner::class)
class FromLauncherTest {

    private val server: StubServer = TestSupport.startServer()

    @After fun tearDown() = server.stop()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * True when every wanted string appears among the texts under the window's decor view, in any
     * order.
     */
    private fun shows(activity: Activity, vararg wanted: String) = texts(activity.window.decorView).containsAll(wanted.toList())

    /** The link as Android hands it to the activity whose intent filter takes it, and the screen that opens. */
    private fun openLink(url: String): Activity {
        val app = OFSApplication.context!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // single() fails unless exactly one activity in the app's package accepts the link, so a
        // second matching intent filter breaks this.
        link.setClassName(app, app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        // The class is loaded by the resolved name and built with the link as its starting intent,
        // the way the system would start it.
        return follow(Robolectric.buildActivity(Class.forName(link.component!!.className).asSubclass(Activity::class.java), link).setup().get())
    }

    /** Shop tab, the package's row, its detail's Continue: the checkout with its quote. */
    private fun shopCheckout(name: String): Activity {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_shop)
        tapText(dashboard.window.decorView, name)
        val detail = follow(dashboard)
        // Waits for this package's own name, so a detail still empty or showing another package
        // does not pass.
        waitUntil { text(detail, R.id.pkgName) == name }
        detail.findViewById<View>(R.id.btnSelectAndContinue).tap()
        // The Buy button becoming visible is taken as the quote being ready.
        return follow(detail).also { pay -> waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE } }
    }

    @Test
    fun memberSearchIgnoresAnEmptyQueryAndSharesALink() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.myPackagesTitle))
        val mine = follow(dashboard)
        tapRow(mine, "10 Class Pack")
        val detail = follow(mine) as AppCompatActivity
        waitUntil { text(detail, R.id.pkgName).isNotEmpty() }
        // credits text: 3 of the 10 used
        assertTrue(texts(detail.findViewById(R.id.creditsRemainingLayout)).any { it.startsWith("7/10 ") })
        detail.findViewById<View>(R.id.sharePackageLayout).tap()
        val view = sheet<DialogFragment>(detail).requireView()
        val search = view.findViewById<SearchView>(R.id.searchView)
        search.setQuery("", true) // an empty search is ignored: no request, no results
        waitUntil { true }
        assertEquals(null, view.findViewById<RecyclerView>(R.id.memberListRecyclerView).adapter)
        search.setQuery("5035550166", true) // Casey's phone number
        tapText(view, "Casey Rivera")
        // The share dialog is found by its tag and awaited until its view exists, since it opens
        // only after a member is picked.
        waitUntil { (detail.supportFragmentManager.findFragmentByTag("SharePackageDialog") as DialogFragment?)?.view != null }
        (detail.supportFragmentManager.findFragmentByTag("SharePackageDialog") as DialogFragment).requireView().findViewById<View>(R.id.btnSharePackage).tap()
        // The app starts a chooser, so the shared message is the EXTRA_TEXT of the intent wrapped
        // inside it under EXTRA_INTENT.
        val message = next(detail).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // the link names the member by the name stored at sign-in
        for (part in listOf("Hi, this is Alex Morgan — I would like", "/sharePackage?", "invitedUser=Alex%20Morgan", "sharedPackageID=ps-2", "userShareId=cl-3")) assertTrue(message, message.contains(part))
    }

    @Test
    fun sharedPackageLinkIsAccepted() {
        // Signs in with other credentials than the default launch, as the member who receives the
        // shared link.
        launchSignedIn("casey@example.com", "Casey#2026")
        val detail = openLink(
            "https://example.app.link/sharePackage?invitedby=cl-1&invitedSite=site-1&invitedUser=Alex%20Morgan&invitedImageUrl=" +
                "&userShareId=cl-3&sharedPackageID=ps-2&sharedPackageName=10%20Class%20Pack"
        ) as AppCompatActivity
        assertEquals(View.GONE, detail.findViewById<View>(R.id.nestedScrollView).visibility) // nothing behind the sheet until it loads
        // Accepting in the sheet is what loads the shared package into the detail behind it.
        sheet<DialogFragment>(detail).requireView().findViewById<View>(R.id.btnAcceptRequest).tap()
        waitUntil { text(detail, R.id.pkgName).isNotEmpty() }
        assertEquals("10 Class Pack", text(detail, R.id.pkgName))
    }

    @Test
    fun challengeLinkShowsItsPackageAndArticlesAndItsPackageIsBought() {
        launchSignedIn()
        val challenge = openLink("https://example.app.link/challenge/ch-1")
        // The challenge must list both its package and its articles before the package row is
        // tapped.
        waitUntil { shows(challenge, "10 Class Pack", "Your first week of strength training", "Five mobility drills for desk days") }
        tapRow(challenge, "10 Class Pack")
        val detail = follow(challenge)
        // The exact class is compared, so the challenge's package must open the buy detail itself.
        assertEquals(BuyPackageDetailActivity::class.java, detail.javaClass)
        waitUntil { text(detail, R.id.pkgName) == "10 Class Pack" }
        detail.findViewById<View>(R.id.btnSelectAndContinue).tap()
        val pay = follow(detail)
        waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
        pay.findViewById<View>(R.id.btnBuy).tap()
        // bought, the member is back on the challenge that the package names
        val again = follow(pay)
        waitUntil { shows(again, "10 Class Pack", "Five mobility drills for desk days") }
    }

    @Test
    fun giftCardRedeemedPromoCodeAndAccountCreditEachShowAndLowerWhatIsPaid() {
        val pay = shopCheckout("10 Class Pack") as AppCompatActivity
        // The account credit available before any gift card is redeemed.
        assertTrue(text(pay, R.id.creditSubtitle).contains("15.00"))
        assertFalse(pay.findViewById<View>(R.id.recurringPayToggleLayout).isShown) // a membership's alone
        pay.findViewById<View>(R.id.editRedeemGiftCard).touch() // each icon stands in its row
        val gift = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        gift.findViewById<EditText>(R.id.redeemGiftCardTextInputEditText).setText("GIFT-2026-ABCD")
        gift.findViewById<View>(R.id.btnApplyGiftCard).tap()
        // Redeeming raises the available credit from 15.00 to 40.00, so the gift card adds 25.00.
        waitUntil { text(pay, R.id.creditSubtitle).contains("40.00") }
        assertTrue((pay.findViewById<View>(R.id.redeemGiftCardTextview).parent.parent as View).background != null) // the snackbar covers what is beneath
        pay.findViewById<View>(R.id.arrowPromoCode).touch()
        val promo = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        promo.findViewById<EditText>(R.id.promoCodeTextInputEditText).setText("WELCOME10")
        promo.findViewById<View>(R.id.btnApplyPromoCode).tap()
        // The promo takes 18.00 off the 180.00 subtotal, 10 percent, leaving 162.00.
        waitUntil { text(pay, R.id.totalAmountValue) == "$ 162.00" }
        pay.findViewById<View>(R.id.creditSubtitle).touch() // "Available: …" opens the credit sheet
        val credit = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        // Progress counts whole units of credit: 10 takes the total from 162.00 to 152.00.
        credit.findViewById<SeekBar>(R.id.seekBar).progress = 10
        credit.findViewById<View>(R.id.btnApplyAccountCredit).tap()
        waitUntil { text(pay, R.id.totalAmountValue) == "$ 152.00" }
        // The breakdown is read as label and amount in order; the gift card has no line of its own
        // because it only raised the available credit.
        assertEquals(
            listOf("Subtotal", "$ 180.00", "Promo code", "-$ 18.00", "Account credit", "-$ 10.00"),
            texts(pay.findViewById(R.id.amountDetailLayout))
        )
        pay.findViewById<View>(R.id.btnBuy).tap()
        next(pay)
        val history = BillingHistoryViewModel(pay.application).apply { getBillingHistory() }
        waitUntil { history.billingHistoryLiveData.value != null }
        val row = history.billingHistoryLiveData.value!!.last()
        // The newest record carries both the 152.0 charged and the 10.0 of credit used.
        assertEquals(152.0 to 10.0, row.amount to row.accountCredit)
    }

    @Test
    fun giftCardIsBoughtForItsAmount() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.buyAGiftCardTitle))
        // The gift card list, Continue and the detail fragment all live in the dashboard, so they
        // are looked up there and not in a new activity.
        tapText(dashboard.window.decorView, "Gift card $50")
        dashboard.findViewById<View>(R.id.btContinueButton).tap()
        waitUntil { dashboard.supportFragmentManager.findFragmentByTag("GiftCardDetailFragment")?.view != null }
        val details = dashboard.supportFragmentManager.findFragmentByTag("GiftCardDetailFragment")!!.requireView()
        details.findViewById<EditText>(R.id.addRecipientInfoExpendRecipientNameEditText).setText("Sam Rivera")
        details.findViewById<EditText>(R.id.addRecipientInfoExpendRecipientEmailEditText).setText("sam@example.com")
        details.findViewById<View>(R.id.btnContinue).tap()
        val pay = follow(dashboard)
        waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
        assertEquals("Gift card $50 \u2022 $ 50.00", text(pay, R.id.paymentDescription))
        pay.findViewById<View>(R.id.btnBuy).tap()
        // The next screen's apiMessage extra must report the issued gift card code.
        assertTrue(next(pay).getStringExtra("apiMessage")!!.startsWith("Gift card code GC"))
    }
}
