/*
 * Body carrying a client's account balance preference at a site.
 */
package com.solvilin.client.data.network

data class AccountBalancePreferenceRequest(
    var siteId: String,
    var clientId: String,
    var accountBalancePreference: String
)
