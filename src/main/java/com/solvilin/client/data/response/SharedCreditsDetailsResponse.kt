/*
 * Bundles a credit package's identity, status, type, amount and expiry with the site's currency
 * settings, plus its credit allocations, past shared-credit uses and the users it is shared with.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SharedCreditsDetailsResponse (
    val packageID:String,
    val packageSubscriptionID:String,
    val packageName:String,
    val packageStatus:String,
    val packageType:String,
    val amount:Double,
    val siteID:String,
    val siteDecimalFormat:Boolean,
    val siteCurrencySymbol:String,
    val expirationDate:String,
    val activeCreditAllocationDetails: List<ActiveCreditAllocationDetail>,
    val siteName:String,
    val sharedCredits:List<SharedCredit> ,
    val sharedCreditsUsers:List<SharedCreditsUser> ): Serializable
