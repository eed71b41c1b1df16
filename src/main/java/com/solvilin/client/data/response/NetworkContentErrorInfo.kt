package com.solvilin.client.data.response

/**
 * A content-loading error: errorType holds a NetworkErrorType ordinal.
 */
data class NetworkContentErrorInfo(
    val errorType: Int,
    val message: String,
    val data: String
)
