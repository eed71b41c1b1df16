package com.solvilin.client.perftracking

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.github.mikephil.charting.charts.LineChart
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.content.clickInRow
import com.solvilin.client.content.tap
import com.solvilin.client.checkin.signIn
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.perftracking.utils.ConversionType
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.perftracking.view.activity.PerfMetricsHistoryActivity
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The title of each row a list shows, its rows laid out first. */
internal fun titles(rv: RecyclerView, id: Int): List<String> {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
}

internal fun sheet(activity: AppCompatActivity): SelectMetricTypeBottomSheet {
    TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is SelectMetricTypeBottomSheet } }
    return activity.supportFragmentManager.fragments.filterIsInstance<SelectMetricTypeBottomSheet>().last()
}

/** Opens performance tracking as the More tab does; the metric list once loaded. */
internal fun openPerfTracking(app: Application): Pair<PerfTrackingActivity, RecyclerView> {
    val activity = Robolectric.buildActivity(PerfTrackingActivity::class.java, Intent(app, PerfTrackingActivity::class.java)).setup().get()
    val rv = activity.findViewById<RecyclerView>(R.id.metricRecyclerView)
    TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
    return activity to rv
}

/** Opens a metric's history from the metric list, as a tap on its row does. */
internal fun openHistory(app: Application, title: String): PerfMetricsHistoryActivity {
    val (list, rv) = openPerfTracking(app)
    clickInRow(rv, titles(rv, R.id.metricTitle).indexOf(title), R.id.mainLayout)
    val history = Robolectric.buildActivity(PerfMetricsHistoryActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    TestSupport.waitUntil { history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory).adapter != null }
    return history
}

@RunWith(RobolectricTestRunner::class)
class PerfTrackingTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { server = TestSupport.startServer(); signIn() }
    @After fun tearDown() = server.stop()

    @Test fun browseByCategoryAndSearch() {
        val (activity, rv) = openPerfTracking(app)
        // Active metrics only, the latest logged first
        assertEquals(listOf("Row 500 m", "Back squat", "Plank hold"), titles(rv, R.id.metricTitle))
        val categories = activity.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        assertEquals(listOf("All", "Cardio", "Core", "Endurance", "Strength"), titles(categories, R.id.textView))
        clickInRow(categories, 4, R.id.textView)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("Back squat"), titles(rv, R.id.metricTitle))
        clickInRow(categories, 0, R.id.textView)
        val search = activity.findViewById<SearchView>(R.id.searchView)
        search.setQuery("PLA", false)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("Plank hold"), titles(rv, R.id.metricTitle))
        // Fewer than three letters search nothing
        search.setQuery("pl", false)
        TestSupport.waitUntil { rv.adapter!!.itemCount == 3 }
    }

    @Test fun unitPreferenceIsKept() {
        val (activity, _) = openPerfTracking(app)
        tap(activity.findViewById(R.id.settingImageView))
        tap(sheet(activity).binding.rvImperialUnit)
        tap(sheet(activity).binding.btnSubmitMetric)
        assertEquals("imperial", PreferenceHelper.defaultPrefs(app).getString("unitSystem", null))
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.none { it is SelectMetricTypeBottomSheet } }
        tap(activity.findViewById(R.id.settingImageView))
        assertTrue(sheet(activity).binding.imperialCheckBox.isChecked)
    }

    @Test fun unitsConvertWithTheUnitSystem() {
        // UnitConvertor reads the preferences it first saw: set the system there
        UnitConvertor.prefs.edit().putString("unitSystem", "imperial").commit()
        assertEquals(listOf("lbs", "ft", "mi", "sec"), listOf("kg", "meters", "KM", "sec").map { UnitConvertor.getUnitType(it) })
        assertEquals(ConversionType.Imperial.ordinal, UnitConvertor.getConversionType("kg"))
        assertEquals(ConversionType.None.ordinal, UnitConvertor.getConversionType("sec"))
        UnitConvertor.prefs.edit().putString("unitSystem", "metric").commit()
        assertEquals(listOf("kg", "m", "km"), listOf("kg", "meters", "km").map { UnitConvertor.getUnitType(it) })
        assertEquals(ConversionType.Metric.ordinal, UnitConvertor.getConversionType("meters"))
    }

    @Test fun logAResultShowsInHistoryAndChart() {
        val history = openHistory(app, "Row 500 m")
        val rows = history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory)
        val best = history.findViewById<TextView>(R.id.textViewUnit)
        val chart = history.findViewById<LineChart>(R.id.lineChart)
        // A lower time is the better one for this metric
        assertEquals("108 sec", best.text.toString())
        assertEquals(2, rows.adapter!!.itemCount)
        val points = chart.data.dataSets[0].values.size
        tap(history.findViewById(R.id.btnSubmitResult))
        val submit = sheet(history)
        assertFalse(submit.binding.btnSubmitMetric.isEnabled)
        submit.binding.textInputEditText.setText("104")
        tap(submit.binding.btnSubmitMetric)
        TestSupport.waitUntil { rows.adapter!!.itemCount == 3 }
        assertEquals("104 sec", best.text.toString())
        assertEquals(points + 1, chart.data.dataSets[0].values.size)
    }

    @Test fun editAndDeleteAResult() {
        val history = openHistory(app, "Row 500 m")
        val rows = history.findViewById<RecyclerView>(R.id.recyclerViewPerformanceHistory)
        val best = history.findViewById<TextView>(R.id.textViewUnit)
        clickInRow(rows, 0, R.id.iconEdit)
        sheet(history).binding.textInputEditText.setText("100")
        tap(sheet(history).binding.btnSubmitMetric)
        TestSupport.waitUntil { best.text.toString() == "100 sec" }
        clickInRow(rows, 0, R.id.iconDelete)
        tap(sheet(history).binding.btnSubmitMetric)
        TestSupport.waitUntil { rows.adapter!!.itemCount == 1 }
        assertEquals("112 sec", best.text.toString())
    }
}
