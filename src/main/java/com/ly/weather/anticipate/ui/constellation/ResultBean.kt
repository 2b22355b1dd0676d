package com.ly.weather.anticipate.ui.constellation

/**
 * Each period defaults to null, so a result may carry only some periods; check before use.
 */
data class ResultBean(
    val astroid: Int,   // 星座的id
    val astroname: String,  //星座名
    //今日运势详情
    var today: TodayBean? = null,
    //明日运势详情
    var tomorrow: TomorrowBean? = null,
    //本周运势详情
    var week: WeekBean? = null,
    //本月运势详情
    var month: MonthBean? = null,
    //年度运势详情
    var year: YearBean? = null,
)
