/*
 * Loads a site's contactless check-in setup, tracks whether the form fields and policy checkboxes
 * are complete, and submits either the contactless check-in or a general check-in, exposing each
 * outcome as LiveData. Both contactless calls use Retrofit callbacks that set the loading flag and
 * then publish either the parsed data or a NetworkErrorInfo. That error comes from the server's
 * error code, the error body or the failure type. The form and policy checks write two private
 * flags that combinedValues merges into one enable state. Screen field values are handed over
 * through postFields before postContactLessCheckIn adds client, site and questionnaire keys and
 * sends them, while the general check-in runs as a coroutine and reports errors on a separate
 * stream.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GeneralCheckInRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactLessCheckInViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Setting null up front gives the LiveData a value, so an observer attached before the GET
     * completes receives null at once instead of waiting.
     */
    private val contactLessCheckInData = MutableLiveData<ContactLessCheckInInfo?>().apply {
        value = null
    }
    val contactLessCheckInLiveData: LiveData<ContactLessCheckInInfo?> = contactLessCheckInData

    /**
     * Holds the data from a successful postContactLessCheckIn and starts at null in the same way
     * as the GET result.
     */
    private val contactLessCheckInPostData =
        MutableLiveData<ContactLessCheckInPostInfo?>().apply { value = null }
    val contactLessCheckInPostLiveData: LiveData<ContactLessCheckInPostInfo?> =
        contactLessCheckInPostData

    /**
     * Receives the message text from a successful general check-in, which is null when the
     * response data carries no message.
     */
    private val _generalCheckInSuccess = MutableLiveData<String>()
    val onGeneralCheckInSuccess: LiveData<String> = _generalCheckInSuccess

    /**
     * Goes true when a request starts and false when its callback, failure handler or coroutine
     * ends; it is also set false directly when there is no connection.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    // Network returned error type and message
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Pairs a NetworkErrorType ordinal with a message; both contactless calls report here, while
     * generalCheckinCall reports through onMessageErrorNew.
     */
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    //data response error
    private val _onMessageErrorNew = MutableLiveData<NetworkResponseErrorInfo?>()
    val onMessageErrorNew: LiveData<NetworkResponseErrorInfo?> = _onMessageErrorNew

    private val _validateButton = MutableLiveData<Boolean>()
    val validateButton: LiveData<Boolean> = _validateButton

    /**
     * Written only by btnValidate.
     */
    private val _validateButtonWithPoliciesConfigured = MutableLiveData<Boolean>()
    val validateButtonWithPoliciesConfigured: LiveData<Boolean> =
        _validateButtonWithPoliciesConfigured

    /**
     * validateForm and validatePolicies write these flags, and they are exposed only through
     * combinedValues.
     */
    private val _formFillCheck = MutableLiveData<Boolean>()
    private val _policiesSelectedCheck = MutableLiveData<Boolean>()

    /**
     * Emits true only when both flags are true; a flag that was never set counts as false.
     * Example: the form is valid but validatePolicies has not run, so the block gets (true, null)
     * and emits false.
     */
    val combinedValues: LiveData<Boolean> =
        _formFillCheck.combineWith(_policiesSelectedCheck) { formValue, policiesValue ->
            formValue == true && policiesValue == true
        }

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)
    /**
     * postFields replaces this reference, and postContactLessCheckIn writes three keys into
     * whatever map it holds, so a map passed in from outside gains those keys as well.
     */
    var postFieldsHashMap = HashMap<String, Any>()

    /**
     * Requests the check-in configuration for siteID. The outcome arrives asynchronously, either
     * on contactLessCheckInLiveData or on onMessageError.
     */
    fun getContactLessCheckIn(siteID: String, apiVersion: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            // A missing stored clientID is sent as an empty string rather than null.
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            getRepository.getContactLessCheckIn(
                siteID,
                preferences.getString("clientID", null) ?: "",
                apiVersion
            )
                .enqueue(object : Callback<NetworkResponse<ContactLessCheckInInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponse<ContactLessCheckInInfo>>,
                        response: Response<NetworkResponse<ContactLessCheckInInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        // Only HTTP 2xx responses reach this branch; a 2xx response with a null
                        // body does nothing beyond clearing the loading flag.
                        if (response.isSuccessful) {
                            response.body()?.let { res ->
                                if (res.success) {
                                    LogEx.d("ALEX =TAG", res.data.toString())
                                    contactLessCheckInData.value = res.data
                                } else {
                                    // When the server reports failure with a null message, no
                                    // error is published at all.
                                    res.message?.let { message ->
                                        _onMessageError.value = NetworkErrorInfo(
                                            when (res.errorCode) {
                                                // Maps the server's error code to a display type.
                                                // Example: errorCode 4001 gives NoDataLayout, and
                                                // any code other than 4000 or 4001 falls back to
                                                // NoDataMessage.
                                                4000 -> {
                                                    NetworkErrorType.LogicError.ordinal
                                                }
                                                4001 -> {
                                                    NetworkErrorType.NoDataLayout.ordinal
                                                }
                                                else -> {
                                                    NetworkErrorType.NoDataMessage.ordinal
                                                }
                                            }, message
                                        )

                                    }
                                }
                            }
                        } else {
                            // For non-2xx responses, the error body is read as JSON into
                            // ErrorInfo; any exception while reading or parsing it is reported as
                            // ServerNotResponding.
                            try {
                                response.errorBody()?.let { res ->
                                    val error =
                                        Gson().fromJson(res.string(), ErrorInfo::class.java)
                                    LogEx.d("TAG", error.message)
                                    // The messages "Cancelled" and "RequestTimeOut" are classed as
                                    // NoResponse, and every other message as ServerError, with the
                                    // server's text passed through.
                                    if (error.message == "Cancelled" || error.message == "RequestTimeOut") {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            error.message
                                        )

                                    } else {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            error.message
                                        )

                                    }
                                }
                            } catch (e: Exception) {
                                _onMessageError.value = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<NetworkResponse<ContactLessCheckInInfo>>,
                        t: Throwable
                    ) {
                        LogEx.d("TAG", t.toString())
                        _isViewLoading.postValue(false)
                        // Transport failures are classified by searching the throwable's string
                        // form for a class name. Example: a SocketTimeoutException yields
                        // NoResponse with RequestTimeOut, a JsonSyntaxException yields
                        // JsonParsingError, and anything else yields UnknownError.
                        _onMessageError.value = when {
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                            else -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    }

                })

        } else {
            // Without a connection no request is made, and the error uses the layout-style
            // NoInternetLayout type.
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * Must be called before postContactLessCheckIn so the submitted body contains the screen's
     * field values; otherwise only the three keys added there are sent.
     */
    fun postFields(postFields: HashMap<String, Any>) {
        postFieldsHashMap = postFields
    }

    /**
     * True when no field has a null or empty value. Example: three fields with one blank yields
     * false; an empty list yields true.
     */
    fun validateForm(contactlessFormList: ArrayList<ContactLessFormInfo>) {
        _formFillCheck.value =
            contactlessFormList.filter { it.fieldValue.isNullOrEmpty() }.isNullOrEmpty()
    }

    /**
     * True when every policy has policyChecked set. An empty list also yields true, so having no
     * policies never blocks combinedValues.
     */
    fun validatePolicies(contactlessPoliciesList: ArrayList<PoliciesInfo>) {
        var validateCheck =
            contactlessPoliciesList.filter { contactLessPolicies -> !contactLessPolicies.policyChecked }
                .isNullOrEmpty()
        _policiesSelectedCheck.value = validateCheck
    }

    /**
     * Recomputes the block from the current values of both sources whenever either one emits. The
     * result has no value until at least one source has emitted.
     */
    fun <T, K, R> LiveData<T>.combineWith(
        liveData: LiveData<K>,
        block: (T?, K?) -> R?
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        result.addSource(this) {
            result.value = block(this.value, liveData.value)
        }
        result.addSource(liveData) {
            result.value = block(this.value, liveData.value)
        }
        return result
    }

    /**
     * Sends the stored field map plus client and site identity. The result arrives on
     * contactLessCheckInPostLiveData or onMessageError.
     */
    fun postContactLessCheckIn(siteID: String, noQuestionCheckIn: Boolean) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val recentSiteId = preferences.getString("recentSiteID", null)
            val clientId = preferences.getString("clientID", null) ?: ""

            // These writes overwrite any entries with the same keys that came in through
            // postFields.
            postFieldsHashMap["clientID"] = clientId
            postFieldsHashMap["siteID"] = siteID
            postFieldsHashMap["noQuestionnaireCheckin"] = noQuestionCheckIn

            repository.postContactLessCheckIn(
                postFieldsHashMap
            )
                .enqueue(object : Callback<NetworkResponse<ContactLessCheckInPostInfo>> {
                    override fun onResponse(
                        call: Call<NetworkResponse<ContactLessCheckInPostInfo>>,
                        response: Response<NetworkResponse<ContactLessCheckInPostInfo>>
                    ) {
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.let { res ->
                                if (res.success) {
                                    LogEx.d("PropertiesViewModel", res.data?.message.toString())
                                    contactLessCheckInPostData.value =
                                        res.data
                                } else {
                                    res.message?.let { message ->
                                        _onMessageError.value = NetworkErrorInfo(
                                            when (res.errorCode) {
                                                // In this call, code 4001 maps to NoDataMessage just
                                                // like unknown codes, whereas the GET maps it to
                                                // NoDataLayout.
                                                4000 -> {
                                                    NetworkErrorType.LogicError.ordinal
                                                }
                                                4001 -> {
                                                    NetworkErrorType.NoDataMessage.ordinal
                                                }
                                                else -> {
                                                    NetworkErrorType.NoDataMessage.ordinal
                                                }
                                            }, message
                                        )

                                    }
                                }
                            }
                        } else {
                            // Error body handling matches the GET: a parsed message is classed as
                            // NoResponse or ServerError, and a read or parse exception becomes
                            // ServerNotResponding.
                            try {
                                response.errorBody()?.let { res ->
                                    val error =
                                        Gson().fromJson(res.string(), ErrorInfo::class.java)
                                    LogEx.d("PropertiesViewModel", error.message)
                                    if (error.message == "Cancelled" || error.message == "RequestTimeOut") {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            error.message
                                        )

                                    } else {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            error.message
                                        )

                                    }
                                }
                            } catch (e: Exception) {
                                _onMessageError.value = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<NetworkResponse<ContactLessCheckInPostInfo>>,
                        t: Throwable
                    ) {
                        LogEx.d("PropertiesViewModel", t.toString())
                        _isViewLoading.postValue(false)
                        // Uses the same string-based classification of the throwable as the GET's
                        // failure handler.
                        _onMessageError.value = when {
                            t.toString()
                                .contains("java.net.SocketTimeoutException") -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                            t.toString()
                                .contains("com.google.gson.JsonSyntaxException") -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                            else -> NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                    }

                })

        } else {
            _isViewLoading.postValue(false)
            // Unlike the GET, the no-connection case here uses the message-style NoInternetMessage
            // type.
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
        }
    }

    /**
     * When the list is non-empty, each iteration stores allCheckBoxPolicies, so the final value
     * always equals that argument whatever the list holds. An empty list leaves the LiveData
     * unchanged.
     */
    fun btnValidate(allCheckBoxPolicies: Boolean, allCheckBoxStateList: ArrayList<Boolean>) {

        if (allCheckBoxStateList.isNotEmpty()) {
            for (i in allCheckBoxStateList.indices) {
                if (allCheckBoxPolicies == allCheckBoxStateList[i]) {
                    _validateButtonWithPoliciesConfigured.value = allCheckBoxPolicies

                } else {
                    _validateButtonWithPoliciesConfigured.value = allCheckBoxPolicies
                }
            }
        }
    }

    /**
     * Catches any exception thrown inside generalCheckinCall's coroutine, clears the loading flag
     * and publishes the default error from getNetworkErrorInfo(), because the clearing line at the
     * end of the coroutine is skipped when it throws.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isViewLoading.postValue(false)
        _onMessageErrorNew.postValue(getNetworkErrorInfo())
    }

    /**
     * Posts a general check-in for the most recently stored site and client, with empty strings
     * for missing preferences. Success text goes to onGeneralCheckInSuccess and errors go to
     * onMessageErrorNew.
     */
    fun generalCheckinCall() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // The non-null assertion throws if the application context is null, and this happens
            // before any coroutine or handler is in place.
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
            val clientId = preferences.getString("clientID", null) ?: ""
            val recentSiteId = preferences.getString("recentSiteID", null) ?: ""
            viewModelScope.launch(exceptionHandler) {

                val generalCheckInRequest = GeneralCheckInRequest(recentSiteId, clientId)

                // The coroutine suspends here until the response arrives, so the following lines
                // run only after the call completes.
                val result = repository.generalCheckin(generalCheckInRequest)
                if (result.isSuccessful) {
                    result.body()?.let { res ->
                        if (res.success) {
                            LogEx.d("PTAuthViewModel", "data ${res.data}")
                            _generalCheckInSuccess.value = res.data?.message
                        } else {
                            // A null errorCode is passed as 0, and a null message becomes the text
                            // "null" through toString().
                            _onMessageErrorNew.value = getNetworkErrorInfo(
                                res.errorCode ?: 0,
                                res.message.toString()
                            )
                        }
                    }

                } else {
                    // The raw error body text is used as the message without parsing; when there
                    // is no body, the message is the text "null".
                    val errorMsg = result.errorBody()?.string()
                    _onMessageErrorNew.value = getNetworkErrorInfo(message = errorMsg.toString())
                }
                // Reached after every branch that does not throw, including a 2xx response with a
                // null body.
                _isViewLoading.postValue(false)
            }
        } else {
            _isViewLoading.postValue(false)
            // The no-connection case uses getNetworkErrorInfo with isInternet set to false and
            // publishes on the same stream as the coroutine's errors.
            _onMessageErrorNew.value = getNetworkErrorInfo(isInternet = false)
        }
    }

    companion object {
        const val TAG = "ContactLessCheckInViewModel"
    }
}
