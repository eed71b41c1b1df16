/*
 * Loads one session's detail from the repository and exposes it, along with loading and error
 * state, as LiveData for a screen to observe. getSessionDetail checks connectivity and reads the
 * client ID and a digital-location flag from preferences. It then calls the repository inside a
 * viewModelScope coroutine. A successful result is either converted by SessionUtils or has its
 * digital fields filled from the plain ones, and each failure is published through onMessageError.
 * The loading flag turns true before the request and false on each outcome, including thrown
 * exceptions.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.acronyms
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.SessionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SessionDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val sessionDetailData = MutableLiveData<SessionDetailInfo>()

    init {
        // Assigning null marks the data as set, so an observer attached before any request
        // receives null.
        sessionDetailData.value = null
    }

    val sessionDetailLiveData: LiveData<SessionDetailInfo>
        get() = sessionDetailData


    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError

    private val getRepository : GetRepository = RepositoryProvider.provideGetRepository(application)
    /**
     * Catches anything thrown in the launched coroutine, such as a network failure or a date parse
     * error, and clears the loading flag, because the clear at the end of the coroutine is skipped
     * when it throws.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _onMessageError.value = getNetworkErrorInfo(message = exception.toString())
        _isViewLoading.postValue(false)
    }
    fun getSessionDetail(sessionID : String, sessionDate : String, siteID : String,buddyID:String = "") {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference becomes an empty string.
            var clientID = prefs.getString("clientID", null) ?: ""
            val isDigitalLocation = prefs.getBoolean("digitalLocation", false)
            var phoneTimeZone = TimeZone.getDefault().id

            // A non-empty buddyID replaces the stored client ID for this request, while the
            // default empty string keeps the stored one.
            if(buddyID.isNotEmpty()){
                clientID = buddyID
            }
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getSessionDetail(
                    clientID,
                    siteID,
                    sessionID,
                    sessionDate,
                    "")
                // An HTTP error publishes the error body, and a body with success false publishes
                // its errorCode (0 when null) and message. A null body or null data publishes
                // nothing but still clears loading.
                if (response.isSuccessful) {
                    response.body()?.also {if(it.success){
                        it.data?.also { sessionData->
                            if(sessionData.timezone != phoneTimeZone && (isDigitalLocation || sessionData.sessionLocationType == "digital")){
                                sessionDetailData.value = SessionUtils.setDataIfDigitalLocation(sessionData)
                            }else{

                                val tz : TimeZone = TimeZone.getTimeZone(sessionData.timezone)
                                val dateOfInterest = sessionData.sessionDate
                                val simpleDateFormat = SimpleDateFormat(DateFormat.DateFormat2.value)
                                // The parse uses the default locale, and a ParseException reaches
                                // exceptionHandler.
                                val date = simpleDateFormat.parse(dateOfInterest)
                                // If the session date falls in daylight time in the session's
                                // zone, the long daylight name is used. Otherwise the standard
                                // display name is used. Either way it is shortened by acronyms.
                                if (tz.inDaylightTime(date)) {
                                    sessionData.digitalTimeZone = tz.getDisplayName(true ,TimeZone.LONG).acronyms
                                } else {
                                    sessionData.digitalTimeZone = tz.getDisplayName(Locale.getDefault()).acronyms
                                }
                                // Copies the plain values into the digital fields unchanged, so
                                // the screen can read the digital fields whichever branch ran.
                                sessionData.digitalSessionDate = sessionData.sessionDate
                                sessionData.digitalStartTime = sessionData.startTime
                                sessionData.digitalEndTime = sessionData.endTime

                                // Continuous sessions also get each scheduled occurrence copied
                                // the same way.
                                if (sessionData.continuousSession){
                                    sessionData.continuousSchedule.digitalStartDate = sessionData.continuousSchedule.startDate
                                    sessionData.continuousSchedule.digitalEndDate = sessionData.continuousSchedule.endDate
                                    sessionData.continuousSchedule.scheduleDetail.forEach {
                                        it.digitalSessionDate = it.sessionDate
                                        it.digitalStartTime = it.startTime
                                        it.digitalEndTime = it.endTime
                                    }
                                }
                                sessionDetailData.value = sessionData
                            }


                        }

                    }else{
                        _onMessageError.value=getNetworkErrorInfo(code = it.errorCode ?: 0,
                        message = it.message.toString()
                        )
                    }}
                } else {
                    _onMessageError.value=getNetworkErrorInfo(
                        errorBody = response.errorBody()?.string().toString())
                }
                // Reached after every outcome that does not throw.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection, no request is made and the error is published as not cancelable.
            _onMessageError.value=getNetworkErrorInfo(cancelable = false)
            _isViewLoading.postValue(false)
        }
    }

    companion object{
        const val TAG = "SessionDetailViewModel"
    }
}
