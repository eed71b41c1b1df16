package com.solvilin.client.data.response

import java.io.Serializable

/**
 * One scheduled occurrence of a session; digital fields are set by the view model.
 */
data class ScheduleDetailInfo(
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    var digitalSessionDate: String? = null,
    var digitalStartTime: String? = null,
    var digitalEndTime: String? = null
) : Serializable
