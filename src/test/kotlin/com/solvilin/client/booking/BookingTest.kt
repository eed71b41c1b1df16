/*
 * Books classes end to end in Robolectric. Each test goes through the launcher and sign-in via
 * openSession and opens a class from Classes or My Bookings. It then acts on the detail screen,
 * the review screen and its bottom sheet, or the spot map. Afterwards it asks the replacement
 * server directly, through the app's own repository, whether the booking status, waitlist, spot or
 * credit count changed. The server starts when each test instance is built and stops after each
 * test. Class dates are given as today plus an offset in days.
 */
package com.solvilin.client.booking

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.follow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.sheet
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import com.solvilin.client.touch
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.SpotEvent
import com.solvilin.client.view.activity.SpotState
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The launcher, sign-in, and the class's row on a tab (Classes, or My Bookings): its detail screen, loaded. */
fun openSession(name: String, tabID: Int = R.id.nav_session, email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD): Activity {
    // A full sign-in from the launcher, so every test starts on the dashboard with a fresh
    // session.
    val dashboard = launchSignedIn(email, password)
    tab(dashboard, tabID)
    // Rows match by substring, and the first matching row on the tab is tapped.
    tapRow(dashboard, name)
    val screen = follow(dashboard)
    // The detail screen counts as loaded once the class name has text.
    waitUntil { screen.findViewById<TextView>(R.id.tvSessionName).text.isNotEmpty() }
    return screen
}

/** The spots on [spot]'s room map by label, once the room image has loaded and they are drawn. */
fun spots(spot: Activity): Map<String, Button> {
    // The spot buttons are siblings of the room image, added to the same parent.
    val map = spot.findViewById<View>(R.id.layoutImage).parent as ViewGroup
    // More than one child means at least one spot button has been added beside the image.
    waitUntil { map.childCount > 1 }
    // Buttons are keyed by their label. If two share a label, associateBy keeps the last.
    return (0 until map.childCount).mapNotNull { map.getChildAt(it) as? Button }.associateBy { it.text.toString() }
}

