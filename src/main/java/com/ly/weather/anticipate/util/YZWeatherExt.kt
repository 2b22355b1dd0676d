/*
 * Maps air-quality level text to colors, through WeatherTools, and to background drawables, and
 * converts a wind speed in mph to a wind level.
 */
package com.ly.weather.anticipate.util

import com.ly.weather.anticipate.R

/** 空气质量等级文字（优、良、轻度污染…）对应的颜色 */
fun getAqiIndexColor(level: String): Int = WeatherTools.getAqiIndexColor(level)

/**
 * The JVM name keeps this extension from clashing with the top-level getAqiIndexColor(String),
 * which compiles to the same JVM signature.
 */
@JvmName("levelAqiIndexColor")
fun String.getAqiIndexColor(): Int = WeatherTools.getAqiIndexColor(this)

/** 空气质量等级文字对应的背景 */
fun getAqiIndexBg(level: String): Int = when (level) {
    "优" -> R.drawable.shape_aqi_one
    "良" -> R.drawable.shape_aqi_two
    "轻度污染" -> R.drawable.shape_aqi_three
    "中度污染" -> R.drawable.shape_aqi_four
    "重度污染" -> R.drawable.shape_aqi_five
    else -> R.drawable.shape_aqi_six
}

/**
 * Lower bounds in mph for levels 1 to 12, in ascending order.
 */
private val BEAUFORT_MPH = intArrayOf(1, 4, 8, 13, 19, 25, 32, 39, 47, 55, 64, 73)

/** 和风（AccuWeather 英制）风速 mi/h 换算成蒲福风级 */
fun getWindLevel(speed: Int): Int {
    var level = 0
    // Counts how many bounds the speed reaches: 0 gives 0, 10 gives 3 (past 1, 4 and 8), and 80 or
    // more gives 12.
    while (level < BEAUFORT_MPH.size && speed >= BEAUFORT_MPH[level]) {
        level++
    }
    return level
}
