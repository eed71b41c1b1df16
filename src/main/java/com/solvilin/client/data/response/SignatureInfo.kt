package com.solvilin.client.data.response

/**
 * Reply of postAgreement: the signature to send with the purchase.
 */
data class SignatureInfo(val signatureID: String = "")
