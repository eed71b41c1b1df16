package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Every nested type held here must also implement Serializable, or writing an instance throws
 * NotSerializableException at runtime. Only siteDecimalFormat, siteCurrencySymbol and
 * sharedPackage have defaults, so callers must pass every other field, and the nullable status,
 * billing and credit fields may be null. Since this is a data class, equals compares the list
 * contents too.
 */
data class PackageDetailedInfo(
    val packageID: String,
    val packageName : String,
    val packageDescription : String,
    val packageType : String,
    val creditApplied : String,
    val sharedLocations : Boolean,
    val siteName : String,
    val siteID: String,
    val siteDecimalFormat: Boolean = false,
    val siteCurrencySymbol: String = "",
    val amount : Double,
    val discount : Double,
    val setupFee : Double,
    val billingCycle : String,
    val earliestCancel : String,
    val expirationPeriod : String,
    val introOffer : Boolean,
    val autoRenew : Boolean,
    val autoRenewDescription : String,
    //  User can enable or disable auto renewal for the package.
    val autoRenewControl : Boolean,
    val autoRenewDefault : Boolean,
    // if user has signed the package agreement
    val packageAgreement : Boolean,
    val packageAgreementText : String,
    // A readable list of friends associated with the package
    val sharedFriends: String?,

    val packageStatus: String?,
    val packageStatusMsg: String?,
    val scheduledStatus: String?,
    val nextBillingDate: String?,
    val nextBillingAmount: Double?,
    val suspensionEnd: String?,
    val cancellationDate: String?,
    val suspensionAvailable: Boolean?,
    val expirationDate: String?,

    val creditsRemaining: Int?,
    val cancellationEnabled: Boolean?,
    val endDateLabel: String?,
    val packageStartDate: String?,
    val earliestCancelDate: String?,
    val secondaryRecurringFees: SecondaryRecurringFees?,
    val nextBillingDetails: ArrayList<NextBillingDetailInfo>?,
    val activeCreditAllocationDetails: ArrayList<CreditAllocationInfo>?,
    val upcomingCreditAllocationDetails: ArrayList<CreditAllocationInfo>?,
    val packageSubscriptionID: String?,
    val packageFirstUseDate: String?,
    // Whether the package is shared with at least one member
    val sharedPackage: Boolean = false,
    // Credit limit for shared packages
    val sharedCreditLimit : Int,
    // List of friends with whom packages are shared
    val sharedCredits: ArrayList<SharedCreditsInfo>,
    // To identify package owner
    val packageOwner: ArrayList<PackageOwner>
) : Serializable
