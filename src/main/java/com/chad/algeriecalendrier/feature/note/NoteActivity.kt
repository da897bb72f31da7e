/*
 * Shows the notes stored for one calendar day, whose date and two label strings arrive as intent
 * extras. onCreate builds the adapter and presenter, and presenter.onCreate calls back into
 * initView, which fills the date header, the labels, the ad views and the list. The presenter
 * loads the day's notes and returns them through showData. Tapping add or a row opens
 * AddNoteActivity, and a qualifying result reloads the list. Back may show an interstitial ad,
 * then finishes with the stored result code.
 */
package com.chad.algeriecalendrier.feature.note

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.feature.add_note.AddNoteActivity
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate
import com.chad.algeriecalendrier.models.EventAlarm
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.UserMessagingPlatform

class NoteActivity : BaseActivity(), NoteView, NoteAdapter.ItemClickListener {

    /**
     * param1 and param2 hold colon-separated strings; initView reads fields 3 and 4 of each.
     */
    private var param2 = ""
    private var param1 = ""
    private var isfree = false
    private var day = 0
    private var month = 0
    private var year = 0

    private var rvList: RecyclerView? = null
    private lateinit var adapter: NoteAdapter
    lateinit private var presenter: NotePresenter
    private var mInterstitialAd: InterstitialAd? = null
    lateinit private var tvDate: TextView
    /**
     * Stays RESULT_CANCELED until a child activity returns result code 1 in onActivityResult, and
     * is passed to setResult on finish.
     */
    private var resultCode = Activity.RESULT_CANCELED
    lateinit private var tvParam1: TextView
    lateinit private var tvParam2: TextView
    lateinit private var calendarDate: CalendarDate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.note)

        setDisplayHome(true)

        day = intent.getIntExtra("day", 0)
        month = intent.getIntExtra("month", 0)
        year = intent.getIntExtra("year", 0)
        isfree = intent.getBooleanExtra("isfree", false)
        param1 = intent.getStringExtra("param1").toString()
        param2 = intent.getStringExtra("param2").toString()
        // calendarDate must exist before presenter.onCreate runs, because that call triggers
        // initView, which formats the header from it.
        calendarDate = CalendarDate(day, month, year, isfree)

        title = "" + getString(R.string.notes)

        // The adapter is created before the presenter so that initView can attach it to the
        // RecyclerView.
        adapter = NoteAdapter(this)
        adapter.setClickListener(this)

        // presenter is assigned before its onCreate runs, because initView calls
        // presenter.getIsMuslim; getData then loads the day's notes in the background.
        presenter = NotePresenter(this)
        presenter.onCreate(this)
        presenter.getData(day, month, year)
    }

    fun onClick(v: View) {
        when (v.id) {
            // Passes 0 where a row click passes a note id, along with the date and the current
            // note count.
            R.id.ibAdd -> {
                AddNoteActivity.Start.execute(this@NoteActivity, this, 0, day, month, year, isfree, adapter.itemCount)
            }
        }
    }

    /** INTERFACE  */
    override fun showData(data: List<EventAlarm>) {
        // Replaces the whole list instead of merging, so a reload after an edit shows only what
        // the query returned.
        adapter.clear()
        adapter.addAll(data)
        adapter.notifyDataSetChanged()

    }

    override fun initView() {
        var ivIcon = findViewById<ImageView>(R.id.ivIcon)
        var ibFlag = findViewById<ImageView>(R.id.ibFlag)
        var ibSetting = findViewById<ImageView>(R.id.ibSetting)

        ivIcon.visibility = View.GONE
        ibFlag.visibility = View.GONE
        ibSetting.visibility = View.GONE

        var mAdView = findViewById<AdView>(R.id.adView)
        var adRequest = AdRequest.Builder().build()
        // Ads are requested only once consent allows them.
        val canRequestAds = UserMessagingPlatform.getConsentInformation(this).canRequestAds()
        if (canRequestAds) mAdView.loadAd(adRequest)
        // mInterstitialAd is set only after a successful load; a failed load leaves it null, so
        // displayInterstitial falls through to a plain finish.
        if (canRequestAds) InterstitialAd.load(this, getString(R.string.admob_interstitial), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })

        tvDate = findViewById(R.id.tvDate)

        // When the "ismuslim" preference is on (its default), a second line adds the Hijri form of
        // the same date.
        if (presenter.getIsMuslim()) {
            tvDate.setText(Utils.dayOfWeekToString(calendarDate.dayOfWeek) + ", " + calendarDate.getDay() + " " + calendarDate.monthToStringName() + " " + calendarDate.getYear() + "\n" +
                    Utils.masehiToHijriyahLong2(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay(), calendarDate.getDayOfWeek()))
        } else {
            tvDate.setText(Utils.dayOfWeekToString(calendarDate.dayOfWeek) + ", " + calendarDate.getDay() + " " + calendarDate.monthToStringName() + " " + calendarDate.getYear())
        }

        tvParam1 = findViewById(R.id.tvParam1)
        tvParam2 = findViewById(R.id.tvParam2)

        // Each param is split on ":"; field 3 equal to "on" turns the text black, and field 4 is
        // the shown label, e.g. "a:b:c:on:Label" gives a black "Label". The second label is shown
        // only when the first is.
        if (param1 != "") {
            tvParam1.visibility = View.VISIBLE
            if (param1.split(":")[3] == "on")
                tvParam1.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            tvParam1.text = param1.split(":")[4]

            if (param2 != "") {
                tvParam2.visibility = View.VISIBLE
                if (param2.split(":")[3] == "on")
                    tvParam2.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tvParam2.text = param2.split(":")[4]
            } else {
                tvParam2.visibility = View.GONE
            }
        } else {
            tvParam1.visibility = View.GONE
            tvParam2.visibility = View.GONE
        }


        rvList = findViewById(R.id.rvList)
        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = adapter
        rvList?.setHasFixedSize(false)
        rvList?.setNestedScrollingEnabled(false)
    }

    override fun initListener() {

    }

    /**
     * Does not call super; displayInterstitial decides when and how the activity finishes.
     */
    override fun onBackPressed() {
        displayInterstitial()
    }

    /**
     * Shows the ad only if one is loaded and App.adsLoad is true. The dismiss callback, the
     * failure callback and the no-ad branch each set resultCode and finish.
     */
    fun displayInterstitial() {
        if (mInterstitialAd != null && App.adsLoad) {
            mInterstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // While this flag stays false, later calls here skip the ad and finish at
                    // once.
                    App.adsLoad = false
                    val intent = Intent()
                    setResult(resultCode, intent)
                    finish()
                }

                // A failed show drops the ad and finishes as if it had been dismissed, so back
                // always leaves the screen.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAd = null
                    setResult(resultCode, Intent())
                    finish()
                }

                override fun onAdShowedFullScreenContent() {

                }

                override fun onAdImpression() {

                }

                override fun onAdClicked() {

                }
            })
            mInterstitialAd!!.show(this)
        } else {
            val intent = Intent()
            setResult(resultCode, intent)
            finish()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // The row's id is force-unwrapped, so every listed note is expected to carry a non-null
        // id.
        AddNoteActivity.Start.execute(this@NoteActivity, this, adapter.getItem(position).id!!, day, month, year, isfree, adapter.itemCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a child result with both request code 1 and result code 1 reloads the notes. It is
        // also remembered, so this screen's caller later receives 1 instead of RESULT_CANCELED.
        if (requestCode == 1 && resultCode == 1) {
            presenter.getData(day, month, year)
            this.resultCode = resultCode
        }
    }

    /**
     * Launches this screen for a date and its two param strings, using request code 1 so that the
     * main activity can recognise the result set on finish.
     */
    object Start {
        fun execute(mainActivity: MainNewActivity, context: Context, day: Int, month: Int, year: Int, isFree: Boolean, param1: String, param2: String) {
            val intent = Intent(context, NoteActivity::class.java)
            intent.putExtra("day", day)
            intent.putExtra("month", month)
            intent.putExtra("year", year)
            intent.putExtra("isfree", isFree)
            intent.putExtra("param1", param1)
            intent.putExtra("param2", param2)
            ActivityCompat.startActivityForResult(mainActivity, intent, 1, null)
        }
    }
}
