/*
 * Fetches the stored client's bookings from the GET repository and publishes them as LiveData,
 * along with a loading flag and error info for the screen to observe. getMyBookings checks
 * connectivity, raises the loading flag and runs the request in viewModelScope. Every outcome ends
 * by posting loading false, including a thrown exception caught by the shared handler. Body
 * errors, HTTP errors and exceptions all go to the same error stream.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** The signed-in member's upcoming bookings. */
class MyBookingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Keeps the last successful list, since an error leaves the previous value unchanged.
     */
    private val myBookingsData = MutableLiveData<ArrayList<MyBookingInfo>>()
    val myBookingsLiveData: LiveData<ArrayList<MyBookingInfo>> get() = myBookingsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Runs when the launched request throws, for example on a network or parsing failure. The
     * reset at the end of the block is then skipped, so loading must be cleared here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    fun getMyBookings() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // A missing clientID is sent as an empty string, and the request still goes out.
            val clientID = PreferenceHelper.defaultPrefs(getApplication()).get<String>("clientID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getMyBookings(clientID)
                // An HTTP success whose body says success false is reported with the body's code,
                // or 0 when it has none. A null body posts nothing.
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) myBookingsData.value = it.data
                        else _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Reached after data, a body error or an HTTP error alike, so the spinner always
                // stops on a normal return.
                _isViewLoading.postValue(false)
            }
        } else {
            // With no connection nothing is requested, and a no-internet error is posted at once.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }
}
