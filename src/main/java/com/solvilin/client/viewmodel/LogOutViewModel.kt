package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class LogOutViewModel(application: Application) : AndroidViewModel(application)
