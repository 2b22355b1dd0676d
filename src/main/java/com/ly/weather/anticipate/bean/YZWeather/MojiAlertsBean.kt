/*
 * Holder for one weather alert that carries only its text content.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiAlertsBean {
    var content: String? = null
}
