/*
 * Reads the stored client and recent site IDs and asks the GET repository for that site's details
 * on viewModelScope. On success it caches the site JSON and its calendar and price settings in the
 * default preferences, then publishes the site on siteDetailsLiveData. Every outcome ends the same
 * way: either the details or an error on onMessageError, followed by the loading flag going back
 * to false. Server refusals, failed HTTP statuses, thrown exceptions and a missing connection all
 * go through getNetworkErrorInfo, so observers handle a single error type.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Fetches the details of the recent site for the stored client. The site is cached as JSON under
 * "siteDetailsResponse", which the billing, payment and address screens read.
 */
class SiteDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val siteDetailsData = MutableLiveData<SiteDetailsInfo>()
    val siteDetailsLiveData: LiveData<SiteDetailsInfo> get() = siteDetailsData

    private val _isViewLoading = MutableLiveData<Boolean?>()
    val isViewLoading: LiveData<Boolean?> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo?>()
    val onMessageError: LiveData<NetworkResponseErrorInfo?> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Receives exceptions thrown inside the launched coroutine, such as a failed connection, and
     * reports throwable.toString(), for example "java.net.SocketTimeoutException: timeout".
     * Cancellation of viewModelScope does not reach it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun getSiteDetails() {
        if (MethodHelper.isConnectingToInternet()) {
            // postValue queues the change for the main thread. If this true and a later false are
            // both still pending, LiveData delivers only the last one, so an observer may never
            // see true.
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            // A missing key is sent as an empty string rather than stopping the call.
            val recentSiteID = prefs.get<String>("recentSiteID") ?: ""
            val clientID = prefs.get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getSiteDetails(recentSiteID, clientID, false, false)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Preferences are written before siteDetailsData is set, so an
                            // observer that opens a screen reading these keys finds the new site.
                            prefs["siteDetailsResponse"] = Gson().toJson(it.data)
                            // how far ahead the private-session calendar goes (PrefConstants.DAYS_TO_DISPLAY_PRIVATE)
                            prefs["daysToDisplayPrivate"] = it.data.daysToDisplayPrivate
                            // the price format that getPriceText reads (PrefConstants.CURRENCY_SYMBOL, DECIMAL_FORMAT)
                            prefs["currencySymbol"] = it.data.siteCurrencySymbol
                            prefs["decimalFormat"] = it.data.siteDecimalFormat
                            siteDetailsData.value = it.data
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            // The error above is set at once, while this false is only queued, so observers see
            // the error before the loading flag clears.
            _isViewLoading.postValue(false)
        }
    }
}
