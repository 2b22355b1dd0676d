package com.ly.weather.anticipate.ui.diary.calcore.utils

import com.nlf.calendar.Solar

/** 公历转农历，交给 lunar-java（com.nlf.calendar） */
object LunarUtil {

    /** 返回 [农历月, 农历日]，如 ["三月", "初五"] */
    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): Array<String> {
        val lunar = Solar.fromYmd(year, month, day).lunar
        return arrayOf(lunar.monthInChinese + "月", lunar.dayInChinese)
    }
}
