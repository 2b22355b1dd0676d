/*
 * Converts a Gregorian date with the Solar and Lunar classes. It returns the Chinese lunar month
 * and day names plus the first lunar festival for that date.
 */
package com.ly.weather.anticipate.ui.diary.calcore.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

public class LunarUtil {

    /**
     * 公历转农历
     * @return {农历月, 农历日, 农历节日(没有则为空串)}
     */
    public static String[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        List<String> festivals = lunar.getFestivals();
        return new String[]{lunar.getMonthInChinese() + "月", lunar.getDayInChinese(), festivals.isEmpty() ? "" : festivals.get(0)};
    }
}
