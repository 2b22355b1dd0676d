/*
 * Mutable holder for a located city, split into province, city, district and code.
 */
package com.ly.weather.anticipate.bean

class YZCityBean {
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var code: String? = null

    /** 1 定位成功，其余为失败 */
    var state: Int? = null
}
