/*
 * Holds one hourly slot: weather text, icon id, wind level and direction, a Double temperature,
 * time and type.
 */
package com.ly.weather.anticipate.bean

class YZWeather24HBean {

    var weather: String? = null
    var weatherIcon: Int = 0
    var windLevel: String? = null
    var windDirection: String? = null
    var tem: Double = 0.0

    var time: String? = null
    var  type: Int = 0
}
