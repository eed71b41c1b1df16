/*
 * Holds the data for one checkout payment: the session, package, invoice or gift card being
 * bought, the site's currency display settings, the amount breakdown with account credit and promo
 * code adjustments, the totals, the card and client payment methods, and any recurring charges.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Only siteDecimalFormat and siteCurrencySymbol have defaults, so every other property must be
 * passed in. recurringAmountDetails, packageCategory and secondaryRecurringFees may be null. Every
 * property except siteID and those two settings can be changed later. Java serialization also
 * needs the nested objects to be serializable at runtime.
 */
data class PaymentInfo(
    var paymentType: String,
    var sessionID: String,
    var sessionName: String,
    var sessionDate: String,
    var startTime: String,
    var endTime: String,
    var instructor: String,
    var packageID: String,
    var packageName: String,
    var type: String,
    var billingDate: String,
    var billingCycle: String,
    var paymentID: String,
    var paymentName: String,
    var invoiceID: String,
    var invoiceName: String,
    var invoiceDate: String,
    var siteName: String,
    var giftCardID: String,
    var giftCardName: String,
    var giftCardAmount: Double,
    val siteID: String,
    val siteDecimalFormat: Boolean = false,
    val siteCurrencySymbol: String = "",
    var amountDetails: ArrayList<AmountInfo>,
    var accountCredits: Double,
    var accountCreditApplied: Boolean,
    var accountCreditsUsed: Double,
    var promoCodeApplied: Boolean,
    var promoCodeValue: Double,
    var total: Double,
    var qualifyingAccountCredits: Double,
    var paymentMethod: CardInfo,
    var referralID: String,
    var firstPayment: Boolean,
    var paymentGatewayID: Int,
    var allowMultiplePaymentMethod: Boolean,
    var payTodayMembershipPaymentType: Int,
    var recurringMembershipPaymentType: Int,
    var clientPaymentMethods: ArrayList<ClientPaymentMethodInfo>,
    var recurringAmountDetails: ArrayList<RecurringAmountInfo>?,
    var recurringTotal: Double,
    var packageCategory: String?,
    var secondaryRecurringFees: SecondaryRecurringFeesInfo?
) : Serializable
