/*
 * Loads a month's events for the main calendar screen and merges them with a built-in holiday
 * table before passing the list to MainView. onCreate must run first. It fills the context,
 * PreferenceHelper and DaoSession fields that the later methods read, resets the shared
 * App.eventAlarm day slots, and asks the view to set itself up. getData starts GetDataTask, which
 * reads the month's stored events off the main thread and marks each day that has one, both in
 * App.eventAlarm and in preferences. Back on the main thread, the task puts the matching holiday
 * entries from getCalendar ahead of the stored events. initData keeps preference flags keyed
 * "day/month/year", and when the stored version text changes it first resets some of them through
 * clearCache.
 */
package com.chad.algeriecalendrier.feature.main

import android.content.Context
import android.os.AsyncTask
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.dao.DaoSession
import com.chad.algeriecalendrier.dao.EventDao
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.models.EventAlarm
import java.util.Calendar

/**
 * All results reach the screen only through mView, by way of initView, initListener and showData.
 */
class MainPresenter(
    private val mView: MainView
) {
    /**
     * These three stay null until onCreate runs; the methods below use them with !! or ?., so
     * calling them earlier either throws or does nothing.
     */
    private var context: Context? = null
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * Taken from the application object cast to App, so onCreate throws if the context's
     * application class is not App.
     */
    private var daoSession: DaoSession? = null
    /**
     * Rebuilt on every getCalendar call and empty before the first one.
     */
    private var names = arrayOf<String>()
    /**
     * A null context throws at the !! on the next line. The fields are set before the view is
     * initialised, so view setup runs with the presenter ready.
     */
    fun onCreate(context: Context?) {
        this.context = context
        preferenceHelper = PreferenceHelper(context!!)
        daoSession = (context.applicationContext as App).daoSession
        // Empties day slots 0 to 30, one per possible day of a month. App.eventAlarm must hold at
        // least 31 entries or this throws.
        for (i in 0..30) {
            App.eventAlarm[i] = ""
        }
        mView.initView()
        mView.initListener()
    }

    /**
     * Each call starts a new task. Results arrive later through showData, not as a return value.
     */
    fun getData(month: Int?, year: Int?) {
        GetDataTask(month, year).execute()
    }

    /**
     * An inner class, so it reads the presenter's daoSession and preferenceHelper. The month and
     * year are fixed when the task is created.
     */
    inner class GetDataTask(val month: Int?, val year: Int?) :
        AsyncTask<String?, Void?, MutableList<EventAlarm>>() {

        /**
         * Runs on a background thread, so the App.eventAlarm and preference writes below happen
         * off the main thread.
         */
        override fun doInBackground(vararg params: String?): MutableList<EventAlarm> {
            // Records come back sorted by ascending day, and the slot loop below depends on that
            // order to walk them with a single index.
            val list = daoSession!!.eventDao.queryBuilder().where(
                EventDao.Properties.month.eq(month),
                EventDao.Properties.year.eq(year)
            ).orderAsc(
                EventDao.Properties.day
            ).list()
            // Index of the record that the current day slot is compared with. It only moves
            // forward.
            var countRecord = 0
            // Each record gets the colour saved under a key such as "color_5/2/2024", built from
            // the record's own day, month and year.
            list.forEach { it.colorIndex = preferenceHelper?.getInt("color_" + it.day + "/" + it.month + "/" + it.year) }
            // One pass per day slot of App.eventAlarm, however many records the month holds.
            for (i in App.eventAlarm.indices) {
                if (list.isNotEmpty()) {
                    // Slot i stands for day i + 1. For example, with record days [3, 3, 7], slot 2
                    // matches day 3 and countRecord goes from 0 to 2. Slot 6 then matches day 7,
                    // and every other slot is emptied.
                    if (list[countRecord].day == i + 1) {
                        // A day with events stores App.appMonth as text, so App.appMonth must not
                        // be null here.
                        App.eventAlarm[i] = "" + App.appMonth!!
                        // Sets the "alarm_d/m/y" flag for that day. This loop only ever sets it to
                        // true.
                        preferenceHelper?.putBoolean(
                            "alarm_" + list[countRecord].day + "/" + list[countRecord].month + "/" + list[countRecord].year,
                            true
                        )
                        // Moves on past every record of this day after a match. A later slot is then
                        // compared with the next day in order.
                        while (countRecord < list.size - 1 && list[countRecord].day == i + 1) countRecord++
                    } else {
                        // The current record belongs to a later day, so this slot is emptied.
                        App.eventAlarm[i] = ""
                    }
                } else {
                    // With no records for the month, every slot ends up empty.
                    App.eventAlarm[i] = ""
                }
            }
            // The records keep their query order, now with colorIndex filled in.
            return list
        }

        /**
         * Runs on the main thread once the query finishes. Holiday entries come first in the list
         * shown, then the stored events.
         */
        override fun onPostExecute(data: MutableList<EventAlarm>) {
            val list = mutableListOf<EventAlarm>()
            // getCalendar filters by this month but by App.appYear, not by the year given to the
            // task.
            list.addAll(getCalendar(month))
            list.addAll(data)
            mView.showData(list)
        }
    }

    /**
     * Returns the holiday entries whose month field equals the given month and whose year field
     * equals App.appYear. A null month becomes the text "null" and matches nothing.
     */
    fun getCalendar(month: Int?): MutableList<EventAlarm> {
        // Entries are "day:month:year:off:title", months counted from 0
        names = arrayOf(
            "1:0:2022:off:Tahun Baru Masehi",
            "1:1:2022:off:Tahun Baru Imlek",
            "28:1:2022:off:Isra' Mi'raj Nabi Muhammad SAW",
            "3:2:2022:off:Hari Nyepi",
            "15:3:2022:off:Wafat Isa Almasih",
            "1:4:2022:off:Hari Buruh Internasional",
            "2-3:4:2022:off:Hari Raya Idul Fitri 1443 H",
            "4-6:4:2022:off:Cuti Bersama Hari Raya Idul Fitri 1443 H",
            "16:4:2022:off:Hari Waisak",
            "26:4:2022:off:Kenaikan Isa Almasih",
            "1:5:2022:off:Hari Lahir Pancasila",
            "9:6:2022:off:Hari Raya Idul Adha 1443 H",
            "30:6:2022:off:Tahun Baru Islam 1444 H",
            "17:7:2022:off:Hari Proklamasi Kemerdekaan RI",
            "8:9:2022:off:Maulid Nabi Muhammad SAW",
            "25:11:2022:off:Hari Natal",

            "1:0:2023:off:Tahun Baru Masehi",
            "22:0:2023:off:Tahun Baru Imlek",
            "23:0:2023:off:Cuti Bersama Tahun Baru Imlek",
            "18:1:2023:off:Isra' Mi'raj Nabi Muhammad SAW",
            "22:2:2023:off:Hari Nyepi",
            "23:2:2023:off:Cuti Bersama Hari Raya Nyepi(Tahun Baru Saka)",
            "7:3:2023:off:Wafat Isa Almasih",
            "21:3:2023:off:Cuti Bersama Hari Raya Idul Fitri 1444 H",
            "22:3:2023:off:Hari Raya Idul Fitri 1444 H",
            "23:3:2023:off:Hari Raya Idul Fitri 1444 H",
            "24:3:2023:off:Cuti Bersama Hari Raya Idul Fitri 1444 H",
            "25:3:2023:off:Cuti Bersama Hari Raya Idul Fitri 1444 H",
            "26:3:2023:off:Cuti Bersama Hari Raya Idul Fitri 1444 H",
            "1:4:2023:off:Hari Buruh",
            "18:4:2023:off:Kenaikan Isa Almasih",
            "1:5:2023:off:Hari Lahir Pancasila",
            "2:5:2023:off:Cuti Bersama Waisak",
            "4:5:2023:off:Hari Waisak",
            "29:5:2023:off:Hari Raya Idul Adha 1444 H",
            "19:6:2023:off:Tahun Baru Islam 1445 H",
            "17:7:2023:off:Hari Proklamasi Kemerdekaan RI",
            "28:8:2023:off:Maulid Nabi Muhammad SAW",
            "25:11:2023:off:Hari Natal",
            "26:11:2023:off:Cuti Bersama Natal",

            "1:0:2024:off:Tahun Baru 2024 Masehi",
            "8:1:2024:off:Isra' Mi'raj Nabi Muhammad SAW",
            "9:1:2024:off:Cuti Bersama Tahun Baru Imlek",
            "10:1:2024:off:Tahun Baru Imlek",
            "14:1:2024:off:Pemilu",
            "11:2:2024:off:Hari Nyepi",
            "12:2:2024:off:Cuti Bersama Hari Nyepi",
            "29:2:2024:off:Wafat Isa Almasih",
            "31:2:2024:off:Hari Paskah",
            "8:3:2024:off:Cuti Bersama Idul Fitri 1445 H",
            "9:3:2024:off:Cuti Bersama Idul Fitri 1445 H",
            "10:3:2024:off:Hari Raya Idul Fitri 1445 H",
            "11:3:2024:off:Hari Raya Idul Fitri 1445 H",
            "12:3:2024:off:Cuti Bersama Idul Fitri 1445 H",
            "15:3:2024:off:Cuti Bersama Idul Fitri 1445 H",
            "1:4:2024:off:Hari Buruh",
            "9:4:2024:off:Kenaikan Isa Almasih",
            "10:4:2024:off:Cuti Bersama Kenaikan Isa Almasih",
            "23:4:2024:off:Hari Waisak",
            "24:4:2024:off:Cuti Bersama Hari Waisak",
            "1:5:2024:off:Hari Lahir Pancasila",
            "17:5:2024:off:Hari Raya Idul Adha 1445 H",
            "18:5:2024:off:Cuti Bersama Hari Raya Idul Adha 1445 H",
            "7:6:2024:off:Tahun Baru Islam 1446 H",
            "17:7:2024:off:Hari Proklamasi Kemerdekaan RI",
            "16:8:2024:off:Maulid Nabi Muhammad SAW",
            "25:11:2024:off:Hari Natal",
            "26:11:2024:off:Cuti Bersama Hari Natal",

            "1:0:2025:off:Tahun Baru Masehi",
            "27:0:2025:off:Isra' Mi'raj Nabi Muhammad SAW",

            "29:0:2025:off:Tahun Baru Imlek",

            "29:2:2025:off:Hari Nyepi",
            "31:2:2025:off:Hari Raya Idul Fitri 1446 H",
            "1:3:2025:off:Cuti Bersama Hari Raya Idul Fitri 1446 H",
            "18:3:2025:off:Wafat Isa Almasih",
            "1:4:2025:off:Hari Buruh",

            "12:4:2025:off:Hari Waisak",
            "29:4:2025:off:Kenaikan Isa Almasih",
            "1:5:2025:off:Hari Lahir Pancasila",
            "7:5:2025:off:Hari Raya Idul Adha 1446 H",
            "27:5:2025:off:Tahun Baru Islam 1447 H",
            "17:7:2025:off:Hari Proklamasi Kemerdekaan RI",
            "5:8:2025:off:Maulid Nabi Muhammad SAW",
            "25:11:2025:off:Hari Natal"
        )

        // A match compares text: the month field must equal the text of month and the year field
        // the text of App.appYear. With month 4 and App.appYear 2022, the five 2022 entries whose
        // month field is 4 are picked, including "2-3" and "4-6", because a day range uses "-" and
        // does not change the split.
        val data = mutableListOf<EventAlarm>()
        for (i in names.indices) {
            // Splitting on ":" gives day, month, year, "off" and title, so indexes 1 and 2 are the
            // month and year fields.
            if (names[i].split(":")[1] == "" + month && names[i]
                    .split(":")[2] == "" + App.appYear
            ) {
                // Day, month and year below come from this Calendar, which is the current date at
                // the time of the call. The holiday's own date stays only inside the name string.
                val calendar = Calendar.getInstance()
                val event = EventAlarm()
                    .apply {
                        // Each entry gets id -1 and a time of 00:00, and name holds the whole raw
                        // entry string with its title.
                        id = -1
                        name = names[i]
                        day = calendar[Calendar.DAY_OF_MONTH]
                        this.month = calendar[Calendar.MONTH]
                        year = calendar[Calendar.YEAR]
                        minute = 0
                        hour = 0
                    }
                data.add(event)
            }
        }
        return data
    }

    /**
     * Must follow onCreate, because every preferenceHelper!! below throws while the field is null.
     */
    fun initData() {
        // Any stored version other than "1.1.20" triggers clearCache before the flags are written.
        if (preferenceHelper!!.getString("version") != "1.1.20") {
            clearCache()
        }
        // Written after clearCache, so later calls with the same version skip the reset.
        preferenceHelper!!.putString("version", "1.1.20")
        // Keys are plain "day/month/year" with the month counted from 0, as in the holiday table,
        // so "1/0/2022" is 1 January 2022. They are separate from the "alarm_" and "color_" keys
        // used in GetDataTask.
        preferenceHelper!!.putBoolean("1/0/2022", true)//New Year Masehi
        preferenceHelper!!.putBoolean("1/1/2022", true)//Chinese New Year
        preferenceHelper!!.putBoolean("28/1/2022", true)//Isra Mi'raj
        preferenceHelper!!.putBoolean("3/2/2022", true)//NyePi
        preferenceHelper!!.putBoolean("15/3/2022", true)//~Wafat Isa Masih
        preferenceHelper!!.putBoolean("1/4/2022", true)//May Day
        preferenceHelper!!.putBoolean("2/4/2022", true)
        preferenceHelper!!.putBoolean("3/4/2022", true)
        preferenceHelper!!.putBoolean("4/4/2022", true)
        preferenceHelper!!.putBoolean("5/4/2022", true)
        preferenceHelper!!.putBoolean("6/4/2022", true)
        preferenceHelper!!.putBoolean("16/4/2022", true)//~Hari Raya Waisak
        preferenceHelper!!.putBoolean("26/4/2022", true)//~Kenaikan YH.Isa Almasih
        preferenceHelper!!.putBoolean("1/5/2022", true)//Pancasila Day
        preferenceHelper!!.putBoolean("9/6/2022", true)//Idul Adha
        preferenceHelper!!.putBoolean("30/6/2022", true)//1444H
        preferenceHelper!!.putBoolean("17/7/2022", true)//Proklamasi Indonesia
        preferenceHelper!!.putBoolean("8/9/2022", true)//Maulid Nabi Agung
        preferenceHelper!!.putBoolean("25/11/2022", true)//Natal
        preferenceHelper!!.putBoolean("1/0/2023", true)//New Year Masehi
        preferenceHelper!!.putBoolean("22/0/2023", true)//Chinese New Year
        preferenceHelper!!.putBoolean("23/0/2023", true)//C.B Chinese
        preferenceHelper!!.putBoolean("18/1/2023", true)//Isra Mi'raj
        preferenceHelper!!.putBoolean("22/2/2023", true)//NyePi
        preferenceHelper!!.putBoolean("23/2/2023", true)//C.B Nyepi
        preferenceHelper!!.putBoolean("7/3/2023", true)//~Wafat Isa Masih
        preferenceHelper!!.putBoolean("21/3/2023", true)//1444H C.B
        preferenceHelper!!.putBoolean("22/3/2023", true)//1444H
        preferenceHelper!!.putBoolean("23/3/2023", true)//1444H
        preferenceHelper!!.putBoolean("24/3/2023", true)//1444H C.B
        preferenceHelper!!.putBoolean("25/3/2023", true)//1444H C.B
        preferenceHelper!!.putBoolean("26/3/2023", true)//1444H C.B
        preferenceHelper!!.putBoolean("1/4/2023", true)//May Day
        preferenceHelper!!.putBoolean("18/4/2023", true)//~Kenaikan YH.Isa Almasih
        preferenceHelper!!.putBoolean("1/5/2023", true)//Pancasila Day
        preferenceHelper!!.putBoolean("2/5/2023", true)//C.B Waisak
        preferenceHelper!!.putBoolean("4/5/2023", true)//~Hari Raya Waisak
        preferenceHelper!!.putBoolean(
            "29/5/2023",
            true
        )//Idul Adha/Qurban/Hari Raya Haji/Iedul Qorban
        preferenceHelper!!.putBoolean("19/6/2023", true)//1445H
        preferenceHelper!!.putBoolean("17/7/2023", true)//Proklamasi Indonesia
        preferenceHelper!!.putBoolean("28/8/2023", true)//Maulid Nabi Agung
        preferenceHelper!!.putBoolean("25/11/2023", true)//Natal
        preferenceHelper!!.putBoolean("26/11/2023", true)//C.B Natal
        // Runs of consecutive days, such as 8 to 12 in month 3 below, get one key per day, unlike
        // the single "2-3" or "4-6" range entries in getCalendar.
        preferenceHelper!!.putBoolean("1/0/2024", true)//New Year Masehi
        preferenceHelper!!.putBoolean("8/1/2024", true)//Isra Mi'raj
        preferenceHelper!!.putBoolean("9/1/2024", true)//C.B Chinese New Year
        preferenceHelper!!.putBoolean("10/1/2024", true)//Chinese New Year
        preferenceHelper!!.putBoolean("14/1/2024", true)//Pesta rakyat
        preferenceHelper!!.putBoolean("11/2/2024", true)//NyePi
        preferenceHelper!!.putBoolean("12/2/2024", true)//C.B Nyepi
        preferenceHelper!!.putBoolean("29/2/2024", true)//~Wafat Isa Masih
        preferenceHelper!!.putBoolean("31/2/2024", true)//~Paskah
        preferenceHelper!!.putBoolean("8/3/2024", true)//1445H C.B
        preferenceHelper!!.putBoolean("9/3/2024", true)//1445H C.B
        preferenceHelper!!.putBoolean("10/3/2024", true)//1445H
        preferenceHelper!!.putBoolean("11/3/2024", true)//1445H
        preferenceHelper!!.putBoolean("12/3/2024", true)//1445H C.B
        preferenceHelper!!.putBoolean("15/3/2024", true)//1445H C.B
        preferenceHelper!!.putBoolean("1/4/2024", true)//May Day
        preferenceHelper!!.putBoolean("9/4/2024", true)//~Kenaikan YH.Isa Almasih
        preferenceHelper!!.putBoolean("10/4/2024", true)//C.B Kenaikan Isa Al-Masih
        preferenceHelper!!.putBoolean("23/4/2024", true)//~Hari Raya Waisak
        preferenceHelper!!.putBoolean("24/4/2024", true)//C.B Waisak
        preferenceHelper!!.putBoolean("1/5/2024", true)//Pancasila Day
        preferenceHelper!!.putBoolean("17/5/2024", true)//Hari Raya Idul Adha
        preferenceHelper!!.putBoolean("18/5/2024", true)//C.B Hari Raya Haji
        preferenceHelper!!.putBoolean("7/6/2024", true)//1446H
        preferenceHelper!!.putBoolean("17/7/2024", true)//Proklamasi Indonesia
        preferenceHelper!!.putBoolean("16/8/2024", true)//Maulid Nabi
        preferenceHelper!!.putBoolean("25/11/2024", true)//Natal
        preferenceHelper!!.putBoolean("26/11/2024", true)//C.B Natal
        preferenceHelper!!.putBoolean("1/0/2025", true)//New Year Masehi
        preferenceHelper!!.putBoolean("27/0/2025", true)//Isra Mi'raj
        preferenceHelper!!.putBoolean("29/0/2025", true)//Chinese New Year
        preferenceHelper!!.putBoolean("29/2/2025", true)//NyePi
        preferenceHelper!!.putBoolean("31/2/2025", true)//Idul Fitri
        preferenceHelper!!.putBoolean("1/3/2025", true)//C.B
        preferenceHelper!!.putBoolean("18/3/2025", true)//Wafat Isa
        preferenceHelper!!.putBoolean("1/4/2025", true)//Hari Buruh
        preferenceHelper!!.putBoolean("12/4/2025", true)//Hari Raya Waisak
        preferenceHelper!!.putBoolean("29/4/2025", true)//Kenaikan Isa Al-Masih
        preferenceHelper!!.putBoolean("1/5/2025", true)//Hari Lahir Pancasila
        preferenceHelper!!.putBoolean("7/5/2025", true)//Hari Raya Idul Adha 1446 H
        preferenceHelper!!.putBoolean("27/5/2025", true)//Tahun Baru Islam 1447 H
        preferenceHelper!!.putBoolean("17/7/2025", true)//Proklamasi Indonesia
        preferenceHelper!!.putBoolean("5/8/2025", true)//Maulid Nabi
        preferenceHelper!!.putBoolean("25/11/2025", true)//Natal
    }

    /**
     * Uses ?., so before onCreate it writes nothing. Only 2023 keys are set to false. When called
     * from initData, most of them are set back to true right after, but "6/4/2023" and "27/8/2023"
     * are not set again there and stay false.
     */
    fun clearCache() {
        preferenceHelper?.putBoolean("1/0/2023", false)//New Year
        preferenceHelper?.putBoolean("22/0/2023", false)//Chinese New Year
        preferenceHelper?.putBoolean("18/1/2023", false)//Isra Mi'raj
        preferenceHelper?.putBoolean("22/2/2023", false)//NyePi
        preferenceHelper?.putBoolean("7/3/2023", false)//Wafat Isa
        preferenceHelper?.putBoolean("22/3/2023", false)
        preferenceHelper?.putBoolean("23/3/2023", false)//1444H Idul Fitri
        preferenceHelper?.putBoolean("1/4/2023", false)//May Day
        preferenceHelper?.putBoolean("6/4/2023", false)
        preferenceHelper?.putBoolean("18/4/2023", false)//Kenaikan Isa
        preferenceHelper?.putBoolean("1/5/2023", false)//Hari Lahir Pancasila
        preferenceHelper?.putBoolean("29/5/2023", false)//Idul Adha/ Hari Raya Qurban
        preferenceHelper?.putBoolean("19/6/2023", false)//Islamic New Year
        preferenceHelper?.putBoolean("17/7/2023", false)//Proklamasi Kemerdekaan
        preferenceHelper?.putBoolean("27/8/2023", false)//Maulid Nabi
        preferenceHelper?.putBoolean("25/11/2023", false)//Natal
    }
}
