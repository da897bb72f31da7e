/*
 * Screen that creates, edits or deletes a note with a reminder for one calendar date, and hands
 * the storage work to AddNotePresenter through the AddNoteView callbacks it overrides.
 * Start.execute packs the note id, date, free-day flag and count into extras and launches the
 * screen for a result. onCreate rebuilds the date, picks the colour from preferences and, for an
 * existing id, asks the presenter for the stored note, which comes back through showDetail. Taps
 * on save, delete, colour, yearly, reminder and time all go through onClick, which edits the
 * screen's fields and then calls saveAlarm, updateAlarm or delete on the presenter. Saving a new
 * note first passes calendar permission checks, and both success callbacks set result code 1 and
 * close the screen.
 */
package com.chad.algeriecalendrier.feature.add_note

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.feature.note.NoteActivity
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.chad.algeriecalendrier.receiver.AlarmReceiver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform

class AddNoteActivity : BaseActivity(), AddNoteView{

    private var tvDate: TextView? = null
    /**
     * Date the screen works on, rebuilt in onCreate from the day, month, year and free-day extras;
     * new notes are saved against it, while updates use the date stored in detailAlarm.
     */
    private var calendarDate: CalendarDate? = null
    /**
     * Chosen colour, 1 to 20, matching btnColor1 to btnColor20 in the picker; resolved from
     * preferences in onCreate and passed to the presenter on every save or update.
     */
    private var colorIndex: Int? = 1
    /**
     * Yearly-repeat flag sent with each save; it starts off, and showDetail clears it again for an
     * existing note.
     */
    private var isAnual: Boolean = false
    /**
     * Reminder flag, true by default, so a new note shows the time row as active. Its state is
     * mirrored in the time row's colour, which the time button reads.
     */
    private var isReminder: Boolean = true
    /**
     * Set true when the yearly flag is switched off and false when it is switched on.
     */
    private var isAnualUpdate: Boolean = false
    private var etNote: EditText? = null
    /**
     * Id of the note being edited; 0, the extra's default, means a new note, and every branch
     * tests it with > 0.
     */
    private var noteId: Long = 0
    /**
     * Taken from the launch extras and passed unchanged to presenter.delete.
     */
    private var count: Int = 0
    private var presenter : AddNotePresenter? = null
    /**
     * Stored note, filled only by showDetail; the update and delete paths dereference it with !!,
     * so they need that callback to have run first.
     */
    private var detailAlarm : EventAlarm? = null
    private var preferenceHelper: PreferenceHelper? = null
    private var chkYearly: CheckBox? = null
    /**
     * Permission names checked by hasPermissions and requested through permReqLauncher.
     */
    private var PERMISSIONS = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
    /**
     * Number of save taps on a new note; only the first tap uses the direct requestPermissions
     * call with code 100.
     */
    private var saveAttempts: Int? = 0
    /**
     * These lateinit views are bound in initView; onClick and showDetail use them, so initView
     * must run before either, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var ibAnual: ImageButton
    private lateinit var ibReminder: ImageView
    private lateinit var btnDelete: Button
    private lateinit var imgTime: ImageView
    private lateinit var tvTime: TextView
    /**
     * Reminder time, 06:00 until the picker or showDetail changes it.
     */
    private var hour: Int = 6
    private var min: Int = 0

