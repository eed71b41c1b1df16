/*
 * Lists credit usage records as read-only RecyclerView rows showing the session name, its date and
 * time, who used how many credits, and an avatar. Like the users adapter, it keeps the caller's
 * ArrayList and changes it in place in updateList, addItem and clearList, each followed by a
 * notify call so the list redraws. Rows have no click handling, and the last row hides its divider
 * line.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.SharedCredit
import com.solvilin.client.databinding.SharedCreditsItemBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime

class SharedCreditsAdapter(
    private val mContext: Activity,
    private var usageList: ArrayList<SharedCredit>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "SharedCreditsAdapter"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SharedCreditsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UsageViewHolder(binding)
    }

    override fun getItemCount(): Int = usageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates UsageViewHolder.
        val user = usageList[position]
        (holder as UsageViewHolder).bind(user,position)
    }

    /**
     * Replaces the contents of the shared list rather than the reference, then redraws all rows at
     * once.
     */
    fun updateList(newList: ArrayList<SharedCredit>) {
        usageList.clear()
        usageList.addAll(newList)
        notifyDataSetChanged()
    }

    fun addItem(item: SharedCredit) {
        usageList.add(item)
        // The new item lands at the end, so two items become three and index 2 is reported as
        // inserted.
        notifyItemInserted(usageList.size - 1)
    }


    fun clearList() {
        usageList.clear()
        notifyDataSetChanged()
    }

    inner class UsageViewHolder(private val binding: SharedCreditsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SharedCredit, position: Int) {
            binding.apply {
                tvActivityName.text = item.sessionName

                // The date is converted from DateFormat2 to DateFormat4 and the time from
                // TimeFormat1 to TimeFormat4, then joined with " at ".
                tvDateTime.text = convertDate(
                    item.sessionDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat4.value
                ) +
                        " at " +
                        convertTime(
                            item.sessionTime,
                            DateFormat.TimeFormat1.value,
                            DateFormat.TimeFormat4.value
                        )

                // Only counts above one add the plural: 1 gives "used 1 credit", 3 gives "used 3
                // credits", and 0 gives "used 0 credit".
                tvUserCredits.text = "${item.fullName} used ${item.usedCredits} credit" +
                        if (item.usedCredits > 1) "s" else ""

                //hide view line for last
                if (position == usageList.size - 1) {
                    // Only the row whose bind-time position equals the current size minus one
                    // hides its divider.
                    shareCreditViewLine.visibility = View.GONE
                } else {
                    shareCreditViewLine.visibility = View.VISIBLE
                }

                // An empty URL shows the no_img drawable directly; otherwise no_img is the
                // placeholder and the error image.
                if (item.imageUrl.isNotEmpty()) {
                    Glide.with(mContext)
                        .load(item.imageUrl)
                        .placeholder(R.drawable.no_img)
                        .error(R.drawable.no_img)
                        .into(profileImageView)
                } else {
                    Glide.with(mContext)
                        .load(R.drawable.no_img)
                        .placeholder(R.drawable.no_img)
                        .into(profileImageView)
                }
            }
        }
    }
}
