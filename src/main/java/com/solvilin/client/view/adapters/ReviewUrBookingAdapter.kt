/*
 * Lists the dates chosen for one booking, one cell per string, in the order given. The adapter
 * never sorts or changes the list. Each cell converts its date string from one DateFormat pattern
 * to another when it is bound.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate

/**
 * The dates chosen for a multi-date booking (DateFormat2 strings), one cell each, shown as
 * DateFormat14.
 */
class ReviewUrBookingAdapter(
    val context: Activity,
    private val items: ArrayList<String>
) : RecyclerView.Adapter<ReviewUrBookingAdapter.ChildViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.reviewurboking_row, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        // The conversion runs on every bind, so the list keeps its DateFormat2 strings for any
        // other reader and only the cell shows the DateFormat14 form.
        holder.date.text = items[position].convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat14.value)
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.dateText)
    }
}
