/*
 * Plain mutable holder for one current-weather reading: place, icon, temperature, text and time.
 */
package com.ly.weather.anticipate.bean

class ConditionBean {
    var address: String? = null
    var weatherIcon: Int = 0
    var temp: String? = null
    var weatherText: String? = null
    var time: String? = null
    var location: Boolean = false
}
