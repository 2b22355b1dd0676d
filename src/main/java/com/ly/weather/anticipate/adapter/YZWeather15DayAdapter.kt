/*
 * Binds a multi-day forecast row from each YZWeather15DayBean. The date is shown as "MM/dd",
 * followed by the weather text and a low~high temperature range, and an air-quality label appears
 * only when airLevel is present. item.type decides the weekday labels and icons. Type 1 lists
 * start with today at position 0 and use getHFWeatherIcon. Type 2 lists start with yesterday at
 * position 0, dim only that row, and use getMojiWeatherIcon.
 */
package com.ly.weather.anticipate.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtil

class YZWeather15DayAdapter :
    BaseQuickAdapter<YZWeather15DayBean, BaseViewHolder>(R.layout.hc_item_weather15day_list) {

    override fun convert(holder: BaseViewHolder, item: YZWeather15DayBean) {
        holder.setText(R.id.tv_item_time, YZDateUtil.getWeatherDate(item.time, "MM/dd"))
        holder.setText(R.id.tv_item_weather, item.weatherText1)
        // min and max order the two temperatures whichever is higher, so night 25 and day 18 still
        // show "18~25°".
        holder.setText(R.id.tv_item_tem, (Math.min(item.tempNight, item.tempDay).toString() + "~" + Math.max(
            item.tempNight,
            item.tempDay
        ).toString() + "°"))
        // ll_air is hidden for null and made visible again otherwise, because a recycled holder
        // may have hidden it.
        if (item.airLevel == null) {
            holder.getView<LinearLayout>(R.id.ll_air).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_air).visibility = View.VISIBLE
            holder.setText(R.id.tv_item_air, item.airLevel)
            holder.getView<TextView>(R.id.tv_item_air)
                .setTextColor(WeatherTools.getAqiIndexColor(item.airLevel!!))
        }
        when (item.type) {
            1 -> {
                if(holder.adapterPosition==0){
                    holder.setText(R.id.tv_item_weekday, "今天")
                }else{
                    holder.setText(R.id.tv_item_weekday, item.weekDay)
                }
                holder.setImageResource(
                    R.id.iv_item_weather, WeatherTools.getHFWeatherIcon(
                        item.iconDay
                    )
                )

            }
            2 -> {

                // Position 0 is dimmed to 0.5, and later rows reset to full opacity so recycled
                // holders do not stay dimmed.
                if(holder.adapterPosition==0){
                    holder.itemView.alpha=0.5f
                    holder.setText(R.id.tv_item_weekday, "昨天")
                }else if(holder.adapterPosition==1){
                    holder.itemView.alpha=1f
                    holder.setText(R.id.tv_item_weekday, "今天")
                }else{
                    holder.itemView.alpha=1f
                    holder.setText(R.id.tv_item_weekday, item.weekDay)
                }
                holder.setImageResource(
                    R.id.iv_item_weather, WeatherTools.getMojiWeatherIcon(item.iconDay)
                )
            }
        }


    }

}
