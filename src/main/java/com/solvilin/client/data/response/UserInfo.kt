package com.solvilin.client.data.response

/**
 * Reply of postLogin: the session token, the client, the sites the client belongs to and the
 * policies still to accept.
 */
data class UserInfo(
    val accessToken: String,
    val clientID: String,
    val sites: ArrayList<Sites>,
    val pendingPolicies: ArrayList<Policies>? = null
)
