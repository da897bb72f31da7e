/*
 * Callback interface invoked with the CalendarDayView that was clicked.
 */
package com.chad.algeriecalendrier.interfaces

import com.chad.algeriecalendrier.views.CalendarDayView

interface OnDayViewClickListener {
    fun onDayViewClick(view: CalendarDayView)
}
