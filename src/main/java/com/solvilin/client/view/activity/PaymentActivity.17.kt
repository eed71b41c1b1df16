package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.solvilin.client.R
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity: AppCompatActivity(), PaymentBottomSheetSubmitListener, MultiplePaymentMenuOptionListener {


    private lateinit var binding: ActivityPaymentBinding
    private var changeCardBottomSheet: Boolean = false
    private var isRecurringDetailsShown: Boolean = false
    private lateinit var paymentInfo: PaymentInfo
    private var siteID: String = ""
    private var dbPaymentMethodID: String = ""
    private var changeCardType: Int = -1
    /**
     * registerForActivityResult must be called before the activity is created, which this field
     * initializer satisfies.
     */
    private val paymentActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            // The list is refreshed only when the launched screen reports RESULT_OK. A cancelled
            // add or edit leaves the current selection unchanged.
            if (resultCode == Activity.RESULT_OK) {
                binding.topProgressBar.parent.requestDisallowInterceptTouchEvent(true)
                binding.topProgressBar.visibility = VISIBLE
                getPaymentInfo(siteID)
            }
        }

    /**
     * Shows the pay-today method chosen for the allowed payment type. If nothing is eligible, it
     * falls back to addPayToDayPaymentMethod.
     */
    private fun multiPaymentMethodOn() {
        binding.paymentLayout.visibility = VISIBLE
        setRectangleOutlinedDrawable(
            binding.paymentLayout,
            3,
            strokeColor = getColorCompat(this, R.color.borderColor),
            backgroundColor = getColorCompat(this, R.color.bgColor1),
            cornerRadius = 10f
        )
        binding.view2.visibility = VISIBLE
        if (paymentInfo.clientPaymentMethods.isEmpty()) {
            addPayToDayPaymentMethod()
        } else {
            if (paymentInfo.clientPaymentMethods.isNotEmpty()) {
                var clientPaymentMethod: ClientPaymentMethodInfo? = null
                val paymentMethod = ArrayList<ClientPaymentMethodInfo>()
                // payTodayMembershipPaymentType is compared with enum ordinals, so reordering
                // PayTodayMembershipPaymentType changes which branch runs.
                if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
                    // The selection prefers the first method flagged isDefault, otherwise the
                    // first method in the list.
                    val default = paymentInfo.clientPaymentMethods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            paymentInfo.clientPaymentMethods.first()
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        // A stored dbPaymentMethodID overrides the default pick. It must match an
                        // entry in clientPaymentMethods, because first() throws when the filter
                        // finds nothing.
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.filter { it.dbPaymentMethodID == dbPaymentMethodID }.first()
                    }
                    paymentMethod.addAll(paymentInfo.clientPaymentMethods)
                } else if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
                    // Any type other than "bank" counts as a card here.
                    val methods = paymentInfo.clientPaymentMethods.filter { it.paymentMethodType != "bank" }
                    val default = methods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            // This is null when no card exists, which leads to the fallback at the
                            // end.
                            if (methods.isNotEmpty()) methods.first() else null
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        // The stored ID is looked up in the full clientPaymentMethods list, not
                        // only in the card-only methods list.
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.filter { it.dbPaymentMethodID == dbPaymentMethodID }.first()
                    }
                    paymentMethod.addAll(methods)
                } else if (paymentInfo.payTodayMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
                    val methods = paymentInfo.clientPaymentMethods.filter { it.paymentMethodType == "bank" }
                    val default = methods.filter { it.isDefault }
                    clientPaymentMethod = when {
                        default.isEmpty() -> {
                            if (methods.isNotEmpty()) methods.first() else null
                        }
                        else -> {
                            default.first()
                        }
                    }
                    paymentMethod.clear()
                    if (dbPaymentMethodID.isNotEmpty()) {
                        // The stored ID is looked up in the full clientPaymentMethods list, not
                        // only in the bank-only methods list.
                        clientPaymentMethod = paymentInfo.clientPaymentMethods.filter { it.dbPaymentMethodID == dbPaymentMethodID }.first()
                    }
                    paymentMethod.addAll(methods)
                }
                clientPaymentMethod?.let {
                    // A bank method with empty last4 leaves the previous text in place, while a
                    // card always overwrites it.
                    if (it.paymentMethodType == "bank") {
                        if (it.paymentMethodLast4.isNotEmpty()) {
                            binding.cardLastFourDigit.text = "\u2022\u2022\u2022\u2022 " + it.paymentMethodLast4
                        }
                    } else {
                        binding.cardLastFourDigit.text = "\u2022\u2022\u2022\u2022 " + it.paymentMethodLast4
                    }
                    // Remembering the chosen ID keeps the same method selected when getPaymentInfo
                    // refreshes after a RESULT_OK return.
                    dbPaymentMethodID = it.dbPaymentMethodID
                    binding.defaultChangeCardLayout.visibility = VISIBLE
                    binding.tvDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.tvEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.arrowAddCard.visibility = GONE
                    if (it.isDefault) binding.tvDefault.visibility = VISIBLE else binding.tvDefault.visibility = GONE
                    // An alpha of 25 out of 255 gives roughly a 10% tint of the secondary colour.
                    setRectangleContainedDrawable(binding.tvDefault, ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25), 4f)
                    // With one eligible method the button reads "Edit" and adding is offered. With
                    // several, it reads "Change" and the add option is hidden.
                    if (paymentMethod.size == 1) {
                        binding.tvEdit.text = resources.getString(R.string.labelEdit)
                        // The limit of 5 counts every client method, not just the eligible ones.
                        if (paymentInfo.clientPaymentMethods.size >= 5) binding.addPaymentMethodTextView.visibility = GONE else {
                            binding.addPaymentMethodTextView.visibility = VISIBLE
                            binding.addPaymentMethodTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            binding.addPaymentMethodTextView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        }
                    } else {
                        binding.tvEdit.text = resources.getString(R.string.labelChange)
                        binding.addPaymentMethodTextView.visibility = GONE
                    }
                    setCardImage(it.paymentMethodType, binding.cardImage)

                    //If Change Card bottom sheet is opened then update recurring details layout
                    if (changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                        if (isRecurringDetailsShown) {
                            updatePaymentRecurringCardCell()
                        }
                    } else if (changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.PayToday.ordinal) {
                        changeCardBottomSheet(
                            paymentMethod,
                            RecurringPayTodayPaymentType.PayToday.ordinal,
                            dbPaymentMethodID,
                            paymentInfo.payTodayMembershipPaymentType
                        )
                    }

                    //If Change Card bottom sheet is not opened but recurring options is opened then update recurring details layout
                    if (!changeCardBottomSheet && changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal) {
                        if (isRecurringDetailsShown) {
                            updatePaymentRecurringCardCell()
                        }
                    }

                    binding.tvEdit.setOnSingleClickListener {
                        // The branch is chosen by comparing the displayed label, so labelChange
                        // and labelEdit must be different strings.
                        if (binding.tvEdit.text == resources.getString(R.string.labelChange)) {
                            changeCardBottomSheet(
                                paymentMethod,
                                RecurringPayTodayPaymentType.PayToday.ordinal,
                                dbPaymentMethodID,
                                paymentInfo.payTodayMembershipPaymentType
                            )
                        } else if (binding.tvEdit.text == resources.getString(R.string.labelEdit)) {
                            // 2 = bank account, 1 = card
                            val paymentMode =
                                if (paymentMethod.first().paymentMethodType == "bank") 2 else 1
                            // In the Edit state paymentMethod holds exactly one entry, so first()
                            // is the method being edited.
                            val intent =
                                Intent(
                                    this, GenerateTokenActivity::class.java
                                )
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("paymentModeType", paymentMode)
                            intent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                            // This key ends with a trailing space, and the receiving activity must
                            // read the exact same string.
                            intent.putExtra("dbPaymentMethodID ", paymentMethod.first().dbPaymentMethodID)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }

                    binding.addPaymentMethodTextView.setOnSingleClickListener {
                        // The same limit of 5 is checked again at click time, and a snackbar is
                        // shown instead of opening the add screen.
                        if (paymentInfo.clientPaymentMethods.size >= 5) {
                            MethodHelper.snackBarPopupMultiPayment(
                                binding.cl1,
                                layoutInflater,
                                this,
                                resources.getString(R.string.labelErrorCardMethod),
                                R.color.red
                            )
                        } else {
                            val intent =
                                Intent(
                                    this, GenerateTokenActivity::class.java
                                )
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                            // For adding, the allowed payment type is passed as paymentModeType,
                            // unlike edit, which passes 1 or 2.
                            intent.putExtra(
                                "paymentModeType",
                                paymentInfo.payTodayMembershipPaymentType
                            )
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }
                } ?: run { addPayToDayPaymentMethod() }
            }
        }
    }

}
