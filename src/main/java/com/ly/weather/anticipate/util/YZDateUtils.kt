/*
 * Parses and formats with Locale.CHINA, creating a new SimpleDateFormat on each call. Day labels
 * are built from YZDateUtil's day-of-week and day-difference helpers.
 */
package com.ly.weather.anticipate.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期解析与格式化
 */
object YZDateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday comes first.
     */
    private val WEEKS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** 按格式解析日期，解析失败时退回只取开头的 yyyy-MM-dd，再不行返回当前时间 */
    @JvmStatic
    fun strToDate(str: String?, pattern: String): Date {
        if (str.isNullOrEmpty()) return Date()
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(str) ?: Date()
        } catch (e: Exception) {
            parseDay(str) ?: Date()
        }
    }

    @JvmStatic
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** 今天、明天，其余为周几 */
    @JvmStatic
    fun getWeekDay(dateStr: String?): String {
        val date = parseDay(dateStr) ?: return ""
        // Counted from now in calendar days: 0 and 1 get labels, while past days and days two or
        // more ahead get weekday names.
        return when (YZDateUtil.getIntervalDaysByDate(Date(), date)) {
            0 -> "今天"
            1 -> "明天"
            else -> weekOf(date)
        }
    }

    @JvmStatic
    fun getWeek(dateStr: String?): String = parseDay(dateStr)?.let { weekOf(it) } ?: ""

    @JvmStatic
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1. The lenient Calendar rolls out-of-range
        // values over, so day 32 becomes a day in the next month.
        calendar.set(year, month - 1, day)
        return weekOf(calendar.time)
    }

    /** [年, 月, 日] */
    @JvmStatic
    fun getCurrentDate(date: Date): IntArray {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // MONTH is zero-based, so 1 is added to return a month from 1 to 12.
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    fun weekOf(date: Date): String = WEEKS[YZDateUtil.getDayOfWeek(date) - 1]

    private fun parseDay(str: String?): Date? {
        // Gives null for strings under ten characters, and ignores anything after the tenth. The
        // default lenient parser rolls out-of-range fields over rather than failing.
        if (str == null || str.length < 10) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str.substring(0, 10))
        } catch (e: Exception) {
            null
        }
    }
}
