package com.solvilin.client.view.activity

import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.MultiPaymentMenuBottomSheetDialogFragment
import com.solvilin.client.view.fragment.MultiPaymentSheetType

// This part handles the payment method card image, the bottom sheet for changing a card,
// and the callbacks that receive a changed card. Other parts of the class declare the
// members below, which this part uses:
//   private fun changePayTodayCard(clientPaymentMethodInfo: ClientPaymentMethodInfo)
//   private fun changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo)
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {
    private lateinit var binding: ActivityPaymentBinding

    private var changeCardBottomSheet = false
    private var changeCardMultiPaymentBottomSheetDialogFragment: BottomSheetDialogFragment? = null

    private lateinit var paymentInfo: PaymentInfo

    private var dbPaymentMethodID = ""
    private var recurringdbPaymentMethodID = ""

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires. The launcher is handed to the bottom sheet, and any
     * result it returns is ignored here.
     */
    private val paymentActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun setCardImage(paymentMethodType: String?, cardImage: ImageView) {
        // A null or unmatched type has no branch, so the view keeps whatever image it had before.
        when (paymentMethodType) {
            PaymentMethodType.Visa.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_visacard)
            PaymentMethodType.Mastercard.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_mastercard)
            PaymentMethodType.Amex.paymentMethodType -> cardImage.setImageResource(R.drawable.img_amexcard)
            PaymentMethodType.Bank.paymentMethodType -> cardImage.setImageResource(R.drawable.bank)
            PaymentMethodType.Discover.paymentMethodType -> cardImage.setImageResource(R.drawable.ic_img_discover)
            PaymentMethodType.Card.paymentMethodType -> cardImage.setImageResource(R.drawable.img_card)
        }
    }

    private fun changeCardBottomSheet(clientPaymentMethodInfo: ArrayList<ClientPaymentMethodInfo>, cardType: Int?, dbPaymentMethodId: String?, paymentType: Int) {
        // True when no sheet exists yet or the last one is no longer added. This keeps a second
        // sheet from opening over one already showing.
        if (changeCardMultiPaymentBottomSheetDialogFragment?.isAdded != true) {
            // A null cardType leaves the field null, so the show call below is skipped and no
            // sheet appears.
            changeCardMultiPaymentBottomSheetDialogFragment = cardType?.let {
                MultiPaymentMenuBottomSheetDialogFragment.changeCardInstance(
                    MultiPaymentSheetType.ChangePaymentMethod.ordinal,
                    clientPaymentMethodInfo,
                    dbPaymentMethodId,
                    this,
                    paymentActivity,
                    it,
                    paymentType,
                    paymentInfo.clientPaymentMethods.size
                )
            }
            changeCardMultiPaymentBottomSheetDialogFragment?.show(
                supportFragmentManager,
                changeCardMultiPaymentBottomSheetDialogFragment?.tag
            )
        }

        // Reset whether or not a sheet was shown.
        changeCardBottomSheet = false
    }

    override fun setDefaultOrDeletePaymentMethod(paymentMethodId: String, type: String) {
        TODO("Not yet implemented")
    }

    //  pay today changecard method
    override fun payTodayChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        LogEx.d(
            "PaymentActivity",
            "PayTodayClientPaymentInfo ${clientPaymentMethodInfo.dbPaymentMethodID}"
        )
        // Stored before changePayTodayCard runs, so the field already holds the picked card's ID
        // at that point.
        dbPaymentMethodID = clientPaymentMethodInfo.dbPaymentMethodID
        changePayTodayCard(clientPaymentMethodInfo)
    }

    //  Recurring payment changecard method
    override fun recurringPaymentChangeCardMethod(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo) {
        LogEx.d(
            "PaymentActivity",
            "RecurringPaymentClientPaymentInfo ${recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID}"
        )
        // Kept apart from dbPaymentMethodID, so the recurring card can differ from the pay-today
        // card.
        recurringdbPaymentMethodID = recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID
        changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo)
    }

    //  Payment method snackbar
    override fun paymentMethodErrorMessage() {
        // Anchored on binding.cl1, so binding must be set before this callback fires.
        MethodHelper.snackBarPopupMultiPayment(
            binding.cl1,
            layoutInflater,
            this@PaymentActivity,
            resources.getString(R.string.labelErrorCardMethod),
            R.color.red
        )
    }
}
