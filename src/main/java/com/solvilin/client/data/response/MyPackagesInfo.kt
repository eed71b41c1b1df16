/*
 * Holds one subscribed package's details: identity, billing, suspension, cancellation and credit
 * state, plus shared-credit and owner lists. Java serialization of an instance also writes the
 * three ArrayLists, so their element types must be serializable too.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Only siteDecimalFormat, siteCurrencySymbol and sharedPackage have defaults, and required
 * parameters follow them, so a caller can omit those three only by passing the later arguments by
 * name. Dates and statuses stay unparsed strings.
 */
data class MyPackagesInfo(
    val packageID: String,
    val packageName: String,
    val packageSubscriptionID: String,
    val packageDescription: String,
    val packageType: String,
    val siteName: String,
    val amount: Double,
    val cmsAccess: Boolean,
    val introOffer: Boolean,
    val sharedFriends: String,
    val packageStatus: String,
    val scheduledStatus: String,
    val nextBillingDate: String,
    val nextBillingAmount: Double,
    val suspensionEnd: String,
    val cancellationDate: String,
    val expirationDate: String,
    val suspensionAvailable: Boolean,
    val creditsRemaining: Int,
    val siteID: String,
    val packageCategory: String,
    val sessionType: String,
    val packageStatusMsg: String,
    val packageAgreementAccepted: Boolean,
    val cancellationEnabled: Boolean,
    val endDateLabel: String,
    val packageStartDate: String,
    val earliestCancelDate: String,
    val activeCreditAllocationDetails: ArrayList<CreditAllocationInfo>,
    val packageFirstUseDate: String,
    val siteDecimalFormat: Boolean = false,
    val siteCurrencySymbol: String = "",
    val sharedPackage: Boolean = false,
    val sharedCreditLimit: Int,
    val sharedCredits:ArrayList<SharedCreditsInfo>,
    val packageOwner:ArrayList<PackageOwner>
) : Serializable
