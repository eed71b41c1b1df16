/*
 * Drives signed-in member flows that start on the dashboard, under Robolectric and against a
 * StubServer. Each test gets the dashboard from launchSignedIn and reaches the screen under test
 * through the More tab or a tap. It then moves from screen to screen with follow, which returns an
 * Activity, and next, which returns the Intent started. The private helpers payDue, checkIn and
 * openNotification hold the navigation paths that several tests share. The literal values asserted
 * (row descriptions, card ending, result messages) must match the data the test fixtures serve.
 */
package com.solvilin.client.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.follow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.ContactLessCheckInActivity
import com.solvilin.client.view.callbacks.DoorCheckInListener
import com.solvilin.client.view.fragment.PtAuthBottomSheetsDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Outstanding payments, door check-in, re-entry and PT approval, each from the launcher. */
@RunWith(RobolectricTestRunner::class)
class LauncherJobsTest {

    /**
     * A new server for each test: JUnit builds a fresh LauncherJobsTest for every test method, so
     * each test starts its own server and tearDown stops it.
     */
    private val server: StubServer = TestSupport.startServer()

    @After fun tearDown() = server.stop()

    /**
     * True when any text collected under the window's decor view contains text as a substring, so
     * a fragment such as "Door opened at" matches a longer message.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /**
     * entry is a string resource id, not a view id: its text is the row label matched in the More
     * list, and the result is the Activity that follow gives for the screen that tap started.
     */
    private fun more(dashboard: Activity, entry: Int): Activity {
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(entry))
        return follow(dashboard)
    }

    /** More, Billing Information, its outstanding payments block, and the pay button of the row of [description]. */
    private fun payDue(dashboard: Activity, description: String): Activity {
        val billing = more(dashboard, R.string.billingInformationTitle)
        val block = billing.findViewById<View>(R.id.btnOutstandingPayments)
        // Waits for the outstanding payments block to become visible before tapping it, so the tap
        // goes to a shown view.
        waitUntil { block.visibility == View.VISIBLE }
        block.tap()
        val due = follow(billing)
        val list = due.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates its child rows only after measure and layout; measure(0, 0) is an
        // unspecified spec, and the 1080 by 4000 px layout gives a tall area so every row that
        // fits is bound and reachable by index.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { description in texts(it) }.findViewById<View>(R.id.btnBuy).tap()
        // Returns the payment screen only after its buy button is visible, so callers can read its
        // title and card views at once.
        return follow(due).also { pay -> waitUntil { pay.findViewById<View>(R.id.btnBuy).visibility == View.VISIBLE } }
    }

    @Test fun dueAndFailedPaymentsArePaidFromBillingInformation() {
        val dashboard = launchSignedIn()
        val outstanding = payDue(dashboard, "Towel hire")
        assertEquals(outstanding.getString(R.string.checkoutTitle), outstanding.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        // isShown needs the view and all its ancestors to be visible; endsWith checks only the
        // last four digits.
        assertTrue(outstanding.findViewById<TextView>(R.id.cardLastFourDigit).run { isShown && text.endsWith("4242") }) // the member's card
        outstanding.findViewById<View>(R.id.btnBuy).tap()
        // next gives the Intent that the buy tap started, and its apiMessage extra carries the
        // result text.
        assertEquals("Payment made", next(outstanding).getStringExtra("apiMessage"))
        // Jordan's failed payment is retried
        login("jordan@example.com", "Jordan#2026", "cl-2")
        // The same dashboard activity is reused after login, so payDue's More-tab navigation runs
        // on it again under the second account.
        val retry = payDue(dashboard, "10 Class Pack")
        // A retried failed payment shows the retry title in place of the checkout title; this is
        // how the two payment paths are told apart here.
        assertEquals(retry.getString(R.string.retryPayTitle), retry.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertFalse(retry.findViewById<View>(R.id.accountCreditLayout).isShown) // no account credit on a retry
        retry.findViewById<View>(R.id.btnBuy).tap()
        assertEquals("Payment made", next(retry).getStringExtra("apiMessage"))
    }

    @Test fun theHomeCheckInRecordsTheDoorUnlock() {
        val dashboard = launchSignedIn()
        dashboard.findViewById<View>(R.id.tvCheckIn).tap()
        // plays the door SDK, provisioned with the member's token: it reports the door unlocked
        val home = dashboard.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as Fragment
        // Waits until DoorSDKViewModel holds a token, so the unlock below is reported only after
        // provisioning.
        waitUntil { ViewModelProvider(home)[DoorSDKViewModel::class.java].altaTokenLiveData.value != null }
        (home as DoorCheckInListener).onUnlockSuccess(true)
        waitUntil { shows(dashboard, "Door opened at") }
    }

    /** More, Check In, and the camera scanner played: it reads [site]'s code. */
    private fun checkIn(dashboard: Activity, site: String): ContactLessCheckInActivity {
        val scanner = more(dashboard, R.string.checkInTitle)
        // Completes the scanner launch: it takes the Intent that was started for a result and
        // returns it with RESULT_OK and SCAN_RESULT set to site, as a finished scan would.
        shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", site))
        // opened is the Intent that the scan result makes the scanner screen start.
        val opened = next(scanner)
        shadowOf(scanner).clearNextStartedActivities() // the scanner's own start (CaptureActivity) is in the queue too
        // setup runs create, start and resume, so the check-in screen's views exist when the
        // caller reads them.
        return Robolectric.buildActivity(ContactLessCheckInActivity::class.java, opened).setup().get()
    }

    @Test fun aSecondCheckInTheSameDayIsAReEntry() {
        val dashboard = launchSignedIn()
        // Both check-ins scan "site-2", so the second one counts as a same-day re-entry at the
        // same site.
        val first = checkIn(dashboard, "site-2")
        val policies = first.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckinPolicies)
        // Waits for an adapter before measuring, because no rows can be laid out without one.
        waitUntil { policies.adapter != null }
        policies.measure(0, 0); policies.layout(0, 0, 1000, 4000)
        (policies.getChildAt(0) as CheckBox).performClick()
        first.findViewById<View>(R.id.btnCheckIn).performClick()
        // The default of false makes a missing checkInStatus extra fail the assertion.
        assertTrue(next(first).getBooleanExtra("checkInStatus", false))
        // back on the dashboard, the next check-in posts at once, with no questions or policies
        val again = checkIn(dashboard, "site-2")
        assertTrue(next(again).getBooleanExtra("checkInStatus", false))
        // A null adapter shows that the policies list was never filled on the re-entry.
        assertNull(again.findViewById<RecyclerView>(R.id.recyclerViewContactlessCheckinPolicies).adapter)
    }

    @Test fun aPtApprovalNotificationAsksForTheApproval() {
        val dashboard = launchSignedIn()
        // The link on the app's link host, with its ptAuth path and siteID and bookingID query,
        // goes into pushType; opening the notification must route to the PT approval.
        openNotification(dashboard, "Approve your PT session", "Your trainer checked you in",
            "https://example.app.link/ptAuth?siteID=site-1&bookingID=bk-11")
        // The cast fails if the notification tap opened any other activity.
        val asked = follow(dashboard) as BottomMenuTabsActivity
        // requireView throws if the approval sheet has no view.
        val view = sheet<PtAuthBottomSheetsDialogFragment>(asked).requireView()
        view.findViewById<View>(R.id.btnAcceptRequest).performClick()
        val message = view.findViewById<TextView>(R.id.message)
        // Waits for the accept answer to replace the message text with "Session approved".
        waitUntil { message.text.toString() == "Session approved" }
    }

    @Test fun aNotificationLinkToTheClubsWebsiteOpensInTheBrowser() {
        val dashboard = launchSignedIn()
        openNotification(dashboard, "New packages", "See them on our website", "https://solvilin.example/packages")
        // A link on another host is not handled in the app: the Intent started is a plain
        // ACTION_VIEW for the browser.
        assertEquals(Intent.ACTION_VIEW, next(dashboard).action)
    }

    /** The push service's part, a message left in the notifications list, then More → Notifications → the message. */
    private fun openNotification(dashboard: Activity, title: String, message: String, link: String) {
        // Writes the notifications list straight into the default preferences as JSON, skipping
        // push delivery. commit writes synchronously, so the list is stored before the More tab
        // reads it. The values are placed into the JSON as they are, so they must hold no quotes
        // or backslashes.
        PreferenceHelper.defaultPrefs(OFSApplication.context).edit().putString("notifications",
            """[{"title":"$title","message":"$message","pushType":"$link"}]"""
        ).commit()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.notificationsTitle))
        // The second tapRow finds the notification row by its title.
        tapRow(dashboard, title)
    }
}
