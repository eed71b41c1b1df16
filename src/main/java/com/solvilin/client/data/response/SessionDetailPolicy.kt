package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A policy of a session; Serializable, passed in bundles.
 */
data class SessionDetailPolicy(
    val policyID: String,
    val policyName: String,
    val policyDescription: String
) : Serializable
