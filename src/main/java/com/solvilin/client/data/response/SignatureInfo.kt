package com.solvilin.client.data.response

/**
 * Reply of postAgreement; no field of it is read.
 */
class SignatureInfo
