/*
 * An empty AndroidViewModel that only passes the Application to its base class.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SessionFiltersViewModel(application: Application) : AndroidViewModel(application)
