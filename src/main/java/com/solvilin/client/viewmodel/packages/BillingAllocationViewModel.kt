package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BillingAllocationViewModel(application: Application) : AndroidViewModel(application)
