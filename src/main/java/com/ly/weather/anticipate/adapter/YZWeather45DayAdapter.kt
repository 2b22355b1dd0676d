/*
 * Fills the item_cal_weather cells of a day-by-day forecast grid from MojiForecastBean entries.
 * Each cell shows the day of the month, the day-condition icon, the high and low temperatures, a
 * rain marker and a selection background.
 */
package com.ly.weather.anticipate.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtils

class YZWeather45DayAdapter : BaseQuickAdapter<MojiForecastBean, BaseViewHolder>(R.layout.item_cal_weather) {

    override fun convert(holder: BaseViewHolder, item: MojiForecastBean) {

        // An entry with a null or empty predictDate keeps its slot but hides its content, because
        // BaseViewHolder.setVisible(false) makes the view INVISIBLE rather than GONE.
        if(TextUtils.isEmpty(item.predictDate)){
            holder.setVisible(R.id.ll_item,false)
        }else {
            holder.setVisible(R.id.ll_item, true)
            // The date is parsed as "yyyy-MM-dd" and only the two-digit day of the month is
            // printed.
            holder.setText(R.id.solar_day,  YZDateUtils.dateToStr(YZDateUtils.strToDate(item.predictDate,"yyyy-MM-dd"),"dd"))
            holder.setImageResource(R.id.iv_weather_ic, WeatherTools.getMojiWeatherIcon(item.conditionIdDay!!.toInt()))
            // High and low are taken from whichever of tempDay and tempNight is larger or smaller.
            // For example, day 12 and night 18 give 18° and 12°.
            holder.setText(R.id.tv_temp_max, "${Math.max(item.tempDay!!.toInt(), item.tempNight!!.toInt())}°")
            holder.setText(R.id.tv_temp_min, "${Math.min(item.tempDay!!.toInt(), item.tempNight!!.toInt())}°")
            // The rain marker appears only when the day condition text contains 雨. Both branches
            // set visibility so that recycled cells are reset.
            if (item.conditionDay!!.contains("雨")) {
                holder.setVisible(R.id.tv_jiangshui, true)
            } else {
                holder.setVisible(R.id.tv_jiangshui, false)
            }
            // A null selected value throws. Otherwise a selected cell gets bg_item, and any other
            // cell has its background cleared with resource 0.
            if ( item.selected!!)
                holder.setBackgroundResource(R.id.ll_item, R.drawable.bg_item)
            else
                holder.setBackgroundResource(R.id.ll_item, 0)
        }
    }
}
