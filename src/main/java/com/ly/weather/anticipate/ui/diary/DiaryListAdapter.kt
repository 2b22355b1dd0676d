/*
 * Binds a stored WriteRecordBean to a diary list row: day, month and weekday from its time array,
 * a shortened title, and weather, mood and background images. Each optional bean falls back to a
 * fixed default icon, and for weather and mood also a default label.
 */
package com.ly.weather.anticipate.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.YZDateUtils

class DiaryListAdapter : BaseQuickAdapter<WriteRecordBean, BaseViewHolder>(R.layout.item_diary_record) {
    override fun convert(holder: BaseViewHolder, item: WriteRecordBean) {
        // time must be non-null and hold year, month and day at indexes 0 to 2, or binding throws.
        item.time!!.apply {
            holder.setText(R.id.tv_day, "${get(2)}")
            holder.setText(R.id.tv_month_week, "/${get(1)} ${YZDateUtils.getWeek(get(0), get(1),get(2))}")
        }
        // title must be non-null. A 15-character title shows its first 12 characters plus "...".
        if (item.title!!.length>12) {
            holder.setText(R.id.tv_title, "${item.title!!.substring(0,12)}...")
        } else {
            holder.setText(R.id.tv_title, item.title)
        }

        // apply returns its non-null receiver, so the branch after ?: runs only when weatherBean
        // is null.
        item.weatherBean?.apply {
            holder.setImageResource(R.id.iv_weather, iconId)
            holder.setText(R.id.tv_weater, name)
        }?: apply {
            holder.setImageResource(R.id.iv_weather, R.mipmap.icon_weather_1)
            holder.setText(R.id.tv_weater, "晴天")
        }
        item.feelBean?.apply {
            holder.setImageResource(R.id.iv_feel ,iconId)
            holder.setText(R.id.tv_feel ,name)
        } ?: apply {
            holder.setImageResource(R.id.iv_feel, R.mipmap.icon_feel_4)
            holder.setText(R.id.tv_feel, "幸福")
        }
        item.imageBean?.apply {
            holder.setImageResource(R.id.iv_bg,iconId)
        } ?: apply {
            holder.setImageResource(R.id.iv_bg, R.mipmap.icon_bg_1)
        }
    }
}
