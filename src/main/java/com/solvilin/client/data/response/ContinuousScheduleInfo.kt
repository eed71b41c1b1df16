package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The schedule of a continuous session; digital dates are set by the view model.
 */
data class ContinuousScheduleInfo(
    val startDate: String,
    val endDate: String,
    var digitalStartDate: String? = null,
    var digitalEndDate: String? = null,
    val scheduleDetail: ArrayList<ScheduleDetailInfo>
) : Serializable