    /**
     * Launches this screen from NoteActivity; context is only used to build the intent, and the
     * extra keys here must match the ones onCreate reads.
     */
    object Start {
        fun execute(
            mainActivity: NoteActivity,
            context: Context,
            id: Long,
            day: Int,
            month: Int,
            year: Int,
            isFree: Boolean,
            count: Int
        ) {
            val intent = Intent(context, AddNoteActivity::class.java)

            intent.putExtra("id", id)
            intent.putExtra("day", day)
            intent.putExtra("month", month)
            intent.putExtra("year", year)
            intent.putExtra("isfree", isFree)
            intent.putExtra("count", count)

            // Request code 1 pairs with setResult(1) in the success callbacks, so the caller can
            // tell that a save or delete happened; a plain Cancel finishes without setting a
            // result.
            ActivityCompat.startActivityForResult(mainActivity, intent, 1, null)
        }

    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The callback gets a map of permission name to granted flag. Any false
     * shows the settings dialog and stops. Otherwise the note is saved, and that includes an empty
     * map such as a dismissed request.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        if (isGranted.isNotEmpty()) {
            for (read in isGranted.entries) {
                if (!read.value) {
                    showPermissionDialog()
                    return@registerForActivityResult
                }
            }
        }
        // Same call as the other save paths: trimmed text, the screen's date, the current hour and
        // minute, the colour and both flags; the 0 argument is passed as it is.
        presenter?.saveAlarm(etNote!!.text.trim().toString(), calendarDate!!.day, calendarDate!!.month, calendarDate!!.year, hour, min, 0, colorIndex, isAnual, isReminder)
    }

    /**
     * Second and later saves of a new note end here. The note is saved at once if every calendar
     * permission is held; otherwise permReqLauncher asks for them and saves, or shows the dialog,
     * when the answer comes back.
     */
    private fun checkPermissionRequired() {
        if (hasPermissions(this, PERMISSIONS)) {
            presenter?.saveAlarm(etNote!!.text.trim().toString(), calendarDate!!.day, calendarDate!!.month, calendarDate!!.year, hour, min, 0, colorIndex, isAnual, isReminder)
        } else {
            permReqLauncher.launch(PERMISSIONS)
        }
    }

