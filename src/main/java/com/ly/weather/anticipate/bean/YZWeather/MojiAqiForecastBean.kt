/*
 * Holds an Int value, with publishTime and date kept as unparsed strings.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiAqiForecastBean {
    var value: Int = 0
    var publishTime: String? = null
    var date: String? = null
}
