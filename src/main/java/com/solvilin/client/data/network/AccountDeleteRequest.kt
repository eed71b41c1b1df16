/*
 * Body naming the site and client whose account is deleted.
 */
package com.solvilin.client.data.network

data class AccountDeleteRequest(
    var siteID: String,
    var clientID: String
)
