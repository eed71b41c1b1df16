/*
 * Body pairing a client id with a policy string.
 */
package com.solvilin.client.data.network

data class SessionPoliciesRequest(
    var clientID: String,
    var policy: String
)
