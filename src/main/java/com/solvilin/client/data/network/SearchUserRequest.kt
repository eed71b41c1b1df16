/*
 * Four non-null strings, among them the searchBy value, form a user-search request body.
 */
package com.solvilin.client.data.network

data class SearchUserRequest(
    var clientID:String,
    var siteID:String,
    var packageSubscriptionID:String,
    var searchBy:String
)
