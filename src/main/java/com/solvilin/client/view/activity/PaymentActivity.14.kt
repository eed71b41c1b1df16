package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResult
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
import com.solvilin.client.extensions.showSnackBar
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding
    private var changeCardBottomSheet = false
    private lateinit var paymentInfo: PaymentInfo
    private var siteID = ""
    private var recurringdbPaymentMethodID = ""
    private var changeCardType = -1
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. Both add and edit flows report back here.
     */
    private val paymentActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (!result.data?.extras?.isEmpty!!) {
            // A result counts only when it carries both "success" and "failure" extras. It shows
            // the success message only when "success" is true and the result code is RESULT_OK.
            if(result.data!!.extras!!.containsKey("success") && result.data!!.extras!!.containsKey("failure")){
                if ((result.data!!.extras!!.getBoolean("success")) && result.resultCode == RESULT_OK) {
                    binding.cl1.showSnackBar(binding.root, resources.getString(R.string.success_card),R.color.green)
                } else {
                    binding.cl1.showSnackBar(binding.root, resources.getString(R.string.error_something_went_wrong),R.color.red)
                }
            }
        }
    }

    // Refreshes the recurring payment card cell: picks the card to show and wires its edit and add actions.
    @SuppressLint("SetTextI18n")
    private fun updatePaymentRecurringCardCell(){
        binding.recurringPaymentMethodLayout.visibility = View.VISIBLE
        binding.recurringPaymentMethodLayout.setRectangleOutlinedDrawable(
            3,
            getColorCompat(R.color.borderColor),
            getColorCompat(R.color.bgColor1),
            10f
        )
        binding.recurringView.visibility = View.VISIBLE
        if(paymentInfo.clientPaymentMethods.isEmpty()){
            addRecurringPaymentMethod()
        } else {
            if (paymentInfo.clientPaymentMethods.isNotEmpty()) {
                var clientPaymentMethodInfoFinal: ClientPaymentMethodInfo? = null
                val clientPaymentMethodInfoFilteredList: ArrayList<ClientPaymentMethodInfo> = arrayListOf<ClientPaymentMethodInfo>()

                // recurringMembershipPaymentType is compared with enum ordinals, so reordering
                // PayTodayMembershipPaymentType changes which branch runs.
                if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Any.ordinal) {
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    clientPaymentMethodInfoFinal =
                        if (clientPaymentMethodInfoTempList.isEmpty()) paymentInfo.clientPaymentMethods.first() else clientPaymentMethodInfoTempList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    // A remembered recurringdbPaymentMethodID takes precedence over the default.
                    // It is looked up in all methods, not just the filtered ones, and first()
                    // throws NoSuchElementException if no method has that ID.
                    if(recurringdbPaymentMethodID.isNotEmpty()) {
                       clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID }.first()
                    }
                    clientPaymentMethodInfoFilteredList.addAll(paymentInfo.clientPaymentMethods)
                }else if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Card.ordinal) {
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.paymentMethodType != "bank"
                    }
                    val filteredList = clientPaymentMethodInfoTempList.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    // The default method among the non-bank methods wins, then the first non-bank
                    // method. With no non-bank methods the result is null, and the cell falls back
                    // to the add prompt.
                    clientPaymentMethodInfoFinal= if (filteredList.isEmpty()) if(clientPaymentMethodInfoTempList.isEmpty()) null else clientPaymentMethodInfoTempList.first() else filteredList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    if(recurringdbPaymentMethodID.isNotEmpty())
                        clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID }.first()
                    clientPaymentMethodInfoFilteredList.addAll(clientPaymentMethodInfoTempList)
                }else if (paymentInfo.recurringMembershipPaymentType == PayTodayMembershipPaymentType.Bank.ordinal) {
                    val clientPaymentMethodInfoTempList = paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.paymentMethodType == "bank"
                    }
                    val filteredList = clientPaymentMethodInfoTempList.filter { eachClientPaymentMethodInfo ->
                        eachClientPaymentMethodInfo.isDefault == true
                    }
                    // Same rule as the card branch, applied to bank methods only.
                    clientPaymentMethodInfoFinal= if (filteredList.isEmpty()) if(clientPaymentMethodInfoTempList.isEmpty()) null else clientPaymentMethodInfoTempList.first() else filteredList.first()

                    clientPaymentMethodInfoFilteredList.clear()
                    if(recurringdbPaymentMethodID.isNotEmpty())
                        clientPaymentMethodInfoFinal =  paymentInfo.clientPaymentMethods.filter { eachClientPaymentMethodInfo -> eachClientPaymentMethodInfo.dbPaymentMethodID == recurringdbPaymentMethodID }.first()
                    clientPaymentMethodInfoFilteredList.addAll(clientPaymentMethodInfoTempList)
                }

                if(clientPaymentMethodInfoFinal!=null) {
                    if(clientPaymentMethodInfoFinal.paymentMethodType == "bank"){
                        // A bank method with empty last4 leaves whatever text the cell already
                        // showed.
                        if(clientPaymentMethodInfoFinal.paymentMethodLast4.isNotEmpty()) {
                            binding.recurringCardLastFourDigit.text = "••••" + " " + clientPaymentMethodInfoFinal.paymentMethodLast4
                        }
                    }else {
                        binding.recurringCardLastFourDigit.text =
                            "••••" + " " + clientPaymentMethodInfoFinal.paymentMethodLast4
                    }
                    // Stored so the next refresh, and the bottom sheet, keep the same method
                    // selected.
                    recurringdbPaymentMethodID = clientPaymentMethodInfoFinal.dbPaymentMethodID
                    binding.recurringDefaultChangeCardLayout.visibility = View.VISIBLE
                    binding.recurringTextViewDefault.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.recurringTextViewEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    binding.recurringArrowAddCard.visibility = View.GONE
                    if (clientPaymentMethodInfoFinal.isDefault) binding.recurringTextViewDefault.visibility =
                        View.VISIBLE
                    else binding.recurringTextViewDefault.visibility = View.INVISIBLE
                    binding.recurringTextViewDefault.setRectangleContainedDrawable(
                        ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25),
                        4f
                    )
                    // With one eligible method the action is "Edit" on that method. With several
                    // it is "Change", which opens the chooser instead. The add link appears only
                    // in the single case and only while the total count across all types is under
                    // 5.
                    if(clientPaymentMethodInfoFilteredList.size==1){
                        binding.recurringTextViewEdit.text = resources.getString(R.string.labelEdit)
                        if(paymentInfo.clientPaymentMethods.size >= 5){
                            binding.addRecurringPaymentTextView.visibility=View.GONE
                        }else {
                            binding.addRecurringPaymentTextView.visibility = View.VISIBLE
                            binding.addRecurringPaymentTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            binding.addRecurringPaymentTextView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                        }
                    }else{
                        binding.recurringTextViewEdit.text = resources.getString(R.string.labelChange)
                        binding.addRecurringPaymentTextView.visibility=View.GONE
                    }
                    val paymentMethodType = clientPaymentMethodInfoFinal.paymentMethodType
                    setCardImage(paymentMethodType, binding.recurringCardImage)
                    //check for the bottom sheet and perform the operation on the activity
                    if(changeCardBottomSheet && this.changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal){
                        changeCardBottomSheet(clientPaymentMethodInfoFilteredList,RecurringPayTodayPaymentType.RecurringPayment.ordinal,recurringdbPaymentMethodID,paymentInfo.recurringMembershipPaymentType)
                    }
                    // Reassigned on every refresh, so the click uses this refresh's filtered list
                    // and selected method. The action is chosen by the current label text, so the
                    // Edit and Change strings must differ.
                    binding.recurringTextViewEdit.setOnSingleClickListener {
                        if(binding.recurringTextViewEdit.text.equals(resources.getString(R.string.labelChange))) {
                            changeCardBottomSheet(clientPaymentMethodInfoFilteredList,RecurringPayTodayPaymentType.RecurringPayment.ordinal,recurringdbPaymentMethodID,paymentInfo.recurringMembershipPaymentType)
                        }
                        else if(binding.recurringTextViewEdit.text.equals(resources.getString(R.string.labelEdit))){
                            // 2 for bank, 1 for anything else, taken from the single eligible
                            // method.
                            val paymentModeType = if(clientPaymentMethodInfoFilteredList.first().paymentMethodType == "bank") 2 else 1
                            val intent = Intent(this, GenerateTokenActivity::class.java)
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                            intent.putExtra("dbPaymentMethodID ", clientPaymentMethodInfoFinal.dbPaymentMethodID)
                            intent.putExtra("paymentModeType",paymentModeType)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }
                    binding.addRecurringPaymentTextView.setOnSingleClickListener  {
                        // Checked again at click time against the current paymentInfo, not the
                        // count seen when the link was shown.
                        if(paymentInfo.clientPaymentMethods.size >= 5) {
                            MethodHelper.snackBarPopupMultiPayment(
                                binding.cl1,
                                layoutInflater,
                                this,
                                resources.getString(R.string.labelErrorCardMethod),
                                R.color.red
                            )
                        }else{
                            val intent = Intent(this, GenerateTokenActivity::class.java)
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                            // The add flow passes the recurring membership payment type as
                            // paymentModeType, unlike the edit flow, which passes 1 or 2.
                            intent.putExtra("paymentModeType",paymentInfo.recurringMembershipPaymentType)
                            paymentActivity.launch(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                    }
                }else addRecurringPaymentMethod()
            }
        }
    }
}
