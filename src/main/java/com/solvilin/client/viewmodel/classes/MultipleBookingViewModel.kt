/*
 * Loads the sessions of a booking series for one chosen session and publishes them to observers
 * through LiveData, together with a loading flag and error details. getMultipleBooking checks
 * connectivity, reads site, client and digital-location settings from preferences, then calls the
 * repository inside viewModelScope. Each returned session either gets its date shifted for a
 * digital location in another time zone or has its own date copied into digitalSessionDate, and
 * only sessions on or after the selected date are kept. Errors reported by the server, a missing
 * connection and thrown exceptions all end as a NetworkResponseErrorInfo in onMessageError.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.SessionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.TimeZone

class MultipleBookingViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "MultipleBookingViewModel"
    }

    /**
     * Starts as null; a successful response whose data is null leaves it untouched, while an empty
     * list from the server is published as it is.
     */
    private val multipleBookingData = MutableLiveData<ArrayList<SessionSeriesInfo>?>().apply { value = null }
    val multipleBookingLiveData: LiveData<ArrayList<SessionSeriesInfo>?> = multipleBookingData

    private val _isViewLoading = MutableLiveData<Boolean>()

    /** getter method for _isViewLoading **/
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()

    /** getter method for _onMessageError **/
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    /** ***** Repository ***** **/
    // GetRepository
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /** exception and error handling **/
    private val exceptionHandler = CoroutineExceptionHandler { _, error ->
        _onMessageError.value = getNetworkErrorInfo(message = error.toString())
        // A thrown exception skips the postValue(false) at the end of the launched block, so the
        // handler has to clear the loading flag itself.
        _isViewLoading.postValue(false)
    }

    fun getMultipleBooking(
        sessionID: String,
        sessionDate: String,
        sessionStartTime: String,
        sessionLocationType: String,
        timezone: String
    ) {
        // Without a connection no request is made, and the else branch reports an isInternet=false
        // error instead.
        if (MethodHelper.isConnectingToInternet()) {
            // showing progress bar
            _isViewLoading.postValue(true)

            val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preference values fall back to an empty string for the IDs and to false for
            // the digital flag.
            val siteID = sharedPrefs.getString("recentSiteID", null) ?: ""
            val clientID = sharedPrefs.getString("clientID", null) ?: ""
            val isDigital = sharedPrefs.getBoolean("digitalLocation", false)
            // The device time zone ID is compared with the timezone argument to decide whether
            // session dates need converting.
            val defaultTimeZone = TimeZone.getDefault().id

            // viewModelScope runs on the main thread, so the direct value assignments below are
            // allowed, and the job is cancelled when the ViewModel is cleared.
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getMultipleBooking(clientID, siteID, sessionID, sessionDate)

                if (response.isSuccessful) {
                    response.body()?.let {
                        // A body with success false carries an error code and message, and a null
                        // code is reported as 0.
                        if (it.success) {
                            // region for successful response
                            it.data?.let { responseData ->
                                if (responseData.size > 0) {
                                    val modifiedData = arrayListOf<SessionSeriesInfo>()
                                    for (item in responseData) {
                                        val sessionInfo = item!!
                                        // Setting digital session date and time if chosen site location is digital
                                        if (timezone != defaultTimeZone &&
                                            (isDigital || sessionLocationType == "digital")
                                        ) {
                                            // Conversion happens only when the given timezone
                                            // differs from the device's and the location is
                                            // digital, either from preferences or from the
                                            // sessionLocationType argument. A timezone equal to
                                            // the device ID always takes the else branch.
                                            val newModifiedData = SessionUtils.setDataIfDigitalLocation(
                                                sessionInfo,
                                                timezone,
                                                sessionStartTime
                                            )
                                            modifiedData.add(newModifiedData)
                                        } else {
                                            // Copying sessionDate keeps digitalSessionDate filled
                                            // for every item, because the filter below compares
                                            // only that field.
                                            sessionInfo.digitalSessionDate = sessionInfo.sessionDate
                                            modifiedData.add(sessionInfo)
                                        }
                                    }
                                    // keep only sessions on or after the selected session date
                                    val filteredSessionSeries = modifiedData.filter {
                                        // Both dates are parsed with DateFormat2, and an item
                                        // stays when its date is equal or later. With series dates
                                        // on the 1st, 8th and 15th and a selected date of the 8th,
                                        // the 8th and the 15th remain.
                                        getDate(
                                            it.digitalSessionDate,
                                            DateFormat.DateFormat2.value
                                        ).compareTo(
                                            getDate(sessionDate, DateFormat.DateFormat2.value)
                                        ) >= 0
                                    }
                                    // filter returns a plain List, so its items are copied back
                                    // into the ArrayList type that the LiveData holds.
                                    modifiedData.clear()
                                    modifiedData.addAll(filteredSessionSeries)

                                    multipleBookingData.value = modifiedData
                                } else {
                                    // For empty data
                                    multipleBookingData.value = it.data
                                }
                            }
                            // endregion
                        } else {
                            // region for invalid response (response but error)
                            _onMessageError.value = getNetworkErrorInfo(
                                it.errorCode ?: 0,
                                message = it.message.toString()
                            )
                            // endregion
                        }
                    }
                } else {
                    // region for invalid response (error status code)
                    _onMessageError.value = getNetworkErrorInfo(
                        errorBody = response.errorBody()?.string().toString()
                    )
                    // endregion
                }
                // stopping progress bar
                _isViewLoading.postValue(false)
            }
        } else {
            // Set directly, since this branch runs on the calling thread before any coroutine
            // starts.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            // stopping progress bar
            _isViewLoading.postValue(false)
        }
    }
}
