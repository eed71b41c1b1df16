package com.solvilin.client.data.response

/**
 * An error for the screen: a NetworkErrorType ordinal and the message to show.
 */
data class NetworkErrorInfo(
    val errorType: Int,
    val msg: String?
)
