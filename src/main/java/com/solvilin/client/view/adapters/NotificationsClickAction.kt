/*
 * Runs when a notification row is tapped. A non-empty pushType is handed to DeepLinkManager as a
 * dynamic link. Otherwise the whole NotificationData is serialized to JSON with Gson and sent to
 * NotificationsDetailsActivity as the "pushData" extra.
 */
package com.solvilin.client.view.adapters

import android.content.Intent

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.NotificationsDetailsActivity

internal class NotificationsClickAction(
    private val notificationData: NotificationData,
    private val adapter: NotificationsAdapter
) : () -> Unit {
    override fun invoke() {
        if (notificationData.pushType.isNotEmpty()) {
            DeepLinkManager.handlePushNotificationDynamicLink(
                adapter.mContext, notificationData.pushType
            )
        } else {
            val gson = Gson()
            val jsonPushData = gson.toJson(notificationData)
            // The intent is built with the application context, but it is started from
            // adapter.mContext, an activity, so no new-task flag is needed.
            val intent = Intent(OFSApplication.context, NotificationsDetailsActivity::class.java)
            intent.putExtra("pushData", jsonPushData)
            adapter.mContext.startActivity(intent)
            // overridePendingTransition must come right after startActivity to apply the enter and
            // exit animations to this transition.
            @Suppress("DEPRECATION")
            adapter.mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
