package com.solvilin.client.view.activity

/**
 * value is the payment method string sent with a payment.
 */
enum class PaymentModeType(val value: String) {
    Card("card"),
    ValidCredits("validCredits"),
    AccountCredits("accountCredits"),
    FreeSession("freeSession"),
    JoinPayLater("joinPayLater")
}
