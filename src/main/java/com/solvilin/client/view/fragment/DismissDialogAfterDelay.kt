/*
 * Waits two seconds, then closes the bottom sheet dialog of the given fragment.
 */
package com.solvilin.client.view.fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay

suspend fun BookABuddyBottomSheetsDialogFragment.dismissDialogAfterDelay() {
    delay(2000)
    (dialog as BottomSheetDialog).dismiss()
}
