/*
 * Runs the token request on the ViewModel's coroutine scope and publishes the token or a
 * NetworkResponseErrorInfo through two LiveData streams the UI observes. Each getAltaToken call
 * gives exactly one stream a value unless the scope is cancelled first.
 */
package com.solvilin.client.door.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** Fetches the door SDK's access token (getAltaToken) for the signed-in member at the recent site. */
class DoorSDKViewModel(application: Application) : AndroidViewModel(application) {

    private val _altaToken = MutableLiveData<String>()
    val altaTokenLiveData: LiveData<String> = _altaToken

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches whatever the request throws and posts a default error; postValue may be called from
     * any thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> _onMessageError.postValue(getNetworkErrorInfo()) }

    fun getAltaToken() {
        if (!MethodHelper.isConnectingToInternet()) {
            // Uses setValue, so getAltaToken must run on the main thread.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            return
        }
        val preferences = PreferenceHelper.defaultPrefs(getApplication())
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the value writes below happen on the main thread.
        viewModelScope.launch(exceptionHandler) {
            val result = getRepository.getAltaToken(preferences.getString("clientID", null), preferences.getString("recentSiteID", null))
            val res = result.body()
            // HTTP failure is tested first; a successful reply whose success flag is not true
            // falls to else, where a missing errorCode becomes 0.
            when {
                !result.isSuccessful -> _onMessageError.value = getNetworkErrorInfo(errorBody = result.errorBody()?.string().orEmpty())
                res?.success == true -> _altaToken.value = res.data.token
                else -> _onMessageError.value = getNetworkErrorInfo(code = res?.errorCode ?: 0, message = res?.message.toString())
            }
        }
    }
}
