/*
 * Body for a check-in: the booking id and the buddy id.
 */
package com.solvilin.client.data.network

data class CheckInRequest(
    var bookingID: String,
    var buddyID: String
)
