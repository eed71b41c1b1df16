/*
 * Loads feedback questions through the GET repository and sends answers through the POST
 * repository, both as Retrofit Calls awaited in viewModelScope. Both requests share one loading
 * flag and one error stream. The shared handler turns thrown exceptions into NoResponse errors,
 * while postError and postHttpError classify body and HTTP failures. Between the two calls the
 * screen reports answers to feedBackAnswered. That method echoes the answers and comments back
 * through LiveData and recomputes whether Send may be pressed. Unlike the other view models,
 * loading is cleared as soon as a response arrives, before it is examined.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostFeedBackRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Feedback questions of a site and the answers sent for one visit. Errors are NetworkErrorInfo
 * values (NetworkErrorType ordinals), as the rating screen reads them.
 */
class FeedBackViewModel(application: Application) : AndroidViewModel(application) {

    private val feedBackQuestionsData = MutableLiveData<ArrayList<GetFeedBackQuestionsResponse>>()
    val feedBackQuestionsLiveData: LiveData<ArrayList<GetFeedBackQuestionsResponse>> get() = feedBackQuestionsData

    /**
     * Shared by the questions request and the post request, so observers cannot tell which one is
     * running.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val feedBackQuestionsViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val feedBackQuestionsMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /**
     * Updated only by feedBackAnswered, and neither request touches it.
     */
    private val _validateButton = MutableLiveData<Boolean>()
    val feedBackQuestionsValidateButton: LiveData<Boolean> get() = _validateButton

    /**
     * This field and commentsPostData hold exactly what the last feedBackAnswered call received.
     */
    private val feedBackQuestionsPostData = MutableLiveData<HashMap<String, String>>()
    val feedBackQuestionsPostLiveData: LiveData<HashMap<String, String>> get() = feedBackQuestionsPostData

    private val commentsPostData = MutableLiveData<String>()
    val commentsPostLiveData: LiveData<String> get() = commentsPostData

    /**
     * Receives the server's message after a successful post. It is null when the response data or
     * its message is missing.
     */
    private val successPostData = MutableLiveData<String>()
    val successPostLiveData: LiveData<String> get() = successPostData

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Classifies by the exception's text. For example, a java.net.SocketTimeoutException has text
     * beginning with that class name, so it maps to RequestTimeOut. Every case is posted as
     * NoResponse, with the server error type as the message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val serverErrorType = when {
            throwable.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
            throwable.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
            else -> ServerErrorType.UnknownError
        }
        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, serverErrorType.errorType)
        // Clears loading because an exception skips the reset inside the request block.
        _isViewLoading.postValue(false)
    }

    fun getFeedBackQuestions(siteID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                // awaitResponse suspends until the Call completes. It throws on transport failure,
                // and that exception reaches the handler.
                val response = getRepository.getFeedBackQuestions(siteID).awaitResponse()
                // Cleared before the response is examined, so data or errors are posted after
                // loading is already false.
                _isViewLoading.postValue(false)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body goes to postError, which classifies it by
                        // errorCode.
                        if (it.success) feedBackQuestionsData.value = it.data
                        else postError(it.errorCode, it.message)
                    }
                } else {
                    // Non-2xx status: the error body is parsed and classified.
                    postHttpError(response)
                }
            }
        } else {
            // With no connection nothing is requested. The message passed is the literal "No
            // Internet", typed as NoInternetMessage.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Sends the answers (question fieldID to answer) and comments for the visit as the stored
     * client; observers of successPostLiveData get the server's message.
     */
    fun postFeedBackQuestions(
        visitHistoryInfo: VisitHistoryInfo,
        feedbackQuestionsHashMap: HashMap<String, String>,
        comments: String
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID is sent as an empty string.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            // Site and session come from the visit, the client comes from preferences, and the
            // answer map and comments are sent as given.
            val request = PostFeedBackRequest(
                visitHistoryInfo.siteID, clientID, visitHistoryInfo.sessionID, feedbackQuestionsHashMap, comments
            )
            viewModelScope.launch(exceptionHandler) {
                val response = postRepository.postFeedBackQuestions(request).awaitResponse()
                // As with the questions request, loading drops before the result is handled.
                _isViewLoading.postValue(false)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body goes to postError. A null body posts nothing.
                        if (it.success) successPostData.value = it.data?.message
                        else postError(it.errorCode, it.message)
                    }
                } else {
                    postHttpError(response)
                }
            }
        } else {
            // With no connection nothing is sent, and the same NoInternetMessage error is posted.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _isViewLoading.postValue(false)
        }
    }

    /**
     * The answers so far (question fieldID to answer) and the comments; Send is enabled only when
     * every question has an answer.
     */
    fun feedBackAnswered(answers: HashMap<String, String>, comments: String) {
        feedBackQuestionsPostData.value = answers
        commentsPostData.value = comments
        // none is true on an empty map, so with no questions Send is enabled. For example, {q1=5,
        // q2=} gives false, because q2's answer is empty.
        _validateButton.value = answers.values.none { it.isEmpty() }
    }

    // 4000 is a logic error, 4001 shows the no-data layout, any other code a no-data message.
    private fun postError(errorCode: Int?, message: String?) {
        // A null errorCode falls to the else branch.
        val errorType = when (errorCode) {
            4000 -> NetworkErrorType.LogicError.ordinal
            4001 -> NetworkErrorType.NoDataLayout.ordinal
            else -> NetworkErrorType.NoDataMessage.ordinal
        }
        // A null message becomes the text "null".
        _onMessageError.value = NetworkErrorInfo(errorType, message.toString())
    }

    private fun postHttpError(response: Response<*>) {
        // A null error body posts nothing. Loading was already cleared by the caller.
        response.errorBody()?.let {
            // Reads the body once. Malformed JSON throws JsonSyntaxException, which the
            // coroutine's handler maps to JsonParsingError.
            val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
            // Only these two exact message texts count as no response. Any other message is a
            // server error.
            val errorType = if (errorInfo.message == "Cancelled" || errorInfo.message == "RequestTimeOut")
                NetworkErrorType.NoResponse.ordinal
            else NetworkErrorType.ServerError.ordinal
            _onMessageError.value = NetworkErrorInfo(errorType, errorInfo.message)
        }
    }
}
