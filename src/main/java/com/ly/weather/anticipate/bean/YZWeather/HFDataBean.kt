/*
 * Bundles the sections of one weather response for Gson: air quality, daily and hourly forecasts,
 * alerts, current conditions and indices, each null when absent.
 */
package com.ly.weather.anticipate.bean.YZWeather

class HFDataBean {
    var airquality: HFAirqualityBean? = null
    var forecastsDaily: HFForecastsDailyBean? = null
    var alerts: List<HFAlertsBean>? = null
    var currentconditions: List<HFCurrentconditionsBean>? = null
    var indices: List<HFIndicesBean>? = null
    var forecastsHourly: List<HFForecastsHourlyBean>? = null
    var airquality1day: List<HFAirquality1dayBean>? = null
}
