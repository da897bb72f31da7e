/*
 * Forwards a day-click broadcast to an optional listener, rebuilding the clicked day as a
 * CalendarDate from a Long extra.
 */
package com.chad.algeriecalendrier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.views.CalendarDayView

class DayViewClickReceiver(private val mListener: CalendarDayView.OnCalendarDayViewClickListener?) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // Other actions are ignored. An intent without extras returns early, and a missing key
        // yields getLong's default of 0.
        if ("action_calendar_day_view_click" == intent.action) {
            val extras = intent.extras ?: return
            val calendarDate =
                CalendarDate(extras.getLong("extra_calendar_day_view_data"))
            mListener?.OnCalendarDayViewClick(calendarDate)
        }
    }
}
