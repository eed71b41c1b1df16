/*
 * Fetches the policies the stored client has yet to accept at the recent site and publishes them
 * on privatePolicyLiveData. Errors are reported as NetworkErrorInfo, which pairs a
 * NetworkErrorType ordinal with a message. Each outcome is sorted into a type here: server
 * refusals by error code, HTTP failures by the message in the parsed error body, and exceptions by
 * their class name. The loading flag is cleared as soon as a response arrives, before any of that
 * sorting.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

/**
 * The policies the stored client still has to accept at the recent site before a private booking.
 * Errors are NetworkErrorInfo values; "no pending policies" (4001) arrives as NoDataMessage.
 */
class PolicyViewModel(application: Application) : AndroidViewModel(application) {

    private val privatePolicyData = MutableLiveData<ArrayList<SessionDetailPolicy>?>()
    val privatePolicyLiveData: LiveData<ArrayList<SessionDetailPolicy>?> get() = privatePolicyData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Matches on the exception's text; for example, "java.net.SocketTimeoutException: timeout"
     * becomes RequestTimeOut. The error always has type NoResponse, with the ServerErrorType's
     * errorType as its message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val serverErrorType = when {
            throwable.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
            throwable.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
            else -> ServerErrorType.UnknownError
        }
        // The type is an ordinal, so reordering NetworkErrorType's entries changes the numbers
        // observers compare.
        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, serverErrorType.errorType)
        _isViewLoading.postValue(false)
    }

    fun getPrivatePolicies() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            val clientID = prefs.get<String>("clientID") ?: ""
            val siteID = prefs.get<String>("recentSiteID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getPrivatePolicies(clientID, siteID).awaitResponse()
                // Cleared before the branches, so every outcome ends the loading state, including
                // a null body or error body that emits nothing.
                _isViewLoading.postValue(false)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            privatePolicyData.value = it.data
                        } else {
                            // Only error code 4000 counts as a logic error; any other code, or
                            // none, becomes NoDataMessage.
                            val errorType = if (it.errorCode == 4000) NetworkErrorType.LogicError.ordinal
                            else NetworkErrorType.NoDataMessage.ordinal
                            _onMessageError.value = NetworkErrorInfo(errorType, it.message.toString())
                        }
                    }
                } else {
                    response.errorBody()?.let {
                        // If the error body is not valid JSON, Gson throws JsonSyntaxException,
                        // which the handler above reports as JsonParsingError.
                        val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
                        // "Cancelled" and "RequestTimeOut" are treated as no response; any other
                        // message is a server error.
                        val errorType = if (errorInfo.message == "Cancelled" || errorInfo.message == "RequestTimeOut")
                            NetworkErrorType.NoResponse.ordinal
                        else NetworkErrorType.ServerError.ordinal
                        _onMessageError.value = NetworkErrorInfo(errorType, errorInfo.message)
                    }
                }
            }
        } else {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _isViewLoading.postValue(false)
        }
    }
}
