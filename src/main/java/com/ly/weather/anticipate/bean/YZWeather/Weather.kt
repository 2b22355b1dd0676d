/*
 * Groups a provider string with two optional data beans, each null until set.
 */
package com.ly.weather.anticipate.bean.YZWeather

class Weather {

    var weatherProvider: String? = null
    var mojiData: MojiDataBean? = null
    var hfData: HFDataBean? = null

}
