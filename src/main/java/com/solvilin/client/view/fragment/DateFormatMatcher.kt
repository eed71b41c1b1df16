/*
 * Predicate that is true when a string equals the held date as formatted by the given
 * SimpleDateFormat; the date is re-formatted on every call.
 */
package com.solvilin.client.view.fragment

import java.text.SimpleDateFormat
import java.util.Date

class DateFormatMatcher(private val format: SimpleDateFormat, private val date: Date) : (String) -> Boolean {

    override fun invoke(it: String): Boolean {
        return it == format.format(date)
    }
}
