/*
 * Sends one content-status update through the POST repository and publishes the server's reply
 * message, a loading flag and tagged error info as LiveData. updateContent checks connectivity and
 * raises loading. It then builds an UpdateContentRequest from the stored clientID and its eight
 * arguments and posts it in viewModelScope. Every error path, whether offline, an exception,
 * success false in the body or an HTTP error, attaches ApiType.UpdateContent.ordinal to the error
 * info. Every outcome ends with loading false.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateContentRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Updates the stored client's status of one content item (e.g. "completed", "removed"). Every
 * error carries ApiType.UpdateContent, which the list screen uses to tell it from list-load
 * errors.
 */
class CMSDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Receives the message inside the response's data, so it is null when data or its message is
     * missing.
     */
    private val updateContentData = MutableLiveData<String>()
    val updateContentLiveData: LiveData<String> get() = updateContentData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    /**
     * The only error stream here, and each value it carries is tagged with the UpdateContent
     * ordinal.
     */
    private val _onMessageCoreError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageCoreError: LiveData<NetworkResponseErrorInfo> get() = _onMessageCoreError

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Catches exceptions from the request, reports their text with the UpdateContent tag, and
     * clears loading because the reset at the end of the block is skipped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageCoreError.value = getNetworkErrorInfo(message = throwable.toString(), apiType = ApiType.UpdateContent.ordinal)
        _isViewLoading.postValue(false)
    }

    fun updateContent(
        contentID: String,
        contentType: String,
        contentName: String,
        contentStatus: String,
        contentImageUrl: String,
        contentProgress: Int,
        contentInfo: Any?,
        contentDuration: Int
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID is sent as an empty string.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            // The stored clientID comes first, then the arguments in declaration order.
            // contentInfo is passed through untyped and may be null.
            val request = UpdateContentRequest(
                clientID, contentID, contentType, contentName, contentStatus, contentImageUrl,
                contentProgress, contentInfo, contentDuration
            )
            viewModelScope.launch(exceptionHandler) {
                val response = repository.updateContent(request)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body becomes a tagged error with its code, or 0 if
                        // absent. A null body posts nothing.
                        if (it.success) updateContentData.value = it.data?.message
                        else _onMessageCoreError.value = getNetworkErrorInfo(
                            it.errorCode ?: 0, it.message.toString(), apiType = ApiType.UpdateContent.ordinal
                        )
                    }
                } else {
                    // Named arguments leave the code and message at getNetworkErrorInfo's
                    // defaults, while the raw error body text is passed on.
                    _onMessageCoreError.value = getNetworkErrorInfo(
                        apiType = ApiType.UpdateContent.ordinal, errorBody = response.errorBody()?.string().toString()
                    )
                }
                // Runs for every non-throwing outcome, so the spinner always stops.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is posted to the server. The no-internet error still
            // carries the UpdateContent tag.
            _onMessageCoreError.value = getNetworkErrorInfo(isInternet = false, apiType = ApiType.UpdateContent.ordinal)
            _isViewLoading.postValue(false)
        }
    }
}
