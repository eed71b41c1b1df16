package com.solvilin.client.data.response

/**
 * A policy: pending ones are stored as JSON, accepted ones come in PoliciesAndAgreementsInfo.
 */
data class Policies(
    val policyID: String,
    val policyName: String,
    val policyAgreementDate: String,
    val siteID: String,
    val siteName: String
)
