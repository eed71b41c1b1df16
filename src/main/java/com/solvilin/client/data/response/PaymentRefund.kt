package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A refund of a BillingHistoryInfo; Serializable with it.
 */
data class PaymentRefund(
    val amount: Double,
    val date: String
) : Serializable
