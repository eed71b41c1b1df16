/*
 * Sends the stored client ID with a new password through the POST repository. When the server
 * accepts it, the "passwordReset" preference is cleared before the server's message is published
 * on createNewPassLiveData. Failures of any kind go to onMessageError as NetworkResponseErrorInfo.
 * The loading flag is raised before the call and lowered after every outcome, including a thrown
 * exception.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.CreateNewPasswordRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** Sets the new password that a forced reset ("passwordReset") asks for, then clears the flag. */
class CreateNewPassViewModel(application: Application) : AndroidViewModel(application) {

    private val createNewPassData = MutableLiveData<String>()
    val createNewPassLiveData: LiveData<String> get() = createNewPassData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun createNewPassword(password: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            viewModelScope.launch(exceptionHandler) {
                // The client ID is read inside the coroutine, when the request is built; a missing
                // one is sent as an empty string.
                val response = repository.createNewPassword(CreateNewPasswordRequest(prefs.get<String>("clientID") ?: "", password))
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Cleared before the message is published, so whatever screen the
                            // observer opens next no longer sees a pending reset. On any failure
                            // the flag stays as it was.
                            prefs["passwordReset"] = false
                            // A null message is published as an empty string, so observers always
                            // receive a value on success.
                            createNewPassData.value = it.data.message.orEmpty()
                        } else {
                            // A missing error code becomes 0, and a null message becomes the text
                            // "null".
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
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
