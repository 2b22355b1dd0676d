/*
 * Binds each star entry's icon, name and timeJ text into a grid cell and shows the is_select mark
 * only on the saved choice.
 */
package com.ly.weather.anticipate.ui.constellation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.YZMmkvUtil

class YZStarSelectAdapter : BaseQuickAdapter<YZStarBean, BaseViewHolder>(R.layout.hc_item_star, null) {
    override fun convert(holder: BaseViewHolder, item: YZStarBean) {
        holder.setImageResource(R.id.iv_star_icon, item.iconId!!)
        holder.setText(R.id.tv_star_name, item.name!!)
        holder.setText(R.id.tv_star_time,item.timeJ!!)

        // Turns the saved one-based value back to zero-based so it can be compared with this row's
        // adapter position.
        holder.setVisible(R.id.is_select,holder.adapterPosition==YZMmkvUtil.getInt("star_position")-1)
    }
}
