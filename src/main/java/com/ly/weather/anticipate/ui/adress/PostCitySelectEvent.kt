/*
 * A Runnable holding one address; each run posts a "city_select" YZMessageEvent carrying that
 * address's cityId to the default EventBus.
 */
package com.ly.weather.anticipate.ui.adress

import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import org.greenrobot.eventbus.EventBus

internal class PostCitySelectEvent(selectAddress: YZAdressManagerBean) : Runnable {
    private val selectAddress: YZAdressManagerBean

    init {
        this.selectAddress = selectAddress
    }

    override fun run() {
        EventBus.getDefault().post(YZMessageEvent(selectAddress.cityId, "city_select"))
    }
}
