/*
 * An empty AndroidViewModel that only passes the Application to its base class.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class EvoltViewModel(application: Application) : AndroidViewModel(application)
