package com.solvilin.client.data.response

/**
 * Element of BillingInfo.failedPayment; no field of it is read.
 */
class FailedPaymentBillingInfo
