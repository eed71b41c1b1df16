/*
 * Shows performance metrics as a horizontal strip of categories above a searchable metric list,
 * with a settings sheet for unit preferences. onCreate wires the view model's LiveData streams
 * before building the UI, then starts a load through setUpCall. The full-data stream refreshes the
 * categories and rebuilds both adapters, while the filtered stream pushes rows into the current
 * metric adapter. A loading flag shows a progress bar and blocks touches, and two error streams
 * lead to a no-internet view, snackbars or a logout dialog. Category taps and search text both go
 * to filterMetrics, and the selectCategory field keeps the two in step.
 */
package com.solvilin.client.perftracking.view.activity

import android.os.Bundle
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.databinding.PerfTrackingActivityBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.perftracking.data.MetricData
import com.solvilin.client.perftracking.view.adapter.PerfCategoryAdapter
import com.solvilin.client.perftracking.view.adapter.PerfTrackingAdapter
import com.solvilin.client.perftracking.view.callbacks.PerfTrackingListener
import com.solvilin.client.perftracking.view.fragment.MetricModalMode
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import com.solvilin.client.perftracking.viewmodel.MetricsViewModel
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PerfTrackingActivity : AppCompatActivity(), PerfTrackingListener {
    private lateinit var binding: PerfTrackingActivityBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var metricsViewModel: MetricsViewModel
    private lateinit var perfTrackingAdapter: PerfTrackingAdapter
    private lateinit var perfCategoryAdapter: PerfCategoryAdapter
    /**
     * The last category chosen in the category strip. It starts empty and is sent with every
     * search text change, so a search stays within the chosen category.
     */
    private var selectCategory = ""
    /**
     * Replaced as a whole by renderMetricsData, not changed in place. The category adapter sees
     * the new list only because populateData builds a new adapter from it.
     */
    private var categoryData = ArrayList<String>()
    private var metricInfo = ArrayList<MetricInfo>()
    private var performanceMetricBottomSheet = SelectMetricTypeBottomSheet()
    /**
     * A one-shot flag: the first touch on the metric list reveals the search bar, and nothing in
     * this activity hides it again.
     */
    private var isFirstPullDown = true
    private lateinit var perfTrackingListener: PerfTrackingListener
    private lateinit var gestureDetector: GestureDetector

    companion object {
        const val TAG = "PerfTrackingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PerfTrackingActivityBinding.inflate(layoutInflater)
        // The error layout is part of the activity layout, so binding it to the same root lets
        // showNoInternetView and renderMetricsData switch it on and off.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // The order matters. The listener must be set before setupUI passes it to the category
        // adapter. setupViewModel must run before setupUI, because populateData reads
        // searchFilteredMetricsData and the search listener calls filterMetrics.
        perfTrackingListener = this
        setupViewModel()
        setupUI()
        setUpCall()
    }

    private fun setupViewModel() {
        metricsViewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(MetricsViewModel::class.java)
        metricsViewModel.metricsLiveData.observe(this, renderMetricsData)
        metricsViewModel.searchFilteredMetricsData.observe(this, renderFilteredMetricsData)
        metricsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        metricsViewModel.onMessageError.observe(this, onMessageErrorObserver)
        metricsViewModel.onMessageErrorMetric.observe(this, onMessageErrorMetric)
    }

    private fun setupUI() {

        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.labelPerformanceTracking)
        setSupportActionBar(binding.toolbar)
        // The listener returns false so the touch still reaches the RecyclerView and scrolling
        // works as normal.
        binding.metricRecyclerView.setOnTouchListener { _, _ ->
            if (isFirstPullDown) {
                isFirstPullDown = false
                onFirstPullDown()
            }
            return@setOnTouchListener false
        }

        binding.searchView.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returns false so the SearchView handles submit itself, since filtering already
                // runs on each text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // newText may be null, as the listener signature allows.
                metricsViewModel.filterMetrics(selectCategory, newText)
                return true
            }
        })
        binding.settingImageView.setOnSingleClickListener {
            performanceMetricBottomSheet =
                SelectMetricTypeBottomSheet.newInstance(MetricModalMode.UnitPreferences.ordinal)
            performanceMetricBottomSheet.show(supportFragmentManager, performanceMetricBottomSheet.tag)
        }
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // A retry reruns the whole of setUpCall, including the once-a-day client info check.
            setUpCall()
        }
        populateData()
    }

    private fun setUpCall() {
        // Client info is refreshed when no date is stored for today or no clientDbId is saved. For
        // example, if the stored date matches today's formatted date and clientDbId is non-empty,
        // only loadMetricsData runs.
        val existingClientDbId = defaultPrefs(this).get<String>("clientDbId") ?: ""
        if (shouldCallUpdateClientInfo() || existingClientDbId.isEmpty()) {
            metricsViewModel.updateClientInfo()
            // Today's date is recorded as soon as the update is started, not after it completes.
            markUpdateClientInfoCalled()
        }
        metricsViewModel.loadMetricsData(this)
    }

    private fun shouldCallUpdateClientInfo(): Boolean {
        val lastUpdateClientInfoDate = defaultPrefs(this).get<String>("lastUpdateClientInfoDate") ?: ""
        val today = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.getDefault()).format(Date())
        // Compares formatted strings. A missing stored value becomes "" and never matches, so the
        // first run always returns true.
        return lastUpdateClientInfoDate != today
    }

    private fun markUpdateClientInfoCalled() {
        val today = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.getDefault()).format(Date())
        defaultPrefs(this)["lastUpdateClientInfoDate"] = today
    }

    /**
     * Hides both lists. renderMetricsData makes them visible again once data arrives.
     */
    private fun showNoInternetView() {
        binding.categoryRecyclerView.visibility = View.GONE
        binding.metricRecyclerView.visibility = View.GONE

        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun onFirstPullDown() {
        binding.searchViewLayout.visibility = View.VISIBLE
    }

    /**
     * Runs once from setupUI and again on every full-data emission. Each call creates new
     * adapters, so perfTrackingAdapter points to the newest one. The metric adapter starts from
     * the current filtered list, or an empty list if there is none yet.
     */
    private fun populateData() {

        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false)
        binding.metricRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.metricRecyclerView.itemAnimator = DefaultItemAnimator()

        //category
        perfCategoryAdapter = PerfCategoryAdapter(this, categoryData, perfTrackingListener)
        binding.categoryRecyclerView.adapter = perfCategoryAdapter

        //metricInfo
        perfTrackingAdapter = PerfTrackingAdapter(
            this,
            metricsViewModel.searchFilteredMetricsData.value ?: arrayListOf(),
            supportFragmentManager
        )
        binding.metricRecyclerView.adapter = perfTrackingAdapter
    }

    /**
     * Only the category is passed here, without the current search text.
     */
    override fun onSelectCategory(category: String) {
        selectCategory = category
        metricsViewModel.filterMetrics(category)

    }

    /**
     * Only the category list from the triple is used here. The metric rows reach the list through
     * renderFilteredMetricsData.
     */
    private val renderMetricsData = Observer<Triple<ArrayList<MetricInfo>, ArrayList<String>, ArrayList<MetricData>>> {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.categoryRecyclerView.visibility = View.VISIBLE
        binding.metricRecyclerView.visibility = View.VISIBLE

        categoryData = it.second
        populateData()
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE stops the window taking input. It must be cleared on
     * false, or the screen stays unresponsive.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val renderFilteredMetricsData = Observer<ArrayList<MetricInfo>> {
        // LiveData delivers only once the activity is started, which is after onCreate has run
        // setupUI, so the adapter is already set when this runs.
        perfTrackingAdapter.updateData(it)
    }


    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkErrorType.values(), so it must match the
        // ordinal order. Only NoInternetLayout changes the UI; NoDataLayout and NoResponse only
        // log.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetLayout -> {
                showNoInternetView()
            }
            NetworkErrorType.NoDataLayout -> {
                LogEx.d(TAG, "error $it")

            }
            NetworkErrorType.NoResponse -> {
                LogEx.d(TAG, "error $it")

            }
            else -> {

            }
        }
    }
    private val onMessageErrorMetric = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkResponseErrorType.values(), so it must match
        // the ordinal order. LogicalError and NoData show the server's description in a snackbar,
        // and LogOut opens the logout dialog with it.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
            }

            NetworkResponseErrorType.NoData -> {
                MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
            }

            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, it.errorDescription)
            }

            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen with the back animation, and the item is
        // still passed on to super.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads metrics when the activity comes back from the stopped state, for example on
        // returning from another screen.
        metricsViewModel.refreshMetricsData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling so the custom back transition is applied.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Called right after finish, so the closing uses these back animations in place of the
        // default ones.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun deleteMetricData(metricTrackingId: String) {
    }

    override fun editMetricData(metricNotes: String, metricValue: Double, metricTrackingId: String) {
    }

    override fun submitMetricData(metricNotes: String, metricValue: Double) {
    }

}
