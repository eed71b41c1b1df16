/*
 * Fetches every site the stored client can choose from and publishes the list on sitesLiveData. It
 * follows a fixed sequence: connectivity check, loading flag on, one repository call on
 * viewModelScope, then either the list or a NetworkResponseErrorInfo, and finally the loading flag
 * off. It writes nothing to preferences, so recording a chosen site is left to whoever observes
 * the list.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The sites the stored client can choose as the current site.
 */
class SitesViewModel(application: Application) : AndroidViewModel(application) {

    private val sitesData = MutableLiveData<ArrayList<Sites>>()
    val sitesLiveData: LiveData<ArrayList<Sites>> get() = sitesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Exposed as a function rather than a property, so observers call isViewLoading().
     */
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun getSites() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // With no stored client ID, the request goes out with an empty string.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getAllSites(clientID)
                if (response.isSuccessful) {
                    // A successful status with an empty body publishes nothing, but the loading
                    // flag still clears below.
                    response.body()?.let {
                        if (it.success) sitesData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    // When the response has no error body, the text passed on is "null", since
                    // toString on a null reference gives that.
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
