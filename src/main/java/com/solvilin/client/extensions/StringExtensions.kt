/*
 * Top-level helpers that format GMT offsets, convert date strings between patterns and zones,
 * build initials from names, and render prices. getPriceText reads its currency symbol and decimal
 * mode from preferences when no symbol is passed. Number output uses Locale.US, so the separators
 * stay fixed whatever the device locale.
 */
package com.solvilin.client.extensions

import com.solvilin.client.OFSApplication
import com.solvilin.client.helpers.PreferenceHelper

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Integer division drops any leftover seconds. For example, -19800000 ms gives -330 minutes, which
 * formats as GMT-05:30.
 */
fun getGmtOffSetString(offsetMillis: Int): String {
    var offset = offsetMillis / 60000
    val sign: Char
    if (offset < 0) {
        sign = '-'
        offset = -offset
    } else {
        sign = '+'
    }
    return String.format(Locale.US, "GMT%c%02d:%02d", sign, offset / 60, offset % 60)
}

/**
 * Parses in the given zone and formats in the device's default zone. A string that does not match
 * fromDateFormat makes parse throw ParseException, and an unknown zone ID falls back to GMT.
 */
fun String.convertTime(
    fromDateFormat: String,
    toDateFormat: String,
    timeZone: String
): String {
    val dateFormatter = SimpleDateFormat(fromDateFormat, Locale.US)

    dateFormatter.timeZone = TimeZone.getTimeZone(timeZone)
    val date = dateFormatter.parse(this)
    dateFormatter.applyPattern(toDateFormat)
    dateFormatter.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    return dateFormatter.format(date)
}

/**
 * Example: 3.14159 gives "3.14". Locale.US keeps the decimal point as a dot.
 */
fun decimalTwoPoint(numericValue: Double): String {
    return String.format(Locale.US, "%.2f", numericValue)
}
/**
 * Example: "ann" and "lee" give "AL", and two empty names give "".
 */
fun getUserShortName(firstName: String, lastName: String): String {
    return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
        firstName[0].toString().uppercase(Locale.ROOT) + lastName[0].toString()
            .uppercase(Locale.ROOT)
    } else if (firstName.isNotEmpty() && lastName.isEmpty()) {
        firstName[0].toString().uppercase(Locale.ROOT)
    } else if (firstName.isEmpty() && lastName.isNotEmpty()) {
        lastName[0].toString().uppercase(Locale.ROOT)
    } else if (firstName.isEmpty() && lastName.isEmpty()) {
        ""
    } else {
        ""
    }
}

fun String.getInstructorShortName(): String {
    // Splits on single spaces only. A name of three or more parts leaves both initials empty and
    // returns "", while "Jane Doe" gives "JD".
    val arrString = this.split(" ")
    var firstName = ""
    var lastName = ""
    if (arrString.isNotEmpty()) {
        if (arrString.size == 1) {
            firstName = arrString[0]
        } else if (arrString.size == 2) {
            firstName = arrString[0]
            lastName = arrString[1]
        }
    }
    return firstName.take(1).capitalize() + lastName.take(1).capitalize()
}

@JvmName("getInstructorShortNameOf")
fun getInstructorShortName(name: String?) = name.orEmpty().getInstructorShortName()
/** function that transforms String into acronyms with first letter in capitalize, but no dot! */
fun String.getAcronyms(): String {
    // An empty string or consecutive spaces produce an empty word, and word[0] then throws.
    val arr: List<String> = this.split(" ")
    val builder = StringBuilder()
    for (word in arr) {
        builder.append(word[0].toString().capitalize())
    }
    return builder.toString()
}

@get:JvmName("acronymsOf")
val String.acronyms: String get() = getAcronyms()
// condition where 3rd & upper parameters can be passed to control decimal format
fun getPriceText(price: Double, currencySymbol: String? = "", decimalFormatValue: Boolean = false): String {
    // Only when the symbol is null or empty are both the symbol and the decimal flag read from
    // preferences, so a passed decimalFormatValue is then ignored.
    val prefsHelper = PreferenceHelper.defaultPrefs(OFSApplication.context)
    var defaultCurrencySymbol = currencySymbol
    var decimalFormat = decimalFormatValue
    var strPrice = ""
    // caution: no params passed to method:
    if (defaultCurrencySymbol.isNullOrEmpty()) {
        defaultCurrencySymbol = prefsHelper.getString("currencySymbol", null) ?: ""
        decimalFormat = prefsHelper.getBoolean("decimalFormat", false)
    }
    val symbols = DecimalFormatSymbols(Locale.US)
    when (decimalFormat) {
        /** If decimal is true */
        true -> {
            // Always shows two decimals. For example, 1234.5 with symbol "$" gives "$ 1,234.50".
            val decimalFormat1 = DecimalFormat("#,##0.00", symbols)
            decimalFormat1.roundingMode = RoundingMode.HALF_UP
            decimalFormat1.minimumFractionDigits = 2
            decimalFormat1.maximumFractionDigits = 2
            strPrice = defaultCurrencySymbol + " " + (decimalFormat1.format(price))
        }
        /** If decimal is false */
        else -> {
            // Shows at most two decimals, with no trailing zeros. For example, 1234.567 gives
            // "1,234.57" and 1234.0 gives "1,234". An empty symbol still leaves a leading space.
            val decimalFormat2 = DecimalFormat("#,###,###.##", symbols)
            decimalFormat2.roundingMode = RoundingMode.HALF_UP
            decimalFormat2.minimumFractionDigits = 0
            strPrice = defaultCurrencySymbol + " " + (decimalFormat2.format(price))
        }
    }

    return strPrice
}

/**
 * Receiver form of getPriceText, passing this as the price.
 */
@JvmName("getPriceTextOf")
fun Double.getPriceText(currencySymbol: String? = "", decimalFormatValue: Boolean = false) =
    getPriceText(this, currencySymbol, decimalFormatValue)
