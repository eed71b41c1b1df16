/*
 * Builds each buddy row in code, with no layout file: a LinearLayout holding a name and an Unlink
 * button. The adapter shows the list it is given and never changes it. An Unlink tap only passes
 * the buddy to cancelBuddyClick, so the host must update the list and notify the adapter.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.view.callbacks.BookABuddyListener

/**
 * The linked buddy accounts, each with an Unlink button that hands the buddy to the listener.
 */
class LinkedAccountsAdapter(
    private val list: ArrayList<LinkedAccountsInfo>,
    val context: Context,
    private val fragmentManager: FragmentManager,
    private val listener: BookABuddyListener
) : RecyclerView.Adapter<LinkedAccountsAdapter.ViewHolder>() {

    class ViewHolder(row: LinearLayout, val name: TextView, val unlink: Button) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(context).apply {
            setPadding(32, 16, 32, 16)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list's width and
            // is as tall as its content.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        val name = TextView(context).apply {
            textSize = 16f
            // Width 0 with weight 1 gives the name all the width the button leaves, so the button
            // keeps its natural size at the end of the row.
            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        }
        val unlink = Button(context).apply { setText(R.string.btnUnlinkBuddy) }
        row.addView(name)
        row.addView(unlink)
        return ViewHolder(row, name, unlink)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val buddy = list[position]
        holder.name.text = "${buddy.firstName} ${buddy.lastName}"
        // The click listener is set again on every bind, so a recycled row reports the buddy it
        // now shows.
        holder.unlink.setOnClickListener { listener.cancelBuddyClick(buddy) }
    }
}
