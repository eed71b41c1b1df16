package com.solvilin.client.data.response

/**
 * Element of getMyBookings: a booking as the My Bookings tab lists it.
 */
data class MyBookingInfo(
    val bookingID: String = "",
    val sessionID: String = "",
    val sessionName: String = "",
    val sessionDate: String = "",
    val startTime: String = "",
    val bookingStatus: String = "",
    val siteID: String = ""
)
