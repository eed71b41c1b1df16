/*
 * Body naming the subscription, package, site and client of a cancellation.
 */
package com.solvilin.client.data.network

data class CancelMembershipRequest(
    var packageSubscriptionID: String,
    var packageID: String,
    var siteID: String,
    var clientID: String
)