/** Class booking jobs from the launcher, through Classes or My Bookings, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    /**
     * Set up in the constructor. JUnit builds one instance per test, so each test gets its own
     * server, which stop() ends.
     */
    private val server: StubServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /**
     * An ISO date string. For example, an offset of 4 on 2024-01-01 gives "2024-01-01" plus four
     * days, which is "2024-01-05".
     */
    private fun day(offset: Long) = LocalDate.now().plusDays(offset).toString()

    private val app get() = OFSApplication.context as android.app.Application
    /**
     * Reads the signed-in member's id from the default preferences, or an empty string if none is
     * stored.
     */
    private val clientID get() = PreferenceHelper.defaultPrefs(app).getString("clientID", "")

    /** The class as the server now has it for the signed-in member (a later call). */
    private fun detail(sessionID: String, date: String): SessionDetailInfo = runBlocking {
        // Blocks until the call returns. The site is fixed at site-1, and a missing body fails at
        // !!.
        RepositoryProvider.provideGetRepository(app).getSessionDetail(clientID, "site-1", sessionID, date, "").body()!!.data
    }

    /**
     * Takes the first credit entry for that subscription. first() throws if the member holds none.
     */
    private fun credits(info: SessionDetailInfo, sub: String) = info.validCredits.first { it.packageSubscriptionID == sub }.creditsRemaining

    /** The rows of the package or payment sheet that [review]'s Confirm and Book opens. */
    private fun sheetRows(review: Activity, id: Int): List<View> {
        // Confirm and Book opens the bottom sheet whose rows are read below.
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        // The list lives in the sheet's dialog, not in the activity's views.
        val list = sheet<SessionBottomSheetsDialogFragment>(review as AppCompatActivity).dialog!!.findViewById<RecyclerView>(id)
        // A 2000-pixel layout binds the rows, and only attached children are returned.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun bookWithCreditsTakesACreditAndShowsAsBooked() {
        val screen = openSession("Strength Foundations")
        // The count is read before booking, so the change can be measured.
        val before = credits(detail("se-5", day(4)), "ps-2")
        screen.findViewById<Button>(R.id.btnPackagesBook).tap()
        val review = follow(screen)
        // More than one package covers the class: the sheet asks which one to take the credits from.
        sheetRows(review, R.id.packagesRecyclerView).first { it.findViewById<TextView>(R.id.packageNameTextView).text.contains("10 Class Pack") }
            .findViewById<View>(R.id.packageNameTextView).touch()
        // Book in the sheet sends the booking with the chosen package.
        sheet<SessionBottomSheetsDialogFragment>(review as AppCompatActivity).dialog!!.findViewById<Button>(R.id.btnPackagesBook).tap()
        waitUntil { detail("se-5", day(4)).bookingStatus == "booked" }
        // This class costs two credits from that package. For example, 10 left before leaves 8.
        assertEquals(before - 2, credits(detail("se-5", day(4)), "ps-2"))
    }

    /** Jordan's one package books the ticked dates at once, one booking and its credit each. */
    @Test
    fun seriesDatesAreTickedAndEachDateIsBooked() {
        val screen = openSession("Morning Yoga", email = "jordan@example.com", password = "Jordan#2026")
        val before = credits(detail("se-1", day(1)), "ps-2")
        val dates = screen.findViewById<LinearLayout>(R.id.dateLayout)
        // The class's dates load as checkboxes, two for this series.
        waitUntil { dates.childCount == 2 }
        val first = dates.getChildAt(0) as CheckBox
        val second = dates.getChildAt(1) as CheckBox
        // The first date comes pre-ticked.
        assert(first.isChecked && !second.isChecked)
        first.isChecked = false
        val book = screen.findViewById<Button>(R.id.btnPackagesBook)
        // With no date ticked, Book turns disabled.
        assertFalse(book.isEnabled)
        // Book is tapped anyway, to show nothing happens.
        book.tap()
        // No screen starts.
        assertNull(shadowOf(screen).nextStartedActivity)
        first.isChecked = true
        second.isChecked = true
        book.tap()
        // Confirming on the review screen books both ticked dates.
        follow(screen).findViewById<Button>(R.id.btnConfirmAndBook).tap()
        // The later date is booked last, so once it shows as booked, both are.
        waitUntil { detail("se-2", day(3)).bookingStatus == "booked" }
        assertEquals("booked", detail("se-1", day(1)).bookingStatus)
        // One credit for each of the two dates gives before minus 2.
        assertEquals(before - 2, credits(detail("se-1", day(1)), "ps-2"))
    }

    @Test
    fun aSpotBookedFromClassesShowsInMyBookings() {
        val screen = openSession("Rhythm Cycle")
        screen.findViewById<Button>(R.id.btnContinue).tap()
        val spot = follow(screen)
        // The spot screen is started in spot-picking mode.
        assertEquals(SpotState.SelectSpot.ordinal, spot.intent.getIntExtra("SessionSpotState", -1))
        // The spot screen is set to pay with credits.
        assertEquals(SpotEvent.PayWithCredits.ordinal, spot.intent.getIntExtra("spotEvent", -1))
        // Continue waits for a spot to be picked on the map.
        val go = spot.findViewById<Button>(R.id.btnContinue)
        assertFalse(go.isEnabled)
        val bikes = spots(spot)
        // Bike 2 is disabled on the map because another member holds it.
        assertFalse(bikes.getValue("2").isEnabled) // another member's bike
        // Each spot is at least 48 density-independent pixels wide. For example, at density 2,
        // that is 96 pixels.
        assertTrue(bikes.values.all { it.layoutParams.width >= 48 * spot.resources.displayMetrics.density }) // a finger can hit each
        bikes.getValue("1").tap()
        go.tap()
        // After booking, the app opens the dashboard on My Bookings.
        val myBookings = follow(spot) as BottomMenuTabsActivity
        tapRow(myBookings, "Rhythm Cycle")
        val booked = follow(myBookings)
        // A booked class offers to edit the spot instead of picking one.
        waitUntil { booked.findViewById<Button>(R.id.btnContinue).text == booked.getString(R.string.labelEditYourSpot) }
    }

    @Test
    fun anotherMembersSpotStaysTakenAfterABookingThatFailed() {
        val screen = openSession("Rhythm Cycle")
        screen.findViewById<Button>(R.id.btnContinue).tap()
        val spot = follow(screen)
        val bikes = spots(spot)
        bikes.getValue("1").tap()
        // Stops the server after a spot is picked, so the booking call fails.
        server.stop() // the booking cannot reach the server
        val go = spot.findViewById<Button>(R.id.btnContinue)
        go.tap()
        // Continue is enabled again once the failure comes back.
        waitUntil { go.isEnabled } // Continue comes back for another try
        // The failed attempt leaves the other member's bike shown as taken.
        assertFalse(bikes.getValue("2").isEnabled)
    }

    @Test
    fun joinThenLeaveTheWaitlist() {
        val screen = openSession("HIIT Express")
        val button = screen.findViewById<Button>(R.id.btnPackagesBook)
        // A full class offers the waitlist.
        assertEquals(screen.getString(R.string.btnJoinWaitlist), button.text.toString())
        button.tap()
        // After joining, the button switches to Confirm.
        waitUntil { button.text == screen.getString(R.string.btnConfirm) }
        // The server records the member as waitlisted.
        assertEquals("waitlisted", detail("se-4", day(2)).bookingStatus)
        screen.findViewById<TextView>(R.id.tvCancelBooking).tap()
        // After leaving, the class's status on the server is empty.
        waitUntil { detail("se-4", day(2)).bookingStatus == "" }
    }

    @Test
    fun cancelABookingFromMyBookingsGivesTheCreditBack() {
        val screen = openSession("Morning Yoga", R.id.nav_my_bookings)
        val before = credits(detail("se-1", day(1)), "ps-2")
        val cancel = screen.findViewById<TextView>(R.id.tvCancelBooking)
        // The cancel link shows only for a booked class.
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.tap()
        waitUntil { detail("se-1", day(1)).bookingStatus == "" }
        // Cancelling returns one credit to the package.
        assertEquals(before + 1, credits(detail("se-1", day(1)), "ps-2"))
    }

    @Test
    fun confirmAWaitlistPlaceThatOpened() {
        // The seed has the member waitlisted on Pilates Mat, where a place has since opened.
        val screen = openSession("Pilates Mat", R.id.nav_my_bookings)
        val confirm = screen.findViewById<Button>(R.id.btnPackagesBook)
        // An opened place on a waitlisted class turns the button into Confirm.
        assertEquals(screen.getString(R.string.btnConfirm), confirm.text.toString())
        confirm.tap()
        // Confirming turns the waitlist place into a booking.
        waitUntil { detail("se-7", day(2)).bookingStatus == "booked" }
    }

    @Test
    fun changeTheSpotOfABooking() {
        val screen = openSession("Rhythm Cycle", R.id.nav_my_bookings, "jordan@example.com", "Jordan#2026") // Jordan rides bike 2
        val spotButton = screen.findViewById<Button>(R.id.btnContinue)
        assertEquals(screen.getString(R.string.labelEditYourSpot), spotButton.text.toString())
        spotButton.tap()
        val spot = follow(screen)
        // Opened from an existing booking, the spot screen starts in edit mode.
        assertEquals(SpotState.EditSpot.ordinal, spot.intent.getIntExtra("SessionSpotState", -1))
        spots(spot).getValue("3").tap()
        spot.findViewById<Button>(R.id.btnContinue).tap()
        // Maps each spot's id to its status on the server.
        val taken = { detail("se-3", day(1)).resourceMap!!.spots!!.associate { it.spotID to it.status } }
        // Bike 3 is the newly taken spot.
        waitUntil { taken()["bike-3"] == "enrolled" }
        // Bike 2 is freed by the move.
        assertEquals("available", taken()["bike-2"])
    }

    /** No package covers the class: the sheet offers to buy one, which opens the dashboard's Shop. */
    @Test
    fun withNoPackageBuyAPackageOpensTheShop() {
        val screen = openSession("Reformer Pilates")
        screen.findViewById<Button>(R.id.btnPackagesBook).tap()
        val review = follow(screen)
        // With no package, the payment sheet offers to buy one, and its row is tapped.
        sheetRows(review, R.id.selectPaymentMethodRecyclerView)
            .first { it.findViewById<TextView>(R.id.name).text == review.getString(R.string.noCreditBuyPackageTitle) }
            .findViewById<View>(R.id.payCasualRate).tap()
        val shop = follow(review)
        // Buying a package opens the dashboard with the Shop tab selected.
        assertEquals(R.id.nav_shop, shop.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }
}
