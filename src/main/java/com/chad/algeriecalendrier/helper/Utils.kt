/*
 * Converts dates between the Gregorian calendar, the Umm al-Qura Hijri calendar and the Javanese
 * calendar, and formats the results as display strings. It also maps day and month numbers to
 * localized names, colors and drawables, and reads the screen size. Hijri conversions delegate to
 * UmmAlQuraCalendar objects, built either from Hijri year, month and day or from a
 * java.util.Calendar. Javanese conversions use integer day-count arithmetic in which every
 * division is truncated through intPart. Every name lookup reads string resources through
 * App.appContext, so that context must be set before any of them runs, or the `!!` throws.
 */
package com.chad.algeriecalendrier.helper

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.chad.algeriecalendrier.App
import com.chad.algeriecalendrier.R
import java.util.Calendar

object Utils {

    /**
     * Each call queries the display again through getPointSize; nothing is cached.
     */
    fun getScreenWidth(context: Context): Int {
        return getPointSize(context).x
    }

    fun getScreenHeight(context: Context): Int {
        return getPointSize(context).y
    }

    /**
     * Display.getSize fills the fresh Point with the display width and height in pixels.
     */
    private fun getPointSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }
    //==============================================================================================
    // Variabel kalender jawa
    //==============================================================================================

    private val JGREG = 588829 // Gregorian calendar adoption
    /**
     * Truncates toward zero, with a 1e-7 tolerance that absorbs floating-point error. For example,
     * 2.99999995 becomes floor(3.00000005) = 3, and -2.5 becomes ceil(-2.5000001) = -2. Values
     * between -1e-7 and 0 take the floor branch and give 0.
     */
    fun intPart(floatNum: Double): Double {
        return if (floatNum.toFloat() < -0.0000001) Math.ceil(floatNum - 0.0000001) else Math.floor(floatNum + 0.0000001)
    }

    /**
     * The Hijri month goes straight into UmmAlQuraCalendar. The Gregorian month read back is
     * Calendar's zero-based MONTH, which is the form monthToString expects. The result reads
     * "weekday, day month year" with localized names.
     */
    fun hijriahToMasehiLong2(_year: Int, _month: Int, _dayofmonth: Int): String {
        // Declare the date to be converted
        val umalqura = UmmAlQuraCalendar(_year, _month, _dayofmonth)
        val gregorian = umalqura.toGregorianCalendar()
        val monthofyear = monthToString(month = gregorian.get(Calendar.MONTH))
        return dayOfWeekIndoToString(gregorian.get(Calendar.DAY_OF_WEEK)) + ", " + gregorian.get(Calendar.DATE) + " " + monthofyear +  " " + gregorian.get(Calendar.YEAR)
    }

    /**
     * The Gregorian MONTH passed on here is Calendar's zero-based value. masehiToJawaLong uses it
     * both in its day-count formula and in Calendar.set(MONTH), and both of those take a
     * zero-based month.
     */
    fun hijriahToJawaLong(_year: Int, _month: Int, _dayofmonth: Int): String {
        // Declare the date to be converted
        val umalqura = UmmAlQuraCalendar(_year, _month, _dayofmonth)
        val gregorian = umalqura.toGregorianCalendar()
        val day = gregorian.get(Calendar.DATE)
        val month = gregorian.get(Calendar.MONTH)
        val year = gregorian.get(Calendar.YEAR)

        return masehiToJawaLong(_dayofmonth = day, _month = month, _year = year)
    }

    /**
     * The weekday comes from the caller's _dayofweek and is never computed from the date. The
     * month is zero-based, as Calendar.MONTH requires. The other fields of calendar1 keep the
     * current time.
     */
    fun masehiToHijriyahLong2(_year: Int, _month: Int, _dayofmonth: Int, _dayofweek: Int): String {
        // Declare the date to be converted
        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR,_year)
        calendar1.set(Calendar.MONTH,_month)
        calendar1.set(Calendar.DAY_OF_MONTH,_dayofmonth)
        val umalqura = UmmAlQuraCalendar(calendar1)

        // The UmmAlQuraCalendar month read here is handed to monthToStringHijriah, which only
        // knows the values 1 to 12.
        val monthofyear = monthToStringHijriah(month = umalqura.get(Calendar.MONTH))
        return dayOfWeekHijriToString(_dayofweek) + ", " + umalqura.get(Calendar.DATE) + " " + monthofyear +  " " + umalqura.get(Calendar.YEAR)
    }

    /**
     * Accepts months 1 to 12; any other value yields an empty string rather than an error.
     */
    fun monthToStringHijriah(month: Int): String{
        return when(month){
            1 -> App.appContext!!.getString(R.string.muharram)
            2 -> App.appContext!!.getString(R.string.shafar)
            3 -> App.appContext!!.getString(R.string.rabiulawal)
            4 -> App.appContext!!.getString(R.string.rabiulakhir)
            5 -> App.appContext!!.getString(R.string.jumadilawal)
            6 -> App.appContext!!.getString(R.string.jumadilakhir)
            7 -> App.appContext!!.getString(R.string.rajab)
            8 -> App.appContext!!.getString(R.string.syaban)
            9 -> App.appContext!!.getString(R.string.ramadhan)
            10 -> App.appContext!!.getString(R.string.syamal)
            11 -> App.appContext!!.getString(R.string.dzulkaiddah)
            12 -> App.appContext!!.getString(R.string.dzulhijjah)
            else -> ""
        }
    }

    /**
     * Gives a Julian day number for a year, a month from 1 to 12 and a day. For 2000-01-01 it
     * returns 2451545.
     */
    fun toJulian(y: Int, m: Int, d: Int): Double {
        //=====================================================================
        // this function calculates julian date
        // from gregorian date
        //=====================================================================
        var year = y
        var month = m

        // There is no year zero, so negative years move up by one before the arithmetic.
        if (y < 0)
            year += 1
        // January and February count as months 13 and 14 of the previous year, which puts the leap
        // day at the end of the counted year.
        if (m > 2) {
            month = m + 1
        } else {
            year -= 1
            month = m + 13
        }
        // For 2000-01-01: year 1999 and month 14 give floor(730134.75) + floor(428.4014) + 1 +
        // 1720995 = 2451558.
        var JD = Math.floor(365.25 * (year)) + Math.floor(30.6001 * (month)) + d + 1720995.0
        // The expression d + 31 * (m + 12 * y) equals JGREG exactly for 15 October 1582, so that
        // date and every later one take the Gregorian correction. Continuing 2000-01-01: ja = 19,
        // and JD changes by 2 - 19 + 4.75 = -12.25, which floors to 2451545.
        if (d + 31 * (m + 12 * y) >= JGREG) {
            // change over to Gregorian calendar
            val ja = (0.01 * year).toInt()
            JD += (2 - ja + 0.25 * ja)
        }
        return Math.floor(JD)

    }

    fun HariPasaran(y: Int, m: Int, d: Int): String {
        //=====================================================================
        // javanese pasaran day (five-day week) from gregorian date
        //=====================================================================
        val pasaran = arrayOf("Pahing", "Pon", "Wage", "Kliwon", "Legi")
        // Month 12 is past Calendar's zero-based range, so the lenient Calendar rolls the base
        // date to 1 January 1901, which maps to index 0, "Pahing". The m passed in is also
        // zero-based.
        val cal1 = Calendar.getInstance()
        cal1.set(1900, 12, 1)
        val cal2 = Calendar.getInstance()
        cal2.set(y, m, d)
        // Both instances keep the current time of day; the gap is rounded to whole days, since a
        // zone's 1901 offset or a daylight-saving change leaves it short of them. DD must be
        // non-negative, since a date before the base gives a negative array index and throws.
        val DD = Math.round((cal2.timeInMillis - cal1.timeInMillis) / (1000.0 * 60 * 60 * 24))
        // The five names repeat every five days. For example, 2 January 1901 gives DD = 1 and
        // "Pon", and 6 January 1901 gives DD = 5 and "Pahing" again.
        return pasaran[(DD % 5).toInt()]

    }

    /**
     * Returns only the day of the month from the arithmetic Hijri conversion; the month and year
     * are computed and then dropped.
     */
    fun dateJawa(_year: Int, _month: Int, _dayofmonth: Int): Int {

        var j: Double
        var JD: Double
        var m: Double
        var d: Double
        var y: Double
        d = _dayofmonth.toDouble()
        m = _month.toDouble()
        y = _year.toDouble()
        var n: Double
        var z: Double
        // day count from the gregorian date
        z = intPart((m - 13) / 12)
        JD = intPart(1461 * (y + 4800 + z) / 4) + intPart(367 * (m - 1 - 12 * z) / 12) - intPart(3 * intPart((y + 4900 + z) / 100) / 4) + d - 32075
        JD -= 1948440
        // islamic day and month from the day count
        JD = JD + 10632
        // Continuing 2000-01-01: JD is 503105 and then 513737. n counts whole 10631-day cycles,
        // here 48, and JD becomes the 3803rd day of the current cycle after the +354 offset.
        n = intPart((JD - 1) / 10631)
        JD = JD - 10631 * n + 354
        // j counts whole years within the cycle. For 3803 it is 1 * 10 + 0 = 10. The next line
        // removes those years: 3803 - 3543 + 29 = 289.
        j = intPart((10985 - JD) / 5316) * intPart(50 * JD / 17719) + intPart(JD / 5670) * intPart(43 * JD / 15238)
        JD = JD - intPart((30 - j) / 15) * intPart(17719 * j / 50) - intPart(j / 16) * intPart(15238 * j / 43) + 29
        // The month comes from the remaining days, and the day is what is left after that month's
        // start. Here m = intPart(9.78) = 9 and d = 289 - 265 = 24.
        m = intPart(24 * JD / 709)
        d = JD - intPart(709 * m / 24)

        return d.toInt()
    }


    fun masehiToJawa(_year: Int, _month: Int, _dayofmonth: Int): String {
        var d: Double
        var m: Double
        var sy: Int
        var y: Double
        var j: Double
        val MonthsJawa = arrayOf("Sura", "Sapar", "Mulud", "Bakdamulud", "Jumadilawal", "Jumadilakhir", "Rejeb", "Ruwah", "Pasa", "Sawal", "Dulkaidah", "Besar")
        var JD: Double
        /* Declare the date to be converted */
        d = _dayofmonth.toDouble()
        m = _month.toDouble()
        y = _year.toDouble()
        var n: Double
        var z: Double
        // JD serves only as a range check. Inside the range, the day count is recomputed with the
        // zero-based-month formula.
        JD = toJulian(_year, _month, _dayofmonth)
        // day count from the gregorian date
        if (JD in 1937808.0..536838867.0) {
            z = intPart((m - 13) / 12)
            JD = intPart(1461 * (y + 4800 + z) / 4) + intPart(367 * (m - 1 - 12 * z) / 12) - intPart(3 * intPart((y + 4900 + z) / 100) / 4) + d - 32075
            JD -= 1948440
            // javanese date from the day count
            JD = JD + 10632
            n = intPart((JD - 1) / 10631)
            JD = JD - 10631 * n + 354
            j = intPart((10985 - JD) / 5316) * intPart(50 * JD / 17719) + intPart(JD / 5670) * intPart(43 * JD / 15238)
            JD = JD - intPart((30 - j) / 15) * intPart(17719 * j / 50) - intPart(j / 16) * intPart(15238 * j / 43) + 29
            m = intPart(24 * JD / 709)
            d = JD - intPart(709 * m / 24)
            // The Javanese year is the Hijri year 30n + j - 30 plus 512. For 2000-01-01 that is
            // 1420 + 512 = 1932, so the whole function returns "24 Pasa 1932".
            sy = (30 * n + j - 30 + 512).toInt()
        } else {
            // Outside the range, d and m keep the Gregorian input values and the year prints as 0.
            sy = 0
        }

        return "" + d.toInt() + " " + MonthsJawa[m.toInt() - 1] + " " + sy
    }


    /**
     * Takes the day first and expects a month from 1 to 12. For example, day 24, month 9, year
     * 1420 give n = 4, and the day count is 520 + 502680 + 270 - 4 + 24 + 1948440 - 385 = 2451545.
     */
    fun JawaToGregory(_date: Int, _month: Int, _year: Int): String {
        var i: Double
        var j: Double
        var JD: Double
        var d: Double
        var m: Double
        var y: Double
        var L0: Double
        var L1: Double
        var L2: Double
        var n: Double
        val Days = arrayOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")
        val Months = arrayOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")
        d = _date.toDouble()
        m = _month.toDouble()
        y = _year.toDouble()
        // day count from the javanese date
        n = intPart((m - 1) / 2)
        JD = intPart((11 * y + 3) / 30) + 354 * y + 30 * m - n + d + 1948440 - 385
        // gregorian calendar after its adoption
        if (JD > 2299160) {
            // Continuing with 2451545: n = 68, L0 = 36465, i = 99, then L0 = 337, j = 11, d = 1, m
            // = 1 and y = 100 * 19 + 99 + 1 = 2000.
            L0 = JD + 68569
            n = intPart(4 * L0 / 146097)
            L0 = L0 - intPart((146097 * n + 3) / 4)
            i = intPart(4000 * (L0 + 1) / 1461001)
            L0 = L0 - intPart(1461 * i / 4) + 31
            j = intPart(80 * L0 / 2447)
            d = L0 - intPart(2447 * j / 80)
            L0 = intPart(j / 11)
            m = j + 2 - 12 * L0
            y = 100 * (n - 49) + i + L0
        } else {
            // julian calendar before it
            L0 = JD + 1402
            L1 = intPart((L0 - 1) / 1461)
            L2 = L0 - 1461 * L1
            n = intPart((L2 - 1) / 365) - intPart(L2 / 1461)
            i = L2 - 365 * n + 30
            j = intPart(80 * i / 2447)
            d = i - intPart(2447 * j / 80)
            i = intPart(j / 11)
            m = j + 2 - 12 * i
            y = 4 * L1 + n + i - 4716
        }


        // Index 0 of Days is Monday, so JD % 7 == 0 is a Monday. For 2451545, 2451545 % 7 = 5
        // gives "Sabtu", and the result is "Sabtu, 1 Januari 2000".
        return "" + Days[(JD % 7).toInt()] + ", " + d.toInt() + " " + Months[m.toInt() - 1] + " " + y.toInt()
    }

    /**
     * Repeats the masehiToJawa arithmetic, including the range check and the year-0 fallback, and
     * puts a weekday in front.
     */
    fun masehiToJawaLong(_year: Int, _month: Int, _dayofmonth: Int): String {
        var d: Double
        var m: Double
        var sy: Int
        var y: Double
        var j: Double
        val MonthsJawa = arrayOf("Sura", "Sapar", "Mulud", "Bakdamulud", "Jumadilawal", "Jumadilakhir", "Rejeb", "Ruwah", "Pasa", "Sawal", "Dulkaidah", "Besar")
        var JD: Double
        /* Declare the date to be converted */
        d = _dayofmonth.toDouble()
        m = _month.toDouble()
        y = _year.toDouble()
        var n: Double
        var z: Double
        JD = toJulian(_year, _month, _dayofmonth)
        // day count from the gregorian date
        if (JD in 1937808.0..536838867.0) {
            z = intPart((m - 13) / 12)
            JD = intPart(1461 * (y + 4800 + z) / 4) + intPart(367 * (m - 1 - 12 * z) / 12) - intPart(3 * intPart((y + 4900 + z) / 100) / 4) + d - 32075
            JD -= 1948440
            // javanese date from the day count
            JD = JD + 10632
            n = intPart((JD - 1) / 10631)
            JD = JD - 10631 * n + 354
            j = intPart((10985 - JD) / 5316) * intPart(50 * JD / 17719) + intPart(JD / 5670) * intPart(43 * JD / 15238)
            JD = JD - intPart((30 - j) / 15) * intPart(17719 * j / 50) - intPart(j / 16) * intPart(15238 * j / 43) + 29
            m = intPart(24 * JD / 709)
            d = JD - intPart(709 * m / 24)
            sy = (30 * n + j - 30 + 512).toInt()
        } else {
            sy = 0
        }

        // The weekday comes from a Calendar set to the same zero-based month; its time fields stay
        // at the current time.
        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR,_year)
        calendar1.set(Calendar.MONTH,_month)
        calendar1.set(Calendar.DAY_OF_MONTH,_dayofmonth)
        return "" + dayOfWeekJawaToString(calendar1.get(Calendar.DAY_OF_WEEK)) + ", " + d.toInt() + " " + MonthsJawa[m.toInt() - 1] + " " + sy
    }

    //==============================================================================================
    // HIJRIAH
    //==============================================================================================

    fun masehiToHijriah(_year: Int, _month: Int, _dayofmonth: Int): String {
        // The names are loaded from resources on every call; index k holds Hijri month k + 1.
        val MonthsHijri = arrayOfNulls<String>(12)
        MonthsHijri[0] = App.appContext!!.getString(R.string.muharram)
        MonthsHijri[1] = App.appContext!!.getString(R.string.shafar)
        MonthsHijri[2] = App.appContext!!.getString(R.string.rabiulawal)
        MonthsHijri[3] = App.appContext!!.getString(R.string.rabiulakhir)
        MonthsHijri[4] = App.appContext!!.getString(R.string.jumadilawal)
        MonthsHijri[5] = App.appContext!!.getString(R.string.jumadilakhir)
        MonthsHijri[6] = App.appContext!!.getString(R.string.rajab)
        MonthsHijri[7] = App.appContext!!.getString(R.string.syaban)
        MonthsHijri[8] = App.appContext!!.getString(R.string.ramadhan)
        MonthsHijri[9] = App.appContext!!.getString(R.string.syamal)
        MonthsHijri[10] = App.appContext!!.getString(R.string.dzulkaiddah)
        MonthsHijri[11] = App.appContext!!.getString(R.string.dzulhijjah)

        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR, _year)
        calendar1.set(Calendar.MONTH, _month)
        calendar1.set(Calendar.DATE, _dayofmonth)
        // HOUR 1 with AM_PM 0 fixes the time at 01:59:59 AM. The result then no longer depends on
        // the time of day of the call.
        calendar1.set(Calendar.HOUR, 1)
        calendar1.set(Calendar.MINUTE, 59)
        calendar1.set(Calendar.SECOND, 59)
        calendar1.set(Calendar.AM_PM, 0)
        val umalqura = UmmAlQuraCalendar(calendar1)

        // The UmmAlQuraCalendar month counts from 1 here, so it is lowered by one to index the
        // array.
        return "" + MonthsHijri[umalqura.get(Calendar.MONTH)-1] + " " + umalqura.get(Calendar.YEAR)

    }

    fun dateHijriah(_year: Int, _month: Int, _dayofmonth: Int): String {
        // Day numbers 1 to 31 written in Arabic-Indic digits; the entry at index k is day k + 1.
        val dateHijriah = arrayOf("١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠", "١١", "١٢", "١٣", "١٤", "١٥", "١٦", "١٧", "١٨", "١٩", "٢٠", "٢١", "٢٢", "٢٣", "٢٤", "٢٥", "٢٦", "٢٧", "٢٨", "٢٩", "٣٠", "٣١")


        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR, _year)
        calendar1.set(Calendar.MONTH, _month)
        calendar1.set(Calendar.DATE, _dayofmonth)
        calendar1.set(Calendar.HOUR, 1)
        calendar1.set(Calendar.MINUTE, 59)
        calendar1.set(Calendar.SECOND, 59)
        calendar1.set(Calendar.AM_PM, 0)
        val umalqura = UmmAlQuraCalendar(calendar1)

        // The Hijri day of the month selects its Arabic-Indic form; day 1 reads index 0.
        return dateHijriah[umalqura.get(Calendar.DATE)-1]

    }
    /**
     * Same fixed 01:59:59 AM calendar as dateHijriah, but the day comes back in Western digits.
     */
    fun dateHijriahLatin(_year: Int, _month: Int, _dayofmonth: Int): String {
        /* Declare the date to be converted */
        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR, _year)
        calendar1.set(Calendar.MONTH, _month)
        calendar1.set(Calendar.DATE, _dayofmonth)
        calendar1.set(Calendar.HOUR, 1)
        calendar1.set(Calendar.MINUTE, 59)
        calendar1.set(Calendar.SECOND, 59)
        calendar1.set(Calendar.AM_PM, 0)
        val umalqura = UmmAlQuraCalendar(calendar1)

        return "" + umalqura.get(Calendar.DATE)

    }

    /**
     * Maps Calendar.SUNDAY to SATURDAY onto localized names. Any other value returns the literal
     * "Sunday", not a resource.
     */
    fun dayOfWeekToString(day: Int): String{
        return when(day) {
            Calendar.SUNDAY -> App.appContext!!.getString(R.string.sunday)
            Calendar.MONDAY -> App.appContext!!.getString(R.string.monday)
            Calendar.TUESDAY -> App.appContext!!.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> App.appContext!!.getString(R.string.wednesday)
            Calendar.THURSDAY -> App.appContext!!.getString(R.string.thursday)
            Calendar.FRIDAY -> App.appContext!!.getString(R.string.friday)
            Calendar.SATURDAY -> App.appContext!!.getString(R.string.saturday)
            else -> "Sunday"
        }
    }

    fun monthToString(month: Int): String{
        return when(month) {
            Calendar.JANUARY -> App.appContext!!.getString(R.string.january)
            Calendar.FEBRUARY -> App.appContext!!.getString(R.string.february)
            Calendar.MARCH -> App.appContext!!.getString(R.string.march)
            Calendar.APRIL -> App.appContext!!.getString(R.string.april)
            Calendar.MAY -> App.appContext!!.getString(R.string.may)
            Calendar.JUNE -> App.appContext!!.getString(R.string.june)
            Calendar.JULY -> App.appContext!!.getString(R.string.july)
            Calendar.AUGUST -> App.appContext!!.getString(R.string.august)
            Calendar.SEPTEMBER -> App.appContext!!.getString(R.string.september)
            Calendar.OCTOBER -> App.appContext!!.getString(R.string.october)
            Calendar.NOVEMBER -> App.appContext!!.getString(R.string.november)
            Calendar.DECEMBER -> App.appContext!!.getString(R.string.december)
            else -> ""
        }
    }

    /**
     * Uses the same resource ids as dayOfWeekToString; only the fallback differs, here "Minggu".
     */
    fun dayOfWeekIndoToString(day: Int): String{
        return when(day) {
            Calendar.SUNDAY -> App.appContext!!.getString(R.string.sunday)
            Calendar.MONDAY -> App.appContext!!.getString(R.string.monday)
            Calendar.TUESDAY -> App.appContext!!.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> App.appContext!!.getString(R.string.wednesday)
            Calendar.THURSDAY -> App.appContext!!.getString(R.string.thursday)
            Calendar.FRIDAY -> App.appContext!!.getString(R.string.friday)
            Calendar.SATURDAY -> App.appContext!!.getString(R.string.saturday)
            else -> "Minggu"
        }
    }

    /**
     * Same Calendar day constants, but mapped to a separate set of Arabic-named string resources,
     * with the fallback "Ahad".
     */
    fun dayOfWeekHijriToString(day: Int): String{
        return when(day) {
            Calendar.SUNDAY -> App.appContext!!.getString(R.string.ahad)
            Calendar.MONDAY -> App.appContext!!.getString(R.string.isnaini)
            Calendar.TUESDAY -> App.appContext!!.getString(R.string.tsulaatsaai)
            Calendar.WEDNESDAY -> App.appContext!!.getString(R.string.arbiaai)
            Calendar.THURSDAY -> App.appContext!!.getString(R.string.khomiis)
            Calendar.FRIDAY -> App.appContext!!.getString(R.string.jumuati)
            Calendar.SATURDAY -> App.appContext!!.getString(R.string.sabtu)
            else -> "Ahad"
        }
    }
    /**
     * Same mapping as dayOfWeekToString, with the fallback "Ahad".
     */
    fun dayOfWeekJawaToString(day: Int): String{
        return when(day) {
            Calendar.SUNDAY -> App.appContext!!.getString(R.string.sunday)
            Calendar.MONDAY -> App.appContext!!.getString(R.string.monday)
            Calendar.TUESDAY -> App.appContext!!.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> App.appContext!!.getString(R.string.wednesday)
            Calendar.THURSDAY -> App.appContext!!.getString(R.string.thursday)
            Calendar.FRIDAY -> App.appContext!!.getString(R.string.friday)
            Calendar.SATURDAY -> App.appContext!!.getString(R.string.saturday)
            else -> "Ahad"
        }
    }

    /**
     * Days 1 to 31 each map to their own color resource; any other value returns 0.
     */
    fun colorDate(day: Int): Int{
        return when(day){
            1-> R.color.c1
            2-> R.color.c2
            3-> R.color.c3
            4-> R.color.c4
            5-> R.color.c5
            6-> R.color.c6
            7-> R.color.c7
            8-> R.color.c8
            9-> R.color.c9
            10-> R.color.c10
            11-> R.color.c11
            12-> R.color.c12
            13-> R.color.c13
            14-> R.color.c14
            15-> R.color.c15
            16-> R.color.c16
            17-> R.color.c17
            18-> R.color.c18
            19-> R.color.c19
            20-> R.color.c20
            21-> R.color.c21
            22-> R.color.c22
            23-> R.color.c23
            24-> R.color.c24
            25-> R.color.c25
            26-> R.color.c26
            27-> R.color.c27
            28-> R.color.c28
            29-> R.color.c29
            30-> R.color.c30
            31-> R.color.c31
            else -> 0
        }
    }
    /**
     * Days 1 to 20 map to oval drawables 1 to 20, and day 21 maps back to oval1. Any other value,
     * including 22 to 31, returns 0.
     */
    fun colorDateTwo(day: Int): Int{
        return when(day){
            1-> R.drawable.oval1
            2-> R.drawable.oval2
            3-> R.drawable.oval3
            4-> R.drawable.oval4
            5-> R.drawable.oval5
            6-> R.drawable.oval6
            7-> R.drawable.oval7
            8-> R.drawable.oval8
            9-> R.drawable.oval9
            10-> R.drawable.oval10
            11-> R.drawable.oval11
            12-> R.drawable.oval12
            13-> R.drawable.oval13
            14-> R.drawable.oval14
            15-> R.drawable.oval15
            16-> R.drawable.oval16
            17-> R.drawable.oval17
            18-> R.drawable.oval18
            19-> R.drawable.oval19
            20-> R.drawable.oval20
            21-> R.drawable.oval1
            else -> 0
        }
    }
}
