/*
 * Declares an AndroidViewModel that defines no members beyond its constructor.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SaveNotificationsViewModel(application: Application) : AndroidViewModel(application)
