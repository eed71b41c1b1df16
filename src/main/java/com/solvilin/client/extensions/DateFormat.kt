/*
 * Names SimpleDateFormat pattern strings so callers can pass a constant's value instead of a
 * literal, such as the fromDateFormat and toDateFormat strings that convertTime accepts.
 */
package com.solvilin.client.extensions

enum class DateFormat(val value: String) {
    /**
     * HH is the 0-23 hour, hh is the padded 1-12 hour, h is the unpadded 1-12 hour, and a adds the
     * AM/PM marker.
     */
    TimeFormat1("HH:mm:ss"),
    TimeFormat2("h:mma"),
    TimeFormat3("hh:mm a"),
    TimeFormat4("h:mm a"),
    TimeFormat5("HH:mm"),
    DateFormat1("dd/MM/yyyy"),
    DateFormat2("yyyy-MM-dd"),
    DateFormat3("d MMM yyyy"),
    DateFormat4("MMM d, yyyy"),
    DateFormat5("MMM d"),
    DateFormat6("EEEE, MMM dd"),
    DateFormat7("EEEE, MMMM dd"),
    DateFormat11("EEEE, MMM d"),
    DateFormat14("EEEE, dd MMM"),
    DateFormat12("h:mm a, MMM d"),
    DateFormat13("yyyy-MM-dd HH:mm:ss"),
    DateFormat15("yyyy-MM-dd hh:mma"),
    DateFormat18("d MMM"),
    DateFormat19("MMM dd"),
    DateFormat20("MMM dd, yyyy"),
    DateFormat21("yyyy"),
    DateFormat22("d MMM yy"),
    DateFormat23("EEEE"),
    DateFormat25("MMMM d"),
    DateFormat26("MMMM d, yyyy"),
    DateFormat29("EEE, MMM dd, yyyy"),
    DateFormat30("EEEE, MMM dd, yyyy"),
    DateFormat31("dd MMM yyyy"),
    DateFormat32("yyyy-MM-dd'T'HH:mm"),
    DateFormat33("yyyy-MM-dd HH:mm"),
    CalendarDateFormat("yyyy-MM-dd hh:mm a"),
    DateFormat34("MMMM dd, yyyy"),
    DateFormat35("M/d/yy"),
    /**
     * Has the same pattern as DateFormat4.
     */
    DateFormat36("MMM d, yyyy"),
    /**
     * The quoted T and Z are literal characters, so no zone offset is parsed or printed, and the
     * formatter's own time zone decides the instant.
     */
    DateFormat37("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
}
