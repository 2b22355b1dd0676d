@file:JvmName("YZAqiUtils")

package com.ly.weather.anticipate.util

/**
 * 15 日页的空气质量标签背景，按 AQI 数值
 */
fun getAqi15IndexBg(aqi: String): Int = WeatherTools.getAqiIndexBg(aqi.toIntOrNull() ?: 0)
