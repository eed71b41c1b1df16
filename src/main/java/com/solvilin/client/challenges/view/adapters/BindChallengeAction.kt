/*
 * Runs a challenge row's button action only when the user has a stored time zone, and shows a
 * snackbar when there is none. With a time zone present, it runs the app version check. If an
 * update is needed, the button action becomes the update alert's callback. Otherwise the adapter's
 * buttonClick runs at once.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

internal class BindChallengeAction(
    private val adapter: ActivateChallengesRowAdapter,
    private val holder: ActivateChallengesRowAdapter.ChildViewHolder,
    private val buyChallengeInfo: BuyChallengesInfo
) : () -> Unit {

    override fun invoke() {

        //Get User's Time Zone
        val timeZoneId = PreferenceHelper.defaultPrefs(OFSApplication.getContext()).get<String>("timezone") ?: ""

        //Show time zone related alert (if not found)
        if (timeZoneId.isNotEmpty()) {
            //Check whether an update is needed and whether it is mandatory or optional
            val (updateNeeded, mandatory, message) = MethodHelper.versionCheck()
            if (updateNeeded) {
                // adapter.mContext must be an Activity at this point, because it is cast to one
                // for the alert. The button action runs only if and when showUpdateAlert invokes
                // the trailing lambda.
                MethodHelper.showUpdateAlert(adapter.mContext as Activity, mandatory, message) {
                    adapter.buttonClick(holder.activateChallengesRowAdapter, buyChallengeInfo)
                }
            } else {
                adapter.buttonClick(holder.activateChallengesRowAdapter, buyChallengeInfo)
            }
        } else {
            // This branch also covers a missing preference, because the read above falls back to
            // an empty string.
            MethodHelper.snackBarShortMessage(holder.activateChallengesRowAdapter.root, adapter.mContext.resources.getString(R.string.labelNoTimeZoneConfigured))
        }
    }
}
