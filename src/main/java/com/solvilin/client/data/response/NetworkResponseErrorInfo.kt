package com.solvilin.client.data.response

/**
 * Built by getNetworkErrorInfo: errorType is a NetworkResponseErrorType ordinal, apiType an
 * ApiType ordinal or -1, and errorDescription the message to show.
 */
class NetworkResponseErrorInfo(
    val errorType: Int,
    val errorDescription: String = "",
    val apiType: Int = -1
)
