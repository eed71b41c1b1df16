/*
 * Declares an AndroidViewModel that adds no fields or methods of its own.
 */
package com.solvilin.client.viewmodel.block

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BlockVideoDetailViewModel(application: Application) : AndroidViewModel(application)
