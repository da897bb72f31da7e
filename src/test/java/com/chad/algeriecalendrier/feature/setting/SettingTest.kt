/*
 * Opens the settings screen from the main screen's drawer and changes Islamic mode, first weekday
 * and font size. It checks what is stored, the result code sent back and how the month screen
 * redraws when that result is delivered. The second test checks three things. Picks that leave the
 * settings unchanged return 0, and the about dialog shows the app's version. A result of 0 also
 * keeps the month screen from redrawing even when a preference changed behind it.
 */
package com.chad.algeriecalendrier.feature.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    private fun startMain(): MainNewActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainNewActivity::class.java, intent).setup().get()
    }

    /** Opens SettingActivity from the drawer, as a user does; returns the request it was started with. */
    private fun openSettings(main: MainNewActivity): Pair<Intent, SettingActivity> {
        main.findViewById<View>(R.id.ibSetting).performClick()
        main.findViewById<View>(R.id.llSettings).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        assertEquals(SettingActivity::class.java.name, started.intent.component!!.className)
        return started.intent to Robolectric.buildActivity(SettingActivity::class.java, started.intent).setup().get()
    }

    private fun pick(row: View, index: Int) {
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks an item by its position in the dialog's list. The idle lets the row text and
        // stored preference update.
        dialog.listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun cell(main: Activity, tag: String) = main.window.decorView.findViewWithTag<TextView>(tag)

    @Test
    fun settingsChangeRedrawsMonthScreen() {
        val main = startMain()
        val (request, setting) = openSettings(main)
        // Clicking the switch turns Islamic mode off. Index 0 of first day is Sunday and index 5
        // of font size is 20, as the row texts then show.
        setting.findViewById<Switch>(R.id.sIslamic).performClick()
        pick(setting.findViewById(R.id.llfirstday), 0)
        pick(setting.findViewById(R.id.llfontsize), 5)
        assertEquals(setting.getString(R.string.sunday), setting.findViewById<TextView>(R.id.tvFirstday).text)
        assertEquals("20", setting.findViewById<TextView>(R.id.tvFontsize).text)
        val prefs = PreferenceManager.getDefaultSharedPreferences(setting)
        // Each default passed is the opposite of the expected value, so every check proves the
        // value was written.
        assertFalse(prefs.getBoolean("ismuslim", true))
        assertEquals(0, prefs.getInt("firstday", 1))
        assertEquals(20, prefs.getInt("fontsize", 18))

        setting.onBackPressed()
        assertEquals(1, shadowOf(setting).resultCode)
        shadowOf(main).receiveResult(request, shadowOf(setting).resultCode, shadowOf(setting).resultIntent)
        val header = cell(main, "dayOfWeek0")
        // The month screen redraws after the result arrives, so the first header is polled for up
        // to 500 rounds of 10 ms.
        for (n in 0 until 500) {
            if (header.text == "Dim") break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Dim", header.text)
        assertEquals(main.getColor(R.color.white), header.currentTextColor)
        assertEquals("Sam", cell(main, "dayOfWeek6").text)

        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // With Sunday first, DAY_OF_WEEK (1 for Sunday to 7 for Saturday) is the tag index of the
        // 1st. A month starting on a Wednesday puts it in cell 4.
        val cellOfFirst = first.get(Calendar.DAY_OF_WEEK)
        val day = cell(main, "dayOfMonthOtherText$cellOfFirst")
        assertEquals("1", day.text)
        assertEquals(View.VISIBLE, day.visibility)
        // Converts 20 sp to pixels with the screen's density, the size the day number is expected
        // to use.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, main.resources.displayMetrics)
        assertEquals(px, day.textSize, 0.01f)
        // With Islamic mode off, the Hijri day is hidden but keeps its space, while the Hijri
        // title is removed from the layout.
        assertEquals(View.INVISIBLE, cell(main, "JavaOfMonthText$cellOfFirst").visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.hijriDateTitle).visibility)
    }

    @Test
    fun resultOnlyOnChangeAndAbout() {
        val main = startMain()
        val (request, setting) = openSettings(main)
        // Index 1 of first day and index 3 of font size; the result code 0 below shows these count
        // as no change.
        pick(setting.findViewById(R.id.llfirstday), 1)
        pick(setting.findViewById(R.id.llfontsize), 3)
        setting.findViewById<View>(R.id.llAbout).performClick()
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(about.isShowing)
        assertEquals("Version Name : 1.1.20\nVersion Code : 32", about.findViewById<TextView>(android.R.id.message)!!.text.toString())
        setting.onBackPressed()
        assertEquals(0, shadowOf(setting).resultCode)
        assertTrue(setting.isFinishing)

        // A changed preference is not drawn when the result says nothing changed.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("firstday", 0).commit()
        shadowOf(main).receiveResult(request, 0, Intent())
        // The sleep and idle give any redraw the chance to run, so the unchanged "Lun" shows that
        // none took place.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lun", cell(main, "dayOfWeek0").text)
    }
}
