package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MyPackagesViewModel(application: Application) : AndroidViewModel(application)
