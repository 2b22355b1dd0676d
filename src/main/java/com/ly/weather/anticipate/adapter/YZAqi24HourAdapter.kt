/*
 * Binds one row of a 24-entry hourly air-quality strip from each HFAirquality1dayBean. Position 23
 * is treated as the current hour and highlighted, and other rows are dimmed and labelled with
 * their own hour. The index, quality label, label colour and badge background all come from
 * WeatherTools lookups on item.index.
 */
package com.ly.weather.anticipate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather.HFAirquality1dayBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtils

class YZAqi24HourAdapter : BaseQuickAdapter<HFAirquality1dayBean, BaseViewHolder>(R.layout.hc_item_hour_aqi_detail) {
    override fun convert(holder: BaseViewHolder, item: HFAirquality1dayBean) {
        // The last of the 24 entries is the current hour
        holder.itemView.alpha=if(holder.adapterPosition==23){1.0f }else{ 0.5f }
        if (holder.adapterPosition == 23) {
            holder.setBackgroundResource(R.id.ll_aqi_hour_bg, R.mipmap.aqi_item_bg)
            holder.setText(R.id.tv_hour, "现在")
        } else {
            // Resource 0 clears the highlight background, because a recycled holder may last have
            // shown position 23.
            holder.setBackgroundResource(R.id.ll_aqi_hour_bg, 0)
            // item.date is parsed as ISO-8601 with an offset and reformatted to the hour only, so
            // an hour of 14 shows as "14时".
            var date = YZDateUtils.strToDate(item.date, "yyyy-MM-dd'T'HH:mm:ssXXX")
            var hour = YZDateUtils.dateToStr(date, "HH")
            holder.setText(R.id.tv_hour, "$hour" + "时")
        }
        holder.setText(R.id.tv_index, "" + item.index)
        holder.setBackgroundResource(R.id.tv_aqi_quality, WeatherTools.getAqiIndexBg(item.index))
        holder.setText(R.id.tv_aqi_quality, WeatherTools.getAirQualityText(item.index, 1))
        holder.setTextColor(R.id.tv_aqi_quality,WeatherTools.getAqiIndexColor(item.index))
    }
}
