/*
 * Shows the users a credit pool is shared with as RecyclerView rows, each with name, share date,
 * avatar and a delete icon. The adapter holds the caller's ArrayList and edits it in place through
 * updateList, addUser, removeItem and clearList, each followed by the matching notify call so the
 * RecyclerView redraws. Delete taps go to an optional OnUserActionListener, while removeUser opens
 * a RemoveClientBottomSheetDialogFragment that is handed the same list, the view model and the
 * removal listener.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.SharedCreditsUser
import com.solvilin.client.databinding.SharedCreditUserItemBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.OnItemRemoveListener
import com.solvilin.client.view.fragment.RemoveClientBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel

/**
 * usersList is the caller's own list, not a copy, so every change made here is visible to whoever
 * passed it in, and removeUser hands this same instance to the bottom sheet.
 */
class SharedCreditUsersAdapter(
    private val mContext: Activity,
    private val supportFragmentManager: FragmentManager,
    private var usersList: ArrayList<SharedCreditsUser>,
    private val itemRemoveListener: OnItemRemoveListener,
    private val viewModel: SharedCreditsUsageViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "SharedCreditUsersAdapter"
    }

    interface OnUserActionListener {
        fun onDeleteUser(user: SharedCreditsUser,position: Int)
    }

    /**
     * Stays null until setOnUserActionListener is called; while null, the safe call in bind makes
     * delete taps do nothing.
     */
    private var onUserActionListener: OnUserActionListener? = null

    fun setOnUserActionListener(listener: OnUserActionListener) {
        onUserActionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SharedCreditUserItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UserViewHolder(binding)
    }

    override fun getItemCount(): Int = usersList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates UserViewHolder.
        val user = usersList[position]
        (holder as UserViewHolder).bind(user,position)
    }

    fun updateList(newList: ArrayList<SharedCreditsUser>) {
        // Clearing and refilling keeps the same list object, and notifyDataSetChanged redraws
        // every row because no per-item diff is computed.
        usersList.clear()
        usersList.addAll(newList)
        notifyDataSetChanged()
    }

    fun addUser(user: SharedCreditsUser) {
        usersList.add(user)
        // The user is appended, so its index is size minus one: three users become four and row 3
        // is reported as inserted.
        notifyItemInserted(usersList.size - 1)
    }


    fun removeItem(position: Int) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), are ignored without error
        // or notification.
        if (position >= 0 && position < usersList.size) {
            usersList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeUser(position: Int) {
        // Nothing is removed here; the listener is assigned before show so it is already in place
        // when the sheet appears.
        val bottomSheet = RemoveClientBottomSheetDialogFragment.newInstance(
            position,usersList,viewModel
        )
        bottomSheet.itemRemoveListener = itemRemoveListener
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    fun clearList() {
        usersList.clear()
        notifyDataSetChanged()
    }

    inner class UserViewHolder(private val binding: SharedCreditUserItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(user: SharedCreditsUser, position: Int) {
            binding.apply {
                // The colour argument built with ColorUtils is grey40 with alpha 25 out of 255,
                // about 10 percent opacity.
                mainRelativeLayout.setRectangleOutlinedDrawable(
                    3,
                    mContext.getColorCompat(R.color.borderColor),
                    ColorUtils.setAlphaComponent(mContext.getColorCompat(R.color.grey40), 25),
                    1.0f
                )
                // Falls back from fullName to name, then to a fixed label when both are null.
                tvUserName.text = user.fullName ?: user.name ?: "Unknown User"

                tvSharedDate.text = "Shared on " +
                        convertDate(
                            user.sharedOn,
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )

                // Made visible on every bind because a recycled holder may carry state from an
                // earlier row.
                ivDeleteUser.visibility = View.VISIBLE
                ivDeleteUser.setOnSingleClickListener {
                    // The position is read at click time, so earlier removals are taken into account.
                    onUserActionListener?.onDeleteUser(user,adapterPosition)
                }
                //hide view line for last
                if (position == usersList.size - 1) {
                    // The check compares the bind-time position with the current list size, so
                    // with four users only row 3 loses its divider.
                    shareCreditViewLine.visibility = View.GONE
                } else {
                    shareCreditViewLine.visibility = View.VISIBLE
                }

                // An empty URL loads the no_img drawable directly; for a non-empty URL, no_img
                // shows while loading and again if the load fails.
                if (user.imageUrl.isNotEmpty()) {
                    Glide.with(mContext)
                        .load(user.imageUrl)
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
