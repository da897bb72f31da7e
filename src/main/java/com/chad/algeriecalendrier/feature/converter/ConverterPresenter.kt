/*
 * Stores the context, then has the view set up its widgets before its listeners.
 */
package com.chad.algeriecalendrier.feature.converter

import android.content.Context

class ConverterPresenter(private val mView: ConverterView) {
    private var context: Context? = null

    fun onCreate(context: Context?) {
        this.context = context
        mView.initView()
        mView.initListener()
    }
}
