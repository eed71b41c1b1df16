/*
 * Covers app start under Robolectric: the launcher with and without cached settings, the sign-in
 * form, the not-authorised dialog, deep link routing, and the links from the home tab, the More
 * tab and the notifications list. Each test instance starts a StubServer, and tearDown stops it.
 * State passes between steps through the default SharedPreferences (settingsResponse, accessToken,
 * notifications, pendingPolicies, baseUrlHost), which tests seed with commit before building an
 * activity. Each test builds a screen with buildActivity(...).setup(), reads with next the Intent
 * it started, checks that Intent's class name and then builds the next screen from it.
 */
package com.solvilin.client.start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.next
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.NavigateActivity
import com.solvilin.client.view.activity.NotificationsDetailsActivity
import com.solvilin.client.view.activity.ParseDeepLinkActivity
import com.solvilin.client.view.activity.PoliciesActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

/** The launcher, sign-in, the 401 log-out, a deep link and the dashboard's links. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val server: StubServer = TestSupport.startServer()
    /**
     * A getter, so every read fetches the preferences again through OFSApplication.context instead
     * of holding one instance.
     */
    private val prefs get() = PreferenceHelper.defaultPrefs(OFSApplication.context)

    @After fun tearDown() = server.stop()

    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /**
     * Builds a fresh landing screen, fills both fields and clicks login; callers then poll the
     * returned activity for a message or read the Intent it started. email defaults to
     * TestSupport.EMAIL, so most callers pass only the password.
     */
    private fun signIn(password: String, email: String = TestSupport.EMAIL): LandingActivity {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        landing.findViewById<EditText>(R.id.emailEditText).setText(email)
        landing.findViewById<EditText>(R.id.passwordEditText).setText(password)
        landing.findViewById<View>(R.id.btnLogin).performClick()
        return landing
    }

    /**
     * tab is a string resource id such as R.string.tabHome; its text goes in the reload_screen
     * extra, which these tests rely on to choose the tab that opens.
     */
    private fun tabs(tab: Int) = Robolectric.buildActivity(
        BottomMenuTabsActivity::class.java, Intent().putExtra("reload_screen", OFSApplication.getContext().getString(tab))
    ).setup().get()

    /** Clicks the row of the tab's list whose text contains [title]. */
    private fun clickRow(activity: Activity, title: String) {
        // The block yields true only when a matching row was found and clicked, so the wait ends
        // only after the click.
        TestSupport.waitUntil {
            // Uses recyclerView when the screen has one, else revRecentArticleList; if neither
            // exists, list is null and the next line throws.
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: activity.findViewById(R.id.revRecentArticleList)
            // Measures and lays out again on every try, so rows bound since the last try become
            // children that can be searched.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(title) } }?.performClick() != null
        }
    }

    @Test fun launcherWithoutCachedSettingsFetchesThemAndOpensTheDashboard() {
        val navigate = Robolectric.buildActivity(NavigateActivity::class.java).setup().get()
        assertEquals(BottomMenuTabsActivity::class.java.name, next(navigate).component?.className)
        // The fetched primary colour is applied to ColorHelper, and the whole response is saved
        // under settingsResponse for later launches.
        assertEquals("#2E7D6B", ColorHelper.primaryColor)
        assertTrue(prefs.getString("settingsResponse", null)!!.contains("#2E7D6B"))
    }

    @Test fun launcherWithCachedSettingsUsesTheirColours() {
        // Seeding settingsResponse before the build makes the launcher take its colours from the
        // cache: #123456 differs from the fetched #2E7D6B, so the assertion shows which source was
        // used.
        prefs.edit().putString(
            "settingsResponse",
            """{"primaryColor":"#123456","primaryTextColor":"#000000","secondaryColor":"#654321","secondaryTextColor":"#FFFFFF","backgroundColor":"#FFFFFF"}"""
        ).commit()
        val navigate = Robolectric.buildActivity(NavigateActivity::class.java).setup().get()
        assertEquals("#123456", ColorHelper.primaryColor)
        assertEquals(BottomMenuTabsActivity::class.java.name, next(navigate).component?.className)
    }

    @Test fun aWrongPasswordIsRefusedWithThePlatformsMessage() {
        val landing = signIn("wrong")
        TestSupport.waitUntil { shows(landing, "The email or password is wrong") }
        // A refused sign-in leaves no accessToken saved.
        assertNull(prefs.getString("accessToken", null))
    }

    @Test fun anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        // The empty password is caught on the form: the enterPassword message appears and nothing
        // is sent.
        val landing = signIn("")
        TestSupport.waitUntil { shows(landing, landing.getString(R.string.enterPassword)) }
        // nextStartedActivity is null when no activity has been started, so the form did not move
        // on.
        assertNull(shadowOf(landing).nextStartedActivity)
    }

    @Test fun signInLeadsToTheDashboardWhoseCallsAreAuthorised() {
        // A successful sign-in starts NavigateActivity, not the dashboard itself; the test builds
        // NavigateActivity from that Intent to follow the chain.
        val navigateIntent = next(signIn(TestSupport.PASSWORD))
        assertEquals(NavigateActivity::class.java.name, navigateIntent.component?.className)
        val navigate = Robolectric.buildActivity(NavigateActivity::class.java, navigateIntent).setup().get()
        assertEquals(BottomMenuTabsActivity::class.java.name, next(navigate).component?.className)
        val dashboard = tabs(R.string.tabMyBookings)
        // itemCount ?: 0 treats a missing adapter as no rows, so the wait goes on until bookings
        // are bound.
        TestSupport.waitUntil { (dashboard.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
    }

    @Test fun aNotAuthorisedAnswerLandsOnSignIn() {
        // This test never signs in, and Robolectric gives each test a fresh application, so no
        // token is saved and the bookings call gets the not-authorised answer.
        val dashboard = tabs(R.string.tabMyBookings)
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Pressing the dialog's positive button is what starts the sign-in screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LandingActivity::class.java.name, next(dashboard).component?.className)
        // The server host is still stored after the log-out.
        assertTrue(prefs.getString("baseUrlHost", null) != null)
    }

    @Test fun aPackageLinkOpensThePackage() {
        // Lists the activities that the manifest lets handle a browsable VIEW of link.
        fun handlers(link: String) = OFSApplication.context!!.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), 0)
        // Android hands the app the links on its link host only
        assertTrue(handlers("https://example.com/package/pk-unlimited").isEmpty())
        // single() also fails if more than one activity claims the link.
        assertEquals(ParseDeepLinkActivity::class.java.name, handlers("https://example.app.link/package/pk-unlimited").single().activityInfo.name)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.app.link/package/pk-unlimited"))
        val parse = Robolectric.buildActivity(ParseDeepLinkActivity::class.java, link).setup().get()
        val opened = next(parse)
        assertEquals(BuyPackageDetailActivity::class.java.name, opened.component?.className)
        assertEquals("pk-unlimited", opened.getStringExtra("packageID"))
        // The parse activity finishes itself once it has forwarded the link.
        assertTrue(parse.isFinishing)
    }

    @Test fun aHeadlineOpensItsLink() {
        val dashboard = tabs(R.string.tabHome)
        // "Rhythm Cycle" is the text of a home list row, and its link leads to the package list.
        clickRow(dashboard, "Rhythm Cycle")
        assertEquals(BuyPackageActivity::class.java.name, next(dashboard).component?.className)
    }

    @Test fun aMoreBannerOpensItsLink() {
        val dashboard = tabs(R.string.tabMore)
        clickRow(dashboard, "Give a gift card")
        assertEquals(RedeemGiftCardActivity::class.java.name, next(dashboard).component?.className)
    }

    @Test fun aNotificationOpensItsDetails() {
        // An empty pushType makes the notification open its details screen instead of following a
        // link.
        prefs.edit().putString("notifications", """[{"title":"Class moved","message":"Yoga starts at 7:30","pushType":""}]""").commit()
        val dashboard = tabs(R.string.tabMore)
        clickRow(dashboard, dashboard.getString(R.string.notificationsTitle))
        clickRow(dashboard, "Class moved")
        val opened = next(dashboard)
        assertEquals(NotificationsDetailsActivity::class.java.name, opened.component?.className)
        val details = Robolectric.buildActivity(NotificationsDetailsActivity::class.java, opened).setup().get()
        // Passes only if the details list shows the message, since clickRow waits until it finds
        // and clicks that row.
        clickRow(details, "Yoga starts at 7:30")
    }
    @Test fun pendingPoliciesAreAcceptedBeforeTheDashboard() {
        // Signs in with the second account first, then seeds pendingPolicies, so the policy is
        // read when NavigateActivity is built, not during sign-in.
        val navigateIntent = next(signIn("Casey#2026", "casey@example.com"))
        prefs.edit().putString("pendingPolicies", """[{"policyID":"po-1","policyName":"Club rules","siteID":"site-1"}]""").commit()
        val gate = next(Robolectric.buildActivity(NavigateActivity::class.java, navigateIntent).setup().get())
        // With a policy pending, the launcher starts PoliciesActivity instead of the dashboard.
        assertEquals(PoliciesActivity::class.java.name, gate.component?.className)
        val policies = Robolectric.buildActivity(PoliciesActivity::class.java, gate).setup().get()
        assertTrue(shows(policies, "Club rules"))
        policies.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(NavigateActivity::class.java.name, next(policies).component?.className)
        // Accepting removes the pending list from preferences.
        assertNull(prefs.getString("pendingPolicies", null))
    }

    @Test fun everyTabAndMoreEntryOpensAfterSignIn() {
        val dashboard = launchSignedIn()
        val nav = dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
        // Selects each bottom item in turn; nav_home comes last, so the dashboard ends on the home
        // tab.
        for (item in listOf(R.id.nav_session, R.id.nav_my_bookings, R.id.nav_shop, R.id.nav_more, R.id.nav_home)) {
            nav.selectedItemId = item
            TestSupport.waitUntil { true }
        }
        val entries = listOf(
            R.string.myPackagesTitle, R.string.billingInformationTitle, R.string.billingHistoryTitle, R.string.visitHistoryTitle,
            R.string.linkedAccountsTitle, R.string.policiesAgreementTitle, R.string.helpTitle, R.string.profileTitle,
            R.string.checkInTitle, R.string.labelPerformanceTracking, R.string.btnLogOut
        )
        for (entry in entries) {
            // The More tab is selected again before each entry, because the previous click may
            // have left another list showing.
            nav.selectedItemId = R.id.nav_more
            clickRow(dashboard, dashboard.getString(entry))
            val opened = next(dashboard)
            // Builds whatever activity the row started, by its class name, and runs setup; the
            // loop passes as long as no screen throws while it is created and resumed.
            Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup()
        }
    }
}
