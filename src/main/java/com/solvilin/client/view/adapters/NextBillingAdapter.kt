/*
 * Lists the upcoming billings of one package membership, one row per entry of nextBillingDetails.
 * onBindViewHolder passes each entry, with the site's currency symbol and decimal flag, to
 * ViewHolder.nextBillingBind. That method writes the status text, builds a "price on date" line
 * whose price part is styled, and colors the status by its value. The membership object is read on
 * every count and bind, so its list must not change without notifying the adapter.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.NextBillingDetailInfo
import com.solvilin.client.data.response.PackageMembershipDetailsInfo
import com.solvilin.client.databinding.NextbillingAllocationRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.widgets.CustomTypefaceSpan

class NextBillingAdapter(
        val context: Context,
        private val nextBillingList: PackageMembershipDetailsInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NextbillingAllocationRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The row count comes straight from the membership's list, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = nextBillingList.nextBillingDetails.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = nextBillingList.nextBillingDetails[position]
        (holder as NextBillingAdapter.ViewHolder).nextBillingBind(info, nextBillingList.siteCurrencySymbol, nextBillingList.siteDecimalFormat)
    }

    inner class ViewHolder(private val nextBillingAllocationRowBinding: NextbillingAllocationRowBinding) :
            RecyclerView.ViewHolder(nextBillingAllocationRowBinding.root) {

        fun nextBillingBind(nextBillingDetailItem: NextBillingDetailInfo, siteCurrencySymbol: String, siteDecimalFormat: Boolean) {
            val price: String
            // Credits are hidden and the status shown on every bind, because recycled rows keep
            // whatever visibility they had before.
            nextBillingAllocationRowBinding.creditsRemainingLayout.visibility = View.GONE
            nextBillingAllocationRowBinding.billingStatus.visibility = View.VISIBLE
            nextBillingAllocationRowBinding.billingStatus.text = nextBillingDetailItem.statusText
            // Comparing with true treats a null flag as a plain fee. The appended label becomes
            // part of price, so the styling spans below cover the label too.
            if (nextBillingDetailItem.isSecRecurringFees == true) {
                price = nextBillingDetailItem.billingPrice.getPriceText(siteCurrencySymbol, siteDecimalFormat) + " " + context.getString(R.string.labelNextBillingSecondaryRecurringFee)
            } else {
                price = nextBillingDetailItem.billingPrice.getPriceText(siteCurrencySymbol, siteDecimalFormat)
            }
            // The billing date is reformatted from the DateFormat2 pattern to the DateFormat4
            // pattern.
            val date = nextBillingDetailItem.billingDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat4.value)
            // For a price of "$10.00", text starts with "$10.00 on ", and both spans cover indices
            // 0 to 6, only the price part.
            val text = "$price on $date"
            val spannableString = SpannableString(text)
            // The semibold font is loaded from assets on every bind, and createFromAsset throws if
            // the font file is missing.
            spannableString.setSpan(CustomTypefaceSpan("", Typeface.createFromAsset(context.assets, "fonts/averta_semibold.otf")), 0, price.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(context.getColorCompat(R.color.grey80)), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            nextBillingAllocationRowBinding.creditsWithDates.text = spannableString

            val billingStatus = nextBillingDetailItem.billingStatus
            // Every branch sets a color so a recycled row never keeps an earlier color; statuses
            // that match no PackageStatusType value, including null, get grey64.
            when (billingStatus) {
                PackageStatusType.Pending.value -> {
                    nextBillingAllocationRowBinding.billingStatus.setTextColor(context.getColorCompat(R.color.green))
                }
                PackageStatusType.Suspended.value -> {
                    nextBillingAllocationRowBinding.billingStatus.setTextColor(context.getColorCompat(R.color.orange))
                }
                PackageStatusType.Cancelled.value -> {
                    nextBillingAllocationRowBinding.billingStatus.setTextColor(context.getColorCompat(R.color.red))
                }
                else -> {
                    nextBillingAllocationRowBinding.billingStatus.setTextColor(context.getColorCompat(R.color.grey64))
                }
            }
        }

    }
}
