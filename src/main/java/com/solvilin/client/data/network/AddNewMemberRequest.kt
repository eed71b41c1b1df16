/*
 * Body with the first name, last name and email of a new member.
 */
package com.solvilin.client.data.network

data class AddNewMemberRequest(
    var firstName: String,
    var lastName: String,
    var email: String
)
