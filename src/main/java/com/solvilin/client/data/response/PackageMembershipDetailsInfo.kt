/*
 * Holds one package subscription for a site: its identifiers, status, key dates, amount, and lists
 * of next billing entries and active and upcoming credit allocations.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Only siteID is var, so it can be reassigned after construction; siteDecimalFormat and
 * siteCurrencySymbol fall back to defaults when not supplied.
 */
data class PackageMembershipDetailsInfo(
    val packageID: String,
    val packageName: String,
    val packageSubscriptionID: String,
    val packageStatus: String,
    val earliestCancelDate: String,
    val expirationDate: String,
    val packageStartDate: String,
    val packageType: String,
    val siteName: String,
    var siteID: String,
    val siteDecimalFormat: Boolean = false,
    val siteCurrencySymbol: String = "",
    val nextBillingDetails: ArrayList<NextBillingDetailInfo>,
    val activeCreditAllocationDetails: ArrayList<CreditAllocationInfo>,
    val upcomingCreditAllocationDetails: ArrayList<CreditAllocationInfo>,
    val amount: Double,

    ) : Serializable
