/*
 * Checks a promo code and a gift card code entered in a payment dialog and publishes each result
 * as a Boolean on its own read-only LiveData, which an observer reads after calling the matching
 * method.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PaymentDialogViewModel(application: Application) : AndroidViewModel(application) {

    //Live data to get validation results
    private val _validatePromoCode = MutableLiveData<Boolean>()
    val onValidationPromoCode: LiveData<Boolean>
        get() = _validatePromoCode

    private val _validateRedeemGiftCard = MutableLiveData<Boolean>()
    val onValidationRedeemGiftCard: LiveData<Boolean>
        get() = _validateRedeemGiftCard

    //Method to validate Promo Code
    fun validDatePromoCode(promoCode: String){

        // A code passes when it has at least one character, so a blank such as a single space
        // counts as valid.
        if (promoCode.isNotEmpty()) {
            _validatePromoCode.value = true
        }
        else {
            _validatePromoCode.value = false
        }
    }

    //Method to validate Redeem Gift Card
    fun validateRedeemGiftCard(giftCardCode: String){

        _validateRedeemGiftCard.value = giftCardCode.isNotEmpty()
    }

    companion object{

        const val TAG = "PaymentDialogViewModel"

    }

}
