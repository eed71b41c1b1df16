package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    companion object {

    }

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var paymentInfo: PaymentInfo
    private var siteID = ""
    private var dbPaymentMethodID = ""
    private var recurringdbPaymentMethodID = ""
    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The result callback is empty, so nothing is done with what
     * GenerateTokenActivity returns.
     */
    private val paymentActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun changePayTodayCard(clientPaymentMethodInfo: ClientPaymentMethodInfo) {
        // For a bank method with an empty last4, the label keeps its previous text. A card always
        // gets the masked prefix, even when last4 is empty.
        if (clientPaymentMethodInfo.paymentMethodType == "bank") {
            if (clientPaymentMethodInfo.paymentMethodLast4.isNotEmpty()) {
                // Four bullet characters (U+2022) stand in for the hidden digits, e.g. "••••
                // 4242".
                binding.cardLastFourDigit.text =
                    "\u2022\u2022\u2022\u2022 " + clientPaymentMethodInfo.paymentMethodLast4
            }
        } else {
            binding.cardLastFourDigit.text =
                "\u2022\u2022\u2022\u2022 " + clientPaymentMethodInfo.paymentMethodLast4
        }
        // Records which method is now chosen for pay today. The recurring choice is kept
        // separately in recurringdbPaymentMethodID.
        dbPaymentMethodID = clientPaymentMethodInfo.dbPaymentMethodID
        binding.defaultChangeCardLayout.visibility = View.VISIBLE
        binding.tvDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.arrowAddCard.visibility = View.GONE

        binding.tvEdit.text = resources.getString(R.string.labelChange)

        // INVISIBLE keeps the tag's space in the layout, unlike GONE.
        if (clientPaymentMethodInfo.isDefault)
            binding.tvDefault.visibility = View.VISIBLE
        else
            binding.tvDefault.visibility = View.INVISIBLE

        setCardImage(clientPaymentMethodInfo.paymentMethodType, binding.cardImage)
    }

    private fun changeRecurringPaymentCard(recurringPaymentClientPaymentMethodInfo: ClientPaymentMethodInfo) {
        if (recurringPaymentClientPaymentMethodInfo.paymentMethodType == "bank") {
            if (recurringPaymentClientPaymentMethodInfo.paymentMethodLast4.isNotEmpty()) {
                binding.recurringCardLastFourDigit.text =
                    "\u2022\u2022\u2022\u2022 " + recurringPaymentClientPaymentMethodInfo.paymentMethodLast4
            }
        } else {
            binding.recurringCardLastFourDigit.text =
                "\u2022\u2022\u2022\u2022 " + recurringPaymentClientPaymentMethodInfo.paymentMethodLast4
        }
        recurringdbPaymentMethodID =
            recurringPaymentClientPaymentMethodInfo.dbPaymentMethodID
        binding.recurringDefaultChangeCardLayout.visibility = View.VISIBLE
        binding.recurringTextViewDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.recurringTextViewEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.recurringArrowAddCard.visibility = View.GONE

        binding.recurringTextViewEdit.text = resources.getString(R.string.labelChange)

        if (recurringPaymentClientPaymentMethodInfo.isDefault)
            binding.recurringTextViewDefault.visibility = View.VISIBLE
        else
            binding.recurringTextViewDefault.visibility = View.INVISIBLE

        setCardImage(
            recurringPaymentClientPaymentMethodInfo.paymentMethodType,
            binding.recurringCardImage
        )
    }

    /**
     * Shows the "add payment method" state for pay today. It hides the change-card controls and
     * wires both the row and the arrow to open GenerateTokenActivity.
     */
    private fun addPayToDayPaymentMethod() {
        var image = 0
        var text = 0

        val payTodaMembershipPaymentType = paymentInfo.payTodayMembershipPaymentType

        // The stored type is matched against enum ordinals, so reordering the constants of
        // PayTodayMembershipPaymentType changes which branch runs. If no branch matches, image and
        // text stay 0.
        if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (payTodaMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        }
        binding.cardImage.setImageResource(image)

        binding.cardLastFourDigit.setText(text)

        binding.defaultChangeCardLayout.visibility = View.GONE

        binding.arrowAddCard.visibility = View.VISIBLE


        // A tap anywhere on the row is forwarded to the arrow, so both take the same path,
        // including the five-method limit.
        binding.paymentLayout.setOnSingleClickListener {
            binding.arrowAddCard.performClick()
        }


        binding.arrowAddCard.setOnSingleClickListener {
            navigateToGenerateTokenActivity(payTodaMembershipPaymentType)
        }
    }

    private fun addRecurringPaymentMethod() {
        var image = 0
        var text = 0
        val recurringMembershipPaymentType = paymentInfo.recurringMembershipPaymentType

        // Matched by ordinal like the pay-today type, so reordering RecurringMembershipPaymentType
        // constants changes the match.
        if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Any.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Card.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        } else if (recurringMembershipPaymentType == RecurringMembershipPaymentType.Bank.ordinal) {
            image = R.drawable.ic_billing_history
            text = R.string.LabelAddPaymentsMethod
        }

        binding.recurringCardImage.setImageResource(image)

        binding.recurringCardLastFourDigit.setText(text)

        binding.recurringDefaultChangeCardLayout.visibility = View.GONE

        binding.recurringArrowAddCard.visibility = View.VISIBLE


        binding.recurringPaymentMethodLayout.setOnSingleClickListener {
            binding.recurringArrowAddCard.performClick()
        }


        binding.recurringArrowAddCard.setOnSingleClickListener {
            navigateToGenerateTokenActivity(recurringMembershipPaymentType)
        }
    }

    /**
     * Opens GenerateTokenActivity to add a method, but only while fewer than five methods are
     * saved. At five or more, a red snackbar shows the error and nothing is launched.
     */
    private fun navigateToGenerateTokenActivity(paymentType: Int) {

        // At most five saved payment methods are allowed
        if (paymentInfo.clientPaymentMethods.size >= 5) {
            MethodHelper.snackBarPopupMultiPayment(
                binding.cl1,
                layoutInflater,
                this@PaymentActivity,
                resources.getString(R.string.labelErrorCardMethod),
                R.color.red
            )

        } else {

            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            intent.putExtra("paymentModeType", paymentType)
            // paymentModeType carries the raw type value, and addEditCard marks this launch as
            // adding a method.
            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
            paymentActivity.launch(intent)
            // Called right after launch, so the custom animations replace the default transition.
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
