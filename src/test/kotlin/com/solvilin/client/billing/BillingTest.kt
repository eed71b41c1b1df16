/*
 * Runs each billing job in Robolectric against a fresh replacement server with the member already
 * signed in. The tests tap through BillingInfoActivity and the screens it launches, then re-open
 * or reload the billing screen to check what the server kept. A screen launched for a result is
 * started by hand from the recorded request intent. Its result is handed back through
 * receiveResult, after which the billing screen reloads. Card entry is played over HTTP: the test
 * reads the form the WebView loaded, posts it, and passes the redirect to the screen's
 * WebViewClient. Card rows are found by their last four digits. The seed starts with 4242 and
 * 4444.
 */
package com.solvilin.client.billing

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.checkin.signIn
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.start
import com.solvilin.client.tap
import com.solvilin.client.texts
import com.solvilin.client.touch
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.GenerateTokenActivity
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** Billing: each job from the screen its caller opens, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown after it.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so each access reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        // Runs after startServer, so the base URL is already written when signing in.
        signIn()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Substring match over every text on the screen, dialogs not included.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** The More tab's intent; waits for the card rows. */
    private fun billing(): BillingInfoActivity = start(BillingInfoActivity::class.java).also { b ->
        waitUntil { b.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE && b.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }

    /**
     * Each direct child of this layout is one card row, in the order the screen added them.
     */
    private fun cards(b: Activity): List<View> = b.findViewById<ViewGroup>(R.id.multipleViewAddPaymentLinearLayout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /**
     * The row must hold a text equal to the escaped prefix followed by the four digits. first()
     * throws when no row matches.
     */
    private fun card(b: Activity, last4: String) = cards(b).first { texts(it).contains("\u2022\u2022\u2022\u2022 $last4") }

    /**
     * In each row, takes the first text that starts with the escaped character and keeps its last
     * four characters. For example, a text ending in 4242 yields "4242".
     */
    private fun last4s(b: Activity) = cards(b).map { texts(it).first { t -> t.startsWith("\u2022") }.takeLast(4) }

    private fun forResult(activity: Activity): Intent {
        // Waits for a launch made for a result rather than a plain start.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // This same intent object is later passed to receiveResult, which uses it to look up the
        // request code of the launch.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** Hands a finished screen's result back to the screen that launched it, then waits for the reload. */
    private fun returnTo(b: BillingInfoActivity, request: Intent, done: Activity) {
        // A finished screen has fixed its result code and result intent.
        waitUntil { done.isFinishing }
        // Delivers the result through the billing screen's onActivityResult, under the request
        // code recorded for request.
        shadowOf(b).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        // With a condition that is already true, the loop never runs, so this only drains the main
        // looper once.
        waitUntil { true } // the reload's progress shows
        // The reload is complete once its progress bar is hidden again.
        waitUntil { b.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }

    /**
     * Plays the WebView's part: reads the card form the screen loaded, posts it with the card's
     * fields, and gives the redirect to the screen's WebViewClient.
     */
    private fun submitCard(token: GenerateTokenActivity, number: String) {
        val web = token.findViewById<WebView>(R.id.webContainer)
        // Robolectric's WebView does not fetch pages, so the form URL is taken from the last URL
        // the screen loaded.
        val page = shadowOf(web).lastLoadedUrl
        // Redirects are turned off so the POST's Location header can be read instead of being
        // followed.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val html = http.newCall(Request.Builder().url(page).build()).execute().body!!.string()
        val form = FormBody.Builder()
        // Copies each single-quoted name and value pair from the page into the form, along with
        // whatever hidden fields the page carries.
        Regex("name='(\\w+)' value='([^']*)'").findAll(html).forEach { form.add(it.groupValues[1], it.groupValues[2]) }
        form.add("cardNumber", number).add("expiry", "12/30").add("cvc", "123")
        // The action is resolved against the page URL, so a relative action works.
        val action = Regex("action='([^']*)'").find(html)!!.groupValues[1]
        val post = http.newCall(Request.Builder().url(page.toHttpUrl().resolve(action)!!).post(form.build()).build()).execute()
        // The Location header is made absolute against the POST's URL before it is handed on.
        val redirect = post.request.url.resolve(post.header("Location")!!).toString()
        // Calls the screen's WebViewClient directly, as a real WebView would when navigating to
        // the redirect.
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(web, redirect)
    }

    @Test
    fun deletedCardIsGoneFromBillingInformation() {
        val b = billing()
        // The seed gives this member two cards, in this order.
        assertEquals(listOf("4242", "4444"), last4s(b))
        // The dots icon on a row opens the sheet holding the default and delete actions.
        card(b, "4444").findViewById<View>(R.id.imageViewDots).tap()
        sheet<DialogFragment>(b).requireView().findViewById<View>(R.id.deleteRelativeLayout).tap()
        waitUntil { cards(b).size == 1 }
        // A new billing screen loads from the server, so this shows the deletion was kept and not
        // only removed from the view.
        assertEquals(listOf("4242"), last4s(billing()))
    }

    @Test
    fun defaultCardChanges() {
        val b = billing()
        card(b, "4444").findViewById<View>(R.id.imageViewDots).tap()
        sheet<DialogFragment>(b).requireView().findViewById<View>(R.id.defaultRelativeLayout).tap()
        // the screen reloads from the server once the change is made
        waitUntil { card(b, "4444").findViewById<View>(R.id.tvDefault).visibility == View.VISIBLE }
        // The default marker on the other card is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, card(b, "4242").findViewById<View>(R.id.tvDefault).visibility)
    }

    @Test
    fun accountBalanceOnRecurringChargesIsSaved() {
        val b = billing()
        val box = b.findViewById<CheckBox>(R.id.acRecurringCheckBox)
        assertFalse(box.isChecked)
        // The box starts unchecked. A single tap sends the change to the server.
        box.tap()
        // The confirmation message shows once the server has accepted the change.
        waitUntil { shows(b, "Account credit will pay recurring fees") }
        // A freshly opened screen reads the setting back from the server.
        assertTrue(billing().findViewById<CheckBox>(R.id.acRecurringCheckBox).isChecked)
    }

    @Test
    fun siteChosenInSiteChangeIsTheOneBillingShows() {
        val b = billing()
        assertEquals("Solvilin Riverside", b.findViewById<TextView>(R.id.locationName).text.toString())
        b.findViewById<View>(R.id.change).tap()
        // The Change link launches the site picker for a result.
        val request = forResult(b)
        // Started with the recorded request intent, so its result can be matched back in returnTo.
        val sites = start(SiteChangeActivity::class.java, request)
        val list = sites.findViewById<RecyclerView>(R.id.recyclerViewLocations)
        // The picker lists both of the member's sites.
        waitUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // A 2000-pixel layout is enough for both rows to be bound, so each has a view holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // The row is chosen by its text, not its position, because the order is not fixed here.
        val row = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.first { texts(it).contains("Solvilin Pearl District") }
        row.tap()
        // The picker finishes with its result, and the billing screen reloads for the chosen site.
        returnTo(b, request, sites)
        assertEquals("Solvilin Pearl District", b.findViewById<TextView>(R.id.locationName).text.toString())
        // site-2 keeps one card and no gift cards: the single card layout, no redeem row
        waitUntil { b.findViewById<View>(R.id.cardLayout).visibility == View.VISIBLE }
        assertTrue(b.findViewById<View>(R.id.editCard).isShown && texts(b.findViewById(R.id.locationLayout)).contains("Change"))
        assertEquals(View.GONE, b.findViewById<View>(R.id.giftCardLayout).visibility)
    }

    @Test
    fun billingHistoryListsThePayments() {
        // Opened directly, without going through the billing screen.
        val history = start(BillingHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recyclerViewLocations)
        // The adapter is set only after the history arrives from the server.
        waitUntil { list.adapter != null }
        // The seed holds four payments for this member.
        assertEquals(4, list.adapter!!.itemCount)
        // The list is laid out so its rows are bound before their texts are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertTrue(texts(list).contains("Towel hire"))
    }

    @Test
    fun billingHistoryOfAMemberWithNoPaymentsShowsNoRecords() {
        // Switches to a member whose history is empty.
        login("casey@example.com", "Casey#2026", "cl-3")
        val history = start(BillingHistoryActivity::class.java)
        // The empty-state layout doubles as the no-data message.
        waitUntil { history.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility == View.VISIBLE }
        assertTrue(shows(history, app.getString(R.string.recordNotFound)))
    }

    private fun redeem(b: BillingInfoActivity, code: String): RedeemGiftCardActivity {
        // This row starts the redeem screen with a plain start, not for a result, so next() picks
        // up its intent.
        b.findViewById<View>(R.id.giftCardLayout).tap()
        val redeem = start(RedeemGiftCardActivity::class.java, next(b))
        redeem.findViewById<EditText>(R.id.redeemGiftCardTextInputEditText).setText(code)
        // The code is sent to the server when Apply is tapped.
        redeem.findViewById<View>(R.id.btnApplyGiftCard).tap()
        return redeem
    }

    @Test
    fun redeemedGiftCardRaisesTheAccountCredit() {
        val b = billing()
        // The seed's credit is 15.00.
        assertEquals("$ 15.00", b.findViewById<TextView>(R.id.accountBalanceValue).text.toString())
        val redeem = redeem(b, "GIFT-2026-ABCD")
        // On success, the redeem screen starts the billing screen again instead of returning a
        // result.
        val back = next(redeem)
        assertEquals(BillingInfoActivity::class.java.name, back.component?.className)
        val again = start(BillingInfoActivity::class.java, back)
        // Adding the gift card's 25.00 to 15.00 gives 40.00.
        waitUntil { again.findViewById<TextView>(R.id.accountBalanceValue).text.toString() == "$ 40.00" }
        // The gift message shows in a dialog that the re-opened billing screen raises.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("A gift card of $ 25.00") })
    }

    @Test
    fun giftCardMessageShowsOnceThoughTheScreenReloads() {
        val again = start(BillingInfoActivity::class.java, next(redeem(billing(), "GIFT-2026-ABCD")))
        // getShownDialogs holds every dialog shown during the test, so this counts gift messages
        // ever shown, including closed ones.
        val giftDialogs = { ShadowDialog.getShownDialogs().count { d -> texts(d.window!!.decorView).any { it.contains("A gift card of") } } }
        // Waits for both the message and the card rows, so the reload below starts from a fully
        // loaded screen.
        waitUntil { giftDialogs() == 1 && cards(again).size == 2 }
        // Closes the message before the screen reloads.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).tap()
        // making another card the default reloads the screen
        card(again, "4444").findViewById<View>(R.id.imageViewDots).tap()
        sheet<DialogFragment>(again).requireView().findViewById<View>(R.id.defaultRelativeLayout).tap()
        waitUntil { card(again, "4444").findViewById<View>(R.id.tvDefault).visibility == View.VISIBLE }
        // Still exactly one after the reload, so the message was not raised a second time.
        assertEquals(1, giftDialogs())
    }

    @Test
    fun alreadyRedeemedGiftCardIsRefusedWithTheServersMessage() {
        // This code is one the server treats as already used.
        val redeem = redeem(billing(), "GIFT-2026-USED")
        // The server's own error text is shown on the redeem screen.
        waitUntil { shows(redeem, "This gift card has already been redeemed") }
        // A refused code leaves the member on the form.
        assertFalse(redeem.isFinishing)
    }

    @Test
    fun boughtGiftCardIsPaidAndBilled() {
        // The reload_screen extra, set to the More tab's title, opens the dashboard on that tab.
        val tabs = start(BottomMenuTabsActivity::class.java, Intent().putExtra("reload_screen", app.getString(R.string.tabMore)))
        val more = tabs.findViewById<RecyclerView>(R.id.recyclerView)
        // The More list is filled only after its adapter has items.
        waitUntil { (more.adapter?.itemCount ?: 0) > 0 }
        // Laid out tall so every entry is bound. mapNotNull below skips any position that still
        // has no holder.
        more.measure(0, 0); more.layout(0, 0, 1080, 6000)
        val entry = (0 until more.adapter!!.itemCount).mapNotNull { more.findViewHolderForAdapterPosition(it)?.itemView }
            .first { texts(it).contains(app.getString(R.string.buyAGiftCardTitle)) }
        entry.tap()
        // The gift-card tab is loaded once its list exists and holds the server's two gift cards.
        waitUntil { (tabs.findViewById<RecyclerView>(R.id.recyclerViewGiftCard)?.adapter?.itemCount ?: 0) == 2 }
        val cards = tabs.findViewById<RecyclerView>(R.id.recyclerViewGiftCard)
        cards.measure(0, 0); cards.layout(0, 0, 1080, 2000)
        // Picks the first gift card.
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.payCasualRate).tap()
        tabs.findViewById<View>(R.id.btContinueButton).tap()
        // The recipient form appears after Continue.
        waitUntil { tabs.findViewById<View>(R.id.addRecipientInfoExpendRecipientNameEditText) != null }
        tabs.findViewById<EditText>(R.id.addRecipientInfoExpendRecipientNameEditText).setText("Sam Morgan")
        tabs.findViewById<View>(R.id.btnContinue).tap()
        val checkout = next(tabs)
        // The recipient name travels to checkout inside the giftParams extra.
        assertTrue(checkout.getStringExtra("giftParams")!!.contains("Sam Morgan"))
        val pay = start(PaymentActivity::class.java, checkout)
        // Buy shows once the payment screen has loaded what it needs.
        waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
        pay.findViewById<View>(R.id.btnBuy).tap()
        // After paying, the app opens the billing history and carries the server's message in
        // apiMessage.
        val done = next(pay)
        assertEquals(BillingHistoryActivity::class.java.name, done.component?.className)
        assertTrue(done.getStringExtra("apiMessage")!!.startsWith("Gift card code "))
        val history = start(BillingHistoryActivity::class.java, done)
        // The history screen shows that message.
        waitUntil { shows(history, done.getStringExtra("apiMessage")!!) }
        val list = history.findViewById<RecyclerView>(R.id.recyclerViewLocations)
        waitUntil { list.adapter != null }
        // The history now holds the four seeded payments plus this purchase, five in all.
        assertEquals(5, list.adapter!!.itemCount)
    }

    private fun addCard(b: BillingInfoActivity, number: String) {
        b.findViewById<View>(R.id.addNewPaymentMethodTextView).tap()
        // The add link launches the card screen for a result.
        val request = forResult(b)
        val token = start(GenerateTokenActivity::class.java, request)
        // The card screen finishes with its result once the redirect reaches its WebViewClient.
        submitCard(token, number)
        // The billing screen has reloaded with the server's cards when this returns.
        returnTo(b, request, token)
    }

    @Test
    fun memberWithNoCardAddsOneFromTheAddPaymentMethodRow() {
        login("casey@example.com", "Casey#2026", "cl-3")
        val b = billing()
        // A member with no card sees the add row instead of a card.
        val add = b.findViewById<TextView>(R.id.multiAddCardNumber)
        // The add row is shown.
        assertTrue(add.isShown)
        // With no card, the edit control is hidden.
        assertFalse(b.findViewById<View>(R.id.editCard).isShown) // no card to edit
        // touch hands the tap to the nearest clickable view that holds this text.
        add.touch()
        val request = forResult(b)
        val token = start(GenerateTokenActivity::class.java, request)
        submitCard(token, "4111111111111111")
        returnTo(b, request, token)
        // The added card shows in the list.
        assertTrue(shows(b, "\u2022\u2022\u2022\u2022 1111"))
    }

    @Test
    fun addedCardShowsInBillingInformation() {
        // The added card is appended after the two seeded cards.
        val b = billing()
        addCard(b, "4111111111111111")
        assertEquals(listOf("4242", "4444", "1111"), last4s(b))
    }

    @Test
    fun editedCardShowsItsNewNumber() {
        val b = billing()
        // The edit icon launches the same card screen as adding, for a result.
        card(b, "4444").findViewById<View>(R.id.imageViewEditCard).tap()
        val request = forResult(b)
        val token = start(GenerateTokenActivity::class.java, request)
        submitCard(token, "5105105105105100")
        returnTo(b, request, token)
        // The edited card keeps its place, and its number changes from 4444 to 5100.
        assertEquals(listOf("4242", "5100"), last4s(b))
    }

    @Test
    fun rejectedCardStaysOnTheFormAndCancelReloadsIt() {
        val b = billing()
        b.findViewById<View>(R.id.addNewPaymentMethodTextView).tap()
        val token = start(GenerateTokenActivity::class.java, forResult(b))
        val web = token.findViewById<WebView>(R.id.webContainer)
        // The form URL is kept so the reload after Cancel can be compared against it.
        val form = shadowOf(web).lastLoadedUrl
        submitCard(token, "4111111111111112") // fails the card-number check
        // A rejected card keeps the screen open and shows the error.
        waitUntil { shows(token, "Problem in Updating Card") }
        assertFalse(token.isFinishing)
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(web, server.baseUrl() + "v2/client/addPaymentMethod/result?cancel=true")
        // Cancel loads the same form again instead of closing the screen.
        assertEquals(form, shadowOf(web).lastLoadedUrl)
        assertFalse(token.isFinishing)
        // Nothing was added on the server.
        assertEquals(listOf("4242", "4444"), last4s(billing()))
    }

    @Test
    fun fifthCardIsTheLastThatCanBeAdded() {
        val b = billing()
        // Two seeded cards plus three added makes five.
        listOf("4111111111111111", "5105105105105100", "4012888888881881").forEach { addCard(b, it) }
        assertEquals(5, cards(b).size)
        // A sixth add is refused on the billing screen itself.
        b.findViewById<View>(R.id.addNewPaymentMethodTextView).tap()
        waitUntil { shows(b, app.getString(R.string.labelErrorCardMethod)) }
        // the message stands on its red box, not on the screen beneath
        assertEquals(app.getColor(R.color.red), ((b.findViewById<View>(R.id.tvErrorMessage).parent as View).background as ColorDrawable).color)
        // No card screen was launched for the refused add.
        assertEquals(null, shadowOf(b).peekNextStartedActivityForResult())
    }
}
