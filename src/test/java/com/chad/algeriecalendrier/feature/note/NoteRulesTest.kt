/*
 * Checks the note editor's rules on edge input through the same screen steps as the other note
 * tests. A blank text is refused, and a first save without calendar permissions waits for them.
 * Clearing an existing note's text turns save into a delete, and the day's alarm_ flag goes only
 * with its last note. A picked time of 00:05 is stored as one minute past midnight while 00:06 is
 * kept.
 */
package com.chad.algeriecalendrier.feature.note

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.add_note.AddNoteActivity
import com.chad.algeriecalendrier.feature.note.NoteSteps.addNote
import com.chad.algeriecalendrier.feature.note.NoteSteps.back
import com.chad.algeriecalendrier.feature.note.NoteSteps.dao
import com.chad.algeriecalendrier.feature.note.NoteSteps.follow
import com.chad.algeriecalendrier.feature.note.NoteSteps.idle
import com.chad.algeriecalendrier.feature.note.NoteSteps.launch
import com.chad.algeriecalendrier.feature.note.NoteSteps.pickTime
import com.chad.algeriecalendrier.feature.note.NoteSteps.prefs
import com.chad.algeriecalendrier.feature.note.NoteSteps.rows
import com.chad.algeriecalendrier.feature.note.NoteSteps.tapDay
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NoteRulesTest {
    private val m = Calendar.getInstance()[Calendar.MONTH]
    private val y = Calendar.getInstance()[Calendar.YEAR]

    @Test
    fun emptyNewNoteStoresNothingAndFirstSaveAsksCalendarPermissions() {
        // Calendar permissions are not granted here, so the save below has to request them.
        val note = tapDay(launch(grant = false), 15)
        note.findViewById<View>(R.id.ibAdd).performClick()
        val add = follow(note, AddNoteActivity::class.java)
        // Spaces alone count as empty: the editor shows an alert and stays open.
        add.findViewById<EditText>(R.id.etName).setText("   ")
        add.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Please fill note!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(add.isFinishing)

        add.findViewById<EditText>(R.id.etName).setText("Permis")
        add.findViewById<View>(R.id.btnSave).performClick()
        val asked = shadowOf(add).lastRequestedPermission
        // Nothing is stored until this request is answered. Handing the editor a grant for both
        // permissions, in the requested order, lets the waiting save finish and the editor close
        // with result 1.
        assertEquals(100, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), asked.requestedPermissions)
        assertTrue(dao.loadAll().isEmpty())
        add.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals("Permis", dao.loadAll().single().name)
        assertEquals(1, shadowOf(add).resultCode)
    }

    @Test
    fun emptyTextOnEditAsksThenDeletesAndOnlyTheLastNoteClearsTheDay() {
        val note = tapDay(launch(), 15)
        back(note, addNote(note, "Premier"))
        back(note, addNote(note, "Second"))
        // Row 0 is "Premier", the first note added, as the names left after the delete show.
        rows(note.findViewById(R.id.rvList))[0].performClick()
        val edit = follow(note, AddNoteActivity::class.java)
        edit.findViewById<EditText>(R.id.etName).setText("")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // Saving with empty text asks before deleting. The negative button keeps both notes and
        // the editor open, so the next save asks again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(2, dao.loadAll().size)
        edit.findViewById<View>(R.id.btnSave).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(edit.getString(R.string.are_you_sure_want_to_delete), shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Second"), dao.loadAll().map { it.name })
        // Another note is still on day 15, so the day keeps its alarm_ flag.
        assertTrue(prefs.getBoolean("alarm_15/$m/$y"))

        back(note, edit)
        val left = rows(note.findViewById(R.id.rvList)).single()
        // The remaining note is renumbered "1.".
        assertEquals("1.", left.findViewById<TextView>(R.id.tvNo).text.toString())
        left.performClick()
        val last = follow(note, AddNoteActivity::class.java)
        last.findViewById<View>(R.id.btnDelete).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dao.loadAll().isEmpty())
        // Deleting the day's last note clears the flag.
        assertFalse(prefs.getBoolean("alarm_15/$m/$y"))
    }

    @Test
    fun timesUpToFivePastMidnightAreStoredAsOnePastUnderUnpaddedKeys() {
        val note = tapDay(launch(), 9)
        note.findViewById<View>(R.id.ibAdd).performClick()
        val add = follow(note, AddNoteActivity::class.java)
        add.findViewById<EditText>(R.id.etName).setText("Minuit")
        pickTime(add, 0, 5)
        assertEquals("00:05", add.findViewById<TextView>(R.id.tvTime).text.toString())
        add.findViewById<View>(R.id.btnSave).performClick()
        back(note, add)
        back(note, addNote(note, "Après minuit", 0, 6))
        // The list is compared in insertion order. 00:05 is shown as picked but stored as hour 0,
        // minute 1, while 00:06 is stored unchanged.
        assertEquals(listOf(0 to 1, 0 to 6), dao.loadAll().map { it.hour to it.minute })
        // Day 9 gives unpadded keys ("9", not "09"). No colour was chosen, and the stored colour
        // is 1.
        assertTrue(prefs.getBoolean("alarm_9/$m/$y"))
        assertEquals(1, prefs.getInt("color_9/$m/$y"))
    }
}
