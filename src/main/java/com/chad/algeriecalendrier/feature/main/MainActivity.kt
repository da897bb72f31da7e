/*
 * Runs the home screen around a calendar view: it gathers ad consent, fills a header with today's
 * date in several formats built by Utils, and lists a month's events in a RecyclerView. onCreate
 * creates the adapter and a MainPresenter, then asks the presenter for the month and year stored
 * in App. Results come back through showData, which fills the adapter and closes the progress
 * dialog. Sliding the calendar to another month swaps the background image and requests that
 * month's data. App.appMonth and App.appYear are shared state: buildMainView writes them, and they
 * are read to load data and pick the image.
 */
package com.chad.algeriecalendrier.feature.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.chad.algeriecalendrier.receiver.DayViewClickReceiver
import com.chad.algeriecalendrier.views.CalendarDayView
import com.chad.algeriecalendrier.views.CustomCalendarView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : BaseActivity(), CalendarDayView.OnCalendarDayViewClickListener,
    CalendarDayView.OnCalendarSlideClickListener, MainView {

    /**
     * Assigned at the start of onCreate and read from the consent callbacks, so nothing may touch
     * it before onCreate runs.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Lets initializeMobileAdsSdk run its body once, even though both the consent callback and
     * onCreate may call it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var data: List<EventAlarm>? = null
    private var rvList: RecyclerView? = null

    private var tvDate: TextView? = null
    private var tvMonthName: TextView? = null
    private var tvDayName: TextView? = null
    private var tvDateHijriah: TextView? = null
    private var ivImg: ImageView? = null
    private var mTextMainDay: TextView? = null
    /**
     * Starts empty and gets its twelve background drawables in initView, so indexing it before
     * then throws.
     */
    private var imgs = intArrayOf()
    private var adapter: MainAdapter? = null
    private var mDayViewClickReceiver: DayViewClickReceiver? = null

    /**
     * The progress dialog, created in initView; showData and onActivityResult both use it, so both
     * need initView to have run first.
     */
    private lateinit var dialog: Dialog
    private var presenter: MainPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        title = getString(R.string.app_name)

        // Create a ConsentRequestParameters object.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The update runs asynchronously. On success the consent form is shown only if one is
        // required, and its completion callback starts the ads SDK once consent allows ad
        // requests.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // This callback also fires without an error, so the log line then reads "null:
                // null".
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this
                ) { loadAndShowError ->
                    Log.e("Error ads UMP",(String.format("%s: %s", loadAndShowError?.errorCode, loadAndShowError?.message)))

                    // Consent has been gathered.

                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            { requestConsentError ->
                // Consent gathering failed.
                Log.e("Error ads UMP",(String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message)))
            })

        // Consent saved in an earlier session may already allow ads, so initialization is tried
        // right away instead of waiting for the asynchronous update; the AtomicBoolean makes a
        // later call from the callback return early.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }

        // Created before the presenter so that the adapter exists by the time initView attaches it
        // to rvList.
        adapter = MainAdapter(this)

        presenter = MainPresenter(this)
        // The presenter gets this activity as both view and context; onCreate, initData and the
        // data request run in this order.
        presenter!!.onCreate(this)
        presenter!!.initData()
        presenter!!.getData(App.appMonth, App.appYear)
    }

    private fun initializeMobileAdsSdk() {
        // Every call after the first returns here without touching the SDK.
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the broadcast receiver registered in initView so that it does not outlive the
        // activity.
        unregisterDayViewClickReceiver()
    }

    override fun initView() {
        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        // The banner request is skipped while consent does not allow ads.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) mAdView.loadAd(adRequest)

        val dialogBuilder = AlertDialog.Builder(this)
        // A non-cancelable progress dialog, dismissed in showData.
        dialogBuilder.setView(R.layout.progressbar)
        dialogBuilder.setCancelable(false)
        dialog = dialogBuilder.create()

        ivImg = findViewById(R.id.ivImg)
        mTextMainDay = findViewById(R.id.activity_main_text_day_of_month)
        rvList = findViewById(R.id.rvList)
        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = adapter
        // setHasFixedSize(false) tells the RecyclerView its size may change with the adapter's
        // content; nested scrolling is off so the list takes no part in a parent's nested scroll.
        rvList?.setHasFixedSize(false)
        rvList?.isNestedScrollingEnabled = false

        // One drawable per month, indexed by the month value, so a month outside 0..11 throws
        // ArrayIndexOutOfBoundsException.
        imgs = intArrayOf(
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12
        )

        tvDate = findViewById<TextView>(R.id.tvDate)
        tvMonthName = findViewById<TextView>(R.id.tvMonthName)
        tvDayName = findViewById<TextView>(R.id.tvDayName)
        tvDateHijriah = findViewById<TextView>(R.id.tvDateHijriah)

        // The receiver gets this activity and listens for the local broadcast action registered
        // below.
        mDayViewClickReceiver = DayViewClickReceiver(this)
        registerDayViewClickReceiver()
        // Sends calendar page slides to OnCalendarDayViewSlide.
        findViewById<CustomCalendarView>(R.id.activity_main_view_custom_calendar).setSlideListener(this)

        // buildMainView sets App.appMonth, which the next line reads.
        buildMainView()
        // App.appMonth must be set by now, or the non-null assertion throws.
        ivImg!!.setImageResource(imgs[App.appMonth!!])
    }

    override fun initListener() {}

    @SuppressLint("SetTextI18n")
    private fun buildMainView() {
        // Gives the current date and time in the default time zone and locale.
        val calendar = Calendar.getInstance()
        val today = CalendarDate(calendar)
        // Records today's month and year in App; a later page change sets the month shown instead.
        App.appMonth = today.month
        App.appYear = today.year

        // The header joins the weekday with the Utils.HariPasaran value, then day, month name and
        // year, then two Utils conversions ending in " H" and " J.", separated by " | ".
        mTextMainDay!!.text = (
            "Hari ini : " +
                    Utils.dayOfWeekIndoToString(today.dayOfWeek) + " " + Utils.HariPasaran(
                today.year,
                today.month,
                today.day
            ) + ", " +
                    today.day + " " + today.monthToStringName() + " " + today.year + " | " +
                    Utils.masehiToHijriah(
                        today.year,
                        today.month,
                        today.day
                    ) + " H | " +
                    Utils.masehiToJawa(today.year, today.month, today.day) + " J."
        )

        //Setting the Text View to be selected, which is a requirement for automatically scrolling a text view.
        mTextMainDay!!.setSelected(true)

        // Adding to an empty string turns the values into text for the TextViews.
        tvMonthName!!.text = "" + today.monthToStringName()
        tvDate!!.text = "" + today.day
        tvDayName!!.text = Utils.dayOfWeekIndoToString(today.dayOfWeek) + " " + Utils.HariPasaran(
            today.year,
            today.month,
            today.day
        )
        tvDateHijriah!!.text =
            Utils.masehiToHijriah(today.year, today.month, today.day) + " H"
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerDayViewClickReceiver() {
        // Returns if initView has not created the receiver yet.
        if (mDayViewClickReceiver == null) return
        val intentFilter =
            IntentFilter("action_calendar_day_view_click")
        // Registered with LocalBroadcastManager, so only broadcasts sent in this app's process
        // through the same manager reach it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mDayViewClickReceiver!!, intentFilter)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share -> {
                // The leading newlines and spaces are part of the shared text.
                val messageContent = "\n                   Free download ${getString(R.string.app_name)}\n                   \n                   https://play.google.com/store/apps/details?id=com.chad.kalenderindonesia&hl=id\n                   "
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    putExtra(Intent.EXTRA_TEXT, messageContent)
                }
                // The chooser lets the user pick the app that receives the text; a handled item
                // returns true.
                startActivity(Intent.createChooser(shareIntent, "Share via"))
                true
            }

            R.id.rate -> {
                // Opens the store page in whichever app handles the link; if no app does,
                // startActivity throws ActivityNotFoundException.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.chad.kalenderindonesia&hl=id")
                    )
                )
                true
            }

            R.id.about -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.app_name))

                builder.setMessage("Version Name : 1.1.20\nVersion Code : 32")
                builder.setCancelable(true)
                // The handler is empty because clicking an AlertDialog button closes the dialog
                // anyway.
                builder.setNegativeButton(
                    "OK"
                ) { dialog, _ -> }
                val dialog = builder.create()
                dialog.show()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun unregisterDayViewClickReceiver() {
        // Uses the same guard as registration, so destroying the activity before initView ran
        // skips unregistering.
        if (mDayViewClickReceiver == null) return
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDayViewClickReceiver!!)
    }

    override fun OnCalendarDayViewClick(day: CalendarDate?) {}

    override fun OnCalendarDayViewSlide(month: Int?, year: Int?) {
        // month must be non-null and within 0..11 for the image lookup; year is passed to the
        // presenter as given.
        ivImg!!.setImageResource(imgs[month!!])
        presenter!!.getData(month, year)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.ibFlag -> {}

            else -> {}
        }
    }

    override fun showData(data: MutableList<EventAlarm>) {
        // Must follow initView, since dismiss uses the lateinit dialog.
        this.data = data
        dialog.dismiss()
        // Clearing before adding replaces the previous month's rows instead of appending to them;
        // notifyDataSetChanged then redraws the whole list.
        adapter!!.clear()
        adapter!!.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 1 shows the progress dialog, which stays up until
        // showData dismisses it.
        if (requestCode == 1) {
            if (resultCode == 1) {
                if (!dialog.isShowing) dialog.show()
            }
        }
    }

}
