/*
 * An AndroidViewModel with no state or behaviour of its own.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PrivateViewModel(application: Application) : AndroidViewModel(application)
