package com.solvilin.client.view.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener, MultiplePaymentMenuOptionListener {
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * This is compared with PaymentType ordinals.
     */
    private var payType = 0
    private var packageAutoRenew = false
    private lateinit var paymentInfo: PaymentInfo
    /**
     * This is compared with PaymentModeType values. While it stays empty, neither mode condition
     * below matches.
     */
    private var paymentMode = ""

    private fun setClickEvents() {

        binding.btnBuy.setOnSingleClickListener {
            // This cast needs the tag to have been set to an Int, as the switch listener does with
            // ordinals. A null tag throws here.
            val buttonTag = binding.btnBuy.tag as Int
            // Activating a non-membership package skips the payment method checks
            if (buttonTag == BuyButtonType.Activate.ordinal && paymentInfo.type != PackageType.Membership.value) {
                handlePaymentAction(buttonTag)
                return@setOnSingleClickListener
            }
            if (paymentInfo.clientPaymentMethods.isEmpty()) {
                showNoCardSnackBar(resources.getString(R.string.LabelPleaseAddPaymentMethod))
                return@setOnSingleClickListener
            }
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
                            // "Card" means any method whose type is not "bank". "Bank" needs at
                            // least one method of type "bank".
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
            // Memberships that allow several methods must pass both the pay-today check and this
            // recurring check. The first one that fails picks the message.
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
            // && binds tighter than ||. This checks card mode on a non-Activate button, or a
            // package bought with account credits.
            if (paymentMode == PaymentModeType.Card.value && buttonTag != BuyButtonType.Activate.ordinal || payType == PaymentType.Packages.ordinal && paymentMode == PaymentModeType.AccountCredits.value) {
                if (paymentInfo.clientPaymentMethods.isEmpty()) {
                    MethodHelper.snackBarShortMessage(
                        binding.root,
                        resources.getString(R.string.LabelPleaseAddPaymentMethod)
                    )
                    return@setOnSingleClickListener
                }
            }

            handlePaymentAction(buttonTag)
        }
        //Check if switch button is ON/OFF
        binding.autoRenewSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            //If ON, show the auto-renew message and turn auto-renew on
            if (isChecked) {
                switchEnabledTrackColor(binding.autoRenewSwitchButton)
                binding.autoRenewMessage.visibility = View.VISIBLE
                packageAutoRenew = true
                binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                // Turning auto-renew on always makes it a checkout, even when the total is zero.
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
            }
            //If OFF, turn auto-renew off and hide the message unless a promo code is applied
            else {
                switchCheckedFalseTrackColor(binding.autoRenewSwitchButton)
                // While a promo code is applied, the message stays visible after auto-renew is
                // turned off.
                if (!paymentInfo.promoCodeApplied) {
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                }
                packageAutoRenew = false
                // Only an exact 0.0 total turns the button into Activate. For example, a total of
                // 0.01 leaves the previous tag in place.
                if (paymentInfo.total == 0.0) {
                    binding.btnBuy.text = resources.getString(R.string.btnActivate)
                    binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                }
                // This runs after the zero-total check, so a free membership still ends up as
                // BuyPackage, never Activate.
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

    private fun showNoCardSnackBar(message: String) {
        MethodHelper.snackBarShortMessage(
            binding.root,
            message
        )
    }

    private fun handlePaymentAction(buttonTag: Int) {
        // The button is disabled before dispatching, so another tap can't start a second payment
        // while this one runs.
        setDisabledButton(this, binding.btnBuy)
        // The tag must be a valid BuyButtonType ordinal, or this lookup throws. Any other value
        // that reaches the else branch leaves the button disabled with no payment started.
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

}
