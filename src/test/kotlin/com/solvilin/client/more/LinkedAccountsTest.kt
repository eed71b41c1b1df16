package com.solvilin.client.more

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import com.solvilin.client.tapRow
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LinkedAccountsTest {
    private val server: StubServer = TestSupport.startServer()

    @After fun tearDown() = server.stop()

    @Test fun unlinkABuddy() {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_more)
        tapRow(dashboard, dashboard.getString(R.string.linkedAccountsTitle))
        val screen = follow(dashboard)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewLinkedAccounts)
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val header = screen.findViewById<TextView>(R.id.tvTitleList)
        assertEquals("Your linked buddies" to View.VISIBLE, header.text.toString() to header.visibility)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val row = list.getChildAt(0) as ViewGroup
        assertEquals("Jordan Lee", (row.getChildAt(0) as TextView).text.toString())
        (row.getChildAt(1) as Button).performClick()
        // the platform no longer links them: the list reloads empty
        val noData = screen.findViewById<View>(R.id.noInternetAndNoDataErrorLayout)
        TestSupport.waitUntil { noData.visibility == View.VISIBLE }
    }
}
