/*
 * Checks that the Hijri main screen starts a new day at 18:00 local time, and that it shows the
 * note list and menu. startAt sets a fixed-offset default zone so the local clock reads a chosen
 * time. It then runs optional setup and starts the activity. The zone captured when the instance
 * is built is put back after each test.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.EventAlarm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HijriMainActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Captured when the test instance is built, before any test changes it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    // Sets a time zone where the local clock reads hour:30, then starts the screen by its intent.
    private fun startAt(hour: Int, before: () -> Unit = {}): HijriMainActivity {
        // Offset in minutes from the current UTC time of day to hour:30, folded into -720..720.
        // Example: at 10:00 UTC (600) with hour 20, 1230 - 600 gives +630, a zone at +10:30. At
        // 23:00 UTC (1380) with hour 17, 1050 - 1380 folds to 1110, which is above 720, so it
        // becomes -330.
        val offset = Math.floorMod(hour * 60 + 30 - System.currentTimeMillis() / 60_000 % 1440, 1440L).let { if (it > 720) it - 1440 else it }
        TimeZone.setDefault(SimpleTimeZone((offset * 60_000).toInt(), "T"))
        // Runs after the zone is set, so any dates it computes use the new local clock.
        before()
        val activity = Robolectric.buildActivity(HijriMainActivity::class.java, Intent(app, HijriMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun day(activity: HijriMainActivity) = activity.findViewById<TextView>(R.id.tvDate).text.toString()

    private fun tomorrow() = Calendar.getInstance().apply { add(Calendar.DATE, 1) }

    @Test
    fun opensOnTheHijriDayWithListAndMenu() {
        // At 20:30 the screen should already show tomorrow; the note is put on day 1 of tomorrow's
        // month so that it is listed.
        val activity = startAt(20) {
            app.daoSession.eventDao.insert(EventAlarm().apply {
                name = "Rendez-vous"; day = 1; month = tomorrow()[Calendar.MONTH]; year = tomorrow()[Calendar.YEAR]; hour = 9; minute = 30; colorIndex = 0
            })
        }
        val next = tomorrow()
        // The day shown is tomorrow's Gregorian date.
        assertEquals("${next[Calendar.DATE]}", day(activity))
        assertEquals(Utils.monthToString(next[Calendar.MONTH]), activity.findViewById<TextView>(R.id.tvMonthName).text.toString())
        assertEquals(Utils.monthToString(next[Calendar.MONTH]), activity.findViewById<TextView>(R.id.monthTitle).text.toString().trim())
        assertEquals(next[Calendar.YEAR], App.appYear)
        assertTrue(texts(activity.findViewById(R.id.rvList)).contains("Rendez-vous"))

        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.share, 0)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        menu.performIdentifierAction(R.id.rate, 0)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        menu.performIdentifierAction(R.id.about, 0)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("1.1.20"))
    }

    @Test
    fun theDayMovesToTomorrowFrom18h() {
        // 17:30 still shows today and 18:30 shows tomorrow, so the switch falls between them.
        val before = startAt(17)
        assertEquals("${Calendar.getInstance()[Calendar.DATE]}", day(before))
        val after = startAt(18)
        assertEquals("${tomorrow()[Calendar.DATE]}", day(after))
    }
}
