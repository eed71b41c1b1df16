/*
 * Fetches the agreement text of an owned package subscription and uploads a signature image as a
 * multipart form. It publishes the text or the returned signature ID through LiveData. Both public
 * methods pass a suspending request and a callback to call. call checks connectivity, runs the
 * request in viewModelScope, and sends a failed body, an HTTP error or a thrown exception to
 * onMessageError. Repositories are obtained from RepositoryProvider inside each request rather
 * than held in fields.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * A package's agreement: its text for a package already owned, and the member's signature of it.
 */
class PkgAgreementViewModel(application: Application) : AndroidViewModel(application) {

    private val _agreementText = MutableLiveData<String>()
    val agreementText: LiveData<String> get() = _agreementText

    private val _signatureID = MutableLiveData<String>()
    val signatureID: LiveData<String> get() = _signatureID

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /**
     * A getter, so preferences are read each time it is used. In both requests that happens inside
     * the coroutine, when the request runs.
     */
    private val clientID get() = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""

    fun getAgreement(siteID: String, packageSubscriptionID: String) = call({
        RepositoryProvider.provideGetRepository(getApplication()).fetchPackageAgreement(siteID, packageSubscriptionID, clientID)
    }) { _agreementText.value = it.agreementText }

    /** Sends the signature (a PNG) for the package, or for the member's subscription of it. */
    fun postAgreement(signature: ByteArray, siteID: String, packageID: String, packageSubscriptionID: String) = call({
        // Wraps each plain value as a text/plain request body part.
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        // Sends the image as form field file named signature.png, followed by the client, site,
        // package and subscription IDs. Arguments are positional, so this order must match
        // postAgreement's parameter order.
        RepositoryProvider.providePostRepository(getApplication()).postAgreement(
            MultipartBody.Part.createFormData("file", "signature.png", signature.toRequestBody("image/png".toMediaType())),
            text(clientID), text(siteID), text(packageID), text(packageSubscriptionID)
        )
    }) { _signatureID.value = it.signatureID }

    /**
     * The request lambda runs inside the coroutine, so exceptions it throws, including while
     * building the parts, reach exceptionHandler.
     */
    private fun <T> call(request: suspend () -> Response<NetworkResponse<T>>, onData: (T) -> Unit) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                val response = request()
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) onData(it.data)
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // Offline, no request is built or sent, and only the no-internet error is posted.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
        }
    }
}
