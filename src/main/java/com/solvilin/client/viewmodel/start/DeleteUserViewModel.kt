/*
 * Declares an AndroidViewModel that holds the application and adds no state or methods.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DeleteUserViewModel(application: Application) : AndroidViewModel(application)
