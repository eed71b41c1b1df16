/*
 * Backs a screen that lists past entries of one performance metric and lets the user add, change
 * or delete entries through a shared repository. Each public method checks connectivity, reads the
 * stored client id from the default shared preferences, and then launches a coroutine in
 * viewModelScope that calls the repository and routes the outcome to LiveData. Successful results
 * go to a LiveData for that operation. Offline state, non-success statuses, bodies with success
 * false and thrown exceptions all end up in onMessageError. isViewLoading is shared by all four
 * operations and is set back to false at the end of each path, so overlapping calls can clear the
 * indicator while another request is still running.
 */
package com.solvilin.client.perftracking.viewmodel

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.EditMetricDataRequest
import com.solvilin.client.data.network.GenericRepository
import com.solvilin.client.data.network.SubmitMetricDataRequestBoth
import com.solvilin.client.data.network.SubmitMetricDataRequestOne
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.data.response.MetricPagination
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.perftracking.data.MetricsData
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.view.activity.GenericAPIType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PerfMetricsHistoryViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "PerfMetricsHistoryViewModel"
    }

    // region internal variables
    private val genericRepository: GenericRepository

    /**
     * Catches anything thrown inside the launched coroutines, turns the throwable's text into an
     * error info and clears the loading flag. Without it, a failed request would leave the spinner
     * running.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val errorInfo = getNetworkErrorInfo(message = throwable.toString())
        _onMessageError.value = errorInfo
        _isViewLoading.postValue(false)
    }

    // region Live Data
    private val _onMetricsHistory = MutableLiveData<Pair<MetricsData, MetricPagination?>?>().apply {
        // Starts as null, so an observer attached before any load first receives null and must
        // handle that empty case.
        value = null
    }
    /**
     * Exposed as the same mutable instance, unlike the read-only LiveData views below.
     */
    val onMetricsHistory: MutableLiveData<Pair<MetricsData, MetricPagination?>?> = _onMetricsHistory

    private val _onSubmitMetricData = MutableLiveData<String?>()
    val onSubmitMetricLiveData: LiveData<String?> = _onSubmitMetricData

    private val _onEditMetricData = MutableLiveData<String?>()
    val onEditMetricLiveData: LiveData<String?> = _onEditMetricData

    private val _onDeleteMetricData = MutableLiveData<String?>()
    val onDeleteMetricLiveData: LiveData<String?> = _onDeleteMetricData

    /**
     * Shared by every operation. Both true and false are posted, so they reach observers
     * asynchronously on the main thread rather than at the moment of the call.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    // endregion

    // endregion

    init {
        // Built once per ViewModel with the PerfTracking API type. Every request in this class
        // goes through this instance.
        genericRepository = RepositoryProvider.provideGenericRepository(
                application, GenericAPIType.PerfTracking.value,
                "https://metrics.example")
    }

    fun loadMetricsHistoryData(metricId: String, metricVariable: String, skip: Int, metricInfo: MetricInfo) {
        // Only the first page (skip 0) shows the indicator, so fetching more pages keeps the list
        // visible. For example, with skip 20 no true is posted, but the closing post of false
        // still runs.
        if (skip == 0) {
            _isViewLoading.postValue(true)
        }

        // Connectivity is checked once, synchronously, before the coroutine launches.
        if (MethodHelper.isConnectingToInternet()) {

            val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // A missing client id becomes an empty string, and the request is still sent with it.
            val clientID = prefs.get<String>("clientID") ?: ""
            // The conversion type and personal-best setting come from the metric's own info and
            // are forwarded with the page offset.
            val conversionType = UnitConvertor.getConversionType(metricInfo.unit)
            val pbType = metricInfo.personalBest

            viewModelScope.launch(exceptionHandler) {
                val response = genericRepository.getUserMetricsHistory(metricId,
                        clientID, metricVariable, skip, conversionType, pbType)

                if (response.isSuccessful) {
                    // A successful status with a null body emits nothing except the final loading
                    // false.
                    response.body()?.let {
                        if (it.success) {
                            // The pagination part may be null, which the Pair type allows.
                            _onMetricsHistory.value = Pair(it.data, it.pages)
                        } else {
                            // A missing server error code defaults to 0, and a null message
                            // becomes the text "null" through toString().
                            val errorInfo = getNetworkErrorInfo(it.errorCode
                                    ?: 0, message = it.message.toString())
                            _onMessageError.value = errorInfo
                        }
                    }
                } else {
                    // errorBody()?.string() yields null when there is no error body, and calling
                    // toString() on that null gives the text "null".
                    val errorInfo = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                    _onMessageError.value = errorInfo
                }
                // Runs after both response branches but not after a thrown exception. In that case
                // the exception handler resets the flag instead.
                _isViewLoading.postValue(false)
            }
        } else {
            val errorInfo = getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }


    /**
     * Unlike history loading, this always shows the indicator.
     */
    fun submitMetricData(metricNotes: String, metricValue: Double, metricInfo: MetricInfo, metricVariableName: String) {
        _isViewLoading.postValue(true)

        if (MethodHelper.isConnectingToInternet()) {

            val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            val clientID = prefs.get<String>("clientID") ?: ""
            // The value stored under recentSiteID is passed in the mobilePhoneID slot of the
            // request.
            val mobilePhoneID = prefs.get<String>("recentSiteID") ?: ""
            val siteNameString = prefs.get<String>("siteName") ?: ""

            // Without a variable name a single data point is sent, otherwise the request carries both
            val dataRequest: Any =
                    if (metricVariableName.isEmpty())
                        SubmitMetricDataRequestOne(
                                clientID,
                                metricInfo.entryID,
                                metricInfo.title,
                                metricValue,
                                UnitConvertor.getUnitType(metricInfo.unit),
                                metricNotes,
                                mobilePhoneID,
                                siteNameString)
                    else
                        SubmitMetricDataRequestBoth(
                                clientID,
                                metricInfo.entryID,
                                metricInfo.title,
                                metricVariableName,
                                metricValue,
                                UnitConvertor.getUnitType(metricInfo.unit),
                                metricNotes,
                                mobilePhoneID,
                                siteNameString)

            viewModelScope.launch(exceptionHandler) {
                val response = genericRepository.submitMetricData(dataRequest)

                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Emits the server's message text. It is null if data or its message
                            // is absent, so observers can receive a null success value.
                            _onSubmitMetricData.value = (it.data)?.message
                        } else {
                            val errorInfo = getNetworkErrorInfo(it.errorCode
                                    ?: 0, message = it.message.toString(), apiType = ApiType.SubmitMetricData.ordinal)
                            _onMessageError.value = errorInfo
                        }
                    }
                } else {
                    val errorInfo = getNetworkErrorInfo(apiType = ApiType.SubmitMetricData.ordinal, errorBody = response.errorBody()?.string().toString())
                    _onMessageError.value = errorInfo
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // The offline path posts the error directly and clears the indicator without launching
            // any coroutine.
            val errorInfo = getNetworkErrorInfo(isInternet = false, apiType = ApiType.SubmitMetricData.ordinal)
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }

    fun editMetricData(metricNotes: String, metricValue: Double, metricTrackingId: String, metricInfo: MetricInfo) {
        _isViewLoading.postValue(true)

        if (MethodHelper.isConnectingToInternet()) {

            val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            val clientID = prefs.get<String>("clientID") ?: ""

            // Edit addresses the existing entry by metricTrackingId instead of entryID. It sends
            // no title, variable name or site fields.
            val dataRequest = EditMetricDataRequest(
                    clientID,
                    metricTrackingId,
                    metricValue,
                    metricNotes,
                    UnitConvertor.getUnitType(metricInfo.unit))

            viewModelScope.launch(exceptionHandler) {
                val response = genericRepository.editMetricData(dataRequest)

                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // As with submit, a missing data or message delivers null to
                            // observers.
                            _onEditMetricData.value = (it.data)?.message
                        } else {
                            val errorInfo = getNetworkErrorInfo(it.errorCode
                                    ?: 0, message = it.message.toString(), apiType = ApiType.EditMetricData.ordinal)
                            _onMessageError.value = errorInfo
                        }
                    }
                } else {
                    val errorInfo = getNetworkErrorInfo(apiType = ApiType.EditMetricData.ordinal, errorBody = response.errorBody()?.string().toString())
                    _onMessageError.value = errorInfo
                }
                _isViewLoading.postValue(false)
            }
        } else {
            val errorInfo = getNetworkErrorInfo(isInternet = false, apiType = ApiType.EditMetricData.ordinal)
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Delete sends only the client id and the tracking id, with no request object.
     */
    fun deleteMetricData(metricTrackingId: String) {
        _isViewLoading.postValue(true)

        if (MethodHelper.isConnectingToInternet()) {
            val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            val clientID = prefs.get<String>("clientID") ?: ""

            viewModelScope.launch(exceptionHandler) {
                val response = genericRepository.deleteMetricData(clientID, metricTrackingId)

                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // The success message from the server, possibly null, is what
                            // observers use to learn that the entry was removed.
                            _onDeleteMetricData.value = (it.data)?.message
                        } else {
                            val errorInfo = getNetworkErrorInfo(it.errorCode
                                    ?: 0, message = it.message.toString(), apiType = ApiType.DeleteMetricData.ordinal)
                            _onMessageError.value = errorInfo
                        }
                    }
                } else {
                    // A non-success status is reported with the raw error body text and the
                    // DeleteMetricData tag.
                    val errorInfo = getNetworkErrorInfo(apiType = ApiType.DeleteMetricData.ordinal, errorBody = response.errorBody()?.string().toString())
                    _onMessageError.value = errorInfo
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // Offline deletes fail immediately with isInternet false and the loading flag is
            // cleared.
            val errorInfo = getNetworkErrorInfo(isInternet = false, apiType = ApiType.DeleteMetricData.ordinal)
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }
}
