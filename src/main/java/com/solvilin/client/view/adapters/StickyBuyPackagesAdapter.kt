/*
 * Shows buyable packages in a RecyclerView as collapsible sections made of header rows, banner
 * rows, normal package rows and intro-offer rows. At construction, processItems splits the flat
 * input into two lists: displayItems, the rows now on screen, and sectionItems, each section's
 * full package list keyed by the header's order among headers. Every section starts expanded.
 * Tapping a header runs toggleSection, which removes or reinserts that section's rows just after
 * its header, notifies the adapter and refreshes the sticky header decoration. Tapping a package
 * row or a linked banner opens the package detail screen or follows a deep link.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.Items
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.decoration.StickyHeaderDecoration
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Only init calls processItems, so the rows match originalItems as it was at construction. Items
 * added to that list later are not shown until a new adapter is built.
 */
class StickyBuyPackagesAdapter(
    private var mContext: Activity,
    private val originalItems: List<Items>,
    private var screenType: String,
    private var challengeInfo: BuyChallengesInfo?,
    private var buyPackagesList: ArrayList<BuyPackagesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder. Any value not
     * listed here falls through to the plain item holder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM_INTRO_OFFER = 1
        private const val TYPE_BANNER = 2
        private const val TYPE_ITEM = 3
    }

    /**
     * Rows currently shown, one per adapter position. Collapsing a section removes its package
     * rows from this list, while headers and banners stay.
     */
    private val displayItems = mutableListOf<Items>()
    /**
     * Indices of the sections that are expanded. A section index counts headers from zero in list
     * order, and -1 means before any header.
     */
    private val expandedSections = mutableSetOf<Int>()
    /**
     * Each section's complete package list, whether or not it is expanded. It is filled once in
     * processItems and toggling never changes it, so header counts stay the same when a section
     * collapses.
     */
    private val sectionItems = mutableMapOf<Int, List<Items>>()

    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    private var recyclerView: RecyclerView? = null

    init {
        // Initialize with all sections EXPANDED
        expandedSections.clear()
        // processItems adds every header's index to expandedSections as it meets it, so all
        // sections begin open.
        processItems()
    }

    private fun processItems() {
        displayItems.clear()
        sectionItems.clear()

        originalItems.forEach { item ->
            when {
                item.isBanner -> {

                }
                item.isHeader -> {

                }
                item.buyPackagesInfo?.introOffer == true -> {
                    if (item.buyPackagesInfo!!.validPurchase) {

                    }
                }
                else -> {

                }
            }
        }

        // Starts at -1 so the first header bumps it to 0. Items met before any header land in a
        // list that is thrown away when the first header starts a new one, so such items are
        // neither shown nor stored.
        var currentSectionIdx = -1
        var currentSectionItems = mutableListOf<Items>()

        originalItems.forEach { item ->
            when {
                item.isBanner -> {
                    // Banners are kept out of every section's list, so they stay on screen when
                    // the section around them collapses.
                    displayItems.add(item)
                }
                item.isHeader -> {
                    // Closes the previous section by saving a snapshot of its items. The -1 guard
                    // skips saving when the first header arrives.
                    if (currentSectionIdx >= 0) {
                        sectionItems[currentSectionIdx] = currentSectionItems.toList()
                    }

                    currentSectionIdx++
                    currentSectionItems = mutableListOf<Items>()

                    displayItems.add(item)
                    expandedSections.add(currentSectionIdx)
                }
                else -> {
                    // Packages are always recorded under their section, but they only become rows
                    // while that section is expanded. Index -1 is never in the set, so items
                    // before the first header are not displayed.
                    currentSectionItems.add(item)

                    if (expandedSections.contains(currentSectionIdx)) {
                        displayItems.add(item)
                    } else {
                        Log.d("TAG", "Item not added to display (section collapsed): ${item.title}")
                    }
                }
            }
        }

        // The last section has no following header to close it, so it is saved here. For example,
        // [Banner, H0, P1, P2, H1, P3] gives displayItems equal to the same six rows and
        // sectionItems {0: [P1, P2], 1: [P3]}.
        if (currentSectionIdx >= 0) {
            sectionItems[currentSectionIdx] = currentSectionItems.toList()
        }
        displayItems.forEach { item ->
            when {
                item.isBanner -> {

                }
                item.isHeader -> {

                }
                item.buyPackagesInfo?.introOffer == true -> {
                    if (item.buyPackagesInfo!!.validPurchase) {

                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Header is tested before banner, so an item flagged as both becomes a header. A package gets
     * the intro-offer layout only when introOffer and validPurchase are both true; an intro offer
     * without a valid purchase is drawn as a normal row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = displayItems[position]
        return when {
            item.isHeader -> TYPE_HEADER
            item.isBanner -> TYPE_BANNER
            item.buyPackagesInfo?.introOffer == true && item.buyPackagesInfo!!.validPurchase -> TYPE_ITEM_INTRO_OFFER
            else -> TYPE_ITEM
        }
    }

    /**
     * Intro-offer rows and normal rows inflate the same layout. Each holder then makes its own
     * inner block visible inside it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.buypackages_section, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_ITEM_INTRO_OFFER -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.buypackages_list_child, parent, false)
                IntroOfferViewHolder(view)
            }
            TYPE_BANNER -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.buy_package_banners_row, parent, false)
                BannerViewHolder(view)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.buypackages_list_child, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    /**
     * Bind is skipped when a row lacks the data its holder needs, such as a package row with no
     * buyPackagesInfo.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]

        when (holder) {
            is HeaderViewHolder -> {
                // The section index is found by counting headers up to this position. That count
                // stays right after collapses because headers are never removed.
                val sectionIndex = getSectionIndexForPosition(position)
                val isExpanded = expandedSections.contains(sectionIndex)
                holder.bind(item.title, isExpanded, sectionIndex)
            }
            is ItemViewHolder -> {
                item.buyPackagesInfo?.let {
                    holder.bind(it, mContext, screenType, challengeInfo)
                }
            }
            is IntroOfferViewHolder -> {
                item.buyPackagesInfo?.let { buyPackagesInfo ->
                    holder.bind(buyPackagesInfo, mContext)
                }
            }
            is BannerViewHolder -> {
                item.bannerInfo?.let { bannerInfo ->
                    holder.bind(bannerInfo, mContext, buyPackagesList)
                }
            }
        }
    }

    /**
     * Walks backward from itemPosition to the nearest header row and returns its position. It
     * returns -1 when no header lies at or before that row, for example a banner placed above the
     * first header. The cost grows with itemPosition.
     */
    fun getHeaderPosition(itemPosition: Int): Int {
        var position = itemPosition
        while (position > -1) {
            if (getItemViewType(position) == TYPE_HEADER) {
                return position
            }
            position--
        }
        return -1
    }

    /**
     * Out-of-range positions give false instead of throwing, so callers may probe positions next
     * to the list edges.
     */
    fun isHeader(position: Int): Boolean {
        if (position < 0 || position >= displayItems.size) return false
        return displayItems[position].isHeader
    }

    /**
     * Counts header rows in 0..position and subtracts one. With displayItems [Banner, H0, P1, P2,
     * H1, P3], position 3 gives 0, position 5 gives 1 and position 0 gives -1. The work is linear
     * in position on every call.
     */
    fun getSectionIndexForPosition(position: Int): Int {
        if (position < 0 || position >= displayItems.size) return -1
        var sectionIndex = -1
        for (i in 0..position) {
            if (displayItems[i].isHeader) {
                sectionIndex++
            }
        }
        return sectionIndex
    }

    /**
     * Flips the section's expanded state and then edits displayItems to match. It expects the
     * section's package rows to sit directly after its header, because it removes or inserts
     * exactly sectionItems[sectionIndex].size rows at headerPos + 1.
     */
    fun toggleSection(sectionIndex: Int) {
        val wasExpanded = expandedSections.contains(sectionIndex)
        if (wasExpanded) {
            expandedSections.remove(sectionIndex)
        } else {
            expandedSections.add(sectionIndex)
        }

        // The header position is looked up again in the current displayItems, because collapsing
        // earlier sections moves later headers up.
        val headerPos = findHeaderPosition(sectionIndex)
        val sectionItemsList = sectionItems[sectionIndex] ?: emptyList()

        if (wasExpanded) {
            // Example: collapsing section 0 of [Banner, H0, P1, P2, H1, P3] gives headerPos 1,
            // start 2, size 2 and end 3. Both are below 6, so P1 and P2 are removed and the list
            // becomes [Banner, H0, H1, P3].
            val startRemovePos = headerPos + 1
            val endRemovePos = startRemovePos + sectionItemsList.size - 1

            if (startRemovePos < displayItems.size && endRemovePos < displayItems.size) {
                // Removing at the same index over and over works because each removal shifts the
                // next row of the section down into startRemovePos.
                repeat(sectionItemsList.size) {
                    if (startRemovePos < displayItems.size) {
                        displayItems.removeAt(startRemovePos)
                    }
                }
                notifyItemRangeRemoved(startRemovePos, sectionItemsList.size)
            }
        } else {
            // Reinserts the saved snapshot in its original order. For a section with no items,
            // size 0 inserts nothing, and the notify call reports an empty range.
            val insertPos = headerPos + 1
            displayItems.addAll(insertPos, sectionItemsList)
            notifyItemRangeInserted(insertPos, sectionItemsList.size)
        }

        // Update header
        if (headerPos >= 0 && headerPos < displayItems.size) {
            // Rebinds the header so its arrow icon matches the new state. The click listeners are
            // also reattached with the same stable section index.
            notifyItemChanged(headerPos)
        }

        // Posting the invalidate lets the redraw run after the pending insert or remove layout
        // pass, so item decorations are drawn against the new row positions.
        recyclerView?.let { rv ->
            rv.post {
                rv.invalidate()
            }
        }

        // This is a no-op unless setStickyHeaderDecoration was called. Without that call, a pinned
        // header could keep showing its old expand state.
        stickyHeaderDecoration?.refreshStickyHeader()
    }

    fun setStickyHeaderDecoration(decoration: StickyHeaderDecoration) {
        this.stickyHeaderDecoration = decoration
    }

    /**
     * Returns the display position of the sectionIndex-th header (counting from zero), or -1 if
     * there are not that many headers. In that case toggleSection also gets an empty item list, so
     * no rows move.
     */
    private fun findHeaderPosition(sectionIndex: Int): Int {
        var currentSection = -1
        for (i in displayItems.indices) {
            if (displayItems[i].isHeader) {
                currentSection++
                if (currentSection == sectionIndex) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference is held only while attached, so toggleSection can post redraws without
        // keeping a detached RecyclerView alive.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * This is an inner class because bind reads the adapter's sectionItems and mContext and calls
     * toggleSection.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerTitle: TextView = itemView.findViewById(R.id.sectionTextView)
        private val expandIcon: ImageView = itemView.findViewById(R.id.sectionArrow)
        private val sectionCount: TextView = itemView.findViewById(R.id.sectionCount)
        private val sectionLayout: RelativeLayout = itemView.findViewById(R.id.sectionLayout)

        private var currentSectionIndex: Int = -1

        /**
         * Color.parseColor throws IllegalArgumentException if ColorHelper.primaryColor is not a
         * valid color string, so that value must be set before headers bind.
         */
        fun bind(title: String, isExpanded: Boolean, sectionIndex: Int) {
            headerTitle.text = title
            currentSectionIndex = sectionIndex

            // Add border styling
            setRectangleOutlinedDrawable(
                circleView = sectionLayout,
                strokeWidth = 2,
                strokeColor = mContext.getColorCompat(R.color.bgColor1),
                backgroundColor = Color.parseColor(ColorHelper.primaryColor),
                cornerRadius = 6F
            )
            headerTitle.setTextColor(mContext.getColorCompat(R.color.bgColor1))

            // Uses the section's full item count, so a collapsed section still shows how many
            // packages it holds. An unknown index shows 0.
            val itemsCount = sectionItems[sectionIndex]?.size ?: 0
            val isIntroOfferHeader = isIntroOfferSection(sectionIndex)

            sectionCount.text = itemsCount.toString()+" " +
                    "${mContext.resources.getString(R.string.labelAvailablePackage)}"
            // A gift icon marks any section that holds at least one valid intro offer, using the
            // same test as getItemViewType. Other sections get the money icon.
            val iconResRight = if (isIntroOfferHeader) {
                R.drawable.ic_gift
            } else {
                R.drawable.ic_bill_money
            }
            sectionCount.setCompoundDrawablesWithIntrinsicBounds(iconResRight, 0, 0, 0)
            sectionCount.compoundDrawableTintList = ColorStateList.valueOf(mContext.getColorCompat(R.color.bgColor1))
            sectionCount.setTextColor(mContext.getColorCompat(R.color.bgColor1))
            // The padding is set in raw pixels, not dp.
            sectionCount.compoundDrawablePadding = 6

            val iconRes = if (isExpanded) {
                R.drawable.ic_expand_less_black_24dp
            } else {
                R.drawable.ic_expand_more_black_24dp
            }
            expandIcon.setImageResource(iconRes)
            expandIcon.visibility = View.VISIBLE

            // Resets any rotation a recycled view might carry, since the expand state is shown by
            // swapping the icon, not by rotating it.
            expandIcon.rotation = 0f

            // The header body and the arrow both toggle, and both capture sectionIndex from this
            // bind, so a rebind after notifyItemChanged keeps them current.
            sectionLayout.setOnClickListener {
                toggleSection(sectionIndex)
            }

            expandIcon.setOnClickListener {
                toggleSection(sectionIndex)
            }
        }

        /**
         * A missing section returns false, so the header falls back to the money icon.
         */
        private fun isIntroOfferSection(sectionIndex: Int): Boolean {
            val items = sectionItems[sectionIndex] ?: return false
            return items.any { it.buyPackagesInfo?.introOffer == true && it.buyPackagesInfo!!.validPurchase }
        }
    }

    class IntroOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val buyPackageIntroOfferLayout: RelativeLayout =
            itemView.findViewById(R.id.buyPackageIntroOfferLayout)
        private val packageNameText: TextView = itemView.findViewById(R.id.nameTextView)
        private val packageDescriptionText: TextView = itemView.findViewById(R.id.descriptionTextView)
        private val packagePriceText: TextView = itemView.findViewById(R.id.priceTextView)
        private val buttonClaimOffer: Button = itemView.findViewById(R.id.btnClaimOffer)
        private val packageFreeText: TextView = itemView.findViewById(R.id.freeTextView)


        /**
         * Shows the intro-offer block of the shared layout and styles it with theme colors before
         * filling in text.
         */
        fun bind(packageInfo: BuyPackagesInfo, mContext: Activity) {
            buyPackageIntroOfferLayout.visibility=View.VISIBLE
            setRectangleOutlinedDrawable(
                circleView = buyPackageIntroOfferLayout,
                strokeWidth = 2,
                strokeColor = mContext.getColorCompat(R.color.borderColor1),
                backgroundColor = mContext.getColorCompat(R.color.grey0),
                cornerRadius = 6F
            )
            setRectangleOutlinedDrawable(
                circleView = buttonClaimOffer,
                strokeWidth = 2,
                strokeColor = mContext.getColorCompat(R.color.borderColor),
                backgroundColor = mContext.getColorCompat(R.color.bgColor1),
                cornerRadius = 50F
            )
            buttonClaimOffer.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

            packageNameText.text =packageInfo.name
            packageDescriptionText.text =packageInfo.description

            packagePriceText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The price text is set even for free packages, but it is hidden in the branch below.
            packagePriceText.text =getPriceText(packageInfo.amount)
            // An exact 0.0 amount counts as free. The free label replaces the price, so only one
            // of the two views is visible.
            if (packageInfo.amount == 0.0){
                packageFreeText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                packageFreeText.visibility = View.VISIBLE
                packagePriceText.visibility = View.GONE
            } else{
                packageFreeText.visibility = View.GONE
                packagePriceText.visibility = View.VISIBLE
            }
            buttonClaimOffer.setOnSingleClickListener {
                // The site id comes from the stored "recentSiteID" preference and becomes an empty
                // string when it is missing. The detail screen gets that site id along with the
                // package id.
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                val siteId = prefs.get<String>("recentSiteID").orEmpty()
                val intent = Intent(mContext, BuyPackageDetailActivity::class.java)
                intent.putExtra("packageID", packageInfo.packageID)
                intent.putExtra("siteID", siteId)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Binds a normal package row. Its layout depends on whether the package type is a session
     * package or a membership.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val buyPackageNormalLayout: RelativeLayout = itemView.findViewById(R.id.buyPackageNormalLayout)
        private val buyPackageMainLayout: RelativeLayout = itemView.findViewById(R.id.buyPackageMainLayout)
        private val packageName: TextView = itemView.findViewById(R.id.packageName)
        private val packageEarliestCancel: TextView = itemView.findViewById(R.id.packageEarliestCancel)
        private val packageAmount: TextView = itemView.findViewById(R.id.packageAmount)
        private val packageBillingCycle: TextView = itemView.findViewById(R.id.packageBillingCycle)

        fun bind(
            buyPackagesInfo: BuyPackagesInfo,
            context: Activity,
            screenType: String,
            challengeInfo: BuyChallengesInfo?
        ) {
            // Shows the normal block of the layout that intro-offer rows share.
            buyPackageNormalLayout.visibility = View.VISIBLE
            setRectangleOutlinedDrawable(
                circleView = buyPackageNormalLayout,
                strokeWidth = 2,
                strokeColor = itemView.context.getColorCompat(R.color.borderColor1),
                backgroundColor = itemView.context.getColorCompat(R.color.grey0),
                cornerRadius = 6F
            )

            packageAmount.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            when (buyPackagesInfo.type) {
                PackageType.SessionPackage.value -> {
                    packageName.text = buyPackagesInfo.name
                    // Session packages show their expiration period in the earliest-cancel field.
                    // INVISIBLE keeps the row's height steady when there is no period to show.
                    if (buyPackagesInfo.expirationPeriod.isEmpty()) {
                        packageEarliestCancel.text = ""
                        packageEarliestCancel.visibility = View.INVISIBLE
                    } else {
                        packageEarliestCancel.visibility = View.VISIBLE
                        packageEarliestCancel.text = "${buyPackagesInfo.expirationPeriod}"
                    }
                    // Session packages have no billing cycle, so the field is hidden but keeps its
                    // space.
                    packageBillingCycle.visibility = View.INVISIBLE
                    packageAmount.text = getPriceText(buyPackagesInfo.amount)
                }
                PackageType.Membership.value -> {
                    packageName.text = buyPackagesInfo.name
                    if (buyPackagesInfo.earliestCancel.isEmpty()) {
                        packageEarliestCancel.visibility = View.INVISIBLE
                    } else {
                        packageEarliestCancel.visibility = View.VISIBLE
                        packageEarliestCancel.text = "${buyPackagesInfo.earliestCancel}"
                    }
                    // The removeBilling boolean resource decides whether memberships show "every
                    // <cycle>". GONE removes the field from the layout entirely.
                    val isBillingRemove = itemView.context.resources.getBoolean(R.bool.removeBilling)
                    if (isBillingRemove){
                        packageBillingCycle.visibility = View.GONE
                    } else{
                        packageBillingCycle.visibility = View.VISIBLE
                        packageBillingCycle.text =
                            itemView.context.resources.getString(R.string.labelEvery) + " ${buyPackagesInfo.billingCycle}"
                    }
                    packageAmount.text = getPriceText(buyPackagesInfo.amount)
                }
            }

            // Opens the detail screen for this package. The site id and extras depend on where the
            // list was opened from.
            buyPackageNormalLayout.setOnSingleClickListener {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                val intent = Intent(itemView.context, BuyPackageDetailActivity::class.java)
                intent.putExtra("packageID", buyPackagesInfo.packageID)
                intent.putExtra("challengeInfo", challengeInfo)
                // Logs a package click only when the challenge has a non-empty entry id.
                if (challengeInfo?.entryID != null && challengeInfo.entryID!!.isNotEmpty())
                    ChallengeUtils.logChallenge(
                        Actions.PackageClick.value,
                        AppScreen.BuyPackage.value,
                        buyPackagesInfo.name, "")
                // Coming from challenges, the challenge's own siteId is preferred and the stored
                // recent site is the fallback. Only this path passes screenType on.
                if (screenType.equals("fromChallenges")) {
                    val challengeSiteId = challengeInfo?.siteId ?: ""
                    if (challengeSiteId.isNotEmpty()) {
                        intent.putExtra("siteID", challengeSiteId)
                        intent.putExtra("screenType", screenType)
                        intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
                    } else {
                        intent.putExtra("siteID", prefs.get<String>("recentSiteID").orEmpty())
                        intent.putExtra("screenType", screenType)
                        intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
                    }
                } else {
                    // Outside challenges, the stored recent site is always used, and challengeId
                    // is still sent, as an empty string when there is no challenge.
                    intent.putExtra("siteID", prefs.get<String>("recentSiteID").orEmpty())
                    intent.putExtra("challengeId", challengeInfo?.entryID ?: "")
                }
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Binds a banner row. It sets the click behaviour, the image aspect ratio and the card size
     * from the banner type, then loads the image with Glide.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardViewLayout: CardView = itemView.findViewById(R.id.cardViewLayout)
        private val buyPackageBannerCardViewLayout: RelativeLayout = itemView.findViewById(R.id.buyPackageBannerCardViewLayout)
        private val buyPackageBannerImageView: ImageView = itemView.findViewById(R.id.buyPackageBannerImageView)
        /**
         * Keeps the card's inflated layout params so a recycled holder that was shrunk to the
         * small square can be restored for other banner types.
         */
        private val defaultCardLayoutParams = cardViewLayout.layoutParams

        fun bind(
            bannerInfo: PackageBannerInfo,
            mContext: Activity,
            buyPackagesList: ArrayList<BuyPackagesInfo>
        ) {
            // Only banners with a link are clickable. A click logs a banner event and passes the
            // link, title, package list and stored site id to DeepLinkManager.
            if (bannerInfo.bannerLink.isNotEmpty()) {
                buyPackageBannerCardViewLayout.setOnSingleClickListener {
                    val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    val siteId = prefs.get<String>("recentSiteID").orEmpty()
                    GTMLogger.logBannerEvent(
                        mContext,
                        "CMS Banner",
                        "view",
                        bannerInfo.title,"PackageBanner"
                    )

                    DeepLinkManager.handleContentfulDeepLink(
                        mContext,
                        bannerInfo.bannerLink,
                        bannerInfo.title,
                        buyPackagesList,
                        siteId,
                    )
                }
            } else {
                // With an empty link the click listener is cleared, so tapping this banner does
                // nothing.
                buyPackageBannerCardViewLayout.setOnClickListener(null)
            }
            // Restores the default card size for every type except the small square, undoing a
            // 160dp size left over from an earlier bind.
            if (bannerInfo.bannerType != BannerType.BannerSmall11.value) {
                cardViewLayout.layoutParams = defaultCardLayoutParams
            }
            // "H,2:1" makes ConstraintLayout set the image height from its width at width:height
            // 2:1, so a 320px wide image gets a height of 160px. The 3:1 and 4:1 branches work the
            // same way.
            if (bannerInfo.bannerType == BannerType.Banner21.value) {
                val params = buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,2:1"
            } else if (bannerInfo.bannerType == BannerType.Banner31.value) {
                val params = buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,3:1"
            } else if (bannerInfo.bannerType == BannerType.Banner41.value) {
                val params = buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,4:1"
            } else if (bannerInfo.bannerType == BannerType.BannerSmall11.value) {
                val params = buyPackageBannerImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "H,1:1"
                // The small banner gets a fixed 160dp square card. At a density of 2.0 that is 320
                // by 320 pixels.
                val sizeDp = 160
                val px = MethodHelper.dpToPx(mContext, sizeDp).toInt()
                val layoutParams = RelativeLayout.LayoutParams(px, px)
                cardViewLayout.layoutParams = layoutParams
            }
            // An empty image URL loads a local placeholder drawable instead. Both paths show the
            // primary color while loading and round the corners by 12 pixels.
            if (bannerInfo.image.isEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(buyPackageBannerImageView)
            } else {
                Glide.with(mContext)
                    .load(bannerInfo.image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(buyPackageBannerImageView)
            }
        }
    }
}
