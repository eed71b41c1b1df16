package com.solvilin.client.view.activity

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener, MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var paymentInfo: PaymentInfo

    private fun updatePaymentRecurringAmountCell() {
        binding.tvRecurringPayment.visibility = View.VISIBLE
        // Cleared first so calling this again replaces the rows instead of appending duplicates.
        binding.recurringAmountDetailLayout.removeAllViews()
        binding.recurringTotalAmountTitle.text = resources.getString(R.string.labelTotal)
        // When recurringAmountDetails is null, the section is still shown with the title, but the
        // total value is left unchanged.
        paymentInfo.recurringAmountDetails?.let {
            for (amountInfo in it) {
                val context = this
                val dynamicLayoutBinding =
                        AmountDynamicLayoutBinding.inflate(LayoutInflater.from(context), binding.amountDetailLayout, false)
                // A row whose key is null or empty is still added, with its title and value left
                // as the layout's defaults.
                if (!amountInfo.key.isNullOrEmpty()) {
                    dynamicLayoutBinding.amountTitle.text =
                            MethodHelper.stringConvertToOtherLanguage(context, amountInfo.key)
                    // Credits and promo discounts are shown in green as negative amounts
                    if (amountInfo.key != "Account credit" && amountInfo.key != "Promo code") {
                        dynamicLayoutBinding.accountBalanceValue.setTextColor(
                                getColorCompat(context, R.color.grey80)
                        )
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
            // The total comes from recurringTotal, not from adding up the rows above.
            binding.recurringTotalAmountValue.text =
                    paymentInfo.recurringTotal.getPriceText(
                            paymentInfo.siteCurrencySymbol,
                            paymentInfo.siteDecimalFormat
                    )
        }
    }

    private fun showSecondaryRecurringFessLayout() {
        paymentInfo.secondaryRecurringFees?.let {
            // A zero or negative amount leaves both fee layouts with whatever visibility they
            // already had.
            if (it.amount > 0.0) {
                binding.secondaryRecurringFeeLayout.visibility = View.VISIBLE
                // The recurring fee layout and the pay-today fee layout are never left visible
                // together by this method.
                binding.secondaryRecurringPayTodayFeeLayout.visibility = View.GONE
                binding.secondaryRecurringFeeLayout.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this, R.color.grey16),
                        getColorCompat(this, R.color.secFeesBgColor),
                        12f
                )
                binding.secondaryRecurringFeeAmountDetailLayout.removeAllViews()
                binding.secondaryRecurringFeeTotalAmountTitle.text = resources.getString(R.string.labelTotal)
                // If secRecurringAmountDetails is null, the rows and total value keep their
                // previous content, while the billing text below is still updated.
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
                            // Unlike the main recurring rows, the value is used as a number
                            // directly, with no parsing or null check.
                            dynamicLayoutBinding.accountBalanceValue.text = amountInfo.value.getPriceText(
                                    paymentInfo.siteCurrencySymbol,
                                    paymentInfo.siteDecimalFormat
                            )
                        }
                        binding.secondaryRecurringFeeAmountDetailLayout.addView(dynamicLayoutBinding.amountLayout)
                    }
                    // The total is the fee's own amount, not the sum of the detail rows.
                    binding.secondaryRecurringFeeTotalAmountValue.text =
                            it.amount.getPriceText(
                                    paymentInfo.siteCurrencySymbol,
                                    paymentInfo.siteDecimalFormat
                            )
                }
                binding.billingText.text = "${resources.getString(R.string.labelBillingEvery)} ${it.billingCycle}"
            }

        }
    }

}
