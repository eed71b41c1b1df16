package com.solvilin.client.view.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.RefundResponseInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

/**
 * The activity implements both listener interfaces itself, so it can be passed wherever a
 * PaymentBottomSheetSubmitListener or MultiplePaymentMenuOptionListener is expected.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    /**
     * Both bindings are lateinit and hold nothing until assigned. Any view access before then
     * throws rather than returning null.
     */
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: PaymentInfoViewModel
    private lateinit var redeemGiftCardViewModel: RedeemGiftCardViewModel
    /**
     * Unlike the other view models, this one is not private, so code outside this class can reach
     * it. Reading it before it is assigned throws.
     */
    lateinit var bookingViewModel: BookingViewModel

    private var accountCreditStatus: Int = 0
    private var accountCreditsUsed: Double = 0.0
    private var challengeInfo: BuyChallengesInfo? = null
    private var challengesFromDeeplink: Boolean = false
    private var changeCardBottomSheet: Boolean = false
    /**
     * Nullable, so it stays null until a sheet is stored here. Callers must check for null before
     * dismissing or reusing it.
     */
    private var changeCardMultiPaymentBottomSheetDialogFragment: BottomSheetDialogFragment? = null
    private var checkoutAmount: Double = 0.0
    private var isCreditApplied: Boolean = false
    private var isRecurringDetailsShown: Boolean = false
    private var payType: Int = 0
    private var promoCodeAppliedStatus: Boolean = false
    private var splitPaymentToggleStatus: Boolean = false

    private var couponCode: String = ""
    private var paymentMode: String = ""
    private var siteID: String = ""
    private var paymentType: String = ""
    private var checkoutID: String = ""
    private var sessionDate: String = ""
    private var sessionLocationType: String = ""
    private var signatureID: String = ""
    private var spotID: String = ""
    private var spotName: String = ""
    private var instructorID: String = ""
    private var sessionTime: String = ""
    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED.
     * Because this is lateinit, launching before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentActivity: ActivityResultLauncher<Intent>

    private var autoRenew: Boolean = false
    private var packageAutoRenew: Boolean = false
    private var autoRenewControl: Boolean = false
    private var autoRenewDefault: Boolean = false
    private var autoRenewDescription: String = ""
    private var paymentInfo: PaymentInfo? = null

    private var challengeScreenType: String = ""
    private var challengeID: String = ""
    private var dbPaymentMethodID: String = ""
    private var recurringdbPaymentMethodID: String = ""
    // -1 means no change-card type has been set
    private var changeCardType: Int = -1
    private var redeemGiftCardValue: String = ""
    private var giftCardInfo: String = ""

    var introOffer = false

    companion object {
        const val TAG = "PaymentActivity"
    }

    /**
     * These observers are lateinit, so each must be assigned before it is handed to a LiveData.
     * Touching one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var renderPaymentInfo: Observer<PaymentInfo>
    private lateinit var renderOnSuccess: Observer<String>
    private lateinit var renderOnRefundResponseSuccess: Observer<RefundResponseInfo>
    private lateinit var renderRefundSuccess: Observer<String>
    private lateinit var renderReferralSuccess: Observer<String>
    private lateinit var isViewLoadingObserver: Observer<Boolean>
    private lateinit var onMessageErrorObserver: Observer<NetworkErrorInfo>
    private lateinit var onMessageErrorObserverBookingViewModel: Observer<NetworkErrorInfo>
    private lateinit var renderRedeemGiftCardData: Observer<RedeemGiftCardInfo>
    private lateinit var onMessageErrorObserverRedeemGiftCard: Observer<NetworkResponseErrorInfo>
}
