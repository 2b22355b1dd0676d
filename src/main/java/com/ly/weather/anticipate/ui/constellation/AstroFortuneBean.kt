package com.ly.weather.anticipate.ui.constellation

// 星座运势的每日、周、月、年的bean
data class AstroFortuneBean(
    val msg: String,
    var result: ResultBean? = null,
    val status: Int,
)
