/*
 * Tests contactless check-in under Robolectric, from the scanned code to the server's records.
 * checkIn opens the scanner from the More tab and answers its pending request with the scanned
 * text. It then follows to the check-in screen, where the tests answer questions or tick policies
 * before tapping Check In. The outcome is read from the status screen that the check-in screen
 * starts, whose checkInStatus extra is true on success. The More tab's visit history or policies
 * list then confirms what the server recorded. Each test gets its own stub server, so visit counts
 * start from the seed's three.
 */
package com.solvilin.client.checkin

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.ContactLessCheckInActivity
import com.solvilin.client.view.activity.ContactLessCheckInStatusActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.fragment.CheckInType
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

@RunWith(RobolectricTestRunner::class)
class ContactLessCheckInTest {
    /**
     * One server per test instance, stopped by tearDown after each test.
     */
    private val server: StubServer = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    /** Plays the camera scanner: hands QRCodeScanActivity the scanned text; returns the screen it opens. */
    private fun scan(text: String, checkInType: String): Intent {
        val scanner = Robolectric.buildActivity(
            QRCodeScanActivity::class.java,
            Intent(OFSApplication.context, QRCodeScanActivity::class.java).putExtra("checkInType", checkInType)
        ).setup().get()
        // Answers the request the scanner started for a result, with RESULT_OK and the text under
        // SCAN_RESULT.
        shadowOf(scanner).receiveResult(
            shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", text)
        )
        return shadowOf(scanner).nextStartedActivity.also {
            // the scanner's own start (CaptureActivity) stays queued: drop it so a later wait sees only new screens
            shadowOf(scanner).clearNextStartedActivities()
        }
    }

    /** More → Check In on [dashboard], the camera reading [site]: the check-in screen that opens. */
    private fun checkIn(dashboard: BottomMenuTabsActivity, site: String): ContactLessCheckInActivity {
        // The More tab's Check In entry opens the scanner screen.
        val scanner = more(dashboard, R.string.checkInTitle)
        shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", site))
        // The scanner must finish once it has passed the result on. Its queued starts are cleared
        // so later follow calls see only new screens.
        return (follow(scanner) as ContactLessCheckInActivity).also { shadowOf(scanner).clearNextStartedActivities(); assertTrue(scanner.isFinishing) }
    }

    private fun checkInScreen(intent: Intent) = Robolectric.buildActivity(ContactLessCheckInActivity::class.java, intent).setup().get()

    /**
     * Laid out by hand at 1000x4000 so row i has a bound view holder; the !! fails the test if it
     * still isn't bound.
     */
    private fun RecyclerView.row(i: Int) = run { measure(0, 0); layout(0, 0, 1000, 4000); findViewHolderForAdapterPosition(i)!!.itemView }

