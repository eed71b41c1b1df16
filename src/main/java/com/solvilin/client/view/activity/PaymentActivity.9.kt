package com.solvilin.client.view.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PaymentBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.lang.reflect.Type

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {
    private var promoCodeAppliedStatus = false
    private var isCreditApplied = false
    private var couponCode = ""
    private var checkoutID = ""
    private var paymentType = ""
    private var payType = 0
    private var sessionDate = ""
    private var instructorID = ""
    private var sessionTime = ""
    private var siteID = ""

    private lateinit var paymentInfo: PaymentInfo
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var viewModel: PaymentInfoViewModel

    companion object

    /**
     * Shows the promo cell only for Packages and MasterOutstanding payments, and rebinds both
     * click listeners on every call. Each new listener replaces the previous one.
     */
    private fun updatePaymentPromoCodeCell() {

        val requiredPayTypes = arrayOf(PaymentType.Packages.value, PaymentType.MasterOutstanding.value)

        if (paymentType in requiredPayTypes) {
            // Visibility case
            if (paymentInfo.total == 0.0 && !promoCodeAppliedStatus) {
                // A zero total with no promo keeps the cell hidden unless credits are applied.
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
            // The remove button is visible only while a promo is applied, so the entry sheet opens
            // only when no code is in effect.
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

        binding.removePromoCode.setOnSingleClickListener {
            LogEx.d("PaymentActivity", "Promo code removed")
            // Reload the payment info without the promo code
            couponCode = ""
            promoCodeAppliedStatus = false

            // The credit flag is sent as the string "true" or "false".
            viewModel.showPaymentInfo(
                siteID, checkoutID, paymentType, isCreditApplied.toString(), couponCode, instructorID, sessionTime, sessionDate
            )


        }
    }

    /**
     * The visibility steps below run in order and each can overwrite the one before. The gift-card
     * checks come last, so they always win.
     */
    private fun updateRedeemAGiftCardCell() {
        // Show/Hide
        val siteDetailsResponse = PreferenceHelper.defaultPrefs(this).getString(
            "siteDetailsResponse", null
        ) ?: ""

        val siteType: Type = object : TypeToken<SiteDetailsInfo>() {}.type
        val redeemGiftCard: Boolean
        // A missing stored site response counts as an empty string, which turns the feature off
        // without parsing.
        redeemGiftCard = if (siteDetailsResponse.isNotEmpty()) {
            (Gson().fromJson<SiteDetailsInfo>(siteDetailsResponse, siteType) as SiteDetailsInfo).redeemGiftCard
        } else {
            false
        }

        // payType is used as an ordinal into PaymentType, so it must lie within values(). This
        // local shadows the string field of the same name.
        val paymentType = PaymentType.values()[payType]
        when (paymentType) {
            PaymentType.GiftCard -> {
                binding.redeemAGiftCardLayout.visibility = View.GONE
            }
            else -> {
                // For non-gift-card payments the hide above does not apply, and the steps below
                // decide visibility.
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
            // This uses the same zero-total and credit rule as the promo cell.
            if (isCreditApplied) {
                binding.redeemAGiftCardLayout.visibility = View.VISIBLE
            } else {
                binding.redeemAGiftCardLayout.visibility = View.GONE
            }
        } else {
            binding.redeemAGiftCardLayout.visibility = View.VISIBLE
        }

        if (!redeemGiftCard) {
            binding.redeemAGiftCardLayout.visibility = View.GONE
        }

        // The payment type reported in paymentInfo is checked as well as payType, and either can
        // hide the cell.
        if(paymentInfo.paymentType == PaymentType.GiftCard.value){
            binding.redeemAGiftCardLayout.visibility = View.GONE
        }
    }
}
