package com.solvilin.client.data.response

/**
 * A bookable time of a private instructor.
 */
data class PrivateInstructorTimesInfo(
    val sessionTime: String? = null
)
