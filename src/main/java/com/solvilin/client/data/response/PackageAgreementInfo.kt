package com.solvilin.client.data.response

/**
 * Reply of fetchPackageAgreement; no field of it is read.
 */
class PackageAgreementInfo
