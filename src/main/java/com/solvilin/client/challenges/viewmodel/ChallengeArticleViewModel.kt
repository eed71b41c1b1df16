/*
 * Holds the LiveData for two loads: challenge articles and the user's content list.
 * getChallengeArticle checks connectivity, then passes this ViewModel to loadChallengeArticles
 * inside viewModelScope. createArticles keeps a content entry only when one of its slugs matches a
 * requested tag. getContentList calls the repository under exceptionHandler and posts the result,
 * or an error, to onMessageCoreError. Each flow has its own loading flag, which is raised before
 * work starts and cleared when it finishes or cannot start.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ChallengeArticleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     *  My Content List Info MutableLiveData
     */
    private val myContentListData = MutableLiveData<ContentListInfo>()

    /**
     * List of My Content
     */
    val myContentListLiveData: LiveData<ContentListInfo> = myContentListData

    /**
     * True if My Content View Is Currently Loading. False Otherwise.
     */
    private val _isMyContentViewLoading = MutableLiveData<Boolean>()
    /**
     * Driven only by getContentList. It is set true when a request starts and false on completion,
     * on an exception or when offline.
     */
    val isMyContentViewLoading: LiveData<Boolean> = _isMyContentViewLoading

    /**
     * True if View Is Currently Loading. False Otherwise.
     */
    internal val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set true before articles start loading and false when the device is offline.
     */
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * onDataSourceChallenge MutableLiveData
     */
    internal val _onDataSourceChallenge = MutableLiveData<ArrayList<ArticleInfo>>()

    /**
     * Live Data Challenge
     */
    val onDataSourceLiveDataChallenge: LiveData<ArrayList<ArticleInfo>> = _onDataSourceChallenge

    /**
     * onMessageError MutableLiveData
     */
    internal val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()

    /**
     * Live Data
     */
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    /**
     * onMessageCoreError MutableLiveData
     */
    internal val _onMessageCoreError = MutableLiveData<NetworkResponseErrorInfo>()

    /**
     * Live Data NetworkResponseError
     */
    val onMessageCoreError: LiveData<NetworkResponseErrorInfo> = _onMessageCoreError

    /**
     * GetRepository Object
     */
    private val getRepository: GetRepository
    /**
     * Passed only to getContentList's launch. Any exception thrown there is turned into an error
     * on onMessageCoreError, and the content loading flag is cleared.
     */
    private val exceptionHandler: CoroutineExceptionHandler

    /**
     * View Model Block
     */
    init {
        // Observers receive null until the first successful getContentList.
        myContentListData.value = null

        getRepository = RepositoryProvider.provideGetRepository(application)

        exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {

                // toString keeps the exception class name with its message, for example
                // "java.net.SocketTimeoutException: timeout".
                val networkErrorInfo = getNetworkErrorInfo(message = exception.toString())

                // Setting .value directly requires the main thread. The coroutine runs in
                // viewModelScope, whose dispatcher is the main thread.
                _onMessageCoreError.value = networkErrorInfo

                _isMyContentViewLoading.postValue(false)
            }
        }
    }

    /**
     * Get Challenges Info
     */
    fun getChallengeArticle(
        context: Activity,
        articlesIds: String,
        tagsList: ArrayList<String>
    ) {
        //Check whether user is online or offline
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch {
                loadChallengeArticles(
                    context = context,
                    challengeArticleViewModel = this@ChallengeArticleViewModel,
                    tags = tagsList,
                    articlesIds = articlesIds
                )
            }
        } else {
            // Offline: no coroutine is launched, and the failure goes to onMessageError with the
            // NoInternetLayout ordinal as its type.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkContentErrorInfo(
                    errorType = NetworkErrorType.NoInternetLayout.ordinal,
                    message = "No Internet",
                    data = ""
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Convert Content Type List to Article List
     */
    internal fun createArticles(
        article: CDAEntry,
        tagsList: ArrayList<String>
    ): ArticleInfo? {
        val articleInfo =
            ArticleInfo(article, article.id(), article.contentType().id())

        val slugArray = articleInfo.slugArray

        // Returns null when there are no slugs or no tags, so an empty tagsList filters out every
        // article.
        if (slugArray != null && slugArray.isNotEmpty() && tagsList.isNotEmpty()) {

            // Returns on the first slug equal to any tag. With tags ["sleep","focus"], slugs
            // ["focus"] keep the article and slugs ["diet"] drop it.
            tagsList.forEach {
                slugArray.forEach { itSlug ->
                    if (itSlug == it) {
                        return articleInfo
                    }
                }
            }
        }

        return null
    }

    /**
     * Get My Content List
     */
    fun getContentList() {

        if (MethodHelper.isConnectingToInternet()) {
            //Progress Indicator
            _isMyContentViewLoading.postValue(true)

            //User Id
            val clientId = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).get<String>("clientID") ?: ""

            // An exception thrown by the request skips the rest of this block, including the flag
            // reset, so exceptionHandler clears the flag instead.
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getContentList(clientId)

                // Three outcomes are possible. On HTTP success with success=true, the data is
                // published. With success=false, errorCode (0 when null) and the message are
                // reported. On an HTTP failure, the raw error body is reported. A null body posts
                // nothing and only clears the flag.
                if (response.isSuccessful) {
                    response.body()?.let { response ->
                        if (response.success) {
                            myContentListData.value = response.data
                        } else {
                            val networkErrorInfo =
                                getNetworkErrorInfo(code = response.errorCode ?: 0, message = response.message.toString())
                            _onMessageCoreError.value = networkErrorInfo
                        }
                    }
                } else {
                    val networkErrorInfo =
                        getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                    _onMessageCoreError.value = networkErrorInfo
                }

                _isMyContentViewLoading.postValue(false)
            }
        } else {
            // Unlike getChallengeArticle, the offline case here reports through
            // onMessageCoreError, using isInternet=false.
            _isMyContentViewLoading.postValue(false)
            val networkErrorInfo = getNetworkErrorInfo(isInternet = false)
            _onMessageCoreError.value = networkErrorInfo
        }
    }
}
