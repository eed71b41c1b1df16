/*
 * Groups a client's outstanding and failed payments, payment methods, account credit and gateway
 * settings.
 */
package com.solvilin.client.data.response

import java.util.ArrayList

/**
 * All three lists may be null rather than empty, so readers must check before iterating.
 */
data class BillingInfo(
    val outstandingPayment: ArrayList<OutstandingPaymentBillingInfo>?,
    val paymentMethod: ArrayList<PaymentMethodBillingInfo>?,
    val accountCreditRecurring: Boolean,
    val accountCredit: Double,
    val allowMultiplePaymentMethod: Boolean,
    val paymentGatewayID: Int,
    val failedPayment: ArrayList<FailedPaymentBillingInfo>?
)
