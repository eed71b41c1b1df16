/*
 * Walks the private-session wizard on a signed-in dashboard under Robolectric and checks the
 * outcome on the stub server through the repository. calendar() steps through the type and
 * instructor steps to the date-and-slot step. The CalendarView extensions find day cells by
 * scrolling the month list and laying it out by hand. parts() returns the slot rows in morning,
 * afternoon, evening order, so index 2 is the evening. review() opens the review screen, where
 * Confirm and Book either books at once or opens a bottom sheet that sheetList reads. Bookings,
 * billing history and policies are then read back from the server.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.follow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.next
import com.solvilin.client.rotate
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import com.solvilin.client.texts
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The private-session steps (type, instructor, date and slot, review) from the launcher's More tab, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PrivateSessionTest {

    /**
     * One server per test instance, stopped by stop() after each test.
     */
    private val server: StubServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    private val app get() = OFSApplication.context as android.app.Application
    /**
     * These are getters, so the client ID is read only after launchSignedIn has stored it.
     */
    private val repository get() = RepositoryProvider.provideGetRepository(app)
    private val clientID get() = PreferenceHelper.defaultPrefs(app).getString("clientID", "")
    /**
     * Fixed once per instance, so the tapped cell, the chosen slot and the server queries all
     * refer to the same day.
     */
    private val tomorrow = LocalDate.now().plusDays(1)

    /**
     * More, New Private Session, the type and the instructor (a type with one instructor skips that
     * step): the date-and-slot step's calendar, today's times loaded.
     */
    private fun calendar(dashboard: Activity, type: String, instructor: String?): CalendarView {
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, app.getString(R.string.newPrivateTitle))
        tapRow(dashboard, type)
        // The type step's Next has the id btnextButton. The instructor step's Next is a different
        // view, btNextButton.
        dashboard.findViewById<Button>(R.id.btnextButton).tap()
        if (instructor != null) {
            tapRow(dashboard, instructor)
            dashboard.findViewById<Button>(R.id.btNextButton).tap()
        }
        // Both conditions must hold: the calendar view exists and the progress bar has stopped
        // showing.
        waitUntil { dashboard.findViewById<View>(R.id.exSevenCalendar) != null && dashboard.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        // each step covers the last one: the page's background, and it takes the touches
        listOf("PrivateInstructorFragment", "PrivateTimeSlotFragment").mapNotNull { (dashboard as AppCompatActivity).supportFragmentManager.findFragmentByTag(it)?.view }
            .forEach { assertTrue(it.background != null && it.isClickable) }
        // The lookup is made again here rather than reusing the view found in the wait.
        return dashboard.findViewById(R.id.exSevenCalendar)
    }

    /**
     * Each child of a row is one time slot with its own btnSlots button.
     */
    private fun parts(dashboard: Activity) = listOf(R.id.morningSlotLayout, R.id.afterNoonSlotLayout, R.id.eveningSlotLayout).map { dashboard.findViewById<LinearLayout>(it) }

    /** The cells of a day's month, scrolled in: months are items of week rows. */
    private fun CalendarView.cells(day: LocalDate): List<View> {
        // Months from the current month to the day's month, floored at 0. A day next month gives
        // 1, and a day last month gives -1, which becomes 0, the first item.
        val month = maxOf(0, ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(day)).toInt())
        scrollToPosition(month)
        // Measured and laid out by hand at 1080x1600 so the scrolled-to month has a bound view
        // holder to find.
        measure(0, 0); layout(0, 0, 1080, 1600)
        // If the month's holder isn't bound, the result is an empty list rather than a crash, and
        // callers then find no cell.
        val weeks = findViewHolderForAdapterPosition(month)?.itemView as? ViewGroup ?: return emptyList()
        // Flattened week by week, so cells come in grid order, including any days of neighbouring
        // months the rows show.
        return (0 until weeks.childCount).map { weeks.getChildAt(it) as ViewGroup }.flatMap { week -> (0 until week.childCount).map { week.getChildAt(it) } }
    }

    /** A day's cell by its place: the first month's rows start on the Sunday before the 1st. */
    private fun CalendarView.at(day: LocalDate): View? {
        val month = maxOf(0, ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(day)).toInt())
        val first = YearMonth.now().plusMonths(month.toLong()).atDay(1)
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so % 7 gives 0 for Sunday and
        // otherwise the number of days back to Sunday. If the 1st is a Wednesday (3), the grid
        // starts 3 days earlier and the 1st sits at index 3. Later months count from their own
        // 1st. A day before the start gives a negative index and null.
        val index = ChronoUnit.DAYS.between(if (month == 0) first.minusDays((first.dayOfWeek.value % 7).toLong()) else first, day).toInt()
        return if (index < 0) null else cells(day).getOrNull(index)
    }

    /** The cell that shows the day's number, as a member picks it: the month's own days start at its 1st. */
    private fun CalendarView.cell(day: LocalDate): View? = cells(day).map { it to it.findViewById<TextView>(R.id.dateText) }
        .filter { it.second.isShown }.dropWhile { it.second.text.toString().toIntOrNull() != 1 }
        .firstOrNull { it.second.text.toString().toIntOrNull() == day.dayOfMonth }?.first

    /**
     * Waits until some DialogFragment's dialog holds the list, then reads it from the last
     * DialogFragment in the manager. The list is laid out by hand at 1080x2000 so its rows exist
     * as children.
     */
    private fun sheetList(activity: AppCompatActivity, id: Int): RecyclerView {
        waitUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.findViewById<View>(id) != null } }
        // The !! fails the test if that last dialog fragment has no dialog.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        return list
    }

    /** The review screen that the step's Next opens, once its policies have loaded. */
    private fun review(dashboard: Activity): AppCompatActivity {
        // The date-and-slot step's Next, with yet another spelling of its id from the earlier
        // steps' Next buttons.
        dashboard.findViewById<Button>(R.id.btnNextButton).tap()
        val review = follow(dashboard) as AppCompatActivity
        waitUntil { review.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return review
    }

    /** Personal Training 60 min with Priya Shah, tomorrow at 5 pm: the review's Confirm and Book tapped. */
    private fun bookPersonalTrainingTomorrowAtFive(dashboard: Activity): AppCompatActivity {
        // The !! fails the test if tomorrow's cell can't be found in the month shown.
        calendar(dashboard, "Personal Training 60 min", "Priya Shah").cell(tomorrow)!!.tap()
        // Waits for the evening row, index 2, to fill, then takes its first slot, 5 pm, where the
        // evening starts.
        waitUntil { parts(dashboard)[2].childCount > 0 }
        parts(dashboard)[2].getChildAt(0).findViewById<Button>(R.id.btnSlots).tap()
        val review = review(dashboard)
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        return review
    }

    /**
     * The signed-in member's bookings, read straight from the server rather than from a screen.
     */
    private fun myBookings() = runBlocking { repository.getMyBookings(clientID).body()!!.data }

    @Test
    fun bookAPrivateSessionWithCreditsFromMore() {
        val dashboard = launchSignedIn("jordan@example.com", "Jordan#2026")
        val calendar = calendar(dashboard, "Personal Training 60 min", "Priya Shah")
        calendar.cell(tomorrow)!!.tap()
        val parts = parts(dashboard)
        // 7 and 8 am | 12 pm | 5 pm (the evening starts there) and 6 pm
        waitUntil { parts.map { it.childCount } == listOf(2, 1, 2) }
        // the picked day's number stands on its disc; the next day's number shows without one
        assertTrue(calendar.cell(tomorrow)!!.findViewById<View>(R.id.roundBgView).isShown)
        assertFalse(calendar.cell(tomorrow.plusDays(1))!!.findViewById<View>(R.id.roundBgView).isShown)
        val next = dashboard.findViewById<Button>(R.id.btnNextButton)
        // Choosing a day alone doesn't enable Next; a time slot must be picked too.
        assertFalse(next.isEnabled)
        parts[2].getChildAt(0).findViewById<Button>(R.id.btnSlots).tap()
        assertTrue(next.isEnabled)
        // at() can return null when yesterday lies before the grid, and then nothing is tapped;
        // the check below holds either way.
        calendar.at(LocalDate.now().minusDays(1))?.tap() // a past day: ignored, the choice stays
        assertTrue(next.isEnabled)
        // Jordan's PT pack has one credit left: the session takes it, no sheet.
        review(dashboard).findViewById<Button>(R.id.btnConfirmAndBook).tap()
        // startTime uses the server's HH:mm:ss form, so 17:00:00 is the 5 pm slot chosen above.
        waitUntil { myBookings().any { it.sessionName == "Personal Training 60 min" && it.sessionDate == tomorrow.toString() && it.startTime == "17:00:00" } }
    }

    /** A turn of the device on the trainer step stays there, each trainer listed once, and Back finds no type picked. */
    @Test
    fun aTurnOfTheDeviceOnTheTrainerStepListsEachTrainerOnce() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, app.getString(R.string.newPrivateTitle))
        tapRow(dashboard, "Personal Training 60 min")
        dashboard.findViewById<Button>(R.id.btnextButton).tap()
        // Gives 0 until the instructor fragment exists and its progress bar is hidden, so the
        // waits never read a half-loaded list. It is a lambda so that it can be applied to both
        // the original and the recreated activity.
        val rows = { a: Activity -> (a as AppCompatActivity).supportFragmentManager.findFragmentByTag("PrivateInstructorFragment")?.view
            ?.takeIf { it.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }?.findViewById<RecyclerView>(R.id.rvPrivateInstructorList)?.adapter?.itemCount ?: 0 }
        waitUntil { rows(dashboard) > 0 }
        val trainers = rows(dashboard)
        // Every later read uses the activity that rotate returns, not the original dashboard.
        val turned = rotate(dashboard)
        waitUntil { rows(turned) > 0 }
        // Equal counts before and after the turn mean the recreated list holds each trainer once,
        // not an appended second copy.
        assertEquals(trainers, rows(turned))
        // back on the type step, whose pick went with the turn: Next waits for a new one
        turned.onBackPressed()
        waitUntil { true }
        assertFalse(turned.findViewById<Button>(R.id.btnextButton).isEnabled)
    }

    @Test
    fun aDayWithNoFreeTimeKeepsTheCalendarThenBookNowPayLater() {
        val dashboard = launchSignedIn()
        val calendar = calendar(dashboard, "Technique Check 30 min", null) // Priya Shah's only
        // Priya's three times in five days are taken (seed): the calendar stays for another day.
        calendar.cell(LocalDate.now().plusDays(5))!!.tap()
        // On a day with no free times, the no-time layout is made visible instead of slot rows.
        waitUntil { dashboard.findViewById<View>(R.id.privateNoTimeSlotLayout).visibility == View.VISIBLE }
        assertEquals(listOf("No times are available on this day."), texts(dashboard.findViewById(R.id.privateNoTimeSlotLayout)))
        // isShown is true only when the view and all its ancestors are visible, so the date step
        // is still on screen.
        assertTrue(calendar.isShown)
        calendar.cell(tomorrow)!!.tap()
        val parts = parts(dashboard)
        // parts[0] is the morning row. Its first slot is the 9 am time checked in the bookings
        // below.
        waitUntil { parts[0].childCount > 0 }
        parts[0].getChildAt(0).findViewById<Button>(R.id.btnSlots).tap()
        // No credits for it, and it needs no payment up front.
        val review = review(dashboard)
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        // Confirm and Book opens the payment-method sheet because the member has no credits for
        // this type.
        val rows = sheetList(review, R.id.selectPaymentMethodRecyclerView)
        val offers = listOf(R.string.noCreditBuyPackageTitle, R.string.labelPayCasualRate, R.string.labelBookNowPayLater).map { app.getString(it) }
        // Rows are compared in order against the three offer titles.
        assertEquals(offers, (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
        // Row 2 is Book Now Pay Later. Its button also carries the id payCasualRate, which every
        // row of this sheet uses.
        rows.getChildAt(2).findViewById<View>(R.id.payCasualRate).tap()
        waitUntil { myBookings().any { it.sessionName == "Technique Check 30 min" && it.startTime == "09:00:00" } }
        // single() also requires that the booking produced exactly one billing entry for this
        // session.
        val owed = runBlocking { repository.getBillingHistory(clientID, "2000-01-01", tomorrow.toString()).body()!!.data }
            .single { it.description == "Technique Check 30 min" }
        // Nothing was paid, so the entry stays Outstanding.
        assertEquals("Outstanding", owed.status)
    }

    @Test
    fun theCasualRateOfAPrivateSessionIsPaidAtTheCheckout() {
        val review = bookPersonalTrainingTomorrowAtFive(launchSignedIn()) // the member holds no personal-training credits
        val rows = sheetList(review, R.id.selectPaymentMethodRecyclerView)
        // single() fails unless exactly one row carries the casual-rate title.
        val casual = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.name).text == app.getString(R.string.labelPayCasualRate) }
        assertEquals("$ 80.00", casual.findViewById<TextView>(R.id.casualValue).text.toString()) // the site's price format
        casual.findViewById<View>(R.id.payCasualRate).tap()
        // The casual-rate choice leads to a payment screen rather than booking at once.
        val pay = follow(review)
        waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE }
        // The payment screen shows the session as its title and the casual price as its total.
        assertEquals(listOf("Personal Training 60 min", "$ 80.00"), listOf(R.id.paymentTitle, R.id.totalAmountValue).map { pay.findViewById<TextView>(it).text.toString() })
        pay.findViewById<View>(R.id.btnBuy).tap()
        // The screen after payment carries the server's message in apiMessage. Only its start, the
        // session name and the ISO date, is compared.
        assertTrue(next(pay).getStringExtra("apiMessage")!!.startsWith("Personal Training 60 min booked on $tomorrow"))
        assertTrue(myBookings().any { it.sessionName == "Personal Training 60 min" && it.sessionDate == tomorrow.toString() && it.startTime == "17:00:00" })
        // The last billing entry must be 80.0, with 0.001 allowed for double rounding.
        assertEquals(80.0, runBlocking { repository.getBillingHistory(clientID, "2000-01-01", tomorrow.toString()).body()!!.data }.last().amount, 0.001)
    }

    @Test
    fun theSitesPoliciesAreAcceptedBeforeAPrivateSessionIsBooked() {
        val dashboard = launchSignedIn("casey@example.com", "Casey#2026") // has signed none of Riverside's policies
        // Casey's home is Pearl District: the Shop tab's Change picks Riverside.
        tab(dashboard, R.id.nav_shop)
        waitUntil { dashboard.findViewById<View>(R.id.change) != null }
        dashboard.findViewById<View>(R.id.change).tap()
        tapRow(follow(dashboard), "Solvilin Riverside")
        val review = bookPersonalTrainingTomorrowAtFive(dashboard)
        val policies = sheetList(review, R.id.policiesRecyclerView)
        // Accept comes from the same topmost dialog that holds the policy list.
        val accept = review.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<Button>(R.id.policyButtonAction)
        val boxes = (0 until policies.childCount).map { policies.getChildAt(it).findViewById<CheckBox>(R.id.policyCheckBox) }
        // Riverside asks this member for two policies.
        assertEquals(2, boxes.size)
        boxes[0].isChecked = true
        // With only one of the two boxes ticked, Accept stays disabled.
        assertFalse(accept.isEnabled)
        boxes[1].isChecked = true
        accept.tap()
        // then the credits are checked: Casey has none for it, so the payment sheet opens
        sheetList(review, R.id.selectPaymentMethodRecyclerView)
        // Uses execute(), a blocking call, where other queries use runBlocking. An empty list for
        // cl-3 at site-1 after accepting is what the test takes as the policies being signed.
        assertTrue(repository.getPrivatePolicies("cl-3", "site-1").execute().body()!!.data.isEmpty())
    }
}
