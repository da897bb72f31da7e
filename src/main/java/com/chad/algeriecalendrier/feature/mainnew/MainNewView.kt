/*
 * Contract HijriMainActivity implements to receive and display the month's event alarms.
 */
package com.chad.algeriecalendrier.feature.mainnew

import com.chad.algeriecalendrier.base.BaseView
import com.chad.algeriecalendrier.models.EventAlarm

interface MainNewView: BaseView {

    fun showData(data: MutableList<EventAlarm>)
}
