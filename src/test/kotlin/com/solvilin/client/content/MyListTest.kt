package com.solvilin.client.content

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** A tap a second after the last one, as the screens ignore quicker repeats (the clock starts near 0). */
internal fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
}

/** Lays a list out so that its rows exist, then taps a view of one row. */
internal fun clickInRow(rv: RecyclerView, position: Int, id: Int) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    tap(rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id))
}

@RunWith(RobolectricTestRunner::class)
class MyListTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { server = TestSupport.startServer() }
    @After fun tearDown() = server.stop()

    /** Home → My List, from the launcher. */
    private fun openMyList(): RecyclerView {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_home)
        tap(dashboard.findViewById(R.id.myListButton))
        val activity = follow(dashboard)
        val rv = activity.findViewById<RecyclerView>(R.id.rvMyList)
        TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) == 1 }
        val title = (rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, 0) }).itemView.findViewById<TextView>(R.id.title)
        assertEquals("Five mobility drills for desk days", title.text.toString())
        return rv
    }

    @Test fun markingDoneLeavesMyList() {
        val rv = openMyList()
        val before = rv.adapter
        clickInRow(rv, 0, R.id.btnMarkComplete)
        TestSupport.waitUntil { rv.adapter !== before }
        assertEquals(0, rv.adapter!!.itemCount)
    }

    @Test fun removingLeavesMyList() {
        val rv = openMyList()
        clickInRow(rv, 0, R.id.btnRemove)
        val root = rv.rootView
        TestSupport.waitUntil { root.findViewById<View>(R.id.nestedScrollView).visibility == View.GONE }
        assertEquals(app.getString(R.string.recordNotFound), root.findViewById<TextView>(R.id.noInternetTitle).text.toString())
        assertSame(View.VISIBLE, root.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility)
    }
}
