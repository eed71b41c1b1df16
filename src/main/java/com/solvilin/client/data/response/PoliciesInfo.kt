package com.solvilin.client.data.response

/**
 * A policy to accept; the screen sets policyChecked.
 */
data class PoliciesInfo(
    val policyID: String,
    val policyName: String,
    var policyChecked: Boolean
)
