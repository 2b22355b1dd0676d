/*
 * Holder for one life index: numeric code, name, status and description.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiLiveIndexBean {
    var code: Int = 0
    var name: String? = null
    var status: String? = null
    var desc: String? = null
}
