/*
 * Shows one metric's history for a single variable: a personal-best figure, a line chart of one
 * best value per day, and a paged list of entries. onCreate reads the metric and variable from the
 * intent, wires LiveData observers, requests the first page, and attaches a scroll listener that
 * asks for later pages. Every page arrives in renderMetricsHistory, which uses isInitialLoad to
 * choose between building the screen (populateData) and extending it (appendData). Submit, edit
 * and delete go out through the bottom sheet and PerfTrackingListener to the view model, and each
 * success reloads from skip 0 through setupCall.
 */
package com.solvilin.client.perftracking.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.data.response.MetricPagination
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.databinding.PerformanceTrackingDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.parseAndFormatDateTime
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.perftracking.data.MetricItem
import com.solvilin.client.perftracking.data.MetricsData
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.perftracking.view.adapter.PerfMetricsHistoryAdapter
import com.solvilin.client.perftracking.view.callbacks.PerfTrackingListener
import com.solvilin.client.perftracking.view.fragment.MetricModalMode
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import com.solvilin.client.perftracking.viewmodel.PerfMetricsHistoryViewModel
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Implements PerfTrackingListener so the bottom sheet can hand submit, edit and delete requests
 * back here, where they are forwarded to the view model.
 */
class PerfMetricsHistoryActivity : AppCompatActivity(), PerfTrackingListener {
    private lateinit var binding: PerformanceTrackingDetailBinding
    private lateinit var perfTrackingDetailAdapter: PerfMetricsHistoryAdapter
    private lateinit var metricInfo: MetricInfo
    /**
     * Stays empty when the intent carries no "metricVariableName" extra; it is shown in the
     * toolbar title and sent with every request.
     */
    private var metricVariableName: String = ""
    private lateinit var metricHistoryInfo: MetricsData
    private var selectMetricTypeBottomSheet = BottomSheetDialogFragment()
    private lateinit var perfMetricsHistoryViewModel: PerfMetricsHistoryViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Holds every entry loaded so far across pages, in arrival order, and is handed to the
     * adapter; setupCall and the initial-load branch clear it before a reload.
     */
    private var metricList: ArrayList<MetricItem> = arrayListOf()
    /**
     * Chart dates in ascending order, rebuilt by performanceMetricGraph on each redraw and passed
     * on to setupLineChart.
     */
    private var dateStrList = listOf<String>()
    /**
     * The subset of actualDates printed under the X axis; it is cleared and refilled on each chart
     * setup.
     */
    private var dateLabelsList = arrayListOf<String>()
    /**
     * "0" followed by the chart dates, so that index i lines up with chart entry x = i.
     */
    private var actualDates=arrayListOf<String>()

    /**
     * Page length taken from the server's pagination limit; it stays 0 until the first response,
     * so loadMoreData does not move the skip before then.
     */
    private var PAGE_SIZE = 0
    /**
     * Set while a next-page request is in flight so repeated scroll events near the bottom send
     * only one request; it is cleared in appendData and updatePaginationState.
     */
    private var isLoadingMore = false

    /**
     * Mirrors the server's hasNextPage; setupCall sets it to true so paging is allowed until the
     * first response says otherwise.
     */
    private var hasNextPage = false

    /**
     * Offset of the last requested page; loadMoreData advances it and each response overwrites it
     * with the server's skip.
     */
    private var currentSkip = 0

    /**
     * True from setupCall until the first response is handled; it decides between rebuilding the
     * screen and appending, and whether the full-screen loader is shown.
     */
    private var isInitialLoad = true

    companion object {
        const val TAG = "PerfMetricsHistoryActivity"
    }

    /**
     * Order matters: setupIntent must fill metricInfo before setupUI and setupCall read it, and
     * the view model must exist before setupCall uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PerformanceTrackingDetailBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
        setClickEvents()
        setupSimplePagination()

    }

    /**
     * metricInfo is assigned only when the "metricInfo" extra is present, so every later use
     * depends on the caller supplying it.
     */
    private fun setupIntent() {
        intent.getSerializableExtra("metricInfo")?.let {
            metricInfo = it as MetricInfo
        }
        intent.getStringExtra("metricVariableName")?.let {
            metricVariableName = it
        }
    }

