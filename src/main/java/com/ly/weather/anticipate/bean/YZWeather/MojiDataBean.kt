/*
 * Top-level holder that groups the other data beans. Every part is nullable, so callers must check
 * each one before use.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiDataBean {
    var condition: MojiConditionBean? = null
    var city: MojiCityBean? = null
    var aqi: MojiAqiBean? = null
    /**
     * Each string key maps to a list of entries rather than to a single entry.
     */
    var liveIndex: Map<String, List<MojiLiveIndexBean>>? = null
    var aqiForecast: List<MojiAqiForecastBean>? = null
    var limit: List<MojiLimitBean>? = null
    var forecast: List<MojiForecastBean>? = null
    var hourly: List<MojiHourlyBean>? = null
    var alert: List<MojiAlertsBean>? = null

    /**
     * Nested beans that do not override toString, such as MojiAqiBean, print in the default
     * class-name-and-hash form.
     */
    override fun toString(): String {
        return "MojiDataBean(condition=$condition, city=$city, aqi=$aqi, liveIndex=$liveIndex, aqiForecast=$aqiForecast, limit=$limit, forecast=$forecast, hourly=$hourly, alert=$alert)"
    }

}
