package com.chad.algeriecalendrier.base

/**
 * Activities call these to build views and then attach listeners.
 */
interface BaseView {
    /** View initialization  */
    fun initView()

    /** Listener initialization  */
    fun initListener()
}
