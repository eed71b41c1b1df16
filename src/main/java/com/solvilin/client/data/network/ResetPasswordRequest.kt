/*
 * Body carrying only the email whose password is to be reset.
 */
package com.solvilin.client.data.network

data class ResetPasswordRequest(
    var email: String
)
