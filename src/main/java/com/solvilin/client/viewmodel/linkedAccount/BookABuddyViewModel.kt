/*
 * Backs a screen that lists a client's linked buddy accounts and lets it unlink one. Each public
 * call checks connectivity, raises the loading flag, reads the client id from default preferences
 * (and, for unlinking, the recent site id), then runs the repository request in viewModelScope. A
 * successful response whose success flag is set publishes its data to the matching LiveData. A
 * failed HTTP call, a false success flag or a thrown exception becomes a NetworkResponseErrorInfo
 * on onMessageError. Every path, offline included, ends by posting false to isViewLoading.
 */
package com.solvilin.client.viewmodel.linkedAccount

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BookABuddyViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "LinkedAccountViewModel"
    }
    /**
     * Starts as null, so observers see no list until a successful fetch. A later fetch whose data
     * is null leaves the previous list in place.
     */
    private val linkedBuddysData: MutableLiveData<ArrayList<LinkedAccountsInfo>?> =
        MutableLiveData<ArrayList<LinkedAccountsInfo>?>().apply { value = null }
    val linkedBuddyLiveData: LiveData<ArrayList<LinkedAccountsInfo>?> = linkedBuddysData

    /**
     * Holds the result of the last successful unlink and is null until then. body.data is stored
     * as it is, so a success with no data sets this back to null.
     */
    private val unLinkedBuddyAccountInfo: MutableLiveData<UnLinkedBuddyAccountInfo?> =
        MutableLiveData<UnLinkedBuddyAccountInfo?>().apply { value = null }
    val unLinkedBuddyAccountLiveInfo: LiveData<UnLinkedBuddyAccountInfo?> = unLinkedBuddyAccountInfo
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val deleteRepository: DeleteRepository = RepositoryProvider.provideDeleteRepository(application)

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = _onMessageError

    /**
     * Handles exceptions thrown inside either launched request. It turns the throwable's text into
     * an error info and clears the loading flag, because the postValue(false) at the end of the
     * coroutine is skipped when an exception is thrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }


    /**
     * Fetches linked accounts for siteId. The session id and date default to empty and are
     * forwarded unchanged to the repository.
     */
    fun getLinkedBuddyAccountList(sessionID: String = "", sessionDate: String = "", siteId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val localPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID preference becomes an empty string rather than null, so the
            // request is still sent.
            val getClientID = localPrefs.getString("clientID", null).orEmpty()

            viewModelScope.launch(exceptionHandler ) {
                val response = getRepository.getLinkedAccounts(getClientID, siteId, sessionID, sessionDate)
                if (response.isSuccessful) {
                    // A successful response with a null body updates neither LiveData; only the
                    // loading flag is cleared below.
                    response.body()?.let { body ->
                        if (body.success) {
                            body.data?.let { linkedBuddysData.value = it }
                        } else {
                            // A missing errorCode is reported as 0.
                            _onMessageError.value = getNetworkErrorInfo(
                                code = body.errorCode ?: 0,
                                message = body.message.toString()
                            )
                        }
                    }
                } else {
                    // On an HTTP failure, the error body text is passed on. If there is no error
                    // body, toString on the null result yields the text "null".
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Unlinks the given buddy account from the current client at the most recent site.
     *
     * @param buddyID id of the linked buddy account to remove
     */
    fun postUnlinkBuddyAccount(buddyID: String) {
        if (MethodHelper.isConnectingToInternet()) {
           _isViewLoading.postValue(true)
            val localPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Both ids are read from the same preferences as in the list fetch, and missing values
            // become empty strings.
            val getSiteID = localPrefs.getString("recentSiteID", null).orEmpty()
            val getClientID = localPrefs.getString("clientID", null).orEmpty()

            viewModelScope.launch(exceptionHandler) {

                val response = deleteRepository.unlinkBuddyAccount(getSiteID, getClientID, buddyID)
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        if (body.success) {
                            unLinkedBuddyAccountInfo.value = body.data
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(
                                code = body.errorCode ?: 0,
                                message = body.message.toString()
                            )
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // Unlike the offline error in the list fetch, this one carries the UnlinkBuddyAccount
            // ordinal as apiType, so observers can tell which request could not be sent.
            _onMessageError.value = getNetworkErrorInfo(
                isInternet = false,
                apiType = ApiType.UnlinkBuddyAccount.ordinal
            )
            _isViewLoading.postValue(false)
        }
    }

}
