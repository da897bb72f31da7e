/*
 * Callback interface that receives the CalendarDate once a date is selected.
 */
package com.chad.algeriecalendrier.interfaces

import com.chad.algeriecalendrier.models.CalendarDate

interface OnDateSelectedListener {
    fun onDateSelected(date: CalendarDate)

}
