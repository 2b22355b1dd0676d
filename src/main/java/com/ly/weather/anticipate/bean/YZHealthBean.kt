package com.ly.weather.anticipate.bean

/**
 * 健康建议：标题、等级、图标
 */
class YZHealthBean(var title: String?, var category: String?, var resource: Int)
