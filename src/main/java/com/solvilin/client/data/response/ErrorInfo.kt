package com.solvilin.client.data.response

/**
 * A server error body.
 */
data class ErrorInfo(
    val errorCode: Int,
    val message: String
)
