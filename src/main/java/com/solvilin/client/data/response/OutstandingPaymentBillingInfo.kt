package com.solvilin.client.data.response

/**
 * Element of BillingInfo.outstandingPayment; no field of it is read.
 */
class OutstandingPaymentBillingInfo
