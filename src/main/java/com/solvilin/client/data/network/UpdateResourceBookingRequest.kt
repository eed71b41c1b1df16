/*
 * Body moving a resource booking to a spot; the client and room may be null.
 */
package com.solvilin.client.data.network

data class UpdateResourceBookingRequest(
    var clientID: String?,
    var resourceBookingID: String,
    var spotID: String,
    var roomID: String?
)
