/*
 * Declares an empty AndroidViewModel that only passes the Application on.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BottomSheetViewModel(application: Application) : AndroidViewModel(application)
