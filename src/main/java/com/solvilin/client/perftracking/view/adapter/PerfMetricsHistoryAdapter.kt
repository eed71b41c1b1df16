/*
 * Shows a list of MetricItem history entries. Each row has the weekday and date, the value with
 * its unit and time, a note, and edit and delete icons. On each bind the row icon is tinted with
 * the secondary colour and placed on a see-through circle of the same colour. The edit and delete
 * icons only pass the tapped item to callbacks from the caller. The adapter never changes items
 * itself, so the caller must update the list and notify the adapter.
 */
package com.solvilin.client.perftracking.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.parseAndFormatDateTime
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.perftracking.data.MetricItem
import kotlin.math.roundToInt

class PerfMetricsHistoryAdapter(
    private val mContext: Context,
    private val items: List<MetricItem>,
    private val onEdit: (MetricItem) -> Unit,
    private val onDelete: (MetricItem) -> Unit
) :
    RecyclerView.Adapter<PerfMetricsHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.performance_tracking_detail_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.imageView.imageTintList =
            ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        // An alpha of 40 out of 255 draws the circle at about 16% opacity of the secondary colour,
        // behind the tinted icon.
        holder.performanceImageLayout.setCircleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.parseColor(
                    ColorHelper.secondaryColor
                ), 40
            )
        )
        // Parse the date-time and set the values
        val parsedDateTime = parseAndFormatDateTime(item.metricTime)
        // When parsing returns null, this bind sets neither the date text nor the value text.
        parsedDateTime?.let { (date, time, dayOfWeek) ->
            // Set the day of the week and date
            Log.d("Date", date)
            Log.d("Time", time)
            Log.d("Day", dayOfWeek)
            holder.dateText.text = "$dayOfWeek, $date"

            // Format the unit and time
            if (item.metricUnit == "Minutes") {
                // Minute values are rounded to whole numbers, so 12.6 shows as "13 Minutes • "
                // followed by the time.
                holder.unitAndTime.text =
                    "${item.metricValue.roundToInt()} ${item.metricUnit} • $time"
            } else {
                // Other units drop the decimals only for whole values: 5.0 shows as "5", and 5.256
                // shows as "5.26" through two-decimal formatting in the default locale.
                holder.unitAndTime.text =
                    "${if (item.metricValue % 1.0 == 0.0) item.metricValue.toInt().toString() else "%.2f".format(item.metricValue)} ${item.metricUnit} • $time"
            }

        }

        // Set the note text
        holder.noteText.text = item.metricNotes

        // Set up edit and delete actions
        holder.editIcon.setOnClickListener { onEdit(item) }
        holder.deleteIcon.setOnClickListener { onDelete(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up each row view once per holder, so onBindViewHolder does not repeat findViewById
     * calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.textViewDayAndDate)
        val unitAndTime: TextView = itemView.findViewById(R.id.textViewUnitAndTime)
        val noteText: TextView = itemView.findViewById(R.id.textViewNotes)
        val editIcon: ImageView = itemView.findViewById(R.id.iconEdit)
        val deleteIcon: ImageView = itemView.findViewById(R.id.iconDelete)
        val performanceImageLayout: LinearLayout =
            itemView.findViewById(R.id.performanceImageLayout)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
