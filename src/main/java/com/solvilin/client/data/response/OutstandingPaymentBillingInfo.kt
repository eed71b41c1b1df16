package com.solvilin.client.data.response

/**
 * Element of BillingInfo.outstandingPayment and failedPayment: a payment due, paid through
 * PaymentActivity with its paymentID as checkoutID.
 */
data class OutstandingPaymentBillingInfo(
    val paymentID: String,
    val description: String,
    val amount: Double,
    val dueDate: String,
    val siteID: String,
    val siteCurrencySymbol: String?,
    val siteDecimalFormat: Boolean
)
