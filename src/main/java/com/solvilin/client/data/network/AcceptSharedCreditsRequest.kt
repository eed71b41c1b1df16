/*
 * Groups the five string identifiers needed to accept shared credits.
 */
package com.solvilin.client.data.network

data class AcceptSharedCreditsRequest(
    var siteID: String,
    var clientID: String,
    var packageOwnerID: String,
    var packageOwnerSiteID: String,
    var sharedPackageSubscriptionID: String
)
