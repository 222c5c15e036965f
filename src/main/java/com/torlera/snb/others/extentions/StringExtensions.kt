/*
 * Formats, trims, validates and parses strings. Two helpers reformat a local timestamp without
 * seconds fractions into a day-and-short-month label, and they throw ParseException on a mismatch.
 * getDateWithServerTimeStamp reads a millisecond UTC timestamp and returns null instead of
 * throwing.
 */
package com.torlera.snb.others.extentions

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.util.Patterns

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Cuts the text to the first maxChararacterNumber characters and appends three dots, so a trimmed
 * result is three characters longer than the limit; for example, "abcdef" with a limit of 3
 * becomes "abc...". Text at or under the limit comes back unchanged.
 */
fun String.limitToMaxCharacter(maxChararacterNumber: Int): String {
    if (length > maxChararacterNumber) {
        val shortText = substring(0,maxChararacterNumber)
        return "$shortText..."
    }
    return this
}

/**
 * Parses with the pattern in myFormat and re-formats the result as a two-digit day plus short
 * month name. Both formats use the device's default locale and time zone.
 */
fun String.convertToAppDate(): String {
    val date = this
    val myFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val newFormat = SimpleDateFormat("dd MMM")
    val output: String = newFormat.format(myFormat.parse(date))
    return output

}

fun String.ifToDay(): String {
    val date = this
    val myFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val newFormat = SimpleDateFormat("dd MMM")

    return if (DateUtils.isToday(myFormat.parse(date).time)) {
        newFormat.format(myFormat.parse(date).time)
    }else{
        newFormat.format(myFormat.parse(date))
    }
}


/* this extension is for checking the e-mail validation using the following pattern */
fun String.isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
/* an extension function to check password length bigger than given Int*/
fun String.isPasswordLengthGreaterThanMin(minLength: Int) = this.length > minLength



@SuppressLint("SimpleDateFormat")
fun String.getDateWithServerTimeStamp(): Date? {

    @SuppressLint("SimpleDateFormat")
    fun Date.getStringTimeStampWithDate(): String {
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.getDefault()
        )
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat.format(this)
    }

    // The pattern treats Z as a literal character, so the GMT zone set below is what makes the
    // parsed instant UTC.
    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.getDefault()
    )
    dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    // A string that does not match the pattern gives null rather than an exception, so callers
    // must handle a missing Date.
    return try {
        val date = dateFormat.parse(this)
        return date

    } catch (e: ParseException) {
        null
    }
}
