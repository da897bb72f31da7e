/*
 * The callback through which the presenter delivers the loaded notes for display.
 */
package com.chad.algeriecalendrier.feature.note

import com.chad.algeriecalendrier.base.BaseView
import com.chad.algeriecalendrier.models.EventAlarm

interface NoteView : BaseView {
    fun showData(data: List<EventAlarm>)
}