    private fun answer(screen: ContactLessCheckInActivity, question: Int, option: String) {
        // Each question row is a ViewGroup whose second child is the RadioGroup of answers.
        val group = (screen.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckin).row(question) as android.view.ViewGroup).getChildAt(1) as RadioGroup
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == option }.performClick()
    }

    private fun statusOf(screen: ContactLessCheckInActivity): Intent {
        // Waits until the check-in screen has started something, then takes that intent off the
        // queue.
        TestSupport.waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
    }

    /** Answers site-1's questions so that the member may enter, and taps Check In. */
    private fun answerAndCheckIn(screen: ContactLessCheckInActivity) {
        TestSupport.waitUntil { screen.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckin).adapter != null }
        answer(screen, 0, "no")
        answer(screen, 1, "yes")
        val button = screen.findViewById<android.widget.Button>(R.id.btnCheckIn)
        // Check In is enabled only once both questions have an allowed answer.
        assertTrue(button.isEnabled)
        button.performClick()
    }

    @Test
    fun scanAnswerAndCheckInIsRecorded() {
        val dashboard = launchSignedIn()
        val screen = checkIn(dashboard, "site-1")
        answerAndCheckIn(screen)
        val status = statusOf(screen)
        assertEquals(ContactLessCheckInStatusActivity::class.java.name, status.component!!.className)
        // The default of false means a missing extra counts as a failure.
        assertTrue(status.getBooleanExtra("checkInStatus", false))
        // the platform recorded the visit: the visit history shows today's contactless check-in
        val list = more(dashboard, R.string.visitHistoryTitle).findViewById<RecyclerView>(R.id.memberListRecyclerView)
        TestSupport.waitUntil { list.adapter != null }
        assertEquals(4, list.adapter!!.itemCount) // the seed's three visits of the last year and this one
        // a second check-in there the same day is a re-entry, which site-1 refuses with the platform's reason
        val again = checkIn(dashboard, "site-1")
        // texts reads the whole decor view, so the refusal may appear anywhere on the screen.
        TestSupport.waitUntil { texts(again.window.decorView).contains("You have already checked in at Solvilin Riverside today") }
        // a scanned link to site-2 is a first check-in there: its policies are shown
        val link = checkIn(dashboard, "https://example.app.link/checkin/site-2")
        // A full link is accepted as well as a bare site ID. The policies list gaining an adapter
        // shows that site-2's policies have loaded.
        TestSupport.waitUntil { link.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckinPolicies).adapter != null }
    }

    @Test
    fun blockingAnswerLeadsToTheFailedStatusWithoutPosting() {
        val dashboard = launchSignedIn()
        val screen = checkIn(dashboard, "site-1")
        TestSupport.waitUntil { screen.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckin).adapter != null }
        val button = screen.findViewById<android.widget.Button>(R.id.btnCheckIn)
        answer(screen, 0, "yes")
        assertFalse(button.isEnabled) // the second question is still open
        answer(screen, 1, "no")
        // With a blocking answer, the button reads Continue instead of Check In.
        assertEquals(screen.getString(R.string.btnCheckinContinue), button.text.toString())
        button.performClick()
        // Read without statusOf's wait, so the click must already have started the status screen.
        val status = shadowOf(screen).nextStartedActivity
        // The default of true means a missing extra counts as success and fails this check.
        assertFalse(status.getBooleanExtra("checkInStatus", true))
        val list = more(dashboard, R.string.visitHistoryTitle).findViewById<RecyclerView>(R.id.memberListRecyclerView)
        TestSupport.waitUntil { list.adapter != null }
        assertEquals(3, list.adapter!!.itemCount) // nothing was posted: the seed's three visits
    }

    @Test
    fun policiesMustBeAcceptedAndAreThenSigned() {
        // site-2 asks no questions but has a policy the member has not signed
        val dashboard = launchSignedIn()
        val screen = checkIn(dashboard, "site-2")
        val policies = screen.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckinPolicies)
        TestSupport.waitUntil { policies.adapter != null }
        val button = screen.findViewById<android.widget.Button>(R.id.btnCheckIn)
        assertFalse(button.isEnabled)
        // With no questions, the button keeps its Check In label but stays disabled until the
        // policy is ticked.
        assertEquals(screen.getString(R.string.btnCheckin), button.text.toString())
        // The policy row itself is the CheckBox.
        val box = policies.row(0) as CheckBox
        box.performClick()
        assertTrue(button.isEnabled)
        box.performClick()
        assertFalse(button.isEnabled) // unticked again
        box.performClick()
        button.performClick()
        // Ticking the box again before the click leaves it checked, so the check-in goes through.
        assertTrue(statusOf(screen).getBooleanExtra("checkInStatus", false))
        val list = more(dashboard, R.string.policiesAgreementTitle).findViewById<RecyclerView>(R.id.rvPoliciesAndAgreements)
        TestSupport.waitUntil { list.adapter != null }
        assertEquals(4, list.adapter!!.itemCount) // the two signed policies, the package agreement and site-2's policy
        // a check-in at site-2 leaves site-1's first of the day open
        val other = checkIn(dashboard, "site-1")
        answerAndCheckIn(other)
        assertTrue(statusOf(other).getBooleanExtra("checkInStatus", false))
    }
}
