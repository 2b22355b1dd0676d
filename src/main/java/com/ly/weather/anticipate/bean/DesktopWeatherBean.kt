/*
 * Pairs a nullable current condition with a nullable forecast list; toString prints both.
 */
package com.ly.weather.anticipate.bean

class DesktopWeatherBean {
    var condition: ConditionBean? = null
    var forecast: List<ForecastBean>? = null


    override fun toString(): String {
        return "DesktopWeatherBean(condition=$condition, forecast=$forecast)"
    }
}
