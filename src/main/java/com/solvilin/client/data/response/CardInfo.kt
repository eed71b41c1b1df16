package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The payment method of a PaymentInfo; Serializable with it.
 */
data class CardInfo(
    val paymentGatewayID: Int
) : Serializable
