/*
 * Provides internal helpers for this package's tests and tests the performance-tracking screens
 * against the stub server. titles lays a list out and reads every row's title. openPerfTracking
 * reaches the metric list the way a member does, from the More tab, and openHistory continues from
 * that list into one metric's history. The tests cover category and search filtering, the
 * unit-system setting in preferences and in UnitConvertor, and adding, editing and deleting
 * results. Each change is checked in the history list, the best value and the chart.
 */
package com.solvilin.client.perftracking

import android.view.View
import android.widget.TextView
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.github.mikephil.charting.charts.LineChart
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.launchSignedIn
import com.solvilin.client.sheet
import com.solvilin.client.tab
import com.solvilin.client.tapRow
import com.solvilin.client.content.clickInRow
import com.solvilin.client.tap
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.perftracking.utils.ConversionType
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.perftracking.view.activity.PerfMetricsHistoryActivity
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import com.solvilin.client.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The title of each row a list shows, its rows laid out first. */
internal fun titles(rv: RecyclerView, id: Int): List<String> {
    // The exact 1080 px width with unspecified height lets the list lay out every row instead of
    // only those that fit a screen.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // Laid out to its full measured height, so every adapter position has a bound view holder.
    rv.layout(0, 0, 1080, rv.measuredHeight)
    // Throws if any row has no view holder or no view with the given id.
    return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
}

/** Opens performance tracking from the More tab, as the member does; the metric list once loaded. */
internal fun openPerfTracking(): Pair<PerfTrackingActivity, RecyclerView> {
    // Starts the dashboard already signed in.
    val dashboard = launchSignedIn()
    tab(dashboard, R.id.nav_more)
    tapRow(dashboard, dashboard.getString(R.string.labelPerformanceTracking))
    val activity = follow(dashboard) as PerfTrackingActivity
    val rv = activity.findViewById<RecyclerView>(R.id.metricRecyclerView)
    // At least one row means the metrics have loaded.
    TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
    return activity to rv
}

/** Opens a metric's history as a tap on its row does, and on its [type] in the sheet that a metric with types shows. */
internal fun openHistory(title: String, type: String? = null, list: PerfTrackingActivity = openPerfTracking().first): PerfMetricsHistoryActivity {
    tapText(list.window.decorView, title)
    // Only metrics with types show the type sheet, so the type is tapped only when one is given.
    if (type != null) tapText(sheet<SelectMetricTypeBottomSheet>(list).requireView(), type)
    val history = follow(list) as PerfMetricsHistoryActivity
    // The adapter being set is the sign that the history has loaded.
    TestSupport.waitUntil { history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory).adapter != null }
    return history
}

@RunWith(RobolectricTestRunner::class)
class PerfTrackingTest {
    /**
     * Each test instance starts its own server.
     */
    private val server: StubServer = TestSupport.startServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun tearDown() = server.stop()

