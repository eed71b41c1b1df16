/*
 * Toggles the sheet's submit button by the same rule as SubmitButtonTextWatcherOne: contained
 * style when the text has at least one character, disabled when it is empty.
 */
package com.solvilin.client.perftracking.view.fragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton

class SubmitButtonTextWatcherTwo(private val activity: Activity,
                                 private val sheet: SelectMetricTypeBottomSheet) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // When several watchers share the button, the field edited last decides its state, even if
        // another field is empty.
        if (s.length > 0) {
            activity.setContainedButton(sheet.binding.btnSubmitMetric)
        } else {
            activity.setDisabledButton(sheet.binding.btnSubmitMetric)
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
