/*
 * An AndroidViewModel carrying no state or methods of its own.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class CMSSubCategoryViewModel(application: Application) : AndroidViewModel(application)
