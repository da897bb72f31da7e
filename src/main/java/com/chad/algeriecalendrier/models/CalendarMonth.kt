package com.chad.algeriecalendrier.models

import java.util.Calendar

/**
 * One Gregorian month of the pager; month is 0-based like Calendar.MONTH.
 */
class CalendarMonth {
    val month: Int
    val year: Int

    constructor(calendar: Calendar) {
        // month is read 0-based, as Calendar gives it.
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
    }

    /**
     * The month that lies offset months after calendarMonth (before it when offset is negative).
     */
    constructor(calendarMonth: CalendarMonth, offset: Int) {
        // Starting from the 1st means adding months never clamps the day. The year rolls over:
        // month 11 of 2025 with offset 1 gives month 0 of 2026.
        val calendar = calendarMonth.firstDay()
        calendar.add(Calendar.MONTH, offset)
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
    }

    /** A new Calendar at midnight on the 1st of this month. */
    fun firstDay(): Calendar {
        val calendar = Calendar.getInstance()
        // Clearing drops the current time, leaving midnight.
        calendar.clear()
        calendar.set(year, month, 1)
        return calendar
    }
}
