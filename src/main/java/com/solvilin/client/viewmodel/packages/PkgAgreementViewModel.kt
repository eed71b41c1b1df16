package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PkgAgreementViewModel(application: Application) : AndroidViewModel(application)
