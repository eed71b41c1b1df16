package com.solvilin.client.view.activity

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding

    // Update payment menu
    private var paymentMethodIdForOneTimePayment = ""
    private var paymentMethodIdForMembership = ""
    private var paymentMethodIdForCredit = ""
    private var isCreditApplied = false
    private lateinit var paymentInfo: PaymentInfo

    // Update payment
    private var payType = 0
    private var paymentMode = ""

    //Handle network state
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private var accountCreditStatus = 0

    private fun setData() {
        updatePaymentHeaderCell()

        updatePaymentCardCell()

        updatePaymentAmountCell()

        updatePaymentAutoRenewCell()

        updatePaymentPromoCodeCell()

        updateRedeemAGiftCardCell()

        updatePaymentAccountCreditsCell()


        // payType is used as an index into PaymentType.values(), so it must be a valid ordinal;
        // any value outside that range throws here. The default 0 selects the first constant.
        when (PaymentType.values()[payType]) {
            PaymentType.SelfCheckout -> {
                binding.btnBuy.text = resources.getString(R.string.btnCheckoutText)
                // The tag holds a BuyButtonType ordinal, so reordering that enum changes the
                // stored values.
                binding.btnBuy.tag = BuyButtonType.BuyPackage.ordinal
                // Self-checkout keeps Card as the payment mode even when the button below turns
                // into Activate.
                paymentMode = PaymentModeType.Card.value
                // The total is compared exactly with 0.0, so a total that is merely very small
                // still counts as needing payment.
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    if (paymentInfo.promoCodeApplied) {
                        if (isCreditApplied.not()) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                            // The status is reset only on the promo-code path; the credit path
                            // below leaves it as it was.
                            accountCreditStatus = 0
                        }
                    } else {
                        if (!binding.autoRenewSwitchButton.isChecked && isCreditApplied) {
                            binding.btnBuy.text = resources.getString(R.string.btnActivate)
                            binding.btnBuy.tag = BuyButtonType.Activate.ordinal
                        }
                    }
                }
                // This block runs after the zero-total checks above and overrides them. A checked
                // auto-renew switch always means checkout, and an unchecked switch with a zero
                // total always means Activate, whether or not the switch is enabled.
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
            PaymentType.BookNow -> {
                binding.btnBuy.text = resources.getString(R.string.btnBook)
                binding.btnBuy.tag = BuyButtonType.Book.ordinal
                // A free booking is sent as AccountCredits with the status reset. Any non-zero
                // total goes by card.
                if (paymentInfo.total == 0.0) {
                    // No buy required
                    accountCreditStatus = 0
                    paymentMode = PaymentModeType.AccountCredits.value
                } else {
                    paymentMode = PaymentModeType.Card.value
                }
            }

            PaymentType.PrivateBookNow -> {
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

            PaymentType.AcceptFriendInvite -> {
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

            PaymentType.PaySecurely -> {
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

            // Gift cards always go by card and leave accountCreditStatus unchanged, whatever the
            // total.
            PaymentType.PayGiftCard -> {
                Log.d("", "Gift card checkout")
                binding.btnBuy.text = resources.getString(R.string.btnBuy)
                binding.btnBuy.tag = BuyButtonType.BuyGiftCard.ordinal
                paymentMode = PaymentModeType.Card.value
            }
            else -> {

            }
        }

        // The error layout is hidden before the main layout and buy button are shown, so only one
        // is visible at a time.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.VISIBLE
        binding.btnBuy.visibility = View.VISIBLE
        setContainedButton(this, binding.btnBuy)
    }

}
