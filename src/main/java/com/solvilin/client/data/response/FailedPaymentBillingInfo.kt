package com.solvilin.client.data.response

/**
 * Element of BillingInfo.failedPayment: a failed payment carries the fields of an outstanding one.
 */
typealias FailedPaymentBillingInfo = OutstandingPaymentBillingInfo