    /**
     * Registers one observer per LiveData. History pages go to renderMetricsHistory, successful
     * writes trigger a reload, and loading and error states drive the loaders and fallback views.
     */
    private fun setupViewModel() {
        perfMetricsHistoryViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        )[PerfMetricsHistoryViewModel::class.java]

        perfMetricsHistoryViewModel.onMetricsHistory.observe(
            this,
            renderMetricsHistory
        )

        perfMetricsHistoryViewModel.onSubmitMetricLiveData.observe(
            this,
            renderSubmitMetricData
        )
        perfMetricsHistoryViewModel.onEditMetricLiveData.observe(
            this,
            renderEditMetricData
        )

        perfMetricsHistoryViewModel.onDeleteMetricLiveData.observe(
            this,
            renderDeleteMetricData
        )

        perfMetricsHistoryViewModel.isViewLoading.observe(
            this,
            isViewLoadingObserver
        )
        perfMetricsHistoryViewModel.onMessageError.observe(
            this,
            onMessageErrorObserver
        )
    }

    /**
     * Sets up the static chrome: status bar, toolbar title, button styling and the two submit
     * buttons. It also resets metricList and dateStrList before any data arrives.
     */
    private fun setupUI() {
        statusBarColor(
            activity = this,
            window = window
        )

        binding.toolbar.title = ""
        // The toolbar's own title is blanked so that only this custom text view shows the variable
        // name followed by the metric title.
        binding.toolBarTitle.text = "$metricVariableName ${metricInfo.title}"
        setSupportActionBar(binding.toolbar)
        metricList = arrayListOf<MetricItem>()
        metricList.clear()
        dateStrList = listOf<String>()
        setContainedButton(
            context = this@PerfMetricsHistoryActivity,
            button = binding.btnSubmitResult
        )

        setRectangleContainedDrawable(
            view = binding.unitViewLayout,
            backgroundColor = ColorHelper.secondaryColor.toColorInt(),
            cornerRadius = 8f
        )

        binding.imageViewTrophy.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.bgColor2
            )
        )


        // The button on the data screen and the one on the empty screen open the same submit
        // sheet.
        binding.btnSubmitResult.setOnSingleClickListener {
            openSubmitResultBottomSheet()
        }

        binding.btnNoDataSubmitResult.setOnSingleClickListener {
            openSubmitResultBottomSheet()
        }
    }

    /**
     * Opens the sheet in SubmitResult mode; a submitted value comes back through submitMetricData.
     */
    private fun openSubmitResultBottomSheet() {
        if (!this.selectMetricTypeBottomSheet.isAdded) {
            val sheet =
                SelectMetricTypeBottomSheet.newInstance(
                    bottomSheetType = MetricModalMode.SubmitResult.ordinal,
                    metricInfo = metricInfo,
                    metricVariableName = metricVariableName
                )
            sheet.show(
                supportFragmentManager,
                sheet.tag
            )
        }
    }

    /**
     * Restarts paging from scratch. It resets skip, allows further pages, marks the next response
     * as an initial load and clears the list before requesting page one. It is used on start, on
     * retry and after each successful submit, edit or delete.
     */
    private fun setupCall() {
        currentSkip = 0
        hasNextPage = true
        isInitialLoad = true
        metricList.clear()
        perfMetricsHistoryViewModel.loadMetricsHistoryData(
            metricId = metricInfo.entryID,
            metricVariable = metricVariableName,
            skip = currentSkip,
            metricInfo = metricInfo
        )
    }

    /**
     * Paging is driven by the NestedScrollView rather than the RecyclerView, and is measured from
     * the bottom of the scroll view's first child.
     */
    private fun setupSimplePagination() {
        binding.nestedScrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val nestedScrollView = v as NestedScrollView
            val childView = nestedScrollView.getChildAt(0)
            val childBottom = childView.bottom
            val nestedScrollViewHeight = nestedScrollView.height
            val currentScrollY = nestedScrollView.scrollY

            // Calculate how much content remains below the visible area
            val scrollDifference = childBottom - (nestedScrollViewHeight + currentScrollY)

            Log.d(
                TAG,
                "NestedScroll: scrollY=$scrollY, childBottom=$childBottom, diff=$scrollDifference, isLoading=$isLoadingMore, hasNext=$hasNextPage"
            )

            // Load more when scrolled down to last 100px
            if (scrollDifference <= 100 && !isLoadingMore && hasNextPage) {
                Log.d(TAG, "Triggering loadMoreData() - near bottom of NestedScrollView")
                loadMoreData()
            }
        }
    }

    /**
     * Guards against overlapping or needless requests. When no next page exists it also hides the
     * pagination spinner before returning.
     */
    private fun loadMoreData() {
        if (isLoadingMore || !hasNextPage) {
            Log.d(TAG, "loadMoreData() blocked - isLoadingMore: $isLoadingMore, hasNextPage: $hasNextPage")
            if (!hasNextPage) {
                hideProgressBar()
            }
            return
        }

        // The flag is set before the request, so scroll events that arrive meanwhile are rejected
        // by the guard above.
        isLoadingMore = true
        // Moves the offset by one page; with a limit of 20 and a skip of 0, the next request asks
        // for skip 20.
        currentSkip += PAGE_SIZE
        showProgressBar() // Show loading indicator

        perfMetricsHistoryViewModel.loadMetricsHistoryData(
            metricId = metricInfo.entryID,
            metricVariable = metricVariableName,
            skip = currentSkip,
            metricInfo = metricInfo
        )
    }

    /**
     * Opens the share screen with the first page's MetricsData plus the personal-best type,
     * variable name, title and unit.
     */
    private fun setClickEvents() {
        binding.shareImageView.setOnSingleClickListener {
            val intent = Intent(this, PerfTrackingShareActivity::class.java)
            // metricHistoryInfo is assigned only on the initial load; populateData shows the share
            // icon right after that assignment.
            intent.putExtra("metricHistoryInfo", metricHistoryInfo)
            intent.putExtra("pBType", metricInfo.personalBest)
            intent.putExtra("metricVariableName", metricVariableName)
            intent.putExtra("metricInfoTitle", metricInfo.title)
            intent.putExtra("metricInfoUnit", metricInfo.unit)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Handles pages after the first. It grows metricList, tells the adapter which range was
     * inserted, and redraws the chart from the whole accumulated list rather than from the new
     * page alone.
     */
    private fun appendData(metricsData: MetricsData) {
        val newMetricsList = metricsData.metrics
        val listSize = metricList.size

        metricList.addAll(newMetricsList)
        // The insert range starts at the old size; for example, 20 existing items plus 20 new ones
        // notify positions 20 to 39.
        perfTrackingDetailAdapter.notifyItemRangeInserted(listSize, newMetricsList.size)

        performanceMetricGraph(metricList)

        binding.paginationProgressBar.visibility = View.GONE
        isLoadingMore = false
    }

    /**
     * Runs after every page, initial or later; hasNextPage has already been updated from the
     * response by this point.
     */
    private fun updatePaginationState(metricsData: MetricsData) {
        LogEx.d(TAG, "Pagination state - received: ${metricsData.metrics.size}, hasNextPage: $hasNextPage")

        if (!hasNextPage) {
            binding.paginationProgressBar.visibility = View.GONE
        }

        isLoadingMore = false
    }
    /**
     * Builds the data screen from the first page: shows the share icon, formats the personal best,
     * draws the chart from this page, and creates a fresh adapter on a new layout manager, so a
     * reload replaces the previous list view state.
     */
    fun populateData(
        metricsData: MetricsData,
    ) {
        binding.shareImageView.visibility=View.VISIBLE

        // Minutes are rounded to a whole number (12.6 becomes 13). Other units print whole values
        // without decimals (15.0 becomes 15) and fractional ones with two places (15.456 becomes
        // 15.46).
        if(metricInfo.unit=="Minutes"){
            binding.textViewUnit.text = "${metricsData.personalBest.roundToInt()} ${UnitConvertor.getUnitType(metricInfo.unit)}"
        }else {
            val personalBestFormatted = if (metricsData.personalBest % 1.0 == 0.0) {
                metricsData.personalBest.toInt().toString()
            } else {
                String.format("%.2f", metricsData.personalBest)
            }
            binding.textViewUnit.text =
                "$personalBestFormatted ${UnitConvertor.getUnitType(metricInfo.unit)}"
        }

        // metricList has just been cleared by renderMetricsHistory, so after this line it holds
        // exactly the first page.
        metricList.addAll(metricsData.metrics)
        performanceMetricGraph(metricsData.metrics)

        binding.recyclerViewPerformanceHistory.apply {

            layoutManager = LinearLayoutManager(this@PerfMetricsHistoryActivity)
            itemAnimator = DefaultItemAnimator()
            // The adapter receives the edit and delete callbacks, which open the bottom sheet in
            // the matching mode for the tapped item.
            perfTrackingDetailAdapter = PerfMetricsHistoryAdapter(this@PerfMetricsHistoryActivity,
                metricList,
                { item -> handleEdit(item) },
                { item -> handleDelete(item) }
            )
            adapter = perfTrackingDetailAdapter
        }

    }

    /**
     * Replaces both the data and empty layouts with the no-connection view. Its retry button hides
     * that view and restarts loading through setupCall.
     */
    private fun showNoInternetView() {
        binding.mainDataLayout.visibility = View.GONE
        binding.mainNoDataLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE

        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)

        setSecondaryColorContainedButton(
            context = this,
            button = noInternetNoDataLayoutBinding.btnTryagain
        )
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setupCall()
        }

        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shown when the history request reports no data; the empty layout's button still lets the
     * user submit a first result.
     */
    private fun showNoDataView() {
        binding.mainDataLayout.visibility = View.GONE
        binding.mainNoDataLayout.visibility = View.VISIBLE

        setContainedButton(
            context = this,
            button = binding.btnNoDataSubmitResult
        )

    }

    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
    }

    /**
     * Reduces the entries to one point per day. It groups by the date part returned from
     * parseAndFormatDateTime, keeps positive values, takes the best value for each day according
     * to the personal-best type, and sorts the days ascending.
     */
    private fun performanceMetricGraph(metricList: List<MetricItem>) {
        // The fourth part of the parsed time is used as a map key and parsed with this pattern, so
        // it has to look like 3/7/24.
        val formatter = DateTimeFormatter.ofPattern("M/d/yy")
        val pbType = metricInfo.personalBest
        // Group items by formatted date; items whose time cannot be parsed are skipped
        val groupedData = HashMap<String, ArrayList<MetricItem>>()
        for (item in metricList) {
            val quadruple = parseAndFormatDateTime(item.metricTime)
            if (quadruple != null) {
                groupedData.getOrPut(quadruple.fourth) { arrayListOf() }.add(item)
            }
        }
        // With type 1 the values are sorted high to low, so the first item per day is the largest;
        // otherwise they are sorted low to high and the first is the smallest. For example, a day
        // with 4.0 and 9.0 plots 9 under type 1 and 4 under any other type.
        val filteredGroupedData = if (pbType == 1) {
            // Keep only items with metric value > 1
            groupedData.mapValues { (_, items) ->
                items.filter { it.metricValue > 1.0 }
                    .sortedByDescending {it.metricValue }
            }.filterValues { it.isNotEmpty() } // Remove empty lists after filtering
        } else {
            // Keep only items with metric value > 0
            groupedData.mapValues { (_, items) ->
                items.filter { it.metricValue > 0.0 }
                    .sortedBy { it.metricValue }
            }.filterValues { it.isNotEmpty() } // Remove empty lists after filtering
        }

        // Sort by date ascending and keep the first 30 dates

        val originalDataMap = filteredGroupedData.toList()
            .sortedBy { LocalDate.parse(it.first, formatter) }
            .take(30)
            .toMap()

        // The LinkedHashMap keeps the ascending date order set by the sort above, which fixes the
        // x position of each day.
        val dataMap=LinkedHashMap(originalDataMap)
        Log.d("Hash Map", "Map ${dataMap.size}")

        val unit = metricList.first().metricUnit

        // Starts with a placeholder 0. This keeps the list non-empty for max() in setupLineChart,
        // and setData skips index 0 when building points.
        val maxVal = arrayListOf<Int>(0)
        dateStrList = listOf()
        dataMap.forEach { (date, items) ->
            dateStrList = dateStrList.plus(date)
            // Takes the day's best value as chosen by the sort above; the value is truncated to
            // Int, so 9.8 plots as 9.
            val bestItem = items.firstOrNull()
            bestItem?.metricValue?.let { maxVal.add(it.toInt()) }
        }

        Log.d("DateList", "Map ${dateStrList.size}")
        Log.d("KeyList", "Map ${maxVal.size}")
        // The 6 is both the Y-axis label count and the step the axis maximum is rounded to.
        setupLineChart(6, maxVal, unit, dateStrList)

    }

    /**
     * Shows the rounds and assessment-day labels only when there are values and a non-empty unit.
     * It then styles a static, non-zoomable chart, scales the Y axis, picks the X labels and hands
     * the values to setData.
     */
    private fun setupLineChart(
        maxYLines: Int,
        graphKeyList: ArrayList<Int>,
        pairFirstValue: String,
        dateStrList: List<String>
    ) {
        if (graphKeyList.isNotEmpty()) {
            if (pairFirstValue.isNotEmpty()) {
                binding.tvAssessmentDay.visibility = View.VISIBLE
                binding.tvRounds.visibility = View.VISIBLE
                binding.tvRounds.text = pairFirstValue.uppercase()
            }
        } else {
            binding.tvRounds.visibility = View.GONE
            binding.tvAssessmentDay.visibility = View.GONE
        }

        binding.lineChart.description.isEnabled = false
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.axisLeft.setDrawGridLines(true)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawAxisLine(false)
        binding.lineChart.axisLeft.setDrawAxisLine(true)
        binding.lineChart.xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)
        binding.lineChart.isDragEnabled = false
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)

        // Calculate max Y-axis value
        val maxYAxisVal = graphKeyList.max()
        // Raises the maximum to the next multiple of maxYLines. With maxYLines 6, a maximum of 23
        // gives 24, a maximum of 24 gives 30, and any maximum of 6 or less gives 6.
        val ceilToMultipleOfMaxYLines = if (maxYAxisVal > maxYLines) {
            val mod = maxYAxisVal % maxYLines
            maxYAxisVal + (maxYLines - mod)
        } else {
            maxYLines
        }
        LogEx.d("Max Val First", "Max Val First " + ceilToMultipleOfMaxYLines.toString())

        dateLabelsList.clear()
        actualDates.clear()
        // The leading "0" matches the placeholder value at index 0 of graphKeyList, so
        // actualDates[i] names the day plotted at x = i.
        actualDates.add("0")
        for (date in dateStrList) {
            actualDates.add(date)
        }
        // With more than six labels, it picks five evenly spaced ones plus the last. For example,
        // 10 dates give a size of 11 and a step of 2, so indices 0, 2, 4, 6, 8 and 10 are shown.
        if (actualDates.size <= 6) {
                // If 6 or fewer items, show all items
                dateLabelsList.addAll(actualDates)
            } else {
                // For more than 6 items, create custom distribution
                // Always include first and last item
                val step = actualDates.size / 5
                repeat(5) { index ->
                    dateLabelsList.add(actualDates[index * step])
                }
                dateLabelsList.add(actualDates.last()) // Add last item
            }
        // Ensure label count matches the label list size
        val xAxisLabelCount = dateLabelsList.size
        val xAxis: XAxis = binding.lineChart.xAxis
        xAxis.gridLineWidth = 1f
        xAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // The second argument forces exactly this many labels, matching the entries in
        // dateLabelsList.
        xAxis.setLabelCount(xAxisLabelCount, true)
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        xAxis.typeface = getAvertaSemiBoldFont(this)
        xAxis.textSize = 10f
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        val leftAxis: YAxis = binding.lineChart.axisLeft
        leftAxis.gridLineWidth = 1f
        leftAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        leftAxis.setLabelCount(maxYLines, true)
        // The Y axis runs from 0 to the rounded maximum, with maxYLines labels forced onto that
        // range.
        leftAxis.axisMaximum = ceilToMultipleOfMaxYLines.toFloat()
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        leftAxis.textSize = 10f
        leftAxis.typeface = getAvertaSemiBoldFont(this)
        leftAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.legend.isEnabled = false

        setData(graphKeyList)
    }

    /**
     * Builds one chart entry per day at x = index, leaving out the placeholder at index 0, and
     * puts them into a single styled dataset that replaces the chart's data.
     */
    private fun setData(graphKeyList: ArrayList<Int>) {
        // Create a list of Entries, using the point index as x value
        val values =
            ArrayList<Entry>()
        val graphListSz = graphKeyList.size
        values.clear()

        for (i in 0 until graphListSz) {
            // Skip the leading placeholder value at index 0
            if (i > 0) {
                values.add(Entry(i.toFloat(), graphKeyList[i].toFloat()))
            }
        }

        // Create a dataset and customize its appearance
        val set1 = LineDataSet(values, " ").apply {
            setDrawIcons(false)
            setDrawValues(false)
            color = ColorUtils.setAlphaComponent(ColorHelper.secondaryColor.toColorInt(), 150)
            setCircleColor(ColorHelper.secondaryColor.toColorInt())
            setDrawHighlightIndicators(false)
            lineWidth = 2f
            circleRadius = 4f
            setDrawCircles(true)
            setDrawCircleHole(false)
            valueTextSize = 9f
        }

        // Add the dataset to a list of datasets
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        // Create a LineData object with the dataset
        val data = LineData(dataSets)

        binding.lineChart.renderer = LineChartRenderer(
            binding.lineChart,
            binding.lineChart.animator,
            binding.lineChart.viewPortHandler,
            4
        )
        binding.lineChart.setYAxisRenderer()
        // dateLabelsList is filled by setupLineChart just before this call.
        binding.lineChart.setXAxisRenderer(3, dateLabelsList)
        // Set the data to the chart
        binding.lineChart.data = data
        binding.lineChart.invalidate()
    }

    /**
     * Opens the sheet in EditResult mode with the tapped item; the change comes back through
     * editMetricData.
     */
    private fun handleEdit(item: MetricItem) {
        if (!this@PerfMetricsHistoryActivity.selectMetricTypeBottomSheet.isAdded) {
            val sheet =
                SelectMetricTypeBottomSheet.newInstance(
                    bottomSheetType = MetricModalMode.EditResult.ordinal,
                    metricInfo = metricInfo,
                    metricVariableName=metricVariableName,
                    metricItem=item
                )
            sheet.show(
                supportFragmentManager,
                sheet.tag
            )
        }
    }

    /**
     * Opens the sheet in DeleteResult mode with the tapped item; confirmation comes back through
     * deleteMetricData.
     */
    private fun handleDelete(item: MetricItem) {
        if (!this@PerfMetricsHistoryActivity.selectMetricTypeBottomSheet.isAdded) {
            val sheet =
                SelectMetricTypeBottomSheet.newInstance(
                    bottomSheetType = MetricModalMode.DeleteResult.ordinal,
                    metricInfo = metricInfo,
                    metricVariableName=metricVariableName,
                    metricItem=item
                )
            sheet.show(
                supportFragmentManager,
                sheet.tag
            )
        }
    }

    /**
     * The toolbar's up button closes the activity with the back transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onSelectCategory(category: String) {
    }

    /**
     * Forwards a new value from the sheet; when renderSubmitMetricData receives a non-null result,
     * the history reloads.
     */
    override fun submitMetricData(metricNotes: String, metricValue: Double) {
        this.perfMetricsHistoryViewModel.submitMetricData(
            metricNotes = metricNotes,
            metricValue = metricValue,
            metricInfo=metricInfo,
            metricVariableName=metricVariableName
        )
    }

    /**
     * Sends the edited value for an existing entry, identified by metricTrackingId, along with the
     * current metricInfo.
     */
    override fun editMetricData(
        metricNotes: String,
        metricValue: Double,
        metricTrackingId: String
    ) {
        this.perfMetricsHistoryViewModel.editMetricData(
            metricNotes = metricNotes,
            metricValue = metricValue,
            metricTrackingId = metricTrackingId,
            metricInfo=metricInfo
        )
    }

    override fun deleteMetricData(metricTrackingId: String) {
        this.perfMetricsHistoryViewModel.deleteMetricData(metricTrackingId = metricTrackingId)
    }

    /**
     * The full-screen loader appears, and touches are blocked, only while isInitialLoad is true.
     * Later pages rely on the pagination spinner shown by loadMoreData, and the end of any load
     * hides both loaders and re-enables touches.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading " + it)
        when (it) {
            true -> {
                // Show only main loader for initial load, not pagination
                if(isInitialLoad) {
                    binding.progressBar.visibility = View.VISIBLE
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            }
            false -> {
                // Hide both loaders when done
                binding.progressBar.visibility = View.GONE
                binding.paginationProgressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    /**
     * errorType is used as an index into NetworkResponseErrorType.entries. Errors from submit,
     * edit or delete show a snackbar and keep the current screen. Errors from the history request
     * replace the screen with the no-connection or no-data view.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        when (NetworkResponseErrorType.entries[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                if(it.apiType == ApiType.SubmitMetricData.ordinal ||
                    it.apiType == ApiType.EditMetricData.ordinal ||
                    it.apiType == ApiType.DeleteMetricData.ordinal){
                    MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noInternetLongText))
                }else showNoInternetView()
            }

            NetworkResponseErrorType.LogicalError -> {
                if(it.apiType == ApiType.SubmitMetricData.ordinal ||
                    it.apiType == ApiType.EditMetricData.ordinal ||
                    it.apiType == ApiType.DeleteMetricData.ordinal){
                    MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
                }else logicalErrorAndLogOut(true, it.errorDescription)
            }

            NetworkResponseErrorType.NoData -> {
                if(it.apiType == ApiType.SubmitMetricData.ordinal ||
                    it.apiType == ApiType.EditMetricData.ordinal ||
                    it.apiType == ApiType.DeleteMetricData.ordinal){
                    MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
                }else showNoDataView()
            }

            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, it.errorDescription)
            }

            else -> {}
        }

    }

    /**
     * Each response first stores the server's limit, skip and hasNextPage. It then either builds
     * the screen (initial load) or appends the page, and finally updates the paging flags.
     */
    private val renderMetricsHistory =
        Observer<Pair<MetricsData, MetricPagination?>?> {
            if (it != null) {
                val pagination = it.second

                // Store pagination info
                pagination?.let { pagInfo ->
                    PAGE_SIZE = pagInfo.limit
                    currentSkip = pagInfo.skip
                    hasNextPage = pagInfo.hasNextPage
                }

                // setupCall has already cleared metricList, and it is cleared again here before
                // populateData fills it with the first page.
                if(isInitialLoad){
                    // Initial load - just display the data
                    metricList.clear()
                    binding.mainDataLayout.visibility = View.VISIBLE
                    binding.mainNoDataLayout.visibility = View.GONE
                    // Use existing populateData for initial load
                    it.first?.let { metricsData ->
                        metricHistoryInfo = metricsData
                        populateData(metricsData)
                    }

                    // Initial load completed
                    isInitialLoad = false
                }
                else {
                    // Pagination case - append to existing data without clearing
                    it.first?.let { metricsData -> appendData(metricsData) }
                }
                // Update UI state
                it.first?.let { metricsData ->
                    updatePaginationState(metricsData)
                }
            }
        }

    /**
     * A non-null result from a submit, edit or delete restarts paging from skip 0, so the list,
     * chart and personal best are all rebuilt.
     */
    private val renderSubmitMetricData =
        Observer<String?> {
            if (it != null) {
                setupCall()
            }
        }

    private val renderEditMetricData =
        Observer<String?> {
            if (it != null) {
                setupCall()
            }
        }

    private val renderDeleteMetricData =
        Observer<String?> {
            if (it != null) {
                setupCall()
            }
        }

    /**
     * Shown by loadMoreData for next-page requests. It is hidden by appendData,
     * updatePaginationState or the loading observer.
     */
    private fun showProgressBar() {
        binding.paginationProgressBar.visibility = View.VISIBLE
        Log.d(TAG, "Progress bar shown")
    }

    private fun hideProgressBar() {
        binding.paginationProgressBar.visibility = View.GONE
        Log.d(TAG, "Progress bar hidden")
    }
}
