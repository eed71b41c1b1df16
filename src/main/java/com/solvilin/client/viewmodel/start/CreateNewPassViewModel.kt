package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class CreateNewPassViewModel(application: Application) : AndroidViewModel(application)
