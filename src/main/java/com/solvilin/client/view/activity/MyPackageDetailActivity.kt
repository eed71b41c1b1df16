/*
 * Shows the details of one package the signed-in client holds, and lets the client change
 * auto-renew, cancel a membership, and share the package or see how its shared credits are used.
 * onCreate reads the IDs from the intent and registers the PackageDetailViewModel observers. It
 * then either loads the detail through setUpCall, or, when a pending share invitation is stored in
 * preferences, first shows an accept sheet; accepting it loads the shared package instead. Each
 * loaded detail goes to renderPackageDetail, which sets the sharing controls and hands off to
 * populateData to fill the session-package or membership layout, the credit rows, the auto-renew
 * switch and the access block. Loading state, errors, auto-renew results and cancellation results
 * arrive through separate LiveData observers, which switch between the content, a snackbar and the
 * shared no-internet/no-data/error layout.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.databinding.ActivityMypackagedetailScreenBinding
import com.solvilin.client.databinding.CreaditsRemainingDynamicLayoutBinding
import com.solvilin.client.databinding.CreditRemainingUpcomingBillingDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.PackageStatusType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.AcceptSharePkgRequestListener
import com.solvilin.client.view.callbacks.OnItemSelectedListener
import com.solvilin.client.view.fragment.AcceptSharePkgRequestBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.AddMemberBottomSheetDialogFragment
import com.solvilin.client.view.fragment.SharePackageBottomSheetDialogFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel

/**
 * Implements OnItemSelectedListener so onItemSelected can open the share sheet for a chosen user,
 * and AcceptSharePkgRequestListener so the accept sheet can report acceptance through
 * acceptButtonClick. Every request this screen makes takes its package and site IDs from the
 * fields below.
 */
@SuppressLint("SetTextI18n")
class MyPackageDetailActivity : AppCompatActivity(), OnItemSelectedListener, AcceptSharePkgRequestListener {

    /**
     * Inflated at the start of onCreate. Every view lookup in this class goes through it, so no
     * method that touches views may run before that inflate.
     */
    private lateinit var binding: ActivityMypackagedetailScreenBinding
    /**
     * Bound to the same root view as binding, so the error layout's views live inside this
     * screen's layout. Toggling noInternetAndNoDataErrorLayout against nestedScrollView and
     * btnLayout switches between the content state and the error state.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Holds the last non-null detail passed to renderPackageDetail. It stays null until the first
     * load succeeds, so before then onItemSelected does nothing. It is passed as an extra to the
     * billing allocation and shared credits screens.
     */
    private var packageDetailInfo: PackageDetailedInfo? = null
    /**
     * Assigned in setupViewModel, which onCreate runs before any request, before the share-accept
     * path and before the click listeners are set.
     */
    internal lateinit var viewModel: PackageDetailViewModel
    /**
     * Stays empty when the intent has no such extra. Used for the detail load in setUpCall, for
     * auto-renew and cancel requests and for the add-member sheet, and forwarded to the billing
     * and shared credits screens.
     */
    internal var packageSubscriptionID = ""
    internal var siteID = ""
    /**
     * Used for the view-locations screen and for auto-renew and cancel requests. It is not part of
     * the detail request in setUpCall.
     */
    private var packageID = ""
    /**
     * The switch value most recently chosen by touch. The switch listener sets it before calling
     * the API or opening the confirm dialog, and the dialog's Cancel button reads it to decide how
     * to restore the switch.
     */
    private var autoRenewStatus = false
    /**
     * When true, populateData hides the action buttons, the auto-renew block and View All after
     * every render, so this screen is read-only for that launch.
     */
    private var acceptShareCredit = false
    /**
     * Filled in onCreate from the stored invitation map. acceptButtonClick's success observer
     * reads it, because the acceptance response itself is not used.
     */
    private var sharedPackageInfo = HashMap<String, String>()

    companion object {
        const val TAG = "MyPackageDetailActivity"
        // Only whether the switch's tag is null matters to the switch listener; the listener never
        // compares the tag to this text.
        const val IGNORE_TEXT = "ignore"
    }

