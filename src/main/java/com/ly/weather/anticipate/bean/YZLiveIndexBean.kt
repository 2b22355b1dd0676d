/*
 * Holds name, status and info text, plus an Int resource that defaults to 0.
 */
package com.ly.weather.anticipate.bean

class YZLiveIndexBean(
    var name: String? = null,
    var status: String? = null,
    var resource: Int = 0,
    var infro: String? = null
)
