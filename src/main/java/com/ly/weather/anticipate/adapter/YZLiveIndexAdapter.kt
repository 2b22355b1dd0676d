/*
 * Binds each YZLiveIndexBean to a hc_item_live_index row: name and status fill two text views, and
 * resource becomes the background of iv_index, so it must be a drawable resource id.
 */
package com.ly.weather.anticipate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZLiveIndexBean

class YZLiveIndexAdapter : BaseQuickAdapter<YZLiveIndexBean, BaseViewHolder>(R.layout.hc_item_live_index){
    override fun convert(holder: BaseViewHolder, item: YZLiveIndexBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_status,item.status)
       holder.setBackgroundResource(R.id.iv_index,item.resource)

    }

}
