/*
 * Gives several adapters a shared row built from the platform's two-line layout. bind sets both
 * texts and the tap action in one call.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the platform's two-line list item: a title and a line under it. */
class TwoLineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
) {
    fun bind(title: String?, subtitle: String?, onClick: () -> Unit) {
        // The views are looked up on every bind, not cached. A null title or subtitle leaves that
        // line empty.
        itemView.findViewById<TextView>(android.R.id.text1).text = title
        itemView.findViewById<TextView>(android.R.id.text2).text = subtitle
        // The listener is replaced on every bind, so a recycled row never runs the previous item's
        // action.
        itemView.setOnClickListener { onClick() }
    }
}
