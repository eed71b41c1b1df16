package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SitesViewModel(application: Application) : AndroidViewModel(application)
