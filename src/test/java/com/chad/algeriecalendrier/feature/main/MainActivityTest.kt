/*
 * Checks the older calendar screen: its today header, and the month pager with its headers,
 * picture and note list. It also checks note flags kept in preferences, the pasaran day name,
 * broadcasts from day-cell taps and the toolbar menu. Notes go straight into the app's DAO before
 * start, so the screen loads them when it is created. Pages change through the arrow buttons, and
 * settle drives the pager's scroll by hand. Several assertions read App's static appMonth, appYear
 * and eventAlarm, which the screen updates as it pages and loads.
 */
package com.chad.algeriecalendrier.feature.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.chad.algeriecalendrier.receiver.DayViewClickReceiver
import com.chad.algeriecalendrier.views.CalendarDayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The running application, cast to the app class so its DAO session can be reached.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Runs work posted during start, such as loading notes for the month shown.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The day is set to 1 before months are added, so a 31st never spills over: 31 January plus
     * one month gives 1 February, not early March.
     */
    private fun monthAhead(n: Int) = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, n) }

    /**
     * Hijri dates of the first and last day of the Gregorian month, joined the way the header
     * shows them.
     */
    private fun hijriRange(c: Calendar) = Utils.masehiToHijriah(c[Calendar.YEAR], c[Calendar.MONTH], 1) + " - " +
        Utils.masehiToHijriah(c[Calendar.YEAR], c[Calendar.MONTH], c.getActualMaximum(Calendar.DAY_OF_MONTH))

    /**
     * Collects every day cell below a view, depth-first.
     */
    private fun days(view: View): List<CalendarDayView> = when (view) {
        is CalendarDayView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { days(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects the text of every TextView below a view, hidden or not, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The frames that end the page animation (the pager lies below the host's default screen, so none is drawn).
    private fun settle(pager: ViewPager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two scroll steps are enough here for the pager to reach its target and report the page
        // change.
        repeat(2) { pager.computeScroll() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun opensOnTodayAndPagesWithHeadersPictureAndList() {
        val note = monthAhead(1)
        // The note sits on day 3 of next month, so it must appear only after one right tap.
        app.daoSession.eventDao.insert(EventAlarm().apply {
            name = "Rendez-vous"; day = 3; month = note[Calendar.MONTH]; year = note[Calendar.YEAR]; hour = 9; minute = 30; colorIndex = 0
        })
        val activity = start()
        val today = Calendar.getInstance()
        val monthName = Utils.monthToString(today[Calendar.MONTH])
        val line = activity.findViewById<TextView>(R.id.activity_main_text_day_of_month).text.toString()
        assertTrue(line, line.contains("${Utils.HariPasaran(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DATE])}, ${today[Calendar.DATE]} $monthName ${today[Calendar.YEAR]}"))
        assertEquals("${today[Calendar.DATE]}", activity.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals(monthName, activity.findViewById<TextView>(R.id.tvMonthName).text.toString())

        val pager = activity.findViewById<ViewPager>(R.id.activity_main_view_pager)
        val header = activity.findViewById<TextView>(R.id.tvMonthMasehi)
        val hijri = activity.findViewById<TextView>(R.id.tvMonthHijriah)
        val picture = activity.findViewById<ImageView>(R.id.ivImg)
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // 49 pages: the current month in the middle with 24 on each side, which the return to page
        // 24 below confirms.
        assertEquals(49, pager.adapter!!.count)
        assertEquals("$monthName ${today[Calendar.YEAR]}", header.text.toString())
        assertEquals(hijriRange(monthAhead(0)), hijri.text.toString())
        // IMGS is indexed by zero-based month, so January expects bg1.
        assertEquals(IMGS[today[Calendar.MONTH]], shadowOf(picture.drawable).createdFromResId)
        assertFalse(texts(list).contains("Rendez-vous"))
        // At least one cell on the pages the pager has built is marked as today.
        assertTrue(days(pager).any { it.calendarDate!!.isToday })

        val right = activity.findViewById<ImageButton>(R.id.activity_main_pager_button_right_arrow)
        right.performClick()
        // 100 ms lets the page change and list reload caused by the click run before the header is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("${Utils.monthToString(note[Calendar.MONTH])} ${note[Calendar.YEAR]}", header.text.toString())
        assertEquals(hijriRange(note), hijri.text.toString())
        assertEquals(note[Calendar.MONTH], App.appMonth)
        assertEquals(IMGS[note[Calendar.MONTH]], shadowOf(picture.drawable).createdFromResId)
        assertTrue(texts(list).contains("Rendez-vous"))

        // Eleven more taps make twelve in all, landing on the same month next year, where next
        // month's note is no longer listed.
        repeat(11) { settle(pager); right.performClick() }
        settle(pager)
        assertEquals(today[Calendar.YEAR] + 1, App.appYear)
        assertEquals(today[Calendar.MONTH], App.appMonth)
        assertFalse(texts(list).contains("Rendez-vous"))
        // Twelve taps back return to the current month, the middle page at index 24.
        repeat(12) { activity.findViewById<View>(R.id.activity_main_pager_button_left_arrow).performClick(); settle(pager) }
        assertEquals(24, pager.currentItem)
        assertEquals(today[Calendar.YEAR], App.appYear)
    }

    @Test
    fun storedNotesFlagTheirDaysPastSameDayNotes() {
        // AsyncTasks run at once on the calling thread, so the notes are flagged before the
        // assertions run.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val now = Calendar.getInstance()
        val (m, y) = now[Calendar.MONTH] to now[Calendar.YEAR]
        // Two notes share day 10 and one is on day 20; day 11 has none.
        listOf(10, 10, 20).forEach { app.daoSession.eventDao.insert(EventAlarm(null, "Note $it", it, m, y, 6, 0, 0)) }
        start()
        // Flags are stored under alarm_day/month/year with a zero-based month; the duplicate on
        // day 10 must not stop day 20 from being flagged.
        assertEquals(listOf(true, true, false), listOf(10, 20, 11).map { PreferenceHelper(app).getBoolean("alarm_$it/$m/$y") })
        // eventAlarm is indexed by day minus one, so 9 and 19 stand for days 10 and 20, and empty
        // text means no note.
        assertEquals(listOf(true, true, false), listOf(9, 19, 10).map { App.eventAlarm[it] != "" })
    }

    @Test
    fun dayNameCountsThePasaranInAlgiersTime() {
        val zone = TimeZone.getDefault()
        // The zone is forced so that LocalDate.now and the app's clock agree on the day.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Algiers"))
        try {
            val activity = start()
            // The pasaran repeats every five days. With 1 January 1901 counted as Pahing, a
            // remainder of 3 means Kliwon.
            val days = ChronoUnit.DAYS.between(LocalDate.of(1901, 1, 1), LocalDate.now())
            val pasaran = listOf("Pahing", "Pon", "Wage", "Kliwon", "Legi")[(days % 5).toInt()]
            val name = activity.findViewById<TextView>(R.id.tvDayName).text.toString()
            assertTrue(name, name.endsWith(" $pasaran"))
        } finally {
            // Restored even when the test fails, so later tests keep the JVM's zone.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun dayTapBroadcastsTheTappedDate() {
        val activity = start()
        val got = mutableListOf<CalendarDate>()
        // A receiver on the same local broadcast action the day cells send collects each tapped
        // date in order.
        LocalBroadcastManager.getInstance(activity).registerReceiver(DayViewClickReceiver(object : CalendarDayView.OnCalendarDayViewClickListener {
            override fun OnCalendarDayViewClick(day: CalendarDate?) { got.add(day!!) }
        }), IntentFilter("action_calendar_day_view_click"))
        val pager = activity.findViewById<ViewPager>(R.id.activity_main_view_pager)
        // The pager keeps neighbour pages as children, so the page holding today is found by its
        // cells.
        val page = (0 until pager.childCount).map { days(pager.getChildAt(it)) }.first { cells -> cells.any { it.calendarDate!!.isToday } }
        val mid = page.first { it.calendarDate!!.day == 15 }
        // Cell 41 is the last of the 42-cell grid and is expected to fall in next month.
        page[41].performClick()
        mid.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = monthAhead(1)
        // The first broadcast carries next month and year, so a tap on a trailing cell reports the
        // date it shows, not the page's month.
        assertEquals(listOf(page[41].calendarDate!!.day, next[Calendar.MONTH], next[Calendar.YEAR]), got[0].let { listOf(it.day, it.month, it.year) })
        val today = Calendar.getInstance()
        assertEquals(listOf(15, today[Calendar.MONTH], today[Calendar.YEAR]), got[1].let { listOf(it.day, it.month, it.year) })
    }

    @Test
    fun menuSharesRatesAndShowsAbout() {
        val activity = start()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // performIdentifierAction runs the activity's item handler as a menu tap would.
        menu.performIdentifierAction(R.id.share, 0)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.getString(R.string.app_name)))
        menu.performIdentifierAction(R.id.rate, 0)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Rate opens a store details page by URL.
        assertTrue(rate.dataString!!.startsWith("https://play.google.com/store/apps/details"))
        menu.performIdentifierAction(R.id.about, 0)
        val about = ShadowDialog.getLatestDialog()
        assertTrue(about.isShowing)
        // The about dialog is expected to show the version name.
        assertTrue(about.findViewById<TextView>(android.R.id.message).text.contains("1.1.20"))
    }

    companion object {
        /**
         * Month backgrounds, by zero-based month.
         */
        val IMGS = intArrayOf(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
            R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12)
    }
}
