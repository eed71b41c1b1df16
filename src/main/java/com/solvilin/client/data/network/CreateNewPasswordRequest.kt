/*
 * Body setting a new password for the given client id.
 */
package com.solvilin.client.data.network

data class CreateNewPasswordRequest(
    var clientID: String,
    var password: String
)
