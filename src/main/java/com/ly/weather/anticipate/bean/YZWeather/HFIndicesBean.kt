/*
 * Data holder for one index entry, mapped from JSON in the same way as the hourly forecast bean,
 * with defaults kept for missing keys.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

class HFIndicesBean {
    @SerializedName("LocalDateTime") var localDateTime: String? = null
    @SerializedName("Category") var category: String? = null
    var EpochDateTime: Int = 0
    @SerializedName("Value") var value: Double = 0.toDouble()
    var CategoryValue: Int = 0
    @SerializedName("Text") var text: String? = null
    @SerializedName("ID") var id: Int = 0
    var Ascending: Boolean = false
    var Link: String? = null
    @SerializedName("Name") var name: String? = null
    var MobileLink: String? = null

    override fun toString(): String {
        // The label IsAscending names the Ascending property. The other labels use the JSON key
        // spelling, for example ID for id.
        return "HFIndicesBean(LocalDateTime=$localDateTime, Category=$category, EpochDateTime=$EpochDateTime, Value=$value, CategoryValue=$CategoryValue, Text=$text, ID=$id, IsAscending=$Ascending, Link=$Link, Name=$name, MobileLink=$MobileLink)"
    }


}
