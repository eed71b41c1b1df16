package com.solvilin.client.data.response

/**
 * A signed package agreement in PoliciesAndAgreementsInfo.
 */
data class PackageAgreements(
    val agreementID: String,
    val packageName: String,
    val agreementDate: String,
    val agreementSignature: String,
    val siteID: String,
    val siteName: String
)
