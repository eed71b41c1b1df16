/*
 * Holds one visit's session, site, room, instructor and attendance details as a Java-serializable
 * record, with dates and times kept as unparsed strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property is a var, so changing one after the record is stored in a hash-based set or map
 * changes its data-class hashCode.
 */
data class VisitHistoryInfo(
    var sessionID: String,
    var instructorID: String,
    var siteID: String,
    var roomID: String,
    var attendanceType: String,
    var visitDescription: String,
    var date: String,
    var time: String,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var siteName: String,
    var instructorName: String,
    var roomName: String,
    var attendanceStatus: String,
    var sessionFeedback: String,
    var instructorData: ArrayList<InstructorInfo>,
    var creditsRequired: Int,
    var timezone: String,
    var sessionImage: String,
    var casualRate: Double,
    var digitalTimeZone: String,
    var sharedPackageInfo: SharedPackageInfo?
) : Serializable {
}
