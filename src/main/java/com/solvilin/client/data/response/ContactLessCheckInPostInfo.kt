package com.solvilin.client.data.response

/**
 * Reply of postContactLessCheckIn.
 */
data class ContactLessCheckInPostInfo(
    val message: String? = null
)
