package com.solvilin.client.data.response

/**
 * Built by getNetworkErrorInfo: errorType is a NetworkResponseErrorType ordinal, apiType an
 * ApiType ordinal or -1, and errorDescription the message to show.
 */
class NetworkResponseErrorInfo(
    val errorType: Int,
    error_message: String = "",
    val apiType: Int = -1
) {
    val errorDescription: String = error_message
}
