package com.chad.algeriecalendrier.feature.add_note

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.dao.DaoSession
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.models.EventAlarm
import com.chad.algeriecalendrier.receiver.AlarmReceiver
import java.util.Calendar

/**
 * Stores, updates and deletes one note. Besides the row, it keeps the preferences the other
 * screens read: "alarm_d/m/y" (the day has a note), "color_d/m/y" (the day's colour) and
 * "reminder_<id>" (the note has a reminder), with the 0-based month.
 */
class AddNotePresenter(private val mView: AddNoteView) {

    lateinit private var context: Context
    lateinit private var preferenceHelper: PreferenceHelper
    lateinit private var daoSession: DaoSession

    /**
     * Must run before any other call, because they all use the lateinit fields set here.
     */
    fun onCreate(context: Context) {
        this.context = context
        preferenceHelper = PreferenceHelper(context)
        // The application object must be App, or the cast throws.
        daoSession = (context.applicationContext as App).daoSession
        mView.initView()
        mView.initListener()
    }

    fun getDetail(id: Long) {
        // load returns null when no row has this id, and the view is then left as it was.
        val eventAlarm = daoSession.eventDao.load(id)
        if (eventAlarm != null) mView.showDetail(eventAlarm)
    }

    fun getIsReminder(eventAlarm: EventAlarm): Boolean {
        // Keyed by the row id; a missing key reads as false.
        return preferenceHelper.getBoolean("reminder_" + eventAlarm.id)
    }

    fun saveAlarm(name: String, day: Int, month: Int, year: Int, hour: Int, minute: Int, second: Int,
                  colorIndex: Int?, isYearly: Boolean, isReminder: Boolean) {
        // The id is null so the database assigns it; isYearly is stored as 1 or 0.
        val eventAlarm = EventAlarm(null, name, day, month, year, hour, minute, if (isYearly) 1 else 0)
        // Must come before storeAlarm, since the insert sets the id that "reminder_<id>" is built
        // from.
        daoSession.eventDao.insert(eventAlarm)
        storeAlarm(eventAlarm, second, colorIndex, isReminder)
        mView.successSaveAlarm()
    }

    fun updateAlarm(id: Long?, name: String, day: Int?, month: Int, year: Int?, hour: Int, minute: Int, second: Int,
                    colorIndex: Int?, isYearly: Boolean, isReminder: Boolean) {
        val eventAlarm = EventAlarm(id, name, day, month, year, hour, minute, if (isYearly) 1 else 0)
        // The row is matched by id.
        daoSession.eventDao.update(eventAlarm)
        storeAlarm(eventAlarm, second, colorIndex, isReminder)
        mView.successSaveAlarm()
    }

    /**
     * count is the number of notes the day had; when the last one goes, the day loses its mark
     * and colour.
     */
    fun delete(eventAlarm: EventAlarm, count: Int) {
        daoSession.eventDao.delete(eventAlarm)
        // The key is set to false rather than removed; both read as false.
        preferenceHelper.putBoolean("reminder_" + eventAlarm.id, false)
        // Also true for a count of 0.
        if (count <= 1) {
            // Same format as CalendarDate.toStringTwo, so CalendarDayView finds the keys.
            val date = "" + eventAlarm.day + "/" + eventAlarm.month + "/" + eventAlarm.year
            preferenceHelper.putBoolean("alarm_$date", false)
            preferenceHelper.putInt("color_$date", 0)
        }
        mView.successDeleteAlarm(eventAlarm)
    }

    private fun storeAlarm(eventAlarm: EventAlarm, second: Int, colorIndex: Int?, isReminder: Boolean) {
        val date = "" + eventAlarm.day + "/" + eventAlarm.month + "/" + eventAlarm.year
        preferenceHelper.putBoolean("alarm_$date", true)
        // A null colour is stored as 1. A stored 0 means no colour, which CalendarDayView replaces
        // with one chosen by the day.
        preferenceHelper.putInt("color_$date", colorIndex ?: 1)
        preferenceHelper.putBoolean("reminder_" + eventAlarm.id, isReminder)
        setReminder(eventAlarm, second, isReminder)
    }

    /**
     * The PendingIntent matches the one AddNoteActivity.successDeleteAlarm cancels: request code
     * day + month + year and an intent to AlarmReceiver carrying the note's text as "name".
     * A note stored with its reminder off cancels the one set before.
     */
    private fun setReminder(eventAlarm: EventAlarm, second: Int, isReminder: Boolean) {
        val calendar = Calendar.getInstance()
        // month is 0-based, as Calendar.set expects, and every field must be non-null or !!
        // throws. Day 5, month 0, year 2026, 9:30 gives 5 January 2026, 09:30 plus second.
        calendar.set(eventAlarm.year!!, eventAlarm.month!!, eventAlarm.day!!, eventAlarm.hour!!, eventAlarm.minute!!, second)
        // getInstance keeps the current milliseconds, which the set call above leaves in place.
        calendar.set(Calendar.MILLISECOND, 0)

        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("name", eventAlarm.name)
        // e.g. 5 + 0 + 2026 = 2031.
        val idAlarm: Int = eventAlarm.day!! + eventAlarm.month!! + eventAlarm.year!!
        // Android 12 and later require a PendingIntent to state its mutability;
        // FLAG_UPDATE_CURRENT puts the latest name into an existing one.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(context, idAlarm, intent, flags)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // cancel matches by request code and intent, ignoring extras, so a changed name still
        // cancels the earlier alarm.
        if (isReminder) alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        else alarmManager.cancel(pendingIntent)
    }
}
