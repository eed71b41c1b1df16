/*
 * Posts the email and password as a login request and waits for the Retrofit call. On success,
 * storeSession saves the returned session in the default preferences before the UserInfo is
 * published on loginLiveData; later calls read those keys, so the store must come first. Errors
 * from the body, the HTTP status, a thrown exception or a missing connection all become
 * NetworkResponseErrorInfo on onMessageError. The loading flag is cleared after every outcome.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.LoginRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

/**
 * Signs a user in. A successful login stores the session that every later call reads: the
 * access token, the client ID and the client's sites (the first one becomes the recent site).
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private val loginData = MutableLiveData<UserInfo>()
    val loginLiveData: LiveData<UserInfo> get() = loginData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun postLogin(email: String, password: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                // awaitResponse suspends until the call completes. An HTTP error status still
                // returns a Response, while a transport failure is thrown and lands in
                // exceptionHandler.
                val response = repository.postLogin(LoginRequest(email, password, includeZipCode = false)).awaitResponse()
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            storeSession(it.data)
                            // Published after storeSession, so an observer that moves on finds the
                            // token and client ID already saved.
                            loginData.value = it.data
                        } else {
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

    // Keys as in PrefConstants: accessToken, clientID, firstName, lastName, recentSiteID, siteName, siteCount, timezone, pendingPolicies.
    private fun storeSession(userInfo: UserInfo) {
        val prefs = PreferenceHelper.defaultPrefs(getApplication())
        prefs["accessToken"] = userInfo.accessToken
        prefs["clientID"] = userInfo.clientID
        // read by the share sheet, which names the member in the link it sends
        prefs["firstName"] = userInfo.firstName ?: ""
        // Null names are stored as empty strings, so both keys exist after every successful login.
        prefs["lastName"] = userInfo.lastName ?: ""
        // Counts every returned site, even though only the first is recorded below; for example, 3
        // sites store 3.
        prefs["siteCount"] = userInfo.sites.size
        // read by the booking and payment screens (PrefConstants.TIME_ZONE)
        prefs["timezone"] = userInfo.timezone ?: ""
        // read by NavigateActivity.gotoDashboard, which opens PoliciesActivity for them
        prefs["pendingPolicies"] = Gson().toJson(userInfo.pendingPolicies.orEmpty())
        // With sites [A, B] the recent site becomes A. With an empty list, recentSiteID and
        // siteName are not written, so values from an earlier session stay in place.
        userInfo.sites.firstOrNull()?.let { site ->
            prefs["recentSiteID"] = site.siteID
            prefs["siteName"] = site.siteName
        }
    }
}
