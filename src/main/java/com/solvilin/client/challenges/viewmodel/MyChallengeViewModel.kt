package com.solvilin.client.challenges.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MyChallengeViewModel(application: Application) : AndroidViewModel(application)
