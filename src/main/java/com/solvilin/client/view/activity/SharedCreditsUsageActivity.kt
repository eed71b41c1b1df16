/*
 * Shows one package's details, the members it is shared with and the history of shared credit use,
 * and lets the user add or remove members. onCreate reads the package and its ids from the
 * launching Intent, registers LiveData observers on SharedCreditsUsageViewModel, builds the header
 * from the PackageDetailedInfo extra, then asks the ViewModel for the shared credits details. The
 * details observer fills the two RecyclerView adapters and shows or hides sections. A removal
 * confirmed through onItemRemove goes to the ViewModel, and its result either reloads the details
 * or closes the screen. Loading and error observers block touch or replace the content with a
 * full-screen error layout.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.SharedCreditsDetailsResponse
import com.solvilin.client.data.response.SharedCreditsUser
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.databinding.ActivitySharedCreditsUsageBinding
import com.solvilin.client.databinding.CreaditsRemainingDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.PackageStatusType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.adapters.SharedCreditUsersAdapter
import com.solvilin.client.view.adapters.SharedCreditsAdapter
import com.solvilin.client.view.callbacks.OnItemRemoveListener
import com.solvilin.client.view.callbacks.OnItemSelectedListener
import com.solvilin.client.view.fragment.AddMemberBottomSheetDialogFragment
import com.solvilin.client.view.fragment.SharePackageBottomSheetDialogFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel
import java.util.ArrayList
import java.util.Locale

/**
 * The Activity passes itself as OnItemRemoveListener and OnItemSelectedListener, so member
 * removals and member picks from its adapters and dialogs come back through onItemRemove and
 * onItemSelected.
 */
