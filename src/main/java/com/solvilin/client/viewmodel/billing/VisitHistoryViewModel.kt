package com.solvilin.client.viewmodel.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class VisitHistoryViewModel(application: Application) : AndroidViewModel(application)
