package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.AmountDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var paymentInfo: PaymentInfo
    private var siteID = ""
    private var dbPaymentMethodID = ""
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires. The result callback is empty, so nothing is refreshed on
     * return.
     */
    private val paymentActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Shows the pay-today panel for the secondary recurring fee with one row per detail entry, a
     * total, and the billing cycle text.
     */
    private fun showSecondaryRecurringFessPayTodayLayout() {
        val amount = paymentInfo.secondaryRecurringFees?.amount
        // When the amount is null or not above zero, both fee layouts keep whatever visibility
        // they already had.
        if (amount != null && amount > 0.0) {
            binding.secondaryRecurringPayTodayFeeLayout.visibility = VISIBLE
            binding.secondaryRecurringFeeLayout.visibility = GONE

            binding.secondaryRecurringPayTodayFeeLayout.setRectangleOutlinedDrawable(
                3, getColorCompat(this, R.color.grey16),
                getColorCompat(this, R.color.secFeesBgColor), 12f
            )
            // Cleared first so that calling this again does not stack duplicate detail rows.
            binding.secondaryRecurringFeeAmountDetailPayTodayLayout.removeAllViews()
            binding.secondaryRecurringFeeTotalPayTodayAmountTitle.text =
                resources.getString(R.string.labelTotal)

            paymentInfo.secondaryRecurringFees?.secRecurringAmountDetails?.let { amountDetails ->
                amountDetails.forEach {
                    // The template is inflated against amountDetailLayout only for layout params
                    // (attachToRoot false). It is then added to the pay-today container below.
                    val amountBinding = AmountDynamicLayoutBinding.inflate(
                        LayoutInflater.from(this),
                        binding.amountDetailLayout,
                        false
                    )
                    // A row with a null or empty key is still added, but keeps its template title
                    // and value.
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
                // The total shows the fee's own amount rather than a sum of the rows. It is only
                // set when the details list is non-null.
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
     * Shows a single payment method row. It offers add-card when the client has no methods, and
     * otherwise offers edit for the first one.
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

        if (paymentInfo.clientPaymentMethods.isEmpty()) {
            binding.cardImage.setImageResource(R.drawable.ic_billing_history)
            binding.cardLastFourDigit.text =
                resources.getString(R.string.labelAddPaymentMethod)

            binding.defaultChangeCardLayout.visibility = GONE
            binding.tvEdit.visibility = GONE
            binding.arrowAddCard.visibility = VISIBLE

            // A tap anywhere on the card row is routed through arrowAddCard, so both open the same
            // add-card screen.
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

            // For a bank method with empty last four digits, the label is left as it was.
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
            // The first entry is treated as the active method. The non-null assertion throws if
            // its ID is null.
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
}
