/*
 * Binds YZTimeParameterBean rows showing gan, hour and type, and marks the row for the current
 * time. On each bind the clock is read as "HH:mm" and passed to LunarUtil.convertTime, and the
 * result is compared with item.hour; the matching row gets "#be4943" text and all others get
 * "#282828".
 */
package com.ly.weather.anticipate.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZTimeParameterBean
import com.ly.weather.anticipate.util.YZDateUtils
import com.nlf.calendar.util.LunarUtil
import java.util.Date

class YZHourAdapter : BaseQuickAdapter<YZTimeParameterBean, BaseViewHolder>(R.layout.hc_item_hour) {
    override fun convert(holder: BaseViewHolder, item: YZTimeParameterBean) {
        holder.setText(R.id.tv_gan, item.gan)
        holder.setText(R.id.tv_hour, item.hour)
        holder.setText(R.id.tv_type, item.type)
       // The clock is read only when a row is bound, so the highlight moves only when rows are
       // rebound. Both branches set all three colours, so a recycled holder drops an old
       // highlight.
       if( LunarUtil.convertTime(YZDateUtils.dateToStr(Date(),"HH:mm"))==item.hour){
            holder.setTextColor(R.id.tv_gan,Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_hour,Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_type,Color.parseColor("#be4943"))
        }else{
            holder.setTextColor(R.id.tv_gan,Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_hour,Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_type,Color.parseColor("#282828"))

        }
    }
}
