/*
 * Shows the home feed headlines as two-line rows with only the title filled in.
 * HeadlineClickAction receives the headline and this adapter, and its result becomes the row's tap
 * handler.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.view.adapters.TwoLineViewHolder

/** The home feed's headlines; a tap opens the headline's button link (HeadlineClickAction). */
class CMSHomeHeadlineAdapter(val context: Activity, private val items: ArrayList<HeadlineInfo>) :
    RecyclerView.Adapter<TwoLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)

    override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
        holder.bind(items[position].title, "", HeadlineClickAction(items[position], this))

    override fun getItemCount() = items.size
}
