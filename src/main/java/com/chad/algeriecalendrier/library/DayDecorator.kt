package com.chad.algeriecalendrier.library

/**
 * A DayDecorator is responsible for changing the look of a given day view when it is rendered.
 */
interface DayDecorator {
    /**
     * Called on the bound view each time decorate runs on it.
     */
    fun decorate(cell: DayView)
}
