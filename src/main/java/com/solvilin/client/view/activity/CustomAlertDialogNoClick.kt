/*
 * A click listener built with the dialog it closes and the booking it refunds; it calls
 * PaymentActivity's bookingViewModel directly.
 */
package com.solvilin.client.view.activity

import android.app.Dialog
import android.view.View
import com.solvilin.client.data.network.RefundRequest
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

/**
 * Cancel button of PaymentActivity's session-full dialog: closes it and asks for the refund of the
 * unconfirmed payment. The refund result comes back through bookingViewModel.onRefundSuccess.
 */
class CustomAlertDialogNoClick(
    private val unConfirmID: String,
    private val activity: PaymentActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        val prefs = PreferenceHelper.defaultPrefs(activity)
        // The site and client come from the "recentSiteID" and "clientID" preferences, and the
        // unconfirmed booking id goes in as bookingID.
        activity.bookingViewModel.makeRefundRequest(
            RefundRequest(prefs.get<String>("recentSiteID") ?: "", prefs.get<String>("clientID") ?: "", bookingID = unConfirmID)
        )
    }
}
