package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A session's details; Serializable, passed in bundles and as JSON. The digital* fields are set by
 * the view model.
 */
data class SessionDetailInfo(
    val sessionID: String,
    val sessionTypeID: String,
    val schedulingID: String,
    var digitalSchedulingId: String? = null,
    val sessionName: String,
    val sessionStatus: String,
    val sessionLocationType: String,
    val isVirtual: Boolean,
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    val timezone: String,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var digitalEndTime: String,
    var digitalTimeZone: String,
    val continuousSession: Boolean,
    val continuousSchedule: ContinuousScheduleInfo,
    val scheduleSession: ArrayList<ScheduleDetailInfo>,
    val siteName: String,
    val roomID: String,
    val roomName: String,
    val resourceMap: ResourceMapInfo? = null,
    val spotID: String,
    val instructor: ArrayList<InstructorInfo>,
    val policies: ArrayList<SessionDetailPolicy>,
    val bookingID: String,
    val bookingStatus: String,
    val waitlistID: String,
    val casualRate: Double,
    val creditsRequired: Int,
    val paymentRequired: Boolean,
    val paymentPending: Boolean,
    var validCredits: ArrayList<ValidCredit>
) : Serializable
