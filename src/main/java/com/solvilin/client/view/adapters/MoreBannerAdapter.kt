/*
 * Shows the More tab's banners as two-line rows with only the title filled in.
 * MoreBannerClickAction, built from this adapter and the banner, becomes the row's tap handler in
 * TwoLineViewHolder.bind.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.MoreBannerInfo

/** The More tab's banners; a tap opens the banner's link (MoreBannerClickAction). */
class MoreBannerAdapter(val mContext: Activity, private val items: ArrayList<MoreBannerInfo>) :
    RecyclerView.Adapter<TwoLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)

    override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
        holder.bind(items[position].title, "", MoreBannerClickAction(this, items[position]))

    override fun getItemCount() = items.size
}
