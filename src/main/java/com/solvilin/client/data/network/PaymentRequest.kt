/*
 * Holds the values for one payment request in a data class whose properties become JSON keys under
 * Gson's naming, except buddyID and accountCredits, which are written as "buddyBookedBy" and
 * "accountCreditsUsed".
 */
package com.solvilin.client.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only the first five values are required. The others default to empty strings, zero or false. The
 * nullable ones can also be set to null, and Gson's default settings then leave them out of the
 * JSON.
 */
data class PaymentRequest(
    var clientID : String,
    var siteID : String,
    var checkoutID : String,
    var paymentType : String,
    var paymentMethod : String,
    var applyAccountCredits : Int = 0,
    var autoRenew : String = "",
    var couponCode : String ="",
    var signatureID : String ="",
    var sessionDate : String = "",
    var packageSubscriptionID : String = "",
    var packageOwnerID : String = "",
    var doCheckin : String = "",
    var spotID : String = "",
    var spotName : String = "",
    var sessionTime : String ="",
    var instructorID : String ="",
    var giftCardInfo : String? = "",
    @SerializedName("buddyBookedBy") var buddyID : String? = "",
    @SerializedName("accountCreditsUsed") var accountCredits : Double? = 0.0,
    var dbPaymentMethodID : String? = "",
    var recurringdbPaymentMethodID : String? = "",
    var splitPaymentToggleStatus : Boolean? = false,
    var isMultiCheckout : Boolean? = false
)
