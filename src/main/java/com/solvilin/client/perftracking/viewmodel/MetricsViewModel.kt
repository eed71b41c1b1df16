/*
 * Loads the list of performance metrics from a content service, merges it with each metric's
 * latest update times from the tracking back end, and publishes the result through LiveData. The
 * caller starts a load with loadMetricsData or refreshMetricsData, and both load paths run
 * updateMetricInfoWithLastUpdated before anything is published. The last loaded metrics,
 * categories and update records are cached in this view model, so filterMetrics and the refresh
 * without an activity work only after a full load has filled that cache. Errors go to one of two
 * LiveData streams depending on the path, and the loading flag is turned off on every path.
 */
package com.solvilin.client.perftracking.viewmodel

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.MetricClientInfo
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.data.response.MetricInfoDBId
import com.solvilin.client.data.response.MetricVariable
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.Constants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.perftracking.data.MetricData
import com.solvilin.client.view.activity.GenericAPIType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the cached metric lists for the life of the view model and drives all loading, merging,
 * sorting, time-ago formatting and filtering for the metrics screen.
 */
class MetricsViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {
        const val TAG = "MetricsViewModel"
    }

    /**
     * Holds the same list instances that the cache fields point to, so later in-place changes to
     * those lists also change what observers already received.
     */
    private val _onMetricsData: MutableLiveData<Triple<ArrayList<MetricInfo>, ArrayList<String>, ArrayList<MetricData>>> =
        MutableLiveData()
    val metricsLiveData: LiveData<Triple<ArrayList<MetricInfo>, ArrayList<String>, ArrayList<MetricData>>> = _onMetricsData

    /**
     * Receives the unfiltered metrics after each load and the category and search result after
     * each filterMetrics call.
     */
    private val _filteredMetricsData: MutableLiveData<ArrayList<MetricInfo>> = MutableLiveData()
    val searchFilteredMetricsData: LiveData<ArrayList<MetricInfo>> = _filteredMetricsData 

    /**
     * Set with postValue in most places, so the flag can be written from any thread.
     */
    internal val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError: MutableLiveData<NetworkContentErrorInfo> = MutableLiveData()
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    /**
     * Error stream for the client update and for the latest-updated request; load failures of the
     * content fetch go to onMessageError instead.
     */
    internal val _onMessageErrorMetric: MutableLiveData<NetworkResponseErrorInfo> =
        MutableLiveData()
    val onMessageErrorMetric: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageErrorMetric

    /**
     * Starts as null so observers can tell that no client update has succeeded yet.
     */
    private val _updateClientResponse: MutableLiveData<MetricInfoDBId?> =
        MutableLiveData<MetricInfoDBId?>().apply { value = null }

    val updateClientResponse: LiveData<MetricInfoDBId?> = _updateClientResponse

    /**
     * These three caches are replaced only by a successful load; metricData is also replaced by
     * the refresh that has no activity.
     */
    private var metricsData = ArrayList<MetricInfo>()  // Store all metrics
    private var categoryData = ArrayList<String>()
    private var metricData = ArrayList<MetricData>()

    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    /**
     * Read once when the view model is built, so a timezone saved later is not picked up; an unset
     * value becomes an empty string.
     */
    val timezone: String = prefs.getString("timezone", null) ?: ""

    private val genericRepository = RepositoryProvider.provideGenericRepository(
        application,
        GenericAPIType.PerfTracking.value,
        "https://metrics.perf-tracking.example"
    )

    // Error/handler
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        // Catches exceptions that escape the launched coroutines. It turns the exception text into
        // error info and stops the loading indicator.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val networkResponseErrorInfo =
                getNetworkErrorInfo(message = exception.toString())
            _onMessageErrorMetric.value = networkResponseErrorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Sends the stored client identity and name fields to the tracking back end. On success it
     * publishes the returned ids and saves clientDbId to preferences.
     */
    fun updateClientInfo() {

        if (MethodHelper.isConnectingToInternet()) {
            // Each missing preference becomes an empty string, so the request is always built with
            // four non-null values.
            val prefs = PreferenceHelper.defaultPrefs(checkNotNull(OFSApplication.context))
            val clientInfo = MetricClientInfo(
                prefs.getString("clientID", null) ?: "",
                prefs.getString("firstName", null) ?: "",
                prefs.getString("lastName", null) ?: "",
                prefs.getString("email", null) ?: ""
            )

            viewModelScope.launch(exceptionHandler) {
                val result = genericRepository.updateClientInfo(clientInfo)
                if (result.isSuccessful) {
                    result.body()?.run {
                        // Only a body whose success flag is set updates the LiveData and
                        // preferences; the early return skips the branches after it.
                        if (success) {
                            _updateClientResponse.value = this.data
                            PreferenceHelper.set(
                                prefs,
                                "clientDbId",
                                this.data?.clientDbId
                            )
                            return@launch
                        } else {
                            getNetworkErrorInfo(
                                code = this.errorCode ?: 0,
                                message = this.message.toString()
                            )
                        }
                    }
                } else {
                    getNetworkErrorInfo(errorBody = result.errorBody()?.string().toString())
                }
            }
        } else {
            getNetworkErrorInfo(isInternet = false)
        }
    }

    /**
     * Runs the content fetch and the latest-updated request side by side and then merges them.
     * Because the no-internet branch sets LiveData.value directly, this must be called on the main
     * thread.
     */
    private fun loadAllMetricsData(activity: Activity) {
        if (!MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(false)
            val error = NetworkContentErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal, "No Internet",""
            )
            _onMessageError.value = error
            return
        }
        
        _isViewLoading.postValue(true)
        
        // The try/catch covers both awaits, so a failure in either request ends up in
        // onMessageError with the NoDataLayout type, and the caches stay as they were.
        viewModelScope.launch(exceptionHandler) {
            try {
                // Load metrics and latest updated data in parallel
                val metricsDataDeferred = async { loadMetricsDataInternal(activity) }
                val latestDataDeferred = async { getLatestUpdatedInternal() }
                
                // Waits for the content result first, but both requests are already running, so
                // the total wait is that of the slower request.
                val (metrics, categories) = metricsDataDeferred.await()
                val latestUpdated = latestDataDeferred.await()
                
                // Store the data
                metricsData = metrics
                categoryData = categories
                metricData = latestUpdated

                // Update metrics with timestamps
                updateMetricInfoWithLastUpdated(metricsData, metricData)

                // Post the combined result
                _onMetricsData.value = Triple(metricsData, categoryData, metricData)
                // After the merge, metricsData holds the sorted list with time-ago text, and this
                // list is what both LiveData streams show.
                _filteredMetricsData.value = metricsData
                _isViewLoading.postValue(false)
                
                
            } catch (exception: Exception) {
                // Reports the failure to Crashlytics and then shows the no-data layout.
                FirebaseCrashlytics.getInstance().recordException(exception)
                val error = NetworkContentErrorInfo(
                    NetworkErrorType.NoDataLayout.ordinal, exception.toString(),""
                )
                _onMessageError.value = error
                _isViewLoading.postValue(false)
            }
        }
    }

    /**
     * Builds a content client from string and boolean resources. The cmsSandbox flag picks the
     * preview token and preview endpoint; otherwise the delivery token, environment and delivery
     * endpoint are used. Returns the active metrics and a category list.
     */
    private suspend fun loadMetricsDataInternal(activity: Activity): Pair<ArrayList<MetricInfo>, ArrayList<String>> =
        withContext(Dispatchers.IO) {
            val spaceID = activity.resources.getString(R.string.newsSpaceID)
            val cmsToken = activity.resources.getString(R.string.newsPreviewToken)
            val cdaToken = activity.resources.getString(R.string.newsToken)
            val cmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
            val cmsEnvironment = activity.resources.getString(R.string.newsEnvironmentID)

            val cmsClient = if (cmsSandbox) {
                CDAClient.builder().setSpace(spaceID).setToken(cmsToken).preview()
                    .setEndpoint(Constants.hostUrl(Constants.CONTENT_PREVIEW_URL)).build()
            } else {
                CDAClient.builder()
                    .setSpace(spaceID)
                    .setToken(cdaToken)
                    .setEnvironment(cmsEnvironment)
                    .setEndpoint(Constants.hostUrl(Constants.CONTENT_URL))
                    .build()
            }
            // Asks for entries of the metrics content type only, with a limit of 1000 entries, so
            // entries past that limit are not loaded.
            val entry: CDAArray = cmsClient.fetch(CDAEntry::class.java)
                .where("sys.contentType.sys.id[in]", ContentfulType.Metrics.value)
                .where("limit", "1000")
                .all()

            // Each entry is wrapped in a MetricInfo together with its entry id. That id is later
            // matched against MetricData.metricId.
            val metricsDataTemp: ArrayList<MetricInfo> = ArrayList()
            for (res: CDAResource in entry.items()) {
                metricsDataTemp.add(MetricInfo((res as CDAEntry), res.id()))
            }

            // Inactive metrics are dropped here, so they never reach the caches, the categories or
            // the filters.
            val metricsDataTemp2 = metricsDataTemp.filter { it.active }.toCollection(ArrayList())

            // The localized "All" label goes first, and it is left out when the application
            // context is null.
            val categoryData: ArrayList<String> = arrayListOf()
            OFSApplication.context?.resources?.getString(R.string.labelAll)?.let {
                categoryData.add(it)
            }

            val arraySet: ArrayList<String> = arrayListOf()
            metricsDataTemp2.forEach {
                arraySet.addAll(it.categoryList)
            }
            // Example: active metrics with categories [B, A] and [A, C] give [All, A, B, C], with
            // duplicates removed and the rest sorted.
            categoryData.addAll(arraySet.distinct().sorted())

            Pair(metricsDataTemp2, categoryData)
        }

    /**
     * Fetches the client's latest update records on the IO dispatcher. Every failure posts an
     * error to onMessageErrorMetric and returns an empty list instead of throwing, so a full load
     * still publishes metrics without update times.
     */
    private suspend fun getLatestUpdatedInternal(): ArrayList<MetricData> = 
        withContext(Dispatchers.IO) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = prefs.getString("clientID", null) ?: ""
            
            // Calls the repository with the stored clientID, or an empty string when none is
            // stored, and the arguments 0 and 25.
            val result = genericRepository.getlastUpdatedMetrics(clientID, 0, 25)
            if (result.isSuccessful) {
                val data = result.body()
                if (data != null) {
                    if (data.success) {
                        data.data ?: ArrayList()
                    } else {
                        val networkResponseErrorInfo =
                            getNetworkErrorInfo(
                                code = data.errorCode ?: 0,
                                message = data.message.toString()
                            )
                        // postValue is used because this code runs on the IO dispatcher.
                        _onMessageErrorMetric.postValue(networkResponseErrorInfo)
                        ArrayList()
                    }
                } else {
                    // A successful response with no body is treated as no updates and posts no
                    // error.
                    ArrayList()
                }
            } else {
                val networkResponseErrorInfo =
                    getNetworkErrorInfo(
                        errorBody = result.errorBody()?.string().toString()
                    )
                _onMessageErrorMetric.postValue(networkResponseErrorInfo)
                ArrayList()
            }
        }

    /**
     * Public entry point for a full load. It needs an Activity because the content credentials are
     * read from its resources.
     */
    fun loadMetricsData(activity: Activity) {
        loadAllMetricsData(activity)
    }

    /**
     * Re-fetches only the update records and merges them into the cached metrics, without calling
     * the content service again.
     */
    private fun getLatestUpdated() {
        if (!MethodHelper.isConnectingToInternet()) {
            val networkResponseErrorInfo =
                getNetworkErrorInfo(isInternet = false)
            _onMessageErrorMetric.value = networkResponseErrorInfo
            _isViewLoading.postValue(false)
        } else {
            _isViewLoading.postValue(true)

            // Runs again over the cached metricsData, whose lastUpdated fields already hold
            // display text from the last merge. The merge clears that text before parsing.
            viewModelScope.launch(exceptionHandler) {
                try {
                    val latestUpdated = getLatestUpdatedInternal()
                    metricData = latestUpdated

                    // Update metrics with timestamps
                    updateMetricInfoWithLastUpdated(metricsData,metricData)
                    _onMetricsData.value = Triple(metricsData, categoryData, metricData)
                    _filteredMetricsData.value = metricsData 
                    _isViewLoading.postValue(false)

                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val networkResponseErrorInfo =
                        getNetworkErrorInfo(message = e.toString())
                    _onMessageErrorMetric.value = networkResponseErrorInfo
                    _isViewLoading.postValue(false)
                }
            }
        }

    }

    /**
     * A non-null activity triggers a full reload; null refreshes only the update times.
     */
    fun refreshMetricsData(activity: Activity? = null) {
        if (activity != null) {
            loadAllMetricsData(activity)
        } else {
            getLatestUpdated()
        }
    }

    /**
     * Changes metricsInfoList in place. For each metric it picks an update time, from a top-level
     * record or else from the newest variable record. It then sorts the whole list newest first
     * and replaces the timestamps with time-ago text.
     */
    private fun updateMetricInfoWithLastUpdated(
        metricsInfoList: ArrayList<MetricInfo>,
        metricDataList: ArrayList<MetricData>
    ) {
        val updatedList = mutableListOf<MetricInfo>()

        metricsInfoList.forEach { metricInfo ->
            // Display text left by an earlier pass does not parse as a date and is cleared here.
            if (convertDate(metricInfo.lastUpdated) == null) metricInfo.lastUpdated = ""
            // Variables get the same clearing, so stale display text is never parsed as a date
            // later on.
            metricInfo.metricVariables.forEach { if (convertDate(it.lastUpdated) == null) it.lastUpdated = "" }

            // Records whose metricVariable is empty count as updates to the whole metric, and all
            // other records count as updates to one variable.
            val relevantMetricDataForMetricInfoTopLevel = metricDataList.filter {
                it.metricId == metricInfo.entryID && it.metricVariable.isEmpty()
            }
            val relevantVariableMetricDataForInfo = metricDataList.filter {
                it.metricId == metricInfo.entryID && it.metricVariable.isNotEmpty()
            }

            // A top-level record takes priority: when one exists, the variable records for that
            // metric are ignored and its variables are not re-sorted.
            if (relevantMetricDataForMetricInfoTopLevel.isNotEmpty()) {
                // Case 1: MetricInfo has a top-level update (no specific variable in MetricData).
                val newestTopLevel = relevantMetricDataForMetricInfoTopLevel.sortedByDescending { metricDataItem ->
                    val dateStr = metricDataItem.lastUpdated
                    // A record with no date sorts as time 0, so it can be chosen only when no
                    // record for this metric has a date.
                    if (!dateStr.isNullOrEmpty()) {
                        getDate(dateStr, DateFormat.DateFormat37.value).time
                    } else {
                        0L
                    }
                }
                // The raw server timestamp is kept for now; it is turned into time-ago text only
                // after the final sort.
                newestTopLevel.first().lastUpdated?.let { lastUpdated ->
                    metricInfo.lastUpdated = lastUpdated
                }
                updatedList.add(metricInfo)
            } else if (relevantVariableMetricDataForInfo.isNotEmpty()) {
                // Case 2: MetricInfo does NOT have a top-level update.
                val datesToUpdate = ArrayList<Date>()

                // Create a COPY of metricVariables to modify and sort
                val mutableMetricVariables = metricInfo.metricVariables.toMutableList()

                // Update individual metric variables with their latest data
                relevantVariableMetricDataForInfo.forEach { metricData ->
                    convertDate(metricData.lastUpdated)?.let { date ->
                        datesToUpdate.add(date)
                    }
                    // Variables are matched to records by title. When several records name the
                    // same variable, the last one in list order wins.
                    mutableMetricVariables.forEachIndexed { index, metricVariable ->
                        if (metricVariable.title == metricData.metricVariable) {
                            metricData.lastUpdated?.let { lastUpdated ->
                                // Assign to the element in the mutableMetricVariables list
                                mutableMetricVariables[index] = metricVariable.copy(lastUpdated = lastUpdated)
                            }
                        }
                    }
                }

                // Sort the mutableMetricVariables
                mutableMetricVariables.sortWith(
                    compareByDescending<MetricVariable> { variable ->
                        if (variable.lastUpdated.isNotEmpty()) {
                            // Variables with a date come first, newest first. Undated ones sort as
                            // 0 and then by title, while dated ties keep their order because their
                            // second key is an empty string.
                            getDate(variable.lastUpdated, DateFormat.DateFormat37.value)?.time ?: 0L
                        } else {
                            0L
                        }
                    }.thenBy { variable ->
                        // Alphabetical fallback
                        if (variable.lastUpdated.isEmpty()) variable.title else ""
                    }
                )

                // Format the lastUpdated strings within the sorted mutableMetricVariables
                mutableMetricVariables.forEach { variable ->
                    if (variable.lastUpdated.isNotEmpty()) {
                        val timeDifference = getTimeDifferenceString(variable.lastUpdated)
                        variable.lastUpdated = timeDifference
                    }
                }

                // Update the metricInfo's metricVariables with the sorted and formatted list
                metricInfo.metricVariables = mutableMetricVariables as ArrayList<MetricVariable>

                // The metric's own time becomes the newest parsed variable date, written back in
                // DateFormat37 so the final sort can parse it. If no record date parses, the
                // metric keeps an empty time.
                datesToUpdate.maxOrNull()?.let {
                    val dateFormatter = SimpleDateFormat(DateFormat.DateFormat37.value, Locale.US)
                    metricInfo.lastUpdated = dateFormatter.format(it)
                }
                updatedList.add(metricInfo)
            } else {
                // Case 3: MetricInfo has no updates
                updatedList.add(metricInfo)
            }
        }

        // Sort the whole list by latest update, then alphabetically
        updatedList.sortWith(
            compareByDescending<MetricInfo> { metricInfo ->
                if (metricInfo.lastUpdated.isNotEmpty()) {
                    // Same ordering rule as for variables: dated metrics come newest first, and
                    // undated metrics follow in title order.
                    getDate(metricInfo.lastUpdated, DateFormat.DateFormat37.value)?.time ?: 0L
                } else {
                    0L
                }
            }.thenBy { metricInfo ->
                // Fallback sort if timestamps are 0 or equal: sort by title alphabetically
                if (metricInfo.lastUpdated.isEmpty()) metricInfo.title else ""
            }
        )

        // Format the final sorted list for display
        updatedList.forEach {
            // Example: an update 3 hours ago becomes the hours label with 3, and this text
            // replaces the timestamp in the cached object.
            if (it.lastUpdated.isNotEmpty()) {
                val timeDifference = getTimeDifferenceString(it.lastUpdated)
                it.lastUpdated = timeDifference
            }
        }

        // Refills the caller's list instead of replacing it, so every holder of that list
        // reference sees the new order.
        metricsInfoList.clear()
        metricsInfoList.addAll(updatedList)
    }

    /**
     * Returns null for null, empty or unparseable input. The clearing step at the start of the
     * merge relies on this to spot display text.
     */
    private fun convertDate(dateString: String?): Date? {
        if (dateString.isNullOrEmpty()) return null
        
        return try {
            SimpleDateFormat(DateFormat.DateFormat37.value, Locale.US).parse(dateString)
        } catch (e: Exception) {
            // Fallback pattern with no fraction or zone part, tried when DateFormat37 fails to
            // parse.
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateString)
            } catch (e2: Exception) {
                null
            }
        }
    }

    /**
     * Converts the UTC timestamp to local time using the stored timezone, then measures the whole
     * seconds, minutes, hours and days from then until now. Returns an empty string when the
     * application context is null.
     */
    private fun getTimeDifferenceString(lastUpdated: String?): String {
        val localTimeDate = if (lastUpdated != null) {
            getDateInLocalFormatFromUTC(lastUpdated, DateFormat.DateFormat37.value, timezone)
        } else {
            null
        }
        val datetime = getDate(localTimeDate, DateFormat.DateFormat37.value)
        val currentDate = Date()

        // Each unit is truncated by integer division. For example, a difference of 90 minutes
        // gives minutes 90 and hours 1.
        val diff = currentDate.time - datetime.time
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        val seconds = diff / secondsInMilli
        val minutes = diff / minutesInMilli
        val hours = diff / hoursInMilli
        val days = diff / daysInMilli

        val context = OFSApplication.context ?: return ""
        
        // The checks run in order. Under one minute, or a time in the future, uses the seconds
        // label. Exactly one minute, 60 to 119 minutes and 1440 to 2879 minutes use the singular
        // minute, hour and day labels.
        return when {
            minutes <= 0 -> {
                context.resources.getString(R.string.labelLastAddedSeconds, seconds)
            }
            minutes == 1L -> {
                context.resources.getString(R.string.labelLastAddedMinute, minutes)
            }
            hours == 1L -> {
                context.resources.getString(R.string.labelLastAddedHour, hours)
            }
            days == 1L -> {
                context.resources.getString(R.string.labelLastAddedDay, days)
            }
            // Reached for 2 to 59 minutes, since 1 minute was handled above.
            minutes < 60 -> {
                context.resources.getString(R.string.labelLastAddedMinutes, minutes)
            }
            // Reached for 120 to 1439 minutes, which is 2 to 23 whole hours. Anything above uses
            // the plural days label.
            minutes < 1440 -> {
                context.resources.getString(R.string.labelLastAddedHours, hours)
            }
            else -> {
                context.resources.getString(R.string.labelLastAddedDays, days)
            }
        }
    }

    /**
     * Works on the cached metricsData and publishes the result to searchFilteredMetricsData.
     * Before any load has filled the cache, nothing is published.
     */
    fun filterMetrics(category: String, searchText: String? = "") {
        var filterMetricsData: ArrayList<MetricInfo> = arrayListOf()
        if (metricsData.isNotEmpty()) {
            // First filter by category
            filterMetricsData = if (category.lowercase(Locale.ROOT) == "All".lowercase(Locale.ROOT)) {
                metricsData
            } else {
                // A metric matches when its categoryList contains the category string exactly,
                // with case taken into account.
                metricsData.filter { it.categoryList.contains(category) }.toCollection(ArrayList())
            }
            
            // Search text shorter than three characters, or blank, leaves the category result
            // unchanged. Longer text keeps only titles that contain it, ignoring case.
            if (!searchText.isNullOrBlank() && searchText.length >= 3) {
                // Create a new list to avoid modifying the original
                val searchFiltered = ArrayList<MetricInfo>()
                
                // Filter the metrics data
                filterMetricsData.forEach { metric ->
                    // Check title match - search text in a case-insensitive way
                    if (metric.title.contains(searchText, ignoreCase = true)) {
                        searchFiltered.add(metric)
                    }
                }
                
                filterMetricsData = searchFiltered
            }
            
            // For "All" with no search, this is the cached list instance itself, not a copy.
            _filteredMetricsData.value = filterMetricsData
        }
    }
}
