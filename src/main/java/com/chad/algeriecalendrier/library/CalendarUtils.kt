/*
 * Month and day comparisons for Calendar objects, read through each calendar's own get, so a
 * subclass's field values are used.
 */
package com.chad.algeriecalendrier.library

import java.util.Calendar

object CalendarUtils {

    fun isSameMonth(c1: Calendar, c2: Calendar): Boolean {
        return c1[Calendar.ERA] == c2[Calendar.ERA] && c1[Calendar.YEAR] == c2[Calendar.YEAR]
                && c1[Calendar.MONTH] == c2[Calendar.MONTH]
    }

    fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance()
        // Uses the current time in the default time zone; a calendar on the 5th of another month
        // gives false.
        return isSameMonth(calendar, today) && calendar[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
    }
}
