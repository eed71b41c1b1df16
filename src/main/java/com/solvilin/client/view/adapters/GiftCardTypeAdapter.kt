/*
 * Lists gift cards as selectable rows and reports the current choice to a listener. One index,
 * selected, holds the choice. Binding draws a highlighted border for the selected row and a plain
 * one for the rest, and a tap toggles the index and redraws every row. The listener receives the
 * tapped card together with whether it is now selected.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.databinding.SelectPaymentMethodRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The gift cards sold online, one row each (name and amount). One row at a time is selected; a
 * tap on the selected row clears it. Each change goes to the listener.
 */
class GiftCardTypeAdapter(
    private val activity: Activity,
    private val listener: GiftCardTypeListener,
    private val items: ArrayList<GiftCards>
) : RecyclerView.Adapter<GiftCardTypeAdapter.ViewHolder>() {

    /**
     * -1 means no row is selected.
     */
    private var selected = -1

    class ViewHolder(val binding: SelectPaymentMethodRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SelectPaymentMethodRowBinding.inflate(activity.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.name.text = item.name
        holder.binding.casualValue.text = getPriceText(item.amount)
        /**
         * The selected row gets the secondary-colour border, every other row the default border
         * colour.
         */
        val border = if (position == selected) Color.parseColor(ColorHelper.secondaryColor) else activity.getColorCompat(R.color.borderColor)
        holder.binding.payCasualRate.setRectangleOutlinedDrawable(2, border, activity.getColorCompat(R.color.bgColor1), 8f)
        holder.binding.payCasualRate.setOnSingleClickListener {
            // Reads the holder's current position at tap time instead of the one captured when the
            // row was bound.
            val position = holder.bindingAdapterPosition
            // Toggles the choice: with 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
            selected = if (selected == position) -1 else position
            // Redraws every row, so the previous selection loses its highlight.
            notifyDataSetChanged()
            // Reports false after a deselect, since selected is then -1, but still passes the
            // tapped card.
            listener.onGiftCardTypeRecyclerClick(selected == position, items[position])
        }
    }

    override fun getItemCount() = items.size
}
