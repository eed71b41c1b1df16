package com.solvilin.client.view.activity

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener, MultiplePaymentMenuOptionListener {

    private var dbPaymentMethodID = ""
    private var recurringdbPaymentMethodID = ""
    private var giftCardInfo = ""
    /**
     * Sent as autoRenew by every payment path, not just packages. Only updatePaymentAutoRenewCell
     * sets it in the code shown.
     */
    private var packageAutoRenew = false
    private var accountCreditsUsed = 0.0
    private var splitPaymentToggleStatus = false
    /**
     * Integer mirror of isCreditApplied (1 when applied, 0 otherwise), sent to makePayment as the
     * accountCredit flag.
     */
    private var accountCreditStatus = 0
    /**
     * Must be set before updatePaymentAutoRenewCell or makePackagePayment runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentInfo: PaymentInfo
    private lateinit var binding: ActivityPaymentBinding
    private var couponCode = ""
    private var autoRenewDefault = false
    private var autoRenew = false
    private var autoRenewControl = false
    private var paymentMode = ""
    private var siteID = ""
    private var paymentType = ""
    private var promoCodeAppliedStatus = false
    private var isCreditApplied = false
    private var checkoutID = ""
    private var sessionDate = ""
    private var challengeID = ""
    private var signatureID = ""
    private var spotID = ""
    private var spotName = ""
    private var instructorID = ""
    private var sessionTime = ""
    private var autoRenewDescription = ""
    private lateinit var viewModel: PaymentInfoViewModel
    internal  lateinit var bookingViewModel: BookingViewModel
    private lateinit var redeemGiftCardViewModel: RedeemGiftCardViewModel

    // Auto-renew is only shown for package and master outstanding payments
    private fun updatePaymentAutoRenewCell() {
        LogEx.d("PaymentActivity", paymentType)
        if (paymentType == PaymentType.Packages.value ||
            paymentType == PaymentType.MasterOutstanding.value
        ) {
            // A promo code always forces auto-renew off and locks the switch, whatever the site's
            // auto-renew settings, so the package is bought without renewal.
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
                binding.autoRenewMessage.visibility = View.VISIBLE
                switchEnabledTrackColor(binding.autoRenewSwitchButton)
            } else {
                binding.autoRenewLayout.visibility = View.VISIBLE
                binding.spaceLayout.visibility = View.VISIBLE
                val isAutoRenewChangeNeeded =
                    resources.getBoolean(R.bool.changeAutoRenewMessage)
                if (isAutoRenewChangeNeeded)
                    binding.autoRenewMessage.text =
                        resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
                else
                binding.autoRenewMessage.text = autoRenewDescription
                // Auto-renew is available but not on by default. With control the user may opt in,
                // so the switch starts off. Without control it is forced on and locked, and
                // packageAutoRenew becomes true.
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
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                } else if (autoRenewDefault && autoRenew) {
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
                    binding.autoRenewLayout.visibility = View.GONE
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                    binding.spaceLayout.visibility = View.GONE
                }
            }
        } else {
            binding.autoRenewLayout.visibility = View.GONE
            binding.spaceLayout.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        // Home is handled above, but the event still falls through to super.
        return super.onOptionsItemSelected(item)
    }


    /**
     * super.onBackPressed already finishes the activity. backPressed then adds the back transition
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun submitPromoCode(couponValue: String) {
        LogEx.d("PaymentActivity", "Promo code applied")
        couponCode = couponValue
        // Applying a promo clears any applied account credit, so the refreshed quote reflects the
        // promo alone. Credit has to be applied again afterwards.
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

     override fun submitAccountCredit(accountCredits: Double) {
        LogEx.d("PaymentActivity", "Account Credit applied")
        // couponCode is kept, so the credit is applied on top of any promo already entered.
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

    override fun submitRedeemGiftCard(giftCardValue: String) {
        LogEx.d("PaymentActivity", "Redeemed Gift Card")
        redeemGiftCardViewModel.redeemGiftCard(giftCardValue,siteID)
    }

    private fun makePackagePayment() {
        // The checkout click is logged only when this purchase came from a challenge (non-empty
        // challengeID).
        if (challengeID.length > 0) {
            ChallengeUtils.logChallenge(
                Actions.CheckoutClick.value,
                AppScreen.Payment.value,
                paymentInfo.packageName,
                ""
            )
        }
        // This is the only payment path that sends the recurring payment method, split-payment
        // status and challengeID.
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
     * Session bookings carry spot, instructor and time so the booking targets a specific slot.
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
     * This is the only path that sends giftCardInfo.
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
     * A retry sends only checkout-level fields. No spot, session time or instructor is passed.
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
     * Pending payments are submitted under PaymentType.Invites.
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

}
