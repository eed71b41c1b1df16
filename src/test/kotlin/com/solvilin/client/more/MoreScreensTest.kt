package com.solvilin.client.more

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.signIn
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.PoliciesAndAgreementsActivity
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        signIn()
    }

    @After
    fun tearDown() = server.stop()

    private fun RecyclerView.row(i: Int): View = run { measure(0, 0); layout(0, 0, 1000, 4000); findViewHolderForAdapterPosition(i)!!.itemView }

    private fun loaded(screen: android.app.Activity, id: Int): RecyclerView {
        val list = screen.findViewById<RecyclerView>(id)
        TestSupport.waitUntil { list.adapter != null }
        return list
    }

    private fun openRating(): RateSessionActivity {
        val history = Robolectric.buildActivity(VisitHistoryActivity::class.java).setup().get()
        loaded(history, R.id.memberListRecyclerView).row(0).findViewById<Button>(R.id.btnRateSession).performClick()
        val intent = shadowOf(history).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(RateSessionActivity::class.java, intent).setup().get()
        loaded(screen, R.id.rateSessionRecyclerView)
        return screen
    }

    @Test
    fun rateAPastVisitFromTheHistory() {
        val screen = openRating()
        val question = screen.findViewById<RecyclerView>(R.id.rateSessionRecyclerView).row(0) as ViewGroup
        (question.getChildAt(1) as RatingBar).rating = 4f
        val send = screen.findViewById<Button>(R.id.btnSendFeedback)
        assertTrue(send.isEnabled)
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)) // past the send button's one-second tap guard
        send.performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Thank you for your feedback", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString())
        // the rating is stored: the visit no longer offers Rate
        val history = Robolectric.buildActivity(VisitHistoryActivity::class.java).setup().get()
        val row = loaded(history, R.id.memberListRecyclerView).row(0)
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
        val screen = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val webView = screen.findViewById<android.webkit.WebView>(R.id.webView)
        TestSupport.waitUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("How do I book a class?"))
    }

    @Test
    fun policiesAndAgreementsListsTheSignedOnes() {
        val screen = Robolectric.buildActivity(PoliciesAndAgreementsActivity::class.java).setup().get()
        val list = loaded(screen, R.id.rvPoliciesAndAgreements)
        val names = (0 until list.adapter!!.itemCount).map { ((list.row(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        assertTrue(names.containsAll(listOf("Club rules", "Cancellation policy")))
    }
}
