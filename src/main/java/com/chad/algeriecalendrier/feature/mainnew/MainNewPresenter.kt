package com.chad.algeriecalendrier.feature.mainnew

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.dao.DaoSession
import com.chad.algeriecalendrier.dao.EventDao
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.models.EventAlarm
import java.util.Calendar

/**
 * Presenter for the month view. onCreate must run before any other method, because the preference
 * and DAO fields stay null until then and most calls dereference them with !!.
 */
class MainNewPresenter(
    private val mView: MainNewView
) {
    private var context: Context? = null
    private var preferenceHelper: PreferenceHelper? = null
    private var daoSession: DaoSession? = null

    private var names: Array<String> = arrayOf()

    /**
     * context must be non-null and its application context must be an App. Otherwise the !! or the
     * cast throws here, before daoSession is set.
     */
    fun onCreate(context: Context?) {
        this.context = context
        preferenceHelper = PreferenceHelper(context)
        daoSession = (context!!.applicationContext as App).daoSession
    }

    /**
     * Reads the stored first-day-of-week setting. It falls back to 1 when nothing has been saved
     * yet.
     */
    val firstDay: Int get() {
        return preferenceHelper!!.getInt("firstday", 1)
    }

    /**
     * Starts a new background query on every call. Each task calls mView.showData when it
     * finishes, so overlapping calls can deliver results in any order.
     */
    fun getData(month: Int?, year: Int?) {
        GetDataTask(month, year).execute()
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    fun getIsMuslim(): Boolean {
        return preferenceHelper!!.getBoolean("ismuslim", true)
    }

    fun setIsMuslim(isMuslim: Boolean) {
        preferenceHelper!!.putBoolean("ismuslim", isMuslim)
    }

    /**
     * Returns the built-in holidays for the given zero-based month. The year is taken from
     * App.appYear, not from the caller.
     */
    fun getCalendar(month: Int?): List<EventAlarm> {
        // Each entry is "day:month:year:on|off:label" with a zero-based month, the same as
        // Calendar.MONTH. For example, "1:4:2022:off:Fête du Travail" is 1 May 2022. The
        // day/month/year part must match the "day/month/year" keys written in initData, so a date
        // edited here must also be edited there. The array is rebuilt on every call.
        names = arrayOf(
            "1:0:2022:off:Nouvel An",
            "12:0:2022:off:Nouvel an amazigh",
            "1:4:2022:off:Fête du Travail",
            "2:4:2022:off:Aid el-Fitr",
            "3:4:2022:off:Aid el-Fitr, 2ème jour",
            "5:6:2022:off:Fête de l'Independence ",
            "10:6:2022:off:Aid el-Adha",
            "11:6:2022:off:Aid el-Adha, 2ème jour",
            "30:6:2022:off:Nouvel an hidjri",
            "8:7:2022:off:Achoura",
            "8:9:2022:off:Le Mawlid",
            "1:10:2022:off:Fête de la Révolution",

            "1:0:2023:off:Nouvel An",
            "12:0:2023:off:Nouvel an amazigh",
            "22:3:2023:off:Aid el-Fitr",
            "23:3:2023:off:Aid el-Fitr, 2ème jour",
            "1:4:2023:off:Fête du Travail",
            "28:5:2023:off:Aid el-Adha",
            "29:5:2023:off:Aid el-Adha, 2ème jour",
            "5:6:2023:off:Fête de l'Independence ",
            "19:6:2023:off:Nouvel an hidjri",
            "28:6:2023:off:Achoura",
            "27:8:2023:off:Le Mawlid",
            "1:10:2023:off:Fête de la Révolution",

            "1:0:2024:off:Nouvel An",
            "12:0:2024:off:Nouvel an amazigh",
            "10:3:2024:off:Aid el-Fitr",
            "11:3:2024:off:Aid el-Fitr, 2ème jour",
            "12:3:2024:off:Aid el-Fitr, 3ème jour",
            "1:4:2024:off:Fête du Travail",
            "17:5:2024:off:Aid el-Adha",
            "18:5:2024:off:Aid el-Adha, 2ème jour",
            "19:5:2024:off:Aid el-Adha, 3ème jour",
            "5:6:2024:off:Fête de l'Independence ",
            "7:6:2024:off:Nouvel an hidjri",
            "16:6:2024:off:Achoura",
            "16:8:2024:off:Le Mawlid",
            "1:10:2024:off:Fête de la Révolution",

            "1:0:2025:off:Nouvel An",
            "12:0:2025:off:Nouvel an amazigh",
            "1:2:2025:on:Début du Ramadan",
            "31:2:2025:off:Aid el-Fitr",
            "1:3:2025:off:Aid el-Fitr, 2ème jour",
            "2:3:2025:off:Aid el-Fitr, 3ème jour",
            "1:4:2025:off:Fête du Travail",
            "6:5:2025:off:Aid el-Adha",
            "7:5:2025:off:Aid el-Adha, 2ème jour",
            "8:5:2025:off:Aid el-Adha, 3ème jour",
            "27:5:2025:off:Nouvel an hidjri",
            "5:6:2025:off:Fête de l'Independence ",
            "6:6:2025:off:Achoura",
            "5:8:2025:off:Le Mawlid",
            "1:10:2025:off:Fête de la Révolution",

            "1:0:2026:off:Nouvel An",
            "12:0:2026:off:Nouvel an amazigh",
            "19:1:2026:on:Début du Ramadan",
            "20:2:2026:off:Aid el-Fitr",
            "21:2:2026:off:Aid el-Fitr, 2ème jour",
            "22:2:2026:off:Aid el-Fitr, 3ème jour",
            "1:4:2026:off:Fête du Travail",
            "27:4:2026:off:Aid el-Adha",
            "28:4:2026:off:Aid el-Adha, 2ème jour",
            "29:4:2026:off:Aid el-Adha, 3ème jour",
            "17:5:2026:off:Nouvel an hidjri",
            "26:5:2026:off:Achoura",
            "5:6:2026:off:Fête de l'Independence ",
            "26:7:2026:off:Le Mawlid",
            "1:10:2026:off:Fête de la Révolution",

            "1:0:2027:off:Nouvel An",
            "12:0:2027:off:Nouvel an amazigh",
            "8:1:2027:on:Début du Ramadan",
            "10:2:2027:off:Aid el-Fitr",
            "11:2:2027:off:Aid el-Fitr, 2ème jour",
            "12:2:2027:off:Aid el-Fitr, 3ème jour",
            "1:4:2027:off:Fête du Travail",
            "17:4:2027:off:Aid el-Adha",
            "18:4:2027:off:Aid el-Adha, 2ème jour",
            "19:4:2027:off:Aid el-Adha, 3ème jour",
            "6:5:2027:off:Nouvel an hidjri",
            "15:5:2027:off:Achoura",
            "5:6:2027:off:Fête de l'Independence ",
            "15:7:2027:off:Le Mawlid",
            "1:10:2027:off:Fête de la Révolution",

            "1:0:2028:off:Nouvel An",
            "12:0:2028:off:Nouvel an amazigh",
            "28:0:2028:on:Début du Ramadan",
            "27:1:2028:off:Aid el-Fitr",
            "28:1:2028:off:Aid el-Fitr, 2ème jour",
            "29:1:2028:off:Aid el-Fitr, 3ème jour",
            "1:4:2028:off:Fête du Travail",
            "5:4:2028:off:Aid el-Adha",
            "6:4:2028:off:Aid el-Adha, 2ème jour",
            "7:4:2028:off:Aid el-Adha, 3ème jour",
            "25:4:2028:off:Nouvel an hidjri",
            "3:5:2028:off:Achoura",
            "5:6:2028:off:Fête de l'Independence ",
            "3:7:2028:off:Le Mawlid",
            "1:10:2028:off:Fête de la Révolution",

            "1:0:2029:off:Nouvel An",
            "12:0:2029:off:Nouvel an amazigh",
            "16:0:2029:on:Début du Ramadan",
            "15:1:2029:off:Aid el-Fitr",
            "16:1:2029:off:Aid el-Fitr, 2ème jour",
            "17:1:2029:off:Aid el-Fitr, 3ème jour",
            "24:3:2029:off:Aid el-Adha",
            "25:3:2029:off:Aid el-Adha, 2ème jour",
            "26:3:2029:off:Aid el-Adha, 3ème jour",
            "1:4:2029:off:Fête du Travail",
            "15:4:2029:off:Nouvel an hidjri",
            "24:4:2029:off:Achoura",
            "5:6:2029:off:Fête de l'Independence ",
            "24:6:2029:off:Le Mawlid",
            "1:10:2029:off:Fête de la Révolution",

            "1:0:2030:off:Nouvel An",
            "12:0:2030:off:Nouvel an amazigh",
            "5:1:2030:off:Aid el-Fitr",
            "6:1:2030:off:Aid el-Fitr, 2ème jour",
            "7:1:2030:off:Aid el-Fitr, 3ème jour",
            "14:3:2030:off:Aid el-Adha",
            "15:3:2030:off:Aid el-Adha, 2ème jour",
            "16:3:2030:off:Aid el-Adha, 3ème jour",
            "1:4:2030:off:Fête du Travail",
            "4:4:2030:off:Nouvel an hidjri",
            "13:4:2030:off:Achoura",
            "5:6:2030:off:Fête de l'Independence ",
            "13:6:2030:off:Le Mawlid",
            "1:10:2030:off:Fête de la Révolution",
            "26:11:2030:on:Début du Ramadan",

            "1:0:2031:off:Nouvel An",
            "12:0:2031:off:Nouvel an amazigh",
            "25:0:2031:off:Aid el-Fitr",
            "26:0:2031:off:Aid el-Fitr, 2ème jour",
            "27:0:2031:off:Aid el-Fitr, 3ème jour",
            "3:3:2031:off:Aid el-Adha",
            "4:3:2031:off:Aid el-Adha, 2ème jour",
            "5:3:2031:off:Aid el-Adha, 3ème jour",
            "23:3:2031:off:Nouvel an hidjri",
            "1:4:2031:off:Fête du Travail",
            "2:4:2031:off:Achoura",
            "2:6:2031:off:Le Mawlid",
            "5:6:2031:off:Fête de l'Independence ",
            "1:10:2031:off:Fête de la Révolution",
            "15:11:2031:on:Début du Ramadan",

            "1:0:2032:off:Nouvel An",
            "12:0:2032:off:Nouvel an amazigh",
            "14:0:2032:off:Aid el-Fitr",
            "15:0:2032:off:Aid el-Fitr, 2ème jour",
            "16:0:2032:off:Aid el-Fitr, 3ème jour",
            "22:2:2032:off:Aid el-Adha",
            "23:2:2032:off:Aid el-Adha, 2ème jour",
            "24:2:2032:off:Aid el-Adha, 3ème jour",
            "12:3:2032:off:Nouvel an hidjri",
            "21:3:2032:off:Achoura",
            "1:4:2032:off:Fête du Travail",
            "21:5:2032:off:Le Mawlid",
            "5:6:2032:off:Fête de l'Independence ",
            "1:10:2032:off:Fête de la Révolution",
            "4:10:2032:on:Début du Ramadan",

            "1:0:2033:off:Nouvel An",
            "3:0:2033:off:Aid el-Fitr",
            "4:0:2033:off:Aid el-Fitr, 2ème jour",
            "5:0:2033:off:Aid el-Fitr, 3ème jour",
            "12:0:2033:off:Nouvel an amazigh",
            "12:2:2033:off:Aid el-Adha",
            "13:2:2033:off:Aid el-Adha, 2ème jour",
            "14:2:2033:off:Aid el-Adha, 3ème jour",
            "1:3:2033:off:Nouvel an hidjri",
            "10:3:2033:off:Achoura",
            "1:4:2033:off:Fête du Travail",
            "10:5:2033:off:Le Mawlid",
            "5:6:2033:off:Fête de l'Independence ",
            "1:10:2033:off:Fête de la Révolution",
            "23:10:2033:on:Début du Ramadan",
            "23:11:2033:off:Aid el-Fitr",
            "24:11:2033:off:Aid el-Fitr, 2ème jour",
            "25:11:2033:off:Aid el-Fitr, 3ème jour",

            "1:0:2034:off:Nouvel An",
            "12:0:2034:off:Nouvel an amazigh",
            "1:2:2034:off:Aid el-Adha",
            "2:2:2034:off:Aid el-Adha, 2ème jour",
            "3:2:2034:off:Aid el-Adha, 3ème jour",
            "21:2:2034:off:Nouvel an hidjri",
            "30:2:2034:off:Achoura",
            "1:4:2034:off:Fête du Travail",
            "30:4:2034:off:Le Mawlid",
            "5:6:2034:off:Fête de l'Independence ",
            "1:10:2034:off:Fête de la Révolution",
            "12:10:2034:on:Début du Ramadan",
            "12:11:2034:off:Aid el-Fitr",
            "13:11:2034:off:Aid el-Fitr, 2ème jour",
            "14:11:2034:off:Aid el-Fitr, 3ème jour",

            "1:0:2035:off:Nouvel An",
            "12:0:2035:off:Nouvel an amazigh",
            "18:1:2035:off:Aid el-Adha",
            "19:1:2035:off:Aid el-Adha, 2ème jour",
            "20:1:2035:off:Aid el-Adha, 3ème jour",
            "11:2:2035:off:Nouvel an hidjri",
            "20:2:2035:off:Achoura",
            "1:4:2035:off:Fête du Travail",
            "20:4:2035:off:Le Mawlid",
            "5:6:2035:off:Fête de l'Independence ",
            "1:10:2035:off:Fête de la Révolution",
            "2:10:2035:on:Début du Ramadan",
            "2:11:2035:off:Aid el-Fitr",
            "3:11:2035:off:Aid el-Fitr, 2ème jour",
            "4:11:2035:off:Aid el-Fitr, 3ème jour"
        )
        val calendars: MutableList<EventAlarm> = ArrayList()
        for (date in names) {
            // Fields are compared as strings, so the month must be written without padding. month
            // is Int?, so a null month becomes "null" and matches no entry. For example, month 4
            // with App.appYear 2024 selects the four 2024 entries whose second field is "4".
            if (date.split(":")[1] == month.toString() && date.split(":")[2] == App.appYear.toString()) {
                val calendar = Calendar.getInstance()
                val eventAlarm = EventAlarm()
                // An id of -1 marks this as a built-in entry rather than a stored EventDao row.
                eventAlarm.id = -1L
                // The whole raw entry string is kept as the name, so readers have to split it on
                // ':' again to get the label or the on/off flag.
                eventAlarm.name = date
                // day, month and year come from Calendar.getInstance(), which is the current date,
                // not from the fields of the matched entry.
                eventAlarm.day = calendar[Calendar.DAY_OF_MONTH]
                eventAlarm.month = calendar[Calendar.MONTH]
                eventAlarm.year = calendar[Calendar.YEAR]
                // Built-in entries are pinned to midnight.
                eventAlarm.minute = 0
                eventAlarm.hour = 0
                calendars.add(eventAlarm)
            }

        }
        return calendars
    }

    /**
     * As an inner class, the task holds the presenter and through it mView and context until the
     * task finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetDataTask(val month: Int?, val year: Int?) : AsyncTask<String?, Void?, List<EventAlarm>>() {

        /**
         * Runs on the main thread. Built-in holidays come first in the list handed to the view,
         * followed by the stored events in ascending day order.
         */
        override fun onPostExecute(data: List<EventAlarm>) {
            val list = ArrayList<EventAlarm>()
            // getCalendar filters by App.appYear, while the query in doInBackground uses this task's
            // year. The two halves match only when those values agree.
            list.addAll(getCalendar(month))
            list.addAll(data)
            mView.showData(list)
        }

        /**
         * Runs off the main thread. It reads preferences and writes both preferences and the
         * shared App.eventAlarm slots.
         */
        override fun doInBackground(vararg params: String?): List<EventAlarm> {
            val eventDao = daoSession!!.eventDao
            // Loads only rows whose month and year equal the task's values, sorted by day
            // ascending. A null month or year is passed straight to eq.
            val list = eventDao.queryBuilder()
                .where(
                    EventDao.Properties.month.eq(month),
                    EventDao.Properties.year.eq(year)
                )
                .orderAsc(EventDao.Properties.day).list()
            // k is a second cursor into the sorted list. It moves past every record of day i + 1
            // once that day matches, and it stops at the last element, so it never indexes past the end.
            var k = 0
            // The colour is looked up by "color_day/month/year", using the same zero-based
            // month as the stored row.
            list.forEach {
                it.colorIndex = preferenceHelper?.getInt(
                    "color_" + it.day + "/"
                            + it.month + "/" + it.year
                )
            }
            // This loops over calendar days: slot i of App.eventAlarm stands for day i + 1. For
            // example, with stored days 1 and 5, slots 0 and 4 get a marker and the others are cleared.
            for (i in App.eventAlarm.indices) {
                if (list.isNotEmpty()) {
                    // When a match is found, the slot gets App.appMonth as text and the alarm flag
                    // for that event's date is set to true.
                    if (list[k].day == i + 1) {
                        App.eventAlarm[i] = App.appMonth!!.toString()
                        preferenceHelper?.putBoolean(
                            "alarm_" + list[k].day + "/"
                                    + list[k].month + "/" + list[k].year, true
                        )
                        while (k < list.size - 1 && list[k].day == i + 1)
                            k++
                    } else {
                        // No event matched this position, so the slot is cleared to "".
                        App.eventAlarm[i] = ""
                    }
                } else {
                    App.eventAlarm[i] = ""
                }
            }
            // Rows are returned with colorIndex filled in. The write happens on these entity
            // objects, not through eventDao.
            return list
        }
    }

    /**
     * Runs once at screen setup. It rewrites the whole holiday flag set, clears the 31 day slots,
     * and only then asks the view to build itself and attach listeners.
     */
    fun initData() {
        // clearCache runs only when the stored version string differs, which includes the case
        // where none has been stored yet. It runs before the true flags below on purpose:
        // clearCache sets 29/5/2023 and 6/5/2025 to false, and both are set back to true a few
        // lines later. Running it after this block would turn those holidays off.
        if (preferenceHelper!!.getString("version") != "1.1.20") {
            clearCache()
        }

        // The version is written before the flags. If the process dies partway through, the next
        // run will not call clearCache again, but it will still rewrite every flag below.
        preferenceHelper!!.putString("version", "1.1.20")
        // Keys are "day/month/year" with a zero-based month, and each one mirrors a date in the
        // getCalendar table. "1/0/2022" is 1 January 2022. Writing true on every launch overwrites
        // any false a user may have stored for these dates.
        preferenceHelper?.putBoolean("1/0/2022", true) // New Year
        preferenceHelper?.putBoolean("12/0/2022", true) // Amazigh
        preferenceHelper?.putBoolean("1/4/2022", true) // Labor Day
        preferenceHelper?.putBoolean("2/4/2022", true) // Aid Seghir
        preferenceHelper?.putBoolean("3/4/2022", true) // Aid Seghir
        preferenceHelper?.putBoolean("5/6/2022", true) // Independence Day
        preferenceHelper?.putBoolean("10/6/2022", true) // Aid el Kebir
        preferenceHelper?.putBoolean("11/6/2022", true) // Aid el Kebir
        preferenceHelper?.putBoolean("30/6/2022", true) // Nouvel An Hijri
        preferenceHelper?.putBoolean("8/7/2022", true) // Achoura
        preferenceHelper?.putBoolean("8/9/2022", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2022", true) // Algerian Revolution Day

        preferenceHelper?.putBoolean("1/0/2023", true) // New Year
        preferenceHelper?.putBoolean("12/0/2023", true) // Amazigh
        preferenceHelper?.putBoolean("22/3/2023", true) // Aid Seghir
        preferenceHelper?.putBoolean("23/3/2023", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2023", true) // Labor Day
        preferenceHelper?.putBoolean("28/5/2023", true) // Aid el Kebir
        preferenceHelper?.putBoolean("29/5/2023", true) // Aid el Kebir
        preferenceHelper?.putBoolean("5/6/2023", true) // Independence Day
        preferenceHelper?.putBoolean("19/6/2023", true) // Nouvel An Hijri
        preferenceHelper?.putBoolean("28/6/2023", true) // Achoura
        preferenceHelper?.putBoolean("27/8/2023", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2023", true) // Algerian Revolution Day
        // 2024
        preferenceHelper?.putBoolean("1/0/2024", true) // New Year
        preferenceHelper?.putBoolean("12/0/2024", true) // Amazigh
        preferenceHelper?.putBoolean("10/3/2024", true) // Aid Seghir
        preferenceHelper?.putBoolean("11/3/2024", true) // Aid Seghir
        preferenceHelper?.putBoolean("12/3/2024", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2024", true) // Labor Day
        preferenceHelper?.putBoolean("17/5/2024", true) // Aid El Kebir
        preferenceHelper?.putBoolean("18/5/2024", true) // Aid El Kebir
        preferenceHelper?.putBoolean("19/5/2024", true) // Aid El Kebir
        preferenceHelper?.putBoolean("5/6/2024", true) // Independance Day
        preferenceHelper?.putBoolean("7/6/2024", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("16/6/2024", true) // Achoura
        preferenceHelper?.putBoolean("16/8/2024", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2024", true) // Revolution Day
        // 2025
        preferenceHelper?.putBoolean("1/0/2025", true) // New Year
        preferenceHelper?.putBoolean("12/0/2025", true) // Amazigh
        // The Aid el-Fitr dates for 2025 run across a month change: day 31 of month 2, then days 1
        // and 2 of month 3.
        preferenceHelper?.putBoolean("31/2/2025", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/3/2025", true) // Aid Seghir
        preferenceHelper?.putBoolean("2/3/2025", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2025", true) // Labor Day
        preferenceHelper?.putBoolean("6/5/2025", true) // Aid El Kebir
        preferenceHelper?.putBoolean("7/5/2025", true) // Aid El Kebir
        preferenceHelper?.putBoolean("8/5/2025", true) // Aid El Kebir
        preferenceHelper?.putBoolean("27/5/2025", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("5/6/2025", true) // Independance Day
        preferenceHelper?.putBoolean("6/6/2025", true) // Achoura
        preferenceHelper?.putBoolean("5/8/2025", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2025", true) // Revolution Day
        // 2026
        preferenceHelper?.putBoolean("1/0/2026", true) // New Year
        preferenceHelper?.putBoolean("12/0/2026", true) // Amazigh
        preferenceHelper?.putBoolean("20/2/2026", true) // Aid Seghir
        preferenceHelper?.putBoolean("21/2/2026", true) // Aid Seghir
        preferenceHelper?.putBoolean("22/2/2026", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2026", true) // Labor Day
        preferenceHelper?.putBoolean("27/4/2026", true) // Aid El Kebir
        preferenceHelper?.putBoolean("28/4/2026", true) // Aid El Kebir
        preferenceHelper?.putBoolean("29/4/2026", true) // Aid El Kebir
        preferenceHelper?.putBoolean("17/5/2026", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("26/5/2026", true) // Achoura
        preferenceHelper?.putBoolean("5/6/2026", true) // Independance Day
        preferenceHelper?.putBoolean("26/7/2026", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2026", true) // Revolution Day
        // 2027
        preferenceHelper?.putBoolean("1/0/2027", true) // New Year
        preferenceHelper?.putBoolean("12/0/2027", true) // Amazigh
        preferenceHelper?.putBoolean("10/2/2027", true) // Aid Seghir
        preferenceHelper?.putBoolean("11/2/2027", true) // Aid Seghir
        preferenceHelper?.putBoolean("12/2/2027", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2027", true) // Labor Day
        preferenceHelper?.putBoolean("17/4/2027", true) // Aid El Kebir
        preferenceHelper?.putBoolean("18/4/2027", true) // Aid El Kebir
        preferenceHelper?.putBoolean("19/4/2027", true) // Aid El Kebir
        preferenceHelper?.putBoolean("6/5/2027", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("15/5/2027", true) // Achoura
        preferenceHelper?.putBoolean("5/6/2027", true) // Independance Day
        preferenceHelper?.putBoolean("15/7/2027", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2027", true) // Revolution Day
        // 2028
        preferenceHelper?.putBoolean("1/0/2028", true) // New Year
        preferenceHelper?.putBoolean("12/0/2028", true) // Amazigh
        preferenceHelper?.putBoolean("27/1/2028", true) // Aid Seghir
        preferenceHelper?.putBoolean("28/1/2028", true) // Aid Seghir
        preferenceHelper?.putBoolean("29/1/2028", true) // Aid Seghir
        preferenceHelper?.putBoolean("1/4/2028", true) // Labor Day
        preferenceHelper?.putBoolean("5/4/2028", true) // Aid El Kebir
        preferenceHelper?.putBoolean("6/4/2028", true) // Aid El Kebir
        preferenceHelper?.putBoolean("7/4/2028", true) // Aid El Kebir
        preferenceHelper?.putBoolean("25/4/2028", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("3/5/2028", true) // Achoura
        preferenceHelper?.putBoolean("5/6/2028", true) // Independance Day
        preferenceHelper?.putBoolean("3/7/2028", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2028", true) // Revolution Day
        // 2029
        preferenceHelper?.putBoolean("1/0/2029", true) // New Year
        preferenceHelper?.putBoolean("12/0/2029", true) // Amazigh
        preferenceHelper?.putBoolean("15/1/2029", true) // Aid Seghir
        preferenceHelper?.putBoolean("16/1/2029", true) // Aid Seghir
        preferenceHelper?.putBoolean("17/1/2029", true) // Aid Seghir
        preferenceHelper?.putBoolean("24/3/2029", true) // Aid El Kebir
        preferenceHelper?.putBoolean("25/3/2029", true) // Aid El Kebir
        preferenceHelper?.putBoolean("26/3/2029", true) // Aid El Kebir
        preferenceHelper?.putBoolean("1/4/2029", true) // Labor Day
        preferenceHelper?.putBoolean("15/4/2029", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("24/4/2029", true) // Achoura
        preferenceHelper?.putBoolean("5/6/2029", true) // Independance Day
        preferenceHelper?.putBoolean("24/6/2029", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2029", true) // Revolution Day
        // 2030
        preferenceHelper?.putBoolean("1/0/2030", true) // New Year
        preferenceHelper?.putBoolean("12/0/2030", true) // Amazigh
        preferenceHelper?.putBoolean("5/1/2030", true) // Aid Seghir
        preferenceHelper?.putBoolean("6/1/2030", true) // Aid Seghir
        preferenceHelper?.putBoolean("7/1/2030", true) // Aid Seghir
        preferenceHelper?.putBoolean("14/3/2030", true) // Aid El Kebir
        preferenceHelper?.putBoolean("15/3/2030", true) // Aid El Kebir
        preferenceHelper?.putBoolean("16/3/2030", true) // Aid El Kebir
        preferenceHelper?.putBoolean("1/4/2030", true) // Labor Day
        preferenceHelper?.putBoolean("4/4/2030", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("13/4/2030", true) // Achoura
        preferenceHelper?.putBoolean("5/6/2030", true) // Independance Day
        preferenceHelper?.putBoolean("13/6/2030", true) // Mawlid
        preferenceHelper?.putBoolean("1/10/2030", true) // Revolution Day

        // 2031
        preferenceHelper?.putBoolean("1/0/2031", true) // New Year
        preferenceHelper?.putBoolean("12/0/2031", true) // Amazigh
        preferenceHelper?.putBoolean("25/0/2031", true) // Aid Seghir
        preferenceHelper?.putBoolean("26/0/2031", true) // Aid Seghir
        preferenceHelper?.putBoolean("27/0/2031", true) // Aid Seghir
        preferenceHelper?.putBoolean("3/3/2031", true) // Aid El Kebir
        preferenceHelper?.putBoolean("4/3/2031", true) // Aid El Kebir
        preferenceHelper?.putBoolean("5/3/2031", true) // Aid El Kebir
        preferenceHelper?.putBoolean("23/3/2031", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("1/4/2031", true) // Labor Day
        preferenceHelper?.putBoolean("2/4/2031", true) // Achoura
        preferenceHelper?.putBoolean("2/6/2031", true) // Mawlid
        preferenceHelper?.putBoolean("5/6/2031", true) // Independance Day
        preferenceHelper?.putBoolean("1/10/2031", true) // Revolution Day

        // 2032
        preferenceHelper?.putBoolean("1/0/2032", true) // New Year
        preferenceHelper?.putBoolean("12/0/2032", true) // Amazigh
        preferenceHelper?.putBoolean("14/0/2032", true) // Aid Seghir
        preferenceHelper?.putBoolean("15/0/2032", true) // Aid Seghir
        preferenceHelper?.putBoolean("16/0/2032", true) // Aid Seghir
        preferenceHelper?.putBoolean("22/2/2032", true) // Aid El Kebir
        preferenceHelper?.putBoolean("23/2/2032", true) // Aid El Kebir
        preferenceHelper?.putBoolean("24/2/2032", true) // Aid El Kebir
        preferenceHelper?.putBoolean("12/3/2032", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("21/3/2032", true) // Achoura
        preferenceHelper?.putBoolean("1/4/2032", true) // Labor Day
        preferenceHelper?.putBoolean("21/5/2032", true) // Mawlid
        preferenceHelper?.putBoolean("5/6/2032", true) // Independance Day
        preferenceHelper?.putBoolean("1/10/2032", true) // Revolution Day

        // 2033
        preferenceHelper?.putBoolean("1/0/2033", true) // New Year
        preferenceHelper?.putBoolean("3/0/2033", true) // Aid Seghir
        preferenceHelper?.putBoolean("4/0/2033", true) // Aid Seghir
        preferenceHelper?.putBoolean("5/0/2033", true) // Aid Seghir
        preferenceHelper?.putBoolean("12/0/2033", true) // Amazigh
        preferenceHelper?.putBoolean("12/2/2033", true) // Aid El Kebir
        preferenceHelper?.putBoolean("13/2/2033", true) // Aid El Kebir
        preferenceHelper?.putBoolean("14/2/2033", true) // Aid El Kebir
        preferenceHelper?.putBoolean("1/3/2033", true) // Nouvel AN Hijri
        preferenceHelper?.putBoolean("10/3/2033", true) // Achoura
        preferenceHelper?.putBoolean("1/4/2033", true) // Labor Day
        preferenceHelper?.putBoolean("10/5/2033", true) // Mawlid
        preferenceHelper?.putBoolean("5/6/2033", true) // Independance Day
        preferenceHelper?.putBoolean("1/10/2033", true) // Revolution Day
        // In 2033 Aid el-Fitr appears twice, once in month 0 and again in month 11, so both sets
        // of keys are written.
        preferenceHelper?.putBoolean("23/11/2033", true) // Aid Seghir
        preferenceHelper?.putBoolean("24/11/2033", true) // Aid Seghir
        preferenceHelper?.putBoolean("25/11/2033", true) // Aid Seghir

        // 2034
        preferenceHelper?.putBoolean("1/0/2034", true) // New Year
        preferenceHelper?.putBoolean("12/0/2034", true) // Amazigh
        preferenceHelper?.putBoolean("1/2/2034", true) // Aid El Kebir
        preferenceHelper?.putBoolean("2/2/2034", true) // Aid El Kebir
        preferenceHelper?.putBoolean("3/2/2034", true) // Aid El Kebir
        preferenceHelper?.putBoolean("21/2/2034", true) // New Year Hijry
        preferenceHelper?.putBoolean("30/2/2034", true) // Achoura
        preferenceHelper?.putBoolean("1/4/2034", true) // Labor Day
        preferenceHelper?.putBoolean("30/4/2034", true) // Mawlid
        preferenceHelper?.putBoolean("5/6/2034", true) // Independance Day
        preferenceHelper?.putBoolean("1/10/2034", true) // Revolution Day
        preferenceHelper?.putBoolean("12/11/2034", true) // Aid Seghir
        preferenceHelper?.putBoolean("13/11/2034", true) // Aid Seghir
        preferenceHelper?.putBoolean("14/11/2034", true) // Aid Seghir

        // 2035
        preferenceHelper?.putBoolean("1/0/2035", true) // New Year
        preferenceHelper?.putBoolean("12/0/2035", true) // Amazigh
        preferenceHelper?.putBoolean("18/1/2035", true) // Aid El Kebir
        preferenceHelper?.putBoolean("19/1/2035", true) // Aid El Kebir
        preferenceHelper?.putBoolean("20/1/2035", true) // Aid El Kebir
        preferenceHelper?.putBoolean("11/2/2035", true) // New Year Hijri
        preferenceHelper?.putBoolean("20/2/2035", true) // Achoura
        preferenceHelper?.putBoolean("1/4/2035", true) // Labor Day
        preferenceHelper?.putBoolean("20/4/2035", true) // Mawlid
        preferenceHelper?.putBoolean("5/6/2035", true) // Independance Day
        preferenceHelper?.putBoolean("1/10/2035", true) // Revolution Day
        preferenceHelper?.putBoolean("2/11/2035", true) // Aid Seghir
        preferenceHelper?.putBoolean("3/11/2035", true) // Aid Seghir
        preferenceHelper?.putBoolean("4/11/2035", true) // Aid Seghir

        // 0..30 is inclusive, giving 31 slots, one per possible day of a month. This clears any
        // markers left by an earlier doInBackground run.
        for (i in 0..30) {
            App.eventAlarm[i] = ""
        }
        // initView runs before initListener, so listeners are attached to views that already
        // exist.
        mView.initView()
        mView.initListener()
    }

    // Resets holiday flags left over from an earlier stored version
    fun clearCache() {
        preferenceHelper?.putBoolean("29/5/2023", false) // Aid el Kebir
        preferenceHelper?.putBoolean("30/5/2023", false)
        preferenceHelper?.putBoolean("16/5/2024", false)
        preferenceHelper?.putBoolean("8/6/2024", false)
        preferenceHelper?.putBoolean("17/6/2024", false)
        preferenceHelper?.putBoolean("6/5/2025", false) // Aid el Kebir
        preferenceHelper?.putBoolean("9/5/2025", false)
    }
}
