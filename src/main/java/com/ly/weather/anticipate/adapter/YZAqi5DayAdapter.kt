/*
 * Binds a daily air-quality forecast row from each MojiAqiForecastBean. Position 0 is labelled
 * yesterday ("昨天") and position 1 today ("今天"). Today is drawn at full opacity and every other row
 * is dimmed, and rows after today get a weekday name from item.date. The same "yyyy-MM-dd" date is
 * also shown as "MM/dd", and item.value drives the quality label, its colour and a colour-band
 * drawable.
 */
package com.ly.weather.anticipate.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiForecastBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtil
import com.ly.weather.anticipate.util.YZDateUtils

class YZAqi5DayAdapter : BaseQuickAdapter<MojiAqiForecastBean, BaseViewHolder>(
    R.layout.hc_item_day_aqi_detail) {
    override fun convert(holder: BaseViewHolder, item: MojiAqiForecastBean) {
        holder.itemView.alpha=if(holder.adapterPosition==1){1.0f }else{  0.5f }
        when (holder.adapterPosition) {
            0 -> holder.setText(R.id.tvWeek, "昨天")
            1 -> holder.setText(R.id.tvWeek, "今天")
            else -> holder.setText(R.id.tvWeek, YZDateUtils.getWeekDay(item.date))
        }

        // Date parsing here uses YZDateUtil, while the weekday above comes from YZDateUtils; both
        // read the same item.date string.
        var date = YZDateUtil.strToDate(item.date,"yyyy-MM-dd")
         holder.setText(R.id.tvDate, YZDateUtil.toLocaleString(date, "MM/dd"))
        holder.setText(R.id.tvIndexNum, "" + item!!.value)
        holder.setText(R.id.tv_aqi_quality, WeatherTools.getAirQualityText(item.value,1))
        holder.setTextColor(R.id.tv_aqi_quality,WeatherTools.getAqiIndexColor(item.value))
        // Bands are inclusive: up to 50 gives shape_bg_air1, 51–100 air2, 101–150 air3, 151–200
        // air4, 201–300 air5 and above 300 air6. The first range starts at Int.MIN_VALUE, so only
        // values over 300 reach else; a value of 120 picks shape_bg_air3.
        when(item.value){
            in Int.MIN_VALUE..50-> holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air1)
            in 51..100-> holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air2)
            in 101..150-> holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air3)
            in 151..200-> holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air4)
            in 201..300-> holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air5)
            else-> if (item.value > 300) holder.getView<View>(R.id.view_botn).background = context.resources.getDrawable(R.drawable.shape_bg_air6)
        }
    }
}
