/*
 * Posts a message event with code -1 and text "city_location" to the default EventBus each time it
 * runs.
 */
package com.ly.weather.anticipate.ui.air

import com.ly.weather.anticipate.bean.YZMessageEvent

import org.greenrobot.eventbus.EventBus

object PostCityLocationEvent : Runnable {
    override fun run() {
        EventBus.getDefault().post(YZMessageEvent(-1, "city_location"))
    }

}
