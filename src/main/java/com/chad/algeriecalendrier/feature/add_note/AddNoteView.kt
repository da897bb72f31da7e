package com.chad.algeriecalendrier.feature.add_note

import com.chad.algeriecalendrier.base.BaseView
import com.chad.algeriecalendrier.models.EventAlarm

/**
 * The view side of the add/edit note screen, called back by AddNotePresenter.
 */
interface AddNoteView : BaseView {
    fun successSaveAlarm()

    /**
     * Called after the row and its preferences are updated; the entity still carries its id and
     * date.
     */
    fun successDeleteAlarm(eventAlarm: EventAlarm)

    fun showDetail(eventAlarm: EventAlarm)
}
