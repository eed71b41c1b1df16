/*
 * Fetches the stored client's billing history through the get repository. getBillingHistory raises
 * the loading flag, reads clientID from preferences and calls the repository in the view model
 * scope. A successful body fills billingHistoryLiveData. A refused body, an HTTP error, a thrown
 * exception or a missing connection each put a NetworkResponseErrorInfo on onMessageError. The
 * loading flag drops on every path.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The stored client's payments, newest dates as the server orders them.
 */
class BillingHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val billingHistoryData = MutableLiveData<ArrayList<BillingHistoryInfo>>()
    val billingHistoryLiveData: LiveData<ArrayList<BillingHistoryInfo>> get() = billingHistoryData

    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * This is exposed as a function, unlike the other streams, so callers use isViewLoading().
     */
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches exceptions from the repository call, such as network failures, and turns the
     * throwable's text into the error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /** Null dates are left out of the request, so the whole history comes back. */
    fun getBillingHistory(startDate: String? = null, endDate: String? = null) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID is sent as an empty string.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getBillingHistory(clientID, startDate, endDate)
                if (response.isSuccessful) {
                    // A successful response with no body posts neither data nor an error; only the
                    // loading flag drops.
                    response.body()?.let {
                        // A missing errorCode is reported as 0.
                        if (it.success) billingHistoryData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    // Because of toString, a null errorBody arrives as the text "null".
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
