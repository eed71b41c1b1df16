package com.solvilin.client.viewmodel.cms

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class CMSHomeViewModel(application: Application) : AndroidViewModel(application)
