package com.ly.weather.anticipate.bean.YZWeather

class HFIndicesBean {
    var LocalDateTime: String? = null
    var Category: String? = null
    var EpochDateTime: Int = 0
    var Value: Double = 0.toDouble()
    var CategoryValue: Int = 0
    var Text: String? = null
    var ID: Int = 0
    var Ascending: Boolean = false
    var Link: String? = null
    var Name: String? = null
    var MobileLink: String? = null

    override fun toString(): String {
        return "HFIndicesBean(LocalDateTime=$LocalDateTime, Category=$Category, EpochDateTime=$EpochDateTime, Value=$Value, CategoryValue=$CategoryValue, Text=$Text, ID=$ID, IsAscending=$Ascending, Link=$Link, Name=$Name, MobileLink=$MobileLink)"
    }


}
