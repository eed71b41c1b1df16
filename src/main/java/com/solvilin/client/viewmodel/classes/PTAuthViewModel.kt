/*
 * ViewModel that sends a private-session PT auth request through the post repository and passes
 * the outcome to the UI through three LiveData streams: a success message, a loading flag and
 * error info. makePtAuthCall checks connectivity, reads the stored client ID, then launches the
 * request in viewModelScope. The loading flag is set true before the request and set back to false
 * on each finishing path, including exceptions caught by the handler.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.PtAuthPrivateSessionRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PTAuthViewModel(application: Application) : AndroidViewModel(application) {

    // tag holders
    companion object{
        const val TAG = "PTAuthViewModel"
    }

    private val _ptAuthOnSuccess = MutableLiveData<String>()
    val ptAuthOnSuccess: LiveData<String> get() = _ptAuthOnSuccess
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val repository: PostRepository =
        RepositoryProvider.providePostRepository(application)

    /**
     * Catches any throwable from the launched coroutine and reports its toString as the error
     * message. It also clears the loading flag, because the reset at the end of the coroutine is
     * skipped when the request throws.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun makePtAuthCall(siteId: String, bookingId: String, isAuth: Boolean) {
        if(MethodHelper.isConnectingToInternet()){
            _isViewLoading.postValue(true)
            // A missing clientID falls back to an empty string, so the request is still sent.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
                            .getString("clientID", null) ?: ""

            viewModelScope.launch(exceptionHandler) {
                val response = repository.makePtAuthPrivateSession(PtAuthPrivateSessionRequest(siteId, clientID, bookingId, isAuth))

                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success){
                            LogEx.d(TAG, "data ${it.data}")
                            // The data payload is cast to MessageInfo; a null payload or null
                            // message posts null as the success value.
                            _ptAuthOnSuccess.value = (it.data as MessageInfo?)?.message
                        }else{
                            // A missing error code becomes 0.
                            _onMessageError.value = getNetworkErrorInfo(code = it.errorCode ?: 0, message = it.message.toString())
                        }
                    }
                } else {
                    // An HTTP error passes on the raw error body text; with no body, the final
                    // toString yields the text "null".
                    val errorMessage = response.errorBody()?.string()?.toString().toString()
                    _onMessageError.value = getNetworkErrorInfo(errorBody = errorMessage)
                }
                _isViewLoading.postValue(false)
            }
        }else{
            // Offline path: no request is made, and the error carries isInternet = false.
            _isViewLoading.postValue(false)
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
        }
    }
}
