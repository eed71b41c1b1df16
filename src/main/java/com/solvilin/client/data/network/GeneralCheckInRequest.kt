/*
 * Pairs the site and client identifiers used for a check-in.
 */
package com.solvilin.client.data.network

data class GeneralCheckInRequest(
    var siteID: String,
    var clientID: String
)
