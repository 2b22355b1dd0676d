package com.ly.weather.anticipate.bean

/**
 * 一项污染物：名称（PM2.5）、中文名（细颗粒物）、数值、等级文字
 */
class YZQualityParameterBean(var name: String, var type: String, var value: Int, var status: String)
