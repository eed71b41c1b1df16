/*
 * Holds one payment method's billing details; only cardType is nullable, every other field is
 * non-null.
 */
package com.solvilin.client.data.response

data class PaymentMethodBillingInfo(
    val paymentMethodLast4: String,
    val paymentMethodType: String,
    val paymentMethodExpiry: String,
    val banklast4: String,
    val dbPaymentMethodID: String,
    val isDefault: Boolean,
    val cardType: Int?
)
