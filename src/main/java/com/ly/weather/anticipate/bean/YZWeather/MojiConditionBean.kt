/*
 * Mutable holder for current conditions. Every field is a nullable string, including numeric ones
 * such as temperature, humidity and pressure.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiConditionBean {
    var icon: String? = null
    var temp: String? = null
    var condition: String? = null
    var updatetime: String? = null
    var sunRise: String? = null
    var sunSet: String? = null
    var tips: String? = null
    var windLevel: String? = null
    var windDir: String? = null
    var humidity: String? = null
    var pressure: String? = null
    var uvi: String? = null
}
