package com.solvilin.client.data.response

/**
 * A booking refused because the session is full: NetworkErrorType ordinal, message and the
 * unconfirmed payment.
 */
data class RefundResponseInfo(
    val errorType: Int,
    val msg: String,
    val unConfirmedPaymentID: String?
)
