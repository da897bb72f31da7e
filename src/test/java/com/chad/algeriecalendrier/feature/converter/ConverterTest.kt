/*
 * Drives the converter screen through its spinners, convert button and mode popup, and checks the
 * label, the picked date and the result text. Each test starts the activity by its intent. pick
 * then sets the year, month and day in that order, with idle waits between them, because each
 * spinner change refills the day list. mode opens the popup and fires its item listener directly.
 * Expected results are fixed dates in the app's strings, plus today's date computed with
 * java.time's HijrahDate.
 */
package com.chad.algeriecalendrier.feature.converter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.chad.algeriecalendrier.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

@RunWith(RobolectricTestRunner::class)
class ConverterTest {

    // Spinners notify their listener after layout, as on a device (not inside setSelection).
    @Before fun realSpinners() { System.setProperty(REAL_SPINNERS, "true") }
    /**
     * Cleared after each test, so later tests in the same JVM get Robolectric's default spinner
     * behaviour.
     */
    @After fun plainSpinners() { System.clearProperty(REAL_SPINNERS) }

    private fun start(): ConverterActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, app.packageName + ".feature.converter.ConverterActivity")
        // The idle after setup lets the first post-layout spinner callbacks fill the lists before
        // any test reads them.
        return Robolectric.buildActivity(ConverterActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * idleFor advances the looper clock, so callbacks posted with a short delay run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun ConverterActivity.sp(id: Int) = findViewById<Spinner>(id)
    private fun ConverterActivity.label() = findViewById<TextView>(R.id.tvLabel).text.toString()
    private fun ConverterActivity.shown() = findViewById<TextView>(R.id.tvResult).text.toString()

    /** Picked day/month position/year and the length of the day list. */
    private fun ConverterActivity.spinners() =
        "${sp(R.id.spDate).selectedItem}/${sp(R.id.spMonth).selectedItemPosition}/${sp(R.id.spYear).selectedItem}" +
            " of ${sp(R.id.spDate).adapter.count}"

    private fun ConverterActivity.pick(year: Int, month: Int, day: Int? = null) {
        val years = sp(R.id.spYear)
        // The year list holds Int items, so the position is searched for, not computed; first
        // throws if the year is not in the list.
        years.setSelection((0 until years.adapter.count).first { years.adapter.getItem(it) == year })
        // The month is a zero-based position, so 2 means the third month of the calendar shown.
        sp(R.id.spMonth).setSelection(month)
        // The wait lets the year and month listeners rebuild the day list before a day is chosen;
        // without it the day position could index the old list.
        idle()
        if (day != null) {
            // Days are listed from 1, so day 30 is position 29.
            sp(R.id.spDate).setSelection(day - 1)
            idle()
        }
    }

    private fun ConverterActivity.convert(year: Int, month: Int, day: Int): String {
        pick(year, month, day)
        findViewById<View>(R.id.btnConvert).performClick()
        return shown()
    }

    private fun ConverterActivity.mode(item: Int) {
        findViewById<View>(R.id.btnSwitch).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with the menu item, which is what a tap on that item
        // would trigger.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    @Test
    fun convertsInAllFourModes() {
        val a = start()
        val today = LocalDate.now()
        val hijri = HijrahDate.from(today)
        val hDay = hijri.get(ChronoField.DAY_OF_MONTH)
        val hMonth = hijri.get(ChronoField.MONTH_OF_YEAR)
        val hYear = hijri.get(ChronoField.YEAR)
        // Same form as spinners(): 5 March 2025 would read 5/2/2025 of 31.
        val gregorianToday = "${today.dayOfMonth}/${today.monthValue - 1}/${today.year} of ${today.lengthOfMonth()}"
        val hijriToday = "$hDay/${hMonth - 1}/$hYear of ${hijri.lengthOfMonth()}"

        assertEquals("Masehi ke Hijriyah", a.label())
        assertEquals(gregorianToday, a.spinners())
        // Only the end is checked, because the weekday name in front is not computed here.
        assertTrue(a.shown(), a.shown().endsWith(", $hDay ${a.getString(HIJRI_MONTHS[hMonth - 1])} $hYear"))
        // Month 2 is March, so 1 March 2025 converts to 1 Ramadan 1446.
        assertEquals("As-Sabt, 1 Ramadan 1446", a.convert(2025, 2, 1))

        a.mode(R.id.item2)
        assertEquals("Masehi ke Jawa", a.label())
        assertEquals(gregorianToday, a.spinners())
        assertEquals("samedi, 1 Pasa 1958", a.convert(2025, 2, 1))
        // An 1882 date checks that the Javanese conversion is not limited to recent years.
        assertEquals("dimanche, 10 Sapar 1811", a.convert(1882, 0, 1))

        a.mode(R.id.item3)
        assertEquals("Hijriyah ke Masehi", a.label())
        assertEquals(hijriToday, a.spinners())
        assertTrue(a.shown(), a.shown().endsWith(", ${today.dayOfMonth} ${a.getString(MONTHS[today.monthValue - 1])} ${today.year}"))
        assertEquals("samedi, 1 mars 2025", a.convert(1446, 8, 1))

        a.mode(R.id.item4)
        assertEquals("Hijriyah ke Jawa", a.label())
        assertEquals(hijriToday, a.spinners())
        assertEquals("samedi, 1 Pasa 1958", a.convert(1446, 8, 1))

        a.mode(R.id.item1)
        assertEquals("Masehi ke Hijriyah", a.label())
        assertEquals(gregorianToday, a.spinners())
    }

    @Test
    fun hijriBothWaysMonthLengthsAndDayCap() {
        val a = start()
        assertEquals("Al-Ahad, 1 Chawwal 1446", a.convert(2025, 2, 30))
        assertEquals("Al-Jumua, 10 Dhou al hijja 1446", a.convert(2025, 5, 6))
        assertEquals("Al-Khamis, 1 Mouharram 1447", a.convert(2025, 5, 26))
        // The last day of 2173 is expected to convert into Hijri year 1600.
        assertTrue(a.convert(2173, 11, 31).endsWith(" 1600"))
        // The year list ends at 2173.
        assertEquals(2173, a.sp(R.id.spYear).adapter.let { it.getItem(it.count - 1) })
        // Day cap rule: after 31 January, choosing February (28 days) puts the day back to 1, not
        // to 28.
        a.pick(2025, 0, 31)
        a.pick(2025, 1)
        assertEquals("1/1/2025 of 28", a.spinners())
        // A day that still fits is kept: 15 survives the change to February 2024, and the list
        // grows to 29 for the leap year.
        a.pick(2024, 0, 15)
        a.pick(2024, 1)
        assertEquals("15/1/2024 of 29", a.spinners())
        // 29 February 2024 does not exist in 2023, so the same reset to 1 happens when only the
        // year changes.
        a.pick(2024, 1, 29)
        a.pick(2023, 1)
        assertEquals("1/1/2023 of 28", a.spinners())

        a.mode(R.id.item3)
        // In Hijri-to-Gregorian mode the month positions follow the Hijri list: 9 is Chawwal, so 1
        // Chawwal 1446 gives 30 March 2025, the reverse of the test's first conversion.
        assertEquals("dimanche, 30 mars 2025", a.convert(1446, 9, 1))
        assertEquals("vendredi, 6 juin 2025", a.convert(1446, 11, 10))
        assertEquals("jeudi, 26 juin 2025", a.convert(1447, 0, 1))
        // Hijri month lengths come from the calendar in use: position 6 of 1446 is expected to
        // have 30 days and position 7 only 29, so day 30 resets to 1.
        a.pick(1446, 6, 30)
        assertEquals("30/6/1446 of 30", a.spinners())
        a.pick(1446, 7)
        assertEquals("1/7/1446 of 29", a.spinners())
        // 15 fits any month, so it is kept while the list length changes to 30.
        a.pick(1446, 8, 15)
        a.pick(1446, 9)
        assertEquals("15/9/1446 of 30", a.spinners())
    }

    companion object {
        /**
         * A Robolectric system property read when spinners are built. With it, setSelection
         * notifies its listener only after layout, which is why pick waits.
         */
        const val REAL_SPINNERS = "robolectric.useRealSpinnerSelection"
        /**
         * Indexed by zero-based month, like the month spinner positions.
         */
        val MONTHS = intArrayOf(
            R.string.january, R.string.february, R.string.march, R.string.april, R.string.may, R.string.june,
            R.string.july, R.string.august, R.string.september, R.string.october, R.string.november, R.string.december
        )
        val HIJRI_MONTHS = intArrayOf(
            R.string.muharram, R.string.shafar, R.string.rabiulawal, R.string.rabiulakhir, R.string.jumadilawal,
            R.string.jumadilakhir, R.string.rajab, R.string.syaban, R.string.ramadhan, R.string.syamal,
            R.string.dzulkaiddah, R.string.dzulhijjah
        )
    }
}
