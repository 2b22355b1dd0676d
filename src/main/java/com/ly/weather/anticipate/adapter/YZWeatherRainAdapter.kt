/*
 * Binds one hc_item_rain row per MojiForecastBean. Each row shows the date as "MM/dd", a weekday
 * label, the day-condition icon and description, and a temperature range built from the day and
 * night values.
 */
package com.ly.weather.anticipate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtil
import com.ly.weather.anticipate.util.YZDateUtils

class YZWeatherRainAdapter : BaseQuickAdapter<MojiForecastBean, BaseViewHolder>(R.layout.hc_item_rain) {

    override fun convert(holder: BaseViewHolder, item: MojiForecastBean) {
        holder.setText(R.id.tv_rain_date,
                YZDateUtils.dateToStr(YZDateUtils.strToDate(item.predictDate,"yyyy-MM-dd"),"MM/dd"))
        holder.setText(R.id.tv_rain_week, YZDateUtil.getDateOfWeek(YZDateUtils.strToDate(item.predictDate,"yyyy-MM-dd")))
        holder.setImageResource(R.id.iv_weather_ic, WeatherTools.getMojiWeatherIcon(item.conditionIdDay!!.toInt()))
        holder.setText(R.id.tv_rain_desc, item.conditionDay)
        // The range is always written low to high whichever of the two is colder. For example,
        // night 3 and day 11 give "3~11°", and night 11 and day 3 give the same.
        holder.setText(R.id.tv_temp_range, "${Math.min(item.tempNight!!.toInt(), item.tempDay!!.toInt())}~${Math.max(item.tempNight!!.toInt(), item.tempDay!!.toInt())}°")
    }
}
