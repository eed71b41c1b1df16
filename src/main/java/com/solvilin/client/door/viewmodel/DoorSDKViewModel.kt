package com.solvilin.client.door.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DoorSDKViewModel(application: Application) : AndroidViewModel(application)
