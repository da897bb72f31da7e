/*
 * Declares the view contract for the memorial screen; it adds no members beyond BaseView.
 */
package com.chad.algeriecalendrier.feature.memorial

import com.chad.algeriecalendrier.base.BaseView

interface MemorialDayView : BaseView