class SharedCreditsUsageActivity : AppCompatActivity(),OnItemRemoveListener,
    OnItemSelectedListener {

    companion object {
        private const val TAG = "SharedCreditsUsageActivity"
    }

    private lateinit var binding: ActivitySharedCreditsUsageBinding
    /**
     * Binds the error layout from the same root view as binding, so both bindings work on one view
     * tree. The error views are made visible only by the three error helpers.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * The three ids start empty and keep "" if the Intent lacks them. They are sent with every
     * details and removal request.
     */
    private var packageSubscriptionID: String = ""
    private var packageID: String = ""
    private var siteID: String = ""
    /**
     * Tracks whether the usage history section is expanded, so the arrow click knows which way to
     * toggle.
     */
    private var usageHistorySectionFlag: Boolean = false
    private lateinit var sharedCreditsAdapter: SharedCreditsAdapter
    private lateinit var sharedCreditUsersAdapter: SharedCreditUsersAdapter
    /**
     * Becomes true after the ViewModel confirms any member removal. It is returned to the caller
     * by onBackPressed and by the finish path in renderRemoveSharedCreditUser.
     */
    private var isDeleteSharedPackage: Boolean = false
    /**
     * Decides what happens after a removal: greater than zero means reload the details, zero means
     * close the screen. It stays 0 until the first details response has members.
     */
    private var deletedUserCountList: Int = 0
    /**
     * Null when the Intent has no "packageDetailInfo" extra. In that case the header is not
     * filled, the share-limit check always shows the share button, and onItemSelected does
     * nothing.
     */
    private var packageDetailInfo: PackageDetailedInfo?=null
    private lateinit var viewModel: SharedCreditsUsageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedCreditsUsageBinding.inflate(layoutInflater)
        // Both bindings come from binding.root before setContentView. This works because the error
        // layout's views are part of the activity's own inflated hierarchy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        
        // The Intent must be read first, because setUI and setUpCall use packageDetailInfo and the
        // ids it fills.
        setupIntent()
        // The ViewModel must exist before setUI, because setupUsersRecyclerView hands viewModel to
        // the adapter. Reading the lateinit property earlier would throw
        // UninitializedPropertyAccessException.
        setupViewModel()
        setUI()
        // Starts the first details request with siteID and packageSubscriptionID. The response
        // arrives through renderSharedCreditsDetail.
        setUpCall()
        setUI()
   
    }

    /**
     * Each extra is copied only when present, so a missing key leaves the field at its default.
     * The serializable extra is cast straight to PackageDetailedInfo.
     */
    private fun setupIntent() {
        intent.getSerializableExtra("packageDetailInfo")?.let {
            packageDetailInfo = it as PackageDetailedInfo
        }
        intent.getStringExtra("packageSubscriptionID")?.let { packageSubscriptionID = it }
        intent.getStringExtra("packageID")?.let { packageID = it }
        intent.getStringExtra("siteID")?.let { siteID = it }
        
        LogEx.d(TAG, "Received data - PackageSubscriptionID: $packageSubscriptionID, PackageID: $packageID, SiteID: $siteID")
    }
    /**
     * Sets up the toolbar, the package header, both lists and the click handlers. The usage
     * history starts collapsed with the down arrow.
     */
    private fun setUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""

        binding.toolbarTitle.text = resources.getString(R.string.sharedCreditsUsageTitle)
        setSupportActionBar(binding.toolbar)

        setSecondaryColorForShareElements()
        // The header is filled only when the Intent carried package details. Otherwise the header
        // views keep their layout defaults.
        packageDetailInfo?.let { populateData(it) }

        binding.shareTitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.sharePackageImage.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        
        setupRecyclerView()
        setupUsersRecyclerView()
        
        // Opens the add-member sheet for the current subscription. The sheet gets this Activity as
        // its host.
        binding.sharePackageLayout.setOnClickListener {
            val bottomSheetDialogFragment = AddMemberBottomSheetDialogFragment.newInstance(this, packageSubscriptionID)
            bottomSheetDialogFragment.show(supportFragmentManager, bottomSheetDialogFragment.tag)
        }
        // Collapsed is the starting state and matches usageHistorySectionFlag = false.
        binding.usageHistorySection.visibility = View.GONE
        binding.ivExpandArrow.setImageResource(R.drawable.ic_sharecredit_arrow_down)

        // Flips between collapsed (GONE, down arrow) and expanded (VISIBLE, up arrow). The flag is
        // updated in the same branch so the next click reverses it.
        binding.ivExpandArrow.setOnSingleClickListener {
            if (usageHistorySectionFlag) {
                binding.usageHistorySection.visibility = View.GONE
                binding.ivExpandArrow.setImageResource(R.drawable.ic_sharecredit_arrow_down)
                usageHistorySectionFlag = false
            } else {
                binding.usageHistorySection.visibility = View.VISIBLE
                binding.ivExpandArrow.background
                binding.ivExpandArrow.setImageResource(R.drawable.ic_sharecredit_arrow_up)
                usageHistorySectionFlag = true
            }
        }
        binding.tvSharedPackageTitle.setOnClickListener {

        }

    }
    /**
     * Chooses the header layout by packageType: session packages and membership packages each get
     * their own branch. Any other type leaves the header views as the layout defined them.
     */
    private fun populateData(pkgDetailInfo:PackageDetailedInfo) {
        binding.pkgName.text = pkgDetailInfo.packageName
        
        // Session branch: the status line shows the site name. It is prefixed with the orange
        // on-hold label only when the package is on hold.
        if (pkgDetailInfo.packageType == PackageType.SessionPackage.value) {
            binding.statusLayout.visibility = View.VISIBLE
            binding.pkgStatus.visibility = View.VISIBLE
            
            // Example: with the site name "Main", the text becomes the on-hold label + " • Main".
            // Only the label is bold and orange.
            if (pkgDetailInfo.packageStatus == PackageStatusType.OnHold.value) {
                val siteText = " " + "\u2022" + " " + pkgDetailInfo.siteName

                binding.pkgStatus.text = resources.getString(R.string.labelOnHold).customSpannedString(
                    siteText, getColorCompat(this, R.color.orange))
            } else {
                binding.pkgStatus.setTextColor(getColorCompat(this, R.color.grey64))
                binding.pkgStatus.text = pkgDetailInfo.siteName
            }
            
            // A null expirationDate leaves the expiry views untouched. An empty one hides them. A
            // value equal to the localized "unending" string is shown alone, and any other value
            // follows the "expires on" label.
            pkgDetailInfo.expirationDate?.let { expirationDate ->
                if (expirationDate.isNotEmpty()) {
                    binding.expiresDateLayout.visibility = View.VISIBLE
                    // The comparison is against the localized resource text, so it matches only if
                    // the server sends that exact string for the current locale.
                    if (expirationDate == resources.getString(R.string.labelUnending)) {
                        binding.expiresDateText.text =
                            resources.getString(R.string.labelUnending) + " "
                    } else {
                        binding.expiresDateText.text =
                            resources.getString(R.string.labelExpiresOnMessage) + " " + pkgDetailInfo.expirationDate + " "
                    }
                } else {
                    binding.expiresDateLayout.visibility = View.GONE
                    binding.expiresDateText.text = ""
                }
            }

            // Hide available layout for session packages
            binding.availableLayout.visibility = View.GONE
            
            // The per-session-type credit rows are built only when at least one allocation exists.
            // A null list leaves creditsRemainingLayout untouched.
            pkgDetailInfo.activeCreditAllocationDetails?.let { packageCreditsMembershipInfoList ->
            
                if (packageCreditsMembershipInfoList.isNotEmpty()) {
                    binding.creditsRemainingLayout.visibility = View.VISIBLE
                    createCreditRemainingView(pkgDetailInfo, binding)
                } else {
                    binding.creditsRemainingLayout.visibility = View.GONE
                }
            }
            
            binding.pkgPrice.visibility = View.VISIBLE
            // Formats amount with the site's currency symbol and decimal format. Only session
            // packages show a price.
            binding.pkgPrice.text = pkgDetailInfo.amount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)
            binding.scheduleStatusText.visibility = View.GONE
            binding.location.text = pkgDetailInfo.siteName
            
        } else if (pkgDetailInfo.packageType == PackageType.Membership.value) {
            binding.pkgPrice.visibility = View.GONE
            binding.location.text = pkgDetailInfo.siteName
            
            // Active membership. A non-empty scheduledStatus builds a two-line status, active
            // label plus scheduled note, then the site name on a new line. No scheduled status
            // gives the plain green label with the site name.
            if (pkgDetailInfo.packageStatus == PackageStatusType.Active.value) {
                binding.pkgStatus.visibility = View.VISIBLE
                binding.pkgStatus.setTextColor(getColorCompat(this, R.color.grey64))
                
                // With a null scheduledStatus, or a null cancellationDate below, the status text
                // is not set in this pass.
                pkgDetailInfo.scheduledStatus?.let { scheduledStatus ->
                    if (scheduledStatus.isNotEmpty()) {
                        // Both sub-branches build the same text and spans. Only the colour of the
                        // scheduled part differs: red when a cancellation date exists, orange
                        // without one.
                        pkgDetailInfo.cancellationDate?.let { cancellationDate ->
                            if (cancellationDate.isNotEmpty()) {
                                // Scheduled status with a cancellation date
                                val statusText = "${pkgDetailInfo.packageStatus}" +
                                        "  " + "\u2022" + "  " + scheduledStatus + " \n" +
                                        pkgDetailInfo.siteName

                                // Span ranges come from string lengths. With packageStatus
                                // "Active" (6) and scheduledStatus "Ends" (4): bold green covers
                                // 0..6. Bold red covers 11..17, because "Active" plus the
                                // 5-character "  •  " is 11, and "Ends" plus " \n" adds 6.
                                val spannableString = SpannableString(statusText)
                                val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

                                // The font span is INCLUSIVE_INCLUSIVE and the colour span
                                // EXCLUSIVE_EXCLUSIVE. This only matters if text is later inserted
                                // at the span edges, because this string is not edited.
                                spannableString.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0, pkgDetailInfo.packageStatus!!.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                spannableString.setSpan(
                                    ForegroundColorSpan(getColorCompat(this, R.color.green)),
                                    0, pkgDetailInfo.packageStatus!!.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // The end offset includes the trailing " \n", so the styled part
                                // stops just before the site name on the second line.
                                spannableString.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  ").length,
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  " + scheduledStatus + " \n").length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                spannableString.setSpan(
                                    ForegroundColorSpan(getColorCompat(this, R.color.red)),
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  ").length,
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  " + scheduledStatus + " \n").length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                binding.pkgStatus.text = spannableString
                            } else {
                                // Scheduled status without a cancellation date
                                val statusText = "${pkgDetailInfo.packageStatus}" +
                                        "  " + "\u2022" + "  " + scheduledStatus + " \n" +
                                        pkgDetailInfo.siteName

                                // Same layout as the branch above. The scheduled part is coloured
                                // orange instead of red.
                                val spannableString = SpannableString(statusText)
                                val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

                                spannableString.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0, pkgDetailInfo.packageStatus!!.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                spannableString.setSpan(
                                    ForegroundColorSpan(getColorCompat(this, R.color.green)),
                                    0, pkgDetailInfo.packageStatus!!.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannableString.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  ").length,
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  " + scheduledStatus + " \n").length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                // Offsets match the red-branch spans, so the orange colour covers
                                // exactly the scheduled status and its line break.
                                spannableString.setSpan(
                                    ForegroundColorSpan(getColorCompat(this, R.color.orange)),
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  ").length,
                                    (pkgDetailInfo.packageStatus!! + "  " + "\u2022" + "  " + scheduledStatus + " \n").length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                binding.pkgStatus.text = spannableString
                            }
                        }
                    } else {
                        // Basic active status
                        val siteText = "  " + "\u2022" + " " + pkgDetailInfo.siteName

                        // Only packageStatus is styled. customSpannedString colours the first part
                        // green and leaves the " • site" suffix plain.
                        binding.pkgStatus.text = pkgDetailInfo.packageStatus!!.customSpannedString(
                            siteText, getColorCompat(this, R.color.green))
                    }
                }
                
            } else if (pkgDetailInfo.packageStatus == PackageStatusType.Suspended.value) {
                // A suspended membership hides the name and price row and shows only the status
                // line.
                binding.pkgStatus.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.VISIBLE
                // Hiding pkgNamePriceLayout here and in the on-hold branch drops the package name
                // row for these two states.
                binding.pkgNamePriceLayout.visibility = View.GONE
                binding.scheduleStatusText.visibility = View.GONE
                
                // A non-empty suspensionEnd gives "<status> <until> <date>" in orange. An empty
                // one falls back to the plain suspended label and also hides statusAndCreditDate.
                // A null value sets nothing.
                pkgDetailInfo.suspensionEnd?.let { suspensionEnd ->
                    if (suspensionEnd.isNotEmpty()) {
                        // Example: packageStatus "Suspended" with suspensionEnd "June 3" becomes
                        // "Suspended until June 3" when the until label reads "until". The whole
                        // phrase is orange.
                        val status = pkgDetailInfo.packageStatus + " " +
                                resources.getString(R.string.labelUntil) + " " + suspensionEnd
                                val siteText = "  " + "\u2022" + " " + pkgDetailInfo.siteName

                        binding.pkgStatus.text = status.customSpannedString(
                            siteText, getColorCompat(this, R.color.orange))
                    } else {
                        // Simple suspended status with site name
                        val siteText = "  " + "\u2022" + " " + pkgDetailInfo.siteName
                        // The localized suspended label is used here instead of the raw
                        // packageStatus.
                        binding.pkgStatus.text = resources.getString(R.string.labelSuspended).customSpannedString(siteText, getColorCompat(this, R.color.orange))
                        binding.statusAndCreditDate.visibility = View.GONE
                    }
                }
            } else if (pkgDetailInfo.packageStatus == PackageStatusType.OnHold.value) {
                // On-hold memberships show the orange on-hold label plus the site name, and hide
                // the schedule text and the name/price row.
                val siteText = "  " + "\u2022" + " " + pkgDetailInfo.siteName
                binding.pkgStatus.text = resources.getString(R.string.labelOnHold).customSpannedString(
                    siteText, getColorCompat(this, R.color.orange))
                
                binding.scheduleStatusText.visibility = View.GONE
                binding.pkgNamePriceLayout.visibility = View.GONE
            }
            
            // Same expiry rules as the session branch. Here the dated text has no trailing space.
            pkgDetailInfo.expirationDate?.let { expirationDate ->
                if (expirationDate.isNotEmpty()) {
                    binding.expiresDateLayout.visibility = View.VISIBLE
                    if (expirationDate == resources.getString(R.string.labelUnending)) {
                        binding.expiresDateText.text =
                            resources.getString(R.string.labelUnending) + " "
                    } else {
                        binding.expiresDateText.text =
                            resources.getString(R.string.labelExpiresOnMessage) + " " + pkgDetailInfo.expirationDate
                    }
                } else {
                    binding.expiresDateLayout.visibility = View.GONE
                    binding.expiresDateText.text = ""
                }
            }
            
            // earliestCancelDate arrives in DateFormat2 and is shown in DateFormat4 after the
            // "earliest cancel on" label. Empty clears and hides the row, and null leaves it as it
            // was.
            pkgDetailInfo.earliestCancelDate?.let { earliestCancelDate ->
                if (earliestCancelDate.isNotEmpty()) {
                    binding.earliestCancelLayout.visibility = View.VISIBLE
                    // earliestCcancelDateText is the view id as generated by view binding.
                    // Renaming it here requires renaming the layout id too.
                    binding.earliestCcancelDateText.text =
                        resources.getString(R.string.earliestCancelOn) + " " + earliestCancelDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                } else {
                    binding.earliestCcancelDateText.text = ""
                    binding.earliestCancelLayout.visibility = View.GONE
                }
            }

            // Show available layout for membership packages
            pkgDetailInfo.activeCreditAllocationDetails?.let { packageCreditsMembershipInfoList ->
                if (packageCreditsMembershipInfoList.isNotEmpty()) {
                    binding.availableLayout.visibility = View.VISIBLE
                    binding.creditsRemainingLayout.visibility =View.VISIBLE
                    // Only the first allocation's validity window is shown. Index 0 is reached
                    // only after the isNotEmpty check above.
                    val availableFrom = packageCreditsMembershipInfoList[0].creditValidityStartDate
                    val availableTill = packageCreditsMembershipInfoList[0].creditValidityEndDate

                    // Both dates are converted from DateFormat2 to DateFormat4 before being placed
                    // in the sentence.
                    binding.availableDateText.text = "Available for ${
                        availableFrom.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )} to ${
                        availableTill.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )}"
                    createCreditRemainingView(pkgDetailInfo, binding)
                } else {
                    binding.availableLayout.visibility = View.GONE
                    binding.creditsRemainingLayout.visibility =View.GONE
                }
            }
        }
    }
    /**
     * Rebuilds creditsRemainingLayout with one inflated row per session type of the first credit
     * allocation. Each row gets a span-styled text chosen by its remaining credit count.
     */
    private fun createCreditRemainingView(packageDetailInfo: PackageDetailedInfo, binding: ActivitySharedCreditsUsageBinding){
        // A null allocation list returns before any view changes. An empty non-null list would
        // fail at index 0, so callers check isNotEmpty before calling.
        val activeCreditAllocationDetails = packageDetailInfo.activeCreditAllocationDetails ?: return
        // Only the first allocation's session types become rows. Any later allocations are not
        // shown.
        val packageCreditsMembershipInfoList  = activeCreditAllocationDetails[0].sessionTypeDetails

        val inflater = layoutInflater

        binding.creditsRemainingLayout.visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking duplicate rows, since the method runs
        // once per populateData pass.
        binding.creditsRemainingLayout.removeAllViews()
        if (packageCreditsMembershipInfoList.isNotEmpty()) {
            binding.creditsRemainingLayout.visibility = View.VISIBLE
            for (creditsSessionTypeInfo in packageCreditsMembershipInfoList) {
                // Inflated with attachToParent false and added by hand at the end of the loop. The
                // parent is passed only so the row's layout params are resolved.
                val bindingData = CreaditsRemainingDynamicLayoutBinding.inflate(
                    inflater,
                    binding.creditsRemainingLayout,
                    false
                )

                // Three cases: exactly 0 remaining is red "0/total remaining"; 1000 or more shows
                // the unlimited label in green without counts; anything else, negatives included,
                // is green "remaining/total". Only the leading count part is bold and coloured,
                // and the session type name after the bullet stays plain.
                if (creditsSessionTypeInfo.creditRemaining == 0) {
                    val creditsText = "${creditsSessionTypeInfo.creditRemaining}" +
                            "/${creditsSessionTypeInfo.totalCredits}" + " " +
                            "${resources.getString(R.string.LabelCreditsRemaining)}"
                    val status = creditsText +
                            " " + "\u2022" + "  " + "${creditsSessionTypeInfo.sessionTypeName}"

                    val spannableString = SpannableString(status)
                    val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    val colorSpan =
                        ForegroundColorSpan(getColorCompat(this, R.color.red))

                    spannableString.setSpan(
                        CustomTypefaceSpan("", typeface),
                        0,
                        creditsText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        colorSpan, 0, creditsText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindingData.creditsRemaining.text = spannableString
                } else if (creditsSessionTypeInfo.creditRemaining >= 1000) {
                    // This case shows no numbers. Its styled prefix is the unlimited label plus
                    // the credits label, and its length is recomputed from the same two resource
                    // strings.
                    val status =
                        "${resources.getString(R.string.labelUnlimited)}" +
                                " " + "${resources.getString(R.string.LabelCredits)}" +
                                " " + "\u2022" + "  " + "${creditsSessionTypeInfo.sessionTypeName}"
                    val spannableString = SpannableString(status)
                    val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    val colorSpan =
                        ForegroundColorSpan(getColorCompat(this, R.color.green))

                    // The end offset must match the prefix built above. Changing the status text
                    // without changing this length would misplace the span.
                    spannableString.setSpan(
                        CustomTypefaceSpan("", typeface),
                        0,
                        (resources.getString(R.string.labelUnlimited) + " " + resources.getString(
                            R.string.LabelCredits
                        )).length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        colorSpan,
                        0,
                        (resources.getString(R.string.labelUnlimited) + " " + resources.getString(
                            R.string.LabelCredits
                        )).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindingData.creditsRemaining.text = spannableString
                } else {
                    // Example: 3 of 10 credits gives creditsText "3/10 " plus the remaining label.
                    // Bold green covers exactly that, and "  •  " plus the session type name
                    // follows unstyled.
                    val creditsText = "${creditsSessionTypeInfo.creditRemaining}" +
                            "/${creditsSessionTypeInfo.totalCredits}" + " " +
                            "${resources.getString(R.string.LabelCreditsRemaining)}"
                    val status = creditsText +
                            " " + "\u2022" + "  " + "${creditsSessionTypeInfo.sessionTypeName}"

                    val spannableString = SpannableString(status)
                    val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    val colorSpan =
                        ForegroundColorSpan(getColorCompat(this, R.color.green))

                    spannableString.setSpan(
                        CustomTypefaceSpan("", typeface),
                        0,
                        creditsText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        colorSpan, 0, creditsText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    bindingData.creditsRemaining.text = spannableString
                }

                // dynamicMainLayout is the row's root view. Adding it appends rows in the order of
                // the session type list.
                binding.creditsRemainingLayout.addView(bindingData.dynamicMainLayout)
            }
        } else {
            binding.creditsRemainingLayout.visibility = View.GONE
        }

    }
       /**
        * Builds this + text and styles only the receiver part bold and coloured. Example: "On
        * Hold" + " • Main" styles offsets 0..7 and leaves the suffix in the view's text colour.
        */
       private fun String.customSpannedString(text: String, color: Int): SpannableString {
        // Being a member extension, it can use the Activity's assets, so it only works inside this
        // class.
        val spannableString = SpannableString(this + text)
        val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

        // The semibold font is loaded from assets on each call. The file name must match an asset
        // in the app.
        spannableString.setSpan(
            CustomTypefaceSpan("", typeface),
            0, this.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(color),
            0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * The usage adapter starts empty and is filled by updateUIWithSharedCreditsData through
     * updateList.
     */
    private fun setupRecyclerView() {
        binding.sharedCreditsRecyclerView.layoutManager = LinearLayoutManager(this)
        sharedCreditsAdapter = SharedCreditsAdapter(this, arrayListOf())
        binding.sharedCreditsRecyclerView.adapter = sharedCreditsAdapter
    }

    /**
     * The member adapter gets the Activity, its fragment manager and the ViewModel. The details
     * observer replaces its list whenever data arrives.
     */
    private fun setupUsersRecyclerView() {
        binding.sharedCreditUsersRecycleView.layoutManager = LinearLayoutManager(this)
        // The fourth argument passes this Activity as the adapter's listener, and viewModel must
        // already be initialized here.
        sharedCreditUsersAdapter = SharedCreditUsersAdapter(this, this.supportFragmentManager, arrayListOf(), this,viewModel)

        binding.sharedCreditUsersRecycleView.adapter = sharedCreditUsersAdapter

        // onDeleteUser only drops the row from the adapter's list. The server request for a
        // removal goes through onItemRemove instead.
        sharedCreditUsersAdapter.setOnUserActionListener(object : SharedCreditUsersAdapter.OnUserActionListener {
            override fun onDeleteUser(user: SharedCreditsUser, position: Int) {
                LogEx.d("SharedCreditsUsageActivity", "Delete user: ${user.fullName ?: user.name ?: "Unknown"} at position: $position")
                sharedCreditUsersAdapter.removeUser(position)
            }
        })
    }

    /**
     * The toolbar's home arrow takes the same path as back, so the caller always gets the result
     * Intent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Always returns RESULT_OK with isDeleteSharedPackage, so the caller can refresh only when a
     * member was removed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        // The key must match what the caller reads. The same key is used in
        // renderRemoveSharedCreditUser.
        intent.putExtra("isDeleteSharedPackage", isDeleteSharedPackage)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        finish()
    }

    /**
     * Observers are bound to this Activity's lifecycle. They receive values once it is started and
     * stop at destroy, so no manual unregistering is needed.
     */
    private fun setupViewModel() {
        // Going through MyViewModelFactory with the application keeps the same ViewModel across
        // configuration changes of this Activity.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SharedCreditsUsageViewModel::class.java)
        viewModel.sharedCreditsDetailsLiveData.observe(this, renderSharedCreditsDetail)
        viewModel.removeSharedCreditsUser.observe(this,renderRemoveSharedCreditUser)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Used for the first load and again after each confirmed removal while members remain.
     */
    private fun setUpCall() {
        viewModel.getSharedCreditsDetails(siteID, packageSubscriptionID)
    }

    /**
     * While loading, the progress bar shows and the window ignores touches. The flag is cleared
     * when loading reports false, so a request that never reports false leaves the screen
     * untouchable.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("MyPackageDetailActivity", "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves the
            // other window flags unchanged.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Maps the error type to a full-screen state or a snackbar. LogicalError and LogOut both go to
     * logicalErrorAndLogOut, which differ only in their button.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { networkResponseErrorInfo ->
        LogEx.d("MyPackageDetailActivity", "error $networkResponseErrorInfo")
        // errorType is used as an index into the enum's values. A value outside its range throws
        // ArrayIndexOutOfBoundsException instead of reaching the else branch.
        when (NetworkResponseErrorType.values()[networkResponseErrorInfo.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                // For the UpdateAutoRenew and CancelMembership API types, the error is shown as a
                // snackbar so the current content stays. Every other API type replaces the content
                // with the error layout.
                if (networkResponseErrorInfo.apiType != ApiType.UpdateAutoRenew.ordinal && 
                    networkResponseErrorInfo.apiType != ApiType.CancelMembership.ordinal) {
                    showNoInternetView()
                } else {
                    MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noInternetLongText))
                }
            }
            NetworkResponseErrorType.NoData -> {
                if (networkResponseErrorInfo.apiType != ApiType.UpdateAutoRenew.ordinal && 
                    networkResponseErrorInfo.apiType != ApiType.CancelMembership.ordinal) {
                    showNoDataView()
                } else {
                    MethodHelper.snackBarShortMessage(binding.root, networkResponseErrorInfo.errorDescription)
                }
            }
            // The true flag keeps a try-again button. The false flag in the LogOut case turns the
            // button into a log-out action.
            NetworkResponseErrorType.LogicalError -> {
                logicalErrorAndLogOut(true, networkResponseErrorInfo.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, networkResponseErrorInfo.errorDescription)
            }
            else -> {}
        }
    }


    /**
     * Hides the scrollable content and shows the no-connection image, title, description and a
     * try-again button styled in the secondary colour.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shows "record not found" with no description or button. Nothing here turns them back on, so
     * a later showNoInternetView keeps them hidden.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_noclassicon)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }


    /**
     * Shared full-screen error for server logic errors and expired sessions. msg becomes the
     * title, and in the log-out case an empty msg falls back to the session-expired text.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Layout params are set in pixels, so the logo is 300 by 300 px whatever the screen
        // density.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)

        if (logicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            // ifEmpty applies only when msg has length zero. A blank message of spaces is shown as
            // is.
            val errorMessage = msg.ifEmpty { resources.getString(R.string.errorSessionExpired) }
            noInternetNoDataLayoutBinding.noInternetTitle.text = errorMessage
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            
            // The click checks the button text before logging out, so it acts only while the
            // button still reads the log-out label.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }
        private fun setSecondaryColorForShareElements() {
        
    }

    /**
     * Applies a details response: the member section, the share button, and the usage summary and
     * history. Each section is hidden first or in its else branch, so a new response fully
     * replaces the previous state.
     */
    private fun updateUIWithSharedCreditsData(sharedCreditsDetails: SharedCreditsDetailsResponse) {
        // Both sections start hidden and are re-shown below only when the response and share limit
        // call for it.
        binding.sharedPackageSection.visibility = View.GONE
        binding.sharePackageLayout.visibility = View.GONE
        // Rounded outline of 3 with a 1f stroke. The fill is grey40 at alpha 25 of 255, about 10
        // percent opaque.
        binding.sharedCreditUsersLinearLayout.setRectangleOutlinedDrawable(
            3,
            getColorCompat(this, R.color.borderColor),
            ColorUtils.setAlphaComponent(getColorCompat(this, R.color.grey40), 25),
            1f
        )

        // Member count used for the share-limit check. It stays 0 when the response has no
        // members.
        var sharedCreditUserList = 0
        if (sharedCreditsDetails.sharedCreditsUsers.isNotEmpty()) {
            sharedCreditUserList = sharedCreditsDetails.sharedCreditsUsers.size
            deletedUserCountList = sharedCreditsDetails.sharedCreditsUsers.size
            // A single member sets the count to 0, so removing that member finishes the screen.
            // Example: 1 member gives 0 and removal closes the screen, 3 members give 3 and
            // removal reloads the details.
            deletedUserCountList =
                if (sharedCreditsDetails.sharedCreditsUsers.size == 1) 0 else sharedCreditsDetails.sharedCreditsUsers.size
            binding.sharedPackageSection.visibility = View.VISIBLE
            selfSharedCreditUsages()
            sharedCreditUsersAdapter.updateList(ArrayList(sharedCreditsDetails.sharedCreditsUsers))
            LogEx.d(TAG, "Updated shared credits users list with ${sharedCreditsDetails.sharedCreditsUsers.size} users")
        } else {
            LogEx.d(TAG, "No shared credits users found in API response")
            binding.selfCreditUsages.visibility = View.GONE
            binding.shareCreditViewLine1.visibility = View.GONE
        }

        // The add-member button hides only when the member count equals sharedCreditLimit exactly.
        // Example: limit 2 with 2 members hides it, and 1 member shows it. Without package details
        // it is always shown.
        if (packageDetailInfo != null && sharedCreditUserList == packageDetailInfo!!.sharedCreditLimit) {
            binding.sharePackageLayout.visibility = View.GONE
        } else {
            binding.sharePackageLayout.visibility = View.VISIBLE
        }

        // Any usage record shows the summary, the history list and the divider. The count label is
        // built from the list size, so 4 records read "4 usages".
        if (sharedCreditsDetails.sharedCredits.isNotEmpty()) {
            binding.usageSummarySection.visibility = View.VISIBLE
            binding.usageHistorySection.visibility = View.VISIBLE
            binding.shareCreditViewLine.visibility = View.VISIBLE
            // The " usages" suffix is a fixed English string and does not change with the count or
            // locale.
            binding.tvUsageCount.text =
                sharedCreditsDetails.sharedCredits.size.toString() + " usages"
            sharedCreditsAdapter.updateList(ArrayList(sharedCreditsDetails.sharedCredits))
            
            LogEx.d(TAG, "Updated shared credits usage list with ${sharedCreditsDetails.sharedCredits.size} records")
        } else {
            binding.usageSummarySection.visibility = View.GONE
            binding.usageHistorySection.visibility = View.GONE
            binding.shareCreditViewLine.visibility = View.GONE
            LogEx.d(TAG, "No shared credits usage found in API response")
        }
        
        LogEx.d(TAG, "Updated UI with ${sharedCreditsDetails.sharedCreditsUsers?.size ?: 0} users and ${sharedCreditsDetails.sharedCredits?.size ?: 0} usage records")
    }
    /**
     * Shows the signed-in user's own row from stored preferences, with name parts capitalized with
     * Locale.ROOT. Example: "jo" and "lee" become "Jo Lee", and two missing names leave a single
     * space.
     */
    private fun selfSharedCreditUsages() {
        binding.selfCreditUsages.visibility = View.VISIBLE
        binding.shareCreditViewLine1.visibility = View.GONE

        // Reads from the application context's default preferences, so the name and image shown
        // are whatever was stored there last.
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        val firstName = preferences.getString("firstName", null) ?: ""
        val lastName = preferences.getString("lastName", null) ?: ""
        // take(1) and drop(1) are safe on empty strings, so a missing first or last name becomes
        // "" instead of throwing.
        val fName = firstName.take(1).uppercase(Locale.ROOT) + firstName.drop(1)
        val lName = lastName.take(1).uppercase(Locale.ROOT) + lastName.drop(1)
        val profileImage = preferences.getString("profileImage", null) ?: ""
        val name ="$fName $lName"
        binding.tvSelfUserName.text =name
        // A stored image URL loads with no_img as placeholder and error image. An empty value
        // loads no_img directly.
        if (profileImage.isNotEmpty()) {
            Glide.with(this)
                .load(profileImage)
                .placeholder(R.drawable.no_img)
                .error(R.drawable.no_img)
                .into(binding.profileSelfImageView)
        } else {
            Glide.with(this)
                .load(R.drawable.no_img)
                .placeholder(R.drawable.no_img)
                .into(binding.profileSelfImageView)
        }
    }
    /**
     * Forwards each non-null details response to updateUIWithSharedCreditsData. A null value is
     * logged and ignored.
     */
    private val renderSharedCreditsDetail = Observer<SharedCreditsDetailsResponse> { sharedCredits ->
        LogEx.d("SharedCreditsUsageActivity", "Received shared credits details: $sharedCredits")
        sharedCredits?.let { updateUIWithSharedCreditsData(it) }
    }

    /**
     * Called by the member adapter with the current list. position must be a valid index into
     * userList, and that user's clientID is sent with the subscription and site ids.
     */
    override fun onItemRemove(position: Int, userList: ArrayList<SharedCreditsUser>) {
        viewModel.removeSharedCreditsUser(packageSubscriptionID,userList[position].clientID,siteID)
    }
    /**
     * A non-null value means the removal succeeded. It marks isDeleteSharedPackage, then either
     * reloads the details or, when deletedUserCountList is 0, returns the result and finishes.
     */
    private val renderRemoveSharedCreditUser = Observer<String?> { userList ->
        LogEx.d("SharedCreditsUsageActivity", "Remove user: $userList")
        userList?.let {
            LogEx.d("SharedCreditsUsageActivity", "Remove user:$userList")
            isDeleteSharedPackage = true
            // deletedUserCountList comes from the last details response, so this decision uses the
            // member count from before the removal.
            if (deletedUserCountList > 0) {
                setUpCall()
            } else {
                val intent = Intent().apply {
                    putExtra("isDeleteSharedPackage", isDeleteSharedPackage)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Opens the share dialog for the picked user with the subscription id and package name. It
     * does nothing when no package details came with the Intent.
     */
    override fun onItemSelected(item: UserInfoList) {
        LogEx.d(TAG,item.toString())
        packageDetailInfo?.let {
            SharePackageBottomSheetDialogFragment.newInstance(packageSubscriptionID,
                it.packageName,item).show(supportFragmentManager,"SharePackageDialog")
        }
    }
}
