/*
 * Calendar helpers that take and return 1-based months, converting to and from
 * java.util.Calendar's 0-based months.
 */
package com.ly.weather.anticipate.ui.diary.calcore.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 当前日期 {年, 月(1-12), 日}
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 某月的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() stops the current time of day from affecting the result.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月1号是星期几，0 = 星期日
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
        // Example: a month that starts on a Wednesday gives 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
