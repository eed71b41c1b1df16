package com.solvilin.client.view.activity

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import java.util.TimeZone

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
        MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding

    private lateinit var paymentInfo: PaymentInfo
    private var payType = 0
    private var sessionLocationType: String = ""

    private fun updatePaymentHeaderCell() {
        // payType is used as an ordinal index into PaymentType, so a value outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        when (PaymentType.values()[payType]) {
            PaymentType.Package -> {
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
                binding.paymentSubTitle.visibility = View.INVISIBLE

                binding.paymentTitle.text = paymentInfo.packageName
                if (paymentInfo.type == PackageType.Membership.value) {
                    // A membership without both billing cycle and billing date leaves the
                    // description as the layout has it.
                    if (paymentInfo.billingCycle.isNullOrEmpty().not() && paymentInfo.billingDate.isNullOrEmpty().not()) {

                        val text = "Billing every ${paymentInfo.billingCycle}"
                        val typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                        val spannableString = SpannableString(text)
                        spannableString.setSpan(
                                CustomTypefaceSpan("", typeface),
                                14, text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        binding.paymentDescription.text = spannableString
                    }
                } else {
                    binding.paymentDescription.visibility = View.GONE
                }
            }

            PaymentType.OnDemand -> {
                if (paymentInfo.sessionName.isNullOrEmpty().not())
                    binding.paymentTitle.text = paymentInfo.sessionName


                val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                val isDigitalSession: Boolean = preferences["digitalLocation",
                        false] ?: false


                val userTimezone: String = preferences["timezone"] ?: ""


                // Digital sessions are shown in the device's local time when the user's timezone differs
                if(userTimezone != TimeZone.getDefault().id && (isDigitalSession || sessionLocationType == "digital")){
                    // Date and time are joined into one string so that they can be parsed together
                    // with CalendarDateFormat and shifted to the user's timezone.
                    val startUtc = "${paymentInfo.sessionDate} ${paymentInfo.startTime}"
                    val endUtc = "${paymentInfo.sessionDate} ${paymentInfo.endTime}"

                    val sessionDate =  serverToLocal(date = startUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.DateFormat4.value, userTimezone)

                    // An empty result from serverToLocal means the conversion gave nothing, so the
                    // description keeps its current text.
                    if(sessionDate.isNotEmpty()) binding.paymentDescription.text = sessionDate
                    val startDateConverted =  serverToLocal(date = startUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.TimeFormat4.value, userTimezone)
                    val endDateConverted = serverToLocal(date = endUtc,sourceFormat = DateFormat.CalendarDateFormat.value,desFormat = DateFormat.TimeFormat4.value, userTimezone)
                    // The subtitle is only set when both ends of the range converted; otherwise it
                    // is left unchanged.
                    if(startDateConverted.isNotEmpty() && endDateConverted.isNotEmpty()){
                        if(paymentInfo.instructor.isNotEmpty()){
                            binding.paymentSubTitle.text = "${startDateConverted.trim().lowercase()} - ${endDateConverted.trim().lowercase()} • ${paymentInfo.instructor}"
                        }else{
                            binding.paymentSubTitle.text = "${startDateConverted.trim().lowercase()} - ${endDateConverted.trim().lowercase()}"
                        }
                    }

                    // Returning here stops the plain formatting below from overwriting the
                    // converted date and times.
                    return;
                }



                if (paymentInfo.sessionDate.isNullOrEmpty().not())
                    binding.paymentDescription.text = paymentInfo.sessionDate?.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat6.value
                    )

                if (paymentInfo.instructor.isNullOrEmpty().not()) {
                    // The time range is shown only when both start and end are present; the
                    // instructor is appended after a bullet when one exists.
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
            // Events and classes use the same title, date and time layout as non-converted
            // on-demand sessions.
            PaymentType.Event, PaymentType.Class -> {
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
            PaymentType.Invoice -> {
                if (paymentInfo.paymentName.isNullOrEmpty().not())
                    binding.paymentTitle.text = paymentInfo.paymentName

                // Visibility is set explicitly here, so the result does not depend on the layout's
                // initial state.
                binding.paymentDescription.visibility = View.GONE
                binding.paymentSubTitle.visibility = View.VISIBLE

                if (paymentInfo.invoiceDate.isNullOrEmpty().not()) {
                    // The invoice date is reformatted from DateFormat2 to DateFormat4 and shown
                    // before the site name.
                    var invoiceDate = paymentInfo.invoiceDate?.convertDate(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                    )
                    binding.paymentSubTitle.text = "$invoiceDate • ${paymentInfo.siteName}"
                }

            }
            PaymentType.GiftCard -> {
                // The bullet separates the card name from the formatted amount in the description.
                val giftCardNameText = paymentInfo.giftCardName + " \u2022 "
                binding.paymentTitle.text = this.resources.getString(R.string.labelGiftCardPaymentActivity)
                binding.paymentDescription.text = giftCardNameText + paymentInfo.giftCardAmount.getPriceText(paymentInfo.siteCurrencySymbol, paymentInfo.siteDecimalFormat)
                // Gift cards show no subtitle, and the amount is formatted with the site's
                // currency symbol and decimal format.
                binding.paymentSubTitle.visibility = View.GONE
            }
            else -> {}
        }
    }


}
