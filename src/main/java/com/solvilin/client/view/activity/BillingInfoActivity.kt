/*
 * Shows the signed-in client's billing screen: stored payment methods, account credit with its
 * recurring-payment option, gift card redemption and any outstanding or failed payments. onCreate
 * binds the layout, wires BillingInfoViewModel's LiveData to the observers held in fields, and
 * then calls loadData, which sets up the static UI and requests the billing information. Each
 * response arrives through an observer. The billing observer renders the cards through setData and
 * its single- or multi-method helpers. The error observer either replaces the screen with an error
 * view or, for the three in-place actions, shows only a snackbar. Add, edit, default and delete
 * actions end by calling loadData again.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityBillingInformationBinding
import com.solvilin.client.databinding.MultipaymentCardRowBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.fragment.MultiPaymentMenuBottomSheetDialogFragment
import com.solvilin.client.view.fragment.MultiPaymentSheetType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.BillingInfoViewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import java.lang.reflect.Type

/**
 * Also serves as the callback for the multi-payment bottom sheet, which reports the chosen default
 * or delete action through setDefaultOrDeletePaymentMethod.
 */
class BillingInfoActivity : AppCompatActivity(), MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityBillingInformationBinding
    private lateinit var billingInfoViewModel: BillingInfoViewModel
    /**
     * Bound to the same root as the main binding, so the error, no-data and log-out views are part
     * of this activity's layout and are shown or hidden by changing their visibility.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Holds the bottom sheet most recently opened from a payment row's menu; each menu tap
     * replaces it with a new instance.
     */
    var multiPaymentMenuBottomSheetDialogFragment:BottomSheetDialogFragment?=null
    /**
     * Size of the last received payment method list. The add-new-method button uses it to refuse a
     * sixth method; for example, a count of 5 shows the error snackbar instead of opening the add
     * screen.
     */
    private var paymentMethodCount = 0
    /**
     * Records the checkbox state the user last sent to the server, so the preference observer can
     * colour the option once the server confirms it.
     */
    private var isRecurringCheckBoxClicked = false

    companion object {
        const val TAG = "BillingInfoActivity"
    }

    /**
     * Lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The main binding must be inflated first, because the error-layout binding on the next
        // line binds to its root.
        binding = ActivityBillingInformationBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // The ViewModel must exist before loadData, since setupCall and the click handlers set up
        // in setupUI use the lateinit billingInfoViewModel.
        setupViewModel()
        loadData()
    }


    /**
     * Also called from the activity-result callback and after a default or delete succeeds. Each
     * call therefore re-reads preferences, reapplies the styling and click handlers, and fetches
     * the billing data again.
     */
    private fun loadData() {
        setupUI()
        setupCall()
    }

    /**
     * Perform initial UI customizations
     */
    private fun setupUI() {

        val preferences = PreferenceHelper.defaultPrefs(this)
        // A missing value falls back to -1, so the location row is hidden only when exactly one
        // site is stored.
        val siteCount = preferences["siteCount", -1] ?: -1

        if (siteCount == 1) {
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }

        intent.getStringExtra("giftCardValue")?.let {
            intent.removeExtra("giftCardValue")
            showSuccessDialog(it)
        }

        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.billingInformationTitle)
        setSupportActionBar(binding.toolbar)

        binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.editCard.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        setSecondaryColorContainedButton(
            this,
            noInternetNoDataLayoutBinding.btnTryagain
        )

        // The site details are read from the JSON stored under "siteDetailsResponse", which must
        // have been saved before this screen opens. Only its redeemGiftCard flag is used here, to
        // decide whether the gift card entry is shown.
        val siteDetailsJson: String? =
            preferences.getString("siteDetailsResponse", null)
        val siteName: String? = preferences.getString("siteName", null)
        val siteType: Type = object : TypeToken<SiteDetailsInfo?>() {}.type
        val siteDetails = Gson().fromJson<SiteDetailsInfo>(siteDetailsJson, siteType) as SiteDetailsInfo

        binding.giftCardLayout.setRectangleOutlinedDrawable(
            2,
            getColorCompat(this, R.color.borderColor),
            getColorCompat(this, R.color.bgColor1),
            8f
        )
        if (siteDetails.redeemGiftCard) {
            binding.giftCardLayout.visibility = View.VISIBLE
        } else {
            binding.giftCardLayout.visibility = View.GONE
        }

        binding.locationName.text = siteName
        setClickEvents()
    }

    /**
     * Initialize viewModel and associate observers
     */
    private fun setupViewModel() {
        val myViewModelFactory = MyViewModelFactory(application)
        billingInfoViewModel =
            ViewModelProvider(this, myViewModelFactory)[BillingInfoViewModel::class.java]
        billingInfoViewModel.billingInfoLiveData.observe(this, renderBillingInfoData)
        billingInfoViewModel.accountBalancePreferenceInfoLiveData.observe(
            this,
            renderAccountBalancePreferenceInfoData
        )
        billingInfoViewModel.defaultORDeletePaymentMethodLiveData.observe(
            this,
            renderDefaultOrDeletePaymentMethodInfoData
        )
        billingInfoViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        billingInfoViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Make call to the respective view model method to fetch the billing info details.
     */
    private fun setupCall() {
        billingInfoViewModel.getBillingInformation()
    }

    private fun setClickEvents() {
        // The site ID is captured once per setupUI run; it becomes an empty string when none is
        // stored. A site change reruns loadData, so the handlers are rebuilt with the new ID.
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        val siteID: String = preferences["recentSiteID", null] ?: ""
        binding.change.setOnSingleClickListener {
            // Move to Site Change Activity
            val siteChangeIntent = Intent(this, SiteChangeActivity::class.java)
            // Launched through the result launcher, so returning with RESULT_OK and a SITE_CHANGE
            // request code marks the other screens for reload and refreshes this one.
            billingInfoActivity.launch(siteChangeIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // The edit-card link opens the add flow (AddCard mode with the site ID), not the edit flow
        // used by the multi-method rows.
        binding.editCard.setOnSingleClickListener {
            // Move to Generate Token Activity
            val generateTokenIntent = Intent(this, GenerateTokenActivity::class.java)
            generateTokenIntent.putExtra("siteID", siteID)
            generateTokenIntent.putExtra("addEditCard", PaymentMethod.AddCard.value)
            generateTokenIntent.putExtra("paymentModeType", 0)
            billingInfoActivity.launch(generateTokenIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.addPaymentMethodLayout.setOnSingleClickListener {
            // Move to Generate Token Activity
            val generateTokenIntent = Intent(this, GenerateTokenActivity::class.java)
            generateTokenIntent.putExtra("siteID", siteID)
            generateTokenIntent.putExtra("addEditCard", PaymentMethod.AddCard.value)
            generateTokenIntent.putExtra("paymentModeType", 0)
            billingInfoActivity.launch(generateTokenIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.giftCardLayout.setOnSingleClickListener {
            // Move to Redeem Gift Card Activity
            val redeemGiftCardIntent = Intent(this, RedeemGiftCardActivity::class.java)
            redeemGiftCardIntent.putExtra("giftCardScreenType",  "billingInfo")
            // Started without the result launcher, so finishing that screen does not trigger a
            // reload through billingInfoActivity.
            startActivity(redeemGiftCardIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // If there is any error then the user can tryAgain to call apis
            setupCall()
        }

        // The click fires after the checkbox has toggled, so isChecked already holds the new
        // state. The flag is stored and the matching "true" or "false" string is posted; the
        // preference observer or a NoData error then recolours the option.
        binding.acRecurringCheckBox.setOnClickListener {
            if (binding.acRecurringCheckBox.isChecked) {
                binding.acRecurringCheckBox.isChecked = true
                isRecurringCheckBoxClicked = true
                billingInfoViewModel.postAccountBalancePreference("true")
            } else {
                binding.acRecurringCheckBox.isChecked = false
                isRecurringCheckBoxClicked = false
                billingInfoViewModel.postAccountBalancePreference("false")
            }
        }


        binding.addNewPaymentMethodTextView.setOnSingleClickListener {
            // The limit is checked against paymentMethodCount from the last billing response. For
            // example, with 5 stored methods the red snackbar appears in the error coordinator
            // layout and no screen is opened.
            if (paymentMethodCount >= 5) {
                MethodHelper.snackBarPopupMultiPayment(
                    binding.coordinatorlayoutErrorAddCard, layoutInflater, this,
                    getString(R.string.labelErrorCardMethod), R.color.red

                )
            } else {
                // Move to Generate Token Activity
                val generateTokenIntent = Intent(this, GenerateTokenActivity::class.java)
                generateTokenIntent.putExtra("siteID", siteID)
                generateTokenIntent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                generateTokenIntent.putExtra("paymentModeType", 0)
                billingInfoActivity.launch(generateTokenIntent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }
    }

    /**
     * Show the no internet view when the api fails because of network connectivity.
     */
    private fun showNoInternetView() {
        // Hides the billing content and reuses the shared error layout with the no-connection
        // image and text. The retry button is restyled here, and its listener from setClickEvents
        // calls setupCall again.
        binding.nestedScrollView.visibility = View.GONE
        binding.mainLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(
            this,
            noInternetNoDataLayoutBinding.btnTryagain
        )
        noInternetNoDataLayoutBinding.btnTryagain.text =
            resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Show the no data view when data is not available.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        binding.mainLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // These layout params are in raw pixels. The same 300 by 300 size and FIT_XY scaling are
        // applied in logicalErrorAndLogOut.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        // The no-data view has no retry button, so the user has to leave and reopen the screen or
        // trigger a reload through another path.
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.recordNotFound)
    }

    /**
     * Show the error view for a logical error, or the log out view when the session has expired.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String? = "") {

        // Unlike the other error views, nestedScrollView is not hidden here; only mainLayout is.
        binding.mainLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(
            this,
            noInternetNoDataLayoutBinding.btnTryagain
        )
        if (logicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        } else {
            noInternetNoDataLayoutBinding.noInternetTitle.text = if (msg!!.isEmpty()) {
                resources.getString(R.string.errorSessionExpired)
            } else {
                msg
            }

            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)

            // This replaces the retry listener set in setClickEvents. The text check means the
            // log-out action runs only while the button still carries the log-out label.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                // Log the user out when the button shows the log out action
                if (noInternetNoDataLayoutBinding.btnTryagain.text ==
                    resources.getString(R.string.btnLogOut)
                ) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }


    /**
     * Set up the toolbar back button functionality.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item finishes the activity with the back animation; the call still falls
        // through to the superclass for all items.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Customization of the device back button action
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Performs certain action on device back button press
     */
    fun backPressed() {
        // Finishes with the reverse slide animation, to match the forward animation used when this
        // screen and its child screens are opened.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Handles the results of launched activities and reloads the data when needed
     */
    val billingInfoActivity =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                when (data?.getIntExtra("requestCode", 0)) {
                    IntentsConstants.SITE_CHANGE -> {
                        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                        // Flags the booking, explore and home screens to reload, since their
                        // content depends on the selected site, before this screen reloads for the
                        // new site.
                        preferences["reloadMyBooking"] = true
                        preferences["reloadExplore"] = true
                        preferences["reloadHome"] = true
                        loadData()
                    }
                    IntentsConstants.EDIT_CARD -> loadData()
                }
            }
        }

    /**
     * The error type and API type arrive as ordinals and are mapped back to enum positions.
     * AccountBalancePreference, DeletePaymentMethod and UpdateDefaultPaymentMethod are in-place
     * actions on already shown data. Their failures show a snackbar and keep the billing view,
     * while failures of other calls, such as the billing fetch, replace the screen with an error
     * view. LogOut always shows the session-expired view, whatever the API.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // Indexes entries by the received errorType, so the value must be a valid ordinal of
        // NetworkResponseErrorType; the else branch ignores any enum constant not listed.
        when (NetworkResponseErrorType.entries[it.errorType]) {
            // Network api Calling response error as type wise have to perform the operation
            NetworkResponseErrorType.NoConnection -> {
                if (it.apiType != ApiType.AccountBalancePreference.ordinal && it.apiType != ApiType.DeletePaymentMethod.ordinal && it.apiType != ApiType.UpdateDefaultPaymentMethod.ordinal) {
                    showNoInternetView()
                } else {
                    MethodHelper.snackBarShortMessage(
                        binding.root, resources.getString(R.string.noInternetLongText)
                    )
                }
            }
            NetworkResponseErrorType.NoData -> {
                // A NoData reply to the recurring preference means it was not applied. The
                // checkbox is unticked, the flag is reset and the option is greyed to match.
                if (it.apiType == ApiType.AccountBalancePreference.ordinal) {
                    // NoData
                    MethodHelper.snackBarShortMessage(
                        binding.root, it.errorDescription
                    )
                    binding.acRecurringCheckBox.buttonTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this, R.color.grey40
                        )
                    )
                    binding.acRecurringCheckBox.isChecked = false
                    isRecurringCheckBoxClicked = false
                    setTextColorRes(binding.acRecurringTitle, R.color.grey64)

                } else {
                    if (it.apiType != ApiType.DeletePaymentMethod.ordinal && it.apiType != ApiType.UpdateDefaultPaymentMethod.ordinal) {
                        // NoData
                        showNoDataView()
                    } else {
                        MethodHelper.snackBarShortMessage(
                            binding.root, it.errorDescription
                        )
                    }
                }
            }
            NetworkResponseErrorType.LogicalError -> {
                if (it.apiType != ApiType.AccountBalancePreference.ordinal && it.apiType != ApiType.DeletePaymentMethod.ordinal && it.apiType != ApiType.UpdateDefaultPaymentMethod.ordinal) {
                    // LogicalError
                    logicalErrorAndLogOut(true, it.errorDescription)
                } else {
                    MethodHelper.snackBarShortMessage(
                        binding.root, it.errorDescription
                    )
                }
            }

            NetworkResponseErrorType.LogOut -> {
                // SessionExpired
                logicalErrorAndLogOut(false, it.errorDescription)
            }

            else -> {}
        }
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches, which stops repeat taps
     * from firing more requests; the flag is cleared when loading ends. setData also hides the
     * progress bar on its own.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * A non-null reply to a default or delete action triggers loadData, so the list is fetched and
     * redrawn with the new default or without the deleted method.
     */
    private val renderDefaultOrDeletePaymentMethodInfoData = Observer<MessageInfo> {
        if (it != null) {
            LogEx.d(TAG, "isViewLoading $it")
            loadData()
        }
    }

    /**
     * Runs after the preference post succeeds. The colouring follows isRecurringCheckBoxClicked,
     * the state the user sent, rather than a value read back from the reply.
     */
    private val renderAccountBalancePreferenceInfoData = Observer<AccountBalancePreferenceInfo?> {
        if (it != null) {
            // Show the result message and color the recurring option by its selected state
            MethodHelper.snackBarShortMessage(
                binding.root,
                it.message
            )

            if (isRecurringCheckBoxClicked) {
                binding.acRecurringCheckBox.buttonTintList = ColorStateList.valueOf(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    )
                )
                binding.acRecurringTitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            } else {
                binding.acRecurringCheckBox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this, R.color.grey40
                    )
                )
                setTextColorRes(binding.acRecurringTitle, R.color.grey64)
            }

        }
    }

    /**
     * Observes all the data coming in response to the billing information
     */
    private val renderBillingInfoData = Observer<BillingInfo?> {
        // A null payment method list leaves paymentMethodCount at its previous value while the
        // rest of the data is still rendered.
        if (it != null) {
            LogEx.d(TAG, it.toString())
            val list = it.paymentMethod
            if (list != null) {
                paymentMethodCount = list.size
            }
            setData(it)
        }
    }

    /**
     * Restores the main views, hides both the error layout and the progress bar, then draws the
     * payment methods in either single or multi mode. After that it shows the outstanding-payments
     * entry and sets the credit balance and the recurring option from the response.
     */
    private fun setData(billingInfo: BillingInfo) {
        binding.mainLayout.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.mainBillingInfoLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

        binding.addPaymentMethodLayout.setRectangleOutlinedDrawable(
            2,
            getColorCompat(this, R.color.borderColor),
            getColorCompat(this, R.color.bgColor1),
            8f
        )

        binding.cardLayout.setRectangleOutlinedDrawable(
            2,
            getColorCompat(this, R.color.borderColor),
            getColorCompat(this, R.color.bgColor1),
            8f
        )

        if (billingInfo.allowMultiplePaymentMethod) {
            // multiple payment card
            multiPaymentMethodOn(billingInfo)
        } else {
            multiPaymentMethodOff(billingInfo)
        }

        // Payments due lead to the outstanding payments screen.
        val outstandingBlock = binding.root.findViewById<View>(R.id.btnOutstandingPayments)
        // The entry is hidden only when both lists are null or empty. For example, an empty
        // outstanding list with one failed payment still shows it, and both lists are passed as
        // JSON extras.
        outstandingBlock.visibility =
            if (billingInfo.outstandingPayment.isNullOrEmpty() && billingInfo.failedPayment.isNullOrEmpty()) View.GONE else View.VISIBLE
        outstandingBlock.setOnSingleClickListener {
            startActivity(
                Intent(this, OutstandingPaymentActivity::class.java)
                    .putExtra(IntentsConstants.OUTSTANDING_PAYMENT, Gson().toJson(billingInfo.outstandingPayment))
                    .putExtra(IntentsConstants.FAILED_PAYMENT, Gson().toJson(billingInfo.failedPayment))
            )
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.accountBalanceValue.text = getPriceText(billingInfo.accountCredit)
        // This sets the checkbox from the server's value on every load, but does not update
        // isRecurringCheckBoxClicked, which changes only on user clicks or a NoData reply.
        if (billingInfo.accountCreditRecurring) {
            binding.acRecurringCheckBox.buttonTintList = ColorStateList.valueOf(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            binding.acRecurringCheckBox.isChecked = true
            binding.acRecurringTitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        } else {
            binding.acRecurringCheckBox.buttonTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this, R.color.grey40
                )
            )
            binding.acRecurringCheckBox.isChecked = false
            setTextColorRes(binding.acRecurringTitle, R.color.grey64)
        }

    }

    /**
     * Shows a borderless, wrap-content dialog with the redeemed amount formatted by getPriceText.
     * Pressing OK re-fetches the billing information, so the new account credit is shown, and then
     * dismisses the dialog.
     */
    private fun showSuccessDialog(giftCardValue: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_redeem_gift_card)

        // The transparent window background lets the rounded drawable on giftCardDialogLayout show
        // as the dialog's visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val layout = dialog.findViewById(R.id.giftCardDialogLayout) as RelativeLayout
        layout.setRectangleContainedDrawable(
            getColorCompat(this, R.color.bgColor1),
            16f
        )

        val ok = dialog.findViewById(R.id.ok) as TextView
        val tvGiftCardMessage = dialog.findViewById(R.id.aGiftCard) as TextView

        tvGiftCardMessage.text = "${resources.getString(R.string.labelGiftCardPopupStartText)} ${
            getPriceText(giftCardValue.toDouble())
        } ${resources.getString(R.string.labelGiftCardPopupEndText)}"

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        dialog.show()

        ok.setOnSingleClickListener {
            billingInfoViewModel.getBillingInformation()
            dialog.dismiss()
        }
    }


    /**
     * Single-method mode shows only the first entry of the list. It starts from the add-method
     * state and switches to the card row when that entry has a non-empty type. A null list leaves
     * the add-method state in place.
     */
    private fun multiPaymentMethodOff(billingInfo: BillingInfo) {

        binding.cardLayout.visibility = View.GONE
        binding.addPaymentMethodLayout.visibility = View.VISIBLE
        binding.multipleViewAddPaymentLinearLayout.visibility = View.GONE
        binding.addNewPaymentMethodTextView.visibility = View.GONE

        /**
         * Here setup the view if user is not having the Stored payment method
         * or having a stored payment method.
         * If a payment method is available then show the first payment method on the screen,
         * else show the add payment method layout.
         */
        val paymentMethodList = billingInfo.paymentMethod
        if (paymentMethodList != null) {
            if (paymentMethodList.size > 0) {
                if (paymentMethodList[0].paymentMethodType != "") {
                    binding.addPaymentMethodLayout.visibility = View.GONE
                    binding.cardLayout.visibility = View.VISIBLE
                    // Bank accounts show banklast4 and other types show paymentMethodLast4. If
                    // banklast4 is empty, the cardNumber text is left unchanged from any earlier
                    // render.
                    if (paymentMethodList[0].paymentMethodType == "bank") {
                        if (paymentMethodList[0].banklast4.isNotEmpty()) {
                            val cardNumberValue = "\u2022\u2022\u2022\u2022 " + paymentMethodList[0].banklast4
                            binding.cardNumber.text = cardNumberValue
                        }

                    } else {
                        val cardNumberValue =
                            "\u2022\u2022\u2022\u2022 " + paymentMethodList[0].paymentMethodLast4
                        binding.cardNumber.text = cardNumberValue
                    }
                    setCardImage(paymentMethodList[0].paymentMethodType, binding.cardImage)
                } else {
                    // here user don't have the payment method
                    binding.addPaymentMethodLayout.visibility = View.VISIBLE
                    binding.cardLayout.visibility = View.GONE
                }
            } else {
                // here user don't have the payment method
                binding.addPaymentMethodLayout.visibility = View.VISIBLE
                binding.cardLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Multi-method mode clears the row container and inflates one row per entry. It uses the
     * singular or plural heading by list size, for example the plural label for two methods.
     */
    private fun multiPaymentMethodOn(billingInfo: BillingInfo) {
        binding.cardLayout.visibility = View.GONE
        binding.addPaymentMethodLayout.visibility = View.VISIBLE
        binding.multipleViewAddPaymentLinearLayout.visibility = View.GONE
        binding.addNewPaymentMethodTextView.visibility = View.GONE
        /**
         * Here setup the view if user is not having the Stored payment method
         * or having a stored payment method.
         * If payment method is available than return all payment method to the screen.
         */


        val paymentMethodList = billingInfo.paymentMethod
        if (paymentMethodList != null) {
            if (paymentMethodList.isNotEmpty()) {
                if (paymentMethodList.size > 1) {
                    binding.paymentMethod.text = resources.getString(R.string.labelPaymentMethods)
                } else {
                    binding.paymentMethod.text = resources.getString(R.string.labelPaymentMethod)
                }

                // Rows are rebuilt from scratch on each render, so repeated loadData calls do not
                // stack duplicate rows.
                binding.multipleViewAddPaymentLinearLayout.removeAllViews()

                /**
                 * This for loop is used to inflate the multiple payment method rows.
                 */
                for (i in paymentMethodList.indices) {

                    // The container and button visibility is set on every pass, so after the loop
                    // it matches the last entry: an empty-type last entry leaves the add-method
                    // layout showing and the container hidden.
                    if (paymentMethodList[i].paymentMethodType.isEmpty()) {
                        binding.addPaymentMethodLayout.visibility = View.VISIBLE
                        binding.multipleViewAddPaymentLinearLayout.visibility = View.GONE
                        binding.addNewPaymentMethodTextView.visibility = View.GONE

                    } else {
                        binding.addPaymentMethodLayout.visibility = View.GONE
                        binding.multipleViewAddPaymentLinearLayout.visibility = View.VISIBLE
                        binding.addNewPaymentMethodTextView.visibility = View.VISIBLE
                        binding.addNewPaymentMethodTextView.setTextColor(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        )
                        binding.addNewPaymentMethodTextView.setCompoundDrawableTintList( ColorStateList.valueOf(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        ))


                        // The row is inflated without attaching and is added to the container
                        // explicitly after it is styled.
                        val multipleViewAddPaymentBinding = MultipaymentCardRowBinding.inflate(
                            layoutInflater, binding.multipleViewAddPaymentLinearLayout, false
                        )
                        if (paymentMethodList[i].paymentMethodType != "") {
                            if (paymentMethodList[i].paymentMethodType == "bank") {
                                if (paymentMethodList[i].banklast4.isNotEmpty()) {
                                    val cardNumberValue =
                                        "\u2022\u2022\u2022\u2022 " + paymentMethodList[i].banklast4
                                    multipleViewAddPaymentBinding.cardNumberTextView.text =
                                        cardNumberValue
                                }

                            } else {
                                val cardNumberValue =
                                    "\u2022\u2022\u2022\u2022 " + paymentMethodList[i].paymentMethodLast4
                                multipleViewAddPaymentBinding.cardNumberTextView.text =
                                    cardNumberValue
                            }
                            // The default method's row shows the tinted default badge and the
                            // direct delete icon, and hides the menu dots. Other rows keep their
                            // inflated icon visibility and only hide the badge, using INVISIBLE so
                            // the row keeps its layout.
                            if (paymentMethodList[i].isDefault) {
                                multipleViewAddPaymentBinding.tvDefault.visibility = View.VISIBLE
                                multipleViewAddPaymentBinding.tvDefault.setTextColor(
                                    Color.parseColor(
                                        ColorHelper.secondaryColor
                                    )
                                )
                                // Sets the badge background to the secondary colour with alpha 25
                                // out of 255, so it is drawn as a faint tint behind the
                                // full-colour text.
                                multipleViewAddPaymentBinding.tvDefault.setRectangleContainedDrawable(
                                    ColorUtils.setAlphaComponent(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        ), 25
                                    ), 4f
                                )
                                multipleViewAddPaymentBinding.imageViewDelete.visibility = View.VISIBLE
                                multipleViewAddPaymentBinding.imageViewDots.visibility = View.GONE
                            } else {
                                multipleViewAddPaymentBinding.tvDefault.visibility = View.INVISIBLE
                            }
                            setCardImage(
                                paymentMethodList[i].paymentMethodType,
                                multipleViewAddPaymentBinding.multiCardImageView
                            )
                        } else {
                            // here user don't have the payment method
                            binding.addPaymentMethodLayout.visibility = View.VISIBLE
                        }


                        multipleViewAddPaymentBinding.multipleAddPaymentRowLayout.setRectangleOutlinedDrawable(
                            2,
                            getColorCompat(this, R.color.borderColor),
                            getColorCompat(this, R.color.bgColor1),
                            8f
                        )

                        binding.multipleViewAddPaymentLinearLayout.addView(multipleViewAddPaymentBinding.multipleAddPaymentRowLayout)

                        multipleViewAddPaymentBinding.imageViewEditCard.setOnSingleClickListener {
                            // Move to Generate Token Activity to edit the selected payment method
                            val generateTokenIntent = Intent(this, GenerateTokenActivity::class.java)
                            // Editing passes the method's database ID (under the key, trailing
                            // space included, that GenerateTokenActivity reads) instead of the
                            // siteID that the add flows pass.
                            generateTokenIntent.putExtra("dbPaymentMethodID ", paymentMethodList[i].dbPaymentMethodID)
                            generateTokenIntent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                            generateTokenIntent.putExtra("paymentModeType", 0)
                            billingInfoActivity.launch(generateTokenIntent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                        // The menu passes this activity as its listener, so the chosen action
                        // comes back through setDefaultOrDeletePaymentMethod with this row's
                        // dbPaymentMethodID.
                        multipleViewAddPaymentBinding.imageViewDots.setOnSingleClickListener {
                            // Show the menu to make the selected payment method default or delete it
                            multiPaymentMenuBottomSheetDialogFragment =
                                MultiPaymentMenuBottomSheetDialogFragment.newInstance(MultiPaymentSheetType.MenuDefault.ordinal, paymentMethodList[i].dbPaymentMethodID, this)
                            multiPaymentMenuBottomSheetDialogFragment?.show(supportFragmentManager, TAG)
                        }


                        // Each click lambda captures the loop's own i, so every row acts on its
                        // own payment method ID.
                        multipleViewAddPaymentBinding.imageViewDelete.setOnSingleClickListener {
                            billingInfoViewModel.deletePaymentMethod(paymentMethodList[i].dbPaymentMethodID)
                        }


                    }
                }

                // At five or more methods the add button stays visible; its click handler then
                // shows the limit snackbar instead of opening the add screen.
                if (paymentMethodList.size >= 5) {
                    binding.addNewPaymentMethodTextView.visibility = View.VISIBLE
                }


            } else {
                // here user don't have the payment method
                binding.addPaymentMethodLayout.visibility = View.VISIBLE
                binding.cardLayout.visibility = View.GONE
                binding.multipleViewAddPaymentLinearLayout.visibility = View.GONE
                binding.addNewPaymentMethodTextView.visibility = View.GONE
            }
        }
    }


    /**
     * Sets the drawable resource image based on the card type
     *
     * @param paymentMethodType [String]
     */
    private fun setCardImage(paymentMethodType: String, imgView: ImageView) {
        /**
         * Assigning different images depending on the card type
         */
        val cardImage = when (paymentMethodType) {
            // The type string is matched against the paymentMethodType values of
            // PaymentMethodType. An unknown type yields null and leaves the ImageView's current
            // image unchanged.
            PaymentMethodType.Visa.paymentMethodType -> R.drawable.ic_img_visacard
            PaymentMethodType.Mastercard.paymentMethodType -> R.drawable.ic_img_mastercard
            PaymentMethodType.Amex.paymentMethodType -> R.drawable.img_amexcard
            PaymentMethodType.Discover.paymentMethodType -> R.drawable.ic_img_discover
            PaymentMethodType.Card.paymentMethodType -> R.drawable.img_card
            PaymentMethodType.Bank.paymentMethodType -> R.drawable.bank
            else -> null
        }
        cardImage?.let { imgView.setImageResource(it) }
    }

    /**
     * Called from the bottom sheet. A type matching PaymentMethod.Default sets the default and one
     * matching Delete removes the method; any other value is ignored. The ViewModel's reply then
     * reaches renderDefaultOrDeletePaymentMethodInfoData, which reloads the screen.
     */
    override fun setDefaultOrDeletePaymentMethod(paymentMethodId: String, type: String) {
        if (type == PaymentMethod.Default.value) {
            billingInfoViewModel.setDefaultPaymentMethod(paymentMethodId)
        } else if (type == PaymentMethod.Delete.value) {
            billingInfoViewModel.deletePaymentMethod(paymentMethodId)
        }
    }

    override fun payTodayChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        TODO("Not yet implemented")
    }

    override fun recurringPaymentChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        TODO("Not yet implemented")
    }

    override fun paymentMethodErrorMessage() {
        TODO("Not yet implemented")
    }

}
