/*
 * Drives the app under Robolectric against stub servers, starting from the launcher activity and
 * following each activity start until none comes. Each activity is built and set up, settle then
 * drains the main looper until that activity starts another or five seconds pass, and the started
 * intent becomes the next one to build. Only the final activity is captured.
 */
package com.solvilin.client

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.io.File

/**
 * The program's start (README's start command): the replacement servers on 127.0.0.1, the
 * base-URL setting pointing at them, then the launcher activity from the manifest, as Android
 * starts it, and each activity it opens in turn. Saves a screenshot of the screen to
 * target/screens/ and prints its visible texts. It types and clicks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = StubServer.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            // commit writes synchronously, so the first activity already sees this host when it
            // reads preferences.
            PreferenceHelper.defaultPrefs(app).edit().putString(PrefConstants.BASE_URL_HOST, server.baseUrl()).commit()
            val launcher = app.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
            ).first().activityInfo
            var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher.name)
            var activity: Activity? = null
            // the host starts what each screen asks for, as Android would
            while (intent != null && intent.component != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<out Activity>
                // setup runs create, start and resume and makes the window visible, so the screen
                // is laid out before settle runs its calls.
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                println("started ${cls.simpleName}")
                // A null intent ends the loop, as does an intent without a component, which is
                // left unopened.
                intent = settle(activity)
            }
            screenshot(activity!!)
        } finally {
            server.stop()
        }
    }

    /** Lets the screen's calls finish; gives the next activity it starts, if any. */
    private fun settle(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Runs every task queued on the main looper, such as LiveData posts. The sleep below
            // gives background calls time to finish between passes.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each start is seen once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun screenshot(activity: Activity) {
        val views = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val dir = File("target/screens").apply { mkdirs() }
        views.forEachIndexed { i, view ->
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // An activity named X gives X.png and, for a showing dialog, X-dialog.png, so a later
            // run overwrites both.
            val file = File(dir, activity.javaClass.simpleName + (if (i > 0) "-dialog" else "") + ".png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot ${file.path}")
            texts(view).forEach { println("  $it") }
        }
    }

    /**
     * Children are walked in order and hidden subtrees are skipped. A TextView with empty text and
     * hint "Email" yields "[Email]", and blank entries are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text?.toString().orEmpty(), view.hint?.toString().orEmpty().let { if (view.text.isNullOrEmpty() && it.isNotEmpty()) "[$it]" else "" })
            .filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
