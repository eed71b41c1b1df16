/*
 * Loads country and state lists through asynchronous repository calls and exposes them, a loading
 * flag, a form-button validity flag and errors as read-only LiveData backed by private mutable
 * fields. Each load checks connectivity first: offline, it publishes a NoInternetLayout error and
 * makes no request; online, it sets the loading flag, enqueues the call, and in either callback
 * clears the flag and then publishes the list or a NetworkErrorInfo built from the failure. Both
 * loads map failures the same way. getStateList remembers the latest requested country, so an
 * older successful response cannot overwrite the state list. validateButton judges form field
 * values without any network call.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.helpers.MethodHelper

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryStateViewModel(application: Application) : AndroidViewModel(application){

    /**
     * Holds the last loaded country list; getCountryList replaces it only when the server envelope
     * reports success.
     */
    private val _countryListData = MutableLiveData<ArrayList<CountryInfo>>()
    val countryListLiveData: LiveData<ArrayList<CountryInfo>>
        get() = _countryListData

    private val _stateListData = MutableLiveData<ArrayList<StateInfo>>()
    val stateListLiveData: LiveData<ArrayList<StateInfo>>
        get() = _stateListData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * Set only by validateButton: true when no field fails its check.
     */
    private val _isButtonValid = MutableLiveData<Boolean>()
    val isButtonValid: LiveData<Boolean>
        get() = _isButtonValid

    /**
     * One error channel for both loads and every failure kind; the type field is a
     * NetworkErrorType ordinal, so reordering that enum changes the numbers observers receive.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    /**
     * Created once when the view model is built and used for both list requests.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Country ID of the most recent getStateList call made while online; null until then, and
     * compared in each state callback to drop stale lists.
     */
    private var latestStateCountryID: String? = null

    // set list live data values to null
    init {
        // Setting null marks each list as having a value, so an observer registered before any
        // load is called with null and must handle it.
        _countryListData.value = null
        _stateListData.value = null
    }

    //Api call for get country list
    fun getCountryList() {

        // When offline, no request is made and the else branch publishes a NoInternetLayout error
        // instead.
        if (MethodHelper.isConnectingToInternet()) {
            // postValue queues the update for the main thread; whichever callback runs clears the
            // flag again.
            _isViewLoading.postValue(true)

            getRepository.getCountryList().enqueue(object :
                Callback<NetworkResponseArray<CountryInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponseArray<CountryInfo>>,
                    t: Throwable
                ) {
                    // Retrofit on Android delivers callbacks on the main thread, so the error
                    // below is set at once with value while this postValue lands later; observers
                    // may see the error before the loading flag clears.
                    _isViewLoading.postValue(false)
                    // The failure is classified by a substring of t.toString(), which starts with
                    // the exception class name; for example, a SocketTimeoutException yields text
                    // containing java.net.SocketTimeoutException and maps to RequestTimeOut. Every
                    // branch uses the NoResponse type.
                    val errorInfo = if (t.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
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
                    _onMessageError.value = errorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponseArray<CountryInfo>>,
                    response: Response<NetworkResponseArray<CountryInfo>>
                ) {
                    _isViewLoading.postValue(false)
                    // isSuccessful means an HTTP 2xx status; a 2xx with a null body publishes
                    // nothing beyond clearing the loading flag.
                    if (response.isSuccessful) {
                        response.body()?.let<NetworkResponseArray<CountryInfo>, Unit> {
                            if (it.success) {
                                _countryListData.value = it.data
                            } else {
                                // Code 4000 maps to LogicError; 4001 and every other code map to
                                // NoDataMessage, so the 4001 branch and the else branch give the
                                // same result.
                                val responseErrorType = when (it.errorCode) {
                                    4000 -> {
                                        NetworkErrorType.LogicError.ordinal
                                    }
                                    4001 -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    else -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                }
                                // The error is published only when the envelope carries a message;
                                // a failed envelope with a null message changes no LiveData
                                // besides the loading flag.
                                it.message?.let {
                                    val errorInfo = NetworkErrorInfo(responseErrorType, it)
                                    _onMessageError.value = errorInfo
                                }
                            }
                        }
                    }
                    else
                    {
                        // For non-2xx responses the error body is read as text and parsed into
                        // ErrorInfo with Gson. Any exception while reading or parsing, such as
                        // non-JSON text, is caught and reported as ServerNotResponding. An empty
                        // body makes Gson return null, which fails the non-null ErrorInfo
                        // declaration and ends up there too.
                        try {
                            response.errorBody()?.let<ResponseBody, Unit> {
                                val gson = Gson()
                                val errorInfo: ErrorInfo =
                                    gson.fromJson(it.string(), ErrorInfo::class.java)
                                val errorInfoData: NetworkErrorInfo
                                // Server messages Cancelled and RequestTimeOut are reported with
                                // the NoResponse type and any other message with ServerError; both
                                // keep the server's text.
                                if (errorInfo.message == "Cancelled" || errorInfo.message == "RequestTimeOut") {
                                    errorInfoData =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.setValue(errorInfoData)
                                } else {
                                    errorInfoData = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                    _onMessageError.setValue(errorInfoData)
                                }
                            }
                        } catch (exception: Exception) {
                            val errorInfoData = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.setValue(errorInfoData)
                        }
                    }

                }
            })
        }
        else {
            // Clears the loading flag, which may still be true from a pending request, then
            // reports the offline state with a fixed text.
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetLayout.ordinal,
                    "No Internet"
                )
            _onMessageError.value = errorInfo
        }
    }

    //Api call for get state list
    fun getStateList(countryID:String) {

        // Calls for different countryIDs can overlap. Only the response for the most recently
        // requested country sets stateListLiveData.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Recorded before enqueueing and only when a request is actually made; each callback
            // keeps the countryID of its own call for the comparison below.
            latestStateCountryID = countryID

            getRepository.getStateList(countryID).enqueue(object :
                Callback<NetworkResponseArray<StateInfo>> {
                override fun onFailure(
                    call: Call<NetworkResponseArray<StateInfo>>,
                    t: Throwable
                ) {
                    _isViewLoading.postValue(false)
                    val errorInfo = if (t.toString()
                            .contains("java.net.SocketTimeoutException")
                    ) {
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
                    _onMessageError.value = errorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponseArray<StateInfo>>,
                    response: Response<NetworkResponseArray<StateInfo>>
                ) {
                    // Every callback clears the loading flag, so with two overlapping requests the
                    // first to finish turns it off while the other is still pending.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let<NetworkResponseArray<StateInfo>, Unit> {
                            if (it.success) {
                                // Worked case: request A, then B; latestStateCountryID is B, so if
                                // A's list arrives last it is dropped. Only this success path is
                                // filtered: errors from a stale request still reach
                                // onMessageError, and two requests for the same ID both pass.
                                if (countryID == latestStateCountryID) {
                                    _stateListData.value = it.data
                                }
                            } else {
                                val responseErrorType = when (it.errorCode) {
                                    4000 -> {
                                        NetworkErrorType.LogicError.ordinal
                                    }
                                    4001 -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    else -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                }
                                it.message?.let {
                                    val errorInfo = NetworkErrorInfo(responseErrorType, it)
                                    _onMessageError.value = errorInfo
                                }
                            }
                        }
                    }
                    else
                    {
                        try {
                            response.errorBody()?.let<ResponseBody, Unit> {
                                val gson = Gson()
                                val errorInfo: ErrorInfo =
                                    gson.fromJson(it.string(), ErrorInfo::class.java)
                                val errorInfoData: NetworkErrorInfo
                                if (errorInfo.message == "Cancelled" || errorInfo.message == "RequestTimeOut") {
                                    errorInfoData =
                                        NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                    _onMessageError.setValue(errorInfoData)
                                } else {
                                    errorInfoData = NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        errorInfo.message
                                    )
                                    _onMessageError.setValue(errorInfoData)
                                }
                            }
                        } catch (exception: Exception) {
                            val errorInfoData = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                            _onMessageError.setValue(errorInfoData)
                        }
                    }

                }
            })
        }
        else {
            _isViewLoading.postValue(false)
            val errorInfo =
                NetworkErrorInfo(
                    NetworkErrorType.NoInternetLayout.ordinal,
                    "No Internet"
                )
            _onMessageError.value = errorInfo
        }
    }

    //Method to validate the button
    fun validateButton(fieldComponent: ArrayList<PropertiesValueFieldComponents>){

        // check becomes true as soon as a field fails; its last value decides the button state.
        var check = false

        // Fields are checked in list order and the loop stops at the first failure, so later
        // fields are not examined.
        for (element in fieldComponent) {

            // Zip code fields are recognised only by these two exact names; every other field gets
            // the generic checks.
            val isZipCode = (element.name == "pm_zipcode") || element.name == "em_zipcode"

            // an optional zip code may be empty, but if filled it needs at least 2 characters
            check = if (!element.required && isZipCode) {
                (element.value?.isNotEmpty() == true && (element.value?.length ?: 0) < 2)
            } else if (!element.required) {
                // An optional field that is not a zip code never fails, whatever its value.
                false
            } else if (isZipCode) {
                (element.value?.length ?: 0) < 2
            } else {
                // A required non-zip field fails on a null or empty value. Spaces pass.
                element.value.isNullOrEmpty()
            }

            // Example: a required zip code of "7" has length 1, so check is true here and the loop
            // ends; an optional zip code left empty passes.
            if (check)
                break
        }

        // The button is valid only when no field failed; an empty field list leaves check false
        // and yields true.
        _isButtonValid.value = !check
    }

    companion object{

        const val TAG = "CountryStateViewModel"
    }
}
