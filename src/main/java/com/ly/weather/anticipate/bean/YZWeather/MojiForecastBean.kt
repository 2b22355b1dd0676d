/*
 * Holds one forecast entry with separate day and night fields, all mutable and nullable. Every
 * value, including temperatures, wind figures and times, is kept as a string and stays null until
 * assigned, so callers must null-check and parse before doing arithmetic.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiForecastBean {

    /**
     * Unlike the other fields, this starts as false rather than null, though it can still be set
     * to null.
     */
    var selected: Boolean? = false
    var conditionDay: String? = null
    var conditionIdDay: String? = null
    var conditionIdNight: String? = null
    var conditionNight: String? = null
    var humidity: String? = null
    var moonphase: String? = null
    var moonrise: String? = null
    var moonset: String? = null
    var pop: String? = null
    var predictDate: String? = null
    var qpf: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    var tempDay: String? = null
    var tempNight: String? = null
    var updatetime: String? = null
    var uvi: String? = null
    var windDegreesDay: String? = null
    var windDegreesNight: String? = null
    var windDirDay: String? = null
    var windDirNight: String? = null
    var windLevelDay: String? = null
    var windLevelNight: String? = null
    var windSpeedDay: String? = null
    var windSpeedNight: String? = null
}
