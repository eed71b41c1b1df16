package com.solvilin.client.data.response

/**
 * The list twin of NetworkResponse: data holds an array of T.
 */
data class NetworkResponseArray<T>(
    val success: Boolean,
    val data: ArrayList<T>,
    val errorCode: Int?,
    val message: String?
)