    @Test fun browseByCategoryAndSearch() {
        val (activity, rv) = openPerfTracking()
        // Active metrics only, the latest logged first
        assertEquals(listOf("Row 500 m", "Back squat", "Plank hold"), titles(rv, R.id.metricTitle))
        val categories = activity.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // "All" comes first, then the categories in alphabetical order.
        assertEquals(listOf("All", "Cardio", "Core", "Endurance", "Strength"), titles(categories, R.id.textView))
        // Position 4 is "Strength".
        clickInRow(categories, 4, R.id.textView)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("Back squat"), titles(rv, R.id.metricTitle))
        // Switches back to "All" first, so the search covers every metric.
        clickInRow(categories, 0, R.id.textView)
        val search = activity.findViewById<SearchView>(R.id.searchView)
        // "PLA" finds "Plank hold", so the match ignores case.
        search.setQuery("PLA", false)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("Plank hold"), titles(rv, R.id.metricTitle))
        // Fewer than three letters search nothing
        search.setQuery("pl", false)
        // A two-letter query brings back the full list of three.
        TestSupport.waitUntil { rv.adapter!!.itemCount == 3 }
    }

    @Test fun chosenUnitsAreKeptAndConvertTheHistory() {
        val (activity, _) = openPerfTracking()
        activity.findViewById<View>(R.id.settingImageView).tap()
        // The settings icon opens the same bottom sheet type that picks metric types.
        tapText(sheet<SelectMetricTypeBottomSheet>(activity).requireView(), "Imperial")
        sheet<SelectMetricTypeBottomSheet>(activity).binding.btnSubmitMetric.tap()
        // Submitting stores the choice in default preferences under unitSystem.
        assertEquals("imperial", PreferenceHelper.defaultPrefs(app).getString("unitSystem", null))
        // The sheet closes once the choice is saved.
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.none { it is SelectMetricTypeBottomSheet } }
        // The stored 95 kg comes back in pounds
        assertEquals("209.44 lbs", openHistory("Back squat", "1 rep max", activity).findViewById<TextView>(R.id.textViewUnit).text.toString())
        activity.findViewById<View>(R.id.settingImageView).tap()
        // Reopening the settings shows the saved system as checked.
        assertTrue(sheet<SelectMetricTypeBottomSheet>(activity).binding.imperialCheckBox.isChecked)
    }

    @Test fun unitsConvertWithTheUnitSystem() {
        // UnitConvertor reads the preferences it first saw: set the system there
        UnitConvertor.prefs.edit().putString("unitSystem", "imperial").commit()
        // "KM" maps like "km" would; "sec" has no imperial form and is returned unchanged.
        assertEquals(listOf("lbs", "ft", "mi", "sec"), listOf("kg", "meters", "KM", "sec").map { UnitConvertor.getUnitType(it) })
        assertEquals(ConversionType.Imperial.ordinal, UnitConvertor.getConversionType("kg"))
        // Units with no conversion report None.
        assertEquals(ConversionType.None.ordinal, UnitConvertor.getConversionType("sec"))
        UnitConvertor.prefs.edit().putString("unitSystem", "metric").commit()
        // Under metric, "meters" shortens to "m" and the other units keep their names.
        assertEquals(listOf("kg", "m", "km"), listOf("kg", "meters", "km").map { UnitConvertor.getUnitType(it) })
        assertEquals(ConversionType.Metric.ordinal, UnitConvertor.getConversionType("meters"))
    }

    @Test fun logAResultShowsInHistoryAndChart() {
        val history = openHistory("Row 500 m")
        val rows = history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory)
        val best = history.findViewById<TextView>(R.id.textViewUnit)
        val chart = history.findViewById<LineChart>(R.id.lineChart)
        // A lower time is the better one for this metric
        assertEquals("108 sec", best.text.toString())
        assertEquals(2, rows.adapter!!.itemCount)
        // Counted before submitting, so the check below needs no fixed number of points.
        val points = chart.data.dataSets[0].values.size
        history.findViewById<View>(R.id.btnSubmitResult).tap()
        val submit = sheet<SelectMetricTypeBottomSheet>(history)
        // The submit button is disabled until a value is entered.
        assertFalse(submit.binding.btnSubmitMetric.isEnabled)
        submit.binding.textInputEditText.setText("104")
        submit.binding.btnSubmitMetric.tap()
        TestSupport.waitUntil { rows.adapter!!.itemCount == 3 }
        // At 104, the new result beats 108 and becomes the best.
        assertEquals("104 sec", best.text.toString())
        // The chart gains exactly one point for the new result.
        assertEquals(points + 1, chart.data.dataSets[0].values.size)
    }

    @Test fun editAndDeleteAResult() {
        val history = openHistory("Row 500 m")
        val rows = history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory)
        val best = history.findViewById<TextView>(R.id.textViewUnit)
        // Row 0 holds the 108 result, since deleting it below leaves 112.
        clickInRow(rows, 0, R.id.iconEdit)
        sheet<SelectMetricTypeBottomSheet>(history).binding.textInputEditText.setText("100")
        sheet<SelectMetricTypeBottomSheet>(history).binding.btnSubmitMetric.tap()
        // Editing 108 to 100 makes the edited row the best.
        TestSupport.waitUntil { best.text.toString() == "100 sec" }
        clickInRow(rows, 0, R.id.iconDelete)
        // Deleting is confirmed with the same sheet's submit button.
        sheet<SelectMetricTypeBottomSheet>(history).binding.btnSubmitMetric.tap()
        TestSupport.waitUntil { rows.adapter!!.itemCount == 1 }
        // With the edited row gone, the remaining 112 is the best.
        assertEquals("112 sec", best.text.toString())
    }
}
