/*
 * Holds the steps the note tests share and passes activities along between them. launch starts the
 * month screen, tapDay and follow create each screen the previous one started for result, and back
 * delivers a finished screen's result to its caller. Most steps end by idling the main looper, so
 * queued work has run before the next assertion.
 */
package com.chad.algeriecalendrier.feature.note

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.add_note.AddNoteActivity
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import com.chad.algeriecalendrier.helper.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Steps a user takes through the month screen, the day screen and the note editor. */
object NoteSteps {
    /**
     * These are getters, not stored values, so each call reads the application of the running
     * test.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val dao get() = (app as App).daoSession.eventDao
    val prefs get() = PreferenceHelper(app)
    val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, cond: () -> Boolean) {
        // Tries up to 100 rounds with 20 ms sleeps, about two seconds, for results that take more
        // than one idle to appear. It fails with the given description if the condition never
        // holds.
        repeat(100) { idle(); if (cond()) return; Thread.sleep(20) }
        fail("never: $what")
    }

    fun launch(grant: Boolean = true): MainNewActivity {
        // AsyncTasks then run at once on the calling thread, so their work is queued or done by
        // the time launch idles.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Permissions are granted by default. Passing grant = false leaves both calendar
        // permissions for the editor to request.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainNewActivity::class.java, intent).setup().get().also { idle() }
    }

    fun dayCell(main: Activity, day: Int): View {
        val root = main.window.decorView
        // Only tags 8 to 35 are searched, and the first match wins. A day whose cell index falls
        // outside that range throws here.
        val i = (8..35).first { root.findViewWithTag<TextView>("dayOfMonthText$it").text.toString() == "$day" }
        return root.findViewWithTag("dayOfMonthContainer$i")
    }

    /** The activity the caller started for result (request code 1), created as the system would. */
    fun <T : Activity> follow(caller: Activity, cls: Class<T>): T {
        // Taking the next started request also removes it, so each call consumes one start.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component!!.className)
        assertEquals(1, started.requestCode)
        return Robolectric.buildActivity(cls, started.intent).setup().get().also { idle() }
    }

    /** Hands a finished screen's result back to its caller. */
    fun back(caller: Activity, callee: Activity) {
        assertTrue(callee.isFinishing)
        // The callee's own intent is passed as the original request, along with its result code
        // and data.
        shadowOf(caller).receiveResult(callee.intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)
        idle()
    }

    fun tapDay(main: Activity, day: Int): NoteActivity {
        dayCell(main, day).performClick()
        return follow(main, NoteActivity::class.java)
    }

    fun rows(list: RecyclerView, id: Int = R.id.tvName): List<View> {
        idle()
        // Only children laid out in the list are seen, and children without the given id are
        // dropped.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(id) != null }
    }

    fun pickTime(add: AddNoteActivity, hour: Int, minute: Int) {
        add.findViewById<View>(R.id.btnTime).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        // The positive button hands the updated time to the editor as a user's OK would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Day screen -> add button -> type the text (and a time) -> Save; returns the finished editor. */
    fun addNote(note: NoteActivity, text: String, hour: Int? = null, minute: Int = 0): AddNoteActivity {
        note.findViewById<View>(R.id.ibAdd).performClick()
        val add = follow(note, AddNoteActivity::class.java)
        add.findViewById<EditText>(R.id.etName).setText(text)
        // Without an hour no picker is opened and minute is ignored. Callers pass the returned
        // editor to back once the save has finished it.
        if (hour != null) pickTime(add, hour, minute)
        add.findViewById<View>(R.id.btnSave).performClick()
        idle()
        return add
    }
}
