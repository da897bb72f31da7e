/*
 * Shows a swipeable month calendar, with a Gregorian month header and a Hijri date-range header
 * above a ViewPager. init inflates the layout, binds the views and arrow clicks, then
 * buildCalendarView fills the pager with 49 months centred on the current month and opens the
 * middle page. Arrow taps go through pagerNext and pagerPrev, and each scroll-state change
 * refreshes both headers through mPageChangeListener. The shown month, year and page index are
 * kept in the shared fields App.appMonth, App.appYear and App.calIndex. refresh reads App.calIndex
 * back to rebuild the pager and reopen that page.
 */
package com.chad.algeriecalendrier.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.main.MainPagerAdapter
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarMonth

import java.util.ArrayList
import java.util.Calendar

class CustomCalendarView : FrameLayout, View.OnClickListener {
    /**
     * Receives the month and year of the shown page after each scroll-state change; while it is
     * null nobody is told.
     */
    private var mListener: CalendarDayView.OnCalendarSlideClickListener? = null

    // Containers
    // Main widget that facilitates scrolling between months.
    private lateinit var mViewPager: ViewPager

    // Custom adapter that provides the ViewPager with the needed months.
    private lateinit var mViewPagerAdapter: MainPagerAdapter

    // The TextView that holds the current month and year of the calendar.
    private lateinit var tvMonthMasehi: TextView
    /**
     * Shows the Hijri dates of the first and last day of the shown Gregorian month, joined with "
     * - ".
     */
    private lateinit var tvMonthHijriah: TextView

    // The two arrows that move the user to the previous and next month when clicked.
    private lateinit var mButtonLeftArrow: ImageButton
    private lateinit var mButtonRightArrow: ImageButton

