/*
 * Requests the private session types through the GET repository and publishes them as LiveData,
 * with a loading flag, error info and the Next button state. getPrivateSessionTypeList checks
 * connectivity and raises loading. It then reads recentSiteID from default preferences and sends
 * it together with requestBooking in one viewModelScope request. Every outcome, including an
 * exception caught by the shared handler, ends with loading false. The button state is set only
 * through buttonEnable.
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
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Private session types of the recent site, plus the Next button state of the screen that lists
 * them. The screen reads every stream through a getter function.
 */
class PrivateSessionTypeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the last successful list, since an error leaves it unchanged.
     */
    private val privateSessionTypeData = MutableLiveData<ArrayList<PrivateSessionTypeInfo>>()
    fun getPrivateSessionTypeLiveData(): LiveData<ArrayList<PrivateSessionTypeInfo>> = privateSessionTypeData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    fun getOnMessageError(): LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val _isButtonEnable = MutableLiveData<Boolean>()
    fun isButtonEnable(): LiveData<Boolean> = _isButtonEnable

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches exceptions from the request and reports their text. It clears loading because the
     * reset at the end of the block is skipped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun buttonEnable(isEnabled: Boolean) {
        _isButtonEnable.value = isEnabled
    }

    fun getPrivateSessionTypeList(requestBooking: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Read fresh on each call. When unset, an empty string is sent and the request still
            // goes out.
            val recentSiteID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("recentSiteID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getPrivateSessionTypeList(recentSiteID, requestBooking)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body becomes an error with its code, or 0 if
                        // absent. A null body posts nothing.
                        if (it.success) privateSessionTypeData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Runs for every non-throwing outcome, so the spinner always stops.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is requested, and a no-internet error is posted.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
