/*
 * Loads class sessions through the GET repository and publishes them as LiveData, with a loading
 * flag and error info. getSessions checks connectivity, raises loading and requests in
 * viewModelScope. The request combines the category and date range it is given with recentSiteID
 * and clientID from default preferences. Every outcome, including an exception caught by the
 * shared handler, ends with loading false.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** The class sessions of the recent site between two dates (yyyy-MM-dd). */
class SessionsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the last successful list, since an error leaves it unchanged.
     */
    private val sessionsData = MutableLiveData<ArrayList<SessionInfo>>()
    val sessionsLiveData: LiveData<ArrayList<SessionInfo>> get() = sessionsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches exceptions from the request and reports their text. It clears loading because the
     * reset at the end of the block is skipped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun getSessions(sessionCategory: String, startDate: String, endDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The preferences object is fetched here, but its values are read inside the coroutine
            // when the request is built.
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            viewModelScope.launch(exceptionHandler) {
                // Arguments go in the order category, site, client, start, end. A missing
                // recentSiteID or clientID is sent as an empty string.
                val response = repository.getSessionsList(
                    sessionCategory, prefs.get<String>("recentSiteID") ?: "", prefs.get<String>("clientID") ?: "", startDate, endDate
                )
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body becomes an error with its code, or 0 when
                        // absent. A null body posts nothing.
                        if (it.success) sessionsData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Clears loading after data, a body error or an HTTP error alike.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is requested, and a no-internet error is posted.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
