/*
 * Declares an AndroidViewModel with no fields or methods beyond those it inherits.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ResetPassViewModel(application: Application) : AndroidViewModel(application)
