/*
 * Lists saved content rows, each with an image, a name and two buttons, Mark Complete and Remove.
 * A tap on either button passes the item and a label string to MyListRecyclerClick, and the label
 * tells the host which button was tapped. The rows come from the added list. The completed list is
 * turned into a set of IDs that decides, row by row, whether Mark Complete is still enabled.
 */
package com.solvilin.client.view.adapters.cms

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * My List rows: each saved item, with its image and name; a completed one reads Completed in place
 * of Mark Complete. Mark Complete and Remove hand the item to the host with the button's label as
 * the click status.
 */
class CMSMyListAdapter(
    val context: Context,
    contentAddedList: ArrayList<ContentAddedInfo>,
    contentCompletedList: ArrayList<ContentAddedInfo>,
    contentProgressList: ArrayList<ContentAddedInfo>,
    private val listener: MyListRecyclerClick,
    selectedContentAddedObj: ContentAddedInfo?,
    screenViewType: String,
    launcher: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<CMSMyListAdapter.ChildViewHolder>() {

    /**
     * This is the caller's own list, not a copy. Changes the caller makes appear once it notifies
     * the adapter.
     */
    private val items = contentAddedList
    /**
     * Taken once, at construction. Later changes to contentCompletedList do not reach existing
     * rows, so a row shows Completed only if its ID was complete when the adapter was built.
     */
    private val completed = contentCompletedList.map { it.contentID }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChildViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mylist_item_row, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val obj = items[position]
        holder.title.text = obj.contentName
        // Glide binds the request to this ImageView, so rebinding a row cancels its earlier load.
        // If loading fails, ic_no_image_groo is shown.
        Glide.with(context).load(obj.contentImageUrl).error(R.drawable.ic_no_image_groo).into(holder.image)
        // The row counts as complete when its contentID is in the completed IDs. The button is
        // then disabled and reads Completed.
        holder.btnMarkComplete.isEnabled = obj.contentID !in completed
        holder.btnMarkComplete.setText(if (holder.btnMarkComplete.isEnabled) R.string.labelMarkCompleteClickStatus else R.string.labelCompleted)
        setOnSingleClickListener(holder.btnMarkComplete) {
            // The status is the localized resource string, so the host must compare it against the
            // same resource string rather than a fixed literal.
            listener.myListRecyclerClick(obj, context.getString(R.string.labelMarkCompleteClickStatus))
        }
        setOnSingleClickListener(holder.btnRemove) {
            listener.myListRecyclerClick(obj, context.getString(R.string.btnRemove))
        }
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageView)
        val title: TextView = view.findViewById(R.id.title)
        val btnMarkComplete: TextView = view.findViewById(R.id.btnMarkComplete)
        val btnRemove: View = view.findViewById(R.id.btnRemove)
    }
}
