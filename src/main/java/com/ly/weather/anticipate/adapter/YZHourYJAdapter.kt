/*
 * Binds a detailed per-hour row from each YZTimeParameterBean. The header joins gan and hour with
 * "时", an icon is chosen from type, and two text lines join time with chongType and join cs, xs,
 * fs and yg with spaces. The yi and ji string lists each become one inflated hc_flow_txt tag per
 * entry inside their own FlowLayout. The row whose hour equals LunarUtil.convertTime of the
 * current "HH:mm" gets a tinted background and coloured header texts.
 */
package com.ly.weather.anticipate.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZTimeParameterBean
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.view.FlowLayout
import com.nlf.calendar.util.LunarUtil
import java.util.Date

class YZHourYJAdapter : BaseQuickAdapter<YZTimeParameterBean, BaseViewHolder>(
    R.layout.hc_item_hour_yj) {
    override fun convert(holder: BaseViewHolder, item: YZTimeParameterBean) {
        holder.setText(R.id.tv_hour, "" + item.gan + item.hour + "时")
        // Only "吉" and "凶" set an icon; any other type leaves iv_lunky as it is.
        when (item.type) {
            "吉" -> {
                holder.setImageResource(R.id.iv_lunky, R.mipmap.icon_j)
            }
            "凶" -> {
                holder.setImageResource(R.id.iv_lunky, R.mipmap.icon_x)
            }
        }
        holder.setText(R.id.tv_time_chong, "" + item.time + " " + item.chongType)
        holder.setText(R.id.tv_shen, "" + item.cs + " " + item.xs + " " + item.fs + " " + item.yg)
        // The FlowLayout is cleared first because the holder may be recycled and would otherwise
        // keep tags from a previous item.
        holder.getView<FlowLayout>(R.id.fl_yi_text).removeAllViews()
        // A null or empty list leaves the layout empty; otherwise each string adds one tag, so
        // three entries give three tags. The ji list below is cleared and filled the same way.
        if(item.yi!=null && !item.yi!!.isEmpty()){
            for (text in item.yi!!){
                val yittxt = LayoutInflater.from(context).inflate(R.layout.hc_flow_txt, null, false)
                var value=yittxt.findViewById<TextView>(R.id.tv_value)
                value.text=text
                holder.getView<FlowLayout>(R.id.fl_yi_text).addView(yittxt)
            }
        }

        holder.getView<FlowLayout>(R.id.fl_ji_text).removeAllViews()
        if(item.ji!=null && !item.ji!!.isEmpty()){
            for (text in item.ji!!){
                val jitxt = LayoutInflater.from(context).inflate(R.layout.hc_flow_txt, null, false)
                var value=jitxt.findViewById<TextView>(R.id.tv_value)
                value.text=text
                holder.getView<FlowLayout>(R.id.fl_ji_text).addView(jitxt)
            }
        }

        // Background and both text colours are set in both branches, so a recycled row never keeps
        // the current-hour look.
        if( LunarUtil.convertTime(YZDateUtils.dateToStr(Date(),"HH:mm"))==item.hour){
            holder.setBackgroundColor(R.id.ll_bg,Color.parseColor("#FFF5F4"))
            holder.setTextColor(R.id.tv_hour,Color.parseColor("#C55F59"))
            holder.setTextColor(R.id.tv_time_chong,Color.parseColor("#C55F59"))
        }else{
            holder.setBackgroundColor(R.id.ll_bg,Color.parseColor("#FFFFFF"))
            holder.setTextColor(R.id.tv_hour,Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_time_chong,Color.parseColor("#282828"))
        }

    }
}
