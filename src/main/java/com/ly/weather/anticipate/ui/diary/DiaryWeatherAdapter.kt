/*
 * Binds each WeatherBean to an item_weather row, showing its name in tv_name and its iconId
 * drawable in iv_weather.
 */
package com.ly.weather.anticipate.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

class DiaryWeatherAdapter : BaseQuickAdapter<WeatherBean, BaseViewHolder>(R.layout.item_weather) {
    override fun convert(holder: BaseViewHolder, item: WeatherBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setImageResource(R.id.iv_weather,item.iconId)
    }
}
