/*
 * Shows one month at a time of Indonesian national and international commemorative days, with
 * arrow buttons that cycle through the twelve months. onCreate picks the starting month and then
 * hands off to MemorialDayPresenter, which calls back initView and then initListener. initView
 * looks up the views and fills the names and contents arrays, which the click listeners later
 * read. monthIndex is shared by initView and both listeners, and every change to it refreshes the
 * month label and the text block together. Start opens this screen from MainNewActivity as an
 * activity started for a result.
 */
package com.chad.algeriecalendrier.feature.memorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform
import java.util.Calendar

/**
 * Serves as both the Activity and the MemorialDayView handed to the presenter, so the presenter's
 * calls run back into this class's initView and initListener.
 */
class MemorialDayActivity : BaseActivity(), MemorialDayView {
    /**
     * The view fields stay null until initView assigns them; later code reaches them through safe
     * calls or non-null assertions.
     */
    private var tvMonthMasehi: TextView? = null
    private var tvMonthHijriah: TextView? = null
    private var buttonLeftArrow: ImageButton? = null
    private var buttonRightArrow: ImageButton? = null
    /**
     * Starts empty and is filled in initView, so indexing it before initView has run would throw.
     */
    private var names = arrayOf<String>()
    /**
     * Parallel to names: contents[i] holds the text for the month named names[i], and both arrays
     * hold twelve entries.
     */
    private var contents = arrayOf<String>()
    /**
     * Current month index into names and contents, expected to be 0..11.
     */
    private var monthIndex: Int = 0
    /**
     * Target of setContent; set in initView, so setContent does nothing visible before then
     * because of the safe call.
     */
    private var tvContent: TextView? = null
    /**
     * Created in onCreate with this activity as its view; it is not used again after the setup
     * call.
     */
    private var presenter: MemorialDayPresenter? = null

