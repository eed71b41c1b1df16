/*
 * Loads the instructors for one template through the GET repository and publishes them as
 * LiveData, with a loading flag, error info and the Next button state. getPrivateInstructorsList
 * checks connectivity, raises loading and requests in viewModelScope. Every outcome, including a
 * thrown exception, ends with loading false. The button flag is driven only by buttonEnable.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Instructors who teach a private session template, plus the Next button state.
 */
class PrivateInstructorsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the last successful list, since errors never overwrite it.
     */
    private val privateInstructorsData = MutableLiveData<ArrayList<InstructorInfo>>()
    val privateInstructorsLiveData: LiveData<ArrayList<InstructorInfo>> get() = privateInstructorsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val _isButtonEnable = MutableLiveData<Boolean>()
    fun isButtonEnable(): LiveData<Boolean> = _isButtonEnable

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Catches exceptions from the request and reports their text. It clears loading because the
     * reset at the end of the block is skipped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun buttonEnable(isEnabled: Boolean) {
        _isButtonEnable.value = isEnabled
    }

    fun getPrivateInstructorsList(templateID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getPrivateInstructorsList(templateID)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Success false in the body becomes an error with its code, or 0 when
                        // missing. A null body posts nothing.
                        if (it.success) privateInstructorsData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Clears loading after data, a body error or an HTTP error alike.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is requested, and a no-internet error is posted.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
