/*
 * Body for accepting a buddy: the site, the client and the buddy.
 */
package com.solvilin.client.data.network

data class AcceptBuddyRequest(
    var siteID: String,
    var clientID: String,
    var buddyID: String
)
