/*
 * Calendar-based date helpers. Parsing and formatting are forwarded to YZDateUtils, which in turn
 * calls back here for the day of the week. Day differences compare both dates moved to noon of
 * their own day.
 */
package com.ly.weather.anticipate.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 天气日期的显示
 */
object YZDateUtil {

    /** 取日期串开头的 yyyy-MM-dd，按 outPattern 输出 */
    @JvmStatic
    fun getWeatherDate(dateStr: String?, outPattern: String): String {
        if (dateStr.isNullOrEmpty()) return ""
        // Only the first ten characters are parsed, so any time part is dropped. A shorter or
        // malformed string falls through YZDateUtils.strToDate to the current date.
        return toLocaleString(strToDate(dateStr.take(10), "yyyy-MM-dd"), outPattern)
    }

    @JvmStatic
    fun strToDate(str: String?, pattern: String): Date = YZDateUtils.strToDate(str, pattern)

    @JvmStatic
    fun toLocaleString(date: Date, pattern: String): String = YZDateUtils.dateToStr(date, pattern)

    @JvmStatic
    fun dateToStr(date: Date, pattern: String): String = YZDateUtils.dateToStr(date, pattern)

    @JvmStatic
    fun getDateOfWeek(date: Date): String = YZDateUtils.weekOf(date)

    /** 两个日期相差的天数（按自然日） */
    @JvmStatic
    fun getIntervalDaysByDate(from: Date, to: Date): Int =
        TimeUnit.MILLISECONDS.toDays(dayStart(to) - dayStart(from)).toInt()

    /** Calendar.DAY_OF_WEEK：1 为周日 */
    @JvmStatic
    fun getDayOfWeek(date: Date): Int {
        // Calendar.getInstance uses the default time zone, so the weekday is the local one.
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Noon rather than midnight keeps a daylight-saving hour between the two dates from pulling
     * the gap below a whole day before toDays truncates it. From 23:50 to 00:10 the next day gives
     * 1, and a later from gives a negative count.
     */
    private fun dayStart(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
