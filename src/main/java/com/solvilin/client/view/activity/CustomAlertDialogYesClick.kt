/*
 * A click listener that always dismisses the dialog first and, for type 1 only, sends the member
 * back to the dashboard.
 */
package com.solvilin.client.view.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set

/**
 * Confirm button of PaymentActivity's session-full dialog. Type 1 (full with a waitlist) accepts
 * the waitlist place and returns to My Bookings, which reloads; type 2 (full, no waitlist) only
 * closes the dialog.
 */
class CustomAlertDialogYesClick(
    private val dialogType: Int,
    private val activity: PaymentActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        if (dialogType == 1) {
            PreferenceHelper.defaultPrefs(activity)["reloadMyBooking"] = true
            val intent = Intent(activity, BottomMenuTabsActivity::class.java)
            // If the dashboard is already in the task, CLEAR_TOP closes the screens above it,
            // PaymentActivity included, and SINGLE_TOP hands this intent to its onNewIntent
            // instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", activity.resources.getString(R.string.tabMyBookings))
            activity.startActivity(intent)
        }
    }
}
