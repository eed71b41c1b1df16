/*
 * Gives the Robolectric tests their shared moves. Every waiting helper (next, sheet, tapRow,
 * tapText, launchSignedIn) rests on waitUntil, which drains the paused main looper until the
 * condition holds, so results posted from network threads reach the UI. Navigation never runs by
 * itself: next consumes the intent a screen started, and follow builds that activity and sets it
 * up, so one screen is followed at a time. The view helpers measure and lay out RecyclerViews by
 * hand so their rows are bound before being searched, and taps first advance the looper clock past
 * the app's single-click window. startServer must run before any screen makes a call, because the
 * base URL is written there.
 */
package com.solvilin.client

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import stubs.server.StubServer

/**
 * Shared by the tests: a fresh replacement server on 127.0.0.1 for each test, the base-URL setting
 * pointing the app at it, and a wait that runs the main looper while the app's calls go out.
 */
object TestSupport {

    /**
     * launchSignedIn and openSession use these credentials when no others are passed.
     */
    const val EMAIL = "member@example.com"
    const val PASSWORD = "Member#2026"

    /** Starts a server from the seed and points the app's base URLs at it. */
    fun startServer(): StubServer {
        // The address is read back from the running server through baseUrl() instead of being
        // fixed here.
        val server = StubServer.start(0)
        PreferenceHelper.defaultPrefs(OFSApplication.context)[PrefConstants.BASE_URL_HOST] =
            server.baseUrl().trimEnd('/')
        return server
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The deadline uses wall-clock time, while the looper's own clock moves only when tasks
        // are idled.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            // Runs every task already queued on the main looper, including callbacks that worker
            // threads posted. The sleep then gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more drain after the condition holds, so work posted together with the change that
        // satisfied it also runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** A tap, a second after the last one (the app's single-click listeners drop quicker ones). */
fun View.tap() {
    // Advancing the looper clock by 1100 ms keeps this tap more than a second from the one before
    // it on the app's clock.
    ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
    performClick()
}

/** Every text under [view], depth first. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Starts [type] with the intent its caller builds. */
fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()): A =
    Robolectric.buildActivity(type, intent.setClass(OFSApplication.context, type)).setup().get()

/** The next screen that [activity] starts, once it has started one. */
fun next(activity: Activity): Intent {
    // Only peeks while waiting, so the intent is not taken out until one exists.
    TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    // Taking the intent removes it, so the next call waits for the following screen.
    return shadowOf(activity).nextStartedActivity
}

/** The [T] sheet that [activity] shows, once its view is there. */
inline fun <reified T : DialogFragment> sheet(activity: AppCompatActivity): T {
    // The fragment counts only once it is added and its view exists, because the sheet's views are
    // built after its transaction runs.
    TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is T && it.isAdded && it.view != null } }
    // The most recently added fragment of that type is returned when several are present.
    return activity.supportFragmentManager.fragments.last { it is T } as T
}

/** Starts the screen that [activity] opens next, with the intent it built. */
fun follow(activity: Activity): Activity {
    val intent = next(activity)
    // The activity class comes from the explicit component of the intent. setup() drives it
    // through creation to resumed and visible before it is returned.
    return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
}

/** The device turned: [activity] is recreated as Android does, and its new instance returned. */
fun rotate(activity: Activity): Activity {
    // recreate() replaces the instance, and the old reference then points at a destroyed activity.
    activity.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    // The replacement instance is read from the controller that the old instance's shadow holds.
    return ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller").get()
}

/**
 * The app as a user starts it: the launcher icon, the dashboard, My Bookings, OK on the sign-in
 * prompt, the sign-in form, and the dashboard again, signed in.
 */
fun launchSignedIn(email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD): BottomMenuTabsActivity {
    val app = OFSApplication.context!!
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // Resolves the launcher activity through the package manager and takes the first match, as a
    // home screen would.
    launcher.setClassName(app, app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name)
    // The launcher screen's first started screen is the dashboard.
    val dashboard = follow(Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup().get())
    // Opening My Bookings while signed out raises the sign-in prompt that is awaited next.
    tab(dashboard, R.id.nav_my_bookings)
    TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    // OK on the prompt is what starts the sign-in screen that follow picks up.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    val landing = follow(dashboard)
    landing.findViewById<EditText>(R.id.emailEditText).setText(email)
    landing.findViewById<EditText>(R.id.passwordEditText).setText(password)
    landing.findViewById<View>(R.id.btnLogin).performClick()
    // The sign-in screen opens one screen, and that screen opens the dashboard. This is why follow
    // is applied twice.
    return follow(follow(landing)) as BottomMenuTabsActivity
}

/** Selects a tab of the dashboard's bottom navigation, as a tap on it does. */
fun tab(dashboard: Activity, itemId: Int) {
    // Setting selectedItemId fires the item-selected listener, just as a tap on the item does.
    dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = itemId
    // Drains the looper so the tab's fragment transaction and its first calls run.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the row of a list on [activity]'s screen whose texts hold [text], once it is there. */
fun tapRow(activity: Activity, text: String) {
    var row: View? = null
    TestSupport.waitUntil {
        // Each pass lays every list out 1080 by 6000 so rows that arrived since the last pass are
        // bound as children. measure(0, 0) passes unspecified specs.
        row = lists(activity.window.decorView).flatMap { list ->
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            (0 until list.childCount).map { list.getChildAt(it) }
        }.firstOrNull { texts(it).any { t -> t.contains(text) } }
        row != null
    }
    // row is set inside the waiting lambda, so it is never null once waitUntil returns.
    row!!.tap()
}

/** Taps [this] as a finger does: the nearest clickable view holding it takes the tap. */
fun View.touch() = generateSequence(this) { it.parent as? View }.first { it.isClickable }.tap()

/** Taps [text] under [root] as a finger does, once it is there (the lists laid out in full first). */
fun tapText(root: View, text: String) {
    var shown: View? = null
    TestSupport.waitUntil {
        // The root is given an exact width of 1080 and an unspecified height, so it measures to
        // its full content height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, 1080, root.measuredHeight)
        // Lists are laid out again after the root, because the root's layout would otherwise leave
        // them their own clipped size.
        lists(root).forEach { it.measure(0, 0); it.layout(0, 0, 1080, 6000) }
        // Matching here is exact text equality, unlike tapRow's substring match.
        shown = views(root).firstOrNull { it is TextView && it.text.toString() == text }
        shown != null
    }
    // touch walks up to the nearest clickable ancestor. If none exists, first() throws.
    shown!!.touch()
}

/**
 * Returns the view and all its descendants in pre-order, so outer views come before their
 * children.
 */
private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/**
 * Recursion stops at a RecyclerView, so lists nested inside a list's rows are not returned.
 */
private fun lists(view: View): List<RecyclerView> = when (view) {
    is RecyclerView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
    else -> emptyList()
}
