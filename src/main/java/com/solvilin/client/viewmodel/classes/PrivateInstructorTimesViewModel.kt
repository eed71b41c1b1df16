/*
 * Loads free time slots through the GET repository and publishes them as LiveData, with a loading
 * flag, error info and the Next button state. getPrivateInstructorTimesList checks connectivity,
 * raises loading and sends its three arguments unchanged in one request in viewModelScope. Every
 * outcome ends with loading false. The button state changes only through buttonEnable and is
 * independent of loading and errors.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Free time slots of a private session template on one date, for one instructor or, with an
 * empty instructorID, for any; plus the Next button state.
 */
class PrivateInstructorTimesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Typed nullable, so observers of the list must allow a null value.
     */
    private val privateInstructorTimesData = MutableLiveData<ArrayList<PrivateInstructorTimesInfo>?>()
    val privateInstructorTimesLiveData: LiveData<ArrayList<PrivateInstructorTimesInfo>?> get() = privateInstructorTimesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    /**
     * Never set by the request, so it stays empty until the screen calls buttonEnable.
     */
    private val _isButtonEnable = MutableLiveData<Boolean>()
    fun isButtonEnable(): LiveData<Boolean> = _isButtonEnable

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches anything the request throws and reports its text as an error. It clears loading
     * because the reset at the end of the block is skipped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /**
     * Writes value directly, so it must be called on the main thread.
     */
    fun buttonEnable(isEnabled: Boolean) {
        _isButtonEnable.value = isEnabled
    }

    fun getPrivateInstructorTimesList(templateID: String, instructorID: String, sessionDate: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getPrivateInstructorTimesList(templateID, instructorID, sessionDate)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // A body with success false becomes an error carrying its code, or 0 if
                        // absent. A null body posts nothing, but loading is still cleared.
                        if (it.success) privateInstructorTimesData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Runs for every non-throwing outcome, so the spinner stops whether data or an
                // error arrived.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is requested, and a no-internet error is posted.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
