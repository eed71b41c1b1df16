/*
 * Declares an AndroidViewModel that adds no fields or methods.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class EtfPodViewModel(application: Application) : AndroidViewModel(application)
