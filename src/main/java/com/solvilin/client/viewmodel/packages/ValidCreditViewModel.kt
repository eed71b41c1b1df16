/*
 * Fetches lists of ValidCredit for a session type and date from the repository and publishes them
 * through LiveData. Each of the two fetch methods first runs the connectivity check. It then reads
 * the client and site IDs from shared preferences, calls the repository inside viewModelScope and
 * writes the result to its own LiveData. Both methods share the loading flag and the error
 * LiveData. The exception handler reports any thrown exception and clears loading, so a failed
 * call still ends the loading state.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import retrofit2.Response

class ValidCreditViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned once in init from RepositoryProvider and shared by both fetch methods.
     */
    private val getRepository: GetRepository

    private val privateValidCreditsData = MutableLiveData<ArrayList<ValidCredit>>().apply { value = null }
    val privateValidCreditsLiveData: LiveData<ArrayList<ValidCredit>> get() = privateValidCreditsData

    /**
     * Stays null until the first response arrives. A response with success false sets an empty
     * list instead, so observers can tell "not loaded yet" from "no credits".
     */
    private val _verifyCreditsData = MutableLiveData<ArrayList<ValidCredit>>().apply { value = null }
    val verifyCreditsData: LiveData<ArrayList<ValidCredit>> get() = _verifyCreditsData

    private val _verifyCreditsDataPrivate = MutableLiveData<ArrayList<ValidCredit>>().apply { value = null }
    val verifyCreditsDataPrivate: LiveData<ArrayList<ValidCredit>> get() = _verifyCreditsDataPrivate

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    /**
     * viewModelScope runs on the main dispatcher, so assigning value directly here is allowed. It
     * catches any exception thrown inside the launched blocks, including one from the repository
     * call.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    init {
        getRepository = RepositoryProvider.provideGetRepository(application)
    }

    /**
     * An empty buddyId, the default, means the credits are checked for the client stored in
     * preferences.
     */
    fun getVerifyCredits(sessionID: String,
                         sessionTypeID: String,
                         sessionDate: String,
                         buddyId: String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreferences: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Credits are checked for the buddy if one is given, else for the stored client
            var clientID = buddyId
            if (buddyId.isEmpty()) {
                clientID = PreferenceHelper.getSessionValue<String>(sharedPreferences,
                    "clientID") ?: ""
            }

            // A missing preference key becomes an empty string, which is still sent to the
            // repository rather than stopping the call.
            val siteID = PreferenceHelper.getSessionValue<String>(sharedPreferences,
                "recentSiteID") ?: ""

            viewModelScope.launch(exceptionHandler) {
                val apiResponse: Response<NetworkResponseArray<ValidCredit>> = getRepository.verifyCredits(sessionID, clientID, sessionTypeID, sessionDate, siteID)
                if (apiResponse.isSuccessful) {
                    // A successful HTTP response with a null body updates neither the data nor the
                    // error; only the loading flag is cleared.
                    apiResponse.body()?.let { response ->
                        if (response.success) {
                            _verifyCreditsData.value = response.data
                        } else {
                            _verifyCreditsData.value = arrayListOf()
                        }
                    }
                } else {
                    // With no error body, the safe call yields null and toString turns it into the
                    // text "null", which is what getNetworkErrorInfo receives.
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = apiResponse.errorBody()?.string()
                            .toString())

                }
                // postValue is delivered later on the main thread, so observers see the data or
                // error update before loading turns false.
                _isViewLoading.postValue(false)
            }
        } else {
            // The offline error carries the VerifyCredits ordinal as apiType, so an observer can
            // tell which request failed.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false,
                apiType = ApiType.VerifyCredits.ordinal)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Follows the same flow but always uses the stored client and sends no sessionID. Its results
     * go to a separate LiveData, so both lists can be observed at once.
     */
    fun getVerifyCreditsPrivate(sessionTypeID: String, sessionDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreferences: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)

            val clientID = PreferenceHelper.getSessionValue<String>(sharedPreferences,
                "clientID") ?: ""
            val siteID = PreferenceHelper.getSessionValue<String>(sharedPreferences,
                "recentSiteID") ?: ""

            viewModelScope.launch(exceptionHandler) {
                val apiResponse: Response<NetworkResponseArray<ValidCredit>> = getRepository.verifyCreditsPrivate(clientID, sessionTypeID, sessionDate, siteID)
                if (apiResponse.isSuccessful) {
                    apiResponse.body()?.let { response ->
                        if (response.success) {
                            _verifyCreditsDataPrivate.value = response.data
                        } else {
                            _verifyCreditsDataPrivate.value = arrayListOf()
                        }
                    }
                } else {
                    _onMessageError.value =
                        getNetworkErrorInfo(errorBody = apiResponse.errorBody()?.string()
                            .toString())

                }
                _isViewLoading.postValue(false)
            }
        } else {
            // Unlike the offline path in getVerifyCredits, this error is built without an apiType.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    companion object {
        const val TAG = "ValidCreditViewModel"
    }

}
