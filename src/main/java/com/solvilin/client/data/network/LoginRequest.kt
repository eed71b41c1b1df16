/*
 * Carries login credentials and a zip-code flag as one mutable request body.
 */
package com.solvilin.client.data.network

data class LoginRequest(
    var email: String,
    var password: String,
    var userID: String = "",
    var includeZipCode: Boolean,
)
