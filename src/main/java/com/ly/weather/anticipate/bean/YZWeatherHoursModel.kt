/*
 * Mutable model with a text weather value and integer temperature, wind level and icon, all 0 by
 * default.
 */
package com.ly.weather.anticipate.bean

/** 24 小时天气条的一项 */
class YZWeatherHoursModel {
    var weather: String? = null
    var temperature: Int = 0
    var tempStamp: String? = null
    var windLevel: Int = 0
    var icon: Int = 0
}
