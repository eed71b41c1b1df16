/*
 * Shows each notification's title over its message in a two-line row. NotificationsClickAction
 * receives the notification first and this adapter second, and its result becomes the row's tap
 * handler.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.database.NotificationData

/** The received notifications; a tap opens the notification's link or its details (NotificationsClickAction). */
class NotificationsAdapter(val mContext: Activity, private val items: ArrayList<NotificationData>) :
    RecyclerView.Adapter<TwoLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)

    override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
        holder.bind(items[position].title, items[position].message, NotificationsClickAction(items[position], this))

    override fun getItemCount() = items.size
}
