/*
 * A ViewPager that sets its height to that of its first child, measured at the given width with no
 * height limit, instead of using the height its parent offers.
 */
package com.chad.algeriecalendrier.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class WrapContentViewPager : ViewPager {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        var child: View? = null
        // With no children the height stays 0, so the pager measures as 0 tall.
        if (childCount > 0) {
            // Use first item for measurement
            child = getChildAt(0)
            child!!.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = child.getMeasuredHeight()
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
