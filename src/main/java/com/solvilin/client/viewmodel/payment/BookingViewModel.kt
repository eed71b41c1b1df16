/*
 * Drives the booking and payment screens. Each public request method checks connectivity, reads
 * the stored clientID where it needs one, builds a request object and enqueues it on a Retrofit
 * call from PostRepository or DeleteRepository. Results come back only through LiveData:
 * isViewLoading is raised before each request and lowered in its callbacks. Successes land on a
 * stream chosen per operation, such as onBookingSuccess, onSessionBookingSuccess or
 * onPolicySuccess, and most failures become a NetworkErrorInfo on onMessageError. Because many
 * streams are written with setValue, callers have to invoke these methods on the main thread.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.network.CheckInRequest
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.PaymentRequest
import com.solvilin.client.data.network.PostConfirmWaitlistRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.PostWaitlistRequest
import com.solvilin.client.data.network.RefundRequest
import com.solvilin.client.data.network.SessionPoliciesRequest
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BookingType
import com.solvilin.client.view.activity.PaymentModeType
import com.solvilin.client.view.activity.PaymentType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Raised with postValue(true) when a request starts, and lowered with postValue(false) in the
     * no-internet branch and in each callback. postValue is delivered later on the main thread, so
     * an observer can see an error or result set with setValue before it sees loading turn false.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Carries the server message after postSessionPolicies succeeds; a missing message arrives as
     * an empty string, never null.
     */
    private val _onPolicySuccess = MutableLiveData<String>()
    val onPolicySuccess: LiveData<String> = _onPolicySuccess

    /**
     * Set only by makePaymentRequest, and only when the payment method is neither FreeSession nor
     * JoinPayLater; the value is the server's message as is, so it can be null.
     */
    private val _onBookingSuccess = MutableLiveData<String>()
    val onBookingSuccess: LiveData<String> = _onBookingSuccess

    /**
     * Carries the server message after makeRefundRequest succeeds; it is null when the response
     * has no data.
     */
    private val _onRefundSuccess = MutableLiveData<String>()
    val onRefundSuccess: LiveData<String> = _onRefundSuccess

    /**
     * Shared by makePaymentRequest, makePaymentUsingCredits, joinWaitlist, confirmWaitlist,
     * declineWaitlist, cancelBooking and declineInvite. The first value of each BookingInfo is a
     * BookingType ordinal (Book, WaitList, ConfirmWaitList or Cancel), and an observer branches on
     * that value to tell which kind of operation finished.
     */
    private val _onSessionBookingSuccess = MutableLiveData<BookingInfo>()
    val onSessionBookingSuccess: LiveData<BookingInfo> = _onSessionBookingSuccess

    /**
     * Carries the message from a successful updateResourceBooking; like onRefundSuccess it can be
     * null when the response has no data.
     */
    private val _updateResourceBookingSuccess = MutableLiveData<String>()
    val updateResourceBookingSuccess: LiveData<String> = _updateResourceBookingSuccess

    /**
     * Holds the latest check-in result written by postCheckIn; it stays private, and
     * getCheckInLiveData gives callers a read-only view.
     */
    private val checkInData = MutableLiveData<CheckInInfo>()

    init {
        // Setting null, rather than leaving the LiveData unset, gives it a value, so every
        // observer of getCheckInLiveData is called once with null as soon as it starts observing
        // and has to handle null. Because this is setValue, the view model also has to be
        // constructed on the main thread.
        checkInData.value = null
    }

    /**
     * Returns the same checkInData instance typed as LiveData, so only postCheckIn inside this
     * class can change it.
     */
    fun getCheckInLiveData(): LiveData<CheckInInfo> {
        return checkInData
    }

    /**
     * Main error stream. Each NetworkErrorInfo built in this class pairs a NetworkErrorType
     * ordinal with either the server's message or a ServerErrorType text. Since ordinals are used,
     * the order of the NetworkErrorType constants decides the numbers observers receive.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Receives the two session-full outcomes of a payment (error codes 4006 and 4007) instead of
     * onMessageError. For 4006 it carries the server's unConfirmedPaymentID, empty when absent;
     * for 4007 the ID is always empty.
     */
    private val _onRefundResponseSuccess = MutableLiveData<RefundResponseInfo>()
    val onRefundResponseSuccess: LiveData<RefundResponseInfo> = _onRefundResponseSuccess

    /**
     * Changed only through isButtonEnabled; none of the network calls in this class write it.
     */
    private val _isButtonEnabled = MutableLiveData<Boolean>()
    val isButtonEnabled: LiveData<Boolean> = _isButtonEnabled

    /**
     * Both repositories are obtained once per view model from RepositoryProvider with the
     * application. PostRepository serves payments, waitlists, policies, refunds, resource updates
     * and check-in; DeleteRepository serves cancelBooking and declineInvite.
     */
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)
    private val deleteRepository: DeleteRepository = RepositoryProvider.provideDeleteRepository(application)

    /**
     * Builds a PaymentRequest whose fields depend on payType and hands it to makePaymentRequest.
     * Parameters a type does not use are ignored: giftCardInfo reaches only GiftCard, and
     * autoRenew, coupanCode and signatureID reach only Packages. Within each type, an empty
     * dbPaymentMethodIDValue selects the shorter request; otherwise the saved-method IDs,
     * splitPaymentToggleStatus and isMultiCheckout are added. Nothing is returned, and the outcome
     * arrives later on the LiveData streams.
     */
    fun makePayment(
        payType: PaymentType, checkoutID: String,
        paymentMethod: String,
        sessionDate: String = "",
        autoRenew: Boolean = false,
        applyAccountCredits: Int = 0,
        coupanCode: String = "",
        signatureID: String = "",
        siteID: String,
        spotID: String = "",
        spotName: String = "",
        sessionTime: String = "",
        instructorID: String = "",
        giftCardInfo: String = "",
        buddyID: String = "",
        challengeId: String? = "",
        packageName: String? = "",
        accountCreditsUsed: Double? = 0.0,
        dbPaymentMethodIDValue: String? = "",
        recurringdbPaymentMethodIDValue: String? = "",
        splitPaymentToggleStatus: Boolean = false,
        isMultiCheckout: Boolean = true
    ) {
        // Connectivity is checked first. Without it no request is built at all, and only the
        // no-internet error at the end of this method is reported.
        if (MethodHelper.isConnectingToInternet()) {
            // Posted before the request is built, so the spinner starts even while the branch
            // below assembles the fields.
            _isViewLoading.postValue(true)
            // OFSApplication.context is force-unwrapped, so a null context throws here before any
            // request or error stream is touched.
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            // A missing clientID preference becomes an empty string and is still sent. It is a var
            // because the Sessions and Invites branches swap it with buddyID.
            var clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            // PaymentRequest takes auto-renew in text form here, so the flag travels as "true" or
            // "false".
            val autoRenewValue = autoRenew.toString()

            // Only one branch runs per call, so a clientID swap made in Sessions or Invites never
            // carries over into another payment type's request.
            when (payType) {
                PaymentType.Packages -> {
                    // On a nullable String, toString turns null into the text "null", which is not
                    // empty. A null dbPaymentMethodIDValue therefore selects the second request
                    // form below; only a real empty string selects the first. The same holds for
                    // the other branches' tests.
                    val dbPaymentMethodID = dbPaymentMethodIDValue.toString()
                    // The recurring method ID is sent only when split payment is on. With the
                    // toggle off it stays an empty string even if recurringdbPaymentMethodIDValue
                    // was given.
                    var recurringdbPaymentMethodID = ""
                    if (splitPaymentToggleStatus) {
                        recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue.toString()
                    }
                    LogEx.d("PaymentType", "Packages")
                    // Without a saved method, the request omits dbPaymentMethodID, the recurring
                    // ID, the split flag and isMultiCheckout, so those fields take whatever
                    // defaults PaymentRequest declares for them.
                    val request = if (dbPaymentMethodID.isEmpty()) {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            autoRenewValue,
                            coupanCode,
                            signatureID,
                            accountCredits = accountCreditsUsed
                        )
                    } else {
                        // Packages is the only type that sends the toString form of the
                        // saved-method ID; the other branches pass the nullable value as received.
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            autoRenewValue,
                            coupanCode,
                            signatureID,
                            accountCredits = accountCreditsUsed,
                            dbPaymentMethodID = dbPaymentMethodID,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodID,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    // Only this branch forwards challengeId and packageName. Every other branch
                    // falls back to the empty defaults, so challenge logging in makePaymentRequest
                    // can happen only for package purchases.
                    makePaymentRequest(request, paymentMethod, challengeId, packageName)
                }
                PaymentType.MasterOutstanding -> {
                    LogEx.d("PaymentType", "MasterOutstanding")
                }
                PaymentType.RetryPayment -> {
                    LogEx.d("PaymentType", "Retry Payment")
                    // A retry carries just the core fields: no account credits, coupon, auto-renew
                    // or signature. The same empty-text test as in Packages chooses between the
                    // two forms.
                    val request = if ((dbPaymentMethodIDValue.toString()).isEmpty()) {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits
                        )
                    } else {
                        // Unlike Packages, the recurring ID is passed through as given, whatever
                        // splitPaymentToggleStatus says.
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            dbPaymentMethodID = dbPaymentMethodIDValue,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    makePaymentRequest(request, paymentMethod)
                }
                PaymentType.Sessions -> {
                    // Kotlin parameters are read-only, so this local copy shadows buddyID to allow
                    // the swap below without touching the parameter.
                    var buddyID: String = buddyID
                    // Booking for a buddy: the buddy is sent as client and the client as buddy
                    if (buddyID.isNotEmpty()) {
                        // Worked example: with a stored clientID "C1" and buddyID "B7", the
                        // request goes out with client "B7" and buddyID "C1". With an empty
                        // buddyID nothing changes: client "C1", buddyID "".
                        val ownClientID = clientID
                        clientID = buddyID
                        buddyID = ownClientID
                    }
                    LogEx.d("PaymentType", "Sessions")
                    // Sessions and Packages are the only types that send accountCreditsUsed;
                    // Sessions also sends the chosen spot and the possibly swapped buddy.
                    val request = if ((dbPaymentMethodIDValue.toString()).isEmpty()) {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            sessionDate = sessionDate,
                            spotID = spotID,
                            spotName = spotName,
                            buddyID = buddyID,
                            accountCredits = accountCreditsUsed
                        )
                    } else {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            sessionDate = sessionDate,
                            spotID = spotID,
                            spotName = spotName,
                            buddyID = buddyID,
                            accountCredits = accountCreditsUsed,
                            dbPaymentMethodID = dbPaymentMethodIDValue,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    makePaymentRequest(request, paymentMethod)
                }
                PaymentType.RequestBooking -> {
                    LogEx.d("PaymentType", "Request Booking")
                    // A booking request sends the requested date, time and instructor rather than
                    // a spot or buddy. IDs are never swapped here, so it always goes out under the
                    // stored clientID.
                    val request = if ((dbPaymentMethodIDValue.toString()).isEmpty()) {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            sessionDate = sessionDate,
                            sessionTime = sessionTime,
                            instructorID = instructorID
                        )
                    } else {
                        PaymentRequest(
                            clientID, siteID, checkoutID, payType.value,
                            paymentMethod, applyAccountCredits, sessionDate = sessionDate,
                            sessionTime = sessionTime, instructorID = instructorID,
                            dbPaymentMethodID = dbPaymentMethodIDValue,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    makePaymentRequest(request, paymentMethod)
                }
                PaymentType.Invites -> {
                    // Same shadow-and-swap as in Sessions, so an invite booked for a buddy is sent
                    // under the buddy's ID with the own clientID as buddyID.
                    var buddyID: String = buddyID
                    // Booking for a buddy: the buddy is sent as client and the client as buddy
                    if (buddyID.isNotEmpty()) {
                        val ownClientID = clientID
                        clientID = buddyID
                        buddyID = ownClientID
                    }
                    LogEx.d("PaymentType", "Invites")
                    // Invites build the same fields as Sessions except that no account credits are
                    // sent.
                    val request = if ((dbPaymentMethodIDValue.toString()).isEmpty()) {
                        PaymentRequest(
                            clientID, siteID, checkoutID, payType.value,
                            paymentMethod, applyAccountCredits, sessionDate = sessionDate,
                            spotID = spotID, spotName = spotName, buddyID = buddyID,
                        )
                    } else {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            sessionDate = sessionDate,
                            spotID = spotID,
                            spotName = spotName,
                            buddyID = buddyID,
                            dbPaymentMethodID = dbPaymentMethodIDValue,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    makePaymentRequest(request, paymentMethod)
                }
                PaymentType.GiftCard -> {
                    // Gift card purchases add giftCardInfo to the core fields and never involve a
                    // spot, session or buddy.
                    val request = if ((dbPaymentMethodIDValue.toString()).isEmpty()) {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            giftCardInfo = giftCardInfo
                        )
                    } else {
                        PaymentRequest(
                            clientID,
                            siteID,
                            checkoutID,
                            payType.value,
                            paymentMethod,
                            applyAccountCredits,
                            giftCardInfo = giftCardInfo,
                            dbPaymentMethodID = dbPaymentMethodIDValue,
                            recurringdbPaymentMethodID = recurringdbPaymentMethodIDValue,
                            splitPaymentToggleStatus = splitPaymentToggleStatus,
                            isMultiCheckout = isMultiCheckout
                        )
                    }
                    makePaymentRequest(request, paymentMethod)
                }
                else -> {}
            }

        } else {
            // No request was started, but loading is still posted false so any earlier loading
            // state is cleared.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            // setValue runs synchronously and requires the main thread; the error therefore
            // reaches observers before the loading change posted just above.
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Enqueues a payment call and maps its outcome onto the LiveData streams; every makePayment
     * branch that sends a request ends here. challengeId and packageName default to empty, which
     * disables challenge logging. Retrofit on Android delivers these callbacks on the main thread
     * by default, which is what allows the setValue calls inside them.
     */
    private fun makePaymentRequest(
        request: PaymentRequest,
        paymentMethod: String,
        challengeId: String? = "",
        packageName: String? = "",
    ) {
        // enqueue runs the call asynchronously; this method returns at once, and all state changes
        // happen in the two callbacks below.
        repository.makePayment(request).enqueue(object :
            Callback<NetworkResponse<MessageInfo>> {

            // Reached when no HTTP response arrived, or when the body could not be converted into
            // NetworkResponse.
            override fun onFailure(
                call: Call<NetworkResponse<MessageInfo>>,
                t: Throwable
            ) {
                LogEx.e(TAG, "Inside OnError")
                _isViewLoading.postValue(false)
                // A Throwable's toString starts with its fully qualified class name, so matching
                // that text classifies the failure. For example, "java.net.SocketTimeoutException:
                // timeout" becomes RequestTimeOut, a Gson JsonSyntaxException from body conversion
                // becomes JsonParsingError, and anything else becomes UnknownError. All three
                // carry type NoResponse.
                val networkErrorInfo =
                    if (t.toString().contains("java.net.SocketTimeoutException")) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.RequestTimeOut.errorType
                        )
                    } else if (t.toString()
                            .contains("com.google.gson.JsonSyntaxException")
                    ) {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    } else {
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.UnknownError.errorType
                        )
                    }
                // Set after loading was posted false, so observers see the error first and the
                // loading change on a later main-thread pass.
                _onMessageError.value = networkErrorInfo
            }

            override fun onResponse(
                call: Call<NetworkResponse<MessageInfo>>,
                response: Response<NetworkResponse<MessageInfo>>
            ) {

                // Runs before any status check, so it also logs error responses, whose body is
                // null and prints as "null". It needs a non-empty challengeId and a non-null
                // packageName.
                if (challengeId != null && challengeId.isNotEmpty() && packageName != null) {
                    ChallengeUtils.logChallenge(
                        Actions.CheckoutClick.value,
                        AppScreen.Payment.value, packageName, response.body().toString()
                    )
                }
                // Only status 200 is read as a reply. Every other status ends in the final branch,
                // which reports NoResponse with a fixed text and does not read the error body.
                if (response.code() == 200) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // success is the server's own flag inside a 200 body; a 200 with
                            // success false is still a business failure, handled by the error-code
                            // table below.
                            if (it.success) {
                                // Free sessions and pay-later joins are reported as a session
                                // booking of type BookingType.Book on onSessionBookingSuccess,
                                // with a null message turned into an empty string. Every other
                                // payment method goes to onBookingSuccess with the message
                                // unchanged.
                                if (paymentMethod != PaymentModeType.FreeSession.value
                                    && paymentMethod != PaymentModeType.JoinPayLater.value
                                ) {
                                    _onBookingSuccess.value = it.data?.message
                                } else {
                                    val bookingInfo = BookingInfo(
                                        BookingType.Book.ordinal,
                                        it.data?.message ?: ""
                                    )
                                    _onSessionBookingSuccess.value = bookingInfo
                                }

                            } else {

                                // Server error codes map to NetworkErrorType ordinals, and 4001
                                // and any unlisted code both become NoDataMessage. For example,
                                // errorCode 4006 yields SessionFullWithWaitlist, while 4010 yields
                                // NoDataMessage.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataMessage.ordinal
                                    4006 -> NetworkErrorType.SessionFullWithWaitlist.ordinal
                                    4007 -> NetworkErrorType.SessionFullNoWaitlist.ordinal
                                    4008 -> NetworkErrorType.RetryPaymentUpdateCard.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // If the server sends no message, nothing is emitted at all, and
                                // the screen only sees loading turn false.
                                it.message?.let { message ->
                                    if (errorType == NetworkErrorType.SessionFullWithWaitlist.ordinal) {

                                        // A full session that has a waitlist is sent with the
                                        // server's unConfirmedPaymentID, or an empty string when
                                        // the field is absent, together with the message.
                                        _onRefundResponseSuccess.value = RefundResponseInfo(
                                            errorType,
                                            message,
                                            it.unConfirmedPaymentID ?: ""
                                        )

                                    } else if (errorType == NetworkErrorType.SessionFullNoWaitlist.ordinal) {
                                        // A full session without a waitlist has no payment to
                                        // refer to, so the ID is left empty.
                                        _onRefundResponseSuccess.value = RefundResponseInfo(
                                            errorType, message, ""
                                        )
                                    } else if (errorType == NetworkErrorType.RetryPaymentUpdateCard.ordinal) {
                                        // Code 4008, like every remaining type, reaches
                                        // onMessageError with the server's message text.
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    }

                                }

                            }
                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                } else {
                    // Loading is cleared here too, because this branch is the only exit for
                    // statuses other than 200 and no other line in it touches isViewLoading.
                    _isViewLoading.postValue(false)
                    val networkErrorInfo =
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            "Server error 500"
                        )
                    _onMessageError.value = networkErrorInfo
                }
            }
        })
    }


    /**
     * Books against an existing package subscription. paymentType is passed as raw text rather
     * than a PaymentType, applyAccountCredits and the saved-method fields take PaymentRequest's
     * defaults, and the call is enqueued here rather than through makePaymentRequest. Every
     * success is reported as BookingType.Book on onSessionBookingSuccess, whatever paymentMethod
     * is.
     */
    fun makePaymentUsingCredits(
        paymentType: String, checkoutID: String,
        paymentMethod: String,
        sessionDate: String = "",
        siteID: String,
        packageSubscriptionID: String,
        packageOwnerID: String,
        doCheckin: String = "",
        spotID: String = "",
        spotName: String = "",
        sessionTime: String = "",
        instructorID: String = "",
        buddyID: String = ""
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            var clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            // Going by the code, finalBuddyID fills the request's first, client slot and
            // finalClientID fills its buddyID field; both start empty.
            var finalClientID = ""
            var finalBuddyID = ""

            // With a stored clientID "C1" and buddyID "B7", the first slot gets "B7" and buddyID
            // gets "C1". With an empty buddyID, the first slot gets "C1" and buddyID stays ""
            // because finalClientID keeps its empty start value.
            if (buddyID.isNotEmpty()) {
                finalBuddyID = buddyID
                finalClientID = clientID
            } else {
                finalBuddyID = clientID
            }

            // packageSubscriptionID, packageOwnerID and doCheckin are specific to this path;
            // doCheckin is sent exactly as the caller passes it, empty by default.
            val request =
                PaymentRequest(
                    finalBuddyID,
                    siteID,
                    checkoutID,
                    paymentType,
                    paymentMethod,
                    sessionDate = sessionDate,
                    packageSubscriptionID = packageSubscriptionID,
                    packageOwnerID = packageOwnerID,
                    doCheckin = doCheckin,
                    spotID = spotID,
                    spotName = spotName,
                    sessionTime = sessionTime,
                    instructorID = instructorID,
                    buddyID = finalClientID
                )

            // Same payment endpoint as makePaymentRequest, but the response handling differs: no
            // challenge logging, and every 2xx status is accepted instead of only 200.
            repository.makePayment(request).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Same classification as makePaymentRequest: the class name found in the
                    // throwable's text picks the ServerErrorType message, and the type is always
                    // NoResponse.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Loading is cleared first for every response, before the status or body is
                    // examined.
                    _isViewLoading.postValue(false)
                    // isSuccessful covers the whole 2xx range; any other status is read as an
                    // ErrorInfo body in the else branch.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // A credits booking is always reported as BookingType.Book on
                                // onSessionBookingSuccess and never on onBookingSuccess, so the
                                // screen receives the same signal as for a free session.
                                val bookingInfo = BookingInfo(
                                    BookingType.Book.ordinal,
                                    it.data?.message ?: ""
                                )
                                _onSessionBookingSuccess.value = bookingInfo
                            } else {

                                // Same error-code table as makePaymentRequest, so 4006 and 4007 go
                                // to onRefundResponseSuccess here as well.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataMessage.ordinal
                                    4006 -> NetworkErrorType.SessionFullWithWaitlist.ordinal
                                    4007 -> NetworkErrorType.SessionFullNoWaitlist.ordinal
                                    4008 -> NetworkErrorType.RetryPaymentUpdateCard.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // Without a server message nothing is emitted, as in
                                // makePaymentRequest.
                                it.message?.let { message ->
                                    if (errorType == NetworkErrorType.SessionFullWithWaitlist.ordinal) {
                                        _onRefundResponseSuccess.value = RefundResponseInfo(
                                            errorType, message,
                                            it.unConfirmedPaymentID ?: ""
                                        )
                                    } else if (errorType == NetworkErrorType.SessionFullNoWaitlist.ordinal) {
                                        _onRefundResponseSuccess.value = RefundResponseInfo(
                                            errorType, message,
                                            ""
                                        )
                                    } else if (errorType == NetworkErrorType.RetryPaymentUpdateCard.ordinal) {
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    }

                                }
                            }

                        }

                    } else {
                        // Reading and parsing are wrapped so that an unreadable or malformed error
                        // body becomes a ServerNotResponding error instead of an exception
                        // escaping the callback.
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // string() consumes the body stream, so it can be read only once; a
                            // null error body emits nothing beyond the loading change already
                            // posted.
                            response.errorBody()?.let {
                                // Gson returns null for an empty body; reading message from that
                                // null result then throws, and the catch below turns it into
                                // ServerNotResponding.
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                // Only the exact texts "Cancelled" and "RequestTimeOut" count as
                                // no-response conditions. Any other server message, null included,
                                // is reported as a ServerError carrying that message.
                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Any exception from reading or parsing ends here with a fixed
                            // ServerNotResponding text, and the server's own message is lost.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })
        } else {
            // Offline: loading is cleared and the no-internet error is set directly, without
            // building a request.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Adds the stored client, or the given buddy, to a session's waitlist. The buddy arrangement
     * matches makePaymentUsingCredits: the buddy goes into the first slot and the own clientID
     * into buddyID. Success is reported as BookingType.WaitList on onSessionBookingSuccess.
     * Business failures use only a 4000-versus-other split, so nothing on this path reaches
     * onRefundResponseSuccess.
     */
    fun joinWaitlist(
        sessionID: String,
        sessionDate: String,
        packageSubscriptionID: String = "",
        packageOwnerID: String = "",
        paymentMethod: String = "",
        bookingID: String = "",
        buddyID: String = ""
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            var clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            var finalClientID = ""
            var finalBuddyID = ""

            // Example: with a stored clientID "C1" and buddyID "B7", the request's first slot is
            // "B7" and buddyID is "C1". With no buddy, the first slot is "C1" and buddyID is
            // empty.
            if (buddyID.isNotEmpty()) {
                finalBuddyID = buddyID
                finalClientID = clientID
            } else {
                finalBuddyID = clientID
            }

            // The six leading arguments are positional strings; their order must match
            // PostWaitlistRequest's parameters, because swapping two of them would still compile.
            // bookingId and buddyID are passed by name.
            val request =
                PostWaitlistRequest(
                    finalBuddyID,
                    sessionID,
                    sessionDate,
                    paymentMethod,
                    packageSubscriptionID,
                    packageOwnerID,
                    bookingId = bookingID,
                    buddyID = finalClientID
                )

            // Enqueued asynchronously; the results reach the screen through isViewLoading and the
            // two shared streams.
            repository.joinWaitlist(request).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Same text-based throwable classification as the payment calls: a timeout, a
                    // JSON conversion error, or anything else.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Loading is cleared for every response before the status check, so no exit
                    // path leaves the spinner running.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // Tagged WaitList so observers of the shared
                                // onSessionBookingSuccess stream can tell a waitlist join from a
                                // booking or a cancellation.
                                val bookingInfo = BookingInfo(
                                    BookingType.WaitList.ordinal,
                                    it.data?.message ?: ""
                                )
                                _onSessionBookingSuccess.value = bookingInfo
                            } else {

                                // Only 4000 is singled out as LogicError; every other code, 4006
                                // and 4007 included, becomes NoDataMessage on this path.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                // A failure without a server message emits nothing.
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }

                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // The error body is read once with string(); a null body leaves the
                            // error streams untouched.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                // Same two exact texts as elsewhere decide between NoResponse and
                                // ServerError; the comparison is case-sensitive.
                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Covers Gson parse errors, a null parse result and read failures
                            // alike.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }


            })
        } else {
            // Offline path: the request is never built, and the error is delivered through
            // setValue on the calling thread.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }

    }

    /**
     * Confirms a waitlist spot using a package and, optionally, a spot, and reports success as
     * BookingType.ConfirmWaitList. The literal "inviteclients" here and "bookingCancel" in
     * declineWaitlist are the only difference in kind between the two requests sent to the same
     * confirmWaitlist endpoint.
     */
    fun confirmWaitlist(
        waitListID: String,
        packageSubscriptionID: String,
        packageOwnerID: String,
        spotID: String = "",
        spotName: String = "",
        buddyID: String = ""
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            var clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""

            var finalClientID = ""
            var finalBuddyID = ""

            // Same slot arrangement as joinWaitlist: with buddyID "B7" and a stored clientID "C1",
            // the first argument is "B7" and the last is "C1". Without a buddy, the first is "C1"
            // and the last is empty.
            if (buddyID.isNotEmpty()) {
                finalBuddyID = buddyID
                finalClientID = clientID
            } else {
                finalBuddyID = clientID
            }

            // Every argument is positional, so the order must match PostConfirmWaitlistRequest's
            // parameters exactly; spot, spot name and buddy come last.
            val request = PostConfirmWaitlistRequest(
                finalBuddyID,
                waitListID, packageSubscriptionID, packageOwnerID,
                "inviteclients", spotID, spotName, finalClientID
            )
            // Shares its endpoint with declineWaitlist, as described above.
            repository.confirmWaitlist(request).enqueue(object : Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Throwable classification identical to the other calls; the ServerErrorType
                    // text becomes the message shown.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Cleared before any branching, so every response path ends with loading
                    // false.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // Tagged ConfirmWaitList, which separates a confirmation from the
                                // WaitList join and the Cancel outcomes on the shared stream.
                                val bookingInfo = BookingInfo(
                                    BookingType.ConfirmWaitList.ordinal,
                                    it.data?.message ?: ""
                                )
                                _onSessionBookingSuccess.value = bookingInfo
                            } else {

                                // Binary mapping: 4000 gives LogicError, and all other codes give
                                // NoDataMessage.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }

                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // A null error body emits nothing; a present one is consumed by
                            // string() and parsed as ErrorInfo.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Parse or read failures collapse into ServerNotResponding, hiding the
                            // server's message.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }


            })
        } else {
            // No network: loading is cleared and the no-internet error is set synchronously.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Declines a waitlist offer through the same confirmWaitlist call, with empty package fields
     * and the literal "bookingCancel", and reports success as BookingType.Cancel. Unlike
     * confirmWaitlist, the stored clientID is never sent as buddy: when buddyID is given, only the
     * buddy's ID goes out.
     */
    fun declineWaitlist(waitListID: String, buddyID: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            // Picks one ID: buddyID "B7" gives "B7", and an empty buddyID gives the stored
            // clientID, for example "C1".
            val finalBuddyID = if (buddyID.isNotEmpty()) {
                buddyID
            } else {
                clientID
            }
            // Spot, spot name and buddy arguments are left out and take
            // PostConfirmWaitlistRequest's defaults; the two package IDs are sent as empty
            // strings.
            val request = PostConfirmWaitlistRequest(
                finalBuddyID,
                waitListID, "", "",
                "bookingCancel"
            )
            repository.confirmWaitlist(request).enqueue(object : Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Same throwable classification; each result carries type NoResponse.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Loading is lowered before the body is examined.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // Reported as BookingType.Cancel, the same type used by
                                // cancelBooking and declineInvite.
                                val bookingInfo = BookingInfo(
                                    BookingType.Cancel.ordinal,
                                    it.data?.message ?: ""
                                )
                                _onSessionBookingSuccess.value = bookingInfo
                            } else {

                                // 4000 gives LogicError, and everything else gives NoDataMessage;
                                // a missing message emits nothing.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }

                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // Read once with string(), as in the other calls; a null body emits
                            // nothing.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Any read or parse exception becomes ServerNotResponding.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }


            })
        } else {
            // Offline branch mirrors the others: loading is cleared and the no-internet error is
            // set.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }

    }

    /**
     * Cancels bookingID through DeleteRepository for whichever client the booking is under:
     * buddyID when given, otherwise the stored clientID. Success is reported as BookingType.Cancel
     * on onSessionBookingSuccess.
     */
    fun cancelBooking(bookingID: String, buddyID: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            // For example, buddyID "B7" sends "B7", and an empty buddyID sends the stored
            // clientID; no second ID travels with the request.
            val finalBuddyID = if (buddyID.isNotEmpty()) {
                buddyID
            } else {
                clientID
            }

            // The client ID comes first and the bookingID second; both are plain strings, so
            // swapping them would still compile.
            deleteRepository.cancelBooking(finalBuddyID, bookingID)
                .enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<MessageInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e(TAG, "Inside OnError")
                        _isViewLoading.postValue(false)
                        // Same classification by the throwable's class name as in every other call
                        // except the refund and resource-update requests.
                        val networkErrorInfo =
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            } else if (t.toString()
                                    .contains("com.google.gson.JsonSyntaxException")
                            ) {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            } else {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            }
                        _onMessageError.value = networkErrorInfo
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<MessageInfo>>,
                        response: Response<NetworkResponse<MessageInfo>>
                    ) {
                        // Cleared for every response, whatever its status.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // A cancelled booking shares BookingType.Cancel with a
                                    // declined waitlist offer and a declined invite.
                                    val bookingInfo = BookingInfo(
                                        BookingType.Cancel.ordinal,
                                        it.data?.message ?: ""
                                    )
                                    _onSessionBookingSuccess.value = bookingInfo
                                } else {

                                    // 4000 maps to LogicError and any other code to NoDataMessage;
                                    // without a message nothing is emitted.
                                    val errorType = if (it.errorCode == 4000) {
                                        NetworkErrorType.LogicError.ordinal
                                    } else {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { message ->
                                        val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }

                            }

                        } else {
                            try {
                                LogEx.d(TAG, response.errorBody().toString())
                                // The body is consumed by string() only when present.
                                response.errorBody()?.let {
                                    val errorInfo =
                                        Gson().fromJson(
                                            it.string(),
                                            ErrorInfo::class.java
                                        )
                                    LogEx.d(TAG, errorInfo.message)

                                    if (errorInfo.message == "Cancelled" ||
                                        errorInfo.message == "RequestTimeOut"
                                    ) {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }

                            } catch (e: Exception) {
                                // A malformed or empty body ends here as ServerNotResponding.
                                val networkErrorInfo =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        ServerErrorType.ServerNotResponding.errorType
                                    )
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }


                })
        } else {
            // No network: nothing is sent to DeleteRepository, and the error is set directly.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Declines a session invite, identified by sessionID and sessionDate rather than a booking ID,
     * through DeleteRepository. Success is reported as BookingType.Cancel, the same type as
     * cancelBooking and declineWaitlist, so observers cannot tell these three apart from the type
     * alone.
     */
    fun declineInvite(sessionID: String, sessionDate: String, buddyID: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""
            // Same ID choice as cancelBooking: buddyID "B7" sends "B7", and an empty buddyID sends
            // the stored clientID.
            val finalBuddyID = if (buddyID.isNotEmpty()) {
                buddyID
            } else {
                clientID
            }

            // The argument order is client ID, sessionID, then sessionDate, all positional
            // strings.
            deleteRepository.declineInvite(finalBuddyID, sessionID, sessionDate).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Same throwable-text classification, each with type NoResponse.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Lowered before any branch, so every response ends with loading false.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                val bookingInfo = BookingInfo(
                                    BookingType.Cancel.ordinal,
                                    it.data?.message ?: ""
                                )
                                _onSessionBookingSuccess.value = bookingInfo
                            } else {

                                // Only 4000 becomes LogicError; every other failure code becomes
                                // NoDataMessage.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // A null error body emits nothing; otherwise it is consumed once and
                            // parsed.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Any failure while reading or parsing becomes ServerNotResponding.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }


            })
        } else {
            // Offline: loading is cleared and the no-internet error is set synchronously.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Sends the policy text for the stored clientID and reports the server's message on
     * onPolicySuccess. No buddy ID is involved, and success never touches onSessionBookingSuccess.
     */
    fun postSessionPolicies(policyString: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID becomes an empty string and is still sent.
            val clientID: String =
                sharedPrefs.getString("clientID", null) ?: ""

            // SessionPoliciesRequest takes the client ID first and the policy text second.
            repository.postSessionPolicies(
                SessionPoliciesRequest(
                    clientID,
                    policyString
                )
            ).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // Same classification of the throwable by its class name.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (t.toString()
                                .contains("com.google.gson.JsonSyntaxException")
                        ) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Lowered for every response before the status check.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // A missing message is posted as an empty string, so observers of
                                // onPolicySuccess never receive null from this line.
                                _onPolicySuccess.value = it.data?.message ?: ""
                            } else {

                                // 4000 gives LogicError and anything else NoDataMessage; without a
                                // message nothing is emitted.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        }

                    } else {
                        try {
                            response.errorBody()?.let {
                                LogEx.d(TAG, response.errorBody().toString())
                                response.errorBody()?.let {
                                    // The body is consumed once by string() inside the inner let
                                    // and parsed as ErrorInfo.
                                    val errorInfo =
                                        Gson().fromJson(
                                            it.string(),
                                            ErrorInfo::class.java
                                        )
                                    LogEx.d(TAG, errorInfo.message)

                                    if (errorInfo.message == "Cancelled" ||
                                        errorInfo.message == "RequestTimeOut"
                                    ) {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.NoResponse.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                NetworkErrorType.ServerError.ordinal,
                                                errorInfo.message
                                            )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            // Read or parse failures end here as ServerNotResponding.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })
        } else {
            // Offline: the policy is not sent, loading is cleared and the no-internet error is
            // set.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }

    }

    /**
     * Submits a RefundRequest built by the caller, without reading clientID, and reports the
     * server's message on onRefundSuccess.
     */
    fun makeRefundRequest(refundRequest: RefundRequest) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            repository.makeRefund(refundRequest).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // The throwable is not inspected here: every transport failure, a timeout
                    // included, is reported as NoResponse with the JsonParsingError text.
                    val networkErrorInfo =
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Lowered for every response before the status check.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {

                                // The message is posted as is, so it is null when the response
                                // carries no data.
                                _onRefundSuccess.value = it.data?.message

                            } else {

                                // 4000 gives LogicError, and all other codes give NoDataMessage; a
                                // missing message emits nothing.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }

                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // A null error body emits nothing; a present one is consumed by
                            // string() and parsed.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Any exception while reading or parsing becomes ServerNotResponding.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })

        } else {
            // Offline: no refund is sent, and the no-internet error is set synchronously.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }

    }

    /**
     * Sends a caller-built UpdateResourceBookingRequest, without reading clientID, and reports the
     * message on updateResourceBookingSuccess.
     */
    fun updateResourceBooking(updateResourceBookingRequest: UpdateResourceBookingRequest) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            repository.updateResourceBooking(updateResourceBookingRequest).enqueue(object :
                Callback<NetworkResponse<MessageInfo>> {

                override fun onFailure(
                    call: Call<NetworkResponse<MessageInfo>>,
                    t: Throwable
                ) {
                    LogEx.e(TAG, "Inside OnError")
                    _isViewLoading.postValue(false)
                    // As with refunds, the throwable is not inspected: each failure becomes
                    // NoResponse with the JsonParsingError text.
                    val networkErrorInfo =
                        NetworkErrorInfo(
                            NetworkErrorType.NoResponse.ordinal,
                            ServerErrorType.JsonParsingError.errorType
                        )
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<MessageInfo>>,
                    response: Response<NetworkResponse<MessageInfo>>
                ) {
                    // Lowered for every response before the body is examined.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {

                                // Posted as is, so observers can receive null when data is
                                // missing.
                                _updateResourceBookingSuccess.value = it.data?.message

                            } else {

                                // 4000 gives LogicError, and all other codes give NoDataMessage.
                                val errorType = if (it.errorCode == 4000) {
                                    NetworkErrorType.LogicError.ordinal
                                } else {
                                    NetworkErrorType.NoDataMessage.ordinal
                                }
                                it.message?.let { message ->
                                    val networkErrorInfo = NetworkErrorInfo(errorType, message)
                                    _onMessageError.value = networkErrorInfo
                                }

                            }

                        }

                    } else {
                        try {
                            LogEx.d(TAG, response.errorBody().toString())
                            // Read once with string(); a null body leaves the error streams
                            // untouched.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d(TAG, errorInfo.message)

                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.value = networkErrorInfo
                                }
                            }

                        } catch (e: Exception) {
                            // Read or parse failures collapse into ServerNotResponding.
                            val networkErrorInfo =
                                NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            _onMessageError.value = networkErrorInfo
                        }
                    }
                }
            })

        } else {
            // Offline: no update is sent, and the no-internet error is set directly.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetMessage.ordinal,
                    "No Internet"
                )
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Stores a button state in the view model, where it outlasts configuration changes of the
     * observing screen; setValue requires the main thread.
     */
    fun isButtonEnabled(isButtonEnabled: Boolean) {
        _isButtonEnabled.value = isButtonEnabled
    }

    /**
     * Checks in a booking for buddyID or the stored clientID and publishes the CheckInInfo on
     * checkInData. Its reporting differs from the rest of the class: transport failures go to
     * onMessageError, but a server failure, an error body, a parse exception and the offline case
     * are only logged under the tag "HomeViewModel", and checkInData keeps its previous value.
     */
    fun postCheckIn(
        bookingId: String,
        buddyID: String = ""
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val sharedPrefs =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Kept nullable here; the finalBuddyID ?: "" below turns a missing stored ID into an
            // empty string.
            val clientID: String? =
                sharedPrefs.getString("clientID", null)
            // Example: buddyID "B7" sends "B7"; an empty buddyID sends the stored clientID, or ""
            // when none is stored.
            val finalBuddyID = if (buddyID.isNotEmpty()) {
                buddyID
            } else {
                clientID
            }

            // CheckInRequest takes the booking ID first and the client ID second.
            repository.postCheckIn(CheckInRequest(bookingId, finalBuddyID ?: ""))
                .enqueue(object : Callback<NetworkResponse<CheckInInfo>> {

                    override fun onFailure(
                        call: Call<NetworkResponse<CheckInInfo>>,
                        t: Throwable
                    ) {
                        LogEx.e("HomeViewModel", "Inside OnError")
                        _isViewLoading.postValue(false)
                        // The same throwable classification as the other calls, and the only
                        // failure in this method that reaches onMessageError.
                        val networkErrorInfo =
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                            } else if (t.toString()
                                    .contains("com.google.gson.JsonSyntaxException")
                            ) {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                            } else {
                                NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                            }
                        _onMessageError.value = networkErrorInfo
                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<CheckInInfo>>,
                        response: Response<NetworkResponse<CheckInInfo>>
                    ) {
                        // Lowered for every response, which is the only visible signal when a
                        // failure is merely logged below.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    LogEx.d("HomeViewModel", "data ${it.data}")
                                    // Each success replaces the previous check-in value; the
                                    // posted data can itself be null.
                                    checkInData.value = it.data
                                } else {
                                    // Here 4001 maps to NoDataLayout rather than NoDataMessage;
                                    // the resulting type is built only to be logged.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { message ->
                                        val networkErrorInfo =
                                            NetworkErrorInfo(
                                                errorType, message
                                            )
                                        LogEx.d(
                                            "HomeViewModel",
                                            "${networkErrorInfo.errorType}"
                                        )
                                    }
                                }
                            }

                        } else {
                            try {
                            // Consumed once with string() and parsed, but every outcome below is
                            // logged and never posted.
                            response.errorBody()?.let {
                                val errorInfo =
                                    Gson().fromJson(
                                        it.string(),
                                        ErrorInfo::class.java
                                    )
                                LogEx.d("HomeViewModel", errorInfo.message)

                                // The usual two exact texts choose between NoResponse and
                                // ServerError, and only the chosen type number is logged.
                                if (errorInfo.message == "Cancelled" ||
                                    errorInfo.message == "RequestTimeOut"
                                ) {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    LogEx.d(
                                        "HomeViewModel",
                                        "${networkErrorInfo.errorType}"
                                    )

                                } else {
                                    val networkErrorInfo =
                                        NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                    LogEx.d(
                                        "HomeViewModel",
                                        "${networkErrorInfo.errorType}"
                                    )

                                }
                            }
                            } catch (e: Exception) {
                                // Parse or read failures are logged as text only; no error stream
                                // is updated.
                                LogEx.d("HomeViewModel", e.toString())
                            }
                        }
                    }
                })
        } else {
            // Offline: loading is cleared, and a NoInternetLayout error is built only for the log;
            // no other LiveData changes.
            _isViewLoading.postValue(false)
            val networkErrorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetLayout.ordinal,
                    "No Internet"
                )
            LogEx.d("HomeViewModel", "${networkErrorInfo.errorType}")
        }

    }

    companion object {
        /**
         * Log tag used by most methods here; postCheckIn logs under "HomeViewModel" instead.
         */
        const val TAG = "BookingViewModel"
    }
}
