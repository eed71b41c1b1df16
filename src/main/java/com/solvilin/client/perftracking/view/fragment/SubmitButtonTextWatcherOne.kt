/*
 * Enables the sheet's submit button while the watched text has at least one character and disables
 * it once the text is cleared. It reads sheet.binding on every change, so the binding must exist
 * before any text change arrives.
 */
package com.solvilin.client.perftracking.view.fragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton

class SubmitButtonTextWatcherOne(
    private val activity: Activity,
    private val sheet: SelectMetricTypeBottomSheet
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.length > 0) {
            activity.setContainedButton(sheet.binding.btnSubmitMetric)
        } else {
            activity.setDisabledButton(sheet.binding.btnSubmitMetric)
        }
    }

    /**
     * Nothing to do here; onTextChanged already sets the button state.
     */
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
