package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.CmsPackages
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.lang.reflect.Type

/**
 * Covers deprecated platform calls used below, such as overridePendingTransition.
 */
@Suppress("DEPRECATION")
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding

    private lateinit var viewModel: PaymentInfoViewModel

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * The pay-today and recurring charges each keep their own selected payment method ID, so
     * either can be changed without touching the other.
     */
    private var dbPaymentMethodID = ""
    private var recurringdbPaymentMethodID = ""
    private var couponCode = ""

    private var checkoutAmount = 0.0
    private var isCreditApplied = false
    private lateinit var paymentInfo: PaymentInfo
    private var siteID = ""
    private var paymentType = ""
    private var instructorID = ""
    private var promoCodeAppliedStatus: Boolean = false
    private var sessionDate = ""
    private var sessionTime = ""
    private var checkoutID = ""
    private var changeCardBottomSheet: Boolean = false
    /**
     * -1 means no card change is pending. Otherwise it holds a RecurringPayTodayPaymentType
     * ordinal, which renderPaymentInfo compares after the next reload.
     */
    private var changeCardType: Int = -1
    private var redeemGiftCardValue = ""
    private var accountCreditsUsed = 0.0
    private var isRecurringDetailsShown: Boolean = false


    // Result with request code 3001: reopens the change card sheet or reloads the payment info
    private val paymentActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val requestCode = result.data?.getIntExtra("requestCode", 0)
                // 3001 is read from an extra in the returned intent, not from the launcher. A
                // missing extra gives 0, so the result is ignored.
                if (requestCode == 3001) {
                    result.data?.let {
                        val changeBottomSheetBackHandle =
                            it.getBooleanExtra("changeBottomSheetBackHandle", false)
                        val changeCardPayTodayORecurring =
                            it.getIntExtra("changeCardPayTodayORecurring", -1)
                        // Backing out of the card screen reopens the change card sheet for the
                        // same charge with its current method ID. Any other return stores the
                        // change flags and reloads payment info.
                        if (changeBottomSheetBackHandle) {
                            if (changeCardPayTodayORecurring == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                                // paymentInfo is lateinit and must already be loaded. Otherwise
                                // this access throws, and the catch below absorbs it.
                                changeCardBottomSheet(
                                    paymentInfo.clientPaymentMethods,
                                    RecurringPayTodayPaymentType.RecurringPayment.ordinal,
                                    recurringdbPaymentMethodID,
                                    paymentInfo.recurringMembershipPaymentType
                                )
                            } else if (changeCardPayTodayORecurring == RecurringPayTodayPaymentType.PayToday.ordinal) {
                                changeCardBottomSheet(
                                    paymentInfo.clientPaymentMethods,
                                    RecurringPayTodayPaymentType.PayToday.ordinal,
                                    dbPaymentMethodID,
                                    paymentInfo.payTodayMembershipPaymentType
                                )
                            }
                        } else {
                            changeCardBottomSheet = it.getBooleanExtra("changeBottomSheet", false)
                            changeCardType = it.getIntExtra("changeCardPayTodayORecurring", -1)
                            // The reload resends the current credit, coupon and credits-used
                            // state, so the refreshed totals still include them.
                            viewModel.showPaymentInfo(
                                siteID = siteID,
                                checkoutID = checkoutID,
                                paymentType = paymentType,
                                isRedeemCreditApplied = isCreditApplied.toString(),
                                couponCode = couponCode,
                                instructorID = instructorID,
                                sessionTime = sessionTime,
                                sessionDate = sessionDate,
                                checkoutAmount = checkoutAmount,
                                accountCreditsUsed = accountCreditsUsed
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Every exception from result handling ends here, including an unloaded paymentInfo.
            e.printStackTrace()
        }
    }

    companion object

    private val renderPaymentInfo = Observer<PaymentInfo?> {
        it?.let {
            LogEx.d("PaymentActivity", "Payment Info $it")

            // This must be assigned before the cell updates and setData, which read paymentInfo.
            paymentInfo = it
            // The recurring amount only changes when a credit or promo is in play, and its cell
            // exists only while the recurring details are shown.
            if (isCreditApplied || promoCodeAppliedStatus) {
                if (isRecurringDetailsShown) {
                    updatePaymentRecurringAmountCell()
                }
            }
            // On return from a pay-today card change, the recurring card cell is refreshed as
            // well.
            if (isRecurringDetailsShown && changeCardType == RecurringPayTodayPaymentType.PayToday.ordinal) {
                updatePaymentRecurringCardCell()
            }
            when {
                paymentType == PaymentType.Packages.value && promoCodeAppliedStatus -> {
                    // A promo value of exactly 0.0 counts as an invalid code. The promo state is
                    // cleared so later reloads do not resend it. setData is skipped, so the screen
                    // keeps its previous figures.
                    if (paymentInfo.promoCodeValue == 0.0) {
                        MethodHelper.snackBarShortMessage(
                            binding.root, resources
                                .getString(R.string.placeHolderInvalidPromoCode)
                        )
                        promoCodeAppliedStatus = false
                        couponCode = ""

                    } else {
                        setData()

                    }
                }
                else -> {
                    setData()

                }
            }

            // This is set only by a gift card redeem. It is cleared after one message so later
            // reloads do not repeat it. The value must parse as a Double.
            if (redeemGiftCardValue.isNotEmpty()) {
                MethodHelper.redeemedGiftCardSnackBarPopup(
                    binding.cl1, layoutInflater,
                    this@PaymentActivity, resources
                        .getString(
                            R.string.labelGiftCardRedeemedMessage,
                            getPriceText(
                                redeemGiftCardValue.toDouble(),
                                paymentInfo.siteCurrencySymbol,
                                paymentInfo.siteDecimalFormat
                            )
                        ),
                    R.color.green, R.color.grey0
                )
                redeemGiftCardValue = ""
            }
        }
    }
    private val renderOnSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Booking Action Info $it")
        it?.let {

            //cmsPackages
            val packageList: ArrayList<CmsPackages> = ArrayList()
            val preferences = PreferenceHelper
                .defaultPrefs(OFSApplication.context)
            // Missing package fields are stored as empty strings. Status is always "active".
            val cmsPackageDetail = CmsPackages(
                packageId = paymentInfo.packageID ?: "",
                name = paymentInfo.packageName ?: "",
                siteName = preferences.getString("siteName", null) ?: "",
                category = paymentInfo.packageCategory ?: "",
                status = "active"
            )
            packageList.add(cmsPackageDetail)
            // A null preference starts a new list. Otherwise the stored JSON list is extended.
            // There is no duplicate check, so each success appends: a stored list of 2 entries is
            // saved back with 3.
            val cmsPackages = preferences.getString("cmsPackages", null)
            val localCMSPackageList: ArrayList<CmsPackages>
            when (cmsPackages) {
                null -> {
                    localCMSPackageList = ArrayList()
                }
                else -> {
                    val packageType: Type = object : TypeToken<ArrayList<CmsPackages>>() {}.type
                    localCMSPackageList = Gson().fromJson(cmsPackages, packageType)
                }
            }
            localCMSPackageList.addAll(packageList)
            val json = Gson().toJson(localCMSPackageList)
            PreferenceHelper.set(preferences, "cmsPackages", json)

            // Navigation happens only after the package list is saved.
            navigateScreen(message = it)
        }
    }

    private val renderOnRefundResponseSuccess = Observer<RefundResponseInfo> {
        it?.let {
            // errorType is used as a NetworkErrorType ordinal. A value outside the enum's range
            // throws.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.SessionFullWithWaitlist -> {
                    // Dialog type 1 needs the unconfirmed payment ID. If the ID is null, no dialog
                    // is shown.
                    it.unConfirmedPaymentID?.let { unConfirmedPaymentID ->
                        customAlertDialog(this, it.msg, 1, unConfirmedPaymentID)
                    }
                }
                NetworkErrorType.SessionFullNoWaitlist -> {
                    // Dialog type 2 carries no payment ID.
                    customAlertDialog(this, it.msg, 2, "")
                }
                else -> {
                }
            }

        }
    }

    private val renderRefundSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Refund Action Info $it")
        it?.let {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // This flag tells the Explore tab to reload when it is shown again.
            PreferenceHelper.set(preferences, "reloadExplore", true)
            // CLEAR_TOP with SINGLE_TOP returns to the existing tabs instance, finishing the
            // activities above it, instead of stacking a new one.
            val intent = Intent(this, BottomMenuTabsActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra(
                "reload_screen", resources.getString(R.string.tabExplore))
            intent.putExtra("apiMessage", it)
            startActivity(intent)
        }
    }

    private val renderReferralSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Referral Action Info $it")
        if (it != null) {

            LogEx.d("PaymentActivity", "Referral credited successfully")
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("PaymentActivity", "isViewLoading $it")
        // FLAG_NOT_TOUCHABLE blocks all touches while a request runs, so buttons cannot be pressed
        // twice. The false branch must clear it, or the window stays unresponsive.
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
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
     * Method to observe Error message for showing on UI
     * NoInternetMessage: Showing snack bar for No Internet Error
     * NoInternetLayout: Showing no internet layout for No Internet Error
     * LogicError: Passing the error message to logicalErrorAndLogOut
     * NoDataMessage: Showing snack bar with the error message
     * NoDataLayout: Showing no data layout for No Data Error
     * NoResponse: Passing the error message to logicalErrorAndLogOut
     * ServerError: Calling logicalErrorAndLogOut without a message
     */

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("PaymentActivity", "error $it")
        // Same rule as above: errorType must be a valid NetworkErrorType ordinal.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkErrorType.NoInternetLayout -> {
                // Hiding the main layout and the buy button leaves only the error layout, so no
                // purchase can start without data.
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo
                    .setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle
                    .text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription
                    .text = resources.getString(
                    R.string.noInternetLongText
                )
                setSecondaryColorContainedButton(this,noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources
                    .getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE


            }
            NetworkErrorType.LogicError -> {
                it.msg?.let { error ->
                    logicalErrorAndLogOut(logicalError = true, msg = error)
                }
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
            }
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // These are raw layout pixel values, not dp.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo
                    .setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle
                    .text = resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

            }
            /*
             * Showing error when no response is received
             */
            NetworkErrorType.NoResponse -> {
                logicalErrorAndLogOut(logicalError = true, msg = it.msg.toString())
            }
            NetworkErrorType.ServerError -> {
                logicalErrorAndLogOut(logicalError = false)
            }
            else -> {
            }
        }
    }

    /**
     * This differs from onMessageErrorObserver in two ways: NoResponse navigates or restores the
     * buy button instead of logging out, and RetryPaymentUpdateCard offers a card update.
     */
    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> {
        LogEx.d("PaymentActivity", "error $it")
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo
                    .setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle
                    .text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription
                    .text = resources.getString(
                    R.string.noInternetLongText
                )
                setSecondaryColorContainedButton(this,noInternetNoDataLayoutBinding.btnTryagain )
                noInternetNoDataLayoutBinding.btnTryagain.text = resources
                    .getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> {
                it.msg?.let { error ->
                    logicalErrorAndLogOut(logicalError = true, msg = error)
                }
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
            }
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo
                    .setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle
                    .text = resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

            }
            /*
             * Showing error when no response is received
             */
            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
                // Packages go to My Packages. Sessions stay here with the buy button restyled, so
                // the purchase can be retried. Other payment types only get the snack bar.
                when (paymentType) {
                    PaymentType.Packages.value -> {
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                    PaymentType.Sessions.value -> {
                        setContainedButton(this, binding.btnBuy)
                    }
                }
            }
            NetworkErrorType.ServerError -> {
                logicalErrorAndLogOut(logicalError = false)
            }
            NetworkErrorType.RetryPaymentUpdateCard -> {
                // A null message shows no dialog.
                it.msg?.let { msg ->
                    updateCardDialog(msg)
                }
            }
            else -> {
            }
        }
    }

    private val renderRedeemGiftCardData =
        Observer<RedeemGiftCardInfo> {
            it?.let {

                // This must be set before the reload, because renderPaymentInfo reads it to show
                // the redeemed amount once.
                redeemGiftCardValue = it.giftCardValue
                // Unlike the reload after a card change, this call does not pass checkoutAmount.
                viewModel.showPaymentInfo(
                    siteID = siteID,
                    checkoutID = checkoutID,
                    paymentType = paymentType,
                    isRedeemCreditApplied = isCreditApplied.toString(),
                    couponCode = couponCode,
                    instructorID = instructorID,
                    sessionTime = sessionTime,
                    sessionDate = sessionDate,
                    accountCreditsUsed = accountCreditsUsed.toDouble()
                )
            }
        }

    private val onMessageErrorObserverRedeemGiftCard = Observer<NetworkResponseErrorInfo> {
        LogEx.d("PaymentActivity", "error $it")
        // errorType is indexed into NetworkResponseErrorType, a different enum from
        // NetworkErrorType, and must be one of its ordinals.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                Toast.makeText(
                    this, resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkResponseErrorType.LogicalError -> {

                Toast.makeText(
                    this, it.errorDescription,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkResponseErrorType.NoData -> {
                Toast.makeText(
                    this, it.errorDescription,
                    Toast.LENGTH_SHORT
                ).show()
            }

            NetworkResponseErrorType.LogOut -> {
                // A LogOut error shows the logout dialog with the server's description.
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {
            }
        }
    }

}
