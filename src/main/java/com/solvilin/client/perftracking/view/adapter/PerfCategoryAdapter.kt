/*
 * Shows the category chips in a row, with the selected chip filled and the others outlined, and
 * passes the chosen category to a PerfTrackingListener. selectedPosition starts at 0, so the first
 * category is filled and reported when it is bound. A click does not ask RecyclerView to rebind.
 * Instead it restyles the previously highlighted TextView and the clicked one directly. The
 * textView field links bind and click handling: bind stores the selected row's view there, and the
 * click handler reads it to find the chip it must return to the outlined style.
 */
package com.solvilin.client.perftracking.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.FilterItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.perftracking.view.callbacks.PerfTrackingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PerfCategoryAdapter(
    val activity: Activity,
    private val categoryData: ArrayList<String>,
    val perfTrackingListener: PerfTrackingListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the chip that is currently highlighted. Bind sets it for the selected row and a click
     * replaces it, so the click handler can put the outlined style back on the old chip.
     */
    var textView: TextView? = null
    /**
     * Index of the highlighted category. It starts at 0, so the first category is the default
     * selection.
     */
    private var selectedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return categoryData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val category = categoryData[position]
        // The cast holds because onCreateViewHolder only ever returns ChildViewHolder.
        val holder: ChildViewHolder = viewHolder as ChildViewHolder
        holder.bind(category, position)
    }

    inner class ChildViewHolder(private val filterItemBinding: FilterItemBinding) :
        RecyclerView.ViewHolder(filterItemBinding.root) {
        fun bind(category: String, position: Int) {
            filterItemBinding.textView.text = category

            // Position 0 is the default selection. The selected position is filled on every bind;
            // position 0 reports its category to the listener only while it is still selected.
            if (position == selectedPosition) {
                filterItemBinding.textView.setRectangleContainedDrawable(
                    Color.parseColor(ColorHelper.secondaryColor),
                    10f
                )
                textView = filterItemBinding.textView
                if (position == 0) perfTrackingListener.onSelectCategory(category)
            } else {
                filterItemBinding.textView.setRectangleOutlinedDrawable(
                    3,
                    activity.getColorCompat(R.color.borderColor),
                    activity.getColorCompat(R.color.bgColor1),
                    10f
                )
            }

            filterItemBinding.textView.gravity = android.view.Gravity.CENTER
            // Text colour uses the same selection check as the background: bgColor1 on the filled
            // chip and grey80 on the outlined ones.
            filterItemBinding.textView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    if (position == selectedPosition) R.color.bgColor1 else R.color.grey80
                )
            )

            // Changes the views directly instead of notifying the adapter. The old chip goes back
            // to an outline with grey text and this chip is filled, so only two views change.
            filterItemBinding.textView.setOnSingleClickListener {
                if (textView != null) {
                    // Tapping the chip that is already highlighted skips the revert, fills it
                    // again and reports its category again.
                    if (filterItemBinding.textView != textView) {
                        textView!!.setRectangleOutlinedDrawable(
                            3,
                            activity.getColorCompat(R.color.borderColor),
                            activity.getColorCompat(R.color.bgColor1),
                            10f
                        )
                        textView!!.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey80
                            )
                        )
                        textView = filterItemBinding.textView
                    }
                }
                filterItemBinding.textView.setRectangleContainedDrawable(
                    Color.parseColor(ColorHelper.secondaryColor),
                    10f
                )
                filterItemBinding.textView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.bgColor1
                    )
                )
                // Stored so that later binds, for example after scrolling, draw this position as
                // selected. The listener is called on every click, even a repeat one.
                selectedPosition = position
                perfTrackingListener.onSelectCategory(category)
            }
        }
    }

    companion object {
        const val TAG = "PerfCategoryAdapter"
    }
}
