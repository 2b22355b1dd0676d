/*
 * Groups nullable string fields for one time slot plus the yi and ji string lists; every field
 * defaults to null.
 */
package com.ly.weather.anticipate.bean

class YZTimeParameterBean(
    var gan: String? = null,
    var hour: String? = null,
    var type: String? = null,
    var time: String? = null,
    var chongType: String? = null,
    var cs: String? = null,
    var xs: String? = null,
    var fs: String? = null,

    var yg: String? = null,
    var yi: List<String>? = null,//宜
    var ji: List<String>? = null//忌
)
