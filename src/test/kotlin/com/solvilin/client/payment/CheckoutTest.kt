/*
 * Checks PaymentActivity against the stub server. Before each test the server starts, a member
 * signs in, and the site and the store's entry point go into default preferences. Each test then
 * opens the checkout with an intent built the way its callers build it. It waits until the buy
 * button shows, taps the buy button or the promo-code and account-credit rows, and reads back the
 * title, the button's tag, snackbar texts, the total and any started screen. The payment type
 * travels as the enum's ordinal, so every intent here depends on PaymentType's declared order.
 */
package com.solvilin.client.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.start
import com.solvilin.client.tap
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BuyButtonType
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import java.time.LocalDate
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
import stubs.server.StubServer

/** The checkout's rules (PaymentActivity and its sheets) with the intents its callers build; its jobs run from the launcher. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /**
     * Replaced in every setUp, so each test talks to its own server; tearDown stops it.
     */
    private lateinit var server: StubServer
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter, so the preferences always belong to the current test's application.
     */
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    @Before
    fun setUp() {
        // The server is up before signIn() and before any screen opens, so each screen that loads
        // data has something to answer it.
        server = TestSupport.startServer()
        signIn()
        // the member's site and where the package store was opened from, as the dashboard keeps them
        prefs.edit().putString("recentSiteID", "site-1").putInt("parentBuyPackage", NavigatePackageType.Home.ordinal).apply()
    }

    /**
     * Stops the server even when an assertion failed, so the next test can start its own.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Reads a TextView's current text; a missing id fails here with a null dereference rather than
     * a clear message.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the message appears among the texts found under root, which can be an activity's
     * or a dialog's decor view.
     */
    private fun snackShown(root: View, message: String) = waitUntil { texts(root).contains(message) }

    /** Opens the checkout and waits for its quote. */
    private fun checkout(intent: Intent): PaymentActivity = start(PaymentActivity::class.java, intent).also {
        // The buy button turns visible once the quote has arrived, so every test starts from a
        // priced screen.
        waitUntil { it.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
    }

    /** BuyPackageDetailActivity's intent for a package without an agreement. */
    private fun packageCheckout(id: String = "pk-ten", price: Double = 180.0) = checkout(
        Intent().putExtra("checkoutID", id).putExtra("CheckoutPrice", price).putExtra("paymentType", PaymentType.Packages.ordinal)
            .putExtra("pkgAutoRenewInfo", AutoRenewInfo(false, "", false, false)).putExtra("siteID", "site-1").putExtra("introOffer", false)
    )

    @Test
    fun eachPaymentTypeTitlesTheScreenAndPicksItsButton() {
        // Tomorrow as an ISO yyyy-MM-dd string, so the private booking asks for a date that has
        // not passed.
        val date = LocalDate.now().plusDays(1).toString()
        // Each case pairs a caller's intent and payment type with the expected title resource and
        // buy-button type.
        val cases = listOf(
            Triple(Intent().putExtra("checkoutID", "pk-ten"), PaymentType.Packages, R.string.buyaPackageTitle to BuyButtonType.BuyPackage),
            Triple(Intent().putExtra("checkoutID", "se-1"), PaymentType.Sessions, R.string.payCasualRateTitle to BuyButtonType.Book),
            Triple(Intent().putExtra("checkoutID", "pt-30").putExtra("sessionDate", date).putExtra("instructorID", "in-3").putExtra("sessionTime", "09:00"),
                PaymentType.RequestBooking, R.string.payCasualRateTitle to BuyButtonType.BookPrivate),
            Triple(Intent().putExtra("checkoutID", "pay-4"), PaymentType.RetryPayment, R.string.retryPayTitle to BuyButtonType.PaySecurely),
            Triple(Intent().putExtra("checkoutID", "gc-25").putExtra("giftParams", "{}"), PaymentType.GiftCard, R.string.checkoutTitle to BuyButtonType.BuyGiftCard)
        )
        // The Pair destructures as expected.first (title) and expected.second (button).
        for ((intent, type, expected) in cases) {
            // The same site is added to every case, and the type goes in as its ordinal.
            val pay = checkout(intent.putExtra("paymentType", type.ordinal).putExtra("siteID", "site-1"))
            // The type's name is the assertion message, so a failure names the case that broke.
            assertEquals(type.name, app.getString(expected.first), text(pay, R.id.toolbarTitle))
            // The button's tag holds a BuyButtonType ordinal, compared here as a boxed Int.
            assertEquals(type.name, expected.second.ordinal, pay.findViewById<View>(R.id.btnBuy).tag)
            // a promo code is taken for packages only; account credit for anything but a gift card or a (gateway 1) retry
            assertEquals(type.name, type == PaymentType.Packages, pay.findViewById<View>(R.id.promoCodeLayout).visibility == View.VISIBLE)
            // For example, Sessions shows the credit row, while GiftCard and RetryPayment hide it.
            assertEquals(type.name, type != PaymentType.GiftCard && type != PaymentType.RetryPayment, pay.findViewById<View>(R.id.accountCreditLayout).visibility == View.VISIBLE)
        }
    }

    @Test
    fun aMemberWithNoCardIsRefusedUnlessNothingIsDue() {
        // Signs in as the cl-3 account, which has no card on file, as the refusal below shows.
        login("casey@example.com", "Casey#2026", "cl-3")
        val pay = packageCheckout()
        pay.findViewById<View>(R.id.btnBuy).tap()
        snackShown(pay.window.decorView, app.getString(R.string.LabelPleaseAddPaymentMethod))
        // Null here means the tap started no other screen.
        assertNull(shadowOf(pay).peekNextStartedActivity())
        // a free package is activated without a card
        val free = packageCheckout("pk-trial", 0.0)
        // At zero price, the button type switches to Activate, with no card check.
        assertEquals(BuyButtonType.Activate.ordinal, free.findViewById<View>(R.id.btnBuy).tag)
        free.findViewById<View>(R.id.btnBuy).tap()
        // Activating goes straight to MyPackagesActivity.
        assertEquals(MyPackagesActivity::class.java.name, next(free).component?.className)
    }

    @Test
    fun accountCreditIsLimitedToWhatTheMemberHolds() {
        val pay = packageCheckout()
        pay.findViewById<View>(R.id.accountCreditLayout).tap()
        val credits = sheet<PaymentBottomSheetsDialogFragment>(pay)
        // The slider's maximum is the member's 15 credits.
        assertEquals(15, credits.requireView().findViewById<SeekBar>(R.id.seekBar).max)
        // Set on the fragment directly, because the SeekBar would clamp a drag to its maximum of
        // 15.
        credits.sliderValue = 20.0 // more than the member's 15
        credits.requireView().findViewById<View>(R.id.btnApplyAccountCredit).tap()
        // The refusal is shown inside the sheet's own dialog window, not the activity's.
        snackShown(credits.dialog!!.window!!.decorView, app.getString(R.string.msgPleaseApplyAccountCr))
        // No credit was applied, so the 180.0 price is still the total, formatted with two
        // decimals.
        assertEquals("$ 180.00", text(pay, R.id.totalAmountValue))
        // Jordan holds none: the sheet does not open
        login("jordan@example.com", "Jordan#2026", "cl-2")
        val none = packageCheckout()
        none.findViewById<View>(R.id.accountCreditLayout).tap()
        snackShown(none.window.decorView, app.getString(R.string.noAccountCredits))
        // No DialogFragment was added, so the credit sheet never opened.
        assertTrue(none.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun aPaymentTheServerRefusesStopsTheSpinner() {
        // Casey has just taken the trainer's 09:00 on that day
        val pay = checkout(Intent().putExtra("checkoutID", "pt-30").putExtra("sessionDate", LocalDate.now().plusDays(5).toString())
            .putExtra("instructorID", "in-3").putExtra("sessionTime", "09:00").putExtra("paymentType", PaymentType.RequestBooking.ordinal).putExtra("siteID", "site-1"))
        // The stub server refuses this booking.
        pay.findViewById<View>(R.id.btnBuy).tap()
        // The snackbar shows the server's status in a literal text, not a string resource.
        snackShown(pay.window.decorView, "Server error 500")
        // GONE means the spinner was hidden again after the failure and does not keep spinning.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun anEmptyPromoCodeCannotBeAppliedAndAnUnknownOneIsReported() {
        val pay = packageCheckout()
        // Tapping the promo row opens the same bottom-sheet fragment that the credit row opens.
        pay.findViewById<View>(R.id.promoCodeLayout).tap()
        val view = sheet<PaymentBottomSheetsDialogFragment>(pay).requireView()
        val field = view.findViewById<EditText>(R.id.promoCodeTextInputEditText)
        val apply = view.findViewById<View>(R.id.btnApplyPromoCode)
        // The apply button is disabled while the field is empty.
        assertFalse(apply.isEnabled)
        field.setText("W")
        assertTrue(apply.isEnabled)
        // Clearing the field disables the button again, so the check runs on every text change.
        field.setText("")
        assertFalse(apply.isEnabled)
        // an unknown code is quoted without a discount and reported as invalid
        field.setText("NOPE")
        apply.tap()
        snackShown(pay.window.decorView, app.getString(R.string.placeHolderInvalidPromoCode))
        // The total stays at the undiscounted 180.00.
        assertEquals("$ 180.00", text(pay, R.id.totalAmountValue))
    }
}