    /**
     * Returns true only when every name in the array is granted; an empty array returns true.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Shown when the launcher reports a denial. Grant opens this app's system settings page, using
     * a package URI built from packageName, in a new task so the user can turn the permission on
     * by hand. Cancel only closes the dialog. The save is not retried on return, so the user has
     * to tap save again.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Permission required")
        builder.setMessage("This app requires calendar permission.")
        builder.setPositiveButton("Grant") { dialog, _ ->
            dialog.cancel()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_note)

        setDisplayHome(true)

        preferenceHelper = PreferenceHelper(this)

        // Missing extras read as 0 or false, so an id of 0 opens an empty editor for a new note.
        noteId = intent.getLongExtra("id", 0)
        var day = intent.getIntExtra("day", 0)
        var month = intent.getIntExtra("month", 0)
        var year = intent.getIntExtra("year", 0)
        var isFree = intent.getBooleanExtra("isfree", false)
        count = intent.getIntExtra("count", 0)

        calendarDate = CalendarDate(day, month, year, isFree)
        // Stored colour for this date. A value of 0 falls back to the day number if an alarm flag
        // is saved for the date, counted round the picker's 20 colours, e.g. day 14 gives colour 14
        // and day 25 colour 5. Otherwise it falls back to 1.
        colorIndex = preferenceHelper?.getInt("color_" + day.toString() + "/" + month.toString() + "/" + year.toString())
        if (colorIndex == 0) {
            // Both preference keys write day/month/year without padding; for example, day 14,
            // month 3, year 2024 gives color_14/3/2024 and alarm_14/3/2024.
            if (preferenceHelper!!.getBoolean("alarm_" + day.toString() + "/" + month.toString() + "/" + year.toString()))
                colorIndex = (day - 1) % 20 + 1
            else
                colorIndex = 1
        }

        val title = getString(R.string.create_notes)
        // For example, day 14 of year 2024 yields "<weekday name>, 14 <month name> 2024", built
        // from Utils and CalendarDate helpers.
        val subTitle: String = Utils.dayOfWeekToString(calendarDate!!.dayOfWeek) + ", " + calendarDate!!.day.toString() + " " + calendarDate!!.monthToStringName() + " " + calendarDate!!.year
        setTitle(title, subTitle)

        // The colour is resolved before the presenter is created; initView dereferences colorIndex
        // with !!, so it must not run before that point.
        presenter = AddNotePresenter(this)
        presenter?.onCreate(this)

        // Only an existing note is loaded; the answer returns through showDetail, which fills
        // detailAlarm for the update and delete paths.
        if (noteId > 0)
            presenter?.getDetail(noteId)
    }

    /**
     * Single tap handler that branches on the tapped view's id; save, delete, colour, yearly,
     * reminder and time each get one branch, and any other id does nothing.
     */
    fun onClick(v: View) {
        if (v.id == R.id.btnSave) {

            // Whitespace-only text counts as empty. It turns save into a delete prompt for an
            // existing note, or a fill-note prompt for a new one.
            if (etNote!!.text.trim().toString().length > 0) {
                if (noteId <= 0) {

                  // The first save asks for calendar permissions directly, later saves go through the launcher
                  if (saveAttempts == 0) {
                        // The direct request is made only when both calendar permissions are
                        // missing; if either one is held, the note is saved straight away. The
                        // answer to code 100 arrives in onRequestPermissionsResult.
                        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_CALENDAR ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission( this, Manifest.permission.READ_CALENDAR ) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), 100)
                        } else {
                            presenter?.saveAlarm(etNote!!.text.trim().toString(), calendarDate!!.day, calendarDate!!.month, calendarDate!!.year, hour, min, 0, colorIndex, isAnual, isReminder)
                        }
                    } else {
                        checkPermissionRequired()
                    }

                    // Counted on every save tap of a new note, whatever the permission outcome, so
                    // after a denied first request the next tap goes to checkPermissionRequired.
                    saveAttempts = saveAttempts!! + 1

                } else {

                    // Editing keeps the date stored in detailAlarm rather than calendarDate, and
                    // it needs showDetail to have set detailAlarm first.
                    presenter?.updateAlarm(detailAlarm!!.id, etNote!!.text.trim().toString(), detailAlarm!!.day, detailAlarm!!.month!!, detailAlarm!!.year, hour, min, 0, colorIndex, isAnual, isReminder)
                }

            } else {

                if (noteId > 0) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.delete))
                    builder.setMessage(getString(R.string.are_you_sure_want_to_delete))
                    builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                        dialog.dismiss()
                        presenter!!.delete(detailAlarm!!, count)
                    }
                    builder.setNegativeButton(getString(R.string.no)) { dialog, which ->
                        dialog!!.cancel()
                    }
                    val dialog: AlertDialog = builder.create()
                    // Taps outside the dialog do not close it, so the user must answer yes or no.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } else {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("Please fill note!")
                    builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    val dialog: AlertDialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }
            }
        } else if (v.id == R.id.btnDelete) {
            // This button reads Delete or Cancel, as set in initView; for a new note it only
            // finishes, which leaves the caller with the default cancelled result.
            if (noteId > 0) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.delete))
                builder.setMessage(getString(R.string.are_you_sure_want_to_delete))
                builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                    dialog.dismiss()
                    presenter!!.delete(detailAlarm!!, count)
                }
                builder.setNegativeButton(getString(R.string.no)) { dialog, which ->
                    dialog!!.cancel()
                }
                val dialog: AlertDialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
             finish()
            }
        } else if (v.id == R.id.btnChooseColor || v.id == R.id.btnLabelChooseColor) {
            // The colour chip on the form, redrawn by each picker button.
            var ivButton: ImageView = findViewById(R.id.btnChooseColor)

            var popUpView: View = layoutInflater.inflate(R.layout.view_choose_color, null)
            var dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setContentView(popUpView)
            dialog.setCancelable(true)
            dialog.show()

            // Each of the 20 buttons is first cleared of any image. On a tap it stores its own
            // number in colorIndex, redraws the form chip through Utils.colorDateTwo and closes
            // the picker. The choice lives only in this field until the next save or update.
            var button1: ImageButton = dialog.findViewById(R.id.btnColor1)
            button1.setImageDrawable(null)
            button1.setOnClickListener { v ->
                colorIndex = 1
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button2: ImageButton = dialog.findViewById(R.id.btnColor2)
            button2.setImageDrawable(null)
            button2.setOnClickListener { v ->
                colorIndex = 2
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button3: ImageButton = dialog.findViewById(R.id.btnColor3)
            button3.setImageDrawable(null)
            button3.setOnClickListener { v ->
                colorIndex = 3
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button4: ImageButton = dialog.findViewById(R.id.btnColor4)
            button4.setImageDrawable(null)
            button4.setOnClickListener { v ->
                colorIndex = 4
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button5: ImageButton = dialog.findViewById(R.id.btnColor5)
            button5.setImageDrawable(null)
            button5.setOnClickListener { v ->
                colorIndex = 5
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button6: ImageButton = dialog.findViewById(R.id.btnColor6)
            button6.setImageDrawable(null)
            button6.setOnClickListener { v ->
                colorIndex = 6
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button7: ImageButton = dialog.findViewById(R.id.btnColor7)
            button7.setImageDrawable(null)
            button7.setOnClickListener { v ->
                colorIndex = 7
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button8: ImageButton = dialog.findViewById(R.id.btnColor8)
            button8.setImageDrawable(null)
            button8.setOnClickListener { v ->
                colorIndex = 8
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button9: ImageButton = dialog.findViewById(R.id.btnColor9)
            button9.setImageDrawable(null)
            button9.setOnClickListener { v ->
                colorIndex = 9
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button10: ImageButton = dialog.findViewById(R.id.btnColor10)
            button10.setImageDrawable(null)
            button10.setOnClickListener { v ->
                colorIndex = 10
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button11: ImageButton = dialog.findViewById(R.id.btnColor11)
            button11.setImageDrawable(null)
            button11.setOnClickListener { v ->
                colorIndex = 11
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button12: ImageButton = dialog.findViewById(R.id.btnColor12)
            button12.setImageDrawable(null)
            button12.setOnClickListener { v ->
                colorIndex = 12
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button13: ImageButton = dialog.findViewById(R.id.btnColor13)
            button13.setImageDrawable(null)
            button13.setOnClickListener { v ->
                colorIndex = 13
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button14: ImageButton = dialog.findViewById(R.id.btnColor14)
            button14.setImageDrawable(null)
            button14.setOnClickListener { v ->
                colorIndex = 14
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button15: ImageButton = dialog.findViewById(R.id.btnColor15)
            button15.setImageDrawable(null)
            button15.setOnClickListener { v ->
                colorIndex = 15
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button16: ImageButton = dialog.findViewById(R.id.btnColor16)
            button16.setImageDrawable(null)
            button16.setOnClickListener { v ->
                colorIndex = 16
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button17: ImageButton = dialog.findViewById(R.id.btnColor17)
            button17.setImageDrawable(null)
            button17.setOnClickListener { v ->
                colorIndex = 17
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button18: ImageButton = dialog.findViewById(R.id.btnColor18)
            button18.setImageDrawable(null)
            button18.setOnClickListener { v ->
                colorIndex = 18
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button19: ImageButton = dialog.findViewById(R.id.btnColor19)
            button19.setImageDrawable(null)
            button19.setOnClickListener { v ->
                colorIndex = 19
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            var button20: ImageButton = dialog.findViewById(R.id.btnColor20)
            button20.setImageDrawable(null)
            button20.setOnClickListener { v ->
                colorIndex = 20
                ivButton.setImageDrawable(resources.getDrawable(Utils.colorDateTwo(colorIndex!!)))
                dialog.dismiss()
            }

            // After the buttons are wired, the one matching the current colour gets a check mark;
            // for example, colorIndex 7 marks btnColor7. A value outside 1 to 20 marks none.
            when (colorIndex) {
                1 -> button1.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                2 -> button2.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                3 -> button3.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                4 -> button4.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                5 -> button5.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                6 -> button6.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                7 -> button7.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                8 -> button8.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                9 -> button9.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                10 -> button10.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                11 -> button11.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                12 -> button12.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                13 -> button13.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                14 -> button14.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                15 -> button15.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                16 -> button16.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                17 -> button17.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                18 -> button18.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                19 -> button19.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
                20 -> button20.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
            }
        } else if (v.id == R.id.ibAnual || v.id == R.id.btnLabelAnual) {
            // Toggles the yearly flag and its check mark, and records in isAnualUpdate whether
            // this toggle turned it off.
            if (isAnual) {
                ibAnual.setImageDrawable(null)
                isAnual = false
                isAnualUpdate = true
            } else {
                ibAnual.setImageDrawable(getDrawable(R.drawable.ic_check_gray))
                isAnual = true
                isAnualUpdate = false
            }
        } else if (v.id == R.id.btnReminder) {
            // Turning the reminder off greys the time icon and label; that grey is also what
            // disables the time button below.
            if (isReminder) {
                ibReminder.setImageDrawable(null)
                isReminder = false
                imgTime.setColorFilter(resources.getColor(R.color.gray2))
                tvTime.setTextColor(resources.getColor(R.color.gray2))
            } else {
                ibReminder.setImageDrawable(getDrawable(R.drawable.ic_check_gray))
                isReminder = true
                imgTime.setColorFilter(resources.getColor(R.color.black))
                tvTime.setTextColor(resources.getColor(R.color.black))
            }
        } else if (v.id == R.id.btnTime) {
            // The label's colour is the only check: the picker opens only while the label is
            // black, which means the reminder is on, so the reminder branches must keep using
            // these exact colours.
            if (tvTime.currentTextColor == resources.getColor(R.color.black)) {
                // 24-hour picker that opens at the current hour and min.
                val timePickerDialog = TimePickerDialog(this, { _, hh, mm ->
                    hour = hh
                    min = mm
                    // Times from 00:00 to 00:05 are stored as 00:01; for example, picking 00:03
                    // sets hour 0 and min 1, while 00:06 is kept as it is.
                    if (hour == 0 && min <= 5) {
                        hour = 0
                        min = 1
                    }
                    // The label is built from the picked hh and mm with zero padding; for example,
                    // 7 and 5 give 07:05.
                    val hNew = if (hh < 10) "0" + hh else hh.toString()
                    val mNew = if (mm < 10) "0" + mm else mm.toString()
                    tvTime.text = "$hNew:$mNew"
                }, hour, min, true)
                timePickerDialog.show()
            }
        }
    }

    /**
     * Handles only code 100 from the first save tap and checks only the first grant result, which
     * belongs to WRITE_CALENDAR because it is listed first in that request. A denial does nothing
     * here, and the next tap goes through the launcher.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter?.saveAlarm(etNote!!.text.trim().toString(), calendarDate!!.day, calendarDate!!.month, calendarDate!!.year, hour, min, 0, colorIndex, isAnual, isReminder)
        }
    }

    /**
     * Result code 1 tells the screen that launched this one with request code 1 that the note
     * changed.
     */
    override fun successSaveAlarm() {
        Toast.makeText(applicationContext, getString(R.string.success), Toast.LENGTH_SHORT)
            .show()
        val intent = Intent()
        setResult(1, intent)
        finish()
    }

    /**
     * Removes any pending reminder for the deleted note, then finishes with result code 1.
     */
    @SuppressLint("MissingPermission")
    override fun successDeleteAlarm(eventAlarm: EventAlarm) {
        Toast.makeText(applicationContext, getString(R.string.success), Toast.LENGTH_SHORT).show()

        val alarmManager: AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmReceiver::class.java)
        intent.putExtra("name", eventAlarm.name)

        // Request code built by adding the date parts; for example, 14 + 3 + 2024 = 2041.
        // Cancelling only reaches a scheduled alarm whose PendingIntent used the same request code
        // and an intent for AlarmReceiver, because extras such as name are not part of
        // PendingIntent matching.
        val idAlarm: Int = eventAlarm.day!! + eventAlarm.month!! + eventAlarm.year!!

        // Android 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE there.
        // Older versions use FLAG_CANCEL_CURRENT, which cancels a matching PendingIntent before
        // creating the new one.
        var pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(this, idAlarm, intent, PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getBroadcast(this, idAlarm, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        // The PendingIntent is registered for the current time and cancelled on the next line,
        // which leaves nothing scheduled for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent)
        alarmManager.cancel(pendingIntent)

        val intent2 = Intent()
        setResult(1, intent2)
        finish()
    }

    /**
     * Fills the form from a stored note: the name text, the reminder flag from the presenter, and
     * the time. The yearly flag is always cleared, and the colour stays as onCreate resolved it.
     * hour and minute must be non-null, or the !! throws.
     */
    override fun showDetail(eventAlarm: EventAlarm) {
        detailAlarm = eventAlarm
        etNote!!.setText(eventAlarm.name.toString())
        isAnual = false
        ibAnual.setImageDrawable(null)

        isReminder = presenter!!.getIsReminder(eventAlarm)
        if (isReminder) {
            ibReminder.setImageDrawable(getDrawable(R.drawable.ic_check_gray))
            tvTime.setTextColor(resources.getColor(R.color.black))
            imgTime.setColorFilter(resources.getColor(R.color.black))
        } else {
            ibReminder.setImageDrawable(null)
            tvTime.setTextColor(resources.getColor(R.color.gray2))
            imgTime.setColorFilter(resources.getColor(R.color.gray2))
        }

        hour = eventAlarm.hour!!
        min = eventAlarm.minute!!
        val hNew = if (hour < 10) "0" + hour else hour.toString()
        val mNew = if (min < 10) "0" + min else min.toString()
        tvTime.text = "$hNew:$mNew"
    }

    /**
     * Binds and prepares the views, including the lateinit fields that onClick and showDetail
     * need, and hides the ivIcon, ibFlag and ibSetting toolbar icons on this screen.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        findViewById<ImageView>(R.id.ibFlag).visibility = View.GONE
        findViewById<ImageView>(R.id.ibSetting).visibility = View.GONE

        var adView: AdView = findViewById(R.id.adView)
        var adRequest: AdRequest = AdRequest.Builder().build()
        // An ad is requested only when the consent information says ads can be requested.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) adView.loadAd(adRequest)

        tvDate = findViewById(R.id.tvDate)
        ibAnual = findViewById(R.id.ibAnual)
        ibReminder = findViewById(R.id.ibReminder)
        etNote = findViewById(R.id.etName)
        chkYearly = findViewById(R.id.chkYearly)
        btnDelete = findViewById(R.id.btnDelete)
        imgTime = findViewById(R.id.imgTime)
        tvTime = findViewById(R.id.tvTime)

        // With the default hour and min, this shows 06:00.
        val hNew = if (hour < 10) "0" + hour else hour.toString()
        val mNew = if (min < 10) "0" + min else min.toString()
        tvTime.text = "$hNew:$mNew"

        if (noteId > 0) btnDelete.text = getString(R.string.delete)
        else btnDelete.text = getString(R.string.cancel)

        // Matches the time row's colours to the reminder flag, which is the default true unless
        // something changed it earlier.
        if (isReminder) {
            ibReminder.setImageDrawable(getDrawable(R.drawable.ic_check_gray))
            tvTime.setTextColor(resources.getColor(R.color.black))
            imgTime.setColorFilter(resources.getColor(R.color.black))
        } else {
            ibReminder.setImageDrawable(null)
            tvTime.setTextColor(resources.getColor(R.color.gray2))
            imgTime.setColorFilter(resources.getColor(R.color.gray2))
        }

        // Draws the chip for the resolved colour; colorIndex!! relies on onCreate having set it.
        findViewById<ImageView>(R.id.btnChooseColor).setImageDrawable(
            resources.getDrawable(
                Utils.colorDateTwo(
                    colorIndex!!
                )
            )
        )
    }

    /**
     * Has no body; the tap branches live in onClick.
     */
    override fun initListener() {

    }

}
