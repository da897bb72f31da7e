package com.chad.algeriecalendrier.helper;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Calendar whose YEAR, MONTH (1..12) and DATE read as the Umm al-Qura Hijri date of its
 * instant; every other field, add and the time of day behave as in a GregorianCalendar.
 * java.time's HijrahDate is the Umm al-Qura calendar for 1300..1600 AH (1882..2174).
 */
public class UmmAlQuraCalendar extends GregorianCalendar {

    /** Now. */
    public UmmAlQuraCalendar() {
        super();
    }

    /** The same instant as the given calendar. */
    public UmmAlQuraCalendar(Calendar calendar) {
        super();
        // The fields are recomputed from this instant in this calendar's default time zone.
        setTimeInMillis(calendar.getTimeInMillis());
    }

    /** Midnight at the start of the given Hijri day; month runs 1..12. */
    public UmmAlQuraCalendar(int year, int month, int dayOfMonth) {
        super();
        // Throws DateTimeException for a date outside the supported range or a day past the
        // month's length.
        LocalDate gregorian = LocalDate.from(HijrahDate.of(year, month, dayOfMonth));
        // Clears the time of day so the instant is midnight.
        clear();
        set(gregorian.getYear(), gregorian.getMonthValue() - 1, gregorian.getDayOfMonth());
        // Computes the instant now from the Gregorian date just set.
        getTimeInMillis();
    }

    public static UmmAlQuraCalendar getInstance() {
        return new UmmAlQuraCalendar();
    }

    /**
     * Only YEAR, MONTH and DATE are Hijri, and DAY_OF_MONTH is the same field as DATE. MONTH runs
     * 1..12, not 0..11, and set() still takes Gregorian values.
     */
    @Override
    public int get(int field) {
        switch (field) {
            case YEAR:
                return toHijrahDate().get(ChronoField.YEAR);
            case MONTH:
                return toHijrahDate().get(ChronoField.MONTH_OF_YEAR);
            case DATE:
                return toHijrahDate().get(ChronoField.DAY_OF_MONTH);
            default:
                return super.get(field);
        }
    }

    /** For DATE, the length of the current Hijri month (29 or 30). */
    @Override
    public int getActualMaximum(int field) {
        if (field == DATE) {
            return toHijrahDate().lengthOfMonth();
        }
        return super.getActualMaximum(field);
    }

    /** The same instant as a plain Gregorian calendar. */
    public GregorianCalendar toGregorianCalendar() {
        // Same time zone, so the Gregorian fields match this calendar's.
        GregorianCalendar calendar = new GregorianCalendar(getTimeZone());
        calendar.setTimeInMillis(getTimeInMillis());
        return calendar;
    }

    private HijrahDate toHijrahDate() {
        // super.get reads the Gregorian fields; get would return the Hijri ones.
        LocalDate gregorian = LocalDate.of(super.get(YEAR), super.get(MONTH) + 1, super.get(DATE));
        // Throws DateTimeException outside 1882..2174.
        return HijrahDate.from(gregorian);
    }
}
