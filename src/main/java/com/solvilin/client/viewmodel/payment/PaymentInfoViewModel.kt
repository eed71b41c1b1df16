/*
 * Requests a checkout quote and posts a referral bonus, publishing the quote, the bonus message, a
 * loading flag and NetworkErrorInfo errors as LiveData. Both methods check connectivity, launch a
 * Retrofit call in viewModelScope and await it. They then pass the response to handleResponse,
 * which turns off the loader and sorts the outcome into data or an error type. Exceptions from the
 * call go to exceptionHandler, which classifies them by the exception's text.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.AddReferralBonusRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * The checkout quote of the payment screen and the referral bonus of a first payment. Errors are
 * NetworkErrorInfo values, whose errorType is a NetworkErrorType ordinal, as the payment screen
 * reads them.
 */
class PaymentInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val myPaymentData = MutableLiveData<PaymentInfo?>()
    val myPaymentLiveData: LiveData<PaymentInfo?> get() = myPaymentData

    /**
     * Holds the message of the bonus response, not its data.
     */
    private val addReferralSuccessData = MutableLiveData<String?>()
    val addReferralSuccessLiveData: LiveData<String?> get() = addReferralSuccessData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    /**
     * Each value holds an error-type ordinal and a message, built directly here rather than
     * through getNetworkErrorInfo.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    // A failed request reports NoResponse with the fixed text of its kind of failure.
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val serverErrorType = when {
            // Matches the class name in the exception's text; for example, a toString of
            // "java.net.SocketTimeoutException: timeout" gives RequestTimeOut.
            throwable.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
            throwable.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
            else -> ServerErrorType.UnknownError
        }
        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, serverErrorType.errorType)
        _isViewLoading.postValue(false)
    }

    /**
     * Quotes the checkout for the stored client. checkoutAmount goes out as giftCardAmount, and
     * the account credits (under either name) as accountCreditsUsed; a value left out is not sent.
     */
    fun showPaymentInfo(
        siteID: String,
        checkoutID: String,
        paymentType: String,
        isRedeemCreditApplied: String,
        couponCode: String,
        instructorID: String,
        sessionTime: String,
        sessionDate: String,
        checkoutAmount: Double? = null,
        accountCreditsUsed: Double? = null,
        applicableAccountCredits: Double? = null
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Read before launching, so the request uses the client ID stored at call time.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                // The repository takes couponCode before isRedeemCreditApplied, the reverse of
                // this method's parameters. The last argument prefers applicableAccountCredits:
                // 5.0 and 3.0 send 5.0, null and 3.0 send 3.0, and both null send null.
                val response = getRepository.showPaymentInfo(
                    clientID, siteID, checkoutID, paymentType, couponCode, isRedeemCreditApplied,
                    instructorID, sessionTime, sessionDate, checkoutAmount,
                    applicableAccountCredits ?: accountCreditsUsed
                ).awaitResponse()
                handleResponse(response) { myPaymentData.value = it }
            }
        } else {
            // Offline errors differ by method: the quote reports NoInternetLayout, and the
            // referral bonus reports NoInternetMessage.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Credits the referral of a client's first payment; observers get the server's message.
     */
    fun addReferralBonus(referralID: String, clientID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                // The client ID here comes from the caller, not from preferences.
                val response = postRepository.addReferralBonus(AddReferralBonusRequest(referralID, clientID)).awaitResponse()
                // The callback ignores its data argument and publishes the body's message instead.
                handleResponse(response) { addReferralSuccessData.value = response.body()?.message }
            }
        } else {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _isViewLoading.postValue(false)
        }
    }

    /**
     * A failed body maps 4000 to LogicError, 4001 to NoDataLayout and other codes to
     * NoDataMessage; an HTTP error maps the parsed message to NoResponse when it is "Cancelled" or
     * "RequestTimeOut", else to ServerError.
     */
    private fun <T> handleResponse(response: Response<NetworkResponse<T>>, onSuccess: (T) -> Unit) {
        // The loader goes off before any data or error is posted, on every path that reaches here.
        _isViewLoading.postValue(false)
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    onSuccess(it.data)
                } else {
                    // A null errorCode falls to the else branch, so 4002 and null both give
                    // NoDataMessage.
                    val errorType = when (it.errorCode) {
                        4000 -> NetworkErrorType.LogicError.ordinal
                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                        else -> NetworkErrorType.NoDataMessage.ordinal
                    }
                    _onMessageError.value = NetworkErrorInfo(errorType, it.message.toString())
                }
            }
        } else {
            // An HTTP error without an error body publishes nothing.
            response.errorBody()?.let {
                // Parses the error body text as JSON. A body that is not valid JSON throws inside
                // the coroutine, and exceptionHandler then reports JsonParsingError if the
                // exception text names JsonSyntaxException.
                val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
                // For example, a message of "Cancelled" gives NoResponse, while "Not found" gives
                // ServerError.
                val errorType = if (errorInfo.message == "Cancelled" || errorInfo.message == "RequestTimeOut")
                    NetworkErrorType.NoResponse.ordinal
                else NetworkErrorType.ServerError.ordinal
                _onMessageError.value = NetworkErrorInfo(errorType, errorInfo.message)
            }
        }
    }
}