    /**
     * The order of steps matters: the layout must be inflated before the presenter triggers
     * initView, because initView resolves every view with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.memorial_day)
        // BaseActivity helper, called with true.
        setDisplayHome(true)
        title = "Hari Peringatan Nasional & Internasional"
        // Starts on the month App reports (the month screen's month), or today's month when no
        // month screen has run yet. The value is used as an index unchanged, so it is 0-based.
        monthIndex = App.appMonth ?: Calendar.getInstance().get(Calendar.MONTH)
        // monthIndex is already set at this point, so the first initView call reads the correct
        // starting month.
        presenter = MemorialDayPresenter(this)
        // Runs initView and then initListener synchronously, so all views and arrays are in place
        // before any click listener exists.
        presenter!!.onCreate(this)
    }

    /**
     * Hides the parts of the shared layout this screen does not use, loads the ad, binds the views
     * kept for later and shows the starting month.
     */
    override fun initView() {
        // This local value shadows the field of the same name and is only used to hide the view;
        // the field itself is assigned separately further down.
        val tvMonthHijriah = findViewById<TextView>(R.id.tvMonthHijriah)
        tvMonthHijriah.visibility = View.GONE

        val ibSetting = findViewById<ImageView>(R.id.ibSetting)
        ibSetting.visibility = View.GONE

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder()
                .build()
        // The ad request is sent only when the UMP consent state allows ads; otherwise the AdView
        // is left without content.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) adView.loadAd(adRequest)

        val ibFlag = findViewById<ImageView>(R.id.ibFlag)
        ibFlag.visibility = View.GONE

        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        ivIcon.visibility = View.GONE

        tvContent = findViewById(R.id.tvContent)
        tvMonthMasehi = findViewById(R.id.tvMonthMasehi)
        // The non-null assertion assumes the layout contains tvMonthMasehi; if it does not, this
        // line throws a NullPointerException.
        tvMonthMasehi!!.requestFocus()
        this.tvMonthHijriah = findViewById(R.id.tvMonthHijriah)
        buttonLeftArrow = findViewById(R.id.activity_main_pager_button_left_arrow)
        buttonRightArrow = findViewById(R.id.activity_main_pager_button_right_arrow)
        // Month names are indexed from 0, matching Calendar.MONTH, so index 0 is Januari and index
        // 11 is Desember.
        names = arrayOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")
        // Each entry is a single string made of "DD Month : name" lines joined by newlines, with
        // no trailing newline. The order of entries must match names, because both arrays are read
        // with the same index.
        contents = arrayOf("01 Januari : Hari Tahun Baru Masehi (Internasional)\n"
                + "03 Januari : Hari Departemen Agama\n"
                + "05 Januari : Hari Korps Wanita Angkatan Laut (KOWAL)\n"
                + "10 Januari : Hari Gerakan Satu Juta Pohon (Internasional)\n"
                + "10 Januari : Hari Tritura\n"
                + "15 Januari : Hari Darma Samudra\n"
                + "25 Januari : Hari Gizi Dan Makanan\n"
                + "25 Januari : Hari Kusta (Internasional)",

                "02 Februari : Hari Lahan Basah Sedunia (Internasional)\n"
                        + "04 Februari : Hari Kanker Dunia (Internasional)\n"
                        + "05 Februari : Hari Peristiwa Kapal Tujuh Provinsi (Zeven Provinciën)\n"
                        + "09 Februari : Hari Pers Nasional (HPN)\n"
                        + "09 Februari : Hari Kavaleri\n"
                        + "14 Februari : Hari Peringatan Pemberontakan Pembela Tanah Air (PETA)\n"
                        + "22 Februari : Hari Istiqlal\n"
                        + "28 Februari : Hari Gizi Nasional Indonesia",

                "01 Maret : Hari Peringatan Peristiwa Serangan Umum 1 Maret\n"
                        + "01 Maret : Hari Kehakiman Nasional\n"
                        + "06 Maret : Hari KOSTRAD (Komando Strategis Angkatan Darat)\n"
                        + "08 Maret : Hari Perempuan (Internasional)\n"
                        + "09 Maret : Hari Musik Nasional\n"
                        + "10 Maret : Hari Persatuan Artis Film Indonesia (PARFI)\n"
                        + "11 Maret : Hari Surat Perintah 11 Maret (Supersemar)\n"
                        + "15 Maret : Hari Hak Konsumen Sedunia (Internasional)\n"
                        + "17 Maret : Hari Perawat Nasional\n"
                        + "18 Maret : Hari Arsitektur Indonesia\n"
                        + "20 Maret : Hari Dongeng Sedunia (Internasional)\n"
                        + "21 Maret : Hari Puisi Sedunia (Internasional)\n"
                        + "21 Maret : Hari Down Syndrome (Internasional)\n"
                        + "21 Maret : Hari Hutan Sedunia (Internasional)\n"
                        + "22 Maret : Hari Air Sedunia (Internasional)\n"
                        + "23 Maret : Hari Meteorologi Sedunia (Internasional)\n"
                        + "24 Maret : Hari Peringatan Bandung Lautan Api\n"
                        + "24 Maret : Hari Tuberkulosis Sedunia (Internasional)\n"
                        + "30 Maret : Hari Film Indonesia",

                "01 April : Hari Bank Dunia (Internasional)\n"
                        + "02 April : Hari Peduli Autisme Sedunia (Internasional)\n"
                        + "02 April : Hari Buku Anak Sedunia (Internasional)\n"
                        + "06 April : Hari Nelayan Indonesia\n"
                        + "07 April : Hari Kesehatan (Internasional)\n"
                        + "09 April : Hari TNI Angkatan Udara (TNI AU)\n"
                        + "16 April : Hari KOPASSUS (Komando Pasukan Khusus)\n"
                        + "17 April : Hari Hemophilia Sedunia (Internasional)\n"
                        + "18 April : Hari Peringatan Konferensi Asia-Afrika (KAA)\n"
                        + "19 April : Hari Pertahanan Sipil (HANSIP)\n"
                        + "20 April : Hari Konsumen Nasional\n"
                        + "21 April : Hari Kartini\n"
                        + "22 April : Hari Bumi (Internasional)\n"
                        + "23 April : Hari Buku Sedunia (Internasional)\n"
                        + "24 April : Hari Angkutan Nasional\n"
                        + "24 April : Hari Solidaritas Asia-Afrika\n"
                        + "25 April : Hari Malaria Sedunia (Internasional)\n"
                        + "26 April : Hari Kekayaan Intelektual Sedunia (Internasional)\n"
                        + "27 April : Hari Pemasyarakatan Indonesia\n"
                        + "28 April : Hari Puisi Nasional\n"
                        + "28 April : Hari Kesehatan dan Keselamatan Kerja (Internasional)\n"
                        + "29 April : Hari Tari (Internasional)",

                "01 Mei : Hari Buruh Sedunia (Internasional)\n"
                        + "01 Mei : Hari Peringatan Pembebasan Irian Barat\n"
                        + "02 Mei : Hari Pendidikan Nasional (Hardiknas)\n"
                        + "05 Mei : Hari Lembaga Sosial Desa (LSD)\n"
                        + "05 Mei : Hari Bidan (Internasional)\n"
                        + "17 Mei : Hari Buku Nasional\n"
                        + "20 Mei : Hari Kebangkitan Nasional\n"
                        + "21 Mei : Hari Peringatan Reformasi\n"
                        + "29 Mei : Hari Keluarga\n"
                        + "31 Mei : Hari Tanpa Tembakau Sedunia (Internasional)",

                "01 Juni : Hari Lahir Pancasila\n"
                        + "01 Juni : Hari Anak-anak Sedunia (Internasional)\n"
                        + "03 Juni : Hari Pasar Modal Indonesia\n"
                        + "05 Juni : Hari Lingkungan Hidup Sedunia (Internasional)\n"
                        + "08 Juni : Hari Laut Sedunia\n"
                        + "21 Juni : Hari Krida Pertanian\n"
                        + "24 Juni : Hari Bidan Nasional\n"
                        + "26 Juni : Hari Anti Narkoba Sedunia (Internasional)\n"
                        + "29 Juni : Hari Keluarga Berencana (KB)",

                "01 Juli : Hari Bhayangkara\n"
                        + "05 Juli : Hari Bank Indonesia\n"
                        + "09 Juli : Hari Satelit Palapa\n"
                        + "12 Juli : Hari Koperasi Indonesia\n"
                        + "17 Juli : Hari Keadilan (Internasional)\n"
                        + "22 Juli : Hari Kejaksaan\n"
                        + "23 Juli : Hari Anak Nasional\n"
                        + "29 Juli : Hari Bhakti TNI Angkatan Udara",

                "01 Agustus : Hari ASI Sedunia (Internasional)\n"
                        + "05 Agustus : Hari Dharma Wanita Nasional\n"
                        + "08 Agustus : Hari Ulang Tahun ASEAN\n"
                        + "09 Agustus : Hari Masyarakat Adat (Internasional)\n"
                        + "10 Agustus : Hari Veteran Nasional\n"
                        + "10 Agustus : Hari Kebangkitan Teknologi Nasional\n"
                        + "12 Agustus : Hari Remaja (Internasional)\n"
                        + "14 Agustus : Hari Pramuka (Praja Muda Karana)\n"
                        + "17 Agustus : Hari Proklamasi Kemerdekaan Republik Indonesia\n"
                        + "18 Agustus : Hari Konstitusi Republik Indonesia\n"
                        + "19 Agustus : Hari Departemen Luar Negeri Indonesia\n"
                        + "21 Agustus : Hari Maritim Nasional",

                "01 September : Hari Jantung Dunia (Internasional)\n"
                        + "01 September : Hari Polisi Wanita (POLWAN)\n"
                        + "03 September : Hari Palang Merah Indonesia (PMI)\n"
                        + "04 September : Hari Pelanggan Nasional\n"
                        + "08 September : Hari Aksara (Internasional)\n"
                        + "08 September : Hari Pamong Praja\n"
                        + "09 September : Hari Olah Raga Nasional\n"
                        + "11 September : Hari Radio Republik Indonesia (RRI)\n"
                        + "14 September : Hari Kunjung Perpustakaan\n"
                        + "15 September : Hari Demokrasi (Internasional)\n"
                        + "16 September : Hari Ozon (Internasional)\n"
                        + "17 September : Hari Perhubungan Nasional\n"
                        + "17 September : Hari Palang Merah Nasional\n"
                        + "21 September : Hari Perdamaian Dunia (Internasional)\n"
                        + "24 September : Hari Tani Nasional\n"
                        + "26 September : Hari Statistik\n"
                        + "27 September : Hari Pos Telekomunikasi Telegraf (PTT)\n"
                        + "28 September : Hari Kereta Api\n"
                        + "28 September : Hari Jantung Sedunia (Internasional)\n"
                        + "29 September : Hari Sarjana Nasional\n"
                        + "30 September : Hari Peringatan Pemberontakan G30S/PKI",

                "01 Oktober : Hari Kesaktian Pancasila\n"
                        + "01 Oktober : Hari Vegetarian Sedunia  (Internasional)\n"
                        + "01 Oktober : Hari Lanjut Usia (Internasional)\n"
                        + "02 Oktober : Hari Batik Nasional dan Hari Batik Dunia\n"
                        + "05 Oktober : Hari Tentara Nasional Indonesia (TNI)\n"
                        + "05 Oktober : Hari Guru Sedunia (Internasional)\n"
                        + "10 Oktober : Hari Kesehatan Jiwa Sedunia (Internasional)\n"
                        + "14 Oktober : Hari Penglihatan Dunia (Internasional)\n"
                        + "15 Oktober : Hari Hak Asasi Binatang (Internasional)\n"
                        + "16 Oktober : Hari Pangan Sedunia (Internasional)\n"
                        + "16 Oktober : Hari Parlemen Indonesia\n"
                        + "20 Oktober : Hari Osteoporosis Sedunia (Internasional)\n"
                        + "22 Oktober : Hari Santri\n"
                        + "24 Oktober : Hari Dokter Indonesia\n"
                        + "24 Oktober : Hari Perserikatan Bangsa-bangsa (Internasional)\n"
                        + "27 Oktober : Hari Penerbangan Nasional\n"
                        + "27 Oktober : Hari Listrik Nasional\n"
                        + "28 Oktober : Hari Sumpah Pemuda\n"
                        + "30 Oktober : Hari Keuangan",

                "05 November : Hari Cinta Puspa dan Satwa Nasional\n"
                        + "10 November : Hari Ganefo\n"
                        + "10 November : Hari Pahlawan\n"
                        + "11 November : Hari Bangunan Indonesia\n"
                        + "12 November : Hari Kesehatan Nasional\n"
                        + "12 November : Hari Ayah Nasional\n"
                        + "14 November : Hari Brigade Mobil (BRIMOB)\n"
                        + "14 November : Hari Diabetes Sedunia (Internasional)\n"
                        + "20 November : Hari Anak (Internasional)\n"
                        + "21 November : Hari Pohon (Internasional)\n"
                        + "21 November : Hari Televisi Sedunia (Internasional)\n"
                        + "22 November : Hari Perhubungan Darat Nasional\n"
                        + "25 November : Hari Guru (PGRI)\n"
                        + "28 November : Hari Menanam Pohon Indonesia\n"
                        + "29 November : Hari KORPRI (Korps Pegawai RI)",


                "01 Desember : Hari Artileri\n"
                        + "01 Desember : Hari AIDS Sedunia (Internasional)\n"
                        + "03 Desember : Hari Penyandang Cacat (Internasional)\n"
                        + "07 Desember :  Hari Penerbangan Sipil (Internasional)\n"
                        + "09 Desember : Hari Armada Republik Indonesia\n"
                        + "09 Desember : Hari Anti Korupsi Sedunia\n"
                        + "10 Desember : Hari Hak Asasi Manusia\n"
                        + "12 Desember : Hari Transmigrasi\n"
                        + "13 Desember : Hari Nusantara\n"
                        + "15 Desember : Hari Juang Kartika TNI-AD (Hari Infanteri)\n"
                        + "19 Desember : Hari Bela Negara\n"
                        + "20 Desember : Hari Kesetiakawanan Sosial Nasional\n"
                        + "22 Desember : Hari Ibu Nasional\n"
                        + "22 Desember : Hari Sosial\n"
                        + "25 Desember : Hari Natal"

        )
        // A monthIndex outside 0..11 would throw ArrayIndexOutOfBoundsException here. Both
        // listeners keep the index inside that range once it starts there.
        tvMonthMasehi?.text = names[monthIndex]
        // Shows the text for the same index, so the label and the text start out matching.
        setContent(monthIndex)
    }

