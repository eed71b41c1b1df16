package com.solvilin.client.view.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
        MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var viewModel: PaymentInfoViewModel
    private var siteID: String = ""
    private var paymentType: String = ""
    private var isCreditApplied: Boolean = false
    private var couponCode = ""
    private var accountCreditsUsed: Double = 0.0
    private var accountCreditStatus: Int = 0
    private var checkoutID: String = ""
    private var sessionDate = ""
    private var instructorID = ""
    private var sessionTime = ""
    private lateinit var paymentInfo: PaymentInfo
    private var payType: Int = 0
    private var promoCodeAppliedStatus: Boolean = false

    companion object

    private fun updatePaymentAccountCreditsCell() {
        // payType is used as an index into PaymentType, so it must be a valid ordinal; any other
        // value throws ArrayIndexOutOfBoundsException.
        val type = PaymentType.values()[payType]
        when (type) {
            // For gift cards the cell stays hidden, and no click handlers are attached.
            PaymentType.GiftCard -> {
                binding.accountCreditLayout.visibility = View.GONE
            }
            else -> {
                if (paymentInfo.accountCreditApplied) {
                    binding.accountCreditLayout.visibility = View.VISIBLE
                    binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                    binding.accountCreditImage.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
                    binding.creditTitle.text = resources.getString(R.string.labelApplyAccountCredit)
                    // The leading minus shows the credit as a deduction from the total.
                    binding.creditSubtitle.text = "-" + getPriceText(paymentInfo.accountCreditsUsed, paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat)
                    binding.creditSubtitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.removeAccountCredit.visibility = View.VISIBLE
                    binding.arrowAccountCredit.visibility = View.GONE
                    // While credit is applied, the row itself is not clickable;
                    // removeAccountCredit is the only action.
                    binding.accountCreditLayout.isClickable = false
                    binding.removeAccountCredit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    val tf = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    binding.creditSubtitle.typeface = tf
                } else {
                    // Account credits are hidden for retry payments through payment gateway 1
                    if (paymentInfo.paymentMethod.paymentGatewayID == 1 && payType == PaymentType.RetryPayment.ordinal) {
                        binding.accountCreditLayout.visibility = View.GONE
                    } else {
                        binding.accountCreditLayout.visibility = View.VISIBLE
                        binding.accountCreditImage.setImageResource(R.drawable.ic_img_accountcredit)
                        binding.accountCreditImage.setColorFilter(Color.GRAY)
                        binding.creditTitle.text = resources.getString(R.string.labelUseUrAccountCredits)
                        binding.creditSubtitle.text = resources.getString(R.string.labelConcateString,
                                getPriceText(paymentInfo.accountCredits, paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat))
                        binding.creditSubtitle.setTextColor(getColorCompat(R.color.grey64))
                        binding.removeAccountCredit.visibility = View.GONE
                        binding.arrowAccountCredit.visibility = View.VISIBLE
                        binding.accountCreditLayout.isClickable = true
                    }
                }

                // Handlers are attached on every call, including when the layout was hidden above.
                binding.accountCreditLayout.setOnSingleClickListener {
                    // Clicks act only while the remove action is hidden, that is, while no credit
                    // is applied.
                    if (binding.removeAccountCredit.visibility != View.VISIBLE) {
                        // With a zero total there is nothing to pay with credit; a message appears
                        // only when a promo code caused that total, otherwise the click does
                        // nothing.
                        if (paymentInfo.total == 0.0) {
                            if (paymentInfo.promoCodeApplied) {
                                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noPackageActivate))
                            }
                        } else {
                            // An empty credit balance shows a message instead of opening the
                            // sheet.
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

                // Removing credit clears the flag and status, then reloads payment info with
                // "false" so the amounts are recalculated without credit.
                binding.removeAccountCredit.setOnSingleClickListener {
                    isCreditApplied = false
                    accountCreditStatus = 0
                    viewModel.showPaymentInfo(siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate)
                }
                // This runs last, so it sets the final visibility over the branches above: with a
                // total above zero, or credit applied, the layout is shown.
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
}
