/*
 * Loads visit history through the get repository. getVisitHistory checks connectivity, shows
 * loading, reads clientID straight from the default preferences and requests the visits between
 * the given dates. Success fills visitHistoryLiveData. A refused body, an HTTP error or a thrown
 * exception sets onMessageError, and loading ends after each of them.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The stored client's visits between two dates (yyyy-MM-dd), for the visit history list.
 */
class VisitHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val visitHistoryData = MutableLiveData<ArrayList<VisitHistoryInfo>>()
    /**
     * Each stream is a plain LiveData property assigned once, not a getter as in the other billing
     * view models.
     */
    val visitHistoryLiveData: LiveData<ArrayList<VisitHistoryInfo>> = visitHistoryData
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Failures thrown by the call, such as a lost connection, become an error carrying the
     * throwable's text.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun getVisitHistory(startDate: String, endDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID is sent as an empty string.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).getString("clientID", null) ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getVisitHistory(clientID, startDate, endDate)
                if (response.isSuccessful) {
                    // A null body sets neither data nor an error.
                    response.body()?.let {
                        // errorCode falls back to 0.
                        if (it.success) visitHistoryData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // When offline, loading was never raised, so only the error is set.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
        }
    }
}
