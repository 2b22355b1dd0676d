/*
 * Binds each YZQualityParameterBean to a row showing its name and value, with a small rank view
 * whose drawable is picked from the status text.
 */
package com.ly.weather.anticipate.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZQualityParameterBean

class YZQualityParameterAdapter : BaseQuickAdapter<YZQualityParameterBean, BaseViewHolder>(
    R.layout.hc_item_quality_parameter){
    override fun convert(holder: BaseViewHolder, item: YZQualityParameterBean) {
        holder.setText(R.id.tv_name,item.name)
        // Concatenating with "" hands setText a string whatever value's type is, rather than an
        // Int that could be read as a string resource id.
        holder.setText(R.id.tv_value,""+item.value)
        // The six status labels map in order to shape_bg_air1 through shape_bg_air6, the same
        // drawables YZAqi5DayAdapter picks by numeric band; any other status sets nothing.
        when(item.status){

            "优"-> holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air1)
            "良"->holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air2)
            "轻度污染"->holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air3)
            "中度污染"->holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air4)
            "重度污染"->holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air5)
            "严重污染"->holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.shape_bg_air6)
        }

    }

}
