/*
 * Top-level helpers that produce, shift, parse, reformat and compare date and time strings, using
 * both java.text SimpleDateFormat/Calendar and the ThreeTen backport types. Most functions build a
 * new SimpleDateFormat on each call, usually with Locale.US, so no formatter state is shared
 * between calls. A typical conversion parses with one pattern and zone, then calls applyPattern
 * and sets a new zone on the same formatter before formatting. Failure handling differs by
 * function: some catch ParseException and return "", some return "" only when parse yields null,
 * and others let the exception reach the caller. Several plain top-level functions just forward to
 * a String extension of the same name.
 */
package com.solvilin.client.extensions

import com.solvilin.client.data.response.Quadruple
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields

// current year
fun currentYear(): String {
    // Uses the device clock and default zone, as do the other now-based helpers below.
    return LocalDateTime
        .now()
        .format(DateTimeFormatter.ofPattern(DateFormat.DateFormat21.value))
}

fun currentDate() =
    LocalDateTime.now().format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))

fun currentTime() =
    LocalDateTime.now().format(DateTimeFormatter.ofPattern(DateFormat.TimeFormat1.value))

/**
 * Adding months to a LocalDateTime keeps the day of month where it can and clamps it to the last
 * valid day of a shorter target month.
 */
fun getNextSixMonthsDate() = LocalDateTime
    .now()
    .plus(6L, ChronoUnit.MONTHS)
    .format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))

fun tomorrowDate() = LocalDate
    .now()
    .plus(1L, ChronoUnit.DAYS)
    .format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))

fun yesterdayDate() = LocalDate
    .now()
    .minus(1L, ChronoUnit.DAYS)
    .format(DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value))

fun getPreviousDateFromADate(dateString : String)
: String {
    // Parses with the same pattern it formats with, so the output has the input's layout.
    // Calendar.add handles month and year rollover when stepping back from the first day of a
    // month.
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
    cal.time = sdf.parse(dateString)
    cal.add(Calendar.DATE, -1)

    return sdf.format(cal.time)
}

@Throws(ParseException::class)
fun getCurrentDate(format : String): Date? {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(format, Locale.US)
    // Formatting now and parsing it back drops every field the pattern lacks. With a day-only
    // pattern such as yyyy-MM-dd, the result is midnight of today in the device zone.
    return sdf.parse(sdf.format(cal.time))
}

fun getNextDateFromADate(
    dateString : String,
    numOfDays : Int = 1
): String {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
    // A negative numOfDays moves backwards. Calendar.add carries over month and year boundaries,
    // so adding 3 days to the 30th of a 31-day month gives the 2nd of the next month.
    cal.time = sdf.parse(dateString)
    cal.add(Calendar.DATE, numOfDays)

    return sdf.format(cal.time)
}

fun getPreviousDate(days: Long): String {
    // LocalDateTime.toString is ISO text with a "T" between date and time, so cutting before "T"
    // leaves the yyyy-MM-dd part.
    val previousDate = LocalDateTime.now().minusDays(days).toString()
        .substringBefore("T")

    return previousDate
}

/**
 * @return [Array] of [DayOfWeek] where the first day depends on locale.
 */
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = DayOfWeek.values()
    // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
    // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
    return if (firstDayOfWeek != DayOfWeek.MONDAY) {
        // Example: in a locale whose week starts on Sunday, the ordinal is 6. rhs is [SUNDAY] and
        // lhs is MONDAY through SATURDAY, which gives SUNDAY first.
        val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
        val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        rhs + lhs
    } else {
        daysOfWeek
    }
}

fun getTime(dateString: String?): Date {
    // Only the time fields come from the input, so the returned Date carries the parser's default
    // date part.
    val sdf = SimpleDateFormat(DateFormat.TimeFormat1.value, Locale.US)
    return sdf.parse(dateString)
}

fun getDate(dateString: String?, format: String): Date {
    val sdf = SimpleDateFormat(format, Locale.US)
    return sdf.parse(dateString)
}

