/*
 * Loads the app settings once per call and has no loading flag. On success it caches the settings
 * as JSON, applies their colors to the given activity and publishes them; every failure goes to
 * settingsMessageError. Observers therefore learn that a call ended only through one of those two
 * LiveData values, and a successful status with an empty body emits neither.
 */
package com.solvilin.client.viewmodel.start

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Fetches the app settings. They are cached as JSON under "settingsResponse", where
 * NavigateActivity and ColorHelper read them, and their colors are applied before observers hear
 * of them.
 */
class LandingViewModel(application: Application) : AndroidViewModel(application) {

    private val settingsData = MutableLiveData<SettingsInfo>()
    val settingsLiveData: LiveData<SettingsInfo> get() = settingsData

    private val _settingsMessageError = MutableLiveData<NetworkResponseErrorInfo?>()
    val settingsMessageError: LiveData<NetworkResponseErrorInfo?> get() = _settingsMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * A thrown exception, such as a failed connection, is reported with throwable.toString() as
     * its message; there is no loading flag to reset.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _settingsMessageError.value = getNetworkErrorInfo(message = throwable.toString())
    }

    /**
     * The activity is captured by the coroutine and used after the response arrives, so it stays
     * reachable until the call finishes.
     */
    fun getSettings(activity: Activity) {
        if (MethodHelper.isConnectingToInternet()) {
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getSettings()
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Written before the colors are applied and the settings published, so
                            // anything reached from an observer can read the cached JSON.
                            PreferenceHelper.defaultPrefs(getApplication())["settingsResponse"] = Gson().toJson(it.data)
                            ColorHelper.setColors(it.data, activity)
                            settingsData.value = it.data
                        } else {
                            // A missing error code becomes 0, and a null message becomes the text
                            // "null".
                            _settingsMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    _settingsMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
            }
        } else {
            _settingsMessageError.value = getNetworkErrorInfo(isInternet = false)
        }
    }
}
