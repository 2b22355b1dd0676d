/*
 * Mutable star entry holder: icon, name, two time strings, four Float levels and content, all
 * nullable and defaulting to null.
 */
package com.ly.weather.anticipate.ui.constellation

class YZStarBean(

    var iconId: Int? = null,
    var name: String? = null,
    var time: String? = null,
    var timeJ: String? = null,
    var sunLevel: Float? = null,
    var moeyLevel: Float? = null,
    var loveLevel: Float? = null,
    var workLevel: Float? = null,
    var content: String? = null

)
