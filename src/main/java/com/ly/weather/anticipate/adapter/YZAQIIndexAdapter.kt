/*
 * Fills one hc_item_aqi_index row per YZAQIBean: name and content go to text views, and the bean's
 * id sets the row's image.
 */
package com.ly.weather.anticipate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAQIBean

class YZAQIIndexAdapter : BaseQuickAdapter<YZAQIBean, BaseViewHolder>(R.layout.hc_item_aqi_index){
    override fun convert(holder: BaseViewHolder, item: YZAQIBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_content,item.content)
        // item.id goes straight to setImageResource, so it must hold a drawable or mipmap resource
        // id.
        holder.setImageResource(R.id.iv_aqi,item.id)
    }
}
