package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A private session type; Serializable, passed in bundles.
 */
data class PrivateSessionTypeInfo(
    val sessionTypeID: String,
    val sessionTypeAvailabilityID: String,
    val templateID: String,
    val sessionName: String,
    val roomName: String,
    val siteName: String,
    val duration: String,
    val casualRate: Double? = null,
    val creditsRequired: Int,
    val paymentRequired: Boolean
) : Serializable
