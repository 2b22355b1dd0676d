@file:JvmName("YZAqiUtils")

package com.ly.weather.anticipate.util

/**
 * 空气质量等级文字的颜色（优、良、轻度污染…）
 */
@JvmName("aqiIndexColorOf")
fun String.getAqiIndexColor(): Int = WeatherTools.getAqiIndexColor(this)

/**
 * 15 日页的空气质量标签背景，按 AQI 数值
 */
fun getAqi15IndexBg(aqi: String): Int = WeatherTools.getAqiIndexBg(aqi.toIntOrNull() ?: 0)
