package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MyBookingsViewModel(application: Application) : AndroidViewModel(application)
