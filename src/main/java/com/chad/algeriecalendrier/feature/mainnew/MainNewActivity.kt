/*
 * Runs the main calendar screen, which shows a month grid, a picture and title for the month, and
 * a list of events loaded by MainNewPresenter. onCreate first asks the Google consent SDK whether
 * ads may be shown, then builds the adapter and presenter and asks the presenter for the data of
 * the stored month. The presenter returns events through showData, and the click handlers read
 * that stored list by position. The shared App.appDay, App.appMonth and App.appYear fields hold
 * the current date. Each "go to today" action, onResume and initView write them, and data reloads
 * read them.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.base.BaseListAdapter
import com.chad.algeriecalendrier.feature.memorial.MemorialDayActivity
import com.chad.algeriecalendrier.feature.note.NoteActivity
import com.chad.algeriecalendrier.feature.setting.SettingActivity
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.library.CalendarListener
import com.chad.algeriecalendrier.library.CustomCalendarView
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements MainNewView so that the presenter can push event lists back into this activity
 * through showData.
 */
class MainNewActivity : BaseActivity(), MainNewView {
    private lateinit var drawer: DrawerLayout
    private var rvList: RecyclerView? = null
    private lateinit var adapter: MainNewAdapter
    private lateinit var presenter: MainNewPresenter
    private lateinit var calendarCountryView: CustomCalendarView
    private lateinit var mTextMainDay: TextView
    /**
     * Empty until initView fills it with one background per month, indexed in the same way as
     * imageTitle.
     */
    private var imgs = intArrayOf()
    /**
     * Set only by showData, so the click handlers that read it expect at least one data load to
     * have finished.
     */
    private lateinit var data: List<EventAlarm>
    private lateinit var navViewRight: NavigationView
    private lateinit var tvImageTitle: TextView
    private lateinit var ivImg: ImageView
    /**
     * Twelve titles matched by index with imgs, so the title and the picture for a month always
     * come from the same position.
     */
    private val imageTitle = arrayOf(
        "Roman Ruins of Timgad", "Tassili n'Ajjer", "El Oued", "Constantine City",
        "Grand Bassin", "Ghardaïa", "Annaba Beach", "Sahara Desert",
        "Hammam Meskhoutine", "Hoggar Mountains", "Maqam Echahid",
        "Great Mosque of Tlemcen"
    )

    // UMP
    private lateinit var consentInformation: ConsentInformation
    /**
     * initView reads both consentInformation and presenter.firstDay, so it has to run after the
     * consent request and the presenter creation below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)
        title = getString(R.string.app_name)

        // Apply for consent
        requestConsentForm()

        // Initialisation de l'adaptateur
        adapter = MainNewAdapter(this)

        // Initialisation du présentateur
        this.presenter = MainNewPresenter(this)
        this.presenter.onCreate(this)
        this.presenter.initData()

        // Déclencher le chargement des données
        this.presenter.getData(App.appMonth, App.appYear)

    }

    // Apply for consent
    private fun requestConsentForm() {
        // Set tag for under age of consent. false means users are not under age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false).build()

        // The update request is asynchronous. Its callback may show the consent form and then
        // start the ads SDK once ads are allowed.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            }) {
        }

        // Consent stored from an earlier session can already allow ads here, so the SDK is started
        // at once and not only after the asynchronous update.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }

    // Initialize AdMob SDK
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Both consent paths above can reach this method. The flag makes MobileAds.initialize run at
     * most once per activity instance.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)
        MobileAds.initialize(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only the result pair 1/1. It reloads the events of the stored month and
        // reapplies the first-day-of-week setting, which the presenter may now report differently.
        if (requestCode == 1 && resultCode == 1) {
            Thread {
                runOnUiThread {
                    // These non-null assertions throw if App has no month or year stored yet.
                    val monthNumber = App.appMonth!!
                    val yearNumber = App.appYear!!
                    // Redraws the grid from day 1 of the stored month. Months browsed with
                    // onMonthChanged are not written to App, so the redraw goes back to the last
                    // month that a "today" action set.
                    val calendarDate = CalendarDate(1, monthNumber, yearNumber)
                    presenter.getData(App.appMonth , App.appYear)
                    if (presenter.firstDay == 0) {
                        calendarCountryView.setFirstDayOfWeek(Calendar.SUNDAY)
                    } else {
                        calendarCountryView.setFirstDayOfWeek(Calendar.MONDAY)
                    }
                    calendarCountryView.refreshCalendar(calendarDate.calender)

                }
            }.start()
        }
    }

    /**
     * Refreshes the screen when the app comes back on a different day.
     */
    override fun onResume() {
        super.onResume()
        val c = Calendar.getInstance()
        val today = CalendarDate(c)
        val day = today.day

        // A null App.appDay means no date has been stored yet. Otherwise only the day number is
        // compared, so a change is seen only when that number differs from the stored one.
        if (App.appDay == null || day != App.appDay) {
            App.appDay = today.day
            App.appMonth = today.month
            App.appYear = today.year

            presenter.getData(App.appMonth, App.appYear)
            calendarCountryView.refreshCalendar(today.calender)
            calendarCountryView.removeFocus()
        }
    }

