package com.solvilin.client.data.response

import java.io.Serializable

/**
 * An instructor; Serializable, passed in bundles and held by VisitHistoryInfo.
 */
data class InstructorInfo(
    val instructorID: String,
    val instructorName: String,
    val instructorProfile: String
) : Serializable
