package com.solvilin.client

import android.os.Looper
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Shared by the tests: a fresh replacement server on 127.0.0.1 for each test, the base-URL setting
 * pointing the app at it, and a wait that runs the main looper while the app's calls go out.
 */
object TestSupport {

    const val EMAIL = "member@example.com"
    const val PASSWORD = "Member#2026"

    /** Starts a server from the seed and points the app's base URLs at it. */
    fun startServer(): StubServer {
        val server = StubServer.start(0)
        PreferenceHelper.defaultPrefs(OFSApplication.context)[PrefConstants.BASE_URL_HOST] =
            server.baseUrl().trimEnd('/')
        return server
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
