/*
 * Converts a date picked on three spinners (day, month, year) between the Gregorian, Hijri (Umm
 * al-Qura) and Javanese calendars and shows the text in tvResult. The mode is held in sConvert.
 * init() loads that mode's month names and year range and preselects today. The shared month/year
 * listener resizes the day list to the chosen month, and result() reads the spinners and calls the
 * matching Utils conversion. The popup in onClick changes sConvert and reruns init(), while
 * btnConvert only reruns result().
 */
package com.chad.algeriecalendrier.feature.converter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import com.chad.algeriecalendrier.helper.UmmAlQuraCalendar
import com.chad.algeriecalendrier.helper.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar

class ConverterActivity : BaseActivity(), ConverterView {

    /**
     * Created in onCreate with this activity as its view; nullable, so calls go through ?.
     */
    var presenter: ConverterPresenter? = null

    /**
     * Day, month and year pickers, looked up in initView and null before then, so the !! uses in
     * initListener, init and result need initView to have run first.
     */
    var spDate: Spinner? = null
    var spMonth: Spinner? = null
    var spYear: Spinner? = null
    var tvLabel: TextView? = null
    var tvResult: TextView? = null

    /**
     * Last day-spinner position the user picked, updated by spDate's listener. It is reapplied
     * when the day list is rebuilt and drops to position 0 when the new month is too short for it.
     */
    var dayPosition: Int = 0

    /**
     * Items of the day spinner, always 1..n where n is the day count; replaced by a new array each
     * time, never resized.
     */
    var date: Array<Int> = arrayOf()
    /**
     * Index is the Hijri month number minus one, matching the +1 the code adds to spinner
     * positions in modes 2 and 3.
     */
    var monthHijri = arrayOf(
        "Muharram", "Shafar", "Rabiul Awal", "Rabiul Akhir", "Jumadil Awal",
        "Jumadil Akhir", "Rajab", "Sya\'ban", "Ramadhan", "Syawal", "Dzulkaiddah", "Dzulhijjah"
    )
    /**
     * Index equals java.util.Calendar's zero-based MONTH, so spinner positions pass straight to
     * Calendar.set in modes 0 and 1.
     */
    var monthMasehi = arrayOf(
        "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus",
        "September", "Oktober", "November", "Desember"
    )
    /**
     * Used only in mode 4, where the spinner position is the computed month minus one.
     */
    var monthJawa = arrayOf(
        "Sura", "Sapar", "Mulud", "Bakdamulud", "Jumadilawal",
        "Jumadilakhir", "Rejeb", "Ruwah", "Pasa", "Sawal", "Dulkaidah", "Besar"
    )
    /**
     * Year spinner items. The first year depends on the mode (1882, 1300 or 1812), and each
     * preselection subtracts that base to get a position.
     */
    var year: Array<Int> = arrayOf()

    /**
     * Conversion mode, by the labels init sets: 0 Gregorian to Hijri, 1 Gregorian to Javanese, 2
     * Hijri to Gregorian, 3 Hijri to Javanese, 4 Javanese to Gregorian. It is set from the popup
     * menu in onClick.
     */
    var sConvert = 0

