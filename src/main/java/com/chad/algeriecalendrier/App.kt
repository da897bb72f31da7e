/*
 * Application subclass that, when the process starts, stores the application context, opens the
 * "database.db" SQLite file through the generated DAO helper and keeps one DAO session for the
 * app. Its companion object also holds process-wide mutable values that any code can read or
 * change.
 */
package com.chad.algeriecalendrier

import android.app.Application
import android.content.Context
import android.os.Build
import com.chad.algeriecalendrier.dao.DaoMaster
import com.chad.algeriecalendrier.dao.DaoSession

class App : Application() {

    private var DATABASE_NAME = "database.db"

        lateinit var daoSession: DaoSession
            private set

        override fun onCreate() {
            super.onCreate()

            sContext = applicationContext

            val helper = DaoMaster.DevOpenHelper(this, DATABASE_NAME)
            val db = helper.writableDb

            // From API 28 on, write-ahead logging is turned off on the readable database, and this
            // is done before the session is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                helper.readableDatabase.disableWriteAheadLogging()
            }

            daoSession = DaoMaster(db).newSession()

        }

        companion object {
            private var sContext: Context? = null

            var appMonth: Int? = null
            var appYear: Int? = null
            var appDay: Int? = 1
            var calIndex: Int? = null

            /**
             * Holds 31 slots, at indices 0 to 30, and every slot starts as null.
             */
            var eventAlarm = arrayOfNulls<String>(31)

            /**
             * This stays null until onCreate has run.
             */
            val appContext: Context? get() {
                return sContext
            }

            var adsLoad: Boolean = true

        }
    }
