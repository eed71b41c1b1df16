/*
 * Covers the More tab's secondary screens: log out, the tab's list after leaving and coming back,
 * rating a visit from the history, Help, and policies. Each test signs in against a stub server of
 * its own instance. row lays a list out and returns the row's view, and loaded waits only for an
 * adapter. openRating chains the two to reach the rating screen from the first history row.
 * rateAPastVisitFromTheHistory changes server state and then reopens the history to see it.
 */
package com.solvilin.client.more

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.more
import com.solvilin.client.checkin.signIn
import com.solvilin.client.follow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import com.solvilin.client.tapRow
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.fragment.MoreFragment
import com.solvilin.client.view.fragment.NotificationsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    private val server: StubServer = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Measure spec 0 is UNSPECIFIED with size 0; layout then uses a 1000 by 4000 area so the
     * holder at i exists. A row below that height has no holder and the !! throws.
     */
    private fun RecyclerView.row(i: Int): View = run { measure(0, 0); layout(0, 0, 1000, 4000); findViewHolderForAdapterPosition(i)!!.itemView }

    /**
     * Only the adapter's presence is awaited, so a caller that needs a certain number of rows must
     * check that itself.
     */
    private fun loaded(screen: android.app.Activity, id: Int): RecyclerView {
        val list = screen.findViewById<RecyclerView>(id)
        TestSupport.waitUntil { list.adapter != null }
        return list
    }

    /** Rate on the latest visit of the history, as More → Visit History shows it. */
    private fun openRating(dashboard: BottomMenuTabsActivity = launchSignedIn()): RateSessionActivity {
        val history = more(dashboard, R.string.visitHistoryTitle)
        val rate = loaded(history, R.id.memberListRecyclerView).row(0).findViewById<Button>(R.id.btnRateSession)
        assertEquals(View.VISIBLE, rate.visibility) // the latest visit comes first, and it is not rated yet
        rate.performClick()
        val screen = follow(history) as RateSessionActivity
        loaded(screen, R.id.rateSessionRecyclerView)
        return screen
    }

    @Test
    fun logOutEndsTheSessionOnTheServer() {
        val dashboard = launchSignedIn()
        val token = PreferenceHelper.defaultPrefs(dashboard).getString("accessToken", null)
        more(dashboard, R.string.btnLogOut) // the landing screen
        // Calls the API directly with the token read before logging out, outside the app, so a 401
        // shows the server no longer accepts it and not just that the app dropped it.
        val call = URL(server.baseUrl() + "v2/client/futureBookings").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(401, call.responseCode)
    }

    @Test
    fun moreTabShowsEachEntryOnceAfterComingBack() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        val list = { (dashboard.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? MoreFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        TestSupport.waitUntil { (list()?.adapter as ConcatAdapter).adapters.size == 4 } // the banners and the entries
        // The row count, taken once all four parts are present, is the baseline for the return
        // trip.
        val rows = list()!!.adapter!!.itemCount
        tapRow(dashboard, dashboard.getString(R.string.notificationsTitle))
        TestSupport.waitUntil { dashboard.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is NotificationsFragment }
        dashboard.onBackPressed()
        TestSupport.waitUntil { list()?.adapter != null }
        // Both the part count and the row count must match after coming back, so entries added a
        // second time on return fail here.
        assertEquals(4, (list()!!.adapter as ConcatAdapter).adapters.size)
        assertEquals(rows, list()!!.adapter!!.itemCount)
    }

    @Test
    fun rateAPastVisitFromTheHistory() {
        val dashboard = launchSignedIn()
        val screen = openRating(dashboard)
        assertTrue(Regex("[A-Z][a-z]{2} \\d{2}, \\d{4}").matches(screen.findViewById<TextView>(R.id.date).text)) // the visit's date, e.g. "Dec 03, 2026"
        assertEquals("07:00 am", screen.findViewById<TextView>(R.id.time).text.toString()) // the visit's time as the member's 12-hour setting shows it
        val question = screen.findViewById<RecyclerView>(R.id.rateSessionRecyclerView).row(0) as ViewGroup
        (question.getChildAt(1) as RatingBar).rating = 4f
        val send = screen.findViewById<Button>(R.id.btnSendFeedback)
        assertTrue(send.isEnabled)
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)) // past the send button's one-second tap guard
        send.performClick()
        // Waits for a dialog whose view holds messageText, because an earlier dialog may still be
        // the latest one.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageText) != null }
        assertEquals("Thank you for your feedback", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString())
        // the rating is stored: the visit no longer offers Rate
        val history = more(dashboard, R.string.visitHistoryTitle)
        val row = loaded(history, R.id.memberListRecyclerView).row(0)
        // A rated visit hides Rate and shows the received feedback layout in its place.
        assertEquals(View.GONE, row.findViewById<Button>(R.id.btnRateSession).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.receivedFeedbackLayout).visibility)
    }

    @Test
    fun sendStaysDisabledWithNoAnswer() {
        val screen = openRating()
        val question = screen.findViewById<RecyclerView>(R.id.rateSessionRecyclerView).row(0) as ViewGroup
        (question.getChildAt(1) as RatingBar).rating = 0f
        assertFalse(screen.findViewById<Button>(R.id.btnSendFeedback).isEnabled)
    }

    @Test
    fun helpShowsTheFaq() {
        signIn()
        val screen = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val webView = screen.findViewById<android.webkit.WebView>(R.id.webView)
        // The FAQ arrives through loadDataWithBaseURL, so the shadow's record of that call stays
        // null until the content has loaded.
        TestSupport.waitUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("How do I book a class?"))
    }

    @Test
    fun policiesAndAgreementsOpenTheSignedTexts() {
        val screen = more(launchSignedIn(), R.string.policiesAgreementTitle)
        val list = loaded(screen, R.id.rvPoliciesAndAgreements)
        // Reads the first child's text of every row through row, which lays the list out first, so
        // each listed name is collected.
        val names = (0 until list.adapter!!.itemCount).map { ((list.row(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        assertTrue(names.containsAll(listOf("Club rules", "Cancellation policy", "Unlimited Monthly Membership")))
        // Each pair is a row to tap and a phrase that the text it opens must contain; one is a
        // club policy and the other a membership agreement.
        for ((row, text) in listOf("Club rules" to "wipe down equipment", "Unlimited Monthly Membership" to "I agree to pay the monthly fee")) {
            tapRow(screen, row)
            val webView = follow(screen).findViewById<android.webkit.WebView>(R.id.webView)
            // The null-safe chain keeps waiting while nothing has been loaded into the web view
            // yet.
            TestSupport.waitUntil { shadowOf(webView).lastLoadDataWithBaseURL?.data?.contains(text) == true }
        }
    }
}
