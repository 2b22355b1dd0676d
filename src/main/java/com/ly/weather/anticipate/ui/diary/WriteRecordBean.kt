/*
 * Mutable diary record. Every field has a default, so it can be built with no arguments.
 */
package com.ly.weather.anticipate.ui.diary

class WriteRecordBean(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var weatherBean: WeatherBean? = null,
    var feelBean: FeelBean? = null,
    var imageBean: ImageBean? = null
)
