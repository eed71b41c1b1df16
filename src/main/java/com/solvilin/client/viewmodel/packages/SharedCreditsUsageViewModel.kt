/*
 * Drives a shared-credits screen: it fetches a package's shared-credit details, searches users to
 * share with, removes a shared user and accepts credits shared by another owner. Each public call
 * checks connectivity, raises the loading flag and reads the client ID from default preferences.
 * It then runs one repository request in viewModelScope. A response with success set pushes its
 * data into that call's own LiveData. A failure flag, an HTTP error or being offline instead emits
 * a NetworkResponseErrorInfo on onMessageError. All four calls share isViewLoading and
 * onMessageError, so an observer cannot tell from these alone which request raised the loader or
 * the error.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AcceptSharedCreditsRequest
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.SearchUserRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SharedCreditsDetailsResponse
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.Response

class SharedCreditsUsageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each LiveData here follows the same pattern: a private mutable holder written only inside
     * this class, and a public read-only view for observers.
     */
    private val sharedCreditsDetailsData = MutableLiveData<SharedCreditsDetailsResponse>()
    val sharedCreditsDetailsLiveData: LiveData<SharedCreditsDetailsResponse>
        get() = sharedCreditsDetailsData

    private val _removeSharedCreditsUser = MutableLiveData<String?>()
    val removeSharedCreditsUser: LiveData<String?>
        get() = _removeSharedCreditsUser

    /**
     * Holds the latest user search result, or null when no search has completed yet.
     */
    private val _searchUserData = MutableLiveData<ArrayList<UserInfoList>?>()
    val searchUserData: LiveData<ArrayList<UserInfoList>?>
        get() = _searchUserData

    private val _onAcceptSharedCreditsData = MutableLiveData<String?>()
    val onAcceptSharedCreditsLiveData: LiveData<String?>
        get() = _onAcceptSharedCreditsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    /**
     * Details are fetched through the GET repository, search and accept go through the POST
     * repository, and removal goes through the DELETE repository.
     */
    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val repository = RepositoryProvider.providePostRepository(application)
    private val deleteRepo = RepositoryProvider.provideDeleteRepository(application)

    init {
        // Setting null explicitly gives observers an initial value, so a screen observing before
        // any search gets null rather than nothing.
        _searchUserData.value = null
    }

    /**
     * Unlike the other calls, this one wraps the request in try/catch/finally, so an exception is
     * reported here with its own message and the loader is cleared in finally rather than by
     * exceptionHandler.
     */
    fun getSharedCreditsDetails(siteID: String, packageSubscriptionID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val obj: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            // A missing clientID preference becomes an empty string, and the request is still
            // sent.
            val clientID: String =
                obj.get<String>("clientID")
                    ?: ""

            LogEx.d(TAG, "Fetching shared credits details for clientID: $clientID, siteID: $siteID, packageSubscriptionID: $packageSubscriptionID")

            viewModelScope.launch(exceptionHandler) {
                try {
                    LogEx.d(TAG, "Making API call to getSharedCreditsDetails...")
                    val response = getRepository.getSharedCreditsDetails(clientID, siteID, packageSubscriptionID)
                    LogEx.d(TAG, "API response received: ${response.code()}")
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            LogEx.d(TAG, "Response body: $responseBody")
                            if (responseBody.success) {
                                LogEx.d(TAG, "Shared credits details fetched successfully: ${responseBody.data}")
                                sharedCreditsDetailsData.value = responseBody.data
                            } else {
                                LogEx.e(TAG, "API returned error: ${responseBody.message}")
                                // A missing error code defaults to 0, and a null message becomes
                                // the text "null" through toString().
                                val response = getNetworkErrorInfo(responseBody.errorCode ?: 0, responseBody.message.toString())
                                _onMessageError.value = response
                            }
                        } else {
                            LogEx.e(TAG, "Response body is null")
                            // An HTTP success with no body is reported as an error here, whereas
                            // the other three calls silently do nothing in that case apart from
                            // stopping the loader.
                            val response = getNetworkErrorInfo(message = "Empty response from server")
                            _onMessageError.value = response
                        }
                    } else {
                        LogEx.e(TAG, "API call failed with code: ${response.code()}")
                        val jObjError = response.errorBody()
                        // errorBody().string() consumes the body stream. When there is no error
                        // body, the safe call yields null and toString() turns it into the text
                        // "null".
                        val response = getNetworkErrorInfo(errorBody = jObjError?.string().toString())
                        _onMessageError.value = response
                    }
                } catch (e: Exception) {
                    LogEx.e(TAG, "Exception during API call: ${e.message}")
                    // Exceptions without a message fall back to a fixed text, so the error
                    // LiveData always receives some message.
                    val response = getNetworkErrorInfo(message = e.message ?: "Unknown error")
                    _onMessageError.value = response
                } finally {
                    // Runs after success, an error response or a caught exception alike, so the
                    // loader is cleared on every outcome of this request.
                    _isViewLoading.postValue(false)
                }
            }
        } else {
            val response = getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = response
            _isViewLoading.postValue(false)
        }
    }

    /**
     * searchBy is passed through unchanged, and the site comes from the recentSiteID preference
     * rather than from a parameter; an absent value sends an empty site ID.
     */
    fun getSearchUser(packageSubscriptionID: String, searchBy: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val obj: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID = obj.get<String>("clientID") ?: ""
            var siteId = ""
            obj.get<String>("recentSiteID")?.let {
                siteId = it
            }
            viewModelScope.launch(exceptionHandler) {
                val response: Response<NetworkResponseArray<UserInfoList>> =
                    repository.getSearchUser(
                        SearchUserRequest(
                            clientID,
                            siteId,
                            packageSubscriptionID,
                            searchBy
                        )
                    )
                // No try block surrounds this request, so a network or parsing exception skips the
                // rest of the coroutine and is handled by exceptionHandler.
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        if (responseBody.success) {
                            // An empty or missing list is posted as an empty list, replacing the
                            // previous search result.
                            _searchUserData.value = responseBody.data ?: ArrayList()
                        } else {
                            // A failed search does not change _searchUserData, so the previous
                            // result stays visible alongside the error.
                            val response = getNetworkErrorInfo(responseBody.errorCode ?: 0, responseBody.message.toString())
                            _onMessageError.value = response
                        }

                    }
                } else {
                    val jObjError = response.errorBody()
                    val response = getNetworkErrorInfo(errorBody = jObjError?.string().toString())
                    _onMessageError.value = response
                }
                // Reached only when no exception was thrown. If one was thrown, exceptionHandler
                // clears the loader instead.
                _isViewLoading.postValue(false)
            }
        } else {
            val response = getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = response
            _isViewLoading.postValue(false)
        }
    }

    /**
     * The site ID is supplied by the caller here, unlike search and accept, which read it from
     * preferences.
     */
    fun removeSharedCreditsUser(packageSubscriptionID: String, sharedUserID: String, siteId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val obj: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID = obj.get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response: Response<NetworkResponse<MessageInfo>> =
                    deleteRepo.removeSharedCreditsUser(siteId, clientID, packageSubscriptionID, sharedUserID)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        if (responseBody.success)
                            // The server's confirmation message is emitted as is, and may be null
                            // if the response has no data or no message.
                            _removeSharedCreditsUser.value = responseBody.data?.message
                        else {
                            val response = getNetworkErrorInfo(responseBody.errorCode ?: 0, responseBody.message.toString())
                            _onMessageError.value = response
                        }
                    }
                } else {
                    val jObjError = response.errorBody()
                    val response = getNetworkErrorInfo(errorBody = jObjError?.string().toString())
                    _onMessageError.value = response
                }
                _isViewLoading.postValue(false)
            }
        } else {
            val response = getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = response
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Every error from this call carries ApiType.AcceptSharedCredits.ordinal, so an observer of
     * onMessageError can tell accept failures apart from the others.
     */
    fun acceptSharedCredits(packageOwnerID: String, packageOwnerSiteID: String, sharedPackageSubscriptionID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val obj: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID: String = obj.get<String>("clientID") ?: ""
            // The accepting user's current site is read from recentSiteID and sent together with
            // the owner's ID and site to identify both sides of the share.
            val currentSiteId = obj.get<String>("recentSiteID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response: Response<NetworkResponse<MessageInfo>> =
                        repository.acceptSharedCredits(AcceptSharedCreditsRequest(currentSiteId, clientID, packageOwnerID, packageOwnerSiteID, sharedPackageSubscriptionID))
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        if (responseBody.success)
                            _onAcceptSharedCreditsData.value = responseBody.data?.message
                        else {
                            val response = getNetworkErrorInfo(responseBody.errorCode ?: 0, responseBody.message.toString(), apiType = ApiType.AcceptSharedCredits.ordinal)
                            _onMessageError.value = response
                        }
                    }
                } else {
                    val jObjError = response.errorBody()
                    val response = getNetworkErrorInfo(apiType = ApiType.AcceptSharedCredits.ordinal, errorBody = jObjError?.string().toString())
                    _onMessageError.value = response
                }
                // As in the other request coroutines, this line is skipped if the request throws,
                // and exceptionHandler then stops the loader.
                _isViewLoading.postValue(false)
            }
        } else {
            // The offline error is set synchronously, while the loader reset is posted and
            // therefore reaches observers later on the main thread.
            val response = getNetworkErrorInfo(isInternet = false, apiType = ApiType.AcceptSharedCredits.ordinal)
            _onMessageError.value = response
            _isViewLoading.postValue(false)
        }
    }

    // Reports any uncaught coroutine failure as a message error and stops the loader
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val response : NetworkResponseErrorInfo = getNetworkErrorInfo(message = throwable.toString())
        // throwable.toString() includes the exception class name as well as its message, unlike
        // the details call, which reports only e.message.
        _onMessageError.value = response
        _isViewLoading.postValue(false)
    }

    companion object {
        /**
         * Used only as the log tag for the LogEx calls in the details fetch.
         */
        const val TAG = "SharedCreditsUsageViewModel"
    }
}
