/*
 * Callback interface for two calendar events: a date selection and a month change, each passing a
 * possibly null CalendarDate.
 */
package com.chad.algeriecalendrier.library

import com.chad.algeriecalendrier.models.CalendarDate

interface CalendarListener {
    fun onDateSelected(date: CalendarDate?)
    fun onMonthChanged(time: CalendarDate?)
}
