/*
 * Callbacks submitting a gift card value, a promo code, or an amount of account credit.
 */
package com.solvilin.client.view.callbacks

interface PaymentBottomSheetSubmitListener {
    fun submitRedeemGiftCard(giftCardValue: String)
    fun submitPromoCode(couponValue: String)
    fun submitAccountCredit(accountCreditsUsed: Double)
}
