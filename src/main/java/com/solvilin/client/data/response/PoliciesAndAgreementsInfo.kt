package com.solvilin.client.data.response

/**
 * The client's accepted policies and signed agreements.
 */
data class PoliciesAndAgreementsInfo(
    val policies: ArrayList<Policies>,
    val packageAgreements: ArrayList<PackageAgreements>
)
