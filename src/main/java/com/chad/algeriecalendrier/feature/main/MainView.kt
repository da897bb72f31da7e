/*
 * Declares the screen contract that receives event alarms to display.
 */
package com.chad.algeriecalendrier.feature.main

import com.chad.algeriecalendrier.base.BaseView
import com.chad.algeriecalendrier.models.EventAlarm

interface MainView: BaseView {

    fun showData(data: MutableList<EventAlarm>)
}
