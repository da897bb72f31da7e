/*
 * Checks which month the memorial-day screen opens on and how its arrows move. It opens on the
 * month the main screen was moved to, or on the current month when App.appMonth is null. Its
 * arrows wrap between Desember and Januari, and each month lists only its own entries.
 */
package com.chad.algeriecalendrier.feature.memorial

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MemorialDayTest {

    /**
     * Month names as the screen prints them, indexed like Calendar.MONTH from 0.
     */
    private val names = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus",
        "September", "Oktober", "November", "Desember")

    private fun startMemorial(): MemorialDayActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, app.packageName + ".feature.memorial.MemorialDayActivity")
        return Robolectric.buildActivity(MemorialDayActivity::class.java, intent).setup().get()
    }

    private fun MemorialDayActivity.month() = findViewById<TextView>(R.id.tvMonthMasehi).text.toString()
    private fun MemorialDayActivity.content() = findViewById<TextView>(R.id.tvContent).text.toString()

    @Test
    fun opensOnTheMonthScreensMonth() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainNewActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        main.findViewById<View>(R.id.rightButton).performClick()
        // One click on the main screen's right arrow moves it a month ahead. The % 12 wraps
        // December (11) to 0, Januari.
        val shown = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12

        val memorial = startMemorial()
        assertEquals(names[shown], memorial.month())
        // Every content line must carry the shown month between a space and " : ", so an entry
        // from another month fails here.
        assertTrue(memorial.content(), memorial.content().lines().all { it.contains(" ${names[shown]} : ") })
    }

    @Test
    fun startsAloneOnTodaysMonthAndArrowsWrap() {
        // App.appMonth is kept on App and can outlive a screen, so it is cleared first. With it
        // null, the screen is expected to open on the current month.
        App.appMonth = null
        val memorial = startMemorial()
        assertEquals(names[Calendar.getInstance().get(Calendar.MONTH)], memorial.month())

        val right = memorial.findViewById<View>(R.id.activity_main_pager_button_right_arrow)
        val left = memorial.findViewById<View>(R.id.activity_main_pager_button_left_arrow)
        // Eleven clicks reach Desember from any month, and the guard skips the rest once there.
        // From March (2), nine clicks are made and the last two are skipped.
        repeat(11) { if (memorial.month() != "Desember") right.performClick() }
        assertEquals("Desember", memorial.month())
        assertTrue(memorial.content().startsWith("01 Desember : Hari Artileri"))
        right.performClick()
        assertEquals("Januari", memorial.month())
        assertTrue(memorial.content().startsWith("01 Januari : Hari Tahun Baru Masehi"))
        left.performClick()
        assertEquals("Desember", memorial.month())
        left.performClick()
        assertEquals("November", memorial.month())
        assertTrue(memorial.content().startsWith("05 November"))
    }
}
