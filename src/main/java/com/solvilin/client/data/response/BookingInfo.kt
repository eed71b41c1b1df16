package com.solvilin.client.data.response

/**
 * Result of a booking call: the BookingType ordinal and the server's message.
 */
data class BookingInfo(
    val bookingType: Int,
    val message: String
)
