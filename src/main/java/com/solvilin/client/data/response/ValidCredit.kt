/*
 * Holds one credit package as a serializable data class, with fixed package details from the
 * constructor and mutable fields that can be set after creation.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Java serialization also needs every SuspensionPeriodData and CreditDetails element to be
 * Serializable, and because the mutable fields take part in equals and hashCode, toggling
 * isSelected changes equality.
 */
data class ValidCredit(
    val packageName: String,
    val packageID: String,
    val packageSubscriptionID: String,
    val packageType: String,
    val creditsRemaining: Int,
    val expiryDate: String,
    val packageAgreementAccepted: Boolean,
    val packageStatus: String,
    val packageStatusMsg: String,
    val cancellationDate: String,
    val suspensionPeriod: ArrayList<SuspensionPeriodData>,
    var creditDetails: ArrayList<CreditDetails> = ArrayList(),
    var isSelected: Boolean = false,
    var sharedPackage: Boolean = false,
    var packageOwnerID: String = "",
    var packageOwnerName: String = ""
):Serializable
