/*
 * Data holder whose sixteen properties are all nullable Strings, so even numeric-looking readings
 * such as pm25 stay as text. Callers must parse them, since nothing here converts or checks them.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiAqiBean {
    var value: String? = null
    var pm10: String? = null
    var pm25: String? = null
    var no2: String? = null
    var so2: String? = null
    var co: String? = null
    var o3: String? = null
    var rank: String? = null
    var pm10C: String? = null
    var pm25C: String? = null
    var no2C: String? = null
    var so2C: String? = null
    var coC: String? = null
    var o3C: String? = null
    var cityName: String? = null
    var pubtime: String? = null
}
