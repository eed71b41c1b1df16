/*
 * Shows a list of members inside a bottom sheet and reports which one the user picks. Each row is
 * inflated from its view binding into a `ChildViewHolder`, then filled from the `UserInfoList` at
 * that position with name, email, a Glide-loaded picture and accent colours from `ColorHelper`. A
 * single-click on a row's select area first dismisses the supplied dialog and then passes that
 * row's item to the optional listener. The adapter reads the `items` list it was given at each
 * bind and keeps no state of its own.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilin.client.R
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.databinding.AddMemberItemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.OnItemSelectedListener
import com.solvilin.client.view.widgets.CircleImageView
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Reads `items` by position and size on every call, so any change to that list must be followed by
 * the matching RecyclerView notify call.
 */
class AddMemberShareCreditAdapter(val context: Context, private val items: ArrayList<UserInfoList>
, private val listener: OnItemSelectedListener?, val dialog:BottomSheetDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val searchItemRowBinding = AddMemberItemRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChildViewHolder(
            searchItemRowBinding
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val obj = items[position]
        // The cast cannot fail here, because `onCreateViewHolder` only ever creates
        // `ChildViewHolder`.
        holder as ChildViewHolder
        holder.memberName.text=obj.fullName
        holder.memberEmail.text=obj.email
        // The outline and colours are applied again on every bind, so a recycled row ends up with
        // the same styling as a new one.
        holder.mainLayout.setRectangleOutlinedDrawable(2, context.getColorCompat(R.color.borderColor),
            context.getColorCompat(R.color.bgColor1), 4F)
        // `Color.parseColor` throws `IllegalArgumentException` if `ColorHelper.secondaryColor` is
        // not a valid colour string, and that would fail the bind.
        holder.selectTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        holder.selectArrowImageView.imageTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        // `image` is either the URL string or a drawable resource id, and Glide accepts both. An
        // empty URL goes straight to the fallback drawable without a network load.
        val image = if(obj.imageUrl.isNotEmpty()){
            obj.imageUrl
        } else{
            R.drawable.ic_no_image_groo
        }
        // A plain disc in the secondary colour shows while the picture loads. The same no-image
        // drawable used for an empty URL also replaces a failed load.
        Glide.with(context)
            .load(image)
            .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
            .error(R.drawable.ic_no_image_groo)
            .into(holder.memberImageView)
        // The listener is set again on each bind, so a recycled holder always reports its current
        // `obj`. The dialog is dismissed before the listener runs. With a null listener the tap
        // only closes the sheet.
        holder.selectLinearLayout.setOnSingleClickListener {
            dialog.dismiss()
            listener?.onItemSelected(obj)
        }
    }

    inner class ChildViewHolder(addMemberShareCreditBind: AddMemberItemRowBinding) : RecyclerView.ViewHolder(addMemberShareCreditBind.root) {
        val mainLayout: LinearLayout = addMemberShareCreditBind.mainLayout
        val memberName: TextView = addMemberShareCreditBind.memberNameTextView
        val memberEmail: TextView = addMemberShareCreditBind.memberEmailTextView
        val memberImageView: CircleImageView = addMemberShareCreditBind.memberImageView
        val selectArrowImageView: ImageView = addMemberShareCreditBind.selectArrowImageView
        val selectTextView: TextView = addMemberShareCreditBind.selectText
        val selectLinearLayout: LinearLayout = addMemberShareCreditBind.selectLinearLayout
    }


}
