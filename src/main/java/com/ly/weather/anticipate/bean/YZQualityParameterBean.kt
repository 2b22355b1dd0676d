package com.ly.weather.anticipate.bean

/** 一项污染物：名称、中文名、浓度、等级 */
class YZQualityParameterBean(var name: String, var type: String, var value: Int, var status: String)
