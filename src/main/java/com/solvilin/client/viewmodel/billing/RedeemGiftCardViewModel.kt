/*
 * Redeems a gift card through the post repository. redeemGiftCard shows loading and builds a
 * RedeemGiftCardRequest from the card value, the site and the clientID kept in preferences. It
 * sends the request in the view model scope, and the card from a successful body goes to
 * redeemGiftCardLiveData. A body with success false, an HTTP error, an exception or no connection
 * each becomes a NetworkResponseErrorInfo on onMessageError. The loading flag is cleared on every
 * path.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.RedeemGiftCardRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Redeems a gift card for the stored client at a site; the redeemed card comes back through
 * redeemGiftCardLiveData.
 */
class RedeemGiftCardViewModel(application: Application) : AndroidViewModel(application) {

    private val redeemGiftCardData = MutableLiveData<RedeemGiftCardInfo>()
    val redeemGiftCardLiveData: LiveData<RedeemGiftCardInfo> get() = redeemGiftCardData

    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * This is exposed as a function, so observers call isViewLoading().
     */
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Catches what the request throws, for example a failed connection, and reports the
     * throwable's text.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun redeemGiftCard(giftCardValue: String, siteID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // With no stored clientID, the request carries an empty one.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.redeemGiftCard(RedeemGiftCardRequest(giftCardValue, siteID, clientID))
                if (response.isSuccessful) {
                    // A null body leaves both streams unchanged.
                    response.body()?.let {
                        // errorCode falls back to 0 when the server gives none.
                        if (it.success) redeemGiftCardData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    // The raw text of the error body is handed to getNetworkErrorInfo.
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
