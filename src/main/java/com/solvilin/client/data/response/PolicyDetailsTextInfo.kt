package com.solvilin.client.data.response

/**
 * Reply of getPolicyDetailsText; no field of it is read.
 */
class PolicyDetailsTextInfo
