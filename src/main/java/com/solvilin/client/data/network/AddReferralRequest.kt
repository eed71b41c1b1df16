/*
 * Body linking a client at a site to a referrer's id.
 */
package com.solvilin.client.data.network

data class AddReferralRequest(
    var siteID: String,
    var clientID: String,
    var referrerID: String
)
