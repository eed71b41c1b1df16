/*
 * Builds a shareable summary screen for one performance metric: a header, the personal best with
 * its unit, a line chart of one value per day, and a QR code with a deep link. setupIntent must
 * run before setupUI, because setupUI reads the fields it fills from the launching intent. When
 * offline, setupUI shows the error layout instead, and its retry button runs setupUI again. The
 * chart data goes from performanceMetricGraph through setupLineChart into setData, and the x-axis
 * labels travel in the dateLabelsList field. The share button captures the visible content as an
 * image and hands it to a system chooser.
 */
package com.solvilin.client.perftracking.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.databinding.PerfTrackingShareActivityBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.parseAndFormatDateTime
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.perftracking.data.MetricItem
import com.solvilin.client.perftracking.data.MetricsData
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class PerfTrackingShareActivity : AppCompatActivity() {
    companion object {
        const val TAG = "PerfTrackingShareActivity"
    }

    private lateinit var binding: PerfTrackingShareActivityBinding
    /**
     * Filled only when the "metricHistoryInfo" extra is present, yet setupUI reads it
     * unconditionally, so callers must always supply it with a non-empty metrics list.
     */
    private lateinit var metricHistoryInfo: MetricsData
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Chooses the daily selection rule in performanceMetricGraph: 1 keeps each day's highest value
     * above 1.0; any other value, including the default 0, keeps the lowest value above 0.0.
     */
    private var pBType: Int = 0
    /**
     * Holds the last link delivered by a DeepLinkManager callback; it stays empty until a callback
     * fires.
     */
    private var link: String = ""
    private var dateStrList: List<String> = listOf()
    private var metricVariableName: String = ""
    private var metricInfoTitle: String = ""
    private var metricUnit: String = ""
    /**
     * Rebuilt on every setupLineChart call, then read later by setData for the x-axis renderer, so
     * setupLineChart must run before setData.
     */
    private var dateLabelsList = ArrayList<String>()
    /**
     * Chart x positions as strings, with a leading "0" placeholder so index i lines up with index
     * i of the plotted value list.
     */
    private var actualDates = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PerfTrackingShareActivityBinding.inflate(layoutInflater)
        // Binds the error layout views found inside the same root hierarchy, so both bindings
        // share one view tree.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Extras must be copied into fields before setupUI reads them.
        setupIntent()
        setupUI()
        setUpClickEvents()
    }

    private fun setupIntent() {
        // The cast throws if the extra holds another Serializable type; if the extra is absent,
        // the lateinit field stays unset.
        intent.getSerializableExtra("metricHistoryInfo")?.let {
            metricHistoryInfo = it as MetricsData
        }

        intent.getStringExtra("metricVariableName").let {
            this.metricVariableName = it ?: ""
        }

        // A missing extra gives 0, which selects the lowest-value branch of the chart.
        pBType= intent.getIntExtra("pBType", 0)
        intent.getStringExtra("metricInfoTitle").let {
            this.metricInfoTitle = it ?: ""
        }
        intent.getStringExtra("metricInfoUnit").let {
            this.metricUnit = it ?: ""
        }

    }

    private fun setupUI() {
        // Every successful pass resets the visibility that the offline branch changed, so the
        // retry button can recover the full screen.
        if (MethodHelper.isConnectingToInternet()) {
            statusBarColor(this, window)
            dateStrList = listOf()
            binding.toolbar.title = ""
            binding.toolBarTitle.text = "Share performance tracking results"
            setSupportActionBar(binding.toolbar)
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE

            binding.qrCodeLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            binding.unitViewLayout.setRectangleContainedDrawable(
                Color.parseColor(ColorHelper.secondaryColor),
                8f
            )
            binding.imageViewTrophy.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bgColor2))
            // With either string empty, the header still gets a leading or trailing space.
            binding.assessmentHeaderTitle.text = "${metricVariableName} ${metricInfoTitle}"

            // Uses the first metric's time, so an empty metrics list would throw here; null from
            // the parser leaves the date text unchanged.
            parseAndFormatDateTime(metricHistoryInfo.metrics.first().metricTime)?.let { result ->
                Log.d("Date",result.first)
                Log.d("Time",result.second)
                Log.d("Day",result.third)
                binding.assessmentDate.text=result.first.toString()
            }

            // Minutes are rounded to a whole number, so 12.6 shows as "13".
            if (metricUnit == "Minutes") {
                val value: Int = metricHistoryInfo.personalBest.roundToInt()
                binding.textViewUnit.text = "${value} ${
                    UnitConvertor.getUnitType(metricUnit)
                }"
            } else {
                val value: Double = metricHistoryInfo.personalBest
                // A whole double prints without decimals (12.0 shows "12"), while a fractional one
                // keeps two places (12.5 shows "12.50"); the decimal separator follows the default
                // locale.
                val formattedValue: String = if (value % 1 == 0.0) {
                    value.toInt().toString() // Whole number, no decimals
                } else {
                    String.format(
                        "%.2f",
                        value
                    ) // Two decimal places if fractional
                }
                binding.textViewUnit.text = "${
                    formattedValue} ${
                    UnitConvertor.getUnitType(metricUnit)
                }"
            }

            // The chart and the deep link are rebuilt on each online pass, including after a
            // retry.
            performanceMetricGraph(metricHistoryInfo.metrics)
            deepLinkCase()
        } else {
            binding.nestedScrollView.visibility = View.GONE
            // deepLinkCase makes this layout visible again on the next successful setupUI.
            binding.qrCodeLayout.visibility = View.GONE
            showNoInternetView()
        }
    }


    private fun setUpClickEvents() {
        // Retry checks connectivity again rather than only hiding the error layout.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            setupUI()
        }

        binding.shareIcon.setOnSingleClickListener {
            // Captures only the activity content area, not the status bar or navigation bar.
            val v = window.decorView.findViewById<View>(android.R.id.content)
            val bitmap = getScreenShot(v)
            // Saves a copy of the screenshot into the shared image store, which yields a content
            // URI string that other apps can read; a null result ends the click without sharing.
            val path: String? = MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap, "title", null
            )
            val imageUri: Uri = Uri.parse(path ?: return@setOnSingleClickListener)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The MIME type is declared as PNG whatever format the image store used to encode the
            // bitmap.
            shareIntent.type = "image/png"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(Intent.createChooser(shareIntent, "Share via"))

        }
    }


    private fun deepLinkCase() {
        // Shows the QR area and the share icon before the link exists; the QR image and link text
        // fill in when the callback fires.
        binding.qrCodeLayout.visibility = View.VISIBLE
        binding.shareIcon.visibility = View.VISIBLE
        generateDeepLink()
    }

    private fun getScreenShot(view: View): Bitmap {
        // The view must already be laid out, since creating a bitmap with zero width or height
        // throws.
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Drawing into the canvas renders the current view hierarchy into the bitmap at its
        // on-screen size.
        view.draw(canvas)
        return bitmap
    }


    private fun generateDeepLink() {
        // A missing "recentSiteID" preference becomes an empty string, so the "inviteLocation"
        // entry is always present.
        val branchReferralIDVal: String? =
            PreferenceHelper.defaultPrefs(OFSApplication.context)["recentSiteID"]
        val branchReferralIDValData=branchReferralIDVal ?: ""
        val deepLinkData = HashMap<String, String>()
        deepLinkData["inviteLocation"] = branchReferralIDValData
        val branchKey: String = resources.getString(R.string.deepLink)
        val appName: String = resources.getString(R.string.app_name)

        // The deepLink string resource selects the builder: values containing "app.link" use
        // createBranchDeepLink with a fixed "performancemetrics" tag, and all others use
        // createDeepLink.
        if (branchKey.contains("app.link")) {
            DeepLinkManager.createBranchDeepLink(
                deepLinkData,
                "performancemetrics"
            ) { deepLink ->
                link = deepLink
                // A null QR bitmap from an encoding failure clears the image view, while the link
                // text is still shown.
                val qrCodeBitmap = generateQRCode(deepLink)
                binding.imgQrCode.setImageBitmap(qrCodeBitmap)
                binding.tvLink.text = link
                binding.tvTitle.text =
                    resources.getString(R.string.labelJoinMeAwesome) + " " + appName
            }
        } else {
           DeepLinkManager.createDeepLink(
                this,
                deepLinkData
            ) { deepLink ->
                link = deepLink
                val qrCodeBitmap = generateQRCode(deepLink)
                binding.imgQrCode.setImageBitmap(qrCodeBitmap)
                binding.tvLink.text = link
                binding.tvTitle.text =
                    resources.getString(R.string.labelJoinMeAwesome) + " " + appName
            }
        }

    }

    private fun generateQRCode(data: String): Bitmap? {
        val writer = MultiFormatWriter()
        return try {
            // Encodes into a 200 by 200 module matrix; the bitmap keeps those pixel dimensions,
            // and the view scales it.
            val bitMatrix: BitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 200, 200)
            val barcodeEncoder = BarcodeEncoder()
            barcodeEncoder.createBitmap(bitMatrix)
        } catch (e: WriterException) {
            e.printStackTrace()
            // Returning null instead of rethrowing lets the link text appear even when QR encoding
            // fails.
            null
        }
    }

    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)

        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)

        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)

        // The shared error layout also serves another screen, so its purchase section is hidden
        // here.
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun performanceMetricGraph(metricList: List<MetricItem>) {
        // Day keys produced by the parser must match this pattern, such as "3/7/24", or
        // LocalDate.parse throws while sorting.
        val dateFormatter = DateTimeFormatter.ofPattern("M/d/yy")
        // Group metrics by date
        val groupedGraphDetails = HashMap<String, ArrayList<MetricItem>>()
        val mutableGraphDetails = mutableMapOf<String, List<MetricItem>>()
        mutableGraphDetails.clear()
        for (details in metricList) {
            // Metrics whose time cannot be parsed return null and are left out of every day group.
            parseAndFormatDateTime(details.metricTime)?.let { result ->
                groupedGraphDetails.getOrPut(result.fourth) { ArrayList() }.add(details)
            }
        }

        // In both branches a day is dropped when none of its values pass the threshold, and the
        // days are ordered oldest first by parsed date, so take(30) keeps the 30 earliest days,
        // not the latest ones.
        val last30EntriesPerDay = if (pBType==1){
            // Keep values above 1.0 per day, highest first
            val firstMetricValuePerDay = groupedGraphDetails.mapValues { (_, detailsList) ->
                detailsList.filter { it.metricValue > 1.0 }.sortedByDescending { it.metricValue }
            }
            val filteredMetricValues = firstMetricValuePerDay.filterValues { it.isNotEmpty() }
            val topNearestDates = filteredMetricValues.toList()
                .sortedBy { LocalDate.parse(it.first, dateFormatter) }
                .take(30) // Limit to the first 30 dates in ascending order
                .toMap()
            // The LinkedHashMap keeps the date order from the sort for the iteration below.
            val entriesMap = LinkedHashMap(topNearestDates) // Convert to LinkedHashMap for ordered map
            Log.d("Hash Map","Map ${entriesMap.size}")
            entriesMap
        }else{
            // Keep values above 0.0 per day, lowest first
            val firstMetricValuePerDay = groupedGraphDetails.mapValues { (_, detailsList) ->
                detailsList.filter { it.metricValue > 0.0 }.sortedBy { it.metricValue }
            }
            val filteredMetricValues = firstMetricValuePerDay.filterValues { it.isNotEmpty() }

            val topNearestDates = filteredMetricValues.toList()
                .sortedBy { LocalDate.parse(it.first, dateFormatter) }
                .take(30) // Limit to the first 30 dates in ascending order
                .toMap()
            val entriesMap = LinkedHashMap(topNearestDates) // Convert to LinkedHashMap for ordered map
            Log.d("Hash Map","Map ${entriesMap.size}")
            entriesMap
        }

        // Reads the unit from the first raw metric, not from a plotted day, and throws if
        // metricList is empty.
        val tempLabel =
            metricList.first().metricUnit
        var graphKeyListTemp: ArrayList<Int> = ArrayList()
        // The leading 0 keeps the list non-empty, so max() in setupLineChart cannot throw, and it
        // pairs with the "0" placeholder in actualDates; setData skips this index when plotting.
        graphKeyListTemp.add(0) // Adding 0 at the beginning


        dateStrList = listOf()
        last30EntriesPerDay.forEach { (date, metrics) ->
            dateStrList= dateStrList.plus(date)
            metrics.firstOrNull()?.let { metricItem ->
                graphKeyListTemp.add(metricItem.metricValue.toInt())
            }
        }

        Log.d("List1","Map ${dateStrList.size}")
        Log.d("Liost12","Map ${graphKeyListTemp.size}")
        // Six y-axis labels are requested; labelCount also drives the rounding of the axis
        // maximum.
        setupLineChart(6, graphKeyListTemp, tempLabel, dateStrList)
    }

    private fun setupLineChart(
        labelCount: Int, graphKeyList: ArrayList<Int>, pairFirstValue: String, dateStrList: List<String>
    ) {
        // Reset Visibility
        if (graphKeyList.isNotEmpty()) {
            // The unit label changes only when the list is non-empty and the unit text is present;
            // otherwise the earlier visibility stays as it was.
            if (pairFirstValue.isNotEmpty()) {
                binding.tvAssessmentDay.visibility = View.VISIBLE
                binding.tvRounds.visibility = View.VISIBLE
                binding.tvRounds.text =
                    metricHistoryInfo.metrics.first().metricUnit
            }
        } else {
            binding.tvRounds.visibility = View.GONE
            binding.tvAssessmentDay.visibility = View.GONE
        }

        // Hide description
        binding.lineChart.description.isEnabled = false

        // Disable grid background
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.axisLeft.setDrawGridLines(true)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawAxisLine(false)
        binding.lineChart.axisLeft.setDrawAxisLine(true)

        binding.lineChart.xAxis.axisLineColor =
            ContextCompat.getColor(this, R.color.grey16)

        // Disable dragging
        binding.lineChart.setDragEnabled(false)

        // Disable scaling
        binding.lineChart.setScaleEnabled(false)

        // Set Pinch Zoom
        binding.lineChart.setPinchZoom(false)


        // Calculate highest value
        val maxValue = graphKeyList.max()

        val adjustedMaxValue =
            if (maxValue > labelCount) maxValue + (labelCount - (maxValue % labelCount)) else labelCount


        LogEx.d("Max Val First", "Max Val First $adjustedMaxValue")
        dateLabelsList.clear()
        actualDates.clear()

        // Index 0 mirrors the seeded 0 in graphKeyList, so actualDates holds one more entry than
        // there are plotted days.
        actualDates.add("0")
        for (dateString in dateStrList) {
            actualDates.add(dateString)
        }

        // Up to six entries are all labeled; larger lists are sampled at a step of size / 5, then
        // the last entry is added. With 12 entries the step is 2, giving indices 0, 2, 4, 6, 8 and
        // then 11.
        if (actualDates.size <= 6) {
            dateLabelsList.addAll(actualDates)
        } else {
            val interval = actualDates.size / 5
            for (i in 0..4) {
                dateLabelsList.add(actualDates[i * interval])
            }
            dateLabelsList.add(actualDates.last())
        }
        val localXAxisCount = dateLabelsList.size

        //  X-Axis
        val xAxis = binding.lineChart.xAxis
        xAxis.gridLineWidth = 1f
        xAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Forcing the label count to match dateLabelsList spaces that many labels evenly across
        // the axis.
        xAxis.setLabelCount(localXAxisCount, true)
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        xAxis.typeface = getAvertaSemiBoldFont(this)
        xAxis.textSize = 10f
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        // Y-Axis
        val yAxisLeft = binding.lineChart.axisLeft
        yAxisLeft.gridLineWidth = 1f
        yAxisLeft.gridColor = ContextCompat.getColor(this, R.color.grey16)
        yAxisLeft.setLabelCount(labelCount, true)
        // The y-axis runs from 0 to the rounded maximum, so every plotted value stays inside it.
        yAxisLeft.axisMaximum = adjustedMaxValue.toFloat()
        yAxisLeft.axisMinimum = 0f
        yAxisLeft.textColor = ContextCompat.getColor(this, R.color.grey56)
        yAxisLeft.textSize = 10f
        yAxisLeft.typeface = getAvertaSemiBoldFont(this)
        yAxisLeft.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        // Disable right Y-axis
        binding.lineChart.axisRight.isEnabled = false

        // Hide legend
        binding.lineChart.legend.isEnabled = false

        setData(graphKeyList)
    }

    private fun setData(graphKeyList: ArrayList<Int>) {
        val values = ArrayList<Entry>()

        val size = graphKeyList.size

        values.clear()

        for (i in 0 until size) {
            // Index 0 holds the seeded zero, so points start at x = 1, one point per selected day.
            if (i > 0) {
                val `val` = graphKeyList[i]
                values.add(Entry(i.toFloat(), `val`.toFloat()))
            }
        }

        val set1: LineDataSet
        set1 = LineDataSet(values, " ")

        set1.setDrawIcons(false)
        set1.setDrawValues(false)

        // Alpha 150 of 255 makes the line semi-transparent, while the circles keep the full
        // secondary color.
        set1.color = ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 150)
        set1.setCircleColor(Color.parseColor(ColorHelper.secondaryColor))
        set1.setDrawHighlightIndicators(false)
        set1.lineWidth = 2f

        set1.circleRadius = 4f

        set1.setDrawCircles(true)
        set1.setDrawCircleHole(false)

        set1.valueTextSize = 9f

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the data sets
        // create a data object with the data sets
        val data = LineData(dataSets)

        binding.lineChart.renderer = LineChartRenderer(
            binding.lineChart as LineDataProvider, binding.lineChart.animator,
            binding.lineChart.viewPortHandler, 4
        )

        binding.lineChart.setYAxisRenderer()
        binding.lineChart.setYAxisRenderer()
        // Hands over the sampled date labels built in setupLineChart, which is why that list must
        // be filled before this call.
        binding.lineChart.setXAxisRenderer(3, dateLabelsList)
        binding.lineChart.setData(data)
        // Redraws the chart so the new data and renderers take effect at once.
        binding.lineChart.invalidate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The result of the superclass is still returned, even after the activity finishes.
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default handling so the custom exit animation is applied to this
        // activity's close.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Replaces the default close transition with the app's back animations; it takes effect
        // because it runs right after finish.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