    /**
     * The list is kept in data as well as in the adapter. Click positions from the adapter then
     * index the same items in the same order.
     */
    override fun showData(data: MutableList<EventAlarm>) {
        this.data = data
        adapter.clear()
        adapter.addAll(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * Sends each click to an action chosen by the id of the clicked view.
     */
    fun onClick(v: View) {
        if (v.id == R.id.ibFlag) {
            MemorialDayActivity.Start.execute(this, this)
        } else if (v.id == R.id.activity_main_text_day_of_month) {
            // Tapping the date text resets the stored date, picture, title, events and grid to
            // today.
            val c = Calendar.getInstance()
            val today = CalendarDate(c)
            App.appDay = today.day
            App.appMonth = today.month
            App.appYear = today.year
            tvImageTitle.text = imageTitle[today.month]
            ivImg.setImageResource(imgs[today.month])
            presenter.getData(App.appMonth, App.appYear)
            calendarCountryView.refreshCalendar(today.calender)
            calendarCountryView.removeFocus()
        } else if (v.id == R.id.ibSetting) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                closeNavigationRight()
            } else {
                openNavigationRight()
            }
        } else if (v.id == R.id.llGoToday) {
            // Does the same reset to today as the date text, and also closes the right drawer if
            // it is open.
            val c = Calendar.getInstance()
            val today = CalendarDate(c)
            App.appDay = today.day
            App.appMonth = today.month
            App.appYear = today.year
            tvImageTitle.text = imageTitle[today.month]
            ivImg.setImageResource(imgs[today.month])
            presenter.getData(App.appMonth, App.appYear)
            calendarCountryView.refreshCalendar(today.calender)
            calendarCountryView.removeFocus()
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                closeNavigationRight()
            }
        } else if (v.id == R.id.llSettings) {
            SettingActivity.Start.execute(this, this)
        } else if (v.id == R.id.llShare) {
            // The shared text is the app name followed by its store page address.
            val shareBody = """
                     Free download ${getString(R.string.app_name)}
                   
                   https://play.google.com/store/apps/details?id=com.chad.algeriecalendrier&hl=fr
                   """
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))
        } else if (v.id == R.id.llRate) {
            val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.chad.algeriecalendrier&hl=fr")
            val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(goToMarketIntent)
        } else if (v.id == R.id.llAbout) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.app_name))
            val versionName = "Version Name : 1.1.20\nVersion Code : 32"
            builder.setMessage(versionName)
            builder.setCancelable(true)
            // The empty handler means OK only dismisses the dialog. setCancelable(true) lets back
            // or an outside tap dismiss it too.
            builder.setNegativeButton("OK") { _, _ -> }

            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Binds the views, sets the stored date to today and sets up the calendar and the list.
     */
    override fun initView() {

        val ibFlag = findViewById<ImageButton>(R.id.ibFlag)
        ibFlag.visibility = View.GONE

        // Load an ad into the AdMob banner view, only once consent allows ads.
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        // Loads the banner only if consent already allows ads at this moment. Consent given later
        // starts the SDK but does not load this banner.
        if (consentInformation.canRequestAds()) adView.loadAd(adRequest)

        val c = Calendar.getInstance()
        val today = CalendarDate(c)

        // Today's date is stored here before the image is picked from App.appMonth and before
        // presenter data is loaded.
        App.appDay = today.day
        // These must be set before the month picture is chosen from App.appMonth just below.
        App.appMonth = today.month
        App.appYear = today.year
        imgs = intArrayOf(
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12
        )

        drawer = findViewById(R.id.drawer_layout)
        navViewRight = findViewById(R.id.nav_view_right)

        ivImg = findViewById(R.id.ivImg)
        ivImg.setImageResource(imgs[App.appMonth!!])

        tvImageTitle = findViewById(R.id.tvImageTitle)
        tvImageTitle.text = imageTitle[today.month]

        mTextMainDay = findViewById(R.id.activity_main_text_day_of_month)
        mTextMainDay.text = (Utils.dayOfWeekToString(today.dayOfWeek) + ", " + today.day + " "
                + today.monthToStringName() + " " + today.year)

        // Mark the TextView as selected
        mTextMainDay.isSelected = true

        calendarCountryView = findViewById(R.id.calendar_view_indonesia)

        // A firstDay of 0 starts weeks on Sunday, and any other value starts them on Monday. The
        // same rule is used after a 1/1 activity result.
        if (presenter.firstDay == 0) {
            calendarCountryView.setFirstDayOfWeek(Calendar.SUNDAY)
        } else {
            calendarCountryView.setFirstDayOfWeek(Calendar.MONDAY)
        }

        calendarCountryView.setShowOverflowDate(true)
        calendarCountryView.refreshCalendar(today.calender)
        calendarCountryView.setCalendarListener(object : CalendarListener {
            // Collects the events for the selected day and opens NoteActivity with the date, its
            // free flag and up to two event names.
            override fun onDateSelected(date: CalendarDate?) {
                var activity1 = ""
                var activity2 = ""
                if (data.isNotEmpty()) {
                    // An event matches when the text before the first ':' in its name equals the
                    // selected day. For example, day 5 matches names that start with "5:". A null
                    // name throws here.
                    val filter: List<EventAlarm> = data.filter { it.name!!.split(":")[0] == "" + date!!.day }
                    // Only one or two matches fill the activity slots. Zero or three or more
                    // matches leave both strings empty.
                    if (filter.size == 1) {
                        activity1 = "" + filter[0].name
                    } else if (filter.size == 2) {
                        activity1 = "" + filter[0].name
                        activity2 = "" + filter[1].name
                    }
                }

                NoteActivity.Start.execute(
                    this@MainNewActivity, this@MainNewActivity, date!!.day, date.month,
                    date.year, date.isFree, activity1, activity2
                )
            }

            // Updates the picture, title and events for the browsed month but leaves the App date
            // fields unchanged.
            override fun onMonthChanged(date: CalendarDate?) {
                tvImageTitle.text = imageTitle[date!!.month]
                ivImg.setImageResource(imgs[date.month])
                presenter.getData(date.month, date.year)
            }
        })

        // rvList is nullable, so each setting of the list is guarded and is skipped if the layout
        // has no rvList view.
        rvList = findViewById(R.id.rvList)
        if (rvList != null) {
            rvList!!.layoutManager = LinearLayoutManager(this)
        }

        if (rvList != null) {
            rvList!!.adapter = adapter
        }

        if (rvList != null) {
            rvList!!.setHasFixedSize(false)
        }

        if (rvList != null) {
            rvList!!.isNestedScrollingEnabled = false
        }
    }

    /**
     * Back closes an open right drawer first and ends the activity only when no drawer is open.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            closeNavigationRight()
        } else {
            finish()
        }
    }

    // for navigation right
    fun openNavigationRight() {
        drawer.openDrawer(navViewRight)
    }

    fun closeNavigationRight() {
        drawer.closeDrawer(navViewRight)
    }

    override fun initListener() {
        adapter.onItemClickListener = (object : BaseListAdapter.OnItemClickListener {
            // Works out the date of the tapped event, then opens NoteActivity for it in the same
            // way as a calendar tap.
            override fun onItemClick(view: View, position: Int) {
                val hour = data[position].hour
                val minute = data[position].minute

                // Items at 00:00 carry their date as "day:month:year" in the name
                val calendarDate = if (hour != null && hour == 0 && minute != null && minute == 0) {
                    // For a 00:00 event, the name is split on ':' into day, month and year in that
                    // order. toInt throws NumberFormatException if a part is not a whole number.
                    val day = data[position].name!!.split(":")[0].toInt()
                    val month = data[position].name!!.split(":")[1].toInt()
                    val year = data[position].name!!.split(":")[2].toInt()
                    CalendarDate(day, month, year, false)
                } else {
                    // Any other event takes its date from its own day, month and year fields.
                    // These must be non-null or the assertions throw.
                    CalendarDate(
                        data[position].day!!, data[position].month!!,
                        data[position].year!!, false
                    )
                }

                var activity1 = ""
                var activity2 = ""
                if (data.isNotEmpty()) {
                    // Uses the same day-prefix matching and the same one-or-two rule as
                    // onDateSelected, applied to the tapped event's day.
                    val filter: List<EventAlarm> = data.filter { it.name!!.split(":")[0] == "" + calendarDate.day }
                    if (filter.size == 1) {
                        activity1 = "" + filter[0].name
                    } else if (filter.size == 2) {
                        activity1 = "" + filter[0].name
                        activity2 = "" + filter[1].name
                    }
                }

                NoteActivity.Start.execute(
                    this@MainNewActivity, this@MainNewActivity,
                    calendarDate.day, calendarDate.month, calendarDate.year,
                    calendarDate.isFree, activity1, activity2
                )
            }
        })
    }

}
