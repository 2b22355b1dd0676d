/*
 * Binds each YZHealthBean to a hc_item_health_parameter row: title and category fill two text
 * views, and resource is set as the icon view's background, so it must be a drawable resource id.
 */
package com.ly.weather.anticipate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZHealthBean

class YZHealthParameterAdapter : BaseQuickAdapter<YZHealthBean, BaseViewHolder>(
    R.layout.hc_item_health_parameter){
    override fun convert(holder: BaseViewHolder, item: YZHealthBean) {
        holder.setText(R.id.tv_name,item.title)
        holder.setText(R.id.tv_status,item.category)
        holder.setBackgroundResource(R.id.iv_health_icon,item.resource)

    }
}
