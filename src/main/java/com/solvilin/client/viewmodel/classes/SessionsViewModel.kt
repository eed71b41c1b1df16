package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SessionsViewModel(application: Application) : AndroidViewModel(application)
