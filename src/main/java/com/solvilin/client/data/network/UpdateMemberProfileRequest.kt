/*
 * Body with a member's new first name, last name and email.
 */
package com.solvilin.client.data.network

data class UpdateMemberProfileRequest(
    var firstName: String,
    var lastName: String,
    var email: String
)
