/*
 * Loads one date's notes from the DAO session on a background AsyncTask, marks each with its
 * reminder preference and hands them to the NoteView. onCreate must run first: it sets the
 * lateinit context, preferences and session, then calls initView and initListener. initView
 * already calls getIsMuslim, so preferenceHelper must be set before those calls.
 */
package com.chad.algeriecalendrier.feature.note

import android.content.Context
import android.os.AsyncTask
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.dao.DaoSession
import com.chad.algeriecalendrier.dao.EventDao
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.models.EventAlarm

class NotePresenter(private val mView: NoteView) {

    lateinit private var context: Context
    lateinit private var preferenceHelper: PreferenceHelper
    lateinit private var daoSession: DaoSession


    fun onCreate(context: Context) {
        this.context = context
        preferenceHelper = PreferenceHelper(context)
        daoSession = (context.applicationContext as App).daoSession
        mView.initView()
        mView.initListener()
    }

    fun getData(day: Int?, month: Int?, year: Int?) {
        GetDataTask(day, month, year).execute()
    }

    fun getIsMuslim(): Boolean {
        return preferenceHelper.getBoolean("ismuslim", true)
    }

    inner class GetDataTask(val day: Int?, val month: Int?, val year: Int?) : AsyncTask<String, Void, List<EventAlarm>>() {

        override fun doInBackground(vararg params: String): List<EventAlarm> {
            // Requires an exact match on day, month and year, with results sorted by ascending id.
            val data = daoSession.eventDao
                    .queryBuilder()
                    .where(EventDao.Properties.day.eq(day), EventDao.Properties.month.eq(month), EventDao.Properties.year.eq(year))
                    .orderAsc(EventDao.Properties.id)
                    .list()

            for (i in data.indices) {
                // A note counts as a reminder when the preference "reminder_<id>" is true, e.g.
                // "reminder_12" for id 12; otherwise isReminder becomes 0.
                val reminder = preferenceHelper.getBoolean("reminder_" + data[i].id)
                if (reminder) {
                    data[i].isReminder = 1
                } else data[i].isReminder = 0
            }

            return data
        }

        override fun onPostExecute(data: List<EventAlarm>) {
            // onPostExecute runs on the main thread, and the view receives a fresh copy of the
            // list.
            val adapterData: MutableList<EventAlarm> = ArrayList()
            adapterData.addAll(data)
            mView.showData(adapterData)
        }
    }
}
