/*
 * A marker contract for the converter screen that adds nothing to BaseView's members.
 */
package com.chad.algeriecalendrier.feature.converter

import com.chad.algeriecalendrier.base.BaseView

interface ConverterView : BaseView {
}
