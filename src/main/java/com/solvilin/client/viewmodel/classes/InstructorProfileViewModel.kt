/*
 * An empty AndroidViewModel that only hands the Application to its base class.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class InstructorProfileViewModel(application: Application) : AndroidViewModel(application)