    // The ViewPager.OnPageChangeListener implementation that updates the month date header when
    // the user has scrolled to the next or previous month.
    private val mPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // ViewPager calls this once per state change of a swipe (dragging, settling, idle), so
            // the headers, the App fields and the listener can all update several times for one
            // swipe. The work reads currentItem and ignores the state argument.
            override fun onPageScrollStateChanged(state: Int) {
                val index = mViewPager.currentItem
                tvMonthMasehi.setText(mViewPagerAdapter.getItemPageHeader(index))
                App.appMonth = mViewPagerAdapter.getItem(index).month
                App.appYear = mViewPagerAdapter.getItem(index).year
                // The Hijri range is computed from App.appMonth and App.appYear of the page now shown.
                val dateFrom = Utils.masehiToHijriah(App.appYear!!, App.appMonth!!, 1)
                // endDate supplies the last day number of the month, such as 30 or 31, so the
                // range covers the whole month.
                val dateTo = Utils.masehiToHijriah(App.appYear!!, App.appMonth!!, endDate(App.appMonth!!, App.appYear!!))
                tvMonthHijriah.setText("$dateFrom - $dateTo")
                // Saved so that refresh can later reopen this same page.
                App.calIndex = index
                if (mListener != null) mListener!!.OnCalendarDayViewSlide(App.appMonth, App.appYear)
            }
        }

    /**
     * Can be set or replaced at any time; passing null stops the slide notifications.
     */
    fun setSlideListener(listener: CalendarDayView.OnCalendarSlideClickListener?) {
        mListener = listener
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()

    }

    /**
     * Every constructor runs this. buildCalendarView must come last, because it uses the pager and
     * both header views bound just above.
     */
    private fun init() {
        inflate(context, R.layout.view_custom_calendar, this)
        mViewPager = findViewById(R.id.activity_main_view_pager)
        tvMonthMasehi = findViewById(R.id.tvMonthMasehi)
        tvMonthHijriah = findViewById(R.id.tvMonthHijriah)
        mButtonLeftArrow = findViewById(R.id.activity_main_pager_button_left_arrow)
        mButtonRightArrow = findViewById(R.id.activity_main_pager_button_right_arrow)
        mButtonLeftArrow.setOnClickListener(this)
        mButtonRightArrow.setOnClickListener(this)
        buildCalendarView()
    }

    /**
     * Only the two arrow buttons are registered here. Any exception from pagerNext or pagerPrev is
     * caught and dropped, so a failing tap is ignored and does not propagate out of the click
     * handler.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.activity_main_pager_button_right_arrow) {
            try {
                pagerNext()
            } catch (e: Exception) {
            }
        } else if (v.id == R.id.activity_main_pager_button_left_arrow) {
            try {
                pagerPrev()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reselects the page already shown and copies its month and year back into App.appMonth and
     * App.appYear.
     */
    fun pagerRefresh() {
        val i = mViewPager.currentItem
        mViewPager.setCurrentItem(i, true)
        App.appMonth = mViewPagerAdapter.getItem(i).month
        App.appYear = mViewPagerAdapter.getItem(i).year
    }

    /**
     * Moves one page right with animation and sets App.appMonth and App.appYear at once from the
     * target page. The page listener sets them again when the scroll state changes.
     */
    fun pagerNext() {
        val i = mViewPager.currentItem + 1
        mViewPager.setCurrentItem(i, true)
        App.appMonth = mViewPagerAdapter.getItem(i).month
        App.appYear = mViewPagerAdapter.getItem(i).year
    }

    /**
     * Same as pagerNext, but one page to the left.
     */
    fun pagerPrev() {
        val i = mViewPager.currentItem - 1
        mViewPager.setCurrentItem(i, true)
        App.appMonth = mViewPagerAdapter.getItem(i).month
        App.appYear = mViewPagerAdapter.getItem(i).year
    }

    /**
     * Builds offsets -24 through +24 from the current month, 49 pages in all, so index i holds the
     * month i - 24 months away; for example, index 24 is the current month and index 0 is two
     * years earlier.
     */
    fun buildCalendarView() {
        val months: MutableList<CalendarMonth> = ArrayList()
        val calendar = Calendar.getInstance()
        val currentMonth = CalendarMonth(calendar)
        months.add(CalendarMonth(currentMonth, -24))
        months.add(CalendarMonth(currentMonth, -23))
        months.add(CalendarMonth(currentMonth, -22))
        months.add(CalendarMonth(currentMonth, -21))
        months.add(CalendarMonth(currentMonth, -20))
        months.add(CalendarMonth(currentMonth, -19))
        months.add(CalendarMonth(currentMonth, -18))
        months.add(CalendarMonth(currentMonth, -17))
        months.add(CalendarMonth(currentMonth, -16))
        months.add(CalendarMonth(currentMonth, -15))
        months.add(CalendarMonth(currentMonth, -14))
        months.add(CalendarMonth(currentMonth, -13))
        months.add(CalendarMonth(currentMonth, -12))
        months.add(CalendarMonth(currentMonth, -11))
        months.add(CalendarMonth(currentMonth, -10))
        months.add(CalendarMonth(currentMonth, -9))
        months.add(CalendarMonth(currentMonth, -8))
        months.add(CalendarMonth(currentMonth, -7))
        months.add(CalendarMonth(currentMonth, -6))
        months.add(CalendarMonth(currentMonth, -5))
        months.add(CalendarMonth(currentMonth, -4))
        months.add(CalendarMonth(currentMonth, -3))
        months.add(CalendarMonth(currentMonth, -2))
        months.add(CalendarMonth(currentMonth, -1))
        months.add(CalendarMonth(currentMonth, 0))
        months.add(CalendarMonth(currentMonth, 1))
        months.add(CalendarMonth(currentMonth, 2))
        months.add(CalendarMonth(currentMonth, 3))
        months.add(CalendarMonth(currentMonth, 4))
        months.add(CalendarMonth(currentMonth, 5))
        months.add(CalendarMonth(currentMonth, 6))
        months.add(CalendarMonth(currentMonth, 7))
        months.add(CalendarMonth(currentMonth, 8))
        months.add(CalendarMonth(currentMonth, 9))
        months.add(CalendarMonth(currentMonth, 10))
        months.add(CalendarMonth(currentMonth, 11))
        months.add(CalendarMonth(currentMonth, 12))
        months.add(CalendarMonth(currentMonth, 13))
        months.add(CalendarMonth(currentMonth, 14))
        months.add(CalendarMonth(currentMonth, 15))
        months.add(CalendarMonth(currentMonth, 16))
        months.add(CalendarMonth(currentMonth, 17))
        months.add(CalendarMonth(currentMonth, 18))
        months.add(CalendarMonth(currentMonth, 19))
        months.add(CalendarMonth(currentMonth, 20))
        months.add(CalendarMonth(currentMonth, 21))
        months.add(CalendarMonth(currentMonth, 22))
        months.add(CalendarMonth(currentMonth, 23))
        months.add(CalendarMonth(currentMonth, 24))
        mViewPagerAdapter = MainPagerAdapter(months)
        mViewPager.setAdapter(mViewPagerAdapter)
        // The listener is added before the first page is selected, and the headers below are still
        // set directly for page 24.
        mViewPager.addOnPageChangeListener(mPageChangeListener)
        // Keeps one page on each side of the shown page alive.
        mViewPager.setOffscreenPageLimit(1)
        mViewPager.setCurrentItem(24)
        // With clipping turned off, neighbouring pages can draw outside the pager's bounds and
        // into its padding.
        mViewPager.setClipChildren(false)
        mViewPager.setClipToPadding(false)
        tvMonthMasehi.setText(mViewPagerAdapter.getItemPageHeader(24))
        // Same range as the page listener computes, but taken from the adapter item, because
        // App.appMonth and App.appYear are not set by this method.
        val dateFrom = Utils.masehiToHijriah(mViewPagerAdapter.getItem(24).year, mViewPagerAdapter.getItem(24).month, 1)
        val dateTo = Utils.masehiToHijriah(
            mViewPagerAdapter.getItem(24).year,
            mViewPagerAdapter.getItem(24).month,
            endDate((mViewPagerAdapter.getItem(24).month), (mViewPagerAdapter.getItem(24).year))
        )
        tvMonthHijriah.setText("$dateFrom - $dateTo")
        // Saved so that refresh reopens this page until a scroll changes it.
        App.calIndex = mViewPager.currentItem
    }

    /**
     * Returns the number of days in month m of year y, with m passed straight to Calendar.MONTH.
     * For example, m = 1 (February in Calendar's 0-based months) in a leap year gives 29.
     */
    fun endDate(m: Int, y: Int): Int {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = y
        cal[Calendar.MONTH] = m
        // Day 1 makes the date valid in month m before the maximum is taken. If today's day were
        // kept, for example 31, a 30-day month would let the lenient Calendar roll into the next
        // month and return that month's length.
        cal[Calendar.DAY_OF_MONTH] = 1
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Rebuilds the same 49-month window around today and reopens at the page stored in
     * App.calIndex. The !! throws if that value is null.
     */
    fun refresh() {
        val months: MutableList<CalendarMonth> = ArrayList()
        val calendar = Calendar.getInstance()
        val currentMonth = CalendarMonth(calendar)
        months.add(CalendarMonth(currentMonth, -24))
        months.add(CalendarMonth(currentMonth, -23))
        months.add(CalendarMonth(currentMonth, -22))
        months.add(CalendarMonth(currentMonth, -21))
        months.add(CalendarMonth(currentMonth, -20))
        months.add(CalendarMonth(currentMonth, -19))
        months.add(CalendarMonth(currentMonth, -18))
        months.add(CalendarMonth(currentMonth, -17))
        months.add(CalendarMonth(currentMonth, -16))
        months.add(CalendarMonth(currentMonth, -15))
        months.add(CalendarMonth(currentMonth, -14))
        months.add(CalendarMonth(currentMonth, -13))
        months.add(CalendarMonth(currentMonth, -12))
        months.add(CalendarMonth(currentMonth, -11))
        months.add(CalendarMonth(currentMonth, -10))
        months.add(CalendarMonth(currentMonth, -9))
        months.add(CalendarMonth(currentMonth, -8))
        months.add(CalendarMonth(currentMonth, -7))
        months.add(CalendarMonth(currentMonth, -6))
        months.add(CalendarMonth(currentMonth, -5))
        months.add(CalendarMonth(currentMonth, -4))
        months.add(CalendarMonth(currentMonth, -3))
        months.add(CalendarMonth(currentMonth, -2))
        months.add(CalendarMonth(currentMonth, -1))
        months.add(CalendarMonth(currentMonth, 0))
        months.add(CalendarMonth(currentMonth, 1))
        months.add(CalendarMonth(currentMonth, 2))
        months.add(CalendarMonth(currentMonth, 3))
        months.add(CalendarMonth(currentMonth, 4))
        months.add(CalendarMonth(currentMonth, 5))
        months.add(CalendarMonth(currentMonth, 6))
        months.add(CalendarMonth(currentMonth, 7))
        months.add(CalendarMonth(currentMonth, 8))
        months.add(CalendarMonth(currentMonth, 9))
        months.add(CalendarMonth(currentMonth, 10))
        months.add(CalendarMonth(currentMonth, 11))
        months.add(CalendarMonth(currentMonth, 12))
        months.add(CalendarMonth(currentMonth, 13))
        months.add(CalendarMonth(currentMonth, 14))
        months.add(CalendarMonth(currentMonth, 15))
        months.add(CalendarMonth(currentMonth, 16))
        months.add(CalendarMonth(currentMonth, 17))
        months.add(CalendarMonth(currentMonth, 18))
        months.add(CalendarMonth(currentMonth, 19))
        months.add(CalendarMonth(currentMonth, 20))
        months.add(CalendarMonth(currentMonth, 21))
        months.add(CalendarMonth(currentMonth, 22))
        months.add(CalendarMonth(currentMonth, 23))
        months.add(CalendarMonth(currentMonth, 24))
        // Read before the adapter is replaced. It is a page index, not a month, so if the current
        // month has moved on since it was stored, the same index opens a later month.
        val marker = App.calIndex!!
        mViewPagerAdapter = MainPagerAdapter(months)
        mViewPager.setAdapter(mViewPagerAdapter)
        // The page listener added by buildCalendarView is replaced, not added a second time.
        mViewPager.removeOnPageChangeListener(mPageChangeListener)
        mViewPager.addOnPageChangeListener(mPageChangeListener)
        mViewPager.setOffscreenPageLimit(1)
        // Reopens the stored page without animation, since this setCurrentItem overload is not
        // asked for a smooth scroll.
        mViewPager.setCurrentItem(marker)
        mViewPager.setClipChildren(false)
        mViewPager.setClipToPadding(false)
        // Both headers follow the reopened page.
        tvMonthMasehi.setText(mViewPagerAdapter.getItemPageHeader(marker))
        val item = mViewPagerAdapter.getItem(marker)
        tvMonthHijriah.setText(Utils.masehiToHijriah(item.year, item.month, 1) + " - " + Utils.masehiToHijriah(item.year, item.month, endDate(item.month, item.year)))
    }

    /**
     * Appends the month one after the last page, built from the adapter's last item with offset
     * +1.
     */
    private fun addNext() {
        val item = mViewPagerAdapter.getItem(mViewPagerAdapter.count - 1)
        val calendarMonth = CalendarMonth(item, 1)
        mViewPagerAdapter.addNext(calendarMonth)
    }

    /**
     * Builds the month one before page 0, using offset -1, and hands it to the adapter's addPrev.
     */
    private fun addPrev() {
        val item = mViewPagerAdapter.getItem(0)
        val calendarMonth = CalendarMonth(item, -1)
        mViewPagerAdapter.addPrev(calendarMonth)
    }
}
