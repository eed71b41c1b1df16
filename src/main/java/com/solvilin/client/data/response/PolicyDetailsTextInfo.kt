package com.solvilin.client.data.response

/**
 * Reply of getPolicyDetailsText: the policy's name and its HTML text (PolicyDetailsActivity).
 */
class PolicyDetailsTextInfo(
    val policyName: String? = null,
    val policyText: String? = null
)
