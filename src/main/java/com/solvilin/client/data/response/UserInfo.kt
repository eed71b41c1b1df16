package com.solvilin.client.data.response

/**
 * Reply of postLogin: the session token, the client and the sites the client belongs to.
 */
data class UserInfo(
    val accessToken: String,
    val clientID: String,
    val sites: ArrayList<Sites>
)
