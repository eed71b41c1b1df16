/*
 * Calls the repository's logOut in the view model scope and sets loggedOut to true whether the
 * call returns or throws.
 */
package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.providers.RepositoryProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** Ends the session on the server; [loggedOut] is set once the call is done, whether it worked or not. */
class LogOutViewModel(application: Application) : AndroidViewModel(application) {

    private val _loggedOut = MutableLiveData<Boolean>()
    val loggedOut: LiveData<Boolean> get() = _loggedOut

    fun logOut() {
        // The handler catches a thrown failure, so observers still get true and can leave anyway.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> _loggedOut.postValue(true) }) {
            RepositoryProvider.providePostRepository(getApplication()).logOut()
            // The value is set directly because viewModelScope runs on the main thread.
            _loggedOut.value = true
        }
    }
}
