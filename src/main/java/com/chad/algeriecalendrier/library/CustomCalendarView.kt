/*
 * Renders a month grid of 42 tagged day cells under a title and a week-day header, and rebuilds it
 * all through refreshCalendar. Styled attributes are read first in init, then the layout is
 * inflated, listeners are wired and the first refresh runs with today's date. currentCalendar is
 * the shared state: the arrow buttons, taps on overflow cells, and the month and year pickers all
 * change it in place, call refreshCalendar, then report the new month through
 * CalendarListener.onMonthChanged. Taps on other cells go to onDateSelected. Preferences
 * "ismuslim", "firstday", "fontsize", "alarm_…" and "color_…" decide what each cell shows and how
 * it is colored.
 */
package com.chad.algeriecalendrier.library

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.PreferenceHelper
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.CalendarDate

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Month calendar view showing Gregorian and Hijri days, with month / year pickers
 * and markers for today, alarm days, Sundays and flagged days.
 */
class CustomCalendarView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null
) : LinearLayout(mContext, attrs) {
    /**
     * Inflated root that every tag lookup goes through; initializeCalendar must set it before any
     * refresh or marking call.
     */
    private var view: View? = null
    private var calendarListener: CalendarListener? = null
    private var previousMonthButton: ImageView? = null
    private var nextMonthButton: ImageView? = null
    private var customTypeface: Typeface? = null
    /**
     * Passed to bind and bindJava for every cell on each refresh.
     */
    private var decorators: List<DayDecorator>? = null

    /**
     * Instance of [Calendar]
     */
    private var currentCalendar: Calendar? = null

    // Attributes
    private var calendarBackgroundColor = 0
    private var calendarTitleBackgroundColor = 0
    private var calendarTitleTextColor = 0
    private var weekLayoutBackgroundColor = 0
    private var dayOfWeekTextColor = 0
    private var dayOfMonthTextColor = 0
    private var disabledDayBackgroundColor = 0
    private var selectedDayBackground = 0
    private var previousMonthDrawableResource = 0
    private var nextMonthDrawableResource = 0
    /**
     * Not read from attributes. Besides coloring out-of-month text, it acts as a marker:
     * setDaysInCalendar compares cell 36's text color with it to decide whether the sixth week row
     * is hidden.
     */
    private var disabledDayTextColor = 0
    private var selectedDayTextColor = 0
    /**
     * Holds a color from the currentDayOfMonthColor attribute, not a day number.
     */
    private var currentDayOfMonth = 0

    /**
     * Number of months forward +/- when user click next or back button
     */
    private var currentMonthIndex = 0
    /**
     * Remembered by markDayAsSelectedDay so the next selection can reset this date's cell through
     * clearDayOfTheMonthStyle.
     */
    private var lastSelectedDay: Date? = null
    /**
     * Each flag is 0 or 1. The first click on a selector sets its flag, and a click while it is 1
     * opens the picker. focusMonth and focusYear each clear the other flag, and removeFocus clears
     * both.
     */
    private var isMonthFocus = 0
    private var isYearFocus = 0
    private var llMonth: LinearLayout? = null
    private var llYear: LinearLayout? = null
    private var ivMonthImg: ImageView? = null
    private var ivYearImg: ImageView? = null

    /**
     * First day of week shown on calendar. Ex. - Calendar.SUNDAY or Calendar.MONDAY
     */
    private var firstDayOfWeek = Calendar.MONDAY
    /**
     * Only stores the value; the grid and the click handler use it from the next refreshCalendar
     * or tap on.
     */
    fun setFirstDayOfWeek(firstDayOfWeek: Int) { this.firstDayOfWeek = firstDayOfWeek }
    /**
     * Created in initializeCalendar before the first refresh, since every refresh reads
     * preferences through it.
     */
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * When false, the texts of all cells outside the displayed month are hidden, in every row.
     */
    private var isOverflowDateVisible = true

    /**
     * Re-read from the resource configuration on every refreshCalendar.
     */
    private var locale: Locale? = null

    /**
     * One listener shared by all 42 containers. It recovers the cell position from the tag suffix:
     * for example, tag "dayOfMonthContainer12" gives position "12", and the text is then looked up
     * as "dayOfMonthText12".
     */
    private val onDayOfMonthClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val rl = view as ViewGroup
            val viewTag = rl.tag as String
            val position = viewTag.substring(
                DAY_OF_MONTH_CONTAINER.length,
                viewTag.length
            )
            val tv = rl.findViewWithTag<View>(DAY_OF_MONTH_TEXT + position) as TextView
            // The date takes the month and year of currentCalendar plus the number shown in the
            // cell. It matches the cell only for days of the displayed month, which is why the
            // first-row and last-row number checks below run before onDateSelected.
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = firstDayOfWeek
            calendar.time = currentCalendar!!.time
            calendar[Calendar.DAY_OF_MONTH] = tv.text.toString().toInt()
            val date =
                CalendarDate(
                    calendar[Calendar.DAY_OF_MONTH],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.YEAR]
                )

            // Without a listener, taps do nothing at all, including the month change for overflow
            // cells.
            if (calendarListener != null) {
                // Positions 1 to 7 form the first row, where the month's own days are at most 7. A
                // number from 22 to 31 there must be a trailing day of the previous month, so the
                // view moves back a month instead of selecting.
                if (position.toInt() <= 7) {
                    //when first row is clicked
                    val number = tv.text.toString().toInt()
                    if ((number in 22..31)) {
                        previousMonth()
                    } else {
                        calendarListener!!.onDateSelected(date)
                    }
                } else if (position.toInt() in 29..43) {
                    //when last row is clicked
                    val number = tv.text.toString().toInt()
                    // Cells from 29 on belong to the last rows, where the month's own days are at
                    // least 23. A number from 1 to 7 there can only be a next-month cell.
                    if ((number in 1..7)) {
                        nextMonth()
                    } else {
                        calendarListener!!.onDateSelected(date)
                    }
                } else {
                    //any other clicked, no change in month
                    calendarListener!!.onDateSelected(date)
                }
            }
        }
    }

    /**
     * Attributes must be loaded before initializeCalendar, because its first refresh colors cells
     * with dayOfWeekTextColor and disabledDayTextColor.
     */
    init {
        getAttributes(attrs) // load the custom view attributes to variables
        initializeCalendar() // initialize the view
    }

    /**
     * Load attributes provided by user or load defaults
     *
     * @param attrs The attributes used on view
     */
    private fun getAttributes(attrs: AttributeSet?) {
        // Each getColor falls back to the given resource color when the attribute is absent from
        // the XML or style.
        val typedArray =
            mContext.obtainStyledAttributes(attrs, R.styleable.CustomCalendarView, 0, 0)
        calendarBackgroundColor =
            typedArray.getColor(R.styleable.CustomCalendarView_calendarBackgroundColor, resources.getColor(R.color.gray2))
        calendarTitleBackgroundColor =
            typedArray.getColor(R.styleable.CustomCalendarView_titleLayoutBackgroundColor, resources.getColor(R.color.white))
        calendarTitleTextColor =
            typedArray.getColor(R.styleable.CustomCalendarView_calendarTitleTextColor, resources.getColor(R.color.black))
        weekLayoutBackgroundColor =
            typedArray.getColor(R.styleable.CustomCalendarView_weekLayoutBackgroundColor, resources.getColor(R.color.white))
        dayOfWeekTextColor = typedArray.getColor(R.styleable.CustomCalendarView_dayOfWeekTextColor, resources.getColor(R.color.black))
        dayOfMonthTextColor = typedArray.getColor(R.styleable.CustomCalendarView_dayOfMonthTextColor, resources.getColor(R.color.black))
        disabledDayBackgroundColor =
            typedArray.getColor(R.styleable.CustomCalendarView_disabledDayBackgroundColor, resources.getColor(R.color.day_disabled_background_color))
        disabledDayTextColor = resources.getColor(R.color.gray2)
        selectedDayBackground =
            typedArray.getColor(R.styleable.CustomCalendarView_selectedDayBackgroundColor, resources.getColor(R.color.selected_day_background))
        selectedDayTextColor = typedArray.getColor(R.styleable.CustomCalendarView_selectedDayTextColor, resources.getColor(R.color.white))
        currentDayOfMonth =
            typedArray.getColor(R.styleable.CustomCalendarView_currentDayOfMonthColor, resources.getColor(R.color.current_day_of_month))
        previousMonthDrawableResource = typedArray.getResourceId(
            R.styleable.CustomCalendarView_previousMonthNavigationIcon,
            R.drawable.button_previous_month_selector
        )
        nextMonthDrawableResource = typedArray.getResourceId(
            R.styleable.CustomCalendarView_previousMonthNavigationIcon,
            R.drawable.button_next_month_selector
        )
        // Must come after every read; the TypedArray may not be used once recycled.
        typedArray.recycle()
    }

    /**
     * Navigate next month
     */
    private fun nextMonth() {
        // Clears any pending month or year focus so the next selector click only focuses again.
        removeFocus()
        currentMonthIndex += 1
        // Calendar.add clamps the day to the new month: for example, 31 January plus one month
        // gives 28 or 29 February.
        currentCalendar!!.add(Calendar.MONTH, 1)
        // The grid is rebuilt before the listener is told. onMonthChanged receives the day carried
        // in currentCalendar, not day 1.
        refreshCalendar(currentCalendar)
        if (calendarListener != null) {
            val dayOfMonth = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
            val month = currentCalendar!!.get(Calendar.MONTH)
            val year = currentCalendar!!.get(Calendar.YEAR)
            val date = CalendarDate(
                dayOfMonth,
                month,
                year
            )
            calendarListener!!.onMonthChanged(date)
        }
    }

    /**
     * Navigate previous month
     */
    private fun previousMonth() {
        removeFocus()
        currentMonthIndex -= 1
        // Same clamping as in nextMonth: 31 March minus one month gives 28 or 29 February.
        currentCalendar!!.add(Calendar.MONTH, -1)
        refreshCalendar(currentCalendar)
        if (calendarListener != null) {
            val dayOfMonth = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
            val month = currentCalendar!!.get(Calendar.MONTH)
            val year = currentCalendar!!.get(Calendar.YEAR)
            val date = CalendarDate(
                dayOfMonth,
                month,
                year
            )
            calendarListener!!.onMonthChanged(date)
        }
    }

    /**
     * Initialize the calendar with current date of the month
     */
    private fun initializeCalendar() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns the root, so view is this layout itself.
        view = inflater.inflate(R.layout.custom_calendar_layout, this, true)
        preferenceHelper = PreferenceHelper(context)
        previousMonthButton = view!!.findViewById(R.id.leftButton)
        nextMonthButton = view!!.findViewById(R.id.rightButton)
        previousMonthButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                previousMonth()
            }
        })
        nextMonthButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                nextMonth()
            }
        })

        // Month / year selectors: first click focuses, second click opens a picker
        ivMonthImg = view!!.findViewById(R.id.ivMonthImg)
        ivYearImg = view!!.findViewById(R.id.ivYearImg)
        llMonth = view!!.findViewById(R.id.llMonth)
        // Two-step selector: a first click highlights the month, and a second click opens the
        // month picker dialog.
        llMonth!!.setOnClickListener {
            if(isMonthFocus == 0) {
                focusMonth()
            } else {
                // Listed January to December, so item indexes match the 0-based Calendar.MONTH
                // values and the current month is pre-checked.
                val items: Array<CharSequence> = arrayOf(context.getString(R.string.january), context.getString(R.string.february), context.getString(R.string.march), context.getString(R.string.april),
                        context.getString(R.string.may), context.getString(R.string.june), context.getString(R.string.july), context.getString(R.string.august), context.getString(R.string.september),
                        context.getString(R.string.october), context.getString(R.string.november), context.getString(R.string.december))
                val builder = AlertDialog.Builder(context)
                builder.setSingleChoiceItems(items, currentCalendar!!.get(Calendar.MONTH)) { dialog,item ->
                    dialog.dismiss()
                    currentMonthIndex = 0
                    // Keep the day inside the chosen month so it does not roll over
                    val day = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
                    currentCalendar!!.set(Calendar.DAY_OF_MONTH, 1)
                    currentCalendar!!.set(Calendar.MONTH, item)
                    // Example: on 31 January, choosing February sets day 1, then month 1, then day
                    // min(31, 28 or 29). Without setting day 1 first, the lenient Calendar would
                    // turn 31 February into early March.
                    currentCalendar!!.set(Calendar.DAY_OF_MONTH, minOf(day, currentCalendar!!.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    refreshCalendar(currentCalendar)
                    if (calendarListener != null) {
                        val dayOfMonth = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
                        val month = currentCalendar!!.get(Calendar.MONTH)
                        val year = currentCalendar!!.get(Calendar.YEAR)
                        val date = CalendarDate(
                            dayOfMonth,
                            month,
                            year
                        )
                        calendarListener!!.onMonthChanged(date)
                    }
                }

                val alert = builder.create()
                alert.show()
            }
        }
        llYear = view!!.findViewById(R.id.llYear)
        llYear!!.setOnClickListener {
            if(isYearFocus == 0) {
                focusYear()
            } else {
                // Holds 11 years. intYear starts at the current year minus 3 and is incremented
                // before use, so the entries run from current year minus 2 to current year plus 8.
                // If the displayed year is outside that range, pos stays -1 and nothing is
                // pre-checked.
                val year = arrayOf("", "", "", "", "", "", "", "", "", "", "")
                var intYear = Calendar.getInstance().get(Calendar.YEAR) -3
                var pos = -1
                for (i in year.indices) {
                    intYear++
                    year[i] = "" + intYear
                    if (intYear == currentCalendar!!.get(Calendar.YEAR))
                        pos = i
                }
                val builder = AlertDialog.Builder(context)
                builder.setSingleChoiceItems(year, pos) { dialog, item ->
                    dialog.dismiss()
                    currentMonthIndex = 0
                    // Keep the day inside the month of the chosen year so it does not roll over
                    val day = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
                    currentCalendar!!.set(Calendar.DAY_OF_MONTH, 1)
                    currentCalendar!!.set(Calendar.YEAR, year[item].toString().toInt())
                    // Example: 29 February 2024 moved to 2025 becomes day 1, then year 2025, then
                    // day min(29, 28) = 28.
                    currentCalendar!!.set(Calendar.DAY_OF_MONTH, minOf(day, currentCalendar!!.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    refreshCalendar(currentCalendar)
                    if (calendarListener != null) {
                        val dayOfMonth = currentCalendar!!.get(Calendar.DAY_OF_MONTH)
                        val month = currentCalendar!!.get(Calendar.MONTH)
                        val year = currentCalendar!!.get(Calendar.YEAR)
                        val date = CalendarDate(dayOfMonth, month, year)
                        calendarListener!!.onMonthChanged(date)
                    }
                }
                val alert = builder.create()
                alert.show()
            }
        }

        // The first grid is built for today. removeFocus can only run here, after llMonth, llYear
        // and both images have been looked up.
        refreshCalendar(Calendar.getInstance())
        removeFocus()
    }

    /**
     * Needs the views found in initializeCalendar; calling it earlier throws on the !! lookups.
     */
    fun focusMonth() {
        isMonthFocus=1
        isYearFocus=0
        llMonth!!.setBackgroundColor(context.resources.getColor(R.color.lightgray))
        llYear!!.setBackgroundColor(context.resources.getColor(R.color.transparant))
        ivMonthImg!!.visibility = View.VISIBLE
        ivYearImg!!.visibility = View.GONE
    }

    fun focusYear() {
        isYearFocus=1
        isMonthFocus=0
        llMonth!!.setBackgroundColor(context.resources.getColor(R.color.transparant))
        llYear!!.setBackgroundColor(context.resources.getColor(R.color.lightgray))
        ivMonthImg!!.visibility = View.GONE
        ivYearImg!!.visibility = View.VISIBLE
    }

    /**
     * Resets both flags and highlights, so the next click on either selector only focuses it.
     */
    fun removeFocus() {
        isMonthFocus=0
        isYearFocus=0
        llMonth!!.setBackgroundColor(context.resources.getColor(R.color.transparant))
        llYear!!.setBackgroundColor(context.resources.getColor(R.color.transparant))
        ivMonthImg!!.visibility = View.GONE
        ivYearImg!!.visibility = View.GONE
    }

    /**
     * Init title layout [Month - Year ]
     */
    private fun initializeTitleLayout() {

        //Set the month
        val monthTitle = view!!.findViewById<TextView>(R.id.monthTitle)
        // Utils.monthToString receives the 0-based Calendar month.
        monthTitle.text = "" + Utils.monthToString(currentCalendar!![Calendar.MONTH])
        //Set the year
        val yearTitle = view!!.findViewById<TextView>(R.id.yearTitle)
        yearTitle.text = "" + currentCalendar!![Calendar.YEAR]

        // The Hijri range spans day 1 to the last day of the displayed month, passed as year,
        // 0-based month and day.
        val startHijri = Utils.masehiToHijriah(currentCalendar!![Calendar.YEAR], currentCalendar!![Calendar.MONTH], 1)
        val endHijri = Utils.masehiToHijriah(currentCalendar!![Calendar.YEAR], currentCalendar!![Calendar.MONTH], endDate(currentCalendar!![Calendar.MONTH], currentCalendar!![Calendar.YEAR]))
        val hijriDateTitle = view!!.findViewById<TextView>(R.id.hijriDateTitle)
        hijriDateTitle.text = "$startHijri - $endHijri"

        // The default is true, so the Hijri line shows unless the preference is explicitly false.
        if (preferenceHelper!!.getBoolean("ismuslim", true)) {
            hijriDateTitle.visibility = View.VISIBLE
        } else {
            hijriDateTitle.visibility = View.GONE
        }
    }

    /**
     * Day is set to 1 before getActualMaximum, so a current day such as 31 cannot roll a 30-day
     * month into the next one. Example: month 1, year 2024 returns 29.
     */
    fun endDate(currentMonth: Int, currentYear: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, currentYear)
        calendar.set(Calendar.MONTH, currentMonth)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Init Day of the week layout
     */
    private fun initializeWeekLayout() {
        // Preference "firstday" defaults to 1, which uses days_sunday_array. A value of 0 switches
        // to days_sunday_array2, and any other value keeps the first array but leaves header
        // backgrounds untouched.
        var days = resources.getStringArray(R.array.days_sunday_array)
        val firstDay = preferenceHelper!!.getInt("firstday", 1)

        if (firstDay == 0) {
            days = resources.getStringArray(R.array.days_sunday_array2)
        }

        for (i in days.indices) {
            var string = days[i]
            // Names longer than 3 characters are cut to their first 3 and uppercased; shorter
            // names are kept as they are.
            if (string.length > 3) {
                string = string.substring(0, 3)
                string = string.uppercase(Locale.getDefault())
            }
            // getWeekIndexTitle returns i in every branch, so header tags run from "dayOfWeek0" to
            // "dayOfWeek6".
            val dayOfWeekTv =
                view!!.findViewWithTag<TextView>(DAY_OF_WEEK + getWeekIndexTitle(i, currentCalendar!!))
            dayOfWeekTv.text = string
            // For firstDay 0, column 0 is red and column 6 blue; for firstDay 1, column 5 is blue
            // and column 6 red. All other columns are yellow.
            if (firstDay == 0) {
                if (i == 0) {
                    dayOfWeekTv.setBackgroundResource(R.drawable.gradient_red)
                    dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else if (i == 6) {
                    dayOfWeekTv.setBackgroundResource(R.drawable.gradient_blue)
                    dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    dayOfWeekTv.setBackgroundResource(R.drawable.gradient_yellow)
                    dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            } else if (firstDay == 1) {
                when (i) {
                    5 -> {
                        dayOfWeekTv.setBackgroundResource(R.drawable.gradient_blue)
                        dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    6 -> {
                        dayOfWeekTv.setBackgroundResource(R.drawable.gradient_red)
                        dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    else -> {
                        dayOfWeekTv.setBackgroundResource(R.drawable.gradient_yellow)
                        dayOfWeekTv.setTextColor(ContextCompat.getColor(context, R.color.black))
                    }
                }
            }
        }
    }

    /**
     * Initialize the days in calendar
     */
    private fun setDaysInCalendar() {
        // Works on a copy set to day 1, so currentCalendar keeps its own day.
        val calendar = Calendar.getInstance()
        calendar.time = currentCalendar!!.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.firstDayOfWeek = firstDayOfWeek
        // A 1-based grid column: with a Monday start, Monday maps to 1 and Sunday to 7; with a
        // Sunday start, the DAY_OF_WEEK value is kept.
        val firstDayOfWeek = getWeekIndex(calendar[Calendar.DAY_OF_WEEK], calendar)
        val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val firstDayOnCalendar = calendar.clone() as Calendar

        //Display previous month
        firstDayOnCalendar.add(Calendar.DAY_OF_MONTH, -(firstDayOfWeek - 1))
        // Publishes the displayed 0-based month and year on App for other code to read.
        App.appMonth = currentCalendar!!.get(Calendar.MONTH)
        App.appYear = currentCalendar!!.get(Calendar.YEAR)

        // Number of cells after the month's last day. Example: a 30-day month starting in column 3
        // fills cells 3 to 32, leaving 42 - 32 = 10 trailing cells.
        var dayOrder = 42 - (actualMaximum + firstDayOfWeek - 1)

        // Cells are tagged 1 to 42. firstDayOnCalendar starts at the date shown in cell 1 (the
        // month's first day moved back column minus 1 days) and advances one day per cell.
        for (i in 1..42) {
            val rl = view!!.findViewWithTag<ViewGroup>(DAY_OF_MONTH_CONTAINER + i)
            rl.setPadding(10, 10, 10, 10)

            // Each cell holds three DayViews bound to the same date. The main and other texts use
            // the "fontsize" preference (default 18sp), while the "JavaOfMonthText" view is fixed
            // at 8sp.
            val regularDay = view!!.findViewWithTag<DayView>(DAY_OF_MONTH_TEXT + i).apply {
                bind(firstDayOnCalendar.time, decorators)
                visibility = View.VISIBLE
                textSize = preferenceHelper!!.getInt("fontsize", 18).toFloat()
                if(customTypeface != null) {
                    setTypeface(customTypeface)
                }
            }

            val tvJava = view!!.findViewWithTag<DayView>("JavaOfMonthText$i").apply {
                bindJava(firstDayOnCalendar.time, decorators)
                visibility = View.VISIBLE
                textSize = 8F
                if(customTypeface != null) {
                    setTypeface(customTypeface)
                }
            }
            val otherDay = view!!.findViewWithTag<DayView>(DAY_OF_MONTH_OTHER_TEXT + i).apply {
                bind(firstDayOnCalendar.time, decorators)
                visibility = View.GONE
                textSize = preferenceHelper!!.getInt("fontsize", 18).toFloat()
                if(customTypeface != null) {
                    setTypeface(customTypeface)
                }
            }

            rl.setOnClickListener(null)
            rl.setOnClickListener(onDayOfMonthClickListener)

            // Same month
            if (CalendarUtils.isSameMonth(calendar, firstDayOnCalendar)) {
                // Order matters here: the today gradient is set after the base background, and the
                // alarm block runs last, so an alarm day's color replaces both the today
                // background and the red, blue or default text color.
                rl.setBackgroundResource(R.drawable.gradient_white)
                val calendarDate = CalendarDate(firstDayOnCalendar.timeInMillis)
                // Sundays and flagged days in red, Saturdays in dark blue
                if (calendarDate.dayOfWeek == Calendar.SUNDAY || preferenceHelper!!.getBoolean(calendarDate.toStringTwo())) {
                    regularDay.setTextColor(ContextCompat.getColor(context, R.color.red))
                    otherDay.setTextColor(ContextCompat.getColor(context, R.color.red))
                    tvJava.setTextColor(ContextCompat.getColor(context, R.color.red))
                } else {
                    if (calendarDate.dayOfWeek == Calendar.SATURDAY) {
                        regularDay.setTextColor(ContextCompat.getColor(context, R.color.darkblue))
                        otherDay.setTextColor(ContextCompat.getColor(context, R.color.darkblue))
                        tvJava.setTextColor(ContextCompat.getColor(context, R.color.darkblue))
                    } else {
                        regularDay.setTextColor(dayOfWeekTextColor)
                        otherDay.setTextColor(dayOfWeekTextColor)
                        tvJava.setTextColor(dayOfWeekTextColor)
                    }
                }

                if(calendarDate.isToday){
                    rl.setBackgroundResource(R.drawable.gradient_today)
                }

                if (preferenceHelper!!.getBoolean("alarm_" + calendarDate.toStringTwo())) {
                    regularDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                    otherDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvJava.setTextColor(ContextCompat.getColor(context, R.color.white))
                    // When no color is stored (0), the color comes from Utils.colorDate of the day
                    // number; otherwise the stored value is passed through Utils.colorDate.
                    val color = preferenceHelper!!.getInt("color_" + calendarDate.toStringTwo())
                    if (color == 0) {
                        rl.setBackgroundColor(resources.getColor(Utils.colorDate(calendarDate.day)))
                    } else {
                        rl.setBackgroundColor(resources.getColor(Utils.colorDate(color)))
                    }
                }



            } else {
                // Out-of-month cells keep a white background and use disabledDayTextColor for all
                // three texts.
                rl.setBackgroundResource(R.drawable.gradient_white)
                regularDay.setTextColor(disabledDayTextColor)
                otherDay.setTextColor(disabledDayTextColor)
                tvJava.setTextColor(disabledDayTextColor)
                if (!isOverflowDateVisible) {
                    regularDay.visibility = View.GONE
                    otherDay.visibility = View.GONE
                    tvJava.visibility = View.GONE
                } else {
                    // Check if last row has only next month days
                    if (i >= 36) {
                        // Only cells 36 to 42, the sixth row, are hidden here, and only when at
                        // least 7 trailing cells exist, meaning that row has no day of the month.
                        // Example: 10 trailing cells gives 10/7 ≥ 1, so the row's texts are
                        // hidden. A 31-day month starting in column 7 leaves 5 trailing cells and
                        // stays shown.
                        if (dayOrder / 7f >= 1) {
                            regularDay.visibility = View.GONE
                            otherDay.visibility = View.GONE
                            tvJava.visibility = View.GONE
                        }
                    }
                }
            }

            // This runs after the overflow handling and sets the final visibility of the three
            // texts in every cell that it left shown.
            if (regularDay.visibility == View.GONE) {
                // An overflow cell hidden above stays hidden.
            } else if (preferenceHelper!!.getBoolean("ismuslim", true)) {
                // With "ismuslim" true, the main and small texts show and the other text is gone.
                // Otherwise only the other text shows, while the two are kept INVISIBLE so they
                // still take their layout space.
                tvJava.visibility = View.VISIBLE
                regularDay.visibility = View.VISIBLE
                otherDay.visibility = View.GONE
            } else {
                tvJava.visibility = View.INVISIBLE
                regularDay.visibility = View.INVISIBLE
                otherDay.visibility = View.VISIBLE
            }

            regularDay.decorate()
            otherDay.decorate()
            tvJava.decorate()

            // After 42 passes, every cell has received its own consecutive date.
            firstDayOnCalendar.add(Calendar.DATE, 1)
        }

        // Hide the sixth week row when it starts with a day outside the month
        val mWeekRow6 = view!!.findViewWithTag<ViewGroup>("weekRow6")
        val tvNum = view!!.findViewWithTag<DayView>(DAY_OF_MONTH_TEXT + 36)
        // Relies on cell 36 getting disabledDayTextColor only when it lies outside the month.
        // Example: a 30-day month starting in column 3 puts day 34 in cell 36, so that cell is
        // overflow and the row is hidden. This test holds only while no in-month text color equals
        // disabledDayTextColor.
        if (tvNum.currentTextColor == disabledDayTextColor) {
            mWeekRow6.visibility = View.GONE
        } else {
            mWeekRow6.visibility = View.VISIBLE
        }
    }

    /**
     * Remove previous marked days and clear them
     *
     * @param currentDate new date to mark as selected
     */
    private fun clearDayOfTheMonthStyle(currentDate: Date?) {
        // On the first selection lastSelectedDay is null and nothing is cleared. Otherwise the old
        // cell's background is set to calendarBackgroundColor, not to the gradient used by
        // setDaysInCalendar.
        if (currentDate != null) {
            // todaysCalendar builds a new instance on each access, so changing its time affects
            // nothing else.
            val calendar = todaysCalendar
            calendar.firstDayOfWeek = firstDayOfWeek
            calendar.time = currentDate
            getDayOfMonthContainer(calendar).setBackgroundColor(calendarBackgroundColor)
        }
    }

    // --------------------------------------------------------------
    // REGION Private methods to find the views and reuse
    // --------------------------------------------------------------
    /**
     * Get day of the month text by given calendar instance
     *
     * @param calendar Calendar instance
     * @return Return day of the month text
     */
    private fun getDayOfMonthText(calendar: Calendar): DayView {
        return getView(DAY_OF_MONTH_TEXT, calendar) as DayView
    }

    private fun getDayOfMonthContainer(calendar: Calendar): RelativeLayout {
        return getView(DAY_OF_MONTH_CONTAINER, calendar) as RelativeLayout
    }

    /**
     * Get day according on the week, month and year
     *
     * @param calendar Calendar instance
     * @return Get day of'the month
     */
    private fun getDayIndexByDate(calendar: Calendar): Int {
        // Cell number equals day plus the offset of the month's first day. Example: with a Monday
        // start and a month beginning on a Wednesday, the offset is 2, so day 10 is cell 12 and
        // day 1 is cell 3, matching setDaysInCalendar. The index lands on the right cell only for
        // dates in the displayed month.
        val monthOffset = getMonthOffset(calendar)
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        return currentDay + monthOffset
    }

    /**
     * With a Sunday start, the offset is DAY_OF_WEEK minus 1 (Sunday 0 to Saturday 6). Any other
     * start is handled as Monday: Sunday gives 6 and other days give DAY_OF_WEEK minus 2.
     */
    private fun getMonthOffset(currentCalendar: Calendar): Int {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = firstDayOfWeek
        calendar.time = currentCalendar.time
        calendar[Calendar.DAY_OF_MONTH] = 1
        val firstDayOfWeek = calendar.firstDayOfWeek
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        return if (firstDayOfWeek == Calendar.SUNDAY) {
            dayOfWeek - 1
        } else {
            if (dayOfWeek == Calendar.SUNDAY) {
                6
            } else {
                dayOfWeek - 2
            }
        }
    }

    /**
     * Get index of the week
     *
     * @param weekIndex Index of the week
     * @param calendar  Calendar instance
     * @return check start of the week if its sunday or monday
     */
    private fun getWeekIndex(weekIndex: Int, calendar: Calendar): Int {
        // Same convention as getMonthOffset, but 1-based: column minus 1 equals that offset.
        return if (calendar.firstDayOfWeek != Calendar.SUNDAY) {
            if (weekIndex == 1) {
                7
            } else {
                weekIndex - 1
            }
        } else weekIndex
    }

    /**
     * Every branch returns weekIndex unchanged.
     */
    private fun getWeekIndexTitle(weekIndex: Int, calendar: Calendar): Int {
        return if (calendar.firstDayOfWeek != 0) {
            if (weekIndex == 0) {
                0
            } else weekIndex
        } else weekIndex
    }

    /**
     * Get view by given tag prefix and calendar instance
     *
     * @param prefix   prefix of the ViewTag
     * @param calendar Calendar instance
     * @return Return the requested view
     */
    private fun getView(prefix: String, calendar: Calendar): View {
        // The largest index is 31 + 6 = 37, so every date falls within the 42 tagged cells.
        val dayIndex = getDayIndexByDate(calendar)
        return view!!.findViewWithTag(prefix + dayIndex)
    }

    /**
     * Get current day as calendar instance
     *
     * @return Todays date as calendar instance
     */
    private val todaysCalendar: Calendar
        get() {
            // A fresh current-time Calendar with this view's first day of week applied.
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = firstDayOfWeek
            return calendar
        }


    /**
     * Refresh calendar data
     *
     * @param currentCalendar Calendar data to update on the calendar
     */
    fun refreshCalendar(currentCalendar: Calendar?) {
        // The given instance is kept, not copied, so later navigation and picker changes mutate
        // the caller's object. Passing null throws at the next line. The title, week header and
        // days are then rebuilt in that order.
        this.currentCalendar = currentCalendar
        currentCalendar!!.firstDayOfWeek = firstDayOfWeek
        locale = mContext.resources.configuration.locale
        initializeTitleLayout()
        initializeWeekLayout()
        setDaysInCalendar()
    }

    /**
     * Mark day as current day
     *
     * @param calendar Calendar instance
     */
    fun markDayAsCurrentDay(calendar: Calendar?) {
        // A null calendar, or a date that is not today, leaves the grid unchanged.
        if (calendar != null && CalendarUtils.isToday(calendar)) {
            getDayOfMonthContainer(calendar).setBackgroundResource(R.drawable.gradient_blue)
        }
    }

    fun markDayAsAlarmDay(calendar: Calendar?) {
        // Unlike markDayAsCurrentDay, a null calendar throws here.
        val calendarDate = CalendarDate(calendar!!.timeInMillis)
        if (preferenceHelper!!.getBoolean("alarm_" + calendarDate.toStringTwo())) {
            getDayOfMonthContainer(calendar).setBackgroundColor(selectedDayBackground)
        }
    }

    /**
     * Mark a Sunday or flagged day in red
     *
     * @param calendar Calendar instance
     */
    fun markDayAsSunday(calendar: Calendar?) {
        val calendarDate = CalendarDate(calendar!!.timeInMillis)
        // Uses the same Sunday-or-flagged test as setDaysInCalendar, but colors only the main text
        // of the cell.
        if (calendarDate.dayOfWeek == Calendar.SUNDAY || preferenceHelper!!.getBoolean(calendarDate.toStringTwo())) {
            getDayOfMonthText(calendar).setTextColor(resources.getColor(R.color.red))
        }
    }

    /**
     * Mark day as selected day
     *
     * @param currentDate Mark a date as selected
     */
    fun markDayAsSelectedDay(currentDate: Date) {
        val calendar = todaysCalendar
        calendar.firstDayOfWeek = firstDayOfWeek
        calendar.time = currentDate
        // The old cell is cleared before the new date is stored; reversing the order would clear
        // the day just being selected.
        clearDayOfTheMonthStyle(lastSelectedDay)
        storeLastValues(currentDate)
        getDayOfMonthContainer(calendar).setBackgroundColor(selectedDayBackground)
    }

    /**
     * Store the selected date to check next time which days needs to be cleared of being selected
     *
     * @param currentDate day to store
     */
    private fun storeLastValues(currentDate: Date) {
        lastSelectedDay = currentDate
    }

    /**
     * Set a callback calendarListener that will be triggered when the date is clicked
     *
     * @param calendarListener callback for selecting a date
     */
    fun setCalendarListener(calendarListener: CalendarListener?) {
        // Passing null stops onDateSelected and onMonthChanged, and also stops overflow-cell taps
        // from changing the month; the arrows and pickers still navigate.
        this.calendarListener = calendarListener
    }

    /**
     * Set whether calendarView shows overflow days. Only used when month have 5 rows instead
     * of default 6
     *
     * @param isOverFlowEnabled If calendarView shows overflow days.
     */
    fun setShowOverflowDate(isOverFlowEnabled: Boolean) {
        // Applied at the next refreshCalendar, when setDaysInCalendar reads it.
        isOverflowDateVisible = isOverFlowEnabled
    }

    /**
     * Holds the tag prefixes of the day views
     */
    companion object {
        /**
         * Week header tags take suffixes 0 to 6, while cell container and text tags take suffixes
         * 1 to 42.
         */
        private const val DAY_OF_WEEK = "dayOfWeek"
        private const val DAY_OF_MONTH_CONTAINER = "dayOfMonthContainer"
        private const val DAY_OF_MONTH_TEXT = "dayOfMonthText"
        private const val DAY_OF_MONTH_OTHER_TEXT = "dayOfMonthOtherText"
    }
}
