/*
 * Rewrites a session's date and times from its own time zone into the phone's. The results go into
 * the digital fields of the same object, which is then returned.
 */
package com.solvilin.client.helpers

import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.acronyms
import com.solvilin.client.extensions.serverToLocal
import java.util.Date
import java.util.TimeZone

/** A session at a digital location is shown at the phone's own date, times and time zone. */
object SessionUtils {
    private val dateTime = DateFormat.DateFormat13.value

    fun setDataIfDigitalLocation(session: SessionDetailInfo): SessionDetailInfo {
        val start = "${session.sessionDate} ${session.startTime}".serverToLocal(dateTime, dateTime, session.timezone)
        val end = "${session.sessionDate} ${session.endTime}".serverToLocal(dateTime, dateTime, session.timezone)
        // The date is the text before the first space, and a time is everything after it. Only the
        // start gives the date, so an end past midnight still shows under the start's date.
        session.digitalSessionDate = start.substringBefore(" ")
        session.digitalStartTime = start.substringAfter(" ")
        session.digitalEndTime = end.substringAfter(" ")
        val phoneZone = TimeZone.getDefault()
        // The daylight or standard name is chosen by whether the zone is in daylight time now, not
        // on the session's date.
        session.digitalTimeZone = phoneZone.getDisplayName(phoneZone.inDaylightTime(Date()), TimeZone.LONG).acronyms
        return session
    }

    fun setDataIfDigitalLocation(session: SessionSeriesInfo, timezone: String, sessionStartTime: String): SessionSeriesInfo {
        session.digitalSessionDate = "${session.sessionDate} $sessionStartTime"
            .serverToLocal(dateTime, DateFormat.DateFormat2.value, timezone)
        return session
    }
}
