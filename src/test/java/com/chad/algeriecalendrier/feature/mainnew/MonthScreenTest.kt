/*
 * Checks the new month screen. Arrows, month and year pickers and taps on out-of-month cells move
 * the month. With it change the Hijri range title, the picture and caption, and the list of
 * holidays and notes. Cells are found by view tags numbered 1 to 42, and their text colours tell
 * in-month days, holidays and notes apart. AsyncTasks run inline before each test, so note loading
 * finishes inside idle. goTo reads App.appMonth and appYear, which the screen sets, to know how
 * far to step.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.add_note.AddNotePresenter
import com.chad.algeriecalendrier.feature.add_note.AddNoteView
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.library.CustomCalendarView
import com.chad.algeriecalendrier.models.EventAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class MonthScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by start and read by every view helper, so start must run first.
     */
    private lateinit var activity: Activity

    @Before
    fun runTasksInline() = ShadowPausedAsyncTask.overrideExecutor { it.run() }

    private fun start(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainNewActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun color(id: Int) = ContextCompat.getColor(app, id)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString().trim()
    private fun tag(t: String): TextView = activity.window.decorView.findViewWithTag(t)
    private fun day(i: Int) = tag("dayOfMonthText$i")
    /**
     * The first cell showing d whose colour is not gray2, the colour the assertions treat as
     * outside the month. In May 2026, cellOf(27) skips cell 1, which shows 27 April, and returns
     * the cell for 27 May.
     */
    private fun cellOf(d: Int) = (1..42).first { day(it).text == "$d" && day(it).currentTextColor != color(R.color.gray2) }
    private fun tap(v: View) { assertTrue(v.performClick()); idle() }
    /**
     * The tap goes to the cell's container, not to its text.
     */
    private fun tapCell(i: Int) = tap(activity.window.decorView.findViewWithTag("dayOfMonthContainer$i"))
    private fun shown() = text(R.id.monthTitle) + " " + text(R.id.yearTitle)
    private fun name(m: Int, y: Int) = activity.getString(StartTest.MONTHS[m]) + " " + y

    private fun goTo(month: Int, year: Int) {
        // Months counted from year 0: April to December 2026 gives 8 right taps, and a negative
        // value taps left.
        val diff = year * 12 + month - (App.appYear!! * 12 + App.appMonth!!)
        repeat(Math.abs(diff)) { tap(activity.findViewById(if (diff < 0) R.id.leftButton else R.id.rightButton)) }
        assertEquals(name(month, year), shown())
    }

    private fun rows(): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvList)
        // An exact width of 1000 and an unspecified height, so the list lays out every row, not
        // only those that fit a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1000, rv.measuredHeight)
        return (0 until rv.childCount).map {
            val name = rv.getChildAt(it).findViewById<TextView>(R.id.tvName)
            // Holiday rows are drawn in red and get the suffix.
            val red = if (name.currentTextColor == color(R.color.red)) " red" else ""
            rv.getChildAt(it).findViewById<TextView>(R.id.tvDate).text.toString() + " " + name.text + red
        }
    }

    private fun saveNote(text: String, day: Int, month: Int, year: Int, colour: Int) {
        val view = object : AddNoteView {
            override fun initView() {}
            override fun initListener() {}
            override fun successSaveAlarm() {}
            override fun successDeleteAlarm(eventAlarm: EventAlarm) {}
            override fun showDetail(eventAlarm: EventAlarm) {}
        }
        // Saved through the presenter the add-note screen uses, with a view whose callbacks do
        // nothing; the day is 1-based and the month zero-based.
        AddNotePresenter(view).apply { onCreate(app) }.saveAlarm(text, day, month, year, 6, 0, 0, colour, false, false)
    }

    private fun pick(selector: Int, item: String) {
        tap(activity.findViewById(selector))
        // The first tap is expected not to leave a dialog showing; the list dialog appears on the
        // second.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        tap(activity.findViewById(selector))
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // The click goes through the list, so the dialog's item listener gets the chosen position.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
        idle()
    }

    @Test
    fun arrowsAndOverflowTapsChangeMonthPictureAndList() {
        // Month 4 is May. The third note is in May 2027 and must not be listed for May 2026.
        saveNote("Rendez-vous", 12, 4, 2026, 5)
        saveNote("Juin", 3, 5, 2026, 2)
        saveNote("Autre an", 12, 4, 2027, 2)
        start()
        goTo(4, 2026)

        assertEquals(activity.getString(R.string.dzulkaiddah) + " 1447 - " + activity.getString(R.string.dzulhijjah) + " 1447", text(R.id.hijriDateTitle))
        assertEquals("Grand Bassin", text(R.id.tvImageTitle))
        assertEquals(R.drawable.bg5, shadowOf(activity.findViewById<ImageView>(R.id.ivImg).drawable).createdFromResId)
        // Holidays come first in day order, then the note; each row is the day and the name.
        assertEquals(listOf("1 Fête du Travail red", "27 Aid el-Adha red", "28 Aid el-Adha, 2ème jour red",
            "29 Aid el-Adha, 3ème jour red", "12 Rendez-vous"), rows())

        // May 2026 starts on a Friday: with the default Monday start, cells 1-4 are 27-30 April.
        assertEquals(listOf("27", "28", "29", "30"), (1..4).map { day(it).text.toString() })
        assertEquals("14", tag("JavaOfMonthText5").text)
        // 1 May, a Friday and a holiday, is red; Saturday 2 May is darkblue; Sunday 3 May is red;
        // Monday 4 May is black.
        assertEquals(color(R.color.red), day(cellOf(1)).currentTextColor)
        assertEquals(color(R.color.darkblue), day(cellOf(2)).currentTextColor)
        assertEquals(color(R.color.red), day(cellOf(3)).currentTextColor)
        assertEquals(color(R.color.black), day(cellOf(4)).currentTextColor)
        assertEquals(color(R.color.red), day(cellOf(27)).currentTextColor)
        val noteCell = activity.window.decorView.findViewWithTag<View>("dayOfMonthContainer${cellOf(12)}")
        // A note day takes the note's colour index as its background (5 gives c5), with white
        // text.
        assertEquals(color(R.color.c5), (noteCell.background as ColorDrawable).color)
        assertEquals(color(R.color.white), day(cellOf(12)).currentTextColor)
        // Four leading April cells plus 31 days fill exactly five rows, so the sixth is hidden.
        assertEquals(View.GONE, activity.window.decorView.findViewWithTag<View>("weekRow6").visibility)

        // Cell 1 holds 27 April, so tapping it moves to April, with its own caption and an empty
        // list.
        tapCell(1)
        assertEquals(name(3, 2026), shown())
        assertEquals("Constantine City", text(R.id.tvImageTitle))
        assertEquals(emptyList<String>(), rows())

        goTo(11, 2026)
        // December 2026 starts on a Tuesday: one leading cell, then days 1-31 in cells 2-32, so
        // cell 33 is 1 January 2027.
        assertEquals("1", day(33).text)
        tapCell(33)
        assertEquals(name(0, 2027), shown())
        // January shows only its holidays, since every note is in another month.
        assertEquals(listOf("1 Nouvel An red", "12 Nouvel an amazigh red"), rows())
        assertEquals(R.drawable.bg1, shadowOf(activity.findViewById<ImageView>(R.id.ivImg).drawable).createdFromResId)
    }

    @Test
    fun storedNotesFlagTheirDaysPastSameDayNotes() {
        val now = Calendar.getInstance()
        val (m, y) = now[Calendar.MONTH] to now[Calendar.YEAR]
        // Same flag rule as on the older screen; AsyncTasks are already inline from the Before
        // method.
        listOf(10, 10, 20).forEach { (app as App).daoSession.eventDao.insert(EventAlarm(null, "Note $it", it, m, y, 6, 0, 0)) }
        start()
        assertEquals(listOf(true, true, false), listOf(10, 20, 11).map { PreferenceHelper(app).getBoolean("alarm_$it/$m/$y") })
        assertEquals(listOf(true, true, false), listOf(9, 19, 10).map { App.eventAlarm[it] != "" })
    }

    @Test
    fun sundayStartPickersKeepTheDayInsideTheMonth() {
        // firstday 0 gives a week that starts on Sunday.
        PreferenceHelper(app).putInt("firstday", 0)
        start()
        assertEquals(listOf("Dim", "Lun", "Mar", "Mer", "Jeu", "Ven", "Sam"), (0..6).map { tag("dayOfWeek$it").text.toString() })
        val calendarView = activity.findViewById<CustomCalendarView>(R.id.calendar_view_indonesia)

        // Starting from 31 March, choosing April must not carry a 31st into May.
        calendarView.refreshCalendar(GregorianCalendar(2026, Calendar.MARCH, 31))
        pick(R.id.llMonth, activity.getString(R.string.april))
        assertEquals(name(3, 2026), shown())
        assertEquals("Constantine City", text(R.id.tvImageTitle))
        // 30, the last day of April, is still an in-month cell.
        assertEquals("30", day(cellOf(30)).text)

        // February 2026 starts on a Sunday: cells 1-28 are its days, cells 29-35 are 1-7 March.
        tap(activity.findViewById(R.id.leftButton))
        tap(activity.findViewById(R.id.leftButton))
        assertEquals(name(1, 2026), shown())
        // In this layout cell 1 is a Sunday in red and cell 7 a Saturday in darkblue.
        assertEquals(color(R.color.red), day(1).currentTextColor)
        assertEquals(color(R.color.darkblue), day(7).currentTextColor)
        assertEquals("1", day(29).text)
        tapCell(29)
        assertEquals(name(2, 2026), shown())
        // The list then covers the March 2026 holidays.
        assertEquals(listOf("20 Aid el-Fitr red", "21 Aid el-Fitr, 2ème jour red", "22 Aid el-Fitr, 3ème jour red"), rows())

        // Starts from 29 February of a leap year.
        calendarView.refreshCalendar(GregorianCalendar(2028, Calendar.FEBRUARY, 29))
        val thisYear = Calendar.getInstance()[Calendar.YEAR]
        // A year near now that is not a multiple of 4, so its February has 28 days in this range.
        val plain = (thisYear - 2..thisYear + 8).first { it % 4 != 0 }
        pick(R.id.llYear, "$plain")
        assertEquals(name(1, plain), shown())
        assertEquals("28", day(cellOf(28)).text)
        // No in-month cell shows 29, so the day stayed inside February instead of spilling into
        // March.
        assertFalse((1..42).any { day(it).text == "29" && day(it).currentTextColor != color(R.color.gray2) })
    }
}
