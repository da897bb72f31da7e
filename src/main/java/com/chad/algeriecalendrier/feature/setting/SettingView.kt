/*
 * Declares the view contract the settings presenter calls, adding nothing to BaseView.
 */
package com.chad.algeriecalendrier.feature.setting

import com.chad.algeriecalendrier.base.BaseView

interface SettingView : BaseView
