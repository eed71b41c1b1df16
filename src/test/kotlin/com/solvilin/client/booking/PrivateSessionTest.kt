package com.solvilin.client.booking

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.kizitonwose.calendarview.CalendarView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.tap
import com.solvilin.client.view.activity.PrivateReviewBookingActivity
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.PrivateSessionTypeFragment
import com.solvilin.client.view.fragment.PrivateTimeSlotFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The private-session steps (type, instructor, date and slot, confirm) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PrivateSessionTest {

    /** Stands in for the tab that hosts the private-session fragments. */
    class Host : AppCompatActivity(), IsProgressLoadingListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PrivateSessionTypeFragment.newInstance("Private")).commitNow()
        }

        override fun isProgressLoading(isLoading: Boolean) {}
    }

    private val server: StubServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    private fun RecyclerView.clickRow(position: Int) {
        waitUntil { (adapter?.itemCount ?: 0) > position }
        measure(0, 0); layout(0, 0, 1080, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    @Test
    fun requestAPrivateSessionWithAnInstructorAndSlot() {
        login()
        // The chosen location, as the site picker stores it.
        PreferenceHelper.defaultPrefs(OFSApplication.context).edit().putString("recentSiteID", "site-1").commit()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.findViewById<RecyclerView>(R.id.rvPrivateSessionsList).clickRow(0)
        host.findViewById<Button>(R.id.btnextButton).tap()
        waitUntil { host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList) != null }
        host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList).clickRow(1)
        host.findViewById<Button>(R.id.btNextButton).tap()
        waitUntil { host.findViewById<LinearLayout>(R.id.eveningSlotLayout) != null }
        val slots = listOf(R.id.morningSlotLayout, R.id.afterNoonSlotLayout, R.id.eveningSlotLayout).map { host.findViewById<LinearLayout>(it) }
        waitUntil { slots.any { it.childCount > 0 } }
        val slot = slots.first { it.childCount > 0 }.getChildAt(0).findViewById<Button>(R.id.btnSlots)
        slot.tap()
        host.findViewById<Button>(R.id.btnNextButton).tap()
        // the review screen gets the type, instructor and slot chosen in the three steps
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PrivateReviewBookingActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("privateSessionTypeInfo")!!.isNotEmpty() && started.getStringExtra("instructorInfoData")!!.isNotEmpty())
        assertTrue(started.getStringExtra("slotDuration")!!.startsWith(slot.text.toString()))
    }

    /** Hosts the date-and-slot step; the intent's extras are its arguments. */
    class SlotHost : AppCompatActivity(), IsProgressLoadingListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PrivateTimeSlotFragment().apply { arguments = intent.extras }).commitNow()
        }

        override fun isProgressLoading(isLoading: Boolean) {}
    }

    private val app get() = OFSApplication.context as android.app.Application
    private val repository get() = RepositoryProvider.provideGetRepository(app)
    private val date = LocalDate.now().plusDays(2).toString()

    /** The type and instructor in-3 as the earlier steps pass them on. */
    private fun choice(templateID: String): Intent = runBlocking {
        val type = repository.getPrivateSessionTypeList("site-1", "").body()!!.data.first { it.templateID == templateID }
        val instructor = repository.getPrivateInstructorsList(templateID).body()!!.data.first { it.instructorID == "in-3" }
        Intent().putExtra("privateSessionTypeInfo", Gson().toJson(type)).putExtra("instructorInfoData", Gson().toJson(instructor))
            .putExtra("anyAvailableInstructor", "false")
    }

    /** The review screen as PrivateTimeSlotFragment's Next opens it, once its policies have loaded. */
    private fun review(templateID: String, slot: String): AppCompatActivity {
        val intent = choice(templateID).setClass(app, PrivateReviewBookingActivity::class.java).putExtra("selectedDate", date).putExtra("slotDuration", slot)
        val review = Robolectric.buildActivity(PrivateReviewBookingActivity::class.java, intent).setup().get()
        waitUntil { review.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return review
    }

    private fun sheetList(activity: AppCompatActivity, id: Int): RecyclerView {
        waitUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.findViewById<View>(id) != null } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        return list
    }

    private fun myBookings() = runBlocking {
        repository.getMyBookings(PreferenceHelper.defaultPrefs(app).getString("clientID", "")).body()!!.data
    }

    @Test
    fun confirmAPrivateSessionWithCreditsThenPayLater() {
        login("jordan@example.com", "Jordan#2026")
        // Jordan's PT pack has one credit left: the 60-minute session takes it, no sheet.
        review("pt-60", "05:00 PM - 6:00 pm").findViewById<Button>(R.id.btnConfirmAndBook).tap()
        waitUntil { myBookings().any { it.sessionName == "Personal Training 60 min" && it.sessionDate == date && it.startTime == "17:00:00" } }
        // None left for the 30-minute check, which needs no payment up front.
        val second = review("pt-30", "09:00 AM - 9:30 am")
        second.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        val rows = sheetList(second, R.id.selectPaymentMethodRecyclerView)
        val offers = listOf(R.string.noCreditBuyPackageTitle, R.string.labelPayCasualRate, R.string.labelBookNowPayLater).map { app.getString(it) }
        assertEquals(offers, (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
        rows.getChildAt(2).findViewById<View>(R.id.payCasualRate).tap()
        waitUntil { myBookings().any { it.sessionName == "Technique Check 30 min" && it.startTime == "09:00:00" } }
        val owed = runBlocking { repository.getBillingHistory(PreferenceHelper.defaultPrefs(app).getString("clientID", ""), "2000-01-01", date).body()!!.data }
            .single { it.description == "Technique Check 30 min" }
        assertEquals("Outstanding", owed.status)
    }

    @Test
    fun theSitesPoliciesAreAcceptedBeforeAPrivateSessionIsBooked() {
        login("casey@example.com", "Casey#2026") // has signed none of Riverside's policies
        PreferenceHelper.defaultPrefs(app).edit().putString("recentSiteID", "site-1").commit()
        val review = review("pt-60", "05:00 PM - 6:00 pm")
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        val policies = sheetList(review, R.id.policiesRecyclerView)
        val accept = review.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.findViewById<Button>(R.id.policyButtonAction)
        val boxes = (0 until policies.childCount).map { policies.getChildAt(it).findViewById<CheckBox>(R.id.policyCheckBox) }
        assertEquals(2, boxes.size)
        boxes[0].isChecked = true
        assertFalse(accept.isEnabled)
        boxes[1].isChecked = true
        accept.tap()
        // then the credits are checked: Casey has none for it, so the payment sheet opens
        sheetList(review, R.id.selectPaymentMethodRecyclerView)
        assertTrue(repository.getPrivatePolicies("cl-3", "site-1").execute().body()!!.data.isEmpty())
    }

    /** A day's cell: months are items, the first one's rows start on the Sunday before the 1st. */
    private fun CalendarView.cell(day: LocalDate): View? {
        val month = maxOf(0, ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(day)).toInt())
        val first = YearMonth.now().plusMonths(month.toLong()).atDay(1)
        val index = ChronoUnit.DAYS.between(if (month == 0) first.minusDays((first.dayOfWeek.value % 7).toLong()) else first, day).toInt()
        val weeks = findViewHolderForAdapterPosition(month)?.itemView as? ViewGroup ?: return null
        return if (index < 0) null else (weeks.getChildAt(index / 7) as? ViewGroup)?.getChildAt(index % 7)
    }

    @Test
    fun slotsFallIntoTheirPartOfDayAndOnlyDaysFromTodayCanBePicked() {
        login(TestSupport.EMAIL, TestSupport.PASSWORD)
        val host = Robolectric.buildActivity(SlotHost::class.java, choice("pt-60").setClass(app, SlotHost::class.java)).setup().get()
        waitUntil { host.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        val calendar = host.findViewById<CalendarView>(R.id.exSevenCalendar)
        calendar.measure(0, 0); calendar.layout(0, 0, 1080, 1600)
        val tomorrow = LocalDate.now().plusDays(1)
        calendar.cell(tomorrow)!!.tap()
        val parts = listOf(R.id.morningSlotLayout, R.id.afterNoonSlotLayout, R.id.eveningSlotLayout).map { host.findViewById<LinearLayout>(it) }
        // 7 and 8 am | 12 pm | 5 pm (the evening starts there) and 6 pm
        waitUntil { parts.map { it.childCount } == listOf(2, 1, 2) }
        val next = host.findViewById<Button>(R.id.btnNextButton)
        assertFalse(next.isEnabled)
        parts[2].getChildAt(0).findViewById<Button>(R.id.btnSlots).tap()
        assertTrue(next.isEnabled)
        calendar.cell(LocalDate.now().minusDays(1))?.tap() // a past day: ignored, the choice stays
        assertTrue(next.isEnabled)
        next.tap()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(tomorrow.toString(), started.getStringExtra("selectedDate"))
        assertEquals("05:00 PM - 6:00 pm", started.getStringExtra("slotDuration"))
    }
}
