package com.solvilin.client.data.response

/**
 * A content-loading error: errorCode holds a NetworkErrorType ordinal, which screens read as
 * errorType.
 */
data class NetworkContentErrorInfo(
    val errorCode: Int,
    val message: String,
    val data: String
) {
    val errorType: Int get() = errorCode
}
