package com.chad.algeriecalendrier.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import java.util.Calendar

/**
 * One day cell of the month pager: the Gregorian day with the Hijri day under it. A tap sends the
 * local broadcast "action_calendar_day_view_click" with the day's time in millis as the long
 * extra "extra_calendar_day_view_data", which DayViewClickReceiver reads.
 */
class CalendarDayView : FrameLayout, View.OnClickListener {

    var calendarDate: CalendarDate? = null
        /**
         * Null until bind is first called.
         */
        private set

    private lateinit var layoutBackground: View
    private lateinit var tvDay: TextView
    private lateinit var tvHijri: TextView
    private lateinit var tvJawa: TextView
    private lateinit var tvOther: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_calendar_day, this)
        layoutBackground = findViewById(R.id.view_calendar_day_layout_background)
        tvDay = findViewById(R.id.view_calendar_day_text)
        tvHijri = findViewById(R.id.view_calendar_day_hijri_text)
        tvJawa = findViewById(R.id.view_calendar_day_jawa_text)
        tvOther = findViewById(R.id.view_calendar_day_other_text)
        setOnClickListener(this)
    }

    /**
     * Shows the day; days outside the page's month are greyed. Sundays and holidays are red,
     * Saturdays dark blue, today is marked and a day with notes takes its note colour, as in the
     * month grid of the start screen.
     */
    fun bind(calendarDate: CalendarDate, isSameMonth: Boolean) {
        this.calendarDate = calendarDate
        val preferenceHelper = PreferenceHelper(context)
        val year = calendarDate.year
        val month = calendarDate.month
        val day = calendarDate.day

        tvDay.text = "" + day
        // The month passed on is 0-based.
        tvHijri.text = Utils.dateHijriah(year, month, day)
        tvJawa.text = Utils.dateHijriahLatin(year, month, day)
        tvOther.visibility = View.GONE
        // The Hijri lines show unless "ismuslim" is stored as false.
        val hijriVisibility = if (preferenceHelper.getBoolean("ismuslim", true)) View.VISIBLE else View.GONE
        tvHijri.visibility = hijriVisibility
        tvJawa.visibility = hijriVisibility

        // Reset on every bind so an earlier today or note background doesn't stay.
        layoutBackground.setBackgroundResource(R.drawable.gradient_white)
        // Grey for other months wins over the Sunday, holiday and Saturday colours.
        val textColor = if (!isSameMonth) {
            ContextCompat.getColor(context, R.color.gray2)
        } else if (calendarDate.dayOfWeek == Calendar.SUNDAY || preferenceHelper.getBoolean(calendarDate.toStringTwo())) {
            ContextCompat.getColor(context, R.color.red)
        } else if (calendarDate.dayOfWeek == Calendar.SATURDAY) {
            ContextCompat.getColor(context, R.color.darkblue)
        } else {
            ContextCompat.getColor(context, R.color.black)
        }
        var allTextColor = textColor
        // Only days of the page's month show today and notes.
        if (isSameMonth) {
            if (calendarDate.isToday) layoutBackground.setBackgroundResource(R.drawable.gradient_today)
            if (preferenceHelper.getBoolean("alarm_" + calendarDate.toStringTwo())) {
                val color = preferenceHelper.getInt("color_" + calendarDate.toStringTwo())
                // A stored 0, when none was set or the last note was deleted, falls back to a
                // colour chosen by the day number. The plain colour replaces the today background.
                layoutBackground.setBackgroundColor(ContextCompat.getColor(context, Utils.colorDate(if (color == 0) day else color)))
                allTextColor = ContextCompat.getColor(context, R.color.white)
            }
        }
        tvDay.setTextColor(allTextColor)
        tvHijri.setTextColor(allTextColor)
        tvJawa.setTextColor(allTextColor)
    }

    override fun onClick(v: View) {
        // A tap before bind sends nothing.
        val date = calendarDate ?: return
        val intent = Intent("action_calendar_day_view_click")
        // Receivers rebuild the day from these millis.
        intent.putExtra("extra_calendar_day_view_data", date.calender.timeInMillis)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Receives the tapped day, rebuilt from the broadcast by DayViewClickReceiver.
     */
    interface OnCalendarDayViewClickListener {
        fun OnCalendarDayViewClick(day: CalendarDate?)
    }

    /**
     * Receives the month (0-based) and year of the page the pager settled on.
     */
    interface OnCalendarSlideClickListener {
        fun OnCalendarDayViewSlide(month: Int?, year: Int?)
    }
}
