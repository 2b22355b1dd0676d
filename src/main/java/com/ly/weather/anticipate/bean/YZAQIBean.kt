package com.ly.weather.anticipate.bean

/**
 * AQI 等级说明：名称、说明、图标
 */
class YZAQIBean(var name: String?, var content: String?, var id: Int)
