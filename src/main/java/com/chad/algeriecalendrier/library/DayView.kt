/*
 * A TextView cell that shows one date's day number in one of three forms. bind shows the Gregorian
 * day as a plain numeral, bindHijriah shows the Umm al-Qura day in Arabic-Indic digits, and
 * bindJava shows whatever Utils.dateHijriahLatin returns. Each bind method stores the date and the
 * decorator list. decorate then runs those decorators on this view, so it should be called after a
 * bind.
 */
package com.chad.algeriecalendrier.library

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.chad.algeriecalendrier.helper.UmmAlQuraCalendar
import com.chad.algeriecalendrier.helper.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("ViewConstructor") class DayView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    /**
     * Last date passed to a bind method; only those methods can change it.
     */
    var date: Date? = null
        private set
    private var decorators: List<DayDecorator>? = null

    fun bind(date: Date?, decorators: List<DayDecorator>?) {
        this.date = date
        this.decorators = decorators

        // Formats the day of month without padding, so the 5th gives "5"; the toInt and toString
        // round trip then yields plain numerals.
        val day = SimpleDateFormat("d")
        val c: String = day.format(date)
        val dd = c.toInt()
        this.text = dd.toString()
    }

    fun bindHijriah(date: Date?, decorators: List<DayDecorator>?) {
        // Labels for days 1 to 31 in Arabic-Indic digits, looked up by day minus one.
        val arabic = arrayOf("١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠", "١١", "١٢", "١٣", "١٤", "١٥", "١٦", "١٧", "١٨", "١٩", "٢٠", "٢١", "٢٢", "٢٣", "٢٤", "٢٥",
                "٢٦", "٢٧", "٢٨", "٢٩", "٣٠", "٣١")
        this.date = date
        this.decorators = decorators
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Sets the time to 01:59:59 AM on the same day before converting, so the conversion sees
        // the same time of day whatever hour the input had.
        calendar.set(Calendar.HOUR, 1)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.AM_PM, Calendar.AM)

        val dateum = UmmAlQuraCalendar(calendar)
        val dayDigit = dateum.get(Calendar.DAY_OF_MONTH)
        // Day 1 maps to index 0, and day 15 reads the fifteenth label.
        val day = arabic[dayDigit - 1]
        this.text = day
    }

    fun bindJava(date: Date?, decorators: List<DayDecorator>?) {
        this.date = date
        this.decorators = decorators
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so a January date reaches dateHijriahLatin as month 0.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val text = Utils.dateHijriahLatin(year, month, day)
        this.text = text
    }

    /**
     * Applies each of the bound [DayDecorator]s to this [DayView].
     */
    fun decorate() {
        // Does nothing until a bind method has supplied a non-null list.
        if (decorators != null) {
            for (decorator in decorators!!) {
                decorator.decorate(this)
            }
        }
    }
}
