/*
 * Declares a view model with no fields or methods beyond what AndroidViewModel supplies.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ReferAFriendViewModel(application: Application) : AndroidViewModel(application)
