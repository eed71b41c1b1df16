/*
 * Declares an AndroidViewModel with no state or behaviour of its own.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class GiftCardDetailViewModel(application: Application) : AndroidViewModel(application)
