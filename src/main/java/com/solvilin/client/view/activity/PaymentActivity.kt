package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.FacebookSdk
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.AmountInfo
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.data.response.CmsPackages
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.checkedFalseSwitchCompat
import com.solvilin.client.extensions.checkedTrueSwitchCompat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.showSnackBar
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.MultiPaymentMenuBottomSheetDialogFragment
import com.solvilin.client.view.fragment.MultiPaymentSheetType
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.TimeZone

/**
 * The activity implements both listener interfaces itself, so it can be passed wherever a
 * PaymentBottomSheetSubmitListener or MultiplePaymentMenuOptionListener is expected.
 *
 * Payment screen that reads checkout, session, auto-renew and challenge details from its intent
 * and prepares the payment UI.
 *
 * Payment screen that loads payment info and handles booking, refund and gift-card results through
 * three view models.
 *
 * Covers deprecated platform calls used below, such as overridePendingTransition.
 */
@Suppress("DEPRECATION")
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    /**
     * Assigned first in onCreate. setupViewModel attaches the observers only afterwards, so every
     * observer and cell update can write through it without a lateinit failure.
     */
    private lateinit var binding: ActivityPaymentBinding
    //Handle network state
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Source of every payment summary: all showPaymentInfo calls in this class go through it, and
     * each result lands in renderPaymentInfo. It also handles referral bonuses and reports loading
     * and errors to the shared observers.
     */
    private lateinit var viewModel: PaymentInfoViewModel
    /**
     * Redeems a gift card code. A success stores the card value and triggers a new showPaymentInfo
     * so the totals include the card, and failures are shown as toasts rather than in the error
     * layout.
     */
    private lateinit var redeemGiftCardViewModel: RedeemGiftCardViewModel
    /**
     * Runs makePayment for every buy-button path and reports booking success, refund results,
     * loading state and errors through its own observers. Unlike the other two view models it is
     * not private.
     */
    lateinit var bookingViewModel: BookingViewModel

    /**
     * Sent as applyAccountCredits with every makePayment call. submitAccountCredit sets it to 1.
     * Removing the credit, submitting a promo code, or a zero total in setData for the non-package
     * types puts it back to 0.
     */
    private var accountCreditStatus: Int = 0
    /**
     * The credit amount chosen in the credit sheet. It goes to the server on reloads and with
     * package and session payments, and submitPromoCode resets it to 0.0 because a new promo
     * clears any applied credit.
     */
    private var accountCreditsUsed: Double = 0.0
    /**
     * Set only from the challengeInfo intent extra. navigateScreen forwards it unchanged to
     * ChallengeDetailActivity after a package is bought from the challenges screen.
     */
    private var challengeInfo: BuyChallengesInfo? = null
    /**
     * Only read by navigateScreen after a package purchase in the More, Home or PushNotification
     * branch. When true it logs the package as a deep-link challenge purchase, and it is checked
     * before challengeScreenType, so it wins if both are set.
     */
    private var challengesFromDeeplink: Boolean = false
    /**
     * Set from the card editor result to ask the next card-cell refresh to reopen the change-card
     * sheet. changeCardBottomSheet() clears it every time it runs, so one editor result reopens
     * the sheet at most once.
     */
    private var changeCardBottomSheet: Boolean = false
    /**
     * Kept so a second request while this sheet is still added to the fragment manager does not
     * show another copy; changeCardBottomSheet checks isAdded before creating a new one.
     */
    private var changeCardMultiPaymentBottomSheetDialogFragment: BottomSheetDialogFragment? = null
    /**
     * Price from the CheckoutPrice extra, or 0.0 when the extra is absent. It is sent with the
     * first summary request and with the reload after a card edit, and it is reported to GTM
     * beside the server total after a purchase.
     */
    private var checkoutAmount: Double = 0.0
    /**
     * Sent to the server as the string true or false in isRedeemCreditApplied. It also decides
     * whether the promo, gift card and credit rows stay visible when the total is zero, and
     * whether setData switches a free package to Activate.
     */
    private var isCreditApplied: Boolean = false
    /**
     * True while the recurring payment section is on screen, either because the recurring toggle
     * was switched on or because the recurring type is Card or Bank. renderPaymentInfo and
     * multiPaymentMethodOn only redraw the recurring card and amounts while it is true.
     */
    private var isRecurringDetailsShown: Boolean = false
    // Update payment
    /**
     * This is compared with PaymentType ordinals.
     *
     * Holds a PaymentType ordinal, so reordering PaymentType constants silently changes which flow
     * a stored value selects; 0 maps to whichever constant is declared first.
     */
    private var payType = 0 // Based on this value we will show Payment flow
    /**
     * Set by submitPromoCode before the reload. If a Packages reload then returns promoCodeValue
     * 0.0, renderPaymentInfo treats the code as rejected and clears this flag and couponCode
     * again.
     */
    private var promoCodeAppliedStatus: Boolean = false
    /**
     * Sent only with package payments. It is true while separate recurring payment details are in
     * use, either from the recurring toggle or because the recurring type is Card or Bank.
     */
    private var splitPaymentToggleStatus: Boolean = false

    /**
     * Empty means no promo code. The current value is sent with every summary reload and with
     * every payment, but the first setupCall sends an empty string in its place.
     */
    private var couponCode: String = ""
    /**
     * Chosen in setData for each payment type: the Card value when money is due, the
     * AccountCredits value when a session-style total is 0.0. It stays empty until the first
     * setData, and the buy handler reads it to decide whether a saved method is required.
     */
    private var paymentMode: String = ""
    /**
     * Taken from the siteID extra, else from the recentSiteID preference in setupUI, else left
     * empty. It is sent with every request and every GenerateTokenActivity launch.
     */
    private var siteID: String = ""
    /**
     * The String value of the PaymentType at index payType. Several cells compare it with
     * PaymentType values, and it is the payment type sent with every summary request.
     */
    private var paymentType: String = ""
    /**
     * Identifies the checkout on the server. It stays empty when the checkoutID extra is missing
     * and is sent unchanged with every summary request and payment.
     */
    private var checkoutID: String = ""
    private var sessionDate: String = ""
    /**
     * Compared with the literal digital in updatePaymentHeaderCell, where it can trigger the
     * timezone conversion of the session time even when the digitalLocation preference is false.
     */
    private var sessionLocationType: String = ""
    /**
     * Filled from the packageSignatureID extra rather than an extra of the same name. It is sent
     * with every makePayment call, whatever the payment type.
     */
    private var signatureID: String = ""
    /**
     * spotID and spotName are sent only with session, gift card, private booking and invite
     * payments; the package and retry calls leave them out.
     */
    private var spotID: String = ""
    private var spotName: String = ""
    private var instructorID: String = ""
    private var sessionTime: String = ""

    // Result with request code 3001: reopens the change card sheet or reloads the payment info
    private val paymentActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            // Any other result code, such as the user leaving the editor with back, is ignored, so
            // the screen keeps its current card rows.
            if (result.resultCode == Activity.RESULT_OK) {
                val requestCode = result.data?.getIntExtra("requestCode", 0)
                // Only a result whose requestCode extra equals EDIT_CARD is handled. A missing
                // extra reads as 0, and null result data makes requestCode null, which cannot
                // equal an Int constant.
                if (requestCode == IntentsConstants.EDIT_CARD) {
                    result.data?.let {
                        val changeBottomSheetBackHandle =
                            it.getBooleanExtra("changeBottomSheetBackHandle", false)
                        val changeCardPayTodayORecurring =
                            it.getIntExtra("changeCardPayTodayORecurring", -1)
                        // A true back-handle flag means the editor was left from the change-card
                        // flow: the sheet is reopened at once from the current summary without
                        // asking the server again. A changeCardPayTodayORecurring of -1 or any
                        // other unmatched value reopens nothing.
                        if (changeBottomSheetBackHandle) {
                            if (changeCardPayTodayORecurring == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                                // Reopens the recurring sheet with the full method list, the
                                // remembered recurring ID and the recurring type, which
                                // changeCardBottomSheet passes to the sheet to restrict the
                                // choices.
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
                            // Otherwise the two values are stored and the summary is reloaded.
                            // When the new PaymentInfo arrives, multiPaymentMethodOn and
                            // updatePaymentRecurringCardCell read them and reopen the sheet for
                            // the matching section, now including any card just added.
                            changeCardBottomSheet = it.getBooleanExtra("changeBottomSheet", false)
                            changeCardType = it.getIntExtra("changeCardPayTodayORecurring", -1)
                            // This reload sends the current coupon, credit flag, checkoutAmount
                            // and accountCreditsUsed, so the prices stay as they were before the
                            // card editor opened.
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
            // Any exception while handling the result, including reading paymentInfo before the
            // first summary has loaded, is printed and swallowed, and the screen is left as it
            // was.
            e.printStackTrace()
        }
    }

    /**
     * autoRenew, autoRenewControl and autoRenewDefault come only from the pkgAutoRenewInfo extra.
     * Without that extra all three stay false, and the branch for autoRenewDefault and autoRenew
     * both false in updatePaymentAutoRenewCell hides the auto-renew row.
     */
    private var autoRenew: Boolean = false
    /**
     * The value actually sent as autoRenew with every payment. The switch listener and
     * updatePaymentAutoRenewCell change it; the autoRenew read from the intent never reaches the
     * server directly.
     */
    private var packageAutoRenew: Boolean = false
    private var autoRenewControl: Boolean = false
    private var autoRenewDefault: Boolean = false
    /**
     * Shown as the auto-renew message unless the changeAutoRenewMessage boolean resource is true,
     * in which case a fixed string is used instead.
     */
    private var autoRenewDescription: String = ""
    /**
     * Must be assigned before updatePaymentCardCell or updatePaymentAmountCell runs, or the
     * lateinit access throws.
     *
     * Must be set before updatePaymentAutoRenewCell or makePackagePayment runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentInfo: PaymentInfo

    /**
     * Only the literal fromChallenges changes behavior: after a package purchase it logs the
     * package for the challenge and opens ChallengeDetailActivity instead of MyPackagesActivity.
     */
    private var challengeScreenType: String = ""
    /**
     * A non-empty value makes makePackagePayment log a checkout click for the challenge before
     * paying, and it is sent with the package payment as challengeId.
     */
    private var challengeID: String = ""
    /**
     * Pay-today method ID sent with every payment. multiPaymentMethodOff sets it to the first
     * saved method, multiPaymentMethodOn to its chosen method, and the change-card sheet to the
     * user's pick; once non-empty it overrides the default pick on later reloads.
     */
    private var dbPaymentMethodID: String = ""
    /**
     * Recurring counterpart of dbPaymentMethodID. It is filled by updatePaymentRecurringCardCell
     * or the sheet, overrides the default recurring pick on later reloads, and is sent only with
     * package payments.
     */
    private var recurringdbPaymentMethodID: String = ""
    // -1 means no change-card type has been set
    private var changeCardType: Int = -1
    private var redeemGiftCardValue: String = ""
    /**
     * Raw giftParams extra, passed through untouched as giftCardInfo with gift card payments only.
     */
    private var giftCardInfo: String = ""

    /**
     * Public. When true, a package purchase is reported to the Facebook logger with the content
     * type Intro Offer instead of the package type.
     */
    var introOffer = false

    companion object {
        const val TAG = "PaymentActivity"
    }

    /**
     * Runs for every summary the view model posts, including the reloads after promo, credit, gift
     * card and card changes; a null value is ignored.
     */
    private val renderPaymentInfo = Observer<PaymentInfo?> {
        it?.let {
            LogEx.d("PaymentActivity", "Payment Info $it")

            // Must be assigned first: every helper called below reads this field, and so do the
            // click handlers set up in earlier calls.
            paymentInfo = it
            // With a promo or credit applied and the recurring section open, the recurring amount
            // rows are rebuilt here so they match the new summary; setData's card cell redraws
            // them only for the Card and Bank recurring types.
            if (isCreditApplied || promoCodeAppliedStatus) {
                if (isRecurringDetailsShown) {
                    updatePaymentRecurringAmountCell()
                }
            }
            // After the pay-today card was changed with the recurring section open, the recurring
            // card cell is refreshed as well, since it picks its card from the same
            // clientPaymentMethods list.
            if (isRecurringDetailsShown && changeCardType == RecurringPayTodayPaymentType.PayToday.ordinal) {
                updatePaymentRecurringCardCell()
            }
            when {
                // Only package checkouts check the promo result: a returned promoCodeValue of
                // exactly 0.0 counts as a rejected code. Every other type, and packages without a
                // promo pending, go straight to setData.
                paymentType == PaymentType.Packages.value && promoCodeAppliedStatus -> {
                    if (paymentInfo.promoCodeValue == 0.0) {
                        // Example: a code worth nothing for this package comes back with
                        // promoCodeValue 0.0, so the user sees the invalid-code message instead of
                        // a discount row.
                        MethodHelper.snackBarShortMessage(
                            binding.root, resources
                                .getString(R.string.placeHolderInvalidPromoCode)
                        )
                        // Clearing the flag and code makes the next reload go out without the
                        // coupon. setData is not called, so the cells keep showing the previous
                        // summary while paymentInfo already holds the new one.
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

            // A pending gift card value means this summary is the reload started by
            // renderRedeemGiftCardData, so the snackbar can format the card value with the new
            // summary's currency symbol and decimal format.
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
                        )
                )
                redeemGiftCardValue = ""
            }
        }
    }
    /**
     * Booking success carries the server message. Before navigating, the purchased package is
     * appended to the cmsPackages JSON list kept in preferences, whatever the payment type.
     */
    private val renderOnSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Booking Action Info $it")
        it?.let {

            //cmsPackages
            val packageList: ArrayList<CmsPackages> = ArrayList()
            val preferences = PreferenceHelper
                .defaultPrefs(OFSApplication.context)
            // Built from the current summary; null package fields become empty strings, the site
            // name comes from the cached siteName preference, and the status is always active.
            val cmsPackageDetail = CmsPackages(
                packageId = paymentInfo.packageID ?: "",
                name = paymentInfo.packageName ?: "",
                siteName = preferences.getString("siteName", null) ?: "",
                category = paymentInfo.packageCategory ?: "",
                status = "active"
            )
            packageList.add(cmsPackageDetail)
            // A missing preference starts a new list; otherwise the stored JSON is parsed as an
            // ArrayList of CmsPackages through a TypeToken so Gson keeps the element type.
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
            // Entries are appended, not merged, so buying the same package twice stores two
            // entries. The list is written back as JSON before navigation starts.
            localCMSPackageList.addAll(packageList)
            val json = Gson().toJson(localCMSPackageList)
            PreferenceHelper.set(preferences, "cmsPackages", json)

            // The server message is handed on so the next screen can show it as apiMessage.
            navigateScreen(message = it)
        }
    }

    /**
     * Handles booking responses that report a full session. errorType is used as an index into
     * NetworkErrorType, so it must be a valid ordinal of that enum.
     */
    private val renderOnRefundResponseSuccess = Observer<RefundResponseInfo> {
        it?.let {
            when (NetworkErrorType.values()[it.errorType]) {
                // Session full with a waitlist: dialog type 1 shows accept and cancel, and it is
                // shown only when the server sent an unConfirmedPaymentID for the cancel handler.
                NetworkErrorType.SessionFullWithWaitlist -> {
                    it.unConfirmedPaymentID?.let { unConfirmedPaymentID ->
                        customAlertDialog(this, it.msg, 1, unConfirmedPaymentID)
                    }
                }
                // Session full without a waitlist: dialog type 2 shows a single OK and no
                // unconfirmed ID is needed.
                NetworkErrorType.SessionFullNoWaitlist -> {
                    customAlertDialog(this, it.msg, 2, "")
                }
                else -> {
                }
            }

        }
    }

    /**
     * After a refund the explore tab is flagged for reload and BottomMenuTabsActivity is started
     * with CLEAR_TOP and SINGLE_TOP, which reuses an existing instance instead of stacking a new
     * one, with the explore tab and server message as extras.
     */
    private val renderRefundSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Refund Action Info $it")
        it?.let {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            PreferenceHelper.set(preferences, "reloadExplore", true)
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

    /**
     * Referral results are only logged; a failure reaches the shared error observer instead.
     */
    private val renderReferralSuccess = Observer<String?> {
        LogEx.d("PaymentActivity", "Referral Action Info $it")
        if (it != null) {

            LogEx.d("PaymentActivity", "Referral credited successfully")
        }
    }

    /**
     * Shared by all three view models, so the last one to report decides the state. While true,
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch, which also blocks repeated taps
     * during a request.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("PaymentActivity", "isViewLoading $it")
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
        // errorType is an index into NetworkErrorType, so it must be a valid ordinal of that enum.
        LogEx.d("PaymentActivity", "error $it")
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            // Hides the form and buy button and turns the shared error layout into a no-connection
            // page; its Try again button reruns setupCall through the listener set in
            // setClickEvents.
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
                // The retry button takes the site's secondary color through the shared helper,
                // like the other buttons styled on this screen.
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
            // The logo is forced to 300 by 300 with FIT_XY. These layout parameters persist, so a
            // later no-internet page in the same activity keeps that size.
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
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
                // A missing response shows the message as a logical error, keeping Try again as
                // the button so the summary can be requested again.
                logicalErrorAndLogOut(logicalError = true, msg = it.msg.toString())
            }
            // logicalErrorAndLogOut with logicalError false replaces Try again with a log out
            // button and the session-expired text.
            NetworkErrorType.ServerError -> {
                logicalErrorAndLogOut(logicalError = false)
            }
            else -> {
            }
        }
    }

    /**
     * Same handling as onMessageErrorObserver except for NoResponse and RetryPaymentUpdateCard,
     * which only arise from a payment attempt.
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
                // After a payment with no response the message is shown. Package checkouts move on
                // to MyPackagesActivity; session checkouts re-enable the buy button that
                // handlePaymentAction disabled; other types keep the button as it is.
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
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
            // The server asks for the card to be updated: updateCardDialog shows the message and
            // opens the card editor, whose result arrives in the paymentActivity launcher.
            NetworkErrorType.RetryPaymentUpdateCard -> {
                it.msg?.let { msg ->
                    updateCardDialog(msg)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A successful redemption stores the card value for the snackbar and reloads the summary with
     * the current coupon and credits so the new balance is reflected.
     */
    private val renderRedeemGiftCardData =
        Observer<RedeemGiftCardInfo> {
            it?.let {

                redeemGiftCardValue = it.giftCardValue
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

    /**
     * Gift card redemption errors use NetworkResponseErrorType and are shown as short toasts, so
     * the form stays visible; LogOut opens the shared logout dialog.
     */
    private val onMessageErrorObserverRedeemGiftCard = Observer<NetworkResponseErrorInfo> {
        LogEx.d("PaymentActivity", "error $it")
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

            // The logout dialog receives the server's error description as its message.
            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Order matters: setupUI reads payType and siteID from setupIntent, setupViewModel must exist
     * before setupCall uses viewModel, and setupCall needs the fields read from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        // The error layout is bound from the same root view, so its widgets live inside
        // activity_payment and are shown or hidden in place of mainLayout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        val view = binding.root
        setContentView(view)

        setupIntent()
        setupUI()
        setupViewModel()
        setupCall()
    }

    /**
     * Copies every checkout parameter from the intent into fields. A missing string extra leaves
     * its field empty, which the later requests then send as is.
     */
    private fun setupIntent() {
        // A missing extra gives index 0. The index is used directly into PaymentType.values(), so
        // it must be within the enum's range, and the same index is later compared with
        // PaymentType ordinals.
        payType = intent.getIntExtra("paymentType", 0)
        paymentType = PaymentType.values()[payType].value

        if (intent.getStringExtra("siteID") != null) {
            siteID = intent.getStringExtra("siteID")!!
        }

         if (intent.getStringExtra("checkoutID") != null) {
            checkoutID = intent.getStringExtra("checkoutID")!!
        }

        // Read as a Double extra; a value stored under another type reads as the 0.0 default.
        checkoutAmount = intent.getDoubleExtra("CheckoutPrice", 0.0)

        if (intent.getStringExtra("sessionDate") != null) {
            sessionDate = intent.getStringExtra("sessionDate")!!
        }

        if (intent.getStringExtra("sessionLocationType") != null) {
            sessionLocationType = intent.getStringExtra("sessionLocationType")!!
        }

        if (intent.getStringExtra("packageSignatureID") != null) {
            signatureID = intent.getStringExtra("packageSignatureID")!!
        }

        if (intent.getStringExtra("spotID") != null) {
            spotID = intent.getStringExtra("spotID")!!
        }

        if (intent.getStringExtra("spotName") != null) {
            spotName = intent.getStringExtra("spotName")!!
        }

        if (intent.getStringExtra("instructorID") != null) {
            instructorID = intent.getStringExtra("instructorID")!!
        }

        if (intent.getStringExtra("sessionTime") != null) {
            sessionTime = intent.getStringExtra("sessionTime")!!
        }

        if (intent.getStringExtra("giftParams") != null) {
            giftCardInfo = intent.getStringExtra("giftParams")!!
        }

        // let runs even when the extra is absent, hence the null check inside; a present extra
        // must be an AutoRenewInfo or the cast throws.
        intent.getSerializableExtra("pkgAutoRenewInfo").let {
            if (it != null) {
                val autoRenewInfo = it as AutoRenewInfo
                autoRenewDescription = autoRenewInfo.autoRenewDescription
                autoRenewControl = autoRenewInfo.autoRenewControl
                autoRenewDefault = autoRenewInfo.autoRenewDefault
                autoRenew = autoRenewInfo.autoRenew

                LogEx.d("PaymentActivity","Autorenewcontrol ${autoRenewControl}")
                LogEx.d("PaymentActivity","autoRenewDefault ${autoRenewDefault}")
                LogEx.d("PaymentActivity","autoRenew ${autoRenew}")
            }
        }

        introOffer = intent.getBooleanExtra("introOffer", false)
        intent.getBooleanExtra("reloadMyChallenges", false)

        if(intent.getStringExtra("challengeId") != null){
            challengeID = intent.getStringExtra("challengeId")!!
        }

        if (intent.getStringExtra("screenType") != null) {
            challengeScreenType = intent.getStringExtra("screenType")!!
        }

        // Same pattern as the auto-renew extra: the cast requires a BuyChallengesInfo.
        intent.getSerializableExtra("challengeInfo").let {
            if (it != null) {
                challengeInfo = it as BuyChallengesInfo
            }
        }

        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink", false)
    }

    /**
     * Styles the static parts of the screen and hides the form and buy button; both only become
     * visible once setData runs for the first summary.
     */
    private fun setupUI() {
        //Status bar coloring
        val window: Window = this.window
        statusBarColor(this, window)

        // Inside apply, unqualified names such as toolbar and promoCodeLayout refer to binding's
        // views, while this@PaymentActivity is needed for the activity itself.
        binding.apply {
            toolbar.title = ""
            setSupportActionBar(toolbar)

            // Toolbar title chosen by the payment type's position in PaymentType
            when (PaymentType.values()[payType].ordinal) {
                // payType is the same index, so ordinal 6 and any above 7 keep the layout's own
                // toolbarTitle text.
                0 -> toolbarTitle.text =
                    resources.getString(R.string.buyaPackageTitle)

                1, 2, 3 -> toolbarTitle.text =
                    resources.getString(R.string.payCasualRateTitle)

                4 -> toolbarTitle.text =
                    resources.getString(R.string.retryPayTitle)

                5, 7 -> toolbarTitle.text =
                    resources.getString(R.string.checkoutTitle)

                else -> {}
            }

            // Fall back to the most recently used site
            if (siteID.isEmpty()) {
                // An empty siteID extra is replaced by the cached recentSiteID, and that falls
                // back to empty when the preference is missing too.
                siteID = PreferenceHelper.defaultPrefs(this@PaymentActivity).getString(
                    "recentSiteID",
                    null
                ) ?: ""
            }

            autoRenewSwitchButton.setSecondaryColorOnSwitch()

            // The promo, gift card and account credit rows share one outlined look: stroke width
            // 3, border and background colors from resources, corner radius 10f.
            promoCodeLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            redeemAGiftCardLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            accountCreditLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            // Click handlers are attached here once; the option rows get theirs later, each time
            // their cell is updated.
            setClickEvents()

            // Everything starts hidden so no half-filled form shows while the first request loads.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            mainLayout.visibility = View.GONE
            btnBuy.visibility = View.GONE
        }


    }

    private fun setClickEvents() {

        // The handler reads paymentInfo, which is safe because the buy button stays hidden until
        // setData has run for a loaded summary.
        binding.btnBuy.setOnSingleClickListener {
            // The tag is always an Int holding a BuyButtonType ordinal, set by setData or by the
            // auto-renew switch listener.
            val buttonTag = binding.btnBuy.tag as Int
            // Activating a non-membership package skips the payment method checks
            if (buttonTag == BuyButtonType.Activate.ordinal && paymentInfo.type != PackageType.Membership.value) {
                handlePaymentAction(buttonTag)
                return@setOnSingleClickListener
            }
            // Every other path needs at least one saved payment method before anything else is
            // checked.
            if (paymentInfo.clientPaymentMethods.isEmpty()) {
                showNoCardSnackBar(resources.getString(R.string.LabelPleaseAddPaymentMethod))
                return@setOnSingleClickListener
            }
            // For memberships that allow several methods, the pay-today type decides which saved
            // methods count: Card ignores entries whose type is bank, Bank counts only those, Any
            // counts all.
            if (paymentInfo.type == PackageType.Membership.value) {
                if (paymentInfo.allowMultiplePaymentMethod) {
                    when (paymentInfo.payTodayMembershipPaymentType) {
                        PayTodayMembershipPaymentType.Any.ordinal -> {
                            if (paymentInfo.clientPaymentMethods.isEmpty()) {
                                showNoCardSnackBar(resources.getString(R.string.labelAddPayTodayCard))
                                return@setOnSingleClickListener
                            }
                        }

                        PayTodayMembershipPaymentType.Card.ordinal -> {
                            if (paymentInfo.clientPaymentMethods.filter { it.paymentMethodType != "bank" }
                                    .isEmpty()) {
                                showNoCardSnackBar(resources.getString(R.string.labelAddPayTodayCard))
                                return@setOnSingleClickListener
                            }
                        }

                        PayTodayMembershipPaymentType.Bank.ordinal -> {
                            if (paymentInfo.clientPaymentMethods.filter { it.paymentMethodType == "bank" }
                                    .isEmpty()) {
                                showNoCardSnackBar(resources.getString(R.string.labelAddPayTodayCard))
                                return@setOnSingleClickListener
                            }
                        }
                    }
                } else if (paymentInfo.clientPaymentMethods.isEmpty()) {
                    showNoCardSnackBar(resources.getString(R.string.LabelPleaseAddPaymentMethod))
                    return@setOnSingleClickListener
                }
            }
            // The recurring type is checked separately, so a membership can stop here after
            // passing the pay-today check. Example: pay-today Card and recurring Bank with only
            // cards saved stops with the add-recurring-card message.
            if (paymentInfo.type == PackageType.Membership.value && paymentInfo.allowMultiplePaymentMethod) {
                when (paymentInfo.recurringMembershipPaymentType) {
                    RecurringMembershipPaymentType.Any.ordinal -> {
                        if (paymentInfo.clientPaymentMethods.isEmpty()) {
                            showNoCardSnackBar(resources.getString(R.string.labelAddRecurringCard))
                            return@setOnSingleClickListener
                        }
                    }

                    RecurringMembershipPaymentType.Card.ordinal -> {
                        if (paymentInfo.clientPaymentMethods.filter { it.paymentMethodType != "bank" }
                                .isEmpty()) {
                            showNoCardSnackBar(resources.getString(R.string.labelAddRecurringCard))
                            return@setOnSingleClickListener
                        }
                    }

                    RecurringMembershipPaymentType.Bank.ordinal -> {
                        if (paymentInfo.clientPaymentMethods.filter { it.paymentMethodType == "bank" }
                                .isEmpty()) {
                            showNoCardSnackBar(resources.getString(R.string.labelAddRecurringCard))
                            return@setOnSingleClickListener
                        }
                    }
                }
            }
            // && binds tighter than ||, so this reads as card mode with a non-Activate button, or
            // a package checkout whose mode is AccountCredits.
            if (paymentMode == PaymentModeType.Card.value && buttonTag != BuyButtonType.Activate.ordinal || payType == PaymentType.Packages.ordinal && paymentMode == PaymentModeType.AccountCredits.value) {
                if (paymentInfo.clientPaymentMethods.isEmpty()) {
                    MethodHelper.snackBarShortMessage(
                        binding.root,
                        resources.getString(R.string.LabelPleaseAddPaymentMethod)
                    )
                    return@setOnSingleClickListener
                }
            }

            // Only reached after all checks pass; handlePaymentAction disables the button before
            // sending.
            handlePaymentAction(buttonTag)
        }
        //Check if switch button is ON/OFF
        binding.autoRenewSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            //If ON, show the auto-renew message and turn auto-renew on
            if (isChecked) {
                // This listener also fires when updatePaymentAutoRenewCell sets isChecked and the
                // state actually changes, so those programmatic changes update packageAutoRenew
                // and the button too.
                switchEnabledTrackColor(binding.autoRenewSwitchButton)
                binding.autoRenewMessage.visibility = View.VISIBLE
                packageAutoRenew = true
                binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                // Switching auto-renew on always means a paid checkout, even if the current total
                // is 0.0.
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
            }
            //If OFF, turn auto-renew off and hide the message unless a promo code is applied
            else {
                // Turning it off keeps the message visible while a promo code is applied, because
                // updatePaymentAutoRenewCell has put the disable-auto-renew text in it.
                switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                if (!paymentInfo.promoCodeApplied) {
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                }
                packageAutoRenew = false
                // With nothing to pay, switching off turns the button into Activate. Memberships
                // are set back to checkout right after, so they never activate through the switch.
                if (paymentInfo.total == 0.0) {
                    binding.btnBuy.text = resources.getString(R.string.btnActivate)
                    binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                }
                if (paymentInfo.type == PackageType.Membership.value) {
                    binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                    binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                }
            }
        }

        //Retry now clicks
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            //Service Call
            setupCall()
        }

    }

    /**
     * Short snackbar used for each missing-method message in the buy handler.
     */
    private fun showNoCardSnackBar(message: String) {
        MethodHelper.snackBarShortMessage(
            binding.root,
            message
        )
    }

    /**
     * Disables the buy button before sending, so a second tap cannot start another request while
     * one is pending. Success navigates away; only the session NoResponse path turns the button
     * back on.
     */
    private fun handlePaymentAction(buttonTag: Int) {
        setDisabledButton(this, binding.btnBuy)
        // values()[buttonTag] needs a valid BuyButtonType ordinal. Activate and BuyPackage both
        // reach makePackagePayment; they differ only in the button label and in the checks the
        // click handler skips.
        when (BuyButtonType.values()[buttonTag]) {
            BuyButtonType.Activate -> {
                LogEx.d("PaymentActivity", "Buy Free Package")
                // Making Package payment
                makePackagePayment()
            }

            BuyButtonType.BuyPackage -> {
                LogEx.d("PaymentActivity", "Buy Paid Package")
                // Making Package payment
                makePackagePayment()
            }

            BuyButtonType.Book -> {
                LogEx.d("PaymentActivity", "Pay Session and Private")
                // Making Session payment
                makeSessionPayment()
            }

            BuyButtonType.BuyGiftCard -> {
                LogEx.d("PaymentActivity", "Buy Gift card")
                // Making gift card payment
                giftCardPayment()
            }

            BuyButtonType.BookPrivate -> {
                LogEx.d("PaymentActivity", "Pay Private")
                // Making private payment
                makePrivatePayment()
            }

            BuyButtonType.AcceptInvite -> {
                LogEx.d("PaymentActivity", "Accept Invite")
                // Making pending payment
                makePendingPayment()
            }

            BuyButtonType.PaySecurely -> {
                LogEx.d("PaymentActivity", "Retry Payment")
                // Retry payment
                retryPayment()
            }

            else -> {}
        }
    }

    /**
     * All three view models come from the same factory and are scoped to this activity, so they
     * outlive configuration changes and keep their LiveData values.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PaymentInfoViewModel::class.java]

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[BookingViewModel::class.java]

        // Summaries, referral results, loading state and errors of this view model each get their
        // own observer.
        viewModel.myPaymentLiveData.observe(this, renderPaymentInfo)

        viewModel.addReferralSuccessLiveData.observe(this, renderReferralSuccess)

        viewModel.isViewLoading().observe(this, isViewLoadingObserver)

        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        // Booking results are split into refund success, booking success and refund responses that
        // report a full session.
        bookingViewModel.onRefundSuccess.observe(this, renderRefundSuccess)

        bookingViewModel.onBookingSuccess.observe(this, renderOnSuccess)


        // bookingViewModel exposes isViewLoading as a property while the other two expose a
        // function; all three feed the same loading observer.
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)

        bookingViewModel.onRefundResponseSuccess.observe(this, renderOnRefundResponseSuccess)

        // Booking errors use a separate observer because NoResponse and RetryPaymentUpdateCard are
        // handled differently after a payment attempt.
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserverBookingViewModel)

        //for Giftcard

        redeemGiftCardViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            )[RedeemGiftCardViewModel::class.java]

        redeemGiftCardViewModel.redeemGiftCardLiveData.observe(
            this,
            renderRedeemGiftCardData
        )

        // Gift card redemption shows the same blocking progress state as the other requests.
        redeemGiftCardViewModel.isViewLoading().observe(this, isViewLoadingObserver)

        redeemGiftCardViewModel.onMessageError.observe(
            this,
            onMessageErrorObserverRedeemGiftCard
        )


    }

    /**
     * First summary request, also rerun by Try again. Arguments are positional: the fourth and
     * fifth, credit flag and coupon, are sent as empty strings here, while later reloads send the
     * current state.
     */
    private fun setupCall() {
        viewModel.showPaymentInfo(
            siteID,
            checkoutID,
            paymentType,
            "",
            "",
            instructorID,
            sessionTime,
            sessionDate,
            checkoutAmount
        )
    }

    /**
     * Shows the error layout with an alert image. logicalError true shows msg and keeps Try again,
     * still handled by the setupCall listener from setClickEvents; false replaces that listener
     * with one that logs out.
     */
    private fun logicalErrorAndLogOut(logicalError:Boolean,msg:String =""){
        binding.mainLayout.visibility = View.GONE
        binding.btnBuy.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
            View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
            ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
            View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility =
            View.GONE
        // The alert image and the 300 by 300 FIT_XY size stay on the logo for any later error
        // state.
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this,noInternetNoDataLayoutBinding.btnTryagain)

        // On the logical error path the title is the server message; an empty msg leaves the title
        // blank.
        if(logicalError){
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg

            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        }else{
            // The ServerError path passes no message, so the session-expired text is shown.
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                msg.ifEmpty {
                    resources.getString(R.string.errorSessionExpired)
                }
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)
            // The handler checks the label before logging out, so it acts only while the button
            // reads the log-out text.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(
                        R.string.btnLogOut
                    )
                ) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    /**
     * Not cancelable, so the only way out is OK, which opens GenerateTokenActivity for this site
     * through the result launcher so its result is handled like a card edit.
     */
    private fun updateCardDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { di, _ ->

            val i = Intent(this, GenerateTokenActivity::class.java)
            i.putExtra("siteID", siteID)
            paymentActivity.launch(i)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            di.dismiss()
        }
        builder.show()
    }

    /**
     * dialogType 1 shows accept and cancel for a waitlist offer; any other value shows only OK.
     * The button handlers are separate classes that receive the unconfirmed ID or the dialog type
     * together with the activity and the dialog.
     */
    private fun customAlertDialog(
        activity: Activity,
        getmessage: String,
        dialogType: Int,
        unConfirmID: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        // The layout must contain title, message, textNo and textYes, since each lookup is cast to
        // TextView.
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)
        val title = dialog.findViewById(R.id.title) as TextView
        val message = dialog.findViewById(R.id.message) as TextView
        title.visibility = View.GONE
        val no = dialog.findViewById(R.id.textNo) as TextView
        val yes = dialog.findViewById(R.id.textYes) as TextView
        no.text = resources.getString(R.string.labelCancelWaitlistCheckoutDialog)
        // Both buttons use the site's secondary color, parsed from the color string kept in
        // ColorHelper.
        no.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        yes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        message.text = getmessage
        if (dialogType == 1) {
            yes.text = resources.getString(R.string.labelAcceptCheckoutDialog)
            no.visibility = View.VISIBLE
        } else {
            yes.text = resources.getString(R.string.labelOkCheckoutDialog)
            no.visibility = View.GONE
        }
        no.setOnSingleClickListener(
            CustomAlertDialogNoClick(
                unConfirmID,
                this,
                dialog
            )
        )
        yes.setOnSingleClickListener(
            CustomAlertDialogYesClick(
                dialogType,
                this,
                dialog
            )
        )


        // show comes before the background change; the transparent window background leaves only
        // the layout's own drawable visible around the content.
        dialog.show()
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Update payment menu
    private var paymentMethodIdForOneTimePayment = ""
    private var paymentMethodIdForMembership = ""
    private var paymentMethodIdForCredit = ""

    /**
     * Redraws every cell from paymentInfo in a fixed order, then sets the buy button text, tag and
     * paymentMode for the payment type. The auto-renew cell runs before the button logic because
     * that logic reads the switch's isEnabled and isChecked.
     */
    private fun setData() {
        updatePaymentHeaderCell()

        updatePaymentCardCell()

        updatePaymentAmountCell()

        updatePaymentAutoRenewCell()

        updatePaymentPromoCodeCell()

        updateRedeemAGiftCardCell()

        updatePaymentAccountCreditsCell()


        // Indexing values() with payType picks the same constant that setupIntent used for
        // paymentType.
        when (PaymentType.values()[payType]) {
            // Packages start as a card checkout; the steps below may turn the button into Activate
            // when nothing is due.
            PaymentType.Packages, PaymentType.SelfCheckout -> {
                binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                paymentMode = PaymentModeType.Card.value
                // At zero total with a promo and no credit, the button becomes Activate; without a
                // promo it does so only when credit is applied and auto-renew is off.
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    if (paymentInfo.promoCodeApplied) {
                        if (isCreditApplied.not()) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                            accountCreditStatus = 0
                        }
                    } else {
                        if (!binding.autoRenewSwitchButton.isChecked && isCreditApplied) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        }
                    }
                }
                // Both branches apply the same rule: a checked switch means checkout, an unchecked
                // one with total 0.0 means Activate. Example: promo and credit both applied, total
                // 0.0, switch off: the block above left checkout, this one sets Activate.
                if (binding.autoRenewSwitchButton.isEnabled) {
                    if (binding.autoRenewSwitchButton.isChecked) {
                        binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                        binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                    } else {
                        // No buy required
                        if (paymentInfo.total == 0.0) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        }
                    }
                } else {
                    if (binding.autoRenewSwitchButton.isChecked) {
                        binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                        binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                    } else {
                        // No buy required
                        if (paymentInfo.total == 0.0) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        }
                    }
                }
                // Memberships always go through checkout
                if (paymentInfo.type == PackageType.Membership.value) {
                    binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                    binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                }
            }
            // Session bookings: a free total switches paymentMode to AccountCredits and resets
            // accountCreditStatus to 0; any positive total pays by card.
            PaymentType.Sessions, PaymentType.BookNow -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.Book.ordinal
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else {
                    paymentMode = PaymentModeType.Card.value
                }
            }

            // Private bookings use their own button type so handlePaymentAction calls
            // makePrivatePayment, with the same free-total rule.
            PaymentType.RequestBooking, PaymentType.PrivateBookNow -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.BookPrivate.ordinal
                if (paymentInfo.total == 0.0) {
                    // No payment required
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else {
                    paymentMode = PaymentModeType.Card.value
                }
            }

            // Invites and friend invites pay through makePendingPayment with the same free-total
            // rule.
            PaymentType.Invites, PaymentType.AcceptFriendInvite -> {
                binding.btnBuy.text = resources.getString(R.string.btnPay)
                binding.btnBuy.tag = BuyButtonType.AcceptInvite.ordinal
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else {
                    paymentMode = PaymentModeType.Card.value
                }
            }

            // The three outstanding-payment types all use PaySecurely, so each goes through
            // retryPayment.
            PaymentType.RetryPayment, PaymentType.MasterOutstanding, PaymentType.PaySecurely -> {
                binding.btnBuy.text = resources.getString(R.string.btnPaySecurely)
                binding.btnBuy.tag = BuyButtonType.PaySecurely.ordinal
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else {
                    paymentMode = PaymentModeType.Card.value
                }
            }

            // Gift cards always pay by card; the zero-total rule is not applied here.
            PaymentType.GiftCard, PaymentType.PayGiftCard -> {
                Log.d("", "Gift card checkout")
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                binding.btnBuy.tag = BuyButtonType.BuyGiftCard.ordinal
                paymentMode = PaymentModeType.Card.value
            }
            else -> {

            }
        }

        // Only now is the form shown, replacing any error layout left from an earlier failed
        // request, and the button is styled as enabled again.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.VISIBLE
        binding.btnBuy.visibility = View.VISIBLE
        setContainedButton(this, binding.btnBuy)
    }

    /**
     * Fills title, description and subtitle by payment type. Types not listed keep whatever the
     * layout or an earlier call put there.
     */
    private fun updatePaymentHeaderCell() {
        when (PaymentType.values()[payType]) {
            PaymentType.Packages, PaymentType.Package -> {
                // Packages hide the subtitle but keep its space (INVISIBLE), so the header height
                // stays the same.
                binding.paymentSubTitle.visibility = View.INVISIBLE

                binding.paymentTitle.text = paymentInfo.packageName
                if (paymentInfo.type == PackageType.Membership.value) {
                    // The description is set only when both billingCycle and billingDate are
                    // present; otherwise it keeps its earlier text.
                    if (paymentInfo.billingCycle.isNullOrEmpty().not() && paymentInfo.billingDate.isNullOrEmpty().not()) {

                        val text = "Billing every ${paymentInfo.billingCycle}"
                        val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                        val spannableString = SpannableString(text)
                        // Offset 14 is the length of the prefix Billing every plus its trailing
                        // space, so only the cycle gets the semibold typeface. Example: Billing
                        // every month styles only month.
                        spannableString.setSpan(
                                CustomTypefaceSpan("", typeface),
                                14, text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        binding.paymentDescription.text = spannableString
                    }
                } else {
                    // Non-membership packages drop the description line completely (GONE).
                    binding.paymentDescription.visibility = View.GONE
                }
            }

            PaymentType.Sessions, PaymentType.Invites, PaymentType.OnDemand -> {
                if (paymentInfo.sessionName.isNullOrEmpty().not())
                    binding.paymentTitle.text = paymentInfo.sessionName


                val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                // The digitalLocation preference, together with a digital sessionLocationType
                // extra, decides whether the session times need the timezone conversion below.
                val isDigitalSession: Boolean = preferences["digitalLocation",
                        false] ?: false


                // A missing timezone preference reads as empty, which never equals the device zone
                // ID, so a digital session then always takes the conversion path.
                val userTimezone: String = preferences["timezone"] ?: ""


                // Digital sessions are shown in the device's local time when the user's timezone differs
                if(userTimezone != TimeZone.getDefault().id && (isDigitalSession || sessionLocationType == "digital")){
                    // Start and end are each joined with the session date into one string in
                    // CalendarDateFormat, which serverToLocal parses together with userTimezone.
                    val startUtc = "${paymentInfo.sessionDate} ${paymentInfo.startTime}"
                    val endUtc = "${paymentInfo.sessionDate} ${paymentInfo.endTime}"

                    val sessionDate =  serverToLocal(date = startUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.DateFormat4.value, userTimezone)

                    // An empty conversion result leaves the previous text in place instead of
                    // blanking the line.
                    if(sessionDate.isNotEmpty()) binding.paymentDescription.text = sessionDate
                    val startDateConverted =  serverToLocal(date = startUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.TimeFormat4.value, userTimezone)
                    val endDateConverted = serverToLocal(date = endUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.TimeFormat4.value, userTimezone)
                    if(startDateConverted.isNotEmpty() && endDateConverted.isNotEmpty()){
                        if(paymentInfo.instructor.isNotEmpty()){
                            // Times are trimmed and lower-cased, and the instructor is appended
                            // after a bullet only when one is set.
                            binding.paymentSubTitle.text = "${startDateConverted.trim().lowercase()} - ${endDateConverted.trim().lowercase()} • ${paymentInfo.instructor}"
                        }else{
                            binding.paymentSubTitle.text = "${startDateConverted.trim().lowercase()} - ${endDateConverted.trim().lowercase()}"
                        }
                    }

                    // Returning skips the plain formatting below, which would overwrite the
                    // converted values.
                    return;
                }



                // Without conversion the server date is reformatted from DateFormat2 to
                // DateFormat6, and the times are shown as sent, trimmed and lower-cased, for
                // example 9:00 AM becomes 9:00 am.
                if (paymentInfo.sessionDate.isNullOrEmpty().not())
                    binding.paymentDescription.text = paymentInfo.sessionDate?.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat6.value
                    )

                // Both times must be present; if either is missing the subtitle keeps its earlier
                // text.
                if (paymentInfo.instructor.isNullOrEmpty().not()) {
                    if (paymentInfo.startTime.isNullOrEmpty().not() && paymentInfo.endTime.isNullOrEmpty().not()) {
                        binding.paymentSubTitle.text = "${paymentInfo.startTime?.trim()?.lowercase()} - ${paymentInfo.endTime?.trim()
                                ?.lowercase()} • ${paymentInfo.instructor}"
                    }
                } else {
                    if (paymentInfo.startTime.isNullOrEmpty().not() && paymentInfo.endTime.isNullOrEmpty().not()) {
                        binding.paymentSubTitle.text = "${paymentInfo.startTime?.trim()?.lowercase()} - ${paymentInfo.endTime?.trim()
                                ?.lowercase()}"
                    }
                }
            }
            // Request bookings, events and classes use the same layout as sessions but without the
            // timezone conversion.
            PaymentType.RequestBooking, PaymentType.Event, PaymentType.Class -> {
                if (paymentInfo.sessionName.isNullOrEmpty().not())
                    binding.paymentTitle.text = paymentInfo.sessionName

                if (paymentInfo.sessionDate.isNullOrEmpty().not())
                    binding.paymentDescription.text = paymentInfo.sessionDate?.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat6.value
                    )

                if (paymentInfo.instructor.isNullOrEmpty().not()) {
                    if (paymentInfo.startTime.isNullOrEmpty().not() && paymentInfo.endTime.isNullOrEmpty().not()) {
                        binding.paymentSubTitle.text = "${paymentInfo.startTime?.trim()?.lowercase()} - ${paymentInfo.endTime?.trim()
                                ?.lowercase()} • ${paymentInfo.instructor}"
                    }
                } else {
                    if (paymentInfo.startTime.isNullOrEmpty().not() && paymentInfo.endTime.isNullOrEmpty().not()) {
                        binding.paymentSubTitle.text = "${paymentInfo.startTime?.trim()?.lowercase()} - ${paymentInfo.endTime?.trim()
                                ?.lowercase()}"
                    }
                }
            }
            // Retry, outstanding and invoice payments show the payment name, hide the description,
            // and put the invoice date and site name in the subtitle, joined by a bullet.
            PaymentType.RetryPayment, PaymentType.MasterOutstanding, PaymentType.Invoice -> {
                if (paymentInfo.paymentName.isNullOrEmpty().not())
                    binding.paymentTitle.text = paymentInfo.paymentName

                binding.paymentDescription.visibility = View.GONE
                binding.paymentSubTitle.visibility = View.VISIBLE

                if (paymentInfo.invoiceDate.isNullOrEmpty().not()) {
                    // Invoice dates are shown in DateFormat4, unlike session dates, which use
                    // DateFormat6.
                    var invoiceDate = paymentInfo.invoiceDate?.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                    )
                    binding.paymentSubTitle.text = "$invoiceDate • ${paymentInfo.siteName}"
                }

            }
            PaymentType.GiftCard -> {
                // The description reads the gift card name, a bullet, then the card amount
                // formatted with the site currency.
                val giftCardNameText = paymentInfo.giftCardName + " \u2022 "
                binding.paymentTitle.text = this.resources.getString(R.string.labelGiftCardPaymentActivity)
                binding.paymentDescription.text = giftCardNameText + paymentInfo.giftCardAmount.getPriceText(paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat)
                binding.paymentSubTitle.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Chooses between the single-method card row (multiPaymentMethodOff) and the selectable one
     * (multiPaymentMethodOn). For membership packages it also sets up the recurring section
     * according to recurringMembershipPaymentType.
     */
    private fun updatePaymentCardCell() {
        if (paymentInfo.allowMultiplePaymentMethod) {
            if (payType == PaymentType.Packages.ordinal) {
                if (paymentInfo.type == PackageType.Membership.value) {

                    // The pay-today secondary fee box is shown first; turning the recurring
                    // section on swaps it for the recurring fee box.
                    showSecondaryRecurringFessPayTodayLayout()

                    when (paymentInfo.recurringMembershipPaymentType) {
                        RecurringMembershipPaymentType.Any.ordinal -> {

                            binding.recurringPayToggleLayout.visibility = View.VISIBLE

                            // A new listener replaces the old one on each refresh. It records
                            // splitPaymentToggleStatus for the package payment and shows or hides
                            // the whole recurring section.
                            binding.recurringPayToggleButton.setOnCheckedChangeListener { _, isChecked ->

                                if (isChecked) {
                                    splitPaymentToggleStatus = true
                                    isRecurringDetailsShown = isChecked

                                    // Turn toggle On
                                    binding.recurringPayToggleButton.checkedTrueSwitchCompat()
                                    binding.recurringPayToggleText.setTextColor(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        )
                                    )

                                    updatePaymentRecurringCardCell()
                                    updatePaymentRecurringAmountCell()
                                    showSecondaryRecurringFessLayout()

                                    binding.recurringPaymentMethodLayout.visibility =
                                        LinearLayout.VISIBLE
                                    binding.recurringPaymentLayout.visibility =
                                        LinearLayout.VISIBLE
                                    binding.recurringView.visibility = View.VISIBLE
                                    binding.tvPayToday.visibility = View.VISIBLE

                                } else {
                                    // Switching off hides the recurring method, amounts and
                                    // divider and brings the pay-today fee box back.
                                    splitPaymentToggleStatus = false
                                    isRecurringDetailsShown = isChecked

                                    // Turn toggle Off
                                    binding.recurringPayToggleButton.checkedFalseSwitchCompat()
                                    binding.recurringPayToggleText.setTextColor(
                                        getColorCompat(
                                            mContext = this,
                                            resColor = com.solvilin.client.R.color.grey80
                                        )
                                    )

                                    binding.recurringPaymentMethodLayout.visibility =
                                        LinearLayout.GONE
                                    binding.recurringPaymentLayout.visibility =
                                        LinearLayout.GONE
                                    binding.recurringView.visibility = View.GONE
                                    binding.tvPayToday.visibility = View.GONE

                                    showSecondaryRecurringFessPayTodayLayout()
                                }
                            }
                        }

                        // Card or Bank recurring types have no toggle: the recurring section is
                        // always visible and split payment is always on.
                        RecurringMembershipPaymentType.Card.ordinal, RecurringMembershipPaymentType.Bank.ordinal -> {
                            splitPaymentToggleStatus = true
                            isRecurringDetailsShown = true
                            binding.recurringPayToggleLayout.visibility = View.GONE

                            binding.recurringPaymentMethodLayout.visibility = LinearLayout.VISIBLE
                            binding.recurringPaymentLayout.visibility = LinearLayout.VISIBLE
                            binding.recurringView.visibility = View.VISIBLE
                            binding.tvPayToday.visibility = View.VISIBLE

                            updatePaymentRecurringCardCell()
                            updatePaymentRecurringAmountCell()
                            showSecondaryRecurringFessLayout()

                            multiPaymentMethodOn()
                        }
                    }
                }

                // Pay today card cell
                when (paymentInfo.payTodayMembershipPaymentType) {
                    // Any of the three pay-today types uses the selectable row; an unmatched value
                    // leaves the pay-today row untouched.
                    PayTodayMembershipPaymentType.Any.ordinal, PayTodayMembershipPaymentType.Card.ordinal, PayTodayMembershipPaymentType.Bank.ordinal -> {
                        multiPaymentMethodOn()
                    }
                }
            } else if (payType == PaymentType.Sessions.ordinal || payType == PaymentType.Invites.ordinal || payType == PaymentType.RequestBooking.ordinal || payType == PaymentType.GiftCard.ordinal) {
                // Sessions, invites, booking requests and gift cards use the selectable row
                // whenever several methods are allowed.
                multiPaymentMethodOn()
            } else if (payType == PaymentType.RetryPayment.ordinal || payType == PaymentType.MasterOutstanding.ordinal) {
                multiPaymentMethodOn()
            }
        } else {
            // Without multiple methods every payment type uses the single-method row, and
            // membership packages still get their pay-today fee box.
            if (!paymentInfo.allowMultiplePaymentMethod) {
                if (payType == PaymentType.Packages.ordinal) {
                    if (paymentInfo.type == PackageType.Membership.value) {
                        showSecondaryRecurringFessPayTodayLayout()
                    }
                }
                multiPaymentMethodOff()
            }
        }
    }

    // set Data to the amountDetailLayout cell
    private fun updatePaymentAmountCell() {
        // Rows are removed first so repeated reloads do not stack copies of the breakdown.
        binding.amountDetailLayout.removeAllViews()

        binding.totalAmountTitle.text = resources.getString(com.solvilin.client.R.string.labelTotal)

        // One inflated row per amountDetails entry; an entry with an empty key still adds a blank
        // row.
        paymentInfo.amountDetails.forEach { amountDetail ->
            val binding3: AmountDynamicLayoutBinding = AmountDynamicLayoutBinding.inflate(
                LayoutInflater.from(this@PaymentActivity),
                binding.amountDetailLayout,
                false
            )
            if (amountDetail.key.isNotEmpty()) {
                // The server key goes through stringConvertToOtherLanguage for display, but the
                // discount test below compares the raw key.
                binding3.amountTitle.text =
                    MethodHelper.stringConvertToOtherLanguage(this@PaymentActivity, amountDetail.key)

                // Only the exact keys Account credit and Promo code count as discounts: they are
                // shown in green with a leading minus. Example: a value of 5.0 shows as a minus
                // sign followed by getPriceText's formatting of 5.0.
                if (amountDetail.key == "Account credit" || amountDetail.key == "Promo code") {
                    binding3.accountBalanceValue.setTextColor(
                        getColorCompat(
                            mContext = this,
                            resColor = com.solvilin.client.R.color.green
                        )
                    )
                    binding3.accountBalanceValue.text =
                        "-" + getPriceText(
                            amountDetail.value,
                            paymentInfo.siteCurrencySymbol,
                            paymentInfo.siteDecimalFormat
                        )
                } else {
                    binding3.accountBalanceValue.setTextColor(
                        getColorCompat(
                            mContext = this,
                            resColor = com.solvilin.client.R.color.grey80
                        )
                    )
                    binding3.accountBalanceValue.text =
                        getPriceText(
                            amountDetail.value,
                            paymentInfo.siteCurrencySymbol,
                            paymentInfo.siteDecimalFormat
                        )
                }
            }
            binding.amountDetailLayout.addView(binding3.amountLayout)
        }
        // The total comes from paymentInfo.total, not from summing the rows.
        binding.totalAmountValue.text =
            getPriceText(
                paymentInfo.total,
                paymentInfo.siteCurrencySymbol,
                paymentInfo.siteDecimalFormat
            )
    }

    /**
     * Shows the promo row for packages and outstanding payments and wires its apply and remove
     * actions; the handlers are reattached on every call.
     */
    private fun updatePaymentPromoCodeCell() {

        // Only Packages and MasterOutstanding offer promo codes; every other type hides the row.
        val requiredPayTypes = arrayOf(PaymentType.Packages.value, PaymentType.MasterOutstanding.value)

        if (paymentType in requiredPayTypes) {
            // Visibility case
            if (paymentInfo.total == 0.0 && !promoCodeAppliedStatus) {
                // At zero total with no promo, the row stays only if applied credit caused the
                // zero. Example: a 20.0 package paid fully with 20.0 of credit keeps the promo
                // row, a free package hides it.
                if (isCreditApplied) {
                    binding.promoCodeLayout.visibility = View.VISIBLE
                } else {
                    binding.promoCodeLayout.visibility = View.GONE
                }
            } else {
                binding.promoCodeLayout.visibility = View.VISIBLE
            }

            // If promo code is applied
            if (paymentInfo.promoCodeApplied) {
                // Information display
                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                binding.promoCodeImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
                binding.removePromoCode.visibility = View.VISIBLE
                binding.promoCodeSubtitle.visibility = View.VISIBLE
                binding.arrowPromoCode.visibility = View.GONE

                // When applied, the title changes and the subtitle shows the discount as a minus
                // amount in the secondary color.
                binding.promoCodeTitle.text = resources.getString(R.string.labelApplyPromoCode)
                binding.promoCodeSubtitle.text = "-" + getPriceText(
                    paymentInfo.promoCodeValue, paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat
                )
                binding.promoCodeSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.removePromoCode.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                val tf = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                binding.promoCodeSubtitle.typeface = tf
            }
            // If promo code is not applied
            else {
                binding.promoCodeImage.setImageResource(R.drawable.ic_img_promocode)
                binding.promoCodeImage.setColorFilter(Color.GRAY)
                binding.removePromoCode.visibility = View.GONE
                binding.promoCodeSubtitle.visibility = View.GONE
                binding.arrowPromoCode.visibility = View.VISIBLE

                binding.promoCodeTitle.text = resources.getString(R.string.placeHolderEnterPromoCode)
            }
        } else {
            binding.promoCodeLayout.visibility = View.GONE
        }

        // click listeners
        binding.promoCodeLayout.setOnSingleClickListener {
            // The row opens the promo sheet (first argument 1) only while no code is applied,
            // which it detects from the remove link's visibility.
            if (binding.removePromoCode.visibility != View.VISIBLE) {
                val fragment = PaymentBottomSheetsDialogFragment.newInstance(
                    1, 0.0, 0.0, 0.0, 0,
                    paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat
                )

                fragment.show(
                    supportFragmentManager, fragment.tag
                )
            }
        }

        // Removing clears the code and the flag before reloading; any applied credit is kept.
        binding.removePromoCode.setOnSingleClickListener {
            LogEx.d("PaymentActivity", "Promo code removed")
            // Reload the payment info without the promo code
            couponCode = ""
            promoCodeAppliedStatus = false

            // Only eight arguments are passed, so checkoutAmount and the credit amounts take the
            // view model's defaults.
            viewModel.showPaymentInfo(
                siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate
            )


        }
    }

    /**
     * Visibility depends on the payment type, the zero-total rule and the site's redeemGiftCard
     * setting from the cached siteDetailsResponse JSON; the later checks override the earlier
     * ones.
     */
    private fun updateRedeemAGiftCardCell() {
        // Show/Hide
        val siteDetailsResponse = PreferenceHelper.defaultPrefs(this).getString(
            "siteDetailsResponse", null
        ) ?: ""

        val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
        val redeemGiftCard: Boolean
        // No cached site details means gift card redemption counts as off.
        redeemGiftCard = if (siteDetailsResponse.isNotEmpty()) {
            (Gson().fromJson<SiteDetailsInfo>(siteDetailsResponse, siteType) as SiteDetailsInfo).redeemGiftCard
        } else {
            false
        }

        // This local paymentType is the enum constant and shadows the String field of the same
        // name inside this method.
        val paymentType = PaymentType.values()[payType]
        when (paymentType) {
            PaymentType.GiftCard -> {
                binding.redeemAGiftCardLayout.visibility = View.GONE
            }
            else -> {
                // Other types open the sheet with first argument 3 to collect a gift card code,
                // which then reaches submitRedeemGiftCard.
                binding.redeemAGiftCardLayout.setOnSingleClickListener {
                    val fragment = PaymentBottomSheetsDialogFragment.newInstance(
                        3, 0.0, 0.0, 0.0, 0,
                        paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat
                    )

                    fragment.show(
                        supportFragmentManager, fragment.tag
                    )
                }
            }
        }

        // Process
        if (paymentInfo.total == 0.0 && !promoCodeAppliedStatus) {
            // Same zero-total rule as the promo row: shown at zero only when credit caused it.
            if (isCreditApplied) {
                binding.redeemAGiftCardLayout.visibility = View.VISIBLE
            } else {
                binding.redeemAGiftCardLayout.visibility = View.GONE
            }
        } else {
            binding.redeemAGiftCardLayout.visibility = View.VISIBLE
        }

        // A site with redemption disabled hides the row whatever the rule above decided.
        if (!redeemGiftCard) {
            binding.redeemAGiftCardLayout.visibility = View.GONE
        }

        // Also hidden when the server summary itself reports a gift card payment, even if payType
        // says otherwise.
        if(paymentInfo.paymentType == PaymentType.GiftCard.value){
            binding.redeemAGiftCardLayout.visibility = View.GONE
        }
    }

    /**
     * Shows available or applied account credit, except for gift cards; ends with a zero-total
     * visibility rule like the promo and gift card rows, but tested against the promo flag
     * instead.
     */
    private fun updatePaymentAccountCreditsCell() {
        val type = PaymentType.values()[payType]
        when (type) {
            PaymentType.GiftCard -> {
                binding.accountCreditLayout.visibility = View.GONE
            }
            else -> {
                // Applied credit: the amount used appears as a minus value with a remove link, and
                // the arrow is hidden.
                if (paymentInfo.accountCreditApplied) {
                    binding.accountCreditLayout.visibility = View.VISIBLE
                    binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                    binding.accountCreditImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
                    binding.creditTitle.text = resources.getString(R.string.labelApplyAccountCredit)
                    binding.creditSubtitle.text = "-" + getPriceText(paymentInfo.accountCreditsUsed, paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat)
                    binding.creditSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.removeAccountCredit.visibility = View.VISIBLE
                    binding.arrowAccountCredit.visibility = View.GONE
                    binding.accountCreditLayout.isClickable = false
                    binding.removeAccountCredit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    val tf = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    binding.creditSubtitle.typeface = tf
                } else {
                    // Account credits are hidden for retry payments through payment gateway 1,
                    // whatever the total (the last step below would show the box again)
                    if (paymentInfo.paymentMethod.paymentGatewayID == 1 && payType == PaymentType.RetryPayment.ordinal) {
                        binding.accountCreditLayout.visibility = View.GONE
                        return
                    } else {
                        // Not applied: the row offers the available balance in grey with an arrow,
                        // and is marked clickable.
                        binding.accountCreditLayout.visibility = View.VISIBLE
                        binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                        binding.accountCreditImage.setColorFilter(Color.GRAY)
                        binding.creditTitle.text = resources.getString(R.string.labelUseUrAccountCredits)
                        // labelConcateString wraps the formatted available balance into the
                        // subtitle text.
                        binding.creditSubtitle.text = resources.getString(R.string.labelConcateString,
                                getPriceText(paymentInfo.accountCredits, paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat))
                        binding.creditSubtitle.setTextColor(getColorCompat(R.color.grey64))
                        binding.removeAccountCredit.visibility = View.GONE
                        binding.arrowAccountCredit.visibility = View.VISIBLE
                        binding.accountCreditLayout.isClickable = true
                    }
                }

                // Handlers are attached on every call but such a retry's.
                binding.accountCreditLayout.setOnSingleClickListener {
                    // Does nothing while credit is applied. At zero total it only warns when a
                    // promo caused the zero; with no credits it says so; otherwise it opens the
                    // credit sheet with balance, total, qualifying credits and payType.
                    if (binding.removeAccountCredit.visibility != View.VISIBLE) {
                        if (paymentInfo.total == 0.0) {
                            if (paymentInfo.promoCodeApplied) {
                                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noPackageActivate))
                            }
                        } else {
                            if (paymentInfo.accountCredits == 0.0) {
                                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noAccountCredits))
                            } else {
                                val creditForm = PaymentBottomSheetsDialogFragment.newInstance(2,
                                        paymentInfo.accountCredits, paymentInfo.total, paymentInfo.qualifyingAccountCredits, payType, paymentInfo.siteCurrencySymbol,
                                        paymentInfo.siteDecimalFormat)
                                creditForm.show(supportFragmentManager, creditForm.tag)
                            }
                        }
                    }
                }

                // Removal clears the flag and status and reloads with the current coupon;
                // accountCreditsUsed is left as it was.
                binding.removeAccountCredit.setOnSingleClickListener {
                    isCreditApplied = false
                    accountCreditStatus = 0
                    viewModel.showPaymentInfo(siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate)
                }
                // Final visibility: at zero total with no credit applied the row shows only if a
                // promo produced the zero. Example: a free package without a promo hides it; every
                // other case shows it.
                if ((paymentInfo.total == 0.0 && !isCreditApplied)) {
                    if (promoCodeAppliedStatus)
                        binding.accountCreditLayout.visibility = View.VISIBLE
                    else
                        binding.accountCreditLayout.visibility = View.GONE
                } else
                    binding.accountCreditLayout.visibility = View.VISIBLE
            }
        }
    }

    // Auto-renew is only shown for package and master outstanding payments
    private fun updatePaymentAutoRenewCell() {
        // Logs the String payment type that decides the branch below.
        LogEx.d("PaymentActivity", paymentType)
        if (paymentType == PaymentType.Packages.value ||
            paymentType == PaymentType.MasterOutstanding.value
        ) {
            // A promo code disables and unchecks auto-renew, so packageAutoRenew is false for the
            // payment, and the message explains that auto-renew is disabled.
            if (paymentInfo.promoCodeApplied) {
                binding.autoRenewSwitchButton.isEnabled = false
                binding.autoRenewSwitchButton.isChecked = false
                switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                binding.autoRenewMessage.text = resources.getString(R.string.labelDisableAutoRenewMsg)
                packageAutoRenew = false
            } else if (
                ((binding.autoRenewMessage.text.isNotEmpty()) &&
                        (binding.autoRenewSwitchButton.isChecked))
            ) {
                // When the message already has text and the switch is on, the earlier setup is
                // kept; only the message and track color are refreshed.
                binding.autoRenewMessage.visibility = View.VISIBLE
                switchEnabledTrackColor(binding.autoRenewSwitchButton)
            } else {
                binding.autoRenewLayout.visibility = View.VISIBLE
                binding.spaceLayout.visibility = View.VISIBLE
                // The changeAutoRenewMessage boolean resource picks a fixed string over the
                // package's own description.
                val isAutoRenewChangeNeeded =
                    resources.getBoolean(R.bool.changeAutoRenewMessage)
                if (isAutoRenewChangeNeeded)
                    binding.autoRenewMessage.text =
                        resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
                else
                binding.autoRenewMessage.text = autoRenewDescription
                // Not default but allowed: with autoRenewControl the switch starts off and the
                // user may turn it on; without it the switch is locked on and packageAutoRenew
                // becomes true.
                if (!autoRenewDefault && autoRenew) {
                    if (autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = true
                        binding.autoRenewSwitchButton.isChecked = false
                        switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                        binding.autoRenewMessage.visibility = View.INVISIBLE
                    } else if (!autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = false
                        binding.autoRenewSwitchButton.isChecked = true
                        switchEnabledTrackColor(binding.autoRenewSwitchButton)
                        binding.autoRenewMessage.visibility = View.VISIBLE
                        packageAutoRenew = true
                    }
                } else if (!autoRenewDefault && !autoRenew) {
                    // Neither default nor allowed: the whole auto-renew row and its spacer are
                    // hidden.
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                } else if (autoRenewDefault && autoRenew) {
                    // Default and allowed: the switch is enabled only with autoRenewControl, and
                    // both cases start unchecked with the message hidden.
                    if (autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = true
                        switchEnabledTrackColor(binding.autoRenewSwitchButton)
                    } else if (!autoRenewControl) {
                        binding.autoRenewSwitchButton.isEnabled = false
                        switchDisabledTrackColor(binding.autoRenewSwitchButton)
                    }
                    binding.autoRenewSwitchButton.isChecked = false
                    switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                } else if (autoRenewDefault && !autoRenew) {
                    // Default but not allowed: hidden the same way as when neither flag is set.
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                }
            }
        } else {
            // Other payment types never show the auto-renew row or its spacer.
            binding.autoRenewLayout.visibility = View.GONE
            binding.spaceLayout.visibility = View.GONE
        }
    }

    /**
     * The toolbar home arrow finishes with the back transition; the superclass handler still runs
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The superclass call finishes the activity; backPressed then applies the reverse transition
     * used for leaving this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so other code holding this activity can close it with the same back transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * A new promo drops any applied credit: amount, flag and status are reset before the reload,
     * and promoCodeAppliedStatus lets renderPaymentInfo check whether the code was accepted.
     */
    override fun submitPromoCode(couponValue: String) {
        LogEx.d("PaymentActivity", "Promo code applied")
        couponCode = couponValue
        promoCodeAppliedStatus = true
        accountCreditsUsed = 0.0
        isCreditApplied = false
        accountCreditStatus = 0
        viewModel.showPaymentInfo(
            siteID,
            checkoutID,
            paymentType,
            isCreditApplied.toString(),
            couponCode,
            instructorID,
            sessionTime,
            sessionDate
        )
    }

     /**
      * Status 1 is what makePayment later receives as applyAccountCredits; the chosen amount goes
      * to the server as applicableAccountCredits so the next summary reflects it.
      */
     override fun submitAccountCredit(accountCredits: Double) {
        LogEx.d("PaymentActivity", "Account Credit applied")
        isCreditApplied = true
        accountCreditsUsed = accountCredits
        accountCreditStatus = 1
        viewModel.showPaymentInfo(
            siteID,
            checkoutID,
            paymentType,
            isCreditApplied.toString(),
            couponCode,
            instructorID,
            sessionTime,
            sessionDate,
            applicableAccountCredits = accountCreditsUsed
        )
    }

    /**
     * The result arrives in renderRedeemGiftCardData on success or
     * onMessageErrorObserverRedeemGiftCard on failure.
     */
    override fun submitRedeemGiftCard(giftCardValue: String) {
        LogEx.d("PaymentActivity", "Redeemed Gift Card")
        redeemGiftCardViewModel.redeemGiftCard(giftCardValue,siteID)
    }

    /**
     * Only the package call sends challengeId, the recurring method ID and the split-payment flag;
     * it is used for both Activate and BuyPackage buttons.
     */
    private fun makePackagePayment() {
        // A non-empty challenge ID logs a checkout click for the challenge before the payment is
        // sent.
        if (challengeID.length > 0) {
            ChallengeUtils.logChallenge(
                Actions.CheckoutClick.value,
                AppScreen.Payment.value,
                paymentInfo.packageName,
                ""
            )
        }
        bookingViewModel.makePayment(
            payType = PaymentType.Packages,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            packageName = paymentInfo.packageName,
            accountCreditsUsed = accountCreditsUsed,
            challengeId = challengeID,
            dbPaymentMethodIDValue = dbPaymentMethodID,
            recurringdbPaymentMethodIDValue = recurringdbPaymentMethodID,
            splitPaymentToggleStatus = splitPaymentToggleStatus

        )
    }

    /**
     * Session payments add spot, time and instructor to the shared fields, plus the credit amount
     * used.
     */
    private fun makeSessionPayment() {

        bookingViewModel.makePayment(
            payType = PaymentType.Sessions,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            spotID = spotID,
            spotName = spotName,
            sessionTime = sessionTime,
            instructorID = instructorID,
            accountCreditsUsed = accountCreditsUsed,
            dbPaymentMethodIDValue = dbPaymentMethodID
        )

    }

    /**
     * giftCardInfo from the intent is sent only with this call.
     */
    private fun giftCardPayment() {
        bookingViewModel.makePayment(
            payType = PaymentType.GiftCard,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            spotID = spotID,
            spotName = spotName,
            sessionTime = sessionTime,
            instructorID = instructorID,
            giftCardInfo = giftCardInfo,
            dbPaymentMethodIDValue = dbPaymentMethodID
        )

    }

    /**
     * Always uses PaymentType.RequestBooking, so PrivateBookNow checkouts are sent the same way as
     * booking requests.
     */
    private fun makePrivatePayment() {
        bookingViewModel.makePayment(
            payType = PaymentType.RequestBooking,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            spotID = spotID,
            spotName = spotName,
            sessionTime = sessionTime,
            instructorID = instructorID,
            dbPaymentMethodIDValue = dbPaymentMethodID
        )
    }

    /**
     * Used for RetryPayment, MasterOutstanding and PaySecurely buttons alike; it sends no spot,
     * session or credit amount fields.
     */
    private fun retryPayment(){

        bookingViewModel.makePayment(
            payType = PaymentType.RetryPayment,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            dbPaymentMethodIDValue = dbPaymentMethodID
        )

    }

    /**
     * Invites and AcceptFriendInvite are both sent as PaymentType.Invites.
     */
    private fun makePendingPayment(){

        bookingViewModel.makePayment(
            payType = PaymentType.Invites,
            checkoutID = checkoutID,
            paymentMethod = paymentMode,
            sessionDate = sessionDate,
            autoRenew = packageAutoRenew,
            applyAccountCredits = accountCreditStatus,
            coupanCode = couponCode,
            signatureID = signatureID,
            siteID = siteID,
            spotID = spotID,
            spotName = spotName,
            sessionTime = sessionTime,
            instructorID = instructorID,
            dbPaymentMethodIDValue = dbPaymentMethodID
        )

    }

    // Records the purchase and opens the next screen for the current payment type.
    private fun navigateScreen(message: String) {
        // Preferences written below are reload flags that other screens read to refresh their
        // data.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

        // Branches on payType's raw index. Indices with no branch, 6 and anything above 7, do not
        // navigate, so the user stays on this screen.
        when (enumValues<PaymentType>()[payType].ordinal) {
            0 -> {
                // Buy Package
                val firstPayment = paymentInfo.firstPayment
                // A first payment with a referral ID also credits the referral through the view
                // model; its result is only logged.
                val referralID = paymentInfo.referralID
                val packageAmount: Double = paymentInfo.total
                val identifierName = paymentInfo.packageName

                // Facebook logging runs only when the SDK is initialized. The total is converted
                // through its string form so BigDecimal gets the printed decimal, e.g. 19.99
                // rather than its binary expansion.
                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(this, BigDecimal(packageAmount.toString()), identifierName, if (introOffer) "Intro Offer" else paymentInfo.type)
                }

                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                // GTM receives both the intent's checkoutAmount and the server total for the
                // package.
                GTMLogger.logPurchaseEvent(this, identifierName, "Packages" ,currencySymbol,checkoutAmount, packageAmount, paymentInfo.packageID)

                if (firstPayment) {
                    // Add Referral code if new user.
                    if (referralID.isNotEmpty()) {
                        val clientID = prefs.get<String>("clientID") ?: ""
                        viewModel.addReferralBonus(referralID, clientID)
                    }
                }

                // parentBuyPackage holds a NavigatePackageType ordinal; a missing preference means
                // index 0.
                val singleScreenType = NavigatePackageType.values()[prefs.get<Int>("parentBuyPackage") ?: 0]
                when (singleScreenType) {
                    NavigatePackageType.More, NavigatePackageType.Home, NavigatePackageType.PushNotification -> {
                        // feature_flags must hold exactly 3 entries; otherwise an error is logged
                        // and reloadPurchase is not set. With the right size, reloadPurchase is
                        // set only when the second entry equals 1.
                        val features = resources.getIntArray(R.array.feature_flags)
                        when {
                            (features.size != 3) -> {
                                Log.e("PaymentActivity", "feature_flags array size must be exactly 3! Found: ${features.size}")
                            }
                            (features[1] == 1) -> {
                                prefs["reloadPurchase"] = true
                            }
                        }
                        prefs["reloadMyBooking"] = true
                        prefs["reloadExplore"] = true
                        prefs["reloadHome"] = true
                        // The deep-link flow is checked before the challenges-screen flow. Both
                        // log the package with a different SourceType and navigate only inside the
                        // logPackageDetails callback, so nothing opens until that callback runs.
                        if(challengesFromDeeplink){
                            val clientID = prefs.get<String>("clientID") ?: ""
                           // The server's site name is used first, the cached siteName preference
                           // otherwise.
                           val  siteTitle= if (!paymentInfo.siteName.isNullOrEmpty()) {
                               paymentInfo.siteName
                           } else {
                               prefs.get<String>("siteName") ?: ""
                           }
                             ChallengeUtils.logPackageDetails(
                                 clientID, siteTitle, paymentInfo.packageID,
                                 paymentInfo.packageName, paymentInfo.type, challengeID, SourceType.DeepLink.value
                             ) {
                                 LogEx.d("PaymentActivity", "insert client package record on paymentActivity fromDeeplink")
                                 val intent = Intent(this@PaymentActivity, ChallengeDetailActivity::class.java)
                                 intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                                 intent.putExtra("challengeId", challengeID)
                                 intent.putExtra("packageID", paymentInfo.packageID)
                                 intent.putExtra("apiMessage", message)
                                 startActivity(intent)
                                 overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                             }
                        }
                        else if(challengeScreenType == "fromChallenges"){
                            // Package bought for a challenge.
                           val  siteTitle= if (!paymentInfo.siteName.isNullOrEmpty()) {
                                paymentInfo.siteName
                            } else {
                                prefs.get<String>("siteName") ?: ""
                            }
                            val clientID = prefs.get<String>("clientID") ?: ""
                            ChallengeUtils.logPackageDetails(clientID, siteTitle, paymentInfo.packageID,
                                paymentInfo.packageName, paymentInfo.type,
                                challengeID, SourceType.BuyChallenge.value){
                                LogEx.d("PaymentActivity", "insert client package record success on PaymentActivity fromChallenges")
                                val intent = Intent(this@PaymentActivity, ChallengeDetailActivity::class.java)
                                intent.putExtra("challengeInfo", challengeInfo)
                                intent.putExtra("isMoreClicked", true)
                                intent.putExtra("packageID", paymentInfo.packageID)
                                intent.putExtra("apiMessage", message)
                                startActivity(intent)
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                        else {
                            // Default case for these sources: open MyPackagesActivity with the
                            // server message.
                            val intent = Intent(this, MyPackagesActivity::class.java)
                            intent.putExtra("apiMessage", message)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }

                    // Digital purchases flag the digital list for reload before opening
                    // MyPackagesActivity.
                    NavigatePackageType.Digital -> {
                        prefs["reloadDigital"] = true

                        val intent = Intent(this, MyPackagesActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                    // All four training-related types set the same four reload flags, whichever
                    // one started the purchase.
                    NavigatePackageType.Technique, NavigatePackageType.GameDay, NavigatePackageType.RecoveryDay, NavigatePackageType.TrainingDay -> {
                        prefs["reloadTrainingDay"] = true
                        prefs["reloadRecoveryDay"] = true
                        prefs["reloadGameDay"] = true
                        prefs["reloadTechnique"] = true

                        val intent = Intent(this, MyPackagesActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }

                    // Session and Private return to an existing detail screen through CLEAR_TOP
                    // and SINGLE_TOP, without a transition animation.
                    NavigatePackageType.Session -> {
                        prefs["reloadHome"] = true

                        val intent = Intent(this, SessionDetailActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    NavigatePackageType.Private -> {
                        prefs["reloadHome"] = true
                        val intent = Intent(this, PrivateReviewBookingActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    else -> {}
                }
            }

            // Indices 1 and 2 share the referral, Facebook and reload logic; the GTM event is
            // skipped for RequestBooking.
            1, 2 -> {
                // Session booking or booking request
                val firstPayment = paymentInfo.firstPayment
                val referralID = paymentInfo.referralID
                if (firstPayment) {
                    // Add Referral code if new user.
                    if (referralID.isNotEmpty()) {
                        val clientID = prefs.get<String>("clientID") ?: ""
                        viewModel.addReferralBonus(referralID, clientID)
                    }
                }

                val packageAmount = paymentInfo.total
                val identifierName = paymentInfo.sessionName
                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(this, BigDecimal(packageAmount.toString()),
                        identifierName,"Session")
                }
                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                if (enumValues<PaymentType>()[payType] != PaymentType.RequestBooking) {
                    GTMLogger.logPurchaseEvent(this, identifierName, "Session" ,currencySymbol,checkoutAmount, packageAmount, paymentInfo.sessionID)
                }

                /*** Reset preferences on screen redirection ***/
                prefs["reloadMyBooking"] = true
                prefs["reloadExplore"] = true
                prefs["reloadHome"] = true

                val sessionStatusName = prefs.get<String>("sessionStatusName") ?: ""
                // The confirmation text is built from the stored session status name, e.g. Class
                // becomes Class booking confirmed; the name is cleared afterwards so it is not
                // reused.
                prefs["sessionStatusMsg"] = "$sessionStatusName booking confirmed"
                prefs["sessionStatusName"] = ""

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The tabs activity is told to open My Bookings and show the server message.
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                intent.putExtra("apiMessage", message)
                startActivity(intent)
            }

            // Index 3 resets the same flags and opens the same tab, but logs no analytics and
            // credits no referral.
            3 -> {
                /*** Reset preferences on screen redirection ***/
                prefs["reloadMyBooking"] = true
                prefs["reloadExplore"] = true
                prefs["reloadHome"] = true

                val sessionStatusName = prefs.get<String>("sessionStatusName") ?: ""
                prefs["sessionStatusMsg"] = "$sessionStatusName booking confirmed"
                prefs["sessionStatusName"] = ""

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                intent.putExtra("apiMessage", message)
                startActivity(intent)
            }

            // Only the home reload flag is set, and no purchase event is logged for these types.
            4, 5 -> {
                // Reset home data to reload.
                prefs["reloadHome"] = true

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("apiMessage", message)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            // Gift card purchases log a Giftcard GTM event with the card name and ID and open
            // billing history with giftCardScreenType home.
            7 -> {
                // Reset home data to reload.
                prefs["reloadHome"] = true


                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                val tempTotal: Double = paymentInfo.total
                GTMLogger.logPurchaseEvent(this, paymentInfo.giftCardName, "Giftcard" ,currencySymbol,checkoutAmount, tempTotal, paymentInfo.giftCardID)

                val intent = Intent(this, BillingHistoryActivity::class.java)
                intent.putExtra("giftCardScreenType", "home")
                intent.putExtra("apiMessage", message)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            else -> {}
        }
    }

    // This part handles the payment method card image, the bottom sheet for changing a card,
    // and the callbacks that receive a changed card. Other parts of the class declare the
    // members below, which this part uses:
    //   private fun changePayTodayCard(clientPaymentMethodInfo: ClientPaymentMethodInfo)
    //   private fun changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo)
    private fun setCardImage(paymentMethodType: String?, cardImage: ImageView) {
        // A null or unknown type leaves the image unchanged.
        when (paymentMethodType) {
            PaymentMethodType.Visa.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_visacard)
            PaymentMethodType.Mastercard.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_mastercard)
            PaymentMethodType.Amex.paymentMethodType -> cardImage.setImageResource(R.drawable.img_amexcard)
            PaymentMethodType.Bank.paymentMethodType -> cardImage.setImageResource(R.drawable.bank)
            PaymentMethodType.Discover.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_discover)
            PaymentMethodType.Card.paymentMethodType -> cardImage.setImageResource(R.drawable.img_card)
        }
    }

    /**
     * A null cardType creates and shows nothing. The sheet receives the candidate list, the
     * current method ID (empty if null), this activity as listener, the result launcher, the
     * section, the allowed type and the full saved-method count.
     */
    private fun changeCardBottomSheet(clientPaymentMethodInfo: ArrayList<ClientPaymentMethodInfo>, cardType: Int?, dbPaymentMethodId: String?, paymentType: Int) {
        if (changeCardMultiPaymentBottomSheetDialogFragment?.isAdded != true) {
            changeCardMultiPaymentBottomSheetDialogFragment = cardType?.let {
                MultiPaymentMenuBottomSheetDialogFragment.changeCardInstance(
                    MultiPaymentSheetType.ChangePaymentMethod.ordinal,
                    clientPaymentMethodInfo,
                    dbPaymentMethodId ?: "",
                    this,
                    paymentActivity,
                    it,
                    paymentType,
                    paymentInfo.clientPaymentMethods.size
                )
            }
            changeCardMultiPaymentBottomSheetDialogFragment?.show(
                supportFragmentManager,
                changeCardMultiPaymentBottomSheetDialogFragment?.tag
            )
        }

        // Cleared whether or not a sheet was shown, so a pending reopen request is consumed either
        // way.
        changeCardBottomSheet = false
    }

    override fun setDefaultOrDeletePaymentMethod(paymentMethodId: String, type: String) {
        TODO("Not yet implemented")
    }

    //  pay today changecard method
    override fun payTodayChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        LogEx.d(
            "PaymentActivity",
            "PayTodayClientPaymentInfo ${clientPaymentMethodInfo.dbPaymentMethodID}"
        )
        dbPaymentMethodID = clientPaymentMethodInfo.dbPaymentMethodID
        changePayTodayCard(clientPaymentMethodInfo)
    }

    //  Recurring payment changecard method
    override fun recurringPaymentChangeCardMethod(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo) {
        LogEx.d(
            "PaymentActivity",
            "RecurringPaymentClientPaymentInfo ${recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID}"
        )
        recurringdbPaymentMethodID = recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID
        changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo)
    }

    //  Payment method snackbar
    override fun paymentMethodErrorMessage() {
        MethodHelper.snackBarPopupMultiPayment(
            binding.cl1,
            layoutInflater,
            this@PaymentActivity,
            resources.getString(R.string.labelErrorCardMethod),
            R.color.red
        )
    }

    // Refreshes the recurring payment card cell: picks the card to show and wires its edit and add actions.
    @SuppressLint("SetTextI18n")
    private fun updatePaymentRecurringCardCell(){
        // Shown and styled on every call, whatever the toggle state that led here.
        binding.recurringPaymentMethodLayout.visibility = View.VISIBLE
        binding.recurringPaymentMethodLayout.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.borderColor),
            getColorCompat(R.color.bgColor1),
            10f
        )
        binding.recurringView.visibility = View.VISIBLE
        // With no saved methods the row becomes an add-method prompt for the recurring type.
        if(paymentInfo.clientPaymentMethods.isEmpty()){
            addRecurringPaymentMethod()
        } else {
            if (paymentInfo.clientPaymentMethods.isNotEmpty()) {
                var clientPaymentMethodInfoFinal: ClientPaymentMethodInfo? = null
                val clientPaymentMethodInfoFilteredList: ArrayList<ClientPaymentMethodInfo> = arrayListOf<ClientPaymentMethodInfo>()

                // recurringMembershipPaymentType is compared with PayTodayMembershipPaymentType
                // ordinals, so this depends on both enums having Any, Card and Bank at the same
                // positions.
                if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
                    // Any: the default method, or the first saved one when none is default; the
                    // sheet will list every method.
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    clientPaymentMethodInfoFinal =
                        if (clientPaymentMethodInfoTempList.isEmpty()) paymentInfo.clientPaymentMethods.first() else clientPaymentMethodInfoTempList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    // A remembered recurringdbPaymentMethodID takes precedence over the default.
                    // It is looked up in all methods, not just the filtered ones, and an ID that
                    // no method has keeps the default.
                    if(recurringdbPaymentMethodID.isNotEmpty()) {
                       clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.firstOrNull { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID } ?: clientPaymentMethodInfoFinal
                    }
                    clientPaymentMethodInfoFilteredList.addAll(paymentInfo.clientPaymentMethods)
                }else if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
                    // Card: only non-bank methods are candidates. With none and no matching
                    // remembered ID the pick is null, which ends in the add prompt.
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.paymentMethodType != "bank"
                    }
                    val filteredList = clientPaymentMethodInfoTempList.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    clientPaymentMethodInfoFinal= if (filteredList.isEmpty()) if(clientPaymentMethodInfoTempList.isEmpty()) null else clientPaymentMethodInfoTempList.first() else filteredList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    if(recurringdbPaymentMethodID.isNotEmpty())
                        clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.firstOrNull { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID } ?: clientPaymentMethodInfoFinal
                    clientPaymentMethodInfoFilteredList.addAll(clientPaymentMethodInfoTempList)
                }else if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
                    // Bank: only bank methods are candidates, chosen the same way as for cards.
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.paymentMethodType == "bank"
                    }
                    val filteredList = clientPaymentMethodInfoTempList.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    clientPaymentMethodInfoFinal= if (filteredList.isEmpty()) if(clientPaymentMethodInfoTempList.isEmpty()) null else clientPaymentMethodInfoTempList.first() else filteredList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    if(recurringdbPaymentMethodID.isNotEmpty())
                        clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.firstOrNull { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID } ?: clientPaymentMethodInfoFinal
                    clientPaymentMethodInfoFilteredList.addAll(clientPaymentMethodInfoTempList)
                }

                if(clientPaymentMethodInfoFinal!=null) {
                    // A bank entry with an empty last4 keeps the previous text; other types always
                    // show the masked last four, e.g. 4242 becomes •••• 4242.
                    if(clientPaymentMethodInfoFinal.paymentMethodType == "bank"){
                        if(clientPaymentMethodInfoFinal.paymentMethodLast4.isNotEmpty()) {
                            binding.recurringCardLastFourDigit.text = "••••" + " " + clientPaymentMethodInfoFinal.paymentMethodLast4
                        }
                    }else {
                        binding.recurringCardLastFourDigit.text =
                            "••••" + " " + clientPaymentMethodInfoFinal.paymentMethodLast4
                    }
                    // The shown method becomes the remembered recurring ID that the package
                    // payment sends.
                    recurringdbPaymentMethodID = clientPaymentMethodInfoFinal.dbPaymentMethodID
                    binding.recurringDefaultChangeCardLayout.visibility = View.VISIBLE
                    binding.recurringTextViewDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.recurringTextViewEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.recurringArrowAddCard.visibility = View.GONE
                    if (clientPaymentMethodInfoFinal.isDefault) binding.recurringTextViewDefault.visibility =
                        View.VISIBLE
                    else binding.recurringTextViewDefault.visibility = View.INVISIBLE
                    // The default badge gets a filled background in the secondary color at alpha
                    // 25 out of 255.
                    binding.recurringTextViewDefault.setRectangleContainedDrawable(
                        ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25),
                        4f
                    )
                    // With one candidate the link reads Edit and edits it; with several it reads
                    // Change and opens the sheet. The add link appears only with one candidate and
                    // fewer than five saved methods.
                    if(clientPaymentMethodInfoFilteredList.size==1){
                        binding.recurringTextViewEdit.text = resources.getString(R.string.labelEdit)
                        if(paymentInfo.clientPaymentMethods.size >= 5){
                            binding.addRecurringPaymentTextView.visibility=View.GONE
                        }else {
                            binding.addRecurringPaymentTextView.visibility = View.VISIBLE
                            binding.addRecurringPaymentTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            binding.addRecurringPaymentTextView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        }
                    }else{
                        binding.recurringTextViewEdit.text = resources.getString(R.string.labelChange)
                        binding.addRecurringPaymentTextView.visibility=View.GONE
                    }
                    val paymentMethodType = clientPaymentMethodInfoFinal.paymentMethodType
                    setCardImage(paymentMethodType, binding.recurringCardImage)
                    //check for the bottom sheet and perform the operation on the activity
                    if(changeCardBottomSheet && this.changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal){
                        // Reopens the recurring sheet after a card-editor result asked for it; the
                        // call clears changeCardBottomSheet.
                        changeCardBottomSheet(clientPaymentMethodInfoFilteredList,RecurringPayTodayPaymentType.RecurringPayment.ordinal,recurringdbPaymentMethodID,paymentInfo.recurringMembershipPaymentType)
                    }
                    binding.recurringTextViewEdit.setOnSingleClickListener {
                        // The handler goes by the link's displayed text, so it follows whatever
                        // label was set last, including Change from changeRecurringPaymentCard.
                        if(binding.recurringTextViewEdit.text.equals(resources.getString(R.string.labelChange))) {
                            changeCardBottomSheet(clientPaymentMethodInfoFilteredList,RecurringPayTodayPaymentType.RecurringPayment.ordinal,recurringdbPaymentMethodID,paymentInfo.recurringMembershipPaymentType)
                        }
                        else if(binding.recurringTextViewEdit.text.equals(resources.getString(R.string.labelEdit))){
                            // Mode 2 for a bank account and 1 otherwise, taken from the first
                            // candidate.
                            val paymentModeType = if(clientPaymentMethodInfoFilteredList.first().paymentMethodType == "bank") 2 else 1
                            val intent = Intent(this, GenerateTokenActivity::class.java)
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                            intent.putExtra("dbPaymentMethodID ", clientPaymentMethodInfoFinal.dbPaymentMethodID)
                            intent.putExtra("paymentModeType",paymentModeType)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }
                    binding.addRecurringPaymentTextView.setOnSingleClickListener  {
                        // Five saved methods is the limit; reaching it shows the popup instead of
                        // opening the editor.
                        if(paymentInfo.clientPaymentMethods.size >= 5) {
                            MethodHelper.snackBarPopupMultiPayment(
                                binding.cl1,
                                layoutInflater,
                                this,
                                resources.getString(R.string.labelErrorCardMethod),
                                R.color.red
                            )
                        }else{
                            val intent = Intent(this, GenerateTokenActivity::class.java)
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                            // The add screen receives the recurring type ordinal as
                            // paymentModeType, not the 1 or 2 edit code.
                            intent.putExtra("paymentModeType",paymentInfo.recurringMembershipPaymentType)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                    }
                }else addRecurringPaymentMethod()
            }
        }
    }

    private fun updatePaymentRecurringAmountCell() {
        binding.tvRecurringPayment.visibility = View.VISIBLE
        binding.recurringAmountDetailLayout.removeAllViews()
        binding.recurringTotalAmountTitle.text = resources.getString(R.string.labelTotal)
        paymentInfo.recurringAmountDetails?.let {
            for (amountInfo in it) {
                val context = this
                val dynamicLayoutBinding =
                        AmountDynamicLayoutBinding.inflate(LayoutInflater.from(context), binding.amountDetailLayout, false)
                if (!amountInfo.key.isNullOrEmpty()) {
                    dynamicLayoutBinding.amountTitle.text =
                            MethodHelper.stringConvertToOtherLanguage(context, amountInfo.key.orEmpty())
                    // Credits and promo discounts are shown in green as negative amounts
                    if (amountInfo.key != "Account credit" && amountInfo.key != "Promo code") {
                        dynamicLayoutBinding.accountBalanceValue.setTextColor(
                                getColorCompat(context, R.color.grey80)
                        )
                        // A null value leaves the text null, which the TextView shows as empty.
                        dynamicLayoutBinding.accountBalanceValue.text = amountInfo.value?.toDouble()?.getPriceText(
                                paymentInfo.siteCurrencySymbol,
                                paymentInfo.siteDecimalFormat
                        )
                    } else {
                        dynamicLayoutBinding.accountBalanceValue.setTextColor(
                                getColorCompat(
                                        context,
                                        R.color.green
                                )
                        )
                        dynamicLayoutBinding.accountBalanceValue.text =
                                "-${amountInfo.value?.toDouble()?.getPriceText(
                                        paymentInfo.siteCurrencySymbol,
                                        paymentInfo.siteDecimalFormat
                                )}"
                    }
                }
                binding.recurringAmountDetailLayout.addView(dynamicLayoutBinding.amountLayout)
            }
            binding.recurringTotalAmountValue.text =
                    paymentInfo.recurringTotal.getPriceText(
                            paymentInfo.siteCurrencySymbol,
                            paymentInfo.siteDecimalFormat
                    )
        }
    }

    /**
     * Acts only when secondaryRecurringFees exists with a positive amount; 0.0 leaves both fee
     * boxes as they were. It hides the pay-today box so only one fee box is visible.
     */
    private fun showSecondaryRecurringFessLayout() {
        paymentInfo.secondaryRecurringFees?.let {
            if (it.amount > 0.0) {
                binding.secondaryRecurringFeeLayout.visibility = View.VISIBLE
                binding.secondaryRecurringPayTodayFeeLayout.visibility = View.GONE
                binding.secondaryRecurringFeeLayout.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this, R.color.grey16),
                        getColorCompat(this, R.color.secFeesBgColor),
                        12f
                )
                // Rows are removed first so reloads do not stack duplicates.
                binding.secondaryRecurringFeeAmountDetailLayout.removeAllViews()
                binding.secondaryRecurringFeeTotalAmountTitle.text = resources.getString(R.string.labelTotal)
                it.secRecurringAmountDetails?.let { secRecurringAmountDetails ->
                    for (amountInfo in secRecurringAmountDetails) {
                        val context = this
                        val dynamicLayoutBinding =
                                AmountDynamicLayoutBinding.inflate(LayoutInflater.from(context), binding.amountDetailLayout, false)
                        if (!amountInfo.key.isNullOrEmpty()) {
                            dynamicLayoutBinding.amountTitle.text =
                                    MethodHelper.stringConvertToOtherLanguage(context, amountInfo.key)
                            dynamicLayoutBinding.accountBalanceValue.setTextColor(
                                    getColorCompat(context, R.color.grey80)
                            )
                            dynamicLayoutBinding.accountBalanceValue.text = amountInfo.value.getPriceText(
                                    paymentInfo.siteCurrencySymbol,
                                    paymentInfo.siteDecimalFormat
                            )
                        }
                        binding.secondaryRecurringFeeAmountDetailLayout.addView(dynamicLayoutBinding.amountLayout)
                    }
                    // The box total is the fee's amount, not a sum of its rows, and it is set only
                    // when detail rows exist.
                    binding.secondaryRecurringFeeTotalAmountValue.text =
                            it.amount.getPriceText(
                                    paymentInfo.siteCurrencySymbol,
                                    paymentInfo.siteDecimalFormat
                            )
                }
                // The billing line is the labelBillingEvery string followed by the fee's cycle.
                binding.billingText.text = "${resources.getString(R.string.labelBillingEvery)} ${it.billingCycle}"
            }

        }
    }

    /**
     * Pay-today twin of the recurring fee box; the two GONE settings keep only one of them
     * visible.
     */
    private fun showSecondaryRecurringFessPayTodayLayout() {
        val amount = paymentInfo.secondaryRecurringFees?.amount
        if (amount != null && amount > 0.0) {
            binding.secondaryRecurringPayTodayFeeLayout.visibility = VISIBLE
            binding.secondaryRecurringFeeLayout.visibility = GONE

            binding.secondaryRecurringPayTodayFeeLayout.setRectangleOutlinedDrawable(
                3, getColorCompat(this, R.color.grey16),
                getColorCompat(this, R.color.secFeesBgColor), 12f
            )
            binding.secondaryRecurringFeeAmountDetailPayTodayLayout.removeAllViews()
            binding.secondaryRecurringFeeTotalPayTodayAmountTitle.text =
                resources.getString(R.string.labelTotal)

            paymentInfo.secondaryRecurringFees?.secRecurringAmountDetails?.let { amountDetails ->
                amountDetails.forEach {
                    val amountBinding = AmountDynamicLayoutBinding.inflate(
                        LayoutInflater.from(this),
                        binding.amountDetailLayout,
                        false
                    )
                    if (!it.key.isNullOrEmpty()) {
                        amountBinding.amountTitle.text =
                            MethodHelper.stringConvertToOtherLanguage(this, it.key)
                        amountBinding.accountBalanceValue.setTextColor(
                            getColorCompat(
                                this,
                                R.color.grey80
                            )
                        )
                        amountBinding.accountBalanceValue.text = getPriceText(
                            it.value,
                            paymentInfo.siteCurrencySymbol,
                            paymentInfo.siteDecimalFormat
                        )
                    }
                    binding.secondaryRecurringFeeAmountDetailPayTodayLayout.addView(amountBinding.amountLayout)
                }
                // As in the recurring box, the total shows the fee amount and is set only when
                // detail rows exist.
                binding.secondaryRecurringFeeTotalPayTodayAmountValue.text = getPriceText(
                    amount, paymentInfo.siteCurrencySymbol,
                    paymentInfo.siteDecimalFormat
                )
            }

            binding.billingTextPayToday.text =
                resources.getString(R.string.labelBillingEvery) + " " + paymentInfo.secondaryRecurringFees?.billingCycle
        }
    }


    /**
     * Single-method row: it always uses the first saved method, with no default lookup and no
     * change sheet.
     */
    private fun multiPaymentMethodOff() {
        binding.paymentLayout.visibility = VISIBLE
        binding.paymentLayout.setRectangleOutlinedDrawable(
            3,
            getColorCompat(this@PaymentActivity, R.color.borderColor),
            getColorCompat(this@PaymentActivity, R.color.bgColor1),
            10f
        )
        binding.tvPayToday.visibility = GONE
        binding.view2.visibility = GONE

        // No saved methods: the row and the arrow both open GenerateTokenActivity to add a method
        // with paymentModeType 0.
        if (paymentInfo.clientPaymentMethods.isEmpty()) {
            binding.cardImage.setImageResource(R.drawable.ic_billing_history)
            binding.cardLastFourDigit.text =
                resources.getString(R.string.labelAddPaymentMethod)

            binding.defaultChangeCardLayout.visibility = GONE
            binding.tvEdit.visibility = GONE
            binding.arrowAddCard.visibility = VISIBLE

            // A tap on the row forwards to the arrow, so there is only one add handler.
            binding.paymentLayout.setOnSingleClickListener {
                binding.arrowAddCard.performClick()
            }

            binding.arrowAddCard.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID", siteID)
                intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                intent.putExtra("paymentModeType", 0)
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        } else if (paymentInfo.clientPaymentMethods.isNotEmpty()) {

            // last4, dbPaymentMethodID and paymentMethodType of the first method are read with !!,
            // so the server must send them.
            if (paymentInfo.clientPaymentMethods.first().paymentMethodType == "bank") {
                if (paymentInfo.clientPaymentMethods.first().paymentMethodLast4!!
                        .isNotEmpty()
                )
                    binding.cardLastFourDigit.text =
                        "•••• ${paymentInfo.clientPaymentMethods.first().paymentMethodLast4}"
            } else {
                binding.cardLastFourDigit.text =
                    "•••• ${paymentInfo.clientPaymentMethods.first().paymentMethodLast4}"
            }
            // The first method becomes the pay-today ID sent with every payment type.
            dbPaymentMethodID = paymentInfo.clientPaymentMethods.first().dbPaymentMethodID!!
            binding.defaultChangeCardLayout.visibility = VISIBLE
            binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.tvEdit.visibility = VISIBLE
            binding.arrowAddCard.visibility = GONE
            binding.tvEdit.text =
                resources.getString(R.string.btnEdit)

            setCardImage(
                paymentInfo.clientPaymentMethods.first().paymentMethodType!!,
                binding.cardImage
            )

            // Edit opens the first method in GenerateTokenActivity with paymentModeType 0.
            binding.tvEdit.setOnSingleClickListener {
                val intent = Intent(this, GenerateTokenActivity::class.java)
                intent.putExtra("siteID", siteID)
                intent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                intent.putExtra(
                    "dbPaymentMethodID ",
                    paymentInfo.clientPaymentMethods.first().dbPaymentMethodID
                )
                intent.putExtra("paymentModeType", 0)
                paymentActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

    }

    /**
     * Selectable pay-today row: picks a method by payTodayMembershipPaymentType, remembers it in
     * dbPaymentMethodID and wires Edit, Change and Add. It also reopens the change sheet or
     * refreshes the recurring card when the last editor result asked for it.
     */
    private fun multiPaymentMethodOn() {
        binding.paymentLayout.visibility = VISIBLE
        setRectangleOutlinedDrawable(
            binding.paymentLayout,
            3,
            strokeColor = getColorCompat(this, R.color.borderColor),
            backgroundColor = getColorCompat(this, R.color.bgColor1),
            cornerRadius = 10f
        )
        binding.view2.visibility = VISIBLE
        // With no saved methods the row becomes the add prompt for the pay-today type.
        if (paymentInfo.clientPaymentMethods.isEmpty()) {
            addPayToDayPaymentMethod()
        } else {
            if (paymentInfo.clientPaymentMethods.isNotEmpty()) {
                var clientPaymentMethod: ClientPaymentMethodInfo? = null
                val paymentMethod = ArrayList<ClientPaymentMethodInfo>()
                if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
                    // Any: the default method, or the first saved one when none is default; all
                    // methods become candidates.
                    val default = paymentInfo.clientPaymentMethods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            paymentInfo.clientPaymentMethods.first()
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        // A stored dbPaymentMethodID overrides the default pick. When no entry in
                        // clientPaymentMethods matches it, the default pick is kept.
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.firstOrNull { it.dbPaymentMethodID == dbPaymentMethodID } ?: clientPaymentMethod
                    }
                    paymentMethod.addAll(paymentInfo.clientPaymentMethods)
                } else if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
                    // Card: only non-bank methods are candidates; with none and no matching
                    // remembered ID the pick is null.
                    val methods = paymentInfo.clientPaymentMethods.filter { it.paymentMethodType != "bank" }
                    val default = methods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            if (methods.isNotEmpty()) methods.first() else null
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.firstOrNull { it.dbPaymentMethodID == dbPaymentMethodID } ?: clientPaymentMethod
                    }
                    paymentMethod.addAll(methods)
                } else if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
                    // Bank: only bank methods are candidates, chosen the same way as for cards.
                    val methods = paymentInfo.clientPaymentMethods.filter { it.paymentMethodType == "bank" }
                    val default = methods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            if (methods.isNotEmpty()) methods.first() else null
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.firstOrNull { it.dbPaymentMethodID == dbPaymentMethodID } ?: clientPaymentMethod
                    }
                    paymentMethod.addAll(methods)
                }
                // A null pick, when no saved method is allowed for this type, turns the row into
                // the add prompt through run.
                clientPaymentMethod?.let {
                    if (it.paymentMethodType == "bank") {
                        if (it.paymentMethodLast4.isNotEmpty()) {
                            binding.cardLastFourDigit.text = "\u2022\u2022\u2022\u2022 " + it.paymentMethodLast4
                        }
                    } else {
                        binding.cardLastFourDigit.text = "\u2022\u2022\u2022\u2022 " + it.paymentMethodLast4
                    }
                    // The shown method becomes the pay-today ID sent with the payment.
                    dbPaymentMethodID = it.dbPaymentMethodID
                    binding.defaultChangeCardLayout.visibility = VISIBLE
                    binding.tvDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.arrowAddCard.visibility = GONE
                    // The default badge is GONE here, while changePayTodayCard uses INVISIBLE.
                    if (it.isDefault) binding.tvDefault.visibility = VISIBLE else binding.tvDefault.visibility = GONE
                    setRectangleContainedDrawable(binding.tvDefault, ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 4f)
                    // Same rule as the recurring row: one candidate shows Edit and possibly Add,
                    // several show Change.
                    if (paymentMethod.size == 1) {
                        binding.tvEdit.text = resources.getString(R.string.labelEdit)
                        if (paymentInfo.clientPaymentMethods.size >= 5) binding.addPaymentMethodTextView.visibility = GONE else {
                            binding.addPaymentMethodTextView.visibility = VISIBLE
                            binding.addPaymentMethodTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            binding.addPaymentMethodTextView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        }
                    } else {
                        binding.tvEdit.text = resources.getString(R.string.labelChange)
                        binding.addPaymentMethodTextView.visibility = GONE
                    }
                    setCardImage(it.paymentMethodType, binding.cardImage)

                    //If Change Card bottom sheet is opened then update recurring details layout
                    if (changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                        if (isRecurringDetailsShown) {
                            updatePaymentRecurringCardCell()
                        }
                    } else if (changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.PayToday.ordinal) {
                        // Reopens the pay-today sheet after a card-editor result asked for it; the
                        // call clears changeCardBottomSheet.
                        changeCardBottomSheet(
                            paymentMethod,
                            RecurringPayTodayPaymentType.PayToday.ordinal,
                            dbPaymentMethodID,
                            paymentInfo.payTodayMembershipPaymentType
                        )
                    }

                    //If Change Card bottom sheet is not opened but recurring options is opened then update recurring details layout
                    if (!changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                        if (isRecurringDetailsShown) {
                            updatePaymentRecurringCardCell()
                        }
                    }

                    // The handler goes by the link's displayed text, so it follows the last label
                    // set, including Change from changePayTodayCard.
                    binding.tvEdit.setOnSingleClickListener {
                        if (binding.tvEdit.text == resources.getString(R.string.labelChange)) {
                            changeCardBottomSheet(
                                paymentMethod,
                                RecurringPayTodayPaymentType.PayToday.ordinal,
                                dbPaymentMethodID,
                                paymentInfo.payTodayMembershipPaymentType
                            )
                        } else if (binding.tvEdit.text == resources.getString(R.string.labelEdit)) {
                            // 2 = bank account, 1 = card
                            val paymentMode =
                                if (paymentMethod.first().paymentMethodType == "bank") 2 else 1
                            val intent =
                                Intent(
                                    this, GenerateTokenActivity::class.java
                                )
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("paymentModeType", paymentMode)
                            intent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                            intent.putExtra("dbPaymentMethodID ", paymentMethod.first().dbPaymentMethodID)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }

                    binding.addPaymentMethodTextView.setOnSingleClickListener {
                        // Five saved methods is the limit; reaching it shows the popup instead of
                        // opening the editor.
                        if (paymentInfo.clientPaymentMethods.size >= 5) {
                            MethodHelper.snackBarPopupMultiPayment(
                                binding.cl1,
                                layoutInflater,
                                this,
                                resources.getString(R.string.labelErrorCardMethod),
                                R.color.red
                            )
                        } else {
                            val intent =
                                Intent(
                                    this, GenerateTokenActivity::class.java
                                )
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                            // Here paymentModeType is the pay-today type ordinal, not the 1 or 2
                            // edit code.
                            intent.putExtra(
                                "paymentModeType",
                                paymentInfo.payTodayMembershipPaymentType
                            )
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }
                } ?: run { addPayToDayPaymentMethod() }
            }
        }
    }

    /**
     * Redraws the pay-today row for a method picked in the sheet, without a reload; the link is
     * always set to Change afterwards.
     */
    private fun changePayTodayCard(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        if (clientPaymentMethodInfo.paymentMethodType == "bank") {
            if (clientPaymentMethodInfo.paymentMethodLast4.isNotEmpty()) {
                binding.cardLastFourDigit.text =
                    "\u2022\u2022\u2022\u2022 " + clientPaymentMethodInfo.paymentMethodLast4
            }
        } else {
            binding.cardLastFourDigit.text =
                "\u2022\u2022\u2022\u2022 " + clientPaymentMethodInfo.paymentMethodLast4
        }
        // The pick is stored again here, so this method also works when called without
        // payTodayChangeCardMethod.
        dbPaymentMethodID = clientPaymentMethodInfo.dbPaymentMethodID
        binding.defaultChangeCardLayout.visibility = View.VISIBLE
        binding.tvDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.arrowAddCard.visibility = View.GONE

        binding.tvEdit.text = resources.getString(R.string.labelChange)

        if (clientPaymentMethodInfo.isDefault)
            binding.tvDefault.visibility = View.VISIBLE
        else
            binding.tvDefault.visibility = View.INVISIBLE

        setCardImage(clientPaymentMethodInfo.paymentMethodType, binding.cardImage)
    }

    /**
     * Recurring counterpart of changePayTodayCard: redraws the recurring row locally, stores the
     * pick and sets the link to Change.
     */
    private fun changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo) {
        if (recurringPaymentClientPaymentMethodInfo.paymentMethodType == "bank") {
            if (recurringPaymentClientPaymentMethodInfo.paymentMethodLast4.isNotEmpty()) {
                binding.recurringCardLastFourDigit.text =
                    "\u2022\u2022\u2022\u2022 " + recurringPaymentClientPaymentMethodInfo.paymentMethodLast4
            }
        } else {
            binding.recurringCardLastFourDigit.text =
                "\u2022\u2022\u2022\u2022 " + recurringPaymentClientPaymentMethodInfo.paymentMethodLast4
        }
        recurringdbPaymentMethodID =
            recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID
        binding.recurringDefaultChangeCardLayout.visibility = View.VISIBLE
        binding.recurringTextViewDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.recurringTextViewEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.recurringArrowAddCard.visibility = View.GONE

        binding.recurringTextViewEdit.text = resources.getString(R.string.labelChange)

        if (recurringPaymentClientPaymentMethodInfo.isDefault)
            binding.recurringTextViewDefault.visibility = View.VISIBLE
        else
            binding.recurringTextViewDefault.visibility = View.INVISIBLE

        setCardImage(
            recurringPaymentClientPaymentMethodInfo.paymentMethodType,
            binding.recurringCardImage
        )
    }

    /**
     * Turns the pay-today row into an add prompt. Any, Card and Bank all set the same icon and
     * label; the type is kept for the editor launch.
     */
    private fun addPayToDayPaymentMethod() {
        var image = 0
        var text = 0

        val payTodaMembershipPaymentType = paymentInfo.payTodayMembershipPaymentType

        if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        }
        binding.cardImage.setImageResource(image)

        binding.cardLastFourDigit.setText(text)

        binding.defaultChangeCardLayout.visibility = View.GONE

        binding.arrowAddCard.visibility = View.VISIBLE


        // A tap on the row forwards to the arrow, so one handler opens the editor.
        binding.paymentLayout.setOnSingleClickListener {
            binding.arrowAddCard.performClick()
        }


        // The editor receives the pay-today type captured when the prompt was built.
        binding.arrowAddCard.setOnSingleClickListener {
            navigateToGenerateTokenActivity(payTodaMembershipPaymentType)
        }
    }

    /**
     * Recurring twin of addPayToDayPaymentMethod; all three recurring types set the same icon and
     * label.
     */
    private fun addRecurringPaymentMethod() {
        var image = 0
        var text = 0
        val recurringMembershipPaymentType = paymentInfo.recurringMembershipPaymentType

        if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Any.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Card.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Bank.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        }

        binding.recurringCardImage.setImageResource(image)

        binding.recurringCardLastFourDigit.setText(text)

        binding.recurringDefaultChangeCardLayout.visibility = View.GONE

        binding.recurringArrowAddCard.visibility = View.VISIBLE


        // A tap on the recurring row forwards to its arrow, so one handler opens the editor.
        binding.recurringPaymentMethodLayout.setOnSingleClickListener {
            binding.recurringArrowAddCard.performClick()
        }


        binding.recurringArrowAddCard.setOnSingleClickListener {
            navigateToGenerateTokenActivity(recurringMembershipPaymentType)
        }
    }

    /**
     * Shared by both add prompts. The Int parameter is a membership type ordinal and shadows the
     * String field of the same name inside this method.
     */
    private fun navigateToGenerateTokenActivity(paymentType: Int) {

        // At most five saved payment methods are allowed
        if (paymentInfo.clientPaymentMethods.size >= 5) {
            MethodHelper.snackBarPopupMultiPayment(
                binding.cl1,
                layoutInflater,
                this@PaymentActivity,
                resources.getString(R.string.labelErrorCardMethod),
                R.color.red
            )

        } else {

            // The editor opens in add mode with the site and membership type, and its result
            // returns through the paymentActivity launcher like every other card edit.
            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            intent.putExtra("paymentModeType", paymentType)
            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
            paymentActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
