/*
 * Drives drop-in booking and invite acceptance or refusal for session se-9 through the screens
 * under Robolectric, then checks the results on the stub server through the repository. Each test
 * opens the session screen, goes on to the spot picker, and hands off to pickSpotAndPay, which
 * chooses a spot and pays. After that, the test polls detail() until the booking status the server
 * reports has changed. The session date, three days ahead, is fixed once per instance, and both
 * the UI steps and every repository query use it.
 */
package com.solvilin.client.booking

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.follow
import com.solvilin.client.next
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.tap
import com.solvilin.client.view.activity.BuyButtonType
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.SpotEvent
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * A drop-in paid at the casual rate (from Classes), and an invite (found in My Bookings) accepted or
 * declined, on the Reformer class se-9, which no package covers, from the launcher against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class DropInInviteTest {

    /**
     * Started as the instance is built. JUnit builds one instance per test, so each test has its
     * own server, which stop() shuts down afterwards.
     */
    private val server: StubServer = TestSupport.startServer()
    /**
     * These are getters rather than stored values, so the client ID is read after the test's
     * sign-in has stored it. If nothing is stored, the client ID is an empty string.
     */
    private val app get() = OFSApplication.context as android.app.Application
    private val repository get() = RepositoryProvider.provideGetRepository(app)
    private val clientID get() = PreferenceHelper.defaultPrefs(app).getString("clientID", "")
    /**
     * An ISO yyyy-MM-dd string, shared by the session-detail query and the billing-history range.
     */
    private val date = LocalDate.now().plusDays(3).toString()

    @After
    fun stop() = server.stop()

    /**
     * Asks the server directly for se-9 at site-1 on that date. The !! makes a missing body fail
     * the test right there.
     */
    private fun detail(): SessionDetailInfo = runBlocking {
        repository.getSessionDetail(clientID, "site-1", "se-9", date, "").body()!!.data
    }

    /** Picks the spot on the room map, Continue, then pays on the payment screen it opens. */
    private fun pickSpotAndPay(spot: Activity, label: String, payType: PaymentType, button: BuyButtonType) {
        // getValue throws if no entry carries this label, so a wrong spot fails before anything is
        // tapped.
        spots(spot).getValue(label).tap()
        spot.findViewById<Button>(R.id.btnContinue).tap()
        val payment = follow(spot)
        // The payment screen's mode arrives as the enum's ordinal. The default of -1 matches no
        // ordinal, so a missing extra fails the check.
        assertEquals(payType.ordinal, payment.intent.getIntExtra("paymentType", -1))
        val pay = payment.findViewById<Button>(R.id.btnBuy)
        // The Buy button's tag carries the BuyButtonType ordinal. Waiting for it means the tap
        // only happens once the screen has settled on the expected button.
        waitUntil { pay.tag == button.ordinal }
        pay.tap()
        // After payment, the next screen is told which tab to reload by that tab's title string.
        assertEquals(payment.getString(R.string.tabMyBookings), next(payment).getStringExtra("reload_screen"))
    }

    @Test
    fun payADropInFromClassesWithTheMembersCard() {
        val screen = openSession("Reformer Pilates")
        screen.findViewById<Button>(R.id.btnContinue).tap()
        val spot = follow(screen)
        // The spot picker learns the casual-rate flow from the spotEvent extra, given as the
        // enum's ordinal.
        assertEquals(SpotEvent.CasualRate.ordinal, spot.intent.getIntExtra("spotEvent", -1))
        pickSpotAndPay(spot, "2", PaymentType.Sessions, BuyButtonType.Book)
        // The booking lands asynchronously, so the test polls the server until se-9 reads as
        // booked.
        waitUntil { detail().bookingStatus == "booked" }
        // Spot label 2 is recorded on the server as ref-2.
        assertEquals("ref-2", detail().spotID)
        runBlocking {
            assertTrue(repository.getMyBookings(clientID).body()!!.data.any { it.sessionName == "Reformer Pilates" })
            // replaceRange swaps the first four characters of the ISO date, its year, for 2000.
            // The range therefore runs from the same month and day of the year 2000 up to the
            // session date.
            val paid = repository.getBillingHistory(clientID, date.replaceRange(0, 4, "2000"), date).body()!!.data
                .first { it.description == "Reformer Pilates" }
            assertEquals("Paid", paid.status)
            // single() also requires that the charge records exactly one payment method.
            assertEquals("4242", paid.paymentMethod.single().paymentMethodLast4)
        }
    }

    @Test
    fun acceptAnInviteFromMyBookingsAtTheCasualRate() {
        // Signs in as the invited member. For that member the session screen's btnPackagesBook
        // reads Confirm rather than offering a booking.
        val screen = openSession("Reformer Pilates", R.id.nav_my_bookings, "jordan@example.com", "Jordan#2026")
        val confirm = screen.findViewById<Button>(R.id.btnPackagesBook)
        assertEquals(screen.getString(R.string.btnConfirm), confirm.text.toString())
        confirm.tap()
        val spot = follow(screen)
        // Accepting an invite opens the spot picker in its own casual-rate mode, with a different
        // ordinal from a drop-in.
        assertEquals(SpotEvent.AcceptInviteCasualRate.ordinal, spot.intent.getIntExtra("spotEvent", -1))
        pickSpotAndPay(spot, "1", PaymentType.Invites, BuyButtonType.AcceptInvite)
        waitUntil { detail().bookingStatus == "booked" }
        assertEquals("ref-1", detail().spotID)
    }

    @Test
    fun declineAnInvite() {
        openSession("Reformer Pilates", R.id.nav_my_bookings, "jordan@example.com", "Jordan#2026").findViewById<TextView>(R.id.tvCancelBooking).tap()
        // A declined invite leaves the server reporting an empty booking status for se-9.
        waitUntil { detail().bookingStatus == "" }
    }
}
