/*
 * Body switching auto-renew on or off for one package subscription.
 */
package com.solvilin.client.data.network

data class UpdateAutoRenewRequest(
    var packageSubscriptionID: String,
    var packageID: String,
    var siteID: String,
    var autoRenew: Boolean,
    var clientID: String
)