    /**
     * Shows the text block of the given month. Callers pass the current monthIndex, so the label
     * and the text stay in step.
     */
    fun setContent(index: Int) {
        // There is no bounds check, so an index outside contents' range throws instead of being
        // clamped.
        tvContent?.text = contents[index]
    }

    /**
     * This relies on initView having run first: if the arrow fields were still null, the safe
     * calls would skip registration silently and the arrows would do nothing.
     */
    override fun initListener() {
        buttonLeftArrow?.setOnClickListener {
            // Wraps backwards: from index 0 (Januari) a left tap goes to index 11 (Desember),
            // rather than stepping to -1.
            if (monthIndex == 0) {
                monthIndex = 11
            } else {
                // For any other index the month steps back by one, for example from 5 (Juni) to 4
                // (Mei).
                --monthIndex
            }
            // The label and the text are refreshed from the same new index, keeping them in step.
            tvMonthMasehi?.text = names[monthIndex]
            setContent(monthIndex)
        }

        buttonRightArrow?.setOnClickListener {
            // Wraps forwards: from 11 (Desember) a right tap goes to 0 (Januari). The hard-coded
            // 11 assumes both arrays hold exactly twelve entries.
            if (monthIndex == 11) {
                monthIndex = 0
            } else {
                ++monthIndex
            }
            // Same refresh as the left arrow, applied after the index has moved forward.
            tvMonthMasehi?.text = names[monthIndex]
            setContent(monthIndex)
        }
    }

    /**
     * A singleton entry point, so callers can open this screen without knowing how the intent is
     * built.
     */
    object Start {
        /**
         * context is used only to build the explicit intent. The activity is launched from
         * mainActivity, so any result is delivered to mainActivity.
         */
        fun execute(mainActivity: MainNewActivity, context: Context) {
            val intent = Intent(context, MemorialDayActivity::class.java)
            // Launches with request code 1 and no options bundle; the caller identifies the
            // returning result by that code.
            ActivityCompat.startActivityForResult(mainActivity, intent, 1, null)
        }
    }
}
