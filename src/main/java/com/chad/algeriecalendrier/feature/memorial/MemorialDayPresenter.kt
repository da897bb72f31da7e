/*
 * Stores the context, then drives the view's setup by calling initView and then initListener.
 */
package com.chad.algeriecalendrier.feature.memorial

import android.content.Context

class MemorialDayPresenter(private val mView: MemorialDayView) {
    private var context: Context? = null

    fun onCreate(context: Context?) {
        this.context = context
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        mView.initView()
        mView.initListener()
    }
}
