package com.solvilin.client.data.response

/**
 * Reply of fetchPackageAgreement: the agreement text of a member's package.
 */
data class PackageAgreementInfo(val agreementText: String = "")