    /**
     * Starts the screen with a bare Intent carrying no extras, so each launch begins in mode 0.
     */
    object Start {
        fun execute(mainActivity: MainNewActivity, context: Context) {
            context.startActivity(Intent(context, ConverterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the presenter is created so the views initView looks up exist.
        setContentView(R.layout.converter)
        setTitle("Konversi Tanggal")
        setDisplayHome(true)

        presenter =
            ConverterPresenter(this)
        presenter?.onCreate(this)
    }

    override fun initView() {
        // The shared header's icon, flag and settings controls are hidden on this screen.
        findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        findViewById<ImageButton>(R.id.ibFlag).visibility = View.GONE
        findViewById<ImageView>(R.id.ibSetting).visibility = View.GONE
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        // The ad is requested only when the consent SDK reports that ads may be requested;
        // otherwise the AdView stays empty.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) adView.loadAd(adRequest)
        spDate = findViewById(R.id.spDate)
        spMonth = findViewById(R.id.spMonth)
        spYear = findViewById(R.id.spYear)
        tvLabel = findViewById(R.id.tvLabel)
        tvResult = findViewById(R.id.tvResult)

        // A 31-entry day list, so the day spinner has items before init selects today's day in it.
        date = Array(31, { 0 })

        for (i in date.indices) {
            date[i] = i + 1
        }

        // Placeholder list; init replaces it with the current mode's year range.
        year = Array(300, { 0 })

        for (i in year.indices) {
            year[i] = i + 1300
        }

        // Day of month (1..31) from the device clock, kept until the user picks a day.
        dayPosition = Calendar.getInstance().get(Calendar.DATE)

        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, date)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spDate?.adapter = adapter

        // init needs the spinners and the day adapter above, so it runs last.
        init()
    }

    override fun initListener() {
        // Rebuilds the day list whenever the month, or through the shared listener below the year,
        // changes. The list is sized to the chosen month's length in the current mode's calendar.
        spMonth!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Modes 0 and 1 pick a Gregorian month, so the zero-based position goes to
                // Calendar.set unchanged. For example, position 1 with year 2024 gives
                // getActualMaximum 29, so the list is 1..29.
                if (sConvert == 0) {
                    val month = spMonth!!.selectedItemPosition
                    val year = spYear!!.selectedItem as Int
                    val calendar = Calendar.getInstance()
                    calendar.set(year, month, 1)
                    val max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    date = Array(max, { 0 })
                    for (i in date.indices) {
                        date[i] = i + 1
                    }
                    val adapter =
                        ArrayAdapter(
                            this@ConverterActivity,
                            android.R.layout.simple_spinner_item,
                            date
                        )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spDate?.adapter = adapter
                    // dayPosition is a position, so it must be below max. With max 29, a stored 29
                    // or 30 falls back to position 0 (day 1), while 10 keeps day 11.
                    if (dayPosition < max) {
                        spDate!!.setSelection(dayPosition)
                    } else {
                        spDate!!.setSelection(0)
                    }
                } else if (sConvert == 1) {
                    val month = spMonth!!.selectedItemPosition
                    val year = spYear!!.selectedItem as Int
                    val calendar = Calendar.getInstance()
                    calendar.set(year, month, 1)
                    val max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    date = Array(max, { 0 })
                    for (i in date.indices) {
                        date[i] = i + 1
                    }
                    val adapter =
                        ArrayAdapter(
                            this@ConverterActivity,
                            android.R.layout.simple_spinner_item,
                            date
                        )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spDate?.adapter = adapter
                    if (dayPosition < max) {
                        spDate!!.setSelection(dayPosition)
                    } else {
                        spDate!!.setSelection(0)
                    }
                } else if (sConvert == 2) {
                    val month = spMonth!!.selectedItemPosition + 1
                    val year = spYear!!.selectedItem as Int
                    val calendar = UmmAlQuraCalendar(year, month, 1)
                    val max = calendar.getActualMaximum(Calendar.DATE)
                    date = Array(max, { 0 })
                    for (i in date.indices) {
                        date[i] = i + 1
                    }
                    val adapter =
                        ArrayAdapter(
                            this@ConverterActivity,
                            android.R.layout.simple_spinner_item,
                            date
                        )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spDate?.adapter = adapter
                    if (dayPosition < max) {
                        spDate!!.setSelection(dayPosition)
                    } else {
                        spDate!!.setSelection(0)
                    }
                } else if (sConvert == 3) {
                    val month = spMonth!!.selectedItemPosition + 1
                    val year = spYear!!.selectedItem as Int
                    val calendar = UmmAlQuraCalendar(year, month, 1)
                    val max = calendar.getActualMaximum(Calendar.DATE)
                    date = Array(max, { 0 })
                    for (i in date.indices) {
                        date[i] = i + 1
                    }
                    val adapter =
                        ArrayAdapter(
                            this@ConverterActivity,
                            android.R.layout.simple_spinner_item,
                            date
                        )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spDate?.adapter = adapter
                    if (dayPosition < max) {
                        spDate!!.setSelection(dayPosition)
                    } else {
                        spDate!!.setSelection(0)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // A new year can change the month's length too (February, or a Hijri month), so the day
        // list is rebuilt the same way.
        spYear!!.onItemSelectedListener = spMonth!!.onItemSelectedListener

        // Only records the position; nothing is converted until result() runs.
        spDate!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                dayPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Sets the label, month names and year range for sConvert, preselects today's date in that
     * calendar, then shows the result. Selection changes on spMonth and spYear go to the listener
     * set in initListener, which resizes the day list.
     */
    fun init() {
        if (sConvert == 0) {
            tvLabel!!.setText("Masehi ke Hijriyah")
            val calendar = Calendar.getInstance()
            // Selects today's day by position (day minus one) in whatever day list is currently
            // loaded.
            spDate!!.setSelection(calendar.get(Calendar.DATE) - 1)
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, monthMasehi)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spMonth?.adapter = adapter
            // Calendar.MONTH is zero-based, matching monthMasehi's order.
            spMonth?.setSelection(calendar.get(Calendar.MONTH))
            // The Gregorian years are 1882..2173, as the Umm al-Qura table ends on 25 November 2174,
            // so position = year - 1882. Here 2024 is at 142.
            year = Array(292, { 0 })
            for (i in year.indices) {
                year[i] = i + 1882
            }
            val adapter2 =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, year)
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spYear?.adapter = adapter2
            spYear?.setSelection(calendar.get(Calendar.YEAR) - 1882)
        } else if (sConvert == 1) {
            tvLabel!!.setText("Masehi ke Jawa")
            val calendar = Calendar.getInstance()
            spDate!!.setSelection(calendar.get(Calendar.DATE) - 1)
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, monthMasehi)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spMonth?.adapter = adapter
            spMonth?.setSelection(calendar.get(Calendar.MONTH))
            // Gregorian to Javanese lists 300 years from 1882, that is 1882..2181.
            year = Array(300, { 0 })
            for (i in year.indices) {
                year[i] = i + 1882
            }
            val adapter2 =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, year)
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spYear?.adapter = adapter2
            spYear?.setSelection(calendar.get(Calendar.YEAR) - 1882)
        } else if (sConvert == 2) {
            tvLabel!!.setText("Hijriyah ke Masehi")
            // Defaults to today's date in the Umm al-Qura calendar.
            val calendar = UmmAlQuraCalendar.getInstance()
            spDate!!.setSelection(calendar.get(Calendar.DATE) - 1)
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, monthHijri)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spMonth?.adapter = adapter
            // The code treats this calendar's MONTH as one-based, so it subtracts one to get the
            // position.
            spMonth?.setSelection(calendar.get(Calendar.MONTH) - 1)
            // Hijri years 1300..1599; the position is year minus 1300, so 1445 is at 145.
            year = Array(300, { 0 })
            for (i in year.indices) {
                year[i] = i + 1300
            }
            val adapter2 =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, year)
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spYear?.adapter = adapter2
            spYear?.setSelection(calendar.get(Calendar.YEAR) - 1300)
        } else if (sConvert == 3) {
            // Same as mode 2 apart from the label; only result() tells the two modes apart.
            tvLabel!!.setText("Hijriyah ke Jawa")
            val calendar = UmmAlQuraCalendar.getInstance()
            spDate!!.setSelection(calendar.get(Calendar.DATE) - 1)
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, monthHijri)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spMonth?.adapter = adapter
            spMonth?.setSelection(calendar.get(Calendar.MONTH) - 1)
            year = Array(300, { 0 })
            for (i in year.indices) {
                year[i] = i + 1300
            }
            val adapter2 =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, year)
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spYear?.adapter = adapter2
            spYear?.setSelection(calendar.get(Calendar.YEAR) - 1300)
        } else if (sConvert == 4) {
            tvLabel!!.setText("Jawa ke Masehi")
            val calendar = Calendar.getInstance()
            // jd for today's Gregorian date; the range check below uses it to decide whether to
            // compute the Javanese date.
            val jd = Utils.toJulian(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            )
            // tgl1 and bln1 start as today's Gregorian day and month; the branch below overwrites
            // them, and outside the range they stay as they are.
            var tgl1 = calendar.get(Calendar.DATE).toDouble()
            var bln1 = calendar.get(Calendar.MONTH).toDouble()
            val thn1: Int
            var thn3 = calendar.get(Calendar.YEAR).toDouble()
            // Today's Gregorian date converted to Hijri; the Javanese year is the Hijri year plus 512
            if (jd >= 1937808 && jd <= 536838867) {
                // Every whole-number step goes through Utils.intPart on doubles.
                val monthShift = (bln1 - 13) / 12
                // thn ends up as a day count, which the next lines split into 10631-day cycles.
                val thn = Utils.intPart(1461 * (4800 + thn3 + Utils.intPart(monthShift)) / 4) + Utils.intPart(367 * (bln1 - 1 - Utils.intPart(monthShift) * 12) / 12) - Utils.intPart(3 * Utils.intPart((thn3 + 4900 + Utils.intPart(monthShift)) / 100) / 4) + tgl1 - 32075 - 1948440 + 10632

                // cycle counts whole 10631-day blocks, and the remainder plus 354 becomes thn3.
                // thn1 later counts each block as 30 years.
                val cycle = Utils.intPart((thn - 1) / 10631)
                thn3 = thn - 10631 * cycle + 354

                // yearInCycle is the year within the current cycle; thn3 is then reduced to a day
                // within that year, offset by 29.
                val yearInCycle =
                    Utils.intPart((10985 - thn3) / 5316) * Utils.intPart(50 * thn3 / 17719) + Utils.intPart(thn3 / 5670) * Utils.intPart(43 * thn3 / 15238)
                thn3 = thn3 - Utils.intPart((30 - yearInCycle) / 15) * Utils.intPart(17719 * yearInCycle / 50) - Utils.intPart(yearInCycle / 16) * Utils.intPart(15238 * yearInCycle / 43) + 29

                // Month and day come from that day count. For example, thn3 of 59 gives bln1 =
                // intPart(1416/709) = 1 and tgl1 = 59 - 29 = 30, while 60 gives bln1 2 and tgl1 1.
                bln1 = Utils.intPart(24 * thn3 / 709)
                tgl1 = thn3 - Utils.intPart(709 * bln1 / 24)
                // Year from the cycles and the year in cycle, shifted by 512 to the Javanese
                // count.
                thn1 =
                    (cycle * 30.0 + yearInCycle - 30 + 512).toInt()
            } else {
                // Outside the jd range no Javanese year is computed.
                thn1 = 0
            }
            // Spinner positions are one less than the computed day and month.
            spDate!!.setSelection(tgl1.toInt() - 1)
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, monthJawa)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spMonth?.adapter = adapter
            spMonth?.setSelection(bln1.toInt() - 1)
            // Javanese years 1812..2111; the position is year minus 1812.
            year = Array(300, { 0 })
            for (i in year.indices) {
                year[i] = i + 1812
            }
            val adapter2 =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, year)
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spYear?.adapter = adapter2
            spYear?.setSelection(thn1 - 1812)
        }
        // Every mode ends by refreshing tvResult from the spinners as they now stand.
        result()
    }

    /**
     * Branches on the clicked View's id. The switch button or the label opens the mode menu, and
     * the convert button only recomputes.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btnSwitch || id == R.id.tvLabel) {
            // The menu is anchored to tvLabel whichever of the two views was tapped.
            val popup = PopupMenu(this, tvLabel)
            popup.menuInflater.inflate(R.menu.converter, popup.menu)
            // item1..item6 map to modes 0..5 in order.
            popup.setOnMenuItemClickListener {
                if (it.itemId == R.id.item1) {
                    sConvert = 0
                } else if (it.itemId == R.id.item2) {
                    sConvert = 1
                } else if (it.itemId == R.id.item3) {
                    sConvert = 2
                } else if (it.itemId == R.id.item4) {
                    sConvert = 3
                } else if (it.itemId == R.id.item5) {
                    sConvert = 4
                } else if (it.itemId == R.id.item6) {
                    sConvert = 5
                }

                // Reloads the spinners for the new mode and shows its result; returning true marks
                // the click as handled.
                init()
                true
            }
            popup.show()
        } else if (id == R.id.btnConvert) {
            result()
        }
    }

    fun result() {
        // Day and year come from the spinner items, which are real numbers; the month comes from
        // its position.
        val selectedDate = spDate!!.selectedItem as Int
        val selectedMonth = spMonth!!.selectedItemPosition
        var selectedYear = spYear!!.selectedItem as Int
        // In Gregorian to Hijri, 1882 is converted as 1883: the Umm al-Qura table starts on
        // 1 Muharram 1300 (12 November 1882). Gregorian to Javanese converts 1882 itself.
        if (selectedYear == 1882 && sConvert == 0) {
            selectedYear = 1883
        }

        if (sConvert == 0) {
            // Used only to get the weekday. Year, month and date are replaced on today's instance,
            // so 29 February 2024 gives DAY_OF_WEEK 5 (Thursday).
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, selectedYear)
            calendar.set(Calendar.MONTH, selectedMonth)
            calendar.set(Calendar.DATE, selectedDate)

            // The Gregorian month is passed zero-based, as Calendar.MONTH uses it.
            tvResult?.text = Utils.masehiToHijriyahLong2(
                selectedYear,
                selectedMonth,
                selectedDate,
                calendar.get(Calendar.DAY_OF_WEEK)
            )
        } else if (sConvert == 1) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, selectedYear)
            calendar.set(Calendar.MONTH, selectedMonth)
            calendar.set(Calendar.DATE, selectedDate)

            // This call also takes the zero-based month.
            tvResult?.text = Utils.masehiToJawaLong(selectedYear, selectedMonth, selectedDate)
        } else if (sConvert == 2) {
            // The Hijri helpers take a one-based month, so position 0 (Muharram) becomes 1.
            val newSelectedMonth = selectedMonth + 1
            tvResult?.text = Utils.hijriahToMasehiLong2(selectedYear, newSelectedMonth, selectedDate)
        } else if (sConvert == 3) {
            val newSelectedMonth = selectedMonth + 1
            tvResult?.text = Utils.hijriahToJawaLong(selectedYear, newSelectedMonth, selectedDate)
        }
    }
}
