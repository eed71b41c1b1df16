/*
 * Exercises the linked accounts screen opened from More: unlinking the one linked account, and
 * recovering when the server was down as the screen opened. The server is a var because the second
 * test stops it and starts another on the same port. tearDown then stops whichever instance is
 * current.
 */
package com.solvilin.client.more

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.login
import com.solvilin.client.follow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.tapRow
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LinkedAccountsTest {
    private var server: StubServer = TestSupport.startServer()

    @After fun tearDown() = server.stop()

    @Test fun unlinkABuddy() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.linkedAccountsTitle))
        val screen = follow(dashboard)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewLinkedAccounts)
        // Waits for at least one row before reading the header, since the header is checked
        // together with the list.
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val header = screen.findViewById<TextView>(R.id.tvTitleList)
        // Text and visibility are compared as one pair, so a failure shows both at once.
        assertEquals("Your linked buddies" to View.VISIBLE, header.text.toString() to header.visibility)
        // Lays the list out on a 1000 by 4000 area so that getChildAt has rows to return; before
        // layout the list has no children.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Relies on the row's layout order: child 0 is the name and child 1 the unlink button.
        val row = list.getChildAt(0) as ViewGroup
        assertEquals("Jordan Lee", (row.getChildAt(0) as TextView).text.toString())
        (row.getChildAt(1) as Button).performClick()
        // the platform no longer links them: the list reloads empty
        val noData = screen.findViewById<View>(R.id.noInternetAndNoDataErrorLayout)
        TestSupport.waitUntil { noData.visibility == View.VISIBLE }
    }

    @Test fun theListShowsAfterTryAgainOnceTheServerIsBack() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.linkedAccountsTitle))
        // The port is kept so that the restarted server answers at the address the app already
        // calls.
        val port = server.port()
        server.stop() // the club's server is down when the screen opens
        val screen = follow(dashboard)
        val retry = screen.findViewById<Button>(R.id.btnTryagain)
        // Waiting for the retry button makes sure the failed load has finished before the server
        // comes back.
        TestSupport.waitUntil { retry.isShown }
        val token = { PreferenceHelper.defaultPrefs(screen).getString("accessToken", null) }
        val before = token()
        server = StubServer.start(port) // and back, with the member signed in again
        login()
        // The retry must run with the fresh sign-in's token, not the one stored before the
        // restart, so the test waits for the stored value to change.
        TestSupport.waitUntil { token() != before }
        retry.tap()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewLinkedAccounts)
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The list itself must be shown, not just filled, so the error layout has given way to it.
        assertTrue(list.isShown)
    }
}
