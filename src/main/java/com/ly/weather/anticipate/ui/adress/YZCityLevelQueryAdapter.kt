/*
 * Binds address entries into a list cell, showing the nickname if set and otherwise the name,
 * shortened when long. The cell is marked selected when the entry's code matches a managed city.
 */
package com.ly.weather.anticipate.ui.adress

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressBean
import com.ly.weather.anticipate.util.StringUtils
import com.ly.weather.anticipate.util.YZCityUtils

class YZCityLevelQueryAdapter constructor(layoutResId: Int)  :
    BaseQuickAdapter<YZAdressBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: YZAdressBean) {
        if (StringUtils.isEmpty(item.nickname)) {
            // Names over five characters keep the first three and the last one, e.g. "ABCDEFG"
            // shows "ABC...G".
            if (item.name!!.length > 5) {
                val head = item.name!!.substring(0, 3)
                val lastChar = item.name!!.substring(item.name!!.length - 1, item.name!!.length)
                holder.setText(R.id.textView, head + "..." + lastChar)
            } else {
                holder.setText(R.id.textView, item.name)
            }
        } else {
            holder.setText(R.id.textView,item.nickname)
        }
        val tvCityName = holder.getView<TextView>(R.id.textView)
        tvCityName.isSelected = !TextUtils.isEmpty(YZCityUtils.findCityManagerById(item.code))
    }
}
