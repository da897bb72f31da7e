/*
 * Keeps the settings screen's values in PreferenceHelper under the keys "fontsize", "ismuslim" and
 * "firstday", with defaults 18, true and 1 when nothing is saved. onCreate must run first: it
 * creates the helper and then asks the view to build itself and attach listeners. Every getter and
 * setter throws if the helper is still null.
 */
package com.chad.algeriecalendrier.feature.setting

import android.content.Context

import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.dao.DaoSession
import com.chad.algeriecalendrier.helper.PreferenceHelper

class SettingPresenter(private val mView: SettingView) {

    private var preferenceHelper: PreferenceHelper? = null

    private var daoSession: DaoSession? = null

    private var context: Context? = null

    fun onCreate(context: Context) {
        this.context = context
        this.preferenceHelper = PreferenceHelper(context)
        this.daoSession = ((context.applicationContext) as App).daoSession
        mView.initView()
        mView.initListener()
    }

    fun setFontSize(size: Int) {
        preferenceHelper!!.putInt("fontsize", size)
    }

    fun getFontSize(): Int = preferenceHelper!!.getInt("fontsize", 18)

    fun getIsMuslim(): Boolean = preferenceHelper!!.getBoolean("ismuslim", true)

    fun setIsMuslim(isMuslim: Boolean) {
        preferenceHelper!!.putBoolean("ismuslim", isMuslim)
    }

    fun getFirstDay(): Int = preferenceHelper!!.getInt("firstday", 1)

    fun setFirstDay(firstday: Int) {
        preferenceHelper!!.putInt("firstday", firstday)
    }
}
