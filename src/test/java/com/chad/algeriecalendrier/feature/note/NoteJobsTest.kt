/*
 * Drives the note flow through the real screens. The month screen opens a day screen, the day
 * screen opens the note editor, and each finished screen's result is handed back with
 * NoteSteps.back so its caller reloads. The tests check the day screen's date lines, a saved
 * note's row, its preference flags, the alarm it schedules and the notification that alarm posts.
 * They also check that editing and deleting undo these. The month index m and year y are read once
 * when the test object is built and must match the month the launcher screen opens on.
 */
package com.chad.algeriecalendrier.feature.note

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.add_note.AddNoteActivity
import com.chad.algeriecalendrier.feature.main.MainActivity
import com.chad.algeriecalendrier.feature.note.NoteSteps.addNote
import com.chad.algeriecalendrier.feature.note.NoteSteps.alarms
import com.chad.algeriecalendrier.feature.note.NoteSteps.app
import com.chad.algeriecalendrier.feature.note.NoteSteps.back
import com.chad.algeriecalendrier.feature.note.NoteSteps.dao
import com.chad.algeriecalendrier.feature.note.NoteSteps.dayCell
import com.chad.algeriecalendrier.feature.note.NoteSteps.follow
import com.chad.algeriecalendrier.feature.note.NoteSteps.idle
import com.chad.algeriecalendrier.feature.note.NoteSteps.launch
import com.chad.algeriecalendrier.feature.note.NoteSteps.pickTime
import com.chad.algeriecalendrier.feature.note.NoteSteps.prefs
import com.chad.algeriecalendrier.feature.note.NoteSteps.rows
import com.chad.algeriecalendrier.feature.note.NoteSteps.tapDay
import com.chad.algeriecalendrier.feature.note.NoteSteps.waitFor
import com.chad.algeriecalendrier.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NoteJobsTest {
    private val now = Calendar.getInstance()
    /**
     * m counts from 0 and is used unpadded in the preference keys and the alarm request code
     * below.
     */
    private val m = now[Calendar.MONTH]
    private val y = now[Calendar.YEAR]

    @Test
    fun dayScreenShowsDateHolidayAndGoesBack() {
        val main = launch()
        // arrows to a November of the app's holiday years (1 November is a holiday), then tap its list row
        val year = (if (m >= 10) y else y - 1).coerceIn(2022, 2035)
        // Counts the months between now and November (index 10) of the chosen year. With m = 2 the
        // year is y - 1, so steps = 12 + 2 - 10 = 4 and four left clicks are made. A negative
        // count, when the clamp to 2022 moves the year ahead, becomes right clicks.
        val steps = y * 12 + m - (year * 12 + 10)
        repeat(Math.abs(steps)) { main.findViewById<View>(if (steps > 0) R.id.leftButton else R.id.rightButton).performClick() }
        val list = main.findViewById<RecyclerView>(R.id.rvList)
        // The list fills after the month loads, so the row is polled for before it is tapped.
        waitFor("holiday row") { rows(list).any { it.findViewById<TextView>(R.id.tvName).text == "Fête de la Révolution" } }
        rows(list).first { it.findViewById<TextView>(R.id.tvName).text == "Fête de la Révolution" }.performClick()
        val note = follow(main, NoteActivity::class.java)

        val hijri = HijrahDate.from(LocalDate.of(year, 11, 1))
        // The first line holds the Gregorian date and the second the Hijri date of the same day.
        // That is why the Hijri day and year are computed from 1 November of that year.
        val date = note.findViewById<TextView>(R.id.tvDate).text.toString().split("\n")
        assertTrue(date[0], date[0].endsWith(", 1 ${note.getString(R.string.november)} $year"))
        assertTrue(date[1], date[1].contains(", ${hijri[ChronoField.DAY_OF_MONTH]} ") && date[1].endsWith(" ${hijri[ChronoField.YEAR]}"))
        val param1 = note.findViewById<TextView>(R.id.tvParam1)
        assertEquals(View.VISIBLE, param1.visibility)
        assertEquals("Fête de la Révolution", param1.text.toString())
        assertEquals(View.GONE, note.findViewById<View>(R.id.tvParam2).visibility)

        // Leaving the day screen without a change gives RESULT_CANCELED.
        note.onBackPressed()
        assertTrue(note.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(note).resultCode)

        // outside Islamic mode the day screen shows the Gregorian line alone
        prefs.putBoolean("ismuslim", false)
        // The month screen still shows November of that year, so this day screen opens on 15
        // November after the flag was turned off.
        val plain = tapDay(main, 15).findViewById<TextView>(R.id.tvDate).text.toString()
        assertFalse(plain, plain.contains("\n"))
        assertTrue(plain, plain.endsWith(", 15 ${note.getString(R.string.november)} $year"))
    }

    @Test
    fun addNoteStoresSchedulesAndShowsOnBothScreens() {
        val main = launch()
        val note = tapDay(main, 15)
        note.findViewById<View>(R.id.ibAdd).performClick()
        val add = follow(note, AddNoteActivity::class.java)
        assertTrue(add.findViewById<TextView>(R.id.toolbarSubTitle).text.endsWith(", 15 ${add.getString(MONTHS[m])} $y"))
        add.findViewById<EditText>(R.id.etName).setText("Dentiste")
        add.findViewById<View>(R.id.btnChooseColor).performClick()
        // The latest dialog is the colour picker. Button 5 is later expected as stored colour 5
        // and as the day cell's R.color.c5.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnColor5).performClick()
        add.findViewById<View>(R.id.ibAnual).performClick()
        pickTime(add, 9, 30)
        assertEquals("09:30", add.findViewById<TextView>(R.id.tvTime).text.toString())
        add.findViewById<View>(R.id.btnSave).performClick()
        // Runs the save work queued on the main looper before its effects are checked.
        idle()

        assertEquals(add.getString(R.string.success), ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)
        assertEquals(1, shadowOf(add).resultCode)
        val row = dao.loadAll().single()
        // The month is stored zero-based like m, the picked time as hour and minute, and the
        // yearly option as isyearly = 1.
        assertEquals(listOf<Any?>("Dentiste", 15, m, y, 9, 30, 1), listOf(row.name, row.day, row.month, row.year, row.hour, row.minute, row.isyearly))
        // The keys join day, zero-based month and year with "/" and no padding. With m = 2 the key
        // is alarm_15/2/ followed by the year.
        assertTrue(prefs.getBoolean("alarm_15/$m/$y"))
        assertEquals(5, prefs.getInt("color_15/$m/$y"))
        assertTrue(prefs.getBoolean("reminder_${row.id}"))

        val alarm = alarms.scheduledAlarms.single()
        // The alarm is due at the note's local wall-clock time on that day, with seconds and
        // milliseconds zeroed.
        val at = Calendar.getInstance().apply { set(y, m, 15, 9, 30, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(at.timeInMillis, alarm.triggerAtTime)
        val pending = shadowOf(alarm.operation)
        assertTrue(pending.isBroadcast)
        // The request code is the plain sum of day, month index and year, so with m = 2 it is 17 +
        // y.
        assertEquals(15 + m + y, pending.requestCode)
        assertEquals(AlarmReceiver::class.java.name, pending.savedIntent.component!!.className)
        assertEquals("Dentiste", pending.savedIntent.getStringExtra("name"))

        back(note, add)
        val noteRow = rows(note.findViewById(R.id.rvList)).single()
        assertEquals("1.", noteRow.findViewById<TextView>(R.id.tvNo).text.toString())
        assertEquals("Dentiste", noteRow.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("09:30", noteRow.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals(View.VISIBLE, noteRow.findViewById<View>(R.id.tvTime).visibility)

        // After a save the day screen also finishes with result 1. Once that reaches the month
        // screen, the note appears in its list and day 15 takes the chosen colour.
        note.onBackPressed()
        assertEquals(1, shadowOf(note).resultCode)
        back(main, note)
        val list = main.findViewById<RecyclerView>(R.id.rvList)
        waitFor("note in month list") { rows(list).any { it.findViewById<TextView>(R.id.tvName).text == "Dentiste" } }
        assertEquals(ContextCompat.getColor(app, R.color.c5), (dayCell(main, 15).background as ColorDrawable).color)
    }

    @Test
    fun editThenDeleteNote() {
        val main = launch()
        val note = tapDay(main, 15)
        back(note, addNote(note, "Réunion", 8, 15))
        rows(note.findViewById(R.id.rvList)).single().performClick()
        val edit = follow(note, AddNoteActivity::class.java)
        assertEquals("Réunion", edit.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals("08:15", edit.findViewById<TextView>(R.id.tvTime).text.toString())
        // A non-null drawable on ibReminder marks the reminder as on. After the reminder is turned
        // off, reopening the note shows it null.
        assertNotNull(edit.findViewById<ImageView>(R.id.ibReminder).drawable)
        assertEquals(edit.getString(R.string.delete), edit.findViewById<TextView>(R.id.btnDelete).text.toString())
        edit.findViewById<EditText>(R.id.etName).setText("Réunion 2")
        edit.findViewById<View>(R.id.btnReminder).performClick()
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val row = dao.loadAll().single()
        assertEquals("Réunion 2", row.name)
        // The default of true makes this check prove that false was written. With the reminder
        // off, the earlier alarm is gone too and the row hides its time.
        assertFalse(prefs.getBoolean("reminder_${row.id}", true))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        back(note, edit)
        val shown = rows(note.findViewById(R.id.rvList)).single()
        assertEquals("Réunion 2", shown.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tvTime).visibility)

        shown.performClick()
        val del = follow(note, AddNoteActivity::class.java)
        assertNull(del.findViewById<ImageView>(R.id.ibReminder).drawable)
        del.findViewById<View>(R.id.btnDelete).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(del.getString(R.string.are_you_sure_want_to_delete), shadowOf(ask).message.toString())
        // Only the positive button deletes. The row, its alarm and the day's alarm_ flag all go,
        // and the editor still returns 1.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dao.loadAll().isEmpty())
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(prefs.getBoolean("alarm_15/$m/$y"))
        assertEquals(1, shadowOf(del).resultCode)
        back(note, del)
        assertTrue(rows(note.findViewById(R.id.rvList)).isEmpty())
        note.onBackPressed()
        back(main, note)
        // With no note left, the day cell drops its colour background. That redraw follows the
        // delivered result, so it is polled for.
        waitFor("white day cell") { dayCell(main, 15).background !is ColorDrawable }
    }

    @Test
    fun reminderPostsNotificationOpeningMainActivity() {
        val main = launch()
        addNote(tapDay(main, 15), "Appeler Karim", 18, 45)
        // Sending the scheduled PendingIntent delivers the same broadcast the alarm would, and
        // idle lets AlarmReceiver run.
        alarms.scheduledAlarms.single().operation!!.send()
        idle()
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = nm.allNotifications.single()
        assertEquals("Appeler Karim", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val open = shadowOf(shown.contentIntent)
        assertTrue(open.isActivity)
        // The notification opens MainActivity, not the MainNewActivity the launcher starts.
        assertEquals(MainActivity::class.java.name, open.savedIntent.component!!.className)
    }

    companion object {
        val MONTHS = intArrayOf(
            R.string.january, R.string.february, R.string.march, R.string.april, R.string.may, R.string.june,
            R.string.july, R.string.august, R.string.september, R.string.october, R.string.november, R.string.december
        )
    }
}
