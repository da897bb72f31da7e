/*
 * Starts the month screen from the launcher intent and checks that it opens on today. It checks
 * the date line, the month title and the grid cell holding today's day number. It also checks the
 * Hijri day shown in that cell and the drawable behind it.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.view.View
import android.widget.TextView
import com.chad.algeriecalendrier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsTodaysMonthWithHijriDays() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainNewActivity::class.java, intent).setup().get()
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_MONTH)
        // MONTHS is indexed by Calendar.MONTH, which counts from 0, so January maps to the first
        // string.
        val monthName = activity.getString(MONTHS[today.get(Calendar.MONTH)])

        val line = activity.findViewById<TextView>(R.id.activity_main_text_day_of_month).text.toString()
        assertTrue(line, line.contains("$day $monthName ${today.get(Calendar.YEAR)}"))
        assertEquals(monthName, activity.findViewById<TextView>(R.id.monthTitle).text.toString().trim())

        val hijriDay = HijrahDate.from(LocalDate.now()).get(ChronoField.DAY_OF_MONTH).toString()
        // Only tags day to day + 6 are searched, so this holds while today's cell index is the day
        // number plus a leading offset of at most six. For day 10 it tries tags 10 through 16 and
        // throws if none shows "10".
        val cell = (day..day + 6).first { i ->
            activity.window.decorView.findViewWithTag<TextView>("dayOfMonthText$i").text.toString() == "$day"
        }
        assertEquals(hijriDay, activity.window.decorView.findViewWithTag<TextView>("JavaOfMonthText$cell").text.toString())
        val todayCell = activity.window.decorView.findViewWithTag<View>("dayOfMonthContainer$cell")
        // createdFromResId tells which drawable resource the cell background was built from.
        assertEquals(R.drawable.gradient_today, shadowOf(todayCell.background).createdFromResId)
    }

    companion object {
        val MONTHS = intArrayOf(
            R.string.january, R.string.february, R.string.march, R.string.april, R.string.may, R.string.june,
            R.string.july, R.string.august, R.string.september, R.string.october, R.string.november, R.string.december
        )
    }
}
