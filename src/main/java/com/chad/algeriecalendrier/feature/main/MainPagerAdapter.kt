package com.chad.algeriecalendrier.feature.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.CalendarMonth
import com.chad.algeriecalendrier.views.CalendarDayView
import java.util.Calendar

/**
 * Pages of views/CustomCalendarView, one month each: the weekday names over a 6x7 grid of
 * CalendarDayView, starting on the Monday (or Sunday, per the "firstday" setting) on or before
 * the 1st.
 */
class MainPagerAdapter(private val months: MutableList<CalendarMonth>) : PagerAdapter() {

    override fun getCount(): Int {
        return months.size
    }

    fun getItem(position: Int): CalendarMonth {
        return months[position]
    }

    /** The month name and year, e.g. "Janvier 2026". */
    fun getItemPageHeader(position: Int): String {
        // month is 0-based, as Utils.monthToString receives it.
        return Utils.monthToString(months[position].month) + " " + months[position].year
    }

    fun addNext(calendarMonth: CalendarMonth) {
        months.add(calendarMonth)
        // With POSITION_NONE this rebuilds every live page.
        notifyDataSetChanged()
    }

    fun addPrev(calendarMonth: CalendarMonth) {
        // Every existing page moves up one position, so a caller that wants to stay on the same
        // month must move the current item by one.
        months.add(0, calendarMonth)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key object.
        return view === `object`
    }

    /**
     * Pages are rebuilt after a change, since addPrev shifts every position.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = buildMonthView(container.context, container, months[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view returned by instantiateItem.
        container.removeView(`object` as View)
    }

    private fun buildMonthView(context: Context, container: ViewGroup, calendarMonth: CalendarMonth): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_calendar_month, container, false)
        // "firstday" 0 starts the week on Sunday, anything else on Monday, as in the start screen.
        val startsOnSunday = PreferenceHelper(context).getInt("firstday", 1) == 0

        // The layout holds 7 TextViews for the weekday names, Sunday in red.
        val names = context.resources.getStringArray(if (startsOnSunday) R.array.days_sunday_array2 else R.array.days_sunday_array)
        // Expects at least 7 children, one per column.
        val layoutDays: ViewGroup = view.findViewById(R.id.view_calendar_month_layout_days)
        for (i in 0..6) {
            val textView = layoutDays.getChildAt(i) as TextView
            // Names longer than 3 characters are cut to 3 and uppercased; shorter ones stay as
            // written.
            textView.text = if (names[i].length > 3) names[i].substring(0, 3).uppercase() else names[i]
            // Sunday is the first column when the week starts on Sunday, else the last, so the
            // names array must follow the grid's order.
            if (i == (if (startsOnSunday) 0 else 6)) textView.setTextColor(ContextCompat.getColor(context, R.color.red))
        }

        // 42 consecutive days from the start of the week that holds the 1st.
        val first = calendarMonth.firstDay()
        // Days from the start of the week back to the 1st. Monday start: Sunday (1) gives (1 + 5)
        // % 7 = 6, Monday (2) gives 0. Sunday start: Sunday gives 0, Saturday gives 6.
        val column = if (startsOnSunday) first[Calendar.DAY_OF_WEEK] - 1 else (first[Calendar.DAY_OF_WEEK] + 5) % 7
        // firstDay returns a new Calendar, so moving it back leaves calendarMonth as it was.
        first.add(Calendar.DATE, -column)

        // The grid is a vertical LinearLayout that takes 6 week rows.
        val grid: LinearLayout = view.findViewById(R.id.view_calendar_month_grid)
        // Six rows fit any month, since a 31-day month whose 1st falls in the last column spans 6
        // weeks.
        for (row in 0 until 6) {
            val weekRow = LinearLayout(context)
            weekRow.orientation = LinearLayout.HORIZONTAL
            for (col in 0 until 7) {
                val dayView = CalendarDayView(context)
                val calendarDate = CalendarDate(first)
                // Days from the neighbouring months are drawn greyed.
                dayView.bind(calendarDate, calendarDate.month == calendarMonth.month)
                // Width 0 with weight 1 splits the row into 7 equal cells.
                weekRow.addView(dayView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // CalendarDate copies the instant, so moving on a day leaves the cell just built
                // with its own date.
                first.add(Calendar.DATE, 1)
            }
            grid.addView(weekRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return view
    }
}
