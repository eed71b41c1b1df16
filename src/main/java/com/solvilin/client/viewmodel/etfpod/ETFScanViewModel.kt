/*
 * An AndroidViewModel with no members beyond its constructor.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ETFScanViewModel(application: Application) : AndroidViewModel(application)
