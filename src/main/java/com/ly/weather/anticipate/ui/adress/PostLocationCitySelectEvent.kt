/*
 * A single Runnable whose run posts a "city_select" YZMessageEvent with id 1 to the default
 * EventBus.
 */
package com.ly.weather.anticipate.ui.adress

import com.ly.weather.anticipate.bean.YZMessageEvent
import org.greenrobot.eventbus.EventBus

internal object PostLocationCitySelectEvent : Runnable {
    override fun run() {
        EventBus.getDefault().post(YZMessageEvent(1, "city_select"))
    }
}
