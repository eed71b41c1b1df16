/*
 * Body naming the site, client and booking to be refunded.
 */
package com.solvilin.client.data.network

data class RefundRequest(
    var siteID: String,
    var clientID: String,
    var bookingID: String
)
