/*
 * Shows the settings screen and lets the user change three stored preferences: the Islamic switch,
 * the first day of the week and the font size. SettingPresenter reads and writes the values. The
 * activity builds the views and dialogs and updates its labels after each choice. Creating the
 * presenter and calling its onCreate drives setup, which fills the views before attaching the
 * switch listener. Each change sets resultCode to 1, and pressing back hands that code to the
 * activity that launched this screen.
 */
package com.chad.algeriecalendrier.feature.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseActivity
import com.chad.algeriecalendrier.feature.mainnew.MainNewActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform

class SettingActivity : BaseActivity(), SettingView {

    /**
     * Stays 0 until the user changes a setting, then becomes 1. onBackPressed returns it as the
     * activity result, so the launcher can tell whether anything changed.
     */
    private var resultCode = 0

    private lateinit var presenter: SettingPresenter

    private lateinit var sIslamic: Switch

    private lateinit var tvFirstday: TextView

    private lateinit var tvFontSize: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting)
        setDisplayHome(true)
        title = getString(R.string.setting)
        // The presenter must exist before its onCreate runs, because that call invokes initView
        // and initListener, which read preferences through it.
        presenter = SettingPresenter(this)
        presenter.onCreate(this)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        findViewById<ImageView>(R.id.ibFlag).visibility = View.GONE
        findViewById<ImageView>(R.id.ibSetting).visibility = View.GONE

        // The ad is requested only when the consent information allows it; otherwise the AdView
        // gets no request.
        findViewById<AdView>(R.id.adView).run {
            if (UserMessagingPlatform.getConsentInformation(context).canRequestAds()) loadAd(AdRequest.Builder().build())
        }

        sIslamic = findViewById(R.id.sIslamic)
        sIslamic.isChecked = presenter.getIsMuslim()
        tvFirstday = findViewById(R.id.tvFirstday)
        // A stored 0 shows Sunday and any other value shows Monday; with the default 1 the label
        // reads Monday.
        if (presenter.getFirstDay() == 0) {
            tvFirstday.text = getString(R.string.sunday)
        } else {
            tvFirstday.text = getString(R.string.monday)
        }
        tvFontSize = findViewById(R.id.tvFontsize)
        tvFontSize.text = presenter.getFontSize().toString()
    }

    /**
     * Picks the action from the clicked view's id; any other id does nothing.
     */
    fun onClick(v: View) {
        if (v.id == R.id.llfirstday) {
            var selected = presenter.getFirstDay()
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.first_day))
            // Item indices match the stored values, 0 for Sunday and 1 for Monday, so the current
            // value preselects its entry. Picking the item that is already selected only closes
            // the dialog, without saving or flagging a change.
            builder.setSingleChoiceItems(arrayOf(getString(R.string.sunday), getString(R.string.monday)), selected) { dialog, which ->
                if (selected != which) {
                    selected = which
                    presenter.setFirstDay(selected)
                    if (selected == 0) {
                        tvFirstday.text = getString(R.string.sunday)
                    } else {
                        tvFirstday.text = getString(R.string.monday)
                    }
                    resultCode = 1
                }
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()

        } else if (v.id == R.id.llAbout) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.app_name))
            builder.setMessage("Version Name : 1.1.20\nVersion Code : 32")
            builder.setCancelable(true)
            builder.setNegativeButton("OK") { _, _ -> }
            val dialog = builder.create()
            dialog.show()
        } else if (v.id == R.id.llfontsize) {
            // dialog item index 0 corresponds to font size 15
            var selected = presenter.getFontSize() - 15
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.font_size))
            // The default size 18 gives index 3, the "18" entry; picking index 5 stores 20 and
            // shows "20". Re-picking the current entry only dismisses.
            builder.setSingleChoiceItems(arrayOf("15", "16", "17", "18", "19", "20", "21", "22"), selected) { dialog, which ->
                if (selected != which) {
                    selected = which
                    presenter.setFontSize(selected + 15)
                    tvFontSize.text = "${selected + 15}"
                    resultCode = 1
                }
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun initListener() {
        // Attached after initView sets the initial checked state, so loading that value does not
        // mark the screen as changed.
        sIslamic.setOnCheckedChangeListener { _, _ ->
            presenter.setIsMuslim(sIslamic.isChecked)
            resultCode = 1
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Hands back 0 or 1 with an empty intent before closing.
        setResult(resultCode, intent)
        finish()
    }

    object Start {
        /**
         * Launches with request code 1 from the given MainNewActivity, which receives the result
         * set in onBackPressed.
         */
        fun execute(mainActivity: MainNewActivity, context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            ActivityCompat.startActivityForResult(mainActivity, intent, 1, null)
        }
    }
}
