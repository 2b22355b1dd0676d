/*
 * Holds one forecast entry as mutable nullable string fields, all null until assigned.
 * Numeric-looking values such as temperature, humidity or pressure need parsing and null checks by
 * callers.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiHourlyBean {
    var condition: String? = null
    var conditionId: String? = null
    var date: String? = null
    var hour: String? = null
    var humidity: String? = null
    var iconDay: String? = null
    var iconNight: String? = null
    var pop: String? = null
    var pressure: String? = null
    var qpf: String? = null
    var realFeel: String? = null
    var snow: String? = null
    var temp: String? = null
    var updatetime: String? = null
    var uvi: String? = null
    var windDegrees: String? = null
    var windDir: String? = null
    var windSpeed: String? = null
    var windlevel: String? = null

}
