package com.solvilin.client.data.response

/**
 * Reply of postLogin: the session token, the client and their name, the sites the client belongs
 * to, the home site's timezone and the policies still to accept.
 */
data class UserInfo(
    val accessToken: String,
    val clientID: String,
    val sites: ArrayList<Sites>,
    val timezone: String? = null,
    val pendingPolicies: ArrayList<Policies>? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
