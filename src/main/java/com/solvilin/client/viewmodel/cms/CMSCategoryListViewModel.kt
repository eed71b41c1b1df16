/*
 * Declares an AndroidViewModel with no fields or methods of its own.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class CMSCategoryListViewModel(application: Application) : AndroidViewModel(application)
