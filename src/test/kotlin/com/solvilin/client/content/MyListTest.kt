/*
 * Drives the My List screen under Robolectric against a stub server that each test instance starts
 * and that tearDown stops. openMyList reaches the list from the Home tab and waits for two rows.
 * The tests then tap buttons inside rows through clickInRow. They read rows back through row,
 * which binds a fresh holder instead of relying on the laid-out children.
 */
package com.solvilin.client.content

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.tab
import com.solvilin.client.tap
import com.solvilin.client.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Lays a list out so that its rows exist, then taps a view of one row. */
internal fun clickInRow(rv: RecyclerView, position: Int, id: Int) {
    // Measures at an exact 1080-pixel width but an unbounded height, so no screen height cuts off
    // rows. Without this measure and layout, findViewHolderForAdapterPosition finds no holder and
    // the !! throws.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).tap()
}

@RunWith(RobolectricTestRunner::class)
class MyListTest {
    private val server: StubServer = TestSupport.startServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun tearDown() = server.stop()

    /** Home → My List, from the launcher. */
    private fun openMyList(): RecyclerView {
        val dashboard = launchSignedIn()
        tab(dashboard, R.id.nav_home)
        val button = dashboard.findViewById<View>(R.id.myListButton)
        assertEquals(listOf(app.getString(R.string.myListTitle)), texts(button.parent as View)) // the button's word
        button.tap()
        val activity = follow(dashboard)
        val rv = activity.findViewById<RecyclerView>(R.id.rvMyList)
        // Waits for exactly two rows; the title check below then proves which item sits at
        // position 0.
        TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Five mobility drills for desk days", row(rv, 0).findViewById<TextView>(R.id.title).text.toString())
        return rv
    }

    /**
     * Creates a holder with view type 0 and binds position i into it, so a row can be read even
     * when the list has not laid it out. The view is not attached to the list.
     */
    private fun row(rv: RecyclerView, i: Int) = rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, i) }.itemView

    @Test fun markingDoneKeepsItInMyListAsCompleted() {
        val rv = openMyList()
        val before = rv.adapter
        clickInRow(rv, 0, R.id.btnMarkComplete)
        // Waits for a new adapter instance rather than a new count, because marking done keeps
        // both items listed.
        TestSupport.waitUntil { rv.adapter !== before }
        assertEquals(2, rv.adapter!!.itemCount)
        // Row 0, the marked item, now reads as completed while row 1 still offers the mark action,
        // so the marked item keeps its place.
        assertEquals(listOf(app.getString(R.string.labelCompleted), app.getString(R.string.labelMarkCompleteClickStatus)),
            (0..1).map { row(rv, it).findViewById<TextView>(R.id.btnMarkComplete).text.toString() })
    }

    @Test fun removingLeavesMyList() {
        val rv = openMyList()
        clickInRow(rv, 0, R.id.btnRemove)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        // Position 0 again, because the first removal moved the remaining item up to the top.
        clickInRow(rv, 0, R.id.btnRemove)
        val root = rv.rootView
        // Once the last item is gone, the scroll container is hidden and the shared no-data layout
        // shows the not-found title instead.
        TestSupport.waitUntil { root.findViewById<View>(R.id.nestedScrollView).visibility == View.GONE }
        assertEquals(app.getString(R.string.recordNotFound), root.findViewById<TextView>(R.id.noInternetTitle).text.toString())
        assertSame(View.VISIBLE, root.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility)
    }
}
