/*
 * Declares an AndroidViewModel that only passes the Application on.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ChangePassViewModel(application: Application) : AndroidViewModel(application)
