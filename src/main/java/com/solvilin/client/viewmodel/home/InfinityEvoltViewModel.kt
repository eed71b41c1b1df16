/*
 * Declares an empty AndroidViewModel with no fields or methods.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class InfinityEvoltViewModel(application: Application) : AndroidViewModel(application)
