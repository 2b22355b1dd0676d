/*
 * Binds hourly forecast entries to hc_item_24h rows, with BaseQuickAdapter calling convert for
 * each bound position. The item's type chooses the icon lookup: type 1 uses getHFWeatherIcon and
 * type 2 uses getMojiWeatherIcon. The type also chooses the rule for marking the current hour,
 * which compares item.time with the device clock's hour at the moment of binding. Rows are
 * recycled, so each branch rewrites the time label and background, and type 2 also rewrites alpha,
 * so no state carries over from an earlier item. For a type other than 1 or 2, only the shared
 * text fields and the time colour are set.
 */
package com.ly.weather.anticipate.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZWeather24HBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtil
import java.util.Date

class YZWeather24HourAdapter : BaseQuickAdapter<YZWeather24HBean, BaseViewHolder>(R.layout.hc_item_24h){

    override fun convert(holder: BaseViewHolder, item: YZWeather24HBean) {
        holder.setText(R.id.tv_item_24h_weather_des, item.weather)
        holder.setText(R.id.tv_item_24h_tem, "${item.tem.toInt() }°")
        holder.setText(R.id.tv_item_24h_wind_direction, "${item.windDirection}风")
        holder.setText(R.id.tv_item_24h_wind_level, "${item.windLevel}级")
        // 复用的行先恢复时间的普通颜色，"现在"再高亮
        holder.setTextColor(R.id.tv_item_24h_time, holder.getView<TextView>(R.id.tv_item_24h_tem).currentTextColor)
        when(item.type){
            1->{
                holder.setImageResource(R.id.iv_item_24h_weather_icon, WeatherTools.getHFWeatherIcon(item.weatherIcon))
                // The "now" row is only ever the first position. The match is an exact string
                // comparison against the "HH" format, so item.time must be zero-padded: at 09:40
                // the clock gives "09", which matches "09" but not "9".
                if (holder.adapterPosition == 0 && YZDateUtil.dateToStr(Date(),"HH") == item.time) {
                    holder.setText(R.id.tv_item_24h_time, "现在")
                    holder.setTextColorRes(R.id.tv_item_24h_time, R.color.colorAccent)
                    holder.setBackgroundResource(R.id.ll_item_24h, R.drawable.shape_bg_adapter_hour24_item)
                } else {
                    holder.setText(R.id.tv_item_24h_time, "${item.time}时")
                    holder.setBackgroundColor(R.id.ll_item_24h, Color.parseColor("#ffffff"))
                }
            }
            2->{
                holder.setImageResource(R.id.iv_item_24h_weather_icon, WeatherTools.getMojiWeatherIcon(item.weatherIcon))
                // The first entry may be the hour already passed; it is shown dimmed
                if (holder.adapterPosition == 0 && Integer.parseInt(YZDateUtil.dateToStr(Date(),"HH")) == Integer.parseInt(item.time!!) + 1) {
                    holder.setText(R.id.tv_item_24h_time, "${item.time}时")
                    holder.setBackgroundColor(R.id.ll_item_24h, Color.parseColor("#ffffff"))
                    holder.itemView.setAlpha(0.5f)
                }else if ( (holder.adapterPosition == 1 || holder.adapterPosition == 0) && Integer.parseInt(YZDateUtil.dateToStr(Date(),"HH")) == Integer.parseInt(item.time!!) ) {
                    // Alpha is set back to 1 in this branch and the next, because a recycled
                    // holder may still carry the 0.5 from the dimmed branch.
                    holder.itemView.setAlpha(1f)
                    holder.setText(R.id.tv_item_24h_time, "现在")
                    holder.setTextColorRes(R.id.tv_item_24h_time, R.color.colorAccent)
                    holder.setBackgroundResource(R.id.ll_item_24h, R.drawable.shape_bg_adapter_hour24_item)
                }else{
                    holder.itemView.setAlpha(1f)
                    holder.setText(R.id.tv_item_24h_time, "${item.time}时")
                    holder.setBackgroundColor(R.id.ll_item_24h, Color.parseColor("#ffffff"))
                }
            }
        }
    }
}