    /**
     * Must be registered while the activity is being constructed, before it reaches STARTED, which
     * is why it is a property initializer. It is launched only for SharedCreditsUsageActivity, and
     * the detail is reloaded only when that screen returns RESULT_OK with isDeleteSharedPackage
     * set to true.
     */
    private val myPackageDetailActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                if (result.resultCode == Activity.RESULT_OK) {

                    val value: Intent? = result.data
                    // A cancelled result, missing data or a false flag leaves the current detail
                    // on screen. Any exception thrown here is caught and printed, so it does not
                    // reach the result dispatcher.
                    if (value?.getBooleanExtra("isDeleteSharedPackage", false) == true) {
                        setUpCall()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * The order of steps matters. The binding must exist before any view work, setupIntent must
     * fill the IDs before a request, and setupViewModel must assign viewModel before setUpCall or
     * the accept sheet's callback can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMypackagedetailScreenBinding.inflate(layoutInflater)
        // Binding the error layout to binding.root finds its views inside the already inflated
        // screen instead of inflating a second copy.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        statusBarColor(this, window)
        // The appType integer resource is compared with AppType ordinals, so its value must match
        // an ordinal for the intended branch to run.
        val appType = resources.getInteger(R.integer.appType)

        if (appType == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(
                getColor(R.color.bgColor2)
            )

        } else {
            binding.toolbar.setBackgroundColor(
                getColor(R.color.bgColor1)
            )

        }
        // The title is cleared before the toolbar becomes the action bar, so no default title text
        // is shown.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupIntent()
        setupViewModel()
        setupUI()
        // The stored invitation is a JSON object of string keys and values. A missing preference
        // becomes an empty string and skips parsing, which leaves the map empty.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        var acceptSharePkgInfo = HashMap<String, String>()

        val infoString = prefs.getString("acceptSharePkgHashMap", null) ?: ""
        if (infoString.isNotEmpty()) {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            // Gson builds a HashMap<String, String> from the stored JSON using the TypeToken.
            // Parsing throws if the stored text is not valid JSON for that type.
            acceptSharePkgInfo = Gson().fromJson(infoString, type)

        }

        // A non-empty invitation takes priority over the intent IDs. setUpCall is skipped, so
        // nothing loads until the sheet reports acceptance. If the user never accepts, the
        // preference remains and the sheet appears again on the next onCreate.
        if (acceptSharePkgInfo.isNotEmpty()) {
            // Opened from a share link: the member accepts the package in the sheet first, and
            // the accepted package is then shown by showSharedPackage.
            sharedPackageInfo = acceptSharePkgInfo
            val sheet = AcceptSharePkgRequestBottomSheetsDialogFragment.newInstance(acceptSharePkgInfo, this)
            sheet.show(supportFragmentManager, AcceptSharePkgRequestBottomSheetsDialogFragment.TAG)
        } else {
            // No pending invitation, so the package named by the intent extras is loaded.
            setUpCall()
        }
        // Runs last, after the views exist and viewModel is assigned. The switch and button
        // listeners reference both.
        setClickEvents()
    }

    /**
     * Called by the accept sheet with the owner's IDs and the shared subscription. Observers are
     * attached before acceptSharedCredits is called, so a response posted by that request is
     * delivered to them. The ViewModelProvider is scoped to this activity, so repeated calls get
     * the same SharedCreditsUsageViewModel.
     */
    override fun acceptButtonClick(packageOwnerID: String, packageOwnerSiteID: String, sharedPackageSubscriptionID: String) {
        val sharedCreditsViewModel = ViewModelProvider(this, MyViewModelFactory(application))[SharedCreditsUsageViewModel::class.java]
        // The accepted result's value is not read. The invitation map saved in onCreate supplies
        // the message text and IDs for showSharedPackage.
        sharedCreditsViewModel.onAcceptSharedCreditsLiveData.observe(this) { showSharedPackage(sharedPackageInfo) }
        sharedCreditsViewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it.errorDescription) }
        sharedCreditsViewModel.acceptSharedCredits(packageOwnerID, packageOwnerSiteID, sharedPackageSubscriptionID)
    }

    /**
     * Runs after a successful acceptance. It shows a green confirmation popup, deletes the stored
     * invitation, hides the content and error layouts, and requests the shared package's detail.
     * That detail then renders through renderPackageDetail like any other load.
     */
    private fun showSharedPackage(acceptSharePkgInfo: HashMap<String, String>) {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // A missing key becomes an empty string, so the request below is still sent, with empty
        // IDs.
        val siteId = acceptSharePkgInfo.get("invitedSite") ?: ""
        val packageId = acceptSharePkgInfo.get("sharedPackageID") ?: ""
        val invitedUser = acceptSharePkgInfo.get("invitedUser") ?: ""
        // With an empty invitedUser the message starts with a space.
        var description =
            invitedUser + " package was successfully shared with you."

        MethodHelper.challengeSnackBarPopup(
            binding.cl1,
            layoutInflater,
            this,
            description,
            R.color.green,
            R.color.grey0
        )

        val editor = prefs.edit()
        // Removing the stored invitation stops onCreate from showing the accept sheet again on the
        // next launch. apply() writes in the background.
        editor.remove("acceptSharePkgHashMap")
        editor.apply()
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        // Uses the invitation's sharedPackageID and invitedSite in place of the intent's IDs.
        // packageSubscriptionID and siteID are left unchanged, so later retries, auto-renew and
        // cancel requests still use the intent values.
        viewModel.getPackageDetail(packageId, siteId)
    }

    /**
     * Each extra is copied only when present; a missing string keeps its empty default.
     * acceptShareCredit is false unless the extra is set.
     */
    private fun setupIntent() {
        intent.getStringExtra("packageSubscriptionID")?.let {
            packageSubscriptionID = it
        }
        intent.getStringExtra("packageID")?.let {
            packageID = it
        }
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        acceptShareCredit = intent.getBooleanExtra("acceptShareCredit", false)
    }

    /**
     * Applies colors and drawables that do not depend on the loaded data, and sets the scroll
     * listeners that flip the arrow image. The Block app type gets the block login style on the
     * suspend button, and the other app types get the contained style; both hide locationLayout.
     */
    private fun setupUI() {
        val appType = resources.getInteger(R.integer.appType)
        if (appType == AppType.Block.ordinal) {
            binding.locationLayout.visibility = View.GONE
            setBlockLoginButton(true, this, binding.btnSuspendMembership)
        } else {
            binding.locationLayout.visibility = View.GONE
            setContainedButton(this, binding.btnSuspendMembership)
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // ColorHelper primary and secondary colors must hold valid color strings before this runs.
        binding.pkgPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.btnViewLocations.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Gives btnViewLocations the same outlined rectangle as viewAll below: the border color, a
        // bgColor1 fill, and stroke and corner values passed through as written.
        binding.btnViewLocations.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.borderColor),
            getColorCompat(R.color.bgColor1),
            50f
        )

        binding.viewAll.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.viewAll.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.borderColor),
            getColorCompat(R.color.bgColor1),
            50f
        )
        binding.sharePackageTitle.setTextColor(Color.parseColor(ColorHelper.primaryColor))
        binding.sharePackageImage.imageTintList =
            ColorStateList.valueOf(Color.parseColor(ColorHelper.primaryColor))
        binding.sharedCreditsUsageText.setTextColor(Color.parseColor(ColorHelper.primaryColor))
        // Only the switch's on-state colors are set here. The track colors for each state are set
        // each time showAutoRenew or the switch listener runs.
        binding.autoRenewToggleButton.setSecondaryColorOnSwitch()

        // Runs on every layout pass for as long as the view tree lives. It sets the down arrow
        // whenever more content lies below, and never sets the up arrow; that is left to the
        // scroll listener.
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }

        // Uses the last child of the NestedScrollView as the content. It shows the up arrow only
        // when scrolling downward reaches the bottom, and the down arrow for every other scroll
        // event.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            val view = binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1)
            if (view != null) {
                // diff is the largest possible scrollY. For example, content 2000 px tall inside a
                // 1200 px viewport gives diff 800, so scrolling down to scrollY 800 counts as the
                // bottom.
                val diff = view.measuredHeight - binding.nestedScrollView.measuredHeight
                // Because scrollY > oldScrollY is required, an upward scroll that is still at or
                // past diff falls to the else branch and shows the down arrow.
                if (scrollY >= diff && scrollY > oldScrollY) {
                    LogEx.d(TAG, "onScrollChange BOTTOm")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)

                } else {
                    LogEx.d(TAG, "onScrollChange TOP")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }

        })
    }

    /**
     * Sets all click handlers once per onCreate. setOnSingleClickListener is used throughout so a
     * quick double tap does not start two screens or two requests.
     */
    private fun setClickEvents() {
        // Only packageID is forwarded, so the locations screen is scoped to the package, not to
        // the subscription.
        binding.btnViewLocations.setOnSingleClickListener {
            val intent = Intent(this, ViewLocationsActivity::class.java)
            intent.putExtra("packageID", packageID)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // Forwards the last rendered packageDetailInfo together with the three IDs. Before the
        // first successful load, packageDetailInfo is still null.
        binding.viewAll.setOnSingleClickListener {
            val intent = Intent(this, BillingAllocationActivity::class.java)
            intent.putExtra("packageDetailInfo", packageDetailInfo)
            intent.putExtra("packageSubscriptionID", packageSubscriptionID)
            intent.putExtra("packageID", packageID)
            intent.putExtra("siteID", siteID)

            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

        }

        // Retry repeats the same detail request as the first load, using the intent IDs.
        // logicalErrorAndLogOut's logout branch replaces this listener.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            setUpCall()
        }

        // The activity passes itself and the subscription ID to the add-member sheet. Its own
        // onItemSelected then opens the share sheet for the user the member picked.
        binding.sharePackageLayout.setOnSingleClickListener {
            val addInstructorFragment =
                AddMemberBottomSheetDialogFragment.newInstance(this, packageSubscriptionID)
            addInstructorFragment.show(supportFragmentManager, addInstructorFragment.tag)
        }

        // Launched through myPackageDetailActivity instead of startActivity so its result can
        // trigger a reload when a shared package was deleted.
        binding.sharedCreditsUsageLayout.setOnSingleClickListener {
            val intent = Intent(this, SharedCreditsUsageActivity::class.java)
            intent.putExtra("packageDetailInfo", packageDetailInfo)
            intent.putExtra("packageSubscriptionID", packageSubscriptionID)
            intent.putExtra("packageID", packageID)
            intent.putExtra("siteID", siteID)
            myPackageDetailActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // The listener also fires when showAutoRenew sets isChecked in code. Acting only when
        // view.isPressed limits the API call and the dialog to changes the user makes by touch, so
        // rendering the detail never triggers an update; a tagged change only clears the tag.
        binding.autoRenewToggleButton.setOnCheckedChangeListener { view, isChecked ->
            if (view.isPressed || view.tag != null) {
                // A tag marks a state change made by the cancel button, which must not call the API
                if (view.tag != null) {
                    view.tag = null
                    return@setOnCheckedChangeListener
                }
                // Turning the switch on calls the API at once, with no confirmation, and shows the
                // auto-renew message straight away.
                if (isChecked) {
                    binding.autoRenewToggleButton.switchEnabledTrackColor()
                    autoRenewStatus = true
                    binding.autoRenewMessage.visibility = View.VISIBLE
                    viewModel.getAutoRenew(
                        packageSubscriptionID,
                        packageID,
                        siteID,
                        autoRenewStatus
                    )
                } else {
                    // Turning the switch off only records the new state and opens a confirm
                    // dialog. The API is called only if Confirm is pressed.
                    binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                    autoRenewStatus = false

                    val msg = resources.getString(R.string.labelAutoRenewOffMessage)
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(msg)
                    // Not cancelable, so a back press or an outside tap cannot dismiss the dialog
                    // and leave the switch off without either calling the API or restoring it.
                    builder.setCancelable(false)
                    // Confirm sends the off state stored in autoRenewStatus and then hides the
                    // auto-renew message. The result comes back through renderAutoRenew or, on
                    // failure, onMessageErrorObserver.
                    builder.setPositiveButton(resources.getString(R.string.btnConfirm)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        viewModel.getAutoRenew(
                            packageSubscriptionID,
                            packageID,
                            siteID,
                            autoRenewStatus
                        )
                        binding.autoRenewMessage.visibility = View.GONE
                    }

                    builder.setNegativeButton(resources.getString(R.string.btnCancel)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()

                        // autoRenewStatus was set to false just before this dialog opened, so
                        // Cancel normally takes the else branch and puts the switch back on. Both
                        // branches set IGNORE_TEXT first, so the change they make clears the tag
                        // and does not call the API.
                        if (autoRenewStatus) {
                            binding.autoRenewToggleButton.tag = IGNORE_TEXT
                            binding.autoRenewToggleButton.isChecked = false
                            binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                        } else {
                            binding.autoRenewToggleButton.tag = IGNORE_TEXT
                            binding.autoRenewToggleButton.isChecked = true
                            binding.autoRenewToggleButton.switchEnabledTrackColor()
                        }
                    }
                    builder.show()
                }
            }
        }
    }

    /**
     * Observers are attached with this activity as the lifecycle owner, so they stop receiving
     * updates once it is destroyed. The observer properties are initialized when the activity is
     * constructed, so they already exist when onCreate reaches this point.
     */
    private fun setupViewModel() {
        val viewModelProviderFactory = MyViewModelFactory(application)
        viewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        ).get(PackageDetailViewModel::class.java)

        // Detail loads, auto-renew updates and cancellation each report on a separate LiveData.
        // Errors from all of them share onMessageError and are told apart by apiType in
        // onMessageErrorObserver.
        viewModel.packageDetailedLiveData.observe(this, renderPackageDetail)
        viewModel.autorenewDetailedLiveData.observe(this, renderAutoRenew)
        viewModel.cancelMembershipLiveData.observe(this, renderCancelMembership)
        // Drives the progress bar and the touch lock while any request runs.
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Hides the content and the error layout before the request, so the screen shows only the
     * progress bar until renderPackageDetail or onMessageErrorObserver shows one of them again.
     */
    private fun setUpCall() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        viewModel.getPackageDetail(packageSubscriptionID, siteID)
    }

    /**
     * Replaces the content with the no-connection state and a Try Again button. The retry behavior
     * comes from the listener set in setClickEvents.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE

        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            this.resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            this.resources.getString(R.string.noInternetLongText)

        // The button is restyled on every call because showNoDataView and logicalErrorAndLogOut
        // change the same button.
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text =
            this.resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

    }

    /**
     * Shows record-not-found with no description and no retry button, so the user can only leave
     * the screen.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_noclassicon)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            this.resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shared by logical errors and logout errors, which differ only in the title text and what the
     * button does. The logo's layout params are set to 300 by 300 pixels and stretched with
     * FIT_XY.
     */
    private fun logicalErrorAndLogOut(isLogicalError: Boolean, strMessage: String = "") {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Changing the layout params in place takes effect at the next layout pass, which the
        // visibility changes in this method already trigger.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY

        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        if (isLogicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = strMessage
            noInternetNoDataLayoutBinding.btnTryagain.text =
                this.resources.getString(R.string.btnTryAgain)

        } else {
            // An empty server message falls back to the session-expired text, so the title is
            // never blank on logout.
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                strMessage.ifEmpty { this.resources.getString(R.string.errorSessionExpired) }

            noInternetNoDataLayoutBinding.btnTryagain.text =
                this.resources.getString(R.string.btnLogOut)

            // Replaces the retry listener from setClickEvents. From then on, the button logs out
            // only while its text still equals the logout label.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    /**
     * The toolbar's home button finishes the screen through backPressed, and the item is still
     * passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                backPressed()
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs the default back handling and then backPressed, which finishes the activity with the
     * reverse transition animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        this.finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Null values are ignored, so a cleared LiveData leaves the last detail on screen. A non-null
     * detail is stored for the other screens, the sharing controls are reset and then set from the
     * data, and populateData fills the rest.
     */
    private val renderPackageDetail = Observer<PackageDetailedInfo?> { pkgDetailInfo ->
        if (pkgDetailInfo != null) {
            packageDetailInfo = pkgDetailInfo
            LogEx.d(TAG, "Package Detail Info $pkgDetailInfo")

            binding.nestedScrollView.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.VISIBLE
            // Resets these views to hidden on every render so a reload does not carry over
            // visibility from the previous detail. Later branches turn on only what applies.
            binding.line2.visibility = View.GONE
            binding.btnSuspendMembership.visibility = View.GONE
            binding.sharePackageLayout.visibility = View.GONE
            binding.sharedCreditsUsageLayout.visibility = View.GONE

            val gson = Gson()
            val json = gson.toJson(pkgDetailInfo)
            LogEx.d(TAG, "MyPackagesDetailInfo:- $json")

            // Sharing controls appear only for shared packages. When the stored clientID equals
            // the first owner's clientID, the signed-in client owns the package and may share it;
            // any other client sees neither control.
            if (pkgDetailInfo.sharedPackage) {
                if (!pkgDetailInfo.packageOwner.isNullOrEmpty()) {
                    val owner = pkgDetailInfo.packageOwner.first()
                    // A missing clientID preference becomes an empty string, which matches only an
                    // owner whose clientID is also empty.
                    if (PreferenceHelper.defaultPrefs(OFSApplication.context)
                            .getString("clientID", null).orEmpty() ==
                        owner.clientID
                    ) {
                        binding.sharePackageLayout.visibility = View.VISIBLE
                    } else {
                        binding.btnSuspendMembership.visibility = View.GONE
                        binding.sharePackageLayout.visibility = View.GONE
                    }
                } else {
                    // With no owner list at all, the share entry is shown.
                    binding.sharePackageLayout.visibility = View.VISIBLE
                }

                // Once credits have been shared, the share entry is replaced by the shared-credits
                // usage entry, and the avatar stack is built from each entry's imageUrl in list
                // order.
                if (!pkgDetailInfo.sharedCredits.isNullOrEmpty()) {
                    binding.sharePackageLayout.visibility = View.GONE
                    binding.sharedCreditsUsageLayout.visibility = View.VISIBLE

                    val sharedCreditsProfile = ArrayList<String>()

                    sharedCreditsProfile.clear()
                    pkgDetailInfo.sharedCredits.forEach {
                        sharedCreditsProfile.add(it.imageUrl)
                    }
                    MethodHelper.setInstructorStackImageView(
                        this,
                        binding.stackImageView,
                        sharedCreditsProfile,
                        ""
                    )

                }
            } else {
                binding.sharePackageLayout.visibility = View.GONE
                binding.sharedCreditsUsageLayout.visibility = View.GONE
            }
            // Runs after the sharing controls so populateData's final packageOwner check can still
            // hide the action areas it covers.
            populateData(pkgDetailInfo)
        }
    }

    /**
     * Fills every section from one detail. The packageType decides between the session-package
     * layout and the membership layout; any other type fills neither and keeps only the shared
     * sections below. Its last steps apply acceptShareCredit and the packageOwner overrides, so
     * they win over everything set earlier.
     */
    private fun populateData(pkgDetailInfo: PackageDetailedInfo) {
        binding.pkgName.text = pkgDetailInfo.packageName

        // The joining fee row is shown only for a positive setupFee; zero or a negative value
        // hides it.
        if(pkgDetailInfo.setupFee>0){
            binding.pkgJoiningFeesLayout.visibility = View.VISIBLE
            binding.joiningFeesViewLine.visibility = View.VISIBLE
            // Every price on this screen is formatted with getPriceText, using the site's currency
            // symbol and decimal format from the same detail.
            binding.joiningFeeVal.text = pkgDetailInfo.setupFee.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)
        }else{
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        }

        // packageType and packageStatus are compared with the value field of PackageType and
        // PackageStatusType, not with their ordinals.
        when (pkgDetailInfo.packageType) {
            PackageType.SessionPackage.value -> {
                binding.statusLayout.visibility = View.VISIBLE
                binding.pkgStatus.visibility = View.VISIBLE

                // For session packages, OnHold is the only status that gets a colored label. Every
                // other status shows just the site name in grey.
                when (pkgDetailInfo.packageStatus) {
                    PackageStatusType.OnHold.value -> {
                        val string1 = resources.getString(R.string.labelOnHold)
                        // The bullet and site name stay in the default style; customSpannedString
                        // styles only the on-hold label.
                        val string2 = " \u2022 ${pkgDetailInfo.siteName}"
                        binding.pkgStatus.text = string1.customSpannedString(
                            string2,
                            this.getColorCompat(R.color.orange)
                        )
                    }
                    else -> {
                        binding.pkgStatus.setTextColor(getColorCompat(R.color.grey64))
                        binding.pkgStatus.text = pkgDetailInfo.siteName
                    }
                }
                // A null expirationDate leaves the expiry row as the layout defines it; an empty
                // one hides it. When the value equals the localized unending label, that label is
                // shown without the expires-on prefix. The comparison relies on the server sending
                // exactly that localized text.
                pkgDetailInfo.expirationDate?.let {
                    when {
                        it.isNotEmpty() -> {
                            binding.expiresDateLayout.visibility = View.VISIBLE
                            if (it == resources.getString(R.string.labelUnending)) {
                                binding.expiresDateText.text =
                                    "${resources.getString(R.string.labelUnending)} "

                            } else {
                                binding.expiresDateText.text =
                                    "${resources.getString(R.string.labelExpiresOnMessage)} ${pkgDetailInfo.expirationDate} "
                            }
                        }
                        else -> {
                            binding.expiresDateLayout.visibility = View.GONE
                            binding.expiresDateText.text = ""
                        }
                    }
                }

                // Session packages never show the membership's availability dates, and their
                // billing rows are hidden below.
                binding.availableLayout.visibility = View.GONE

                // Credit rows are built only when the active allocation list is non-empty.
                // createCreditRemainingView reads the first element, so an empty list must not
                // reach it.
                pkgDetailInfo.activeCreditAllocationDetails?.let {
                    if (it.isNotEmpty()) {
                        binding.creditsRemainingLayout.visibility = View.VISIBLE
                        createCreditRemainingView(pkgDetailInfo, binding)
                    } else {
                        binding.creditsRemainingLayout.visibility = View.GONE
                    }
                }
                binding.billingViewLine.visibility = View.GONE
                binding.pkgBillingLayout.visibility = View.GONE
                binding.pkgPrice.visibility = View.VISIBLE
                binding.pkgPrice.text = pkgDetailInfo.amount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)

                binding.scheduleStatusText.visibility = View.GONE
                binding.location.text = pkgDetailInfo.siteName
                binding.btnLayout.visibility = View.VISIBLE
                binding.line2.visibility = View.GONE
                binding.btnSuspendMembership.visibility = View.GONE
            }
            // Membership rendering. Status decides the headline and the cancel button. Owner,
            // expiry, earliest cancel, credit allocations, next billing, billing cycle, upcoming
            // credits and secondary fees are then each filled or hidden from their own field.
            PackageType.Membership.value -> {
                binding.pkgPrice.visibility = View.GONE
                binding.location.text = pkgDetailInfo.siteName
                binding.pkgBillingLayout.visibility = View.VISIBLE
                binding.billingViewLine.visibility = View.VISIBLE
                binding.pkgBillingMainLayout.visibility = View.VISIBLE
                // The on-hold block is hidden first and shown again only by the OnHold branch
                // below.
                binding.onHoldViewLine.visibility = View.GONE
                binding.onHoldLayout.visibility = View.GONE


                when (pkgDetailInfo.packageStatus) {
                    // For an active membership the status is green and the cancel button follows
                    // cancellationEnabled. A non-empty scheduledStatus adds a second line below
                    // the status in semibold: red when a cancellation date exists and orange when
                    // it does not.
                    PackageStatusType.Active.value -> {
                        binding.btnLayout.visibility = View.VISIBLE
                        binding.line2.visibility = View.GONE
                        binding.btnSuspendMembership.visibility = View.GONE

                        binding.pkgStatus.visibility = View.VISIBLE
                        binding.pkgStatus.setTextColor(getColorCompat(R.color.grey64))
                        // A null scheduledStatus, or a null cancellationDate under a non-empty
                        // scheduledStatus, sets no status text, so pkgStatus keeps whatever it
                        // showed before.
                        pkgDetailInfo.scheduledStatus?.let {
                            when {
                                it.isNotEmpty() -> {
                                    pkgDetailInfo.cancellationDate?.let { cancelDate ->
                                        when {
                                            cancelDate.isNotEmpty() -> {
                                                val packageStatus = pkgDetailInfo.packageStatus
                                                val scheduledType =
                                                    "${pkgDetailInfo.scheduledStatus} \n"

                                                val str1 = pkgDetailInfo.siteName
                                                val colorGreen = getColorCompat(R.color.green)
                                                val colorRed = getColorCompat(R.color.red)
                                                val typeface = Typeface.createFromAsset(
                                                    this.assets,
                                                    "fonts/averta_semibold.otf"
                                                )
                                                // The prefix is the status followed by two spaces, a
                                                // bullet and two spaces. If the status is 6
                                                // characters, the prefix is 11 long: the green span
                                                // covers 0 to 6 and the red span covers 11 up to the
                                                // end of the scheduled status plus " \n". The site
                                                // name after it is unstyled.
                                                val prefix = "$packageStatus  \u2022  "
                                                val string1 = "$prefix$scheduledType"
                                                val string2 = "$string1$str1"

                                                val spannableStr = SpannableString(string2)
                                                spannableStr.setSpan(
                                                    CustomTypefaceSpan("", typeface),

                                                    0,
                                                    packageStatus.length,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                                )
                                                spannableStr.setSpan(
                                                    ForegroundColorSpan(colorGreen),
                                                    0,
                                                    packageStatus.length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )

                                                spannableStr.setSpan(
                                                    CustomTypefaceSpan("", typeface),
                                                    prefix.length,
                                                    string1.length,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                                )
                                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from
                                                // spreading to text inserted at the span's edges,
                                                // while the typeface spans use EXCLUSIVE_INCLUSIVE
                                                // and do extend at the end.
                                                spannableStr.setSpan(
                                                    ForegroundColorSpan(colorRed),
                                                    prefix.length,
                                                    string1.length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                                binding.pkgStatus.text = spannableStr
                                            }

                                            else -> {
                                                // Same layout as the branch above, but without a
                                                // cancellation date the scheduled line is orange
                                                // instead of red.
                                                val packageStatus = pkgDetailInfo.packageStatus
                                                val scheduledType =
                                                    "${pkgDetailInfo.scheduledStatus} \n"

                                                val str1 = pkgDetailInfo.siteName
                                                val colorGreen = getColorCompat(R.color.green)
                                                val colorOrange = getColorCompat(R.color.orange)
                                                val typeface = Typeface.createFromAsset(
                                                    this.assets,
                                                    "fonts/averta_semibold.otf"
                                                )
                                                val prefix = "$packageStatus  \u2022  "
                                                val string1 = "$prefix$scheduledType"
                                                val string2 = "$string1$str1"

                                                val spannableStr = SpannableString(string2)
                                                spannableStr.setSpan(
                                                    CustomTypefaceSpan("", typeface),

                                                    0,
                                                    packageStatus.length,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                                )
                                                spannableStr.setSpan(
                                                    ForegroundColorSpan(colorGreen),
                                                    0,
                                                    packageStatus.length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )

                                                spannableStr.setSpan(
                                                    CustomTypefaceSpan("", typeface),
                                                    prefix.length,
                                                    string1.length,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                                )
                                                spannableStr.setSpan(
                                                    ForegroundColorSpan(colorOrange),
                                                    prefix.length,
                                                    string1.length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                                binding.pkgStatus.text = spannableStr
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // With no scheduled change, only the status word is green and
                                    // semibold, followed by the bullet and the site name.
                                    binding.pkgStatus.text =
                                        pkgDetailInfo.packageStatus.customSpannedString(
                                            "  \u2022 ${pkgDetailInfo.siteName}",
                                            this.getColorCompat(R.color.green)
                                        )

                                }
                            }
                        }

                        // A null cancellationEnabled leaves the button hidden as set at the start
                        // of this branch; true shows the divider line and the cancel button.
                        pkgDetailInfo.cancellationEnabled?.let {
                            when {
                                it -> {
                                    binding.btnLayout.visibility = View.VISIBLE
                                    binding.line2.visibility = View.VISIBLE
                                    binding.btnSuspendMembership.visibility = View.VISIBLE
                                }
                                else -> {
                                    binding.btnLayout.visibility = View.VISIBLE
                                    binding.line2.visibility = View.GONE
                                    binding.btnSuspendMembership.visibility = View.GONE
                                }
                            }
                        }
                    }
                    // A suspended membership never offers cancellation and hides the name/price
                    // header. The orange headline includes the suspension end date when one is
                    // given.
                    PackageStatusType.Suspended.value -> {
                        binding.btnLayout.visibility = View.VISIBLE
                        binding.line2.visibility = View.GONE
                        binding.btnSuspendMembership.visibility = View.GONE

                        binding.pkgStatus.visibility = View.VISIBLE
                        binding.statusLayout.visibility = View.VISIBLE

                        binding.pkgNamePriceLayout.visibility = View.GONE
                        binding.scheduleStatusText.visibility = View.GONE

                        // A null suspensionEnd sets no status text. With a non-empty value the
                        // styled part reads status, until-label and date, and only the bullet and
                        // site name stay plain.
                        pkgDetailInfo.suspensionEnd?.let {
                            when {
                                it.isNotEmpty() -> {
                                    val string1 = pkgDetailInfo.packageStatus
                                    val string2 = resources.getString(R.string.labelUntil)
                                    val string3 = "${string1} $string2 $it"
                                    val string4 = "  \u2022 ${pkgDetailInfo.siteName}"
                                    binding.pkgStatus.text = string3.customSpannedString(
                                        string4,
                                        this.getColorCompat( R.color.orange)
                                    )
                                }
                                else -> {
                                    val string1 = resources.getString(R.string.labelSuspended)
                                    val string2 = "  \u2022 ${pkgDetailInfo.siteName}"
                                    binding.pkgStatus.text = string1.customSpannedString(
                                        string2,
                                        this.getColorCompat( R.color.orange)
                                    )

                                    // Only the no-end-date case hides statusAndCreditDate.
                                    binding.statusAndCreditDate.visibility = View.GONE
                                }
                            }
                        }
                    }

                    // On hold replaces the name/price header with the on-hold block, which shows
                    // packageStatusMsg from the server.
                    PackageStatusType.OnHold.value -> {

                        val string1 = resources.getString(R.string.labelOnHold)
                        val string2 = "  \u2022 ${pkgDetailInfo.siteName}"
                        binding.pkgStatus.text = string1.customSpannedString(
                            string2,
                            this.getColorCompat(R.color.orange)
                        )
                        binding.scheduleStatusText.visibility = View.GONE
                        binding.pkgNamePriceLayout.visibility = View.GONE
                        binding.onHoldViewLine.visibility = View.VISIBLE
                        binding.onHoldLayout.visibility = View.VISIBLE
                        binding.onHoldMessage.text = pkgDetailInfo.packageStatusMsg
                    }

                }

                // A non-empty owner list means this member received the package from someone else.
                // The banner uses the secondary color with alpha 25 out of 255 as its fill, and
                // shows the first owner's name, or "Someone" when that name is null.
                pkgDetailInfo.packageOwner?.let {
                    if (pkgDetailInfo.packageOwner.isNotEmpty()) {
                        binding.shareView.visibility = View.VISIBLE
                        binding.shareView.setRectangleContainedDrawable(
                            ColorUtils.setAlphaComponent(
                                Color.parseColor(ColorHelper.secondaryColor),
                                25
                            ),
                            8f
                        )

                        binding.sharedWithYouBy.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        binding.shareIcon.backgroundTintList = ColorStateList.valueOf(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        )

                        binding.sharedWithYouBy.text = " Shared with you by ${
                            pkgDetailInfo.packageOwner.first().name ?: "Someone"
                        }"
                    }
                }


                // Same expiry rules as the session branch, except this text has no trailing space
                // after the date.
                pkgDetailInfo.expirationDate?.let {
                    when {
                        it.isNotEmpty() -> {
                            binding.expiresDateLayout.visibility = View.VISIBLE
                            if (it == resources.getString(R.string.labelUnending)) {
                                binding.expiresDateText.text =
                                    "${resources.getString(R.string.labelUnending)} "
                            } else {
                                binding.expiresDateText.text =
                                    "${resources.getString(R.string.labelExpiresOnMessage)} ${pkgDetailInfo.expirationDate}"
                            }
                        }

                        else -> {
                            binding.expiresDateLayout.visibility = View.GONE
                            binding.expiresDateText.text = ""
                        }
                    }
                }

                // The earliest cancel date is converted from DateFormat2 to DateFormat4 for
                // display; an empty value clears the text and hides the row.
                pkgDetailInfo.earliestCancelDate?.let {
                    when {
                        it.isNotEmpty() -> {
                            binding.earliestCancelLayout.visibility = View.VISIBLE
                            binding.earliestCcancelDateText.text =
                                "${resources.getString(R.string.earliestCancelOn)} ${it.convertDate(
                                    DateFormat.DateFormat2.value,
                                    DateFormat.DateFormat4.value
                                )}"
                        }
                        else -> {
                            binding.earliestCcancelDateText.text = ""
                            binding.earliestCancelLayout.visibility = View.GONE

                        }
                    }
                }

                // Only the first active allocation's validity range is shown. Its dates go through
                // the same DateFormat2 to DateFormat4 conversion, and the same first element
                // supplies the credit rows.
                pkgDetailInfo.activeCreditAllocationDetails?.let {
                    if (it.isNotEmpty()) {
                        binding.availableLayout.visibility = View.VISIBLE
                        binding.creditsRemainingLayout.visibility = View.VISIBLE
                        val startDate = it[0].creditValidityStartDate
                        val endDate = it[0].creditValidityEndDate
                        val returnedStartDate = startDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                        val returnedEndDate = endDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                        binding.availableDateText.text =
                            "Available for $returnedStartDate to $returnedEndDate"

                        createCreditRemainingView(pkgDetailInfo, binding)
                    } else {
                        binding.availableLayout.visibility = View.GONE
                        binding.creditsRemainingLayout.visibility = View.GONE
                    }
                }

                // Only the first next-billing entry is shown. An empty list hides
                // billingAmountAndTime, while a null one leaves it as it was.
                pkgDetailInfo.nextBillingDetails?.let {
                    if (it.isNotEmpty()) {
                        val nextBillingAmount = it[0].billingPrice
                        val nextBillingDate = it[0].billingDate
                        binding.nextBillingAmount.text = nextBillingAmount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)
                        binding.nextBillingStartDate.visibility = View.VISIBLE
                        binding.nextBillingStartDate.text =
                            " on ${nextBillingDate.convertDate(
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat4.value
                            )}"
                    } else {
                        binding.billingAmountAndTime.visibility = View.GONE
                    }
                }

                when {
                    // The cycle sentence is built only when expirationDate is non-null; with a
                    // null date the view is made visible but its text is not set.
                    pkgDetailInfo.billingCycle.isEmpty() -> {
                        binding.billingCycleDataText.visibility = View.GONE
                    }
                    else -> {
                        binding.billingCycleDataText.visibility = View.VISIBLE

                        pkgDetailInfo.expirationDate?.let {
                            val string1 = pkgDetailInfo.amount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)
                            val string2 = "${pkgDetailInfo.billingCycle} "
                            // For an unending package both the "until " word and the date are left
                            // out, so the sentence ends after the cycle and its trailing space.
                            val new = if (it != resources.getString(R.string.labelUnending)) "until " else ""
                            val newString3 = if (it != resources.getString(R.string.labelUnending)) it else ""
                            val string3 = "$string1 every $string2"

                            val str4 = "$string3$new"
                            val string5 = "$str4$newString3"

                            val typeface = Typeface.createFromAsset(
                                this.assets,
                                "fonts/averta_semibold.otf"
                            )
                            // Three semibold spans: the price, the cycle word and, when present,
                            // the date. With a 6-character price and cycle "Month", string3 is the
                            // price, " every " and "Month ", so the second span covers indexes 13
                            // to 19.
                            val spannableStr = SpannableString(string5)
                            spannableStr.setSpan(
                                CustomTypefaceSpan("", typeface),
                                0,
                                string1.length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            // 7 is the length of " every "
                            spannableStr.setSpan(
                                CustomTypefaceSpan("", typeface),
                                string1.length + 7,
                                string3.length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            // Without this check, an unending package would get a zero-length span
                            // at the end of the text.
                            if (it != resources.getString(R.string.labelUnending)) {
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    str4.length,
                                    string5.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            binding.billingCycleDataText.text = spannableStr
                        }
                    }
                }

                // Upcoming credits use the first upcoming allocation's dates and rows. When the
                // list is empty, that section is hidden and View All is shown instead.
                pkgDetailInfo.upcomingCreditAllocationDetails?.let {
                    if (it.isNotEmpty()) {
                        binding.upcomingBillingAvailableLayout.visibility = View.VISIBLE
                        binding.upcomingBillingCreditsRemainingLayout.visibility =
                            View.VISIBLE


                        val availableStartDate = it[0].creditValidityStartDate
                        val availableEndDate = it[0].creditValidityEndDate
                        val returnedStartDate = availableStartDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                        val returnedEndDate = availableEndDate.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )

                        // Both dates are semibold and grey80. The first span runs from the end of
                        // the fixed 14-character lead-in to the end of the start date; the second
                        // starts after " to " and runs to the end.
                        val string1 = "Available for "
                        val str1 = "$string1$returnedStartDate"
                        val str2 = " to "
                        val str3 = "$str1$str2"
                        val string2 = "$str3$returnedEndDate"

                        val typeface = Typeface.createFromAsset(
                            this.assets,
                            "fonts/averta_semibold.otf"
                        )
                        val spannableStr = SpannableString(string2)
                        // 14 is the length of "Available for "
                        spannableStr.setSpan(
                            CustomTypefaceSpan("", typeface),
                            14,
                            str1.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        spannableStr.setSpan(
                            ForegroundColorSpan(getColorCompat(R.color.grey80)),
                            14,
                            str1.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableStr.setSpan(
                            CustomTypefaceSpan("", typeface),
                            str1.length + str2.length,
                            string2.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        spannableStr.setSpan(
                            ForegroundColorSpan(getColorCompat(R.color.grey80)),
                            str1.length + str2.length,
                            string2.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.upcomingBillingAvailableDateText.text = spannableStr
                        createUpcomingCreditRemainingView(pkgDetailInfo, binding)
                    } else {
                        binding.upcomingBillingAvailableLayout.visibility = View.GONE
                        binding.upcomingBillingCreditsRemainingLayout.visibility =
                            View.GONE
                        binding.viewAll.visibility = View.VISIBLE
                    }
                }

                // The recurring fee block appears only for a positive amount. A dueDate of "NA"
                // shows just the price. Any other dueDate is converted from DateFormat2 to
                // DateFormat31 and follows a bullet and the due label.
                pkgDetailInfo.secondaryRecurringFees?.let { recurringFees ->
                    if (recurringFees.amount > 0) {
                        binding.secondaryRecFeeLayout.visibility = View.VISIBLE
                        if (recurringFees.dueDate == "NA") {
                            binding.feesDateTextView.text =
                                recurringFees.amount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)
                        } else {
                            binding.feesDateTextView.text =
                                "${recurringFees.amount.getPriceText(pkgDetailInfo.siteCurrencySymbol, pkgDetailInfo.siteDecimalFormat)} \u2022 ${resources.getString(R.string.labelDue)} ${recurringFees.dueDate.convertDate(
                                    DateFormat.DateFormat2.value,
                                    DateFormat.DateFormat31.value
                                )}"
                        }
                        binding.feesDateTextView.setTextColor(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        )
                        binding.billingText.text =
                            "${resources.getString(R.string.labelBillingEvery)} ${recurringFees.billingCycle}"
                    } else {
                        binding.secondaryRecFeeLayout.visibility = View.GONE
                    }
                }

            }
        }

        // The auto-renew block is shown when auto-renew is on or when the client may change it.
        // showAutoRenew then sets the switch state and whether it can be changed.
        if (pkgDetailInfo.autoRenew || pkgDetailInfo.autoRenewControl) {
            binding.autoRenewLayout.visibility = View.VISIBLE
            binding.autoRenewViewLine.visibility = View.VISIBLE
            showAutoRenew(pkgDetailInfo)
        } else {
            binding.autoRenewLayout.visibility = View.GONE
            binding.autoRenewViewLine.visibility = View.GONE
        }

        when {
            // An empty description hides the whole description block.
            pkgDetailInfo.packageDescription.isNotEmpty() -> {
                binding.descriptionLayout.visibility = View.VISIBLE
                binding.descriptionString.text = pkgDetailInfo.packageDescription
            }
            else -> {
                binding.descriptionLayout.visibility = View.GONE
            }
        }

        // Runs for every package type, after the type-specific sections.
        showAccessBlock(pkgDetailInfo)

        // Set again on every render, which replaces the earlier listener, so the confirmation
        // message always uses the latest package name. Confirming in the dialog sends the cancel
        // request.
        binding.btnSuspendMembership.setOnSingleClickListener {
            val getmessage =
                resources.getString(R.string.labelCancelMembershipAlert1Message1) + " " + pkgDetailInfo.packageName + " " + resources.getString(
                    R.string.labelCancelMembershipAlert1Message2
                )
            customAlertDialog(this, getmessage, 0)
        }

        // Applied after the type branches so it overrides any visibility they set for these views.
        if (acceptShareCredit) {
            binding.btnLayout.visibility = View.GONE
            binding.autoRenewLayout.visibility = View.GONE
            binding.viewAll.visibility = View.GONE
        }

        // A package shared by someone else hides the joining fee, billing, upcoming credits,
        // secondary fees, auto-renew and actions. This check runs last in populateData so nothing
        // set above can show them again.
        if (pkgDetailInfo.packageOwner.isNotEmpty()) {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
            binding.btnLayout.visibility = View.GONE
            binding.autoRenewLayout.visibility = View.GONE
            binding.viewAll.visibility = View.GONE
            binding.billingAmountAndTime.visibility = View.GONE
            binding.secondaryRecFeeLayout.visibility = View.GONE
            binding.upcomingBillingAvailableLayout.visibility = View.GONE
            binding.upcomingBillingCreditsRemainingLayout.visibility = View.GONE
            binding.nextBillingAmount.visibility = View.GONE
            binding.nextBillingStartDate.visibility = View.GONE
            binding.upcomingBillingMainLayout.visibility = View.GONE
            binding.pkgBillingMainLayout.visibility = View.GONE
            binding.billingViewLine.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the upcoming credit rows from the first upcoming allocation, one inflated row per
     * session type. It relies on the caller having checked that the list is non-empty, because it
     * reads element 0.
     */
    private fun createUpcomingCreditRemainingView(
        pkgDetailInfo: PackageDetailedInfo,
        binding: ActivityMypackagedetailScreenBinding
    ) {
        pkgDetailInfo.upcomingCreditAllocationDetails?.let {
            val sessionTypeDetails = it[0].sessionTypeDetails
            val inflater: LayoutInflater = layoutInflater
            binding.upcomingBillingCreditsRemainingLayout.visibility = View.VISIBLE
            // Clearing the container first stops a reload from adding a second copy of every row.
            binding.upcomingBillingCreditsRemainingLayout.removeAllViews()

            when {
                sessionTypeDetails.isNotEmpty() -> {
                    binding.upcomingBillingCreditsRemainingLayout.visibility = View.VISIBLE
                    sessionTypeDetails.forEach {
                        val creditView = CreditRemainingUpcomingBillingDynamicLayoutBinding.inflate(
                            inflater, binding.upcomingBillingCreditsRemainingLayout, false
                        )
                        // Each row reads as used count over total, the credits-remaining label, a
                        // bullet and the session type name. The part before the bullet is
                        // semibold: red when no credits remain and green otherwise. A
                        // creditRemaining of 1000 or more is shown as unlimited credits with no
                        // total.
                        when {
                            // The zero case prints a literal "0", so a row such as 0/10 is red.
                            it.creditRemaining == 0 -> {
                                val string1 = "0"
                                val str1 = "$string1/"
                                val string2 = "$str1${it.totalCredits} "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCreditsRemaining)
                                val str2 = " \u2022  ${it.sessionTypeName}"
                                val string4 = "$string3$str2"

                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string4)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.red)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr

                            }
                            it.creditRemaining >= 1000 -> {
                                val string1 = resources.getString(R.string.labelUnlimited)
                                val string2 = "$string1 "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCredits)
                                val str1 = " \u2022  ${it.sessionTypeName}"
                                val string4 = "$string3$str1"

                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string4)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.green)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr
                            }
                            else -> {
                                // For example, 3 remaining of 10 gives "3/10 " followed by the
                                // remaining label; that whole part is green and semibold, and the
                                // bullet and session type name after it are plain.
                                val string1 = it.creditRemaining.toString()
                                val str1 = "$string1/"
                                val string2 = "$str1${it.totalCredits} "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCreditsRemaining)
                                val string4 = " \u2022  ${it.sessionTypeName}"
                                val string5 = "$string3$string4"

                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string5)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.green)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr
                            }
                        }
                        // Rows are inflated with attachToRoot false and added here, in the order
                        // of sessionTypeDetails.
                        binding.upcomingBillingCreditsRemainingLayout.addView(creditView.dynamicMainLayout)
                    }
                }
                else -> {
                    binding.upcomingBillingCreditsRemainingLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same row building as createUpcomingCreditRemainingView, but for the first active allocation
     * and with the active row layout. Callers must pass a non-empty activeCreditAllocationDetails.
     */
    private fun createCreditRemainingView(
        pkgDetailInfo: PackageDetailedInfo,
        binding: ActivityMypackagedetailScreenBinding
    ) {
        pkgDetailInfo.activeCreditAllocationDetails?.let {
            val sessionTypeDetails = it[0].sessionTypeDetails
            val inflater: LayoutInflater = layoutInflater
            binding.creditsRemainingLayout.visibility = View.VISIBLE
            binding.creditsRemainingLayout.removeAllViews()

            when {
                sessionTypeDetails.isNotEmpty() -> {
                    binding.creditsRemainingLayout.visibility = View.VISIBLE
                    sessionTypeDetails.forEach {
                        val creditView = CreaditsRemainingDynamicLayoutBinding.inflate(
                            inflater, binding.creditsRemainingLayout, false
                        )

                        when {
                            it.creditRemaining == 0 -> {
                                val string1 = "0"
                                val str1 = "$string1/"
                                val string2 = "$str1${it.totalCredits} "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCreditsRemaining)
                                val str2 = " \u2022  ${it.sessionTypeName}"
                                val string4 = "$string3$str2"
                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string4)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),

                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.red)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr

                            }
                            it.creditRemaining >= 1000 -> {
                                val string1 = resources.getString(R.string.labelUnlimited)
                                val string2 = "$string1 "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCredits)
                                val str1 = " \u2022  ${it.sessionTypeName}"
                                val string4 = "$string3$str1"

                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string4)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.green)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr
                            }

                            else -> {
                                val string1 = it.creditRemaining.toString()
                                val str1 = "$string1/"
                                val string2 = "$str1${it.totalCredits} "
                                val string3 =
                                    string2 + resources.getString(R.string.LabelCreditsRemaining)
                                val string4 = " \u2022  ${it.sessionTypeName}"
                                val string5 = "$string3$string4"

                                val typeface = Typeface.createFromAsset(
                                    this.assets,
                                    "fonts/averta_semibold.otf"
                                )
                                val spannableStr = SpannableString(string5)
                                spannableStr.setSpan(
                                    CustomTypefaceSpan("", typeface),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStr.setSpan(
                                    ForegroundColorSpan(getColorCompat(R.color.green)),
                                    0,
                                    string3.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                creditView.creditsRemaining.text = spannableStr
                            }

                        }
                        binding.creditsRemainingLayout.addView(creditView.dynamicMainLayout)
                    }
                }
                else -> {
                    binding.creditsRemainingLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Makes the receiver text semibold and colored, and appends value2 unstyled. For example, a
     * 7-character label plus " • Site" gets both spans over indexes 0 to 7 only.
     */
    private fun String.customSpannedString(value2: String, color: Int): SpannableString {
        val spannedText = this.plus(value2)

        val spannableStr = SpannableString(spannedText)
        spannableStr.setSpan(
            CustomTypefaceSpan(
                "",
                Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
            ), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStr.setSpan(
            ForegroundColorSpan(color),
            0, this.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableStr
    }

    /**
     * Lists the applied credit as a bullet line. Packages other than memberships add the
     * expiration period as a second bullet line when it is non-empty. The view-locations row is
     * shown only for packages with shared locations.
     */
    private fun showAccessBlock(pkgDetailInfo: PackageDetailedInfo) {

        when {
            pkgDetailInfo.creditApplied.isEmpty() -> {
                binding.accessLayout.visibility = View.GONE
            }
            else -> {
                binding.accessLayout.visibility = View.VISIBLE
                // The text is cleared before appending, so a reload does not stack lines on top of
                // the previous render.
                binding.accessString.text = ""
                when (pkgDetailInfo.packageType) {
                    PackageType.Membership.value -> {
                        binding.accessString.append(
                            "\u2022 ${pkgDetailInfo.creditApplied}"
                        )
                    }
                    else -> {

                        binding.accessString.append(
                            "\u2022 ${pkgDetailInfo.creditApplied}"
                        )

                        when {
                            pkgDetailInfo.expirationPeriod.isNotEmpty() -> {
                                binding.accessString.append(
                                    "\n\u2022 ${pkgDetailInfo.expirationPeriod}"
                                )
                            }
                        }
                    }
                }
            }
        }

        when {
            pkgDetailInfo.sharedLocations -> {
                binding.viewLocationLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.viewLocationLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the server's message after an auto-renew update succeeds. The switch is not
     * re-rendered, so it keeps the state the user chose.
     */
    private val renderAutoRenew = Observer<MessageInfo?> { msgDetail ->
        if (msgDetail != null) {
            LogEx.d(TAG, "AutoRenew Info $msgDetail.message")
            MethodHelper.snackBarShortMessage(binding.root, msgDetail.message)
        }
    }

    /**
     * Sets the message text and the switch. Setting isChecked here also runs the switch listener,
     * which ignores these programmatic changes. Clients without autoRenewControl get a disabled
     * switch that only shows the current state.
     */
    private fun showAutoRenew(packageDetailedInfo: PackageDetailedInfo) {
        // A true changeAutoRenewMessage resource replaces the server's autoRenewDescription with a
        // fixed localized message.
        val changeAutoRenewMessage = resources.getBoolean(R.bool.changeAutoRenewMessage)


        when (changeAutoRenewMessage) {
            true -> {
                binding.autoRenewMessage.text =
                    resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
            }
            else -> {
                binding.autoRenewMessage.text = packageDetailedInfo.autoRenewDescription
            }
        }

        when {
            // With control, an off switch hides the message entirely (GONE). Without control, an
            // off switch uses INVISIBLE, which keeps the message's space in the layout.
            packageDetailedInfo.autoRenewControl -> {
                when {
                    packageDetailedInfo.autoRenew -> {
                        binding.autoRenewToggleButton.isChecked = true
                        binding.autoRenewMessage.visibility = View.VISIBLE
                        binding.autoRenewToggleButton.switchEnabledTrackColor()

                    }

                    !packageDetailedInfo.autoRenew -> {
                        binding.autoRenewToggleButton.isChecked = false
                        binding.autoRenewMessage.visibility = View.GONE
                        binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                    }
                }
                binding.autoRenewToggleButton.isEnabled = true
            }
            else -> {
                when {
                    packageDetailedInfo.autoRenew -> {
                        binding.autoRenewToggleButton.isChecked = true
                        binding.autoRenewMessage.visibility = View.VISIBLE
                        binding.autoRenewToggleButton.switchDisabledTrackColor()
                    }
                    !packageDetailedInfo.autoRenew -> {
                        binding.autoRenewToggleButton.isChecked = false
                        binding.autoRenewMessage.visibility = View.INVISIBLE
                        binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                    }
                }
                binding.autoRenewToggleButton.isEnabled = false
            }
        }
    }

    /**
     * Runs after a successful cancel request. It builds the confirmation text from the response's
     * package name and cancellation date and shows it as the type-1 dialog, whose OK button
     * reloads the detail.
     */
    private val renderCancelMembership = Observer<CancelMembershipInfo?> {
        if (it != null) {
            LogEx.d(TAG, "Cancel Membership Info $it.message")
            var getmessage =
                "${resources.getString(R.string.labelCancelMembershipAlert2Message1)} ${it.packageName} ${resources.getString(
                    R.string.labelCancelMembershipAlert2Message2
                )} ${it.cancellationDate} ${resources.getString(R.string.labelCancelMembershipAlert2Message3)}"
            customAlertDialog(this, getmessage, 1)
        }
    }

    /**
     * A dialogType of 0 asks for confirmation, with proceed and go-back buttons and no title;
     * proceeding sends the cancel request. Any other value shows the cancellation title with a
     * single OK button that reloads the detail through setUpCall. The dialog cannot be dismissed
     * by a back press.
     */
    private fun customAlertDialog(activity: Activity, getmessage: String, dialogType: Int) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)

        val title = dialog.findViewById<TextView>(R.id.title)
        val message = dialog.findViewById<TextView>(R.id.message)
        if (dialogType == 1) {
            title.visibility = View.VISIBLE
            title.text =
                resources.getString(R.string.labelMembershipCancelTitle)

        } else {
            title.visibility = View.GONE
        }

        val no = dialog.findViewById<TextView>(R.id.textNo)
        val yes = dialog.findViewById<TextView>(R.id.textYes)
        no.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        yes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        message.text = getmessage
        if (dialogType == 0) {
            yes.text = resources.getString(R.string.labelProceedCancel)
            no.text = resources.getString(R.string.labelGoBack)
            no.visibility = View.VISIBLE
        } else {
            yes.text = resources.getString(R.string.labelOkCheckoutDialog)
            no.visibility = View.GONE
        }

        no.setOnSingleClickListener {
            dialog.dismiss()
        }
        // The dialog is dismissed before the action runs, so the loading state that follows is not
        // covered by it.
        yes.setOnSingleClickListener {
            dialog.dismiss()
            if (dialogType == 0) {
                viewModel.getCancelMembership(packageSubscriptionID, packageID, siteID)
            } else {
                setUpCall()
            }
        }

        // The background is made transparent after show(); the window exists by then, and its null
        // check guards the call.
        dialog.show()
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * While a request runs, FLAG_NOT_TOUCHABLE stops the window from taking touches, so no second
     * request can start. The flag must be cleared on false, or the screen stays unresponsive.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")

        when (it) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

            }
            else -> {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    /**
     * errorType is used as an index into NetworkResponseErrorType.values(), so it must be a valid
     * ordinal. Error types without a branch here are ignored.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")

        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                when (it.apiType) {
                    // Failures of auto-renew or cancel requests only show a snackbar and keep the
                    // loaded detail on screen. Any other API failure replaces the content with the
                    // matching error layout.
                    ApiType.UpdateAutoRenew.ordinal, ApiType.CancelMembership.ordinal -> {
                        MethodHelper.snackBarShortMessage(
                            binding.root,
                            resources.getString(R.string.noInternetLongText)
                        )
                    }
                    else -> {
                        showNoInternetView()
                    }
                }
            }
            // When there is no data for the detail request, the screen shows record-not-found with
            // no retry.
            NetworkResponseErrorType.NoData -> {
                when (it.apiType) {
                    ApiType.UpdateAutoRenew.ordinal, ApiType.CancelMembership.ordinal -> {
                        MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
                    }
                    else -> {
                        showNoDataView()
                    }
                }
            }
            NetworkResponseErrorType.LogicalError -> {
                // Logical errors pass true, so they show the retry button with the error text as
                // the title.
                logicalErrorAndLogOut(true, it.errorDescription)
            }
            // Logout errors show the logout button, using the server message or the
            // session-expired fallback as the title.
            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, it.errorDescription)
            }
            else -> {}
        }
    }

    /**
     * Opens the share sheet for the chosen user with the current subscription ID and package name.
     * Nothing happens until a package detail has loaded, because packageDetailInfo is still null
     * before that.
     */
    override fun onItemSelected(item: UserInfoList) {
        LogEx.d(TAG, "$item")
        packageDetailInfo?.let {
            SharePackageBottomSheetDialogFragment.newInstance(
                packageSubscriptionID,
                it.packageName,
                item
            )
                .show(supportFragmentManager, "SharePackageDialog")
        }
    }


}
