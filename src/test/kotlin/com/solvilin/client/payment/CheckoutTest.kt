package com.solvilin.client.payment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.start
import com.solvilin.client.tap
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BuyButtonType
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.fragment.MultiPaymentMenuBottomSheetDialogFragment
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import com.solvilin.client.viewmodel.billing.BillingInfoViewModel
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

/** Issue 9: the checkout (PaymentActivity and its sheets) with the intents its callers build, against the server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        signIn()
        // the member's site and where the package store was opened from, as the dashboard keeps them
        prefs.edit().putString("recentSiteID", "site-1").putInt("parentBuyPackage", NavigatePackageType.Home.ordinal).apply()
    }

    @After
    fun tearDown() = server.stop()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun snackShown(root: View, message: String) = waitUntil { texts(root).contains(message) }

    private fun <T> load(data: LiveData<T>, call: () -> Unit): T {
        var value: T? = null
        data.observeForever { if (it != null) value = it }
        call()
        waitUntil { value != null }
        return value!!
    }

    private fun privates() =
        runBlocking { RepositoryProvider.provideGetRepository(app).getMyPrivate(prefs.getString("clientID", ""), "").body()!!.data.size }

    private fun billingRows(): List<BillingHistoryInfo> =
        BillingHistoryViewModel(app).let { vm -> load(vm.billingHistoryLiveData) { vm.getBillingHistory() } }

    private fun billingInfo(): BillingInfo =
        BillingInfoViewModel(app).let { vm -> load(vm.billingInfoLiveData) { vm.getBillingInformation() } }

    /** Opens the checkout and waits for its quote. */
    private fun checkout(intent: Intent): PaymentActivity = start(PaymentActivity::class.java, intent).also {
        waitUntil { it.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
    }

    /** BuyPackageDetailActivity's intent for a package without an agreement. */
    private fun packageCheckout(id: String = "pk-ten", price: Double = 180.0) = checkout(
        Intent().putExtra("checkoutID", id).putExtra("CheckoutPrice", price).putExtra("paymentType", PaymentType.Packages.ordinal)
            .putExtra("pkgAutoRenewInfo", AutoRenewInfo(false, "", false, false)).putExtra("siteID", "site-1").putExtra("introOffer", false)
    )

    /** The membership: BuyPackageDetailActivity's agreement intent, signed, then the checkout it opens. */
    private fun membershipCheckout(): PaymentActivity {
        prefs.edit().putString("packageAgreementText", "I agree to pay monthly.").apply()
        val agreement = start(
            PkgAgreementActivity::class.java, Intent().putExtra("packageID", "pk-unlimited").putExtra("CheckoutPrice", 129.0)
                .putExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal).putExtra("siteID", "site-1")
                .putExtra("pkgAutoRenewInfo", AutoRenewInfo(true, "Renews every month until cancelled.", true, true))
                .putExtra("packageName", "Unlimited Monthly Membership").putExtra("introOffer", false)
        )
        val pad = agreement.findViewById<ViewGroup>(R.id.addASignatureLayout).getChildAt(0)
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90f, 40f, 0))
        agreement.findViewById<View>(R.id.btnContinue).tap()
        return checkout(next(agreement))
    }

    /** Picks the first card the change-card sheet offers and uses it. */
    private fun useOtherCard(pay: PaymentActivity, editButton: Int) {
        pay.findViewById<View>(editButton).tap()
        val view = sheet<MultiPaymentMenuBottomSheetDialogFragment>(pay).requireView()
        view.findViewById<ViewGroup>(R.id.moreCardAddPaymentLayout).getChildAt(0).findViewById<View>(R.id.mainCardLayout).tap()
        view.findViewById<View>(R.id.btnUsePaymentMethod).tap()
    }

    @Test
    fun buyAMembershipWithTheBreakdownForTodayAndTheRecurringCharge() {
        val pay = membershipCheckout()
        assertEquals(listOf("Subtotal", "$ 129.00", "Setup fee", "$ 29.00"), texts(pay.findViewById(R.id.amountDetailLayout)))
        assertEquals("$ 158.00", text(pay, R.id.totalAmountValue))
        pay.findViewById<View>(R.id.recurringPayToggleButton).tap()
        assertEquals(listOf("Monthly", "$ 129.00"), texts(pay.findViewById(R.id.recurringAmountDetailLayout)))
        assertEquals("$ 129.00", text(pay, R.id.recurringTotalAmountValue))
        pay.findViewById<View>(R.id.btnBuy).tap()
        val mine = start(MyPackagesActivity::class.java, next(pay))
        waitUntil { (mine.findViewById<RecyclerView>(R.id.recyclerViewLocations).adapter?.itemCount ?: 0) == 3 }
        val row = billingRows().last()
        assertEquals("Unlimited Monthly Membership" to 158.0, row.description to row.amount)
    }

    @Test
    fun giftCardRedeemedAtCheckoutRaisesTheAccountCredit() {
        val pay = packageCheckout()
        assertTrue(text(pay, R.id.creditSubtitle).contains("15.00"))
        pay.findViewById<View>(R.id.redeemAGiftCardLayout).tap()
        val view = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        view.findViewById<EditText>(R.id.redeemGiftCardTextInputEditText).setText("GIFT-2026-ABCD")
        view.findViewById<View>(R.id.btnApplyGiftCard).tap()
        waitUntil { text(pay, R.id.creditSubtitle).contains("40.00") }
    }

    @Test
    fun changeTheCardForTodayAndForTheRecurringCharge() {
        val pay = membershipCheckout()
        assertEquals("•••• 4242", text(pay, R.id.cardLastFourDigit))
        pay.findViewById<View>(R.id.recurringPayToggleButton).tap()
        useOtherCard(pay, R.id.recurringTextViewEdit)
        assertEquals("•••• 4444", text(pay, R.id.recurringCardLastFourDigit))
        useOtherCard(pay, R.id.tvEdit)
        assertEquals("•••• 4444", text(pay, R.id.cardLastFourDigit))
        // The card chosen for today is the one the server charges: this one has expired, so it asks for a new card
        pay.findViewById<View>(R.id.btnBuy).tap()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals("The card ending 4444 has expired", dialog.message.toString())
        assertEquals(4, billingRows().size)
    }

    @Test
    fun payForAPrivateRequest() {
        val date = LocalDate.now().plusDays(1).toString()
        // PrivateReviewBookingActivity.payCasualRate's intent
        prefs.edit().putString("sessionStatusName", "Personal Training 60 min").apply()
        val before = privates()
        val pay = checkout(
            Intent().putExtra("checkoutID", "pt-60").putExtra("CheckoutPrice", 80.0).putExtra("paymentType", PaymentType.RequestBooking.ordinal)
                .putExtra("sessionDate", date).putExtra("instructorID", "in-3").putExtra("sessionTime", "17:00")
        )
        assertEquals("Personal Training 60 min", text(pay, R.id.paymentTitle))
        assertEquals("$ 80.00", text(pay, R.id.totalAmountValue))
        pay.findViewById<View>(R.id.btnBuy).tap()
        assertTrue(next(pay).getStringExtra("apiMessage")!!.startsWith("Personal Training 60 min booked on $date"))
        assertEquals(before + 1, privates())
        assertEquals(80.0, billingRows().last().amount, 0.001)
    }

    @Test
    fun eachPaymentTypeTitlesTheScreenAndPicksItsButton() {
        val date = LocalDate.now().plusDays(1).toString()
        val cases = listOf(
            Triple(Intent().putExtra("checkoutID", "pk-ten"), PaymentType.Packages, R.string.buyaPackageTitle to BuyButtonType.BuyPackage),
            Triple(Intent().putExtra("checkoutID", "se-1"), PaymentType.Sessions, R.string.payCasualRateTitle to BuyButtonType.Book),
            Triple(Intent().putExtra("checkoutID", "pt-30").putExtra("sessionDate", date).putExtra("instructorID", "in-3").putExtra("sessionTime", "09:00"),
                PaymentType.RequestBooking, R.string.payCasualRateTitle to BuyButtonType.BookPrivate),
            Triple(Intent().putExtra("checkoutID", "pay-4"), PaymentType.RetryPayment, R.string.retryPayTitle to BuyButtonType.PaySecurely),
            Triple(Intent().putExtra("checkoutID", "gc-25").putExtra("giftParams", "{}"), PaymentType.GiftCard, R.string.checkoutTitle to BuyButtonType.BuyGiftCard)
        )
        for ((intent, type, expected) in cases) {
            val pay = checkout(intent.putExtra("paymentType", type.ordinal).putExtra("siteID", "site-1"))
            assertEquals(type.name, app.getString(expected.first), text(pay, R.id.toolbarTitle))
            assertEquals(type.name, expected.second.ordinal, pay.findViewById<View>(R.id.btnBuy).tag)
            // a promo code is taken for packages only; account credit for anything but a gift card
            assertEquals(type.name, type == PaymentType.Packages, pay.findViewById<View>(R.id.promoCodeLayout).visibility == View.VISIBLE)
            assertEquals(type.name, type != PaymentType.GiftCard, pay.findViewById<View>(R.id.accountCreditLayout).visibility == View.VISIBLE)
        }
    }

    @Test
    fun aMemberWithNoCardIsRefusedUnlessNothingIsDue() {
        login("casey@example.com", "Casey#2026", "cl-3")
        val pay = packageCheckout()
        pay.findViewById<View>(R.id.btnBuy).tap()
        snackShown(pay.window.decorView, app.getString(R.string.LabelPleaseAddPaymentMethod))
        assertNull(shadowOf(pay).peekNextStartedActivity())
        // a free package is activated without a card
        val free = packageCheckout("pk-trial", 0.0)
        assertEquals(BuyButtonType.Activate.ordinal, free.findViewById<View>(R.id.btnBuy).tag)
        free.findViewById<View>(R.id.btnBuy).tap()
        assertEquals(MyPackagesActivity::class.java.name, next(free).component?.className)
    }

    @Test
    fun accountCreditIsLimitedToWhatTheMemberHolds() {
        val pay = packageCheckout()
        pay.findViewById<View>(R.id.accountCreditLayout).tap()
        val credits = sheet<PaymentBottomSheetsDialogFragment>(pay)
        assertEquals(15, credits.requireView().findViewById<SeekBar>(R.id.seekBar).max)
        credits.sliderValue = 20.0 // more than the member's 15
        credits.requireView().findViewById<View>(R.id.btnApplyAccountCredit).tap()
        snackShown(credits.dialog!!.window!!.decorView, app.getString(R.string.msgPleaseApplyAccountCr))
        assertEquals("$ 180.00", text(pay, R.id.totalAmountValue))
        // Jordan holds none: the sheet does not open
        login("jordan@example.com", "Jordan#2026", "cl-2")
        val none = packageCheckout()
        none.findViewById<View>(R.id.accountCreditLayout).tap()
        snackShown(none.window.decorView, app.getString(R.string.noAccountCredits))
        assertTrue(none.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun anEmptyPromoCodeCannotBeAppliedAndAnUnknownOneIsReported() {
        val pay = packageCheckout()
        pay.findViewById<View>(R.id.promoCodeLayout).tap()
        val view = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        val field = view.findViewById<EditText>(R.id.promoCodeTextInputEditText)
        val apply = view.findViewById<View>(R.id.btnApplyPromoCode)
        assertFalse(apply.isEnabled)
        field.setText("W")
        assertTrue(apply.isEnabled)
        field.setText("")
        assertFalse(apply.isEnabled)
        // an unknown code is quoted without a discount and reported as invalid
        field.setText("NOPE")
        apply.tap()
        snackShown(pay.window.decorView, app.getString(R.string.placeHolderInvalidPromoCode))
        assertEquals("$ 180.00", text(pay, R.id.totalAmountValue))
    }
}
