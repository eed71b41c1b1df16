/*
 * Shows a list of CMSBannerInfo banners in a RecyclerView, one row per entry in items.
 * onCreateViewHolder inflates a row binding and wraps it in ChildViewHolder, which keeps the row's
 * views. onBindViewHolder takes the entry at the position, and setRowData fills in the caption,
 * loads the cover image with Glide and sets the tap to open the banner's deep link. The adapter
 * reads items directly, so changes to that list appear only after the adapter is notified.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.CMSBannerInfo
import com.solvilin.client.databinding.InstructorBannerListRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener

class InstructorBannerAdapter(
    val context: Activity,
    private val items: ArrayList<CMSBannerInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * @param parent parent view that holds this ViewHolder
     * @param viewType view type of the new row
     * @return a ChildViewHolder for the inflated InstructorBannerListRowBinding
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // The parent is passed so the row's layout params resolve against it, while attachToRoot
        // is false because RecyclerView adds the row itself.
        val businessItemListRowBinding = InstructorBannerListRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ChildViewHolder(businessItemListRowBinding)
    }

    /**
     *
     * @param holder the Viewholder we assigned to this class
     * @param position the index of this Viewholder, used to grab the correct data for this entry
     */
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        val itemName = items[position]
        // The cast holds because onCreateViewHolder creates nothing but ChildViewHolder.
        setRowData(itemName, holder as ChildViewHolder)
    }

    private fun setRowData(
        itemName: CMSBannerInfo,
        itemControllerChild: ChildViewHolder
    ) {
        // Comparing with true makes a null flag behave like false, which hides the caption.
        if (itemName.displayCaption == true) {
            itemControllerChild.captionLayout.visibility = View.VISIBLE
            itemControllerChild.captionTitle.text = itemName.title
        } else {
            // Rows are recycled, so the caption must be hidden here, or a row could keep a caption
            // from a banner bound to it earlier.
            itemControllerChild.captionLayout.visibility = View.GONE
        }
        showImage(itemControllerChild.articleCoverImage,itemName.image)
        // The else branch removes the listener so that a recycled row with an empty bannerLink
        // does not open the previous banner's link; an empty link leaves the card with no click
        // action.
        if (itemName.bannerLink.isNotEmpty()) itemControllerChild.instructorBannerCardViewLayout.setOnSingleClickListener {
            DeepLinkManager.handleContentfulDeepLink(context,itemName.bannerLink,itemName.title)
        } else itemControllerChild.instructorBannerCardViewLayout.setOnClickListener(null)
    }

    /**
     * An empty image string loads the bundled no_img drawable and anything else is loaded as a
     * URL; both show a solid primaryColor placeholder while loading, and Color.parseColor throws
     * IllegalArgumentException if that color string cannot be parsed.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty())
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)
        else
            Glide.with(context)
                .load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)
    }

    /**
     * @return the size of the items variable
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This is the ViewHolder subclass for each entry in the list
     *
     * Assigns the values to their corresponding views
     */
    inner class ChildViewHolder(instructorBannerListRowBinding: InstructorBannerListRowBinding) :
        RecyclerView.ViewHolder(instructorBannerListRowBinding.root) {
        /**
         * These references are resolved once per holder in init and reused on every bind of that
         * holder.
         */
        val captionLayout: LinearLayout
        val captionTitle: TextView
        val articleCoverImage: ImageView
        val instructorBannerCardViewLayout: RelativeLayout

        init {
            captionLayout = instructorBannerListRowBinding.captionLayout
            captionTitle = instructorBannerListRowBinding.captionTitle
            articleCoverImage = instructorBannerListRowBinding.articleCover
            instructorBannerCardViewLayout = instructorBannerListRowBinding.instructorBannerCardViewLayout
        }
    }

    companion object {
        const val TAG = "InstructorArticleAdapter"
    }

}
