package com.solvilin.client.data.response

import java.io.Serializable

/**
 * One amount row of PaymentInfo.amountDetails: a label key and its value.
 */
data class AmountInfo(
    val key: String,
    val value: Double
) : Serializable
