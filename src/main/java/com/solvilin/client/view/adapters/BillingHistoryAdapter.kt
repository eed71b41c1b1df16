/*
 * Fills each billing-history row from a `BillingHistoryInfo`. Amounts are formatted with that
 * entry's currency symbol and decimal format. Optional parts are shown or hidden from the data:
 * the wallet credit, a red "Processing" status, the first payment method's icon and last digits,
 * an EzyPay amount, and one programmatically built row per refund. Every view that depends on the
 * data is set in both branches, or cleared before the branch. This is needed because recycled
 * holders still carry the previous entry's state.
 */
package com.solvilin.client.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.PaymentMethod
import com.solvilin.client.data.response.PaymentRefund
import com.solvilin.client.databinding.BillinghistoryListItemBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.view.activity.PaymentMethodType

class BillingHistoryAdapter(private val items: ArrayList<BillingHistoryInfo>, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val billingHistoryListItemBinding = BillinghistoryListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(
            billingHistoryListItemBinding
        )
    }

    /**
     * The lint check is suppressed because several texts are built by concatenation, such as the
     * bullet prefix and ".... " plus the last four digits.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val obj = items[position]
        holder as ChildViewHolder
        holder.billingDescription.text = obj.description
        holder.paymentAmount.text = getPriceText(obj.amount, obj.siteCurrencySymbol,obj.siteDecimalFormat)
        holder.paymentDate.text=obj.paymentDate
        holder.siteName.text= "\u2022 ${obj.siteName}"
        val paymentMethodList: List<PaymentMethod> = obj.paymentMethod
        val refundList: List<PaymentRefund> = obj.refund
        // The wallet icon and credit text appear only for a strictly positive credit. Zero or
        // negative credit hides both.
        if (obj.accountCredit > 0) {
            holder.walletImage.visibility = View.VISIBLE
            holder.walletImage.setImageResource(R.drawable.img_wallet)
            holder.accountCreditTitle.visibility = View.VISIBLE
            holder.accountCreditTitle.text = getPriceText(obj.accountCredit,obj.siteCurrencySymbol,obj.siteDecimalFormat)
        }else{
            holder.walletImage.visibility = View.GONE
            holder.accountCreditTitle.visibility = View.GONE
        }
        // The match is exact and case-sensitive, so only the literal "Processing" shows the red
        // status label.
        if (obj.status == "Processing"){
            holder.paymentStatus.visibility = View.VISIBLE
            holder.paymentStatus.text = obj.status
            holder.paymentStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else{
            holder.paymentStatus.visibility = View.GONE
        }
        // hide layout4
        if ((obj.accountCredit == 0.0) && obj.status != "Processing") {
            holder.layout4.visibility = View.GONE
        } else {
            holder.layout4.visibility = View.VISIBLE
        }

        // Only the first payment method is shown. An empty list leaves the card views cleared.
        holder.cardLastFourDigit.text = ""
        holder.cardType.text = ""
        holder.cardTypeImage.setImageDrawable(null)
        // The visibility is reset here because the Eftpos branch and the fallback branch below set
        // the icon to GONE. A recycled row would otherwise keep it hidden.
        holder.cardTypeImage.visibility = View.VISIBLE
        if (paymentMethodList.isNotEmpty()) {
            // Both locals hold the same type string: one selects the branch, the other is shown as
            // the label for the cash and Eftpos types.
            val paymentMethod: String=paymentMethodList[0].paymentMethodType
            val paymentMethodType: String =paymentMethodList[0].paymentMethodType
            when (paymentMethod){
                // Card and bank types show the masked last digits with a type-specific icon. For
                // example, last4 "4242" becomes ".... 4242".
                PaymentMethodType.Visa.paymentMethodType -> {
                    holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                    holder.cardTypeImage.setImageResource(R.drawable.ic_img_visacard)
                }
                PaymentMethodType.Mastercard.paymentMethodType -> {
                    holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                    holder.cardTypeImage.setImageResource(R.drawable.ic_img_mastercard)
                }
                PaymentMethodType.Amex.paymentMethodType -> {
                    holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                    holder.cardTypeImage.setImageResource(R.drawable.img_amexcard)
                }
                PaymentMethodType.Bank.paymentMethodType -> {
                    holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                    holder.cardTypeImage.setImageResource(R.drawable.bank)
                }
                PaymentMethodType.Card.paymentMethodType -> {
                    holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                    holder.cardTypeImage.setImageResource(R.drawable.img_card)
                }
                // Cash shows the type name instead of digits. `capitalize()` only upper-cases the
                // first character, so "cash" becomes "Cash".
                PaymentMethodType.Cash.paymentMethodType -> {
                    holder.cardType.text=paymentMethodType.capitalize()
                    holder.cardTypeImage.setImageResource(R.drawable.ic_img_cash)
                }
                // Eftpos shows only its capitalized name, with no icon.
                PaymentMethodType.Eftpos.paymentMethodType -> {
                    holder.cardType.text=paymentMethodType.capitalize()
                    holder.cardTypeImage.visibility=View.GONE
                }
                else -> {
                    // An unrecognised type is shown as a generic card when last digits exist.
                    // Otherwise the icon is hidden and both texts stay empty from the reset above.
                    when {
                        paymentMethodList[0].paymentMethodLast4.isNotEmpty() -> {
                            holder.cardLastFourDigit.text = ".... ${paymentMethodList[0].paymentMethodLast4}"
                            holder.cardTypeImage.setImageResource(R.drawable.img_card)
                        }
                        else ->
                            holder.cardTypeImage.visibility = View.GONE
                    }
                }
            }
        }
        // The EzyPay amount is formatted with `getPriceText` given only the amount, not the site's
        // currency symbol and decimal format used for the other prices.
        if(obj.ezypayAmount != null) {
            obj.ezypayAmount?.let {
                holder.ezyPayAmount.visibility = View.VISIBLE
                holder.ezyPayAmount.text = context.resources.getString(R.string.labelTextEzyPayAmount, getPriceText(it.toDouble()))
            }
        }else{
            holder.ezyPayAmount.visibility = View.GONE
        }
        // Clearing first is required, since refund rows are added to this container on every bind
        // and a recycled holder would otherwise pile up rows from earlier entries.
        holder.layout3.removeAllViews()
        if (refundList.isNotEmpty()) {
            holder.layout3.visibility = View.VISIBLE
            // Each refund becomes a horizontal row of two 12sp green semibold texts. The first is
            // the formatted amount followed by the refunded label, and the second is the refund
            // date as text.
            refundList.forEach {
                val amount = it.amount
                val date = it.date
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.HORIZONTAL
                val amountTxt =TextView(context)
                val dateTxt = TextView(context)
                amountTxt.textSize = 12f
                dateTxt.textSize = 12f
                val typeFace = ResourcesCompat.getFont(context, R.font.averta_semibold)
                amountTxt.typeface = typeFace
                dateTxt.typeface = typeFace
                amountTxt.setTextColor(context.getColorCompat(R.color.green))
                dateTxt.setTextColor(context.getColorCompat(R.color.green))
                amountTxt.text = getPriceText(amount, obj.siteCurrencySymbol, obj.siteDecimalFormat) +
                        context.resources.getString(R.string.labelRefunded)
                dateTxt.text = date.toString()
                layout.addView(amountTxt)
                layout.addView(dateTxt)
                holder.layout3.addView(layout)
            }
        } else {
            holder.layout3.visibility = View.GONE
        }
    }

    /**
     * Looks up the row's views once from the binding, so `onBindViewHolder` can reach them
     * directly on each bind.
     */
    inner class ChildViewHolder(billingHistoryListItemBinding: BillinghistoryListItemBinding) : RecyclerView.ViewHolder(billingHistoryListItemBinding.root) {
        val billingDescription : TextView = billingHistoryListItemBinding.tvBillingDescription
        val paymentAmount : TextView = billingHistoryListItemBinding.tvPaymentAmount
        val paymentDate : TextView = billingHistoryListItemBinding.tvPaymentDate
        val siteName : TextView = billingHistoryListItemBinding.tvSiteName
        val cardType: TextView = billingHistoryListItemBinding.tvCardType
        val cardLastFourDigit: TextView = billingHistoryListItemBinding.tvCardLastFourDigit
        val cardTypeImage: ImageView = billingHistoryListItemBinding.cardTypeImage
        /**
         * `layout3` holds only the refund rows that `onBindViewHolder` builds at bind time.
         */
        val layout3: LinearLayout = billingHistoryListItemBinding.flLayout3
        val layout4: RelativeLayout = billingHistoryListItemBinding.flLayout4
        val paymentStatus: TextView = billingHistoryListItemBinding.tvPaymentStatus
        val accountCreditTitle: TextView = billingHistoryListItemBinding.tvAccountCreditTitle
        val walletImage: ImageView = billingHistoryListItemBinding.walletImage
        val ezyPayAmount: TextView = billingHistoryListItemBinding.tvEzyPayAmount

    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        const val TAG = "BillingHistoryAdapter"
    }
}
