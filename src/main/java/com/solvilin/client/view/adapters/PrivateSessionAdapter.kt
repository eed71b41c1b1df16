/*
 * Lists private session types, each with a name, a duration and a check box, and allows at most
 * one selected row. The choice is stored as a position, not in the views. A tap updates
 * selectedPosition, asks RecyclerView to rebind the old and new rows so that bind redraws their
 * boxes, and then reports the new state to the listener.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.R
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.view.callbacks.PrivateSessionTypeListener

/**
 * Private session types, one checkable row each; one row at a time is selected, and every tap is
 * reported to the listener with the row's new state.
 */
class PrivateSessionAdapter(
    val context: Activity,
    private val listener: PrivateSessionTypeListener,
    private val items: ArrayList<PrivateSessionTypeInfo>
) : RecyclerView.Adapter<PrivateSessionAdapter.ChildViewHolder>() {

    /**
     * -1 means no row is selected; any other value is the adapter position of the chosen row.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_private_session_row, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.sessionName
        // A duration of 45, for example, shows as "45 min".
        holder.duration.text = "${item.duration} min"
        holder.checkBox.setChecked(position == selectedPosition)
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured at bind, because rows can move after they are
            // bound.
            val selected = holder.adapterPosition != selectedPosition
            val previous = selectedPosition
            selectedPosition = if (selected) holder.adapterPosition else -1
            // Example: with row 2 selected, tapping row 5 rebinds rows 2 and 5 and reports true.
            // Tapping row 5 again sets -1, rebinds only row 5 unchecked, and reports false.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(holder.adapterPosition)
            listener.onPrivateSessionTypeRecyclerClick(selected, item)
        }
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: SmoothCheckBox = view.findViewById(R.id.pkgCheckboxBtn)
        val name: TextView = view.findViewById(R.id.tvSessionName)
        val duration: TextView = view.findViewById(R.id.tvDateTime)
    }
}
