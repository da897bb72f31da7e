/*
 * Walks the new main screen's drawer. The settings button toggles it, and its items go to today,
 * start settings, share, rate and show the about dialog. Back closes the drawer before it finishes
 * the activity. The local helpers share the activity and drawer. Each tap is followed by frames,
 * which advance the drawer's slide by hand, so open() reads the finished state.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @Test
    fun settingsButtonDrawerItemsAndBack() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built from the package's launcher intent, the way the app opens.
        val activity = Robolectric.buildActivity(MainNewActivity::class.java, intent).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides on animation frames, which run when the screen is drawn.
        fun frames() = repeat(60) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // handler fails the test.
        fun tap(id: Int) { assertTrue(activity.findViewById<android.view.View>(id).performClick()); frames() }
        fun open() = drawer.isDrawerOpen(GravityCompat.END)
        val today = Calendar.getInstance()
        // The month name from StartTest.MONTHS followed directly by the year, matching shown(),
        // which joins the trimmed titles with no space.
        val todayTitle = activity.getString(StartTest.MONTHS[today[Calendar.MONTH]]) + today[Calendar.YEAR]
        fun shown() = activity.findViewById<TextView>(R.id.monthTitle).text.toString().trim() +
                activity.findViewById<TextView>(R.id.yearTitle).text.toString().trim()

        tap(R.id.ibSetting)
        assertTrue(open())
        tap(R.id.ibSetting)
        assertFalse(open())

        // Two months ahead first, so going to today has another month to come back from.
        tap(R.id.rightButton)
        tap(R.id.rightButton)
        tap(R.id.ibSetting)
        tap(R.id.llGoToday)
        assertEquals(todayTitle, shown())
        // Going to today also closes the drawer.
        assertFalse(open())

        tap(R.id.llSettings)
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(R.id.llShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text carries the package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.chad.algeriecalendrier"))
        tap(R.id.llRate)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("com.chad.algeriecalendrier", rate.data!!.getQueryParameter("id"))
        tap(R.id.llAbout)
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Version Name : 1.1.20\nVersion Code : 32", about.findViewById<TextView>(android.R.id.message)!!.text.toString())
        about.dismiss()

        tap(R.id.ibSetting)
        // The first back closes the open drawer and leaves the activity running; the second
        // finishes it.
        activity.onBackPressed()
        frames()
        assertFalse(open())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
