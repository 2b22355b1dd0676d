/*
 * Plain mutable holder for one forecast entry: icon, temperature and time.
 */
package com.ly.weather.anticipate.bean

class ForecastBean {
    var weatherIcon: Int = 0
    var temp: String? = null
    var time: String? = null
}
