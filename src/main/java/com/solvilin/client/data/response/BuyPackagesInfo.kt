package com.solvilin.client.data.response

/**
 * A package for sale.
 */
data class BuyPackagesInfo(
    val packageID: String,
    val name: String,
    val description: String,
    val category: String,
    val type: String,
    val amount: Double,
    val earliestCancel: String,
    val billingCycle: String,
    val expirationPeriod: String,
    val introOffer: Boolean,
    val validPurchase: Boolean
)
