package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A payment method of a BillingHistoryInfo; Serializable with it.
 */
data class PaymentMethod(
    val paymentMethodType: String,
    val paymentMethodLast4: String
) : Serializable
