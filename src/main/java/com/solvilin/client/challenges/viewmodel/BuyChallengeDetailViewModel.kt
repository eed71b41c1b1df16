/*
 * An application-scoped view model that holds no state or methods.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BuyChallengeDetailViewModel(application: Application) : AndroidViewModel(application)
