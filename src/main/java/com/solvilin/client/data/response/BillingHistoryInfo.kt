/*
 * Describes one past billing entry with its payment methods, refunds and site currency format.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Only siteDecimalFormat and siteCurrencySymbol have defaults; nullable ezypayAmount must still be
 * passed explicitly.
 */
data class BillingHistoryInfo(
    var description: String,
    var paymentDate: String,
    var amount: Double,
    var status: String,
    var siteName: String,
    var accountCredit: Double,
    var paymentMethod: ArrayList<PaymentMethod>,
    var refund: ArrayList<PaymentRefund>,
    var siteID: String,
    val siteDecimalFormat: Boolean = false,
    val siteCurrencySymbol: String = "",
    var ezypayAmount: Double?
) : Serializable
