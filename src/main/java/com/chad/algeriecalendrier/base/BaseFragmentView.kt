/*
 * Contract for setting up a fragment's widgets from its root view and its listeners.
 */
package com.chad.algeriecalendrier.base

import android.view.View

interface BaseFragmentView {
    fun initView(view: View)

    fun initListener()
}
