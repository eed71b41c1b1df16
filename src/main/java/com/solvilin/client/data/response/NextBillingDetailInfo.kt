/*
 * Holds one upcoming billing entry's price, date, status and display text, plus a nullable boolean
 * flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class NextBillingDetailInfo(
    val billingPrice: Double,
    val billingDate: String,
    val billingStatus: String,
    val statusText: String,
    val isSecRecurringFees: Boolean?
) : Serializable
