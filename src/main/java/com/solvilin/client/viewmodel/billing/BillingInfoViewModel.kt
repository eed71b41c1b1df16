/*
 * Handles four billing actions and publishes their results through LiveData: loading billing info,
 * saving an account balance preference, deleting a payment method and setting the default payment
 * method. Each public method first checks connectivity and posts a loading flag. It then launches
 * a coroutine in viewModelScope with the shared exception handler, calls a repository, and sends
 * the payload or an error into LiveData. All four methods share the loading and error streams.
 * Delete and set-default also share one result stream, so an observer can tell them apart only by
 * which call it made last.
 */
package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AccountBalancePreferenceRequest
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.SetDefaultPaymentMethod
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Every request gets its own coroutine in viewModelScope, so in-flight calls are cancelled when
 * the view model is cleared.
 */
class BillingInfoViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "BillingInfoViewModel"
    }

    /**
     * Setting the value to null up front means an observer that attaches before the first response
     * still gets one onChanged call, with null.
     */
    private val billingInfoData = MutableLiveData<BillingInfo>().apply { value = null }
    val billingInfoLiveData: LiveData<BillingInfo> = billingInfoData

    private val accountBalancePreferenceInfoData =
        MutableLiveData<AccountBalancePreferenceInfo>().apply { value = null }
    val accountBalancePreferenceInfoLiveData: LiveData<AccountBalancePreferenceInfo> =
        accountBalancePreferenceInfoData

    /**
     * Both deletePaymentMethod and setDefaultPaymentMethod write their success message here.
     */
    private val defaultORDeletePaymentMethodData = MutableLiveData<MessageInfo>().apply { value = null }
    val defaultORDeletePaymentMethodLiveData: LiveData<MessageInfo> = defaultORDeletePaymentMethodData

    /**
     * This has no initial value, so observers see nothing until the first postValue.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    /**
     * Every failure from all four methods lands here. Three methods tag it with an ApiType ordinal
     * so the screen can tell which action failed; getBillingInformation leaves the tag at its
     * default.
     */
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Each repository is fetched once when the view model is built and then reused for every call.
     */
    private val getRepository: GetRepository =
        RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository =
        RepositoryProvider.providePostRepository(application)
    private val deleteRepository : DeleteRepository =
        RepositoryProvider.provideDeleteRepository(application)

    // Clears the loading state when a request fails with an exception
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isViewLoading.postValue(false)
    }

    fun getBillingInformation() {
        // When offline, no coroutine is started; an error flagged isInternet = false is set at
        // once.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // A missing preference becomes an empty string, so the request is still sent, with
            // blank IDs.
            val siteID = prefs.get<String>("recentSiteID") ?: ""
            val clientID = prefs.get<String>("clientID") ?: ""

            // viewModelScope runs on the main dispatcher, which is why the lines below can assign
            // .value directly instead of calling postValue.
            viewModelScope.launch(exceptionHandler) {
                val billingInfoResponse = getRepository.getBillingInformation(siteID, clientID)

                // There are three outcomes. HTTP success with success = true publishes data. HTTP
                // success with success = false reports the body's errorCode, or 0 when it is null.
                // HTTP failure reports the raw error body text.
                if (billingInfoResponse.isSuccessful) {
                    billingInfoResponse.body()?.let {
                        if (it.success) {
                            billingInfoData.value = it.data
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(message = billingInfoResponse.errorBody()?.string().toString())
                }
                // This clears loading on every path that returns normally; a thrown exception
                // skips it and is handled by exceptionHandler instead.
                _isViewLoading.postValue(false)
            }
        } else {
            // This runs on the caller's thread, and setting .value requires the main thread, so
            // these methods must be called from the main thread.
            _onMessageError.value =
                getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * This follows the same flow as getBillingInformation, but it sends the preference string
     * together with the stored site and client IDs.
     */
    fun postAccountBalancePreference(accountBalancePreference: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            val siteID = prefs.get<String>("recentSiteID") ?: ""
            val clientID = prefs.get<String>("clientID") ?: ""

            viewModelScope.launch(exceptionHandler) {
                val accountBalancePreferenceRequest =
                    AccountBalancePreferenceRequest(siteId = siteID, clientId = clientID, accountBalancePreference = accountBalancePreference)
                val accountBalancePreferenceResponse =
                    postRepository.postAccountBalancePreference(accountBalancePreferenceRequest)

                if (accountBalancePreferenceResponse.isSuccessful) {
                    accountBalancePreferenceResponse.body()?.let {
                        if (it.success) {
                            accountBalancePreferenceInfoData.value = it.data
                        } else {
                            // Tagging with the AccountBalancePreference ordinal lets observers of
                            // the shared error stream link this failure to the preference action.
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.AccountBalancePreference.ordinal)
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(message = accountBalancePreferenceResponse.errorBody()?.string().toString(), apiType = ApiType.AccountBalancePreference.ordinal)
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value =
                getNetworkErrorInfo(isInternet = false, apiType = ApiType.AccountBalancePreference.ordinal)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * No IDs are read from preferences here; the payment method ID passed in is the only input.
     */
    fun deletePaymentMethod(dbPaymentMethodID : String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            viewModelScope.launch(exceptionHandler) {

                val deletePaymentMethodResponse = deleteRepository.deletePaymentMethod(dbPaymentMethodID)

                if (deletePaymentMethodResponse.isSuccessful) {
                    // In this method, loading is changed inside each branch rather than once after
                    // the if.
                    deletePaymentMethodResponse.body()?.let {
                        if (it.success) {
                            defaultORDeletePaymentMethodData.value = it.data
                            _isViewLoading.postValue(true)
                        } else {
                            // A null errorCode is sent as 0, the same as in the other methods.
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.DeletePaymentMethod.ordinal)
                            _isViewLoading.postValue(false)
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(message = deletePaymentMethodResponse.errorBody()?.string().toString(), apiType = ApiType.DeletePaymentMethod.ordinal)
                    _isViewLoading.postValue(false)
                }
            }
        } else {
            _onMessageError.value =
                getNetworkErrorInfo(isInternet = false, apiType = ApiType.DeletePaymentMethod.ordinal)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * This mirrors deletePaymentMethod, but it uses a POST through postRepository and the
     * UpdateDefaultPaymentMethod error tag.
     */
    fun setDefaultPaymentMethod(dbPaymentMethodID : String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            viewModelScope.launch(exceptionHandler) {

                // The ID is wrapped in a request object, unlike delete, which passes the bare
                // string.
                val setDefaultPaymentMethod = SetDefaultPaymentMethod(dbPaymentMethodID = dbPaymentMethodID)

                val setDefaultPaymentMethodResponse = postRepository.setDefaultPaymentMethod(setDefaultPaymentMethod)

                if (setDefaultPaymentMethodResponse.isSuccessful) {
                    setDefaultPaymentMethodResponse.body()?.let {
                        if (it.success) {
                            // A success here overwrites any earlier delete result in the shared
                            // LiveData.
                            defaultORDeletePaymentMethodData.value = it.data
                            _isViewLoading.postValue(true)
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.UpdateDefaultPaymentMethod.ordinal)
                            _isViewLoading.postValue(false)
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(message = setDefaultPaymentMethodResponse.errorBody()?.string().toString(), apiType = ApiType.UpdateDefaultPaymentMethod.ordinal)
                    _isViewLoading.postValue(false)
                }
            }
        } else {
            // The offline path tags its error with UpdateDefaultPaymentMethod, the same tag used
            // by the server-side failures above.
            _onMessageError.value =
                getNetworkErrorInfo(isInternet = false, apiType = ApiType.UpdateDefaultPaymentMethod.ordinal)
            _isViewLoading.postValue(false)
        }
    }
}
