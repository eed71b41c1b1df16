/*
 * Fetches a single GiftCardTypeInfo object, not a list, through the GET repository and publishes
 * it as LiveData, with a loading flag, error info and the Next button state. getGiftCardTypeList
 * checks connectivity, raises loading, and reads recentSiteID and clientID from default
 * preferences before launching the request in viewModelScope. Every outcome, including an
 * exception caught by the shared handler, ends with loading false. The button flag changes only
 * through buttonEnable.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Gift cards and card designs sold at the recent site, plus the Next button state.
 */
class GiftCardTypeSelectViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the last successful object, since an error leaves it unchanged.
     */
    private val giftCardTypeData = MutableLiveData<GiftCardTypeInfo>()
    val giftCardTypeLiveData: LiveData<GiftCardTypeInfo> get() = giftCardTypeData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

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

    fun getGiftCardTypeList() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            // Both IDs are read before launch. A missing one is sent as an empty string, and the
            // request still goes out.
            val recentSiteID = prefs.get<String>("recentSiteID") ?: ""
            val clientID = prefs.get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getGiftCardTypeList(recentSiteID, clientID)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body becomes an error with its code, or 0 when
                        // absent. A null body posts nothing.
                        if (it.success) giftCardTypeData.value = it.data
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
