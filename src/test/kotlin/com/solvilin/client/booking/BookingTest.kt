package com.solvilin.client.booking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.tap
import com.solvilin.client.view.activity.ReviewUrBookingActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SpotActivity
import com.solvilin.client.view.activity.SpotEvent
import com.solvilin.client.view.activity.SpotState
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Class booking jobs, from the class detail screen against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    private val server: StubServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    private fun day(offset: Long) = LocalDate.now().plusDays(offset).toString()

    /** The class as the server now has it for the signed-in member (a later call). */
    private fun detail(sessionID: String, date: String): SessionDetailInfo = runBlocking {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        RepositoryProvider.provideGetRepository(OFSApplication.context as android.app.Application)
            .getSessionDetail(prefs.getString("clientID", ""), "site-1", sessionID, date, "").body()!!.data
    }

    private fun openDetail(sessionID: String, date: String): Activity {
        val intent = Intent(OFSApplication.context, SessionDetailActivity::class.java)
            .putExtra("sessionID", sessionID).putExtra("sessionDate", date).putExtra("siteID", "site-1")
        val activity = Robolectric.buildActivity(SessionDetailActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.tvSessionName).text.isNotEmpty() }
        return activity
    }

    private fun credits(info: SessionDetailInfo, sub: String) = info.validCredits.first { it.packageSubscriptionID == sub }.creditsRemaining

    @Test
    fun bookWithCreditsTakesACreditAndShowsAsBooked() {
        login()
        val before = credits(detail("se-5", day(4)), "ps-2")
        val screen = openDetail("se-5", day(4))
        screen.findViewById<Button>(R.id.btnPackagesBook).tap()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ReviewUrBookingActivity::class.java.name, started.component!!.className)
        val review = Robolectric.buildActivity(ReviewUrBookingActivity::class.java, started).setup().get()
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        // More than one package covers the class: the sheet asks which one to take the credits from.
        val fragments = (review as AppCompatActivity).supportFragmentManager
        waitUntil { fragments.fragments.any { it is DialogFragment } }
        val sheet = fragments.fragments.filterIsInstance<DialogFragment>().first()
        val packages = sheet.dialog!!.findViewById<RecyclerView>(R.id.packagesRecyclerView)
        packages.measure(0, 0); packages.layout(0, 0, 1080, 2000)
        val rows = (0 until packages.childCount).map { packages.getChildAt(it) }
        rows.first { it.findViewById<TextView>(R.id.packageNameTextView).text.contains("10 Class Pack") }
            .findViewById<View>(R.id.packagesLayout).tap()
        sheet.dialog!!.findViewById<Button>(R.id.btnPackagesBook).tap()
        waitUntil { detail("se-5", day(4)).bookingStatus == "booked" }
        assertEquals(before - 2, credits(detail("se-5", day(4)), "ps-2"))
    }

    @Test
    fun seriesDatesAreTickedAndNoDateCannotBeBooked() {
        login("jordan@example.com", "Jordan#2026")
        val screen = openDetail("se-1", day(1))
        val dates = screen.findViewById<LinearLayout>(R.id.dateLayout)
        waitUntil { dates.childCount == 2 }
        val first = dates.getChildAt(0) as CheckBox
        val second = dates.getChildAt(1) as CheckBox
        assert(first.isChecked && !second.isChecked)
        second.isChecked = true
        first.isChecked = false
        second.isChecked = false
        val book = screen.findViewById<Button>(R.id.btnPackagesBook)
        assertFalse(book.isEnabled)
        book.tap()
        assertNull(shadowOf(screen).nextStartedActivity)
        first.isChecked = true
        second.isChecked = true
        book.tap()
        val started = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(day(1), day(3)), (started.getSerializableExtra("selectedItemsList") as ArrayList<String>).sorted())
    }

    @Test
    fun bookASpotOnTheRoomMap() {
        login()
        val screen = openDetail("se-3", day(1))
        val spotButton = screen.findViewById<Button>(R.id.btnContinue)
        assertEquals(View.VISIBLE, spotButton.visibility)
        spotButton.tap()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SpotState.SelectSpot.ordinal, started.getIntExtra("SessionSpotState", -1))
        assertEquals(SpotEvent.PayWithCredits.ordinal, started.getIntExtra("spotEvent", -1))
        val spot = Robolectric.buildActivity(SpotActivity::class.java, started).setup().get()
        // Continue waits for a spot to be picked on the map (drawn once the room image loads).
        val go = spot.findViewById<Button>(R.id.btnContinue)
        assertFalse(go.isEnabled)
        val map = spot.findViewById<View>(R.id.layoutImage).parent as android.view.ViewGroup
        waitUntil { map.childCount > 1 }
        val bikes = (0 until map.childCount).mapNotNull { map.getChildAt(it) as? Button }.associateBy { it.text.toString() }
        assertFalse(bikes.getValue("2").isEnabled) // another member's bike
        bikes.getValue("1").tap()
        go.tap()
        waitUntil { detail("se-3", day(1)).resourceMap!!.spots!!.first { it.spotID == "bike-1" }.status == "enrolled" }
    }

    @Test
    fun joinThenLeaveTheWaitlist() {
        login()
        val screen = openDetail("se-4", day(2))
        val button = screen.findViewById<Button>(R.id.btnPackagesBook)
        assertEquals(screen.getString(R.string.btnJoinWaitlist), button.text.toString())
        button.tap()
        waitUntil { detail("se-4", day(2)).bookingStatus == "waitlisted" }
        val again = openDetail("se-4", day(2))
        assertEquals(again.getString(R.string.btnConfirm), again.findViewById<Button>(R.id.btnPackagesBook).text.toString())
        again.findViewById<TextView>(R.id.tvCancelBooking).tap()
        waitUntil { detail("se-4", day(2)).bookingStatus == "" }
    }

    @Test
    fun cancelABookingGivesTheCreditBack() {
        login()
        val before = credits(detail("se-1", day(1)), "ps-2")
        val screen = openDetail("se-1", day(1))
        val cancel = screen.findViewById<TextView>(R.id.tvCancelBooking)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.tap()
        waitUntil { detail("se-1", day(1)).bookingStatus == "" }
        assertEquals(before + 1, credits(detail("se-1", day(1)), "ps-2"))
    }

    @Test
    fun confirmAWaitlistPlaceThatOpened() {
        login()
        // The seed has the member waitlisted on Pilates Mat, where a place has since opened.
        val screen = openDetail("se-7", day(2))
        val confirm = screen.findViewById<Button>(R.id.btnPackagesBook)
        assertEquals(screen.getString(R.string.btnConfirm), confirm.text.toString())
        confirm.tap()
        waitUntil { detail("se-7", day(2)).bookingStatus == "booked" }
    }

    @Test
    fun changeTheSpotOfABooking() {
        login("jordan@example.com", "Jordan#2026")
        val screen = openDetail("se-3", day(1)) // Jordan rides bike 2
        val spotButton = screen.findViewById<Button>(R.id.btnContinue)
        assertEquals(screen.getString(R.string.labelEditYourSpot), spotButton.text.toString())
        spotButton.tap()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SpotState.EditSpot.ordinal, started.getIntExtra("SessionSpotState", -1))
        val spot = Robolectric.buildActivity(SpotActivity::class.java, started).setup().get()
        val map = spot.findViewById<View>(R.id.layoutImage).parent as android.view.ViewGroup
        waitUntil { map.childCount > 1 }
        (0 until map.childCount).mapNotNull { map.getChildAt(it) as? Button }.first { it.text == "3" }.tap()
        spot.findViewById<Button>(R.id.btnContinue).tap()
        val spots = { detail("se-3", day(1)).resourceMap!!.spots!!.associate { it.spotID to it.status } }
        waitUntil { spots()["bike-3"] == "enrolled" }
        assertEquals("available", spots()["bike-2"])
    }

    /** One package books at once; none opens the sheet that offers to buy one. */
    @Test
    fun creditVerificationBooksWithTheOnePackageOrOffersToBuyOne() {
        login("jordan@example.com", "Jordan#2026")
        val before = credits(detail("se-5", day(4)), "ps-2") // the member's pack, shared with Jordan
        review("se-5", day(4)).findViewById<Button>(R.id.btnConfirmAndBook).tap()
        waitUntil { detail("se-5", day(4)).bookingStatus == "booked" }
        assertEquals(before - 2, credits(detail("se-5", day(4)), "ps-2"))
        // Casey holds no package for a cycle class.
        login("casey@example.com", "Casey#2026", "cl-3")
        val review = review("se-3", day(1)) as AppCompatActivity
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        waitUntil { review.supportFragmentManager.fragments.any { it is DialogFragment } }
        val rows = review.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
            .dialog!!.findViewById<RecyclerView>(R.id.selectPaymentMethodRecyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        assertEquals(listOf(review.getString(R.string.noCreditBuyPackageTitle)),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
    }

    /** The class's Book button, then the review screen it opens. */
    private fun review(sessionID: String, date: String): Activity {
        val screen = openDetail(sessionID, date)
        screen.findViewById<Button>(R.id.btnPackagesBook).tap()
        return Robolectric.buildActivity(ReviewUrBookingActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }
}
