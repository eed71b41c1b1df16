/*
 * Body with a booking's isAuth flag for a client at a site.
 */
package com.solvilin.client.data.network

data class PtAuthPrivateSessionRequest(
    var siteID: String,
    var clientID: String,
    var bookingID: String,
    var isAuth: Boolean
)
