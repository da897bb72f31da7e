/*
 * Immutable record of one Gregorian day, built from day, month and year, from millis, or from any
 * Calendar's instant. The weekday and whether the day is today are worked out once, in the
 * constructor, from a private Calendar set to that day. Month names come from Utils, and
 * toStringTwo gives the text used in preference keys.
 */
package com.chad.algeriecalendrier.models;

import com.chad.algeriecalendrier.helper.Utils;

import java.util.Calendar;

/**
 * One Gregorian day: month is 0-based like Calendar.MONTH and dayOfWeek is a Calendar constant.
 */
public class CalendarDate {

    private final int day;
    private final int month;
    private final int year;
    private final int dayOfWeek;
    private final boolean isToday;
    private final boolean isFree;
    private final Calendar calender;

    public CalendarDate(int day, int month, int year) {
        this(day, month, year, false);
    }

    public CalendarDate(int day, int month, int year, boolean isFree) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.isFree = isFree;
        // getInstance keeps the current time of day, and the calendar is lenient. So day 32 of
        // month 0 rolls into 1 February for dayOfWeek and isToday, while the day and month fields
        // keep 32 and 0.
        calender = Calendar.getInstance();
        calender.set(year, month, day);
        dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);
        // Fixed at construction, so an instance kept past midnight still reports the day it was
        // built on.
        isToday = isSameDay(calender, Calendar.getInstance());
    }

    public CalendarDate(long millis) {
        calender = Calendar.getInstance();
        calender.setTimeInMillis(millis);
        day = calender.get(Calendar.DAY_OF_MONTH);
        month = calender.get(Calendar.MONTH);
        year = calender.get(Calendar.YEAR);
        dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);
        isToday = isSameDay(calender, Calendar.getInstance());
        isFree = false;
    }

    /** Reads the calendar's instant, so any Calendar subclass gives its Gregorian day. */
    public CalendarDate(Calendar calendar) {
        this(calendar.getTimeInMillis());
    }

    /**
     * Year plus day-of-year identifies a calendar day without comparing month and date separately.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * This is the internal Calendar itself. Changing it alters the time CalendarDayView.onClick
     * broadcasts, but not the stored day, month and year.
     */
    public Calendar getCalender() {
        return calender;
    }

    public String monthToStringName() {
        return Utils.INSTANCE.monthToString(month);
    }

    /** "day/month/year" unpadded with the 0-based month, e.g. "1/0/2022". */
    public String toStringTwo() {
        // AddNotePresenter builds its "alarm_" and "color_" keys from EventAlarm fields in the
        // same format, so both must stay identical for CalendarDayView to find a day's marks.
        return day + "/" + month + "/" + year;
    }
}
