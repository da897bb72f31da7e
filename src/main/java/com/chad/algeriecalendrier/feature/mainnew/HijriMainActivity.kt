/*
 * Hosts the main calendar screen: it requests ad consent, builds a month calendar view and lists
 * that month's events under it. onCreate runs the consent request first, so consentInformation is
 * set before presenter.initData triggers initView. It then asks the presenter for events of the
 * month stored in App. The presenter answers through showData, which refills MainNewAdapter.
 * Paging the calendar, or coming back from request 1 with result 1, reloads the events; the
 * options menu offers sharing, a store link and an about dialog.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.helper.UmmAlQuraCalendar
import com.chad.algeriecalendrier.library.CalendarListener
import com.chad.algeriecalendrier.library.CustomCalendarView
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

class HijriMainActivity : BaseActivity(), MainNewView {

    private var tvDate: TextView? = null
    private var ivImg: ImageView? = null
    private var tvDayName: TextView? = null
    private var tvMonthName: TextView? = null
    private var tvDateHijriah: TextView? = null
    private var mTextMainDay: TextView? = null
    private var calendarCountryView: CustomCalendarView? = null
    private lateinit var presenter: MainNewPresenter
    private lateinit var adapter: MainNewAdapter
    /**
     * Set in requestConsentForm; initView reads it, so it must be assigned before initView runs.
     */
    private lateinit var consentInformation: ConsentInformation
    private var rvList: RecyclerView? = null
    /**
     * Empty until initView fills it with one background per month, twelve in all.
     */
    private var imgs = intArrayOf()
    /**
     * Shared by the consent callback and the direct check in requestConsentForm, so that
     * MobileAds.initialize runs at most once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)
        title= getString(R.string.app_name)

        requestConsentForm()

        // The adapter must exist before initData, because initView attaches it to rvList.
        adapter = MainNewAdapter(this)
        presenter = MainNewPresenter(this)
        presenter.onCreate(this)
        presenter.initData()

        // Loads events for the month and year held in App; initView (run from
        // presenter.initData) fills App.appMonth and App.appYear from today's date.
        presenter.getData(App.appMonth, App.appYear)

    }

    private fun requestConsentForm() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // On success, the consent form is shown only when required, and ads start once it closes
        // if consent now allows ads; the failure callback does nothing.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // Consent info updated; show the form if it is required.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this
                ) {_ ->
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            {
            }
        )

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }
    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous flag, so only the first caller gets past this check.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        MobileAds.initialize(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 for request code 1 triggers a reload; other results are passed to
        // super and otherwise ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                val thread = Thread {
                    runOnUiThread {
                        val monthNumber = App.appMonth!!
                        val yearNumber = App.appYear!!

                        // Day 1 of the stored month is used to point the calendar at that month.
                        val calendarDate = CalendarDate(1, monthNumber, yearNumber)
                        // App.appMonth and App.appYear are set only in initView, so this reloads
                        // the month computed at start-up, not a month the user paged to.
                        presenter.getData(App.appMonth, App.appYear)
                        calendarCountryView!!.refreshCalendar(calendarDate.calender)
                    }
                }
                thread.start()
            }
        }
    }

    override fun showData(data: MutableList<EventAlarm>) {

        // Replaces the whole list instead of merging, so events from the previous month never
        // linger.
        adapter.clear()
        adapter.addAll(data)
        adapter.notifyDataSetChanged()


    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.ibFlag ->  {

            }
        }
    }

    override fun initView() {

        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The banner loads only when consent already allows ads; if consent arrives later, this
        // screen does not load it again.
        if (consentInformation.canRequestAds()) mAdView.loadAd(adRequest)

        val cal = UmmAlQuraCalendar.getInstance()
        // From 18:00 onward the next day is shown, e.g. 19:30 on the 10th displays the 11th, and
        // on the last day of a month this also moves the month.
        if (cal.get(UmmAlQuraCalendar.HOUR_OF_DAY) >= 18) {
            cal.add(Calendar.DATE, 1)
        }

        // This date seeds App's month and year, the header texts, the background and the
        // calendar's first page.
        val calendarDate = CalendarDate(cal)
        App.appMonth = calendarDate.month
        App.appYear= calendarDate.year
        imgs = intArrayOf(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
                R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12)

        ivImg = findViewById(R.id.ivImg)
        // App.appMonth must be a zero-based month index, e.g. 0 shows bg1 and 11 shows bg12.
        ivImg!!.setImageResource(imgs[App.appMonth!!])

        tvDate = findViewById(R.id.tvDate)
        tvDate!!.text = ""+calendarDate.day

        tvMonthName = findViewById(R.id.tvMonthName)
        tvMonthName!!.text = ""+ calendarDate.monthToStringName()

        tvDayName = findViewById(R.id.tvDayName)

        tvDateHijriah = findViewById(R.id.tvDateHijriah)

        mTextMainDay = findViewById(R.id.activity_main_text_day_of_month)
        mTextMainDay!!.isSelected = true

        calendarCountryView = findViewById(R.id.calendar_view_indonesia)
        // Weeks start on Monday, and days from the neighbouring months fill the first and last
        // rows.
        calendarCountryView!!.setFirstDayOfWeek(Calendar.MONDAY)
        calendarCountryView!!.setShowOverflowDate(true)
        calendarCountryView!!.refreshCalendar(calendarDate.calender)
        calendarCountryView!!.setCalendarListener(object : CalendarListener {
            override fun onDateSelected(date: CalendarDate?) {
            }

            // Each page change swaps the background and asks the presenter for that month's
            // events; the result arrives through showData.
            override fun onMonthChanged(dateChange: CalendarDate?) {
                ivImg!!.setImageResource(imgs[dateChange!!.month])
                presenter.getData(dateChange.month, dateChange.year)
            }
        })


        rvList = findViewById(R.id.rvList)
        rvList?.layoutManager = LinearLayoutManager(this)

        rvList?.adapter = adapter
        // The item count changes with each month, so the list is not treated as fixed size.
        rvList?.setHasFixedSize(false)
        // With nested scrolling off, the list does not scroll separately from the screen around
        // it.
        rvList?.isNestedScrollingEnabled = false
    }

    override fun initListener() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Shares a plain-text message with the app name and its store link through the system
            // chooser.
            item.itemId == R.id.share -> {
                val shareBody = ("\n                   Free download " + getString(R.string.app_name)
                        + "\n                   \n                   https://play.google.com/store/apps/details?id=com.chad.kalenderindonesia&hl=id\n                   ")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(intent, "Share via"))
                true
            }
            item.itemId == R.id.rate -> {
                // Opens the store page in whatever app handles the link.
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.chad.kalenderindonesia&hl=id")))
                true
            }
            item.itemId == R.id.about -> {
                // The dialog can be dismissed by tapping outside it, or with OK, whose handler
                // does nothing more.
                val myAboutDialog = AlertDialog.Builder(this)
                myAboutDialog.setTitle(getString(R.string.app_name))
                myAboutDialog.setMessage("Version Name : 1.1.20\nVersion Code : 32")
                myAboutDialog.setCancelable(true)
                myAboutDialog.setNegativeButton("OK") { _: DialogInterface?, _: Int -> }
                val dialog = myAboutDialog.create()
                dialog.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
