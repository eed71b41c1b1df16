package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.CancelMembershipRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateAutoRenewRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Details of a package to buy or of an owned package subscription, plus its auto-renew switch and
 * membership cancellation. Auto-renew and cancel errors carry their ApiType, so the detail screen
 * keeps the page and shows only a message for them.
 */
class PackageDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val buyPackageDetailedData = MutableLiveData<PackageDetailedInfo>()
    val buyPackageDetailedLiveData: LiveData<PackageDetailedInfo> get() = buyPackageDetailedData

    private val packageDetailedData = MutableLiveData<PackageDetailedInfo?>()
    val packageDetailedLiveData: LiveData<PackageDetailedInfo?> get() = packageDetailedData

    private val autorenewDetailedData = MutableLiveData<MessageInfo?>()
    val autorenewDetailedLiveData: LiveData<MessageInfo?> get() = autorenewDetailedData

    private val cancelMembershipData = MutableLiveData<CancelMembershipInfo?>()
    val cancelMembershipLiveData: LiveData<CancelMembershipInfo?> get() = cancelMembershipData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    private fun clientID(): String = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""

    fun getBuyPackageDetail(packageID: String, siteID: String, clientID: String?) {
        request(call = { getRepository.getBuyPackageDetail(siteID, packageID, clientID) }) {
            buyPackageDetailedData.value = it
        }
    }

    fun getPackageDetail(packageSubscriptionID: String, siteID: String) {
        val clientID = clientID()
        request(call = { getRepository.getPackageDetail(clientID, siteID, packageSubscriptionID) }) {
            packageDetailedData.value = it
        }
    }

    fun getAutoRenew(packageSubscriptionID: String, packageID: String, siteID: String, autoRenew: Boolean) {
        val body = UpdateAutoRenewRequest(packageSubscriptionID, packageID, siteID, autoRenew, clientID())
        request(ApiType.UpdateAutoRenew.ordinal, { postRepository.updateAutoRenew(body) }) {
            autorenewDetailedData.value = it
        }
    }

    fun getCancelMembership(packageSubscriptionID: String, packageID: String, siteID: String) {
        val body = CancelMembershipRequest(clientID(), siteID, packageSubscriptionID, packageID)
        request(ApiType.CancelMembership.ordinal, { getRepository.cancelMembership(body) }) {
            cancelMembershipData.value = it
        }
    }

    /**
     * Runs one call: offline, a failed body and an HTTP error each post one error tagged with
     * apiType; the loader is on for the duration of the call.
     */
    private fun <T> request(
        apiType: Int = -1,
        call: suspend () -> Response<NetworkResponse<T>>,
        onSuccess: (T) -> Unit
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                _onMessageError.value = getNetworkErrorInfo(message = throwable.toString(), apiType = apiType)
                _isViewLoading.postValue(false)
            }
            viewModelScope.launch(exceptionHandler) {
                val response = call()
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) onSuccess(it.data)
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = apiType)
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(apiType = apiType, errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false, apiType = apiType)
            _isViewLoading.postValue(false)
        }
    }
}
