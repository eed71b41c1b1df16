/*
 * Wraps a typed payload with a success flag, optional error details and pagination.
 */
package com.solvilin.client.data.response

data class NetworkResponse<T>(
    val success: Boolean,
    val data: T,
    val errorCode: Int?,
    val message: String?,
    val unConfirmedPaymentID: String?,
    val pages: MetricPagination
)