fun daySuffix(
    dateString: String,
    fromDateFormat: String,
    toDateFormat: String,
    isWithoutDate: Boolean = false
): String {
    // Any exception, including a parse failure, is printed and turned into "". Parsing and
    // formatting here use the device locale rather than Locale.US.
    return try {
        val parsedDate = SimpleDateFormat(
            fromDateFormat,
            Locale.getDefault()
        ).parse(dateString)
            ?: return ""

        val cal = Calendar.getInstance()
        cal.time = parsedDate
        val date = cal[Calendar.DAY_OF_MONTH]
        // 11, 12 and 13 are not listed, so they correctly fall through to "th". 22 gives "nd" and
        // 23 gives "rd".
        val suffix: String = when (date) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
        // With isWithoutDate true, only the suffix is returned, so a caller can place it beside
        // its own formatted day.
        if (!isWithoutDate) {
            SimpleDateFormat(toDateFormat, Locale.getDefault())
                .format(parsedDate) + suffix
        } else {
            suffix
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * The JvmName is needed because this extension and the top-level daySuffix compile to the same JVM
 * signature, with the receiver as the first String parameter.
 */
@JvmName("daySuffixOf")
fun String.daySuffix(fromDateFormat: String, toDateFormat: String, isWithoutDate: Boolean = false) =
    daySuffix(this, fromDateFormat, toDateFormat, isWithoutDate)

fun String.convertDate(fromDateFormat: String, toDateFormat: String): String {
    val sdf1 = SimpleDateFormat(fromDateFormat, Locale.US)
    val sdf2 = SimpleDateFormat(toDateFormat, Locale.US)
    // Only ParseException is caught, and it yields "". checkDateFormat relies on that empty result
    // to move on to its next candidate pattern.
    return try {
        val d = sdf1.parse(this)
        sdf2.format(d)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

@JvmName("convertDateOf")
fun convertDate(date: String, fromDateFormat: String, toDateFormat: String) = date.convertDate(fromDateFormat, toDateFormat)

fun String.convertTime(
    fromTimeFormat: String,
    toTimeFormat: String
): String {
    val sdf1 = SimpleDateFormat(fromTimeFormat, Locale.US)
    val sdf2 = SimpleDateFormat(toTimeFormat, Locale.US)
    return try {
        val d = sdf1.parse(this)

        // The output is lowercased with the device locale, so an "a" marker such as "PM" comes out
        // as "pm".
        sdf2.format(d!!).lowercase(Locale.getDefault())
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/** A null time converts like an empty one, to "". */
@JvmName("convertTimeOf")
fun convertTime(time: String?, fromTimeFormat: String, toTimeFormat: String) = time.orEmpty().convertTime(fromTimeFormat, toTimeFormat)

/**
 * Example: "14:05:00" parses and is written back as "2:05 PM". The same formatter is reused after
 * applyPattern switches it to the 12-hour pattern.
 */
fun String.convertCalendarTimeToAmFormat():  String {
    val sdf1 = SimpleDateFormat("HH:mm:ss", Locale.US)
    return try {
        val d = sdf1.parse(this)
        sdf1.applyPattern("h:mm a")
        sdf1.format(d!!)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

fun dateDifferenceInDays(startdate: String, enddate: String): Long {
    // Both strings must be ISO yyyy-MM-dd text, or parse throws. The count is signed, so an end
    // one day before the start gives -1.
    val start = LocalDate.parse(startdate)
    val end  = LocalDate.parse(enddate)
    return ChronoUnit.DAYS.between(start, end)
}

fun String.calculateTimeDifference(
    isBlock: Boolean = false, isMinutes : Boolean, format: String,
    siteDetailTimezone: String = "",
): Long {
    val simpleDateFormat = SimpleDateFormat(format, Locale.US)
    // When isBlock is true, the formatter keeps the device zone. Otherwise, both the input and
    // "now" are read in the site zone.
    if (!isBlock) {
        simpleDateFormat.timeZone = TimeZone.getTimeZone(siteDetailTimezone)
    }
    val startDate = simpleDateFormat.parse(this)
    // Now is formatted and parsed back with the same pattern, so it is cut to the same precision
    // and zone as the input before the two are compared.
    val endDate = simpleDateFormat.parse(simpleDateFormat.format(Date()))

    // Only a start that lies in the future yields a positive count. A start equal to or before now
    // returns 0. The millisecond gap is truncated, so 119 seconds in minutes mode gives 1.
    if (endDate.before(startDate)) {
        val difference = startDate.time - endDate.time  // This is in milliseconds
        // Convert milliseconds to total minutes or seconds
        var diff: Long
        if (isMinutes) {
            diff = TimeUnit.MILLISECONDS.toMinutes(difference)
        } else {
            diff = TimeUnit.MILLISECONDS.toSeconds(difference)
        }
        return diff
    }
    return 0L
}

fun getTimeAgoSinceNow(
    currentDate: Date,
    databaseDate: Date
): String {
    //milliseconds
    var different = currentDate.time - databaseDate.time

    val secondsInMilli: Long = 1000
    val minutesInMilli = secondsInMilli * 60
    val hoursInMilli = minutesInMilli * 60
    val daysInMilli = hoursInMilli * 24
    // A month is counted as a fixed 30 days rather than a calendar month.
    val monthsInMilli = daysInMilli * 30

    // Each step takes the whole count of a unit and keeps the remainder for the next one. Example:
    // 90,061,000 ms gives 0 months, 1 day, 1 hour, 1 minute and 1 second, and the first non-zero
    // unit wins, so the result is "1 d".
    val elapsedMonth = different / monthsInMilli
    different %= monthsInMilli

    val elapsedDays = different / daysInMilli
    different %= daysInMilli

    val elapsedHours = different / hoursInMilli
    different %= hoursInMilli

    val elapsedMinutes = different / minutesInMilli
    different %= minutesInMilli

    val elapsedSeconds = different / secondsInMilli

    return when {
        elapsedMonth.toInt() > 0 -> "$elapsedMonth mon"
        elapsedDays.toInt() > 0 -> "$elapsedDays d"
        elapsedHours.toInt() > 0 -> "$elapsedHours h"
        elapsedMinutes.toInt() > 0 -> "$elapsedMinutes m"
        elapsedSeconds.toInt() > 0 -> "$elapsedSeconds s"
        else -> "a moment ago"
    }
}

fun String.serverToLocal(
    fromFormat: String,
    toFormat: String,
    timeZone: String
): String {
    val sdf1 = SimpleDateFormat(fromFormat, Locale.US)
    // The input is read as wall-clock time in the given zone, then written in the device zone. For
    // example, 10:00 in a zone two hours ahead of the device becomes 08:00.
    sdf1.timeZone = TimeZone.getTimeZone(timeZone)
    return try {
        val d = sdf1.parse(this)
        sdf1.applyPattern(toFormat)
        sdf1.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        val timeFormat = sdf1.format(d!!)
        timeFormat
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * The JvmName is needed because the extension above compiles to the same JVM signature as this
 * wrapper.
 */
@JvmName("serverToLocalOf")
fun serverToLocal(date: String, sourceFormat: String, desFormat: String, timeZone: String) =
    date.serverToLocal(sourceFormat, desFormat, timeZone)

fun isDateValid(
    typeDate: String,
    format: String
) : Boolean {
    // Only these two patterns are checked, and any other format returns false. The result depends
    // on the month and day fields alone.
    if (format == "MM/dd/yyyy") {
        val splitedArray = typeDate.split("/")
        if (splitedArray.size != 3) {
            return false
        } else {
            val month = splitedArray[0]
            val date = splitedArray[1]
            val year = splitedArray[2]

            // A month passes when it equals "01" through "09" or "10" through "12". A day passes
            // when it equals "01" through "09" or "10" through "31". An unpadded "3" as the month
            // therefore fails.
            for (mnth in 1..12) {
                if (mnth < 10 && mnth >= 1) {
                    val newMNth = "0$mnth"
                    if (newMNth == month) {
                        for (day in 1..31) {
                            if (day < 10 && day >= 1) {
                                val newDay = "0$day"
                                if (newDay == date) {
                                    return true
                                }
                            } else if (day.toString() == date) {
                                return true
                            }
                        }
                    }
                } else if (mnth.toString() == month) {
                    for (day in 1..31) {
                        if (day < 10 && day >= 1) {
                            val newDay = "0$day"
                            if (newDay == date) {
                                return true
                            }
                        } else if (day.toString() == date) {
                            return true
                        }
                    }
                }
            }
        }
    } else if (format == "dd/MM/yyyy") {
        // The same checks apply here, but with the day as the first field and the month as the
        // second.
        val splitedArray = typeDate.split("/")
        if (splitedArray.size != 3) {
            return false
        } else {
            val date = splitedArray[0]
            val month = splitedArray[1]
            val year = splitedArray[2]

            for (mnth in 1..12) {
                if (mnth < 10 && mnth >= 1) {
                    val newMNth = "0$mnth"
                    if (newMNth == month) {
                        for (day in 1..31) {
                            if (day < 10 && day >= 1) {
                                val newDay = "0$day"
                                if (newDay == date) {
                                    return true
                                }
                            } else if (day.toString() == date) {
                                return true
                            }
                        }
                    }
                } else if (mnth.toString() == month) {
                    for (day in 1..31) {
                        if (day < 10 && day >= 1) {
                            val newDay = "0$day"
                            if (newDay == date) {
                                return true
                            }
                        } else if (day.toString() == date) {
                            return true
                        }
                    }
                }
            }
        }
    }
    return false
}

fun convertLongTimeToString(
    workoutStartTime: Long,
    dateFormatString: String
): String {
    val simpleDateFormat = SimpleDateFormat(dateFormatString)
    // The input is in seconds, and Date needs milliseconds. Formatting uses the device's default
    // locale and zone.
    val date = Date(workoutStartTime * 1000)
    return simpleDateFormat.format(Date(date.time))
}

fun getCurrentDateByTimeZone(format: String, timezone: String): String{
    val sdf1 = SimpleDateFormat(format, Locale.US)
    sdf1.timeZone = TimeZone.getTimeZone(timezone)
    // Formats the current instant as wall-clock time in the named zone rather than in the device
    // zone.
    return sdf1.format(Date())
}

fun checkDateFormat(startDate: String) : String {
    val dateFormat = ArrayList<String>()
    dateFormat.add("yyyy-MM-dd")
    dateFormat.add("yyyy-MM-dd’T’HH:mm:ss.SSSXXXXX")
    dateFormat.add("yyyy-MM-dd’T’HH:mmxxx")
    dateFormat.add("yyyy-MM-dd’T’HH:mm:ssZZZZZ")

    var fromDate = ""
    // Patterns are tried in list order, and the first one that parses wins. If none parse, the
    // result is "", the value convertDate returns on failure.
    for (i in dateFormat) {
        fromDate = startDate.convertDate(fromDateFormat = i, toDateFormat = DateFormat.DateFormat2.value)
        if (fromDate.isNotEmpty()) {
            break
        }
    }
    return fromDate
}

fun challengesGetNextDateFromADate(dateString : String, numOfDays : Int = 1)
        : String {
    val cal = Calendar.getInstance()
    // Works like getNextDateFromADate, but reads and writes DateFormat33 text instead of
    // DateFormat2.
    val sdf = SimpleDateFormat(DateFormat.DateFormat33.value, Locale.US)
    cal.time = sdf.parse(dateString)
    cal.add(Calendar.DATE, numOfDays)

    return sdf.format(cal.time)
}

fun Date.getCurrentDate(format : String): String {
    // Formats the receiver, whatever instant it holds, in the device zone.
    val sdf = SimpleDateFormat(format, Locale.US)
    return sdf.format(this)
}

fun String.convertTimeZoneToUTC(
    fromDateFormat: String,
    toDateFormat: String,
    timeZone: String
): String {
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    // A ParseException from this call is not caught here. The "" branch covers only a null parse
    // result.
    val date = sdf.parse(this)
    return if (date != null) {
        sdf.applyPattern(toDateFormat)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        sdf.format(date)
    } else {
        ""
    }
}

// Converts a UTC date string to the given time zone, keeping the format
fun String.getDateInLocalFormatFromUTC(
    fromDateFormat: String,
    timezone: String
): String {
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    // As with convertTimeZoneToUTC, only a null parse result gives "". A ParseException goes to
    // the caller.
    val date = sdf.parse(this)
    return if (date != null) {
        sdf.applyPattern(fromDateFormat)
        sdf.timeZone = TimeZone.getTimeZone(timezone)
        sdf.format(date)
    } else {
        ""
    }
}

/**
 * The JvmName is needed because the extension above compiles to the same JVM signature as this
 * wrapper.
 */
@JvmName("getDateInLocalFormatFromUTCOf")
fun getDateInLocalFormatFromUTC(date: String, fromDateFormat: String, timezone: String) =
    date.getDateInLocalFormatFromUTC(fromDateFormat, timezone)

// Converts a date string from the given time zone to UTC
fun String.getTimeZoneDateInUTC(
    dateFormat: String = DateFormat.DateFormat2.value,
    timeZone: String
): String {
    // One pattern serves both input and output, and only the zone changes between parse and
    // format.
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    val date = sdf.parse(this)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(date!!)
}

// Formats the date in UTC
fun Date.getDateStringInUTC(
    dateFormat: String = DateFormat.DateFormat2.value
): String {
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    // Example: an instant at 10:00 in a zone five hours behind UTC is written as 15:00.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun String.getDateString(
    dateFormat: String = DateFormat.DateFormat2.value
) : String {
    val format = SimpleDateFormat(dateFormat)
    return format.format(this)
}

// Formats the date with the given pattern in the device time zone
fun Date.getDateString(
    dateFormat: String = DateFormat.DateFormat2.value
) : String {
    // Without an explicit zone, the formatter uses the device default.
    val format = SimpleDateFormat(dateFormat, Locale.US)
    return format.format(this)
}

// Converts a date string from the device time zone to the given time zone
fun String.convertTimeLocalToSite(
    fromDateFormat: String,
    toDateFormat: String,
    timeZone: String
): String {
    // The result matches convertMobileTimeToTimezoneTime below for the same arguments.
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    // Parse in the device time zone
    sdf.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    val date = sdf.parse(this)

    // Switch to the output pattern
    sdf.applyPattern(toDateFormat)

    // Set timezone
    sdf.timeZone = TimeZone.getTimeZone(timeZone)

    return sdf.format(date)
}

// Converts a date string from the device time zone to the given time zone
fun String.convertMobileTimeToTimezoneTime(
    fromDateFormat: String,
    toDateFormat: String,
    timeZone: String
): String {
    // Example: with a device on UTC and a target zone two hours ahead, "10:00" becomes "12:00".
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    // Parse in the device time zone
    sdf.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    val date = sdf.parse(this)

    // Switch to the output pattern
    sdf.applyPattern(toDateFormat)

    // Set timezone
    sdf.timeZone = TimeZone.getTimeZone(timeZone)

    return sdf.format(date)
}

// Parses and re-formats a date string in the given time zone
fun String.getDateInLocalFormatFromTimeZone(
    fromDateFormat: String,
    timezone: String
): String {
    // Parsing and formatting use the same zone and pattern, so valid input comes back in the
    // formatter's canonical form, for example zero-padded fields.
    val sdf = SimpleDateFormat(fromDateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timezone)
    val date = sdf.parse(this)
    return if (date != null) {
        sdf.applyPattern(fromDateFormat)
        sdf.timeZone = TimeZone.getTimeZone(timezone)
        sdf.format(date)
    } else {
        ""
    }
}

fun Date.addMinutes(minutes: Int): Date {
    // A negative count subtracts minutes. Calendar.getTime returns a new Date, so the receiver is
    // left unchanged.
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.MINUTE, minutes)
    return cal.time
}

fun parseAndFormatDateTime(isoString: String): Quadruple<String, String, String, String>? {
    // The X suffix accepts an ISO offset such as "Z" or "+05:30". The UTC zone applies only if the
    // text carries no offset.
    val edtFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)
    edtFormat.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        // Parse the ISO string
        val date = edtFormat.parse(isoString) ?: return null

        // Formatters initialization
        val dateFormat = SimpleDateFormat(DateFormat.DateFormat36.value, Locale.US)
        val timeFormat = SimpleDateFormat(DateFormat.TimeFormat3.value, Locale.US)
        val dbFormatter = SimpleDateFormat(DateFormat.DateFormat23.value, Locale.US)
        val serverFormat = SimpleDateFormat(DateFormat.DateFormat35.value, Locale.US)

        // Set time zone
        val defaultTimeZone = TimeZone.getDefault()
        // All four outputs describe the same instant, shown as wall-clock time in the device zone.
        dateFormat.timeZone = defaultTimeZone
        timeFormat.timeZone = defaultTimeZone
        dbFormatter.timeZone = defaultTimeZone
        serverFormat.timeZone = defaultTimeZone

        // Format date and time
        val formattedDate = dateFormat.format(date)
        val formattedTime = timeFormat.format(date)

        // Return the four values
        Quadruple(formattedDate, formattedTime, dbFormatter.format(date), serverFormat.format(date))
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception from parsing or formatting gives null, the same as a null parse result.
        null
    }
}
