package com.solvilin.client.view.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.data.response.AmountInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.checkedFalseSwitchCompat
import com.solvilin.client.extensions.checkedTrueSwitchCompat
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding

    private var isRecurringDetailsShown = false
    /**
     * Holds a PaymentType ordinal, so reordering PaymentType constants silently changes which flow
     * a stored value selects; 0 maps to whichever constant is declared first.
     */
    private var payType = 0 // Based on this value we will show Payment flow

    /**
     * Must be assigned before updatePaymentCardCell or updatePaymentAmountCell runs, or the
     * lateinit access throws.
     */
    private lateinit var paymentInfo: PaymentInfo

    private var splitPaymentToggleStatus = false

    private fun updatePaymentCardCell() {
        if (paymentInfo.allowMultiplePaymentMethod) {
            // Membership is matched on PackageType.value, while payType and the payment-type
            // fields are matched on enum ordinals.
            if (payType == PaymentType.Packages.ordinal) {
                if (paymentInfo.type == PackageType.Membership.value) {

                    showSecondaryRecurringFessPayTodayLayout()

                    // Values matching neither branch leave the toggle, the recurring sections and
                    // both flags untouched.
                    when (paymentInfo.recurringMembershipPaymentType) {
                        RecurringMembershipPaymentType.Any.ordinal -> {

                            binding.recurringPayToggleLayout.visibility = View.VISIBLE

                            // Nothing changes until the user flips the toggle, so
                            // splitPaymentToggleStatus stays at its current value until then.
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

                                    // The recurring cells are filled before their containers
                                    // become visible, so the old content is never shown.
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

                                    // The pay-today layout is shown again after the recurring
                                    // sections are hidden, so the screen still has a payment
                                    // section.
                                    showSecondaryRecurringFessPayTodayLayout()
                                }
                            }
                        }

                        // For a fixed recurring method the user gets no choice: the toggle is
                        // hidden and recurring details are always shown.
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
                    // Any other pay-today value leaves the multi-payment state as the branch above
                    // set it.
                    PayTodayMembershipPaymentType.Any.ordinal, PayTodayMembershipPaymentType.Card.ordinal, PayTodayMembershipPaymentType.Bank.ordinal -> {
                        multiPaymentMethodOn()
                    }
                }
            } else if (payType == PaymentType.Sessions.ordinal || payType == PaymentType.Invites.ordinal || payType == PaymentType.RequestBooking.ordinal || payType == PaymentType.GiftCard.ordinal) {
                multiPaymentMethodOn()
            } else if (payType == PaymentType.RetryPayment.ordinal) {
                multiPaymentMethodOn()
            }
        } else {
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
        // Clears rows from any earlier call, so refreshing paymentInfo does not stack duplicate
        // rows.
        binding.amountDetailLayout.removeAllViews()

        binding.totalAmountTitle.text = resources.getString(com.solvilin.client.R.string.labelTotal)

        paymentInfo.amountDetails.forEach { amountDetail ->
            val binding3: AmountDynamicLayoutBinding = AmountDynamicLayoutBinding.inflate(
                LayoutInflater.from(this@PaymentActivity),
                binding.amountDetailLayout,
                false
            )
            // A row with an empty key is still added below, with its title and value left at the
            // layout defaults.
            if (amountDetail.key.isNotEmpty()) {
                binding3.amountTitle.text =
                    MethodHelper.stringConvertToOtherLanguage(this@PaymentActivity, amountDetail.key)

                // This compares the raw key before translation and is exact and case-sensitive. A
                // matching row is shown in green with a leading "-", so a value of 5 appears as
                // "-" followed by the formatted 5.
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
            // Inflated without attaching so the parent's layout params apply, and attached only
            // here.
            binding.amountDetailLayout.addView(binding3.amountLayout)
        }
        // The total comes from paymentInfo.total and is not summed from the rows above.
        binding.totalAmountValue.text =
            getPriceText(
                paymentInfo.total,
                paymentInfo.siteCurrencySymbol,
                paymentInfo.siteDecimalFormat
            )
    }

}
