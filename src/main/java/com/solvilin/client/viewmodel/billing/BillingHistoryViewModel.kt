package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BillingHistoryViewModel(application: Application) : AndroidViewModel(application)
