/*
 * BaseQuickAdapter that binds each ImageBean to an item_diary_bg row by setting its iconId as the
 * image resource of iv_bg.
 */
package com.ly.weather.anticipate.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

class DiaryBGAdapter : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_diary_bg) {
    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        holder.setImageResource(R.id.iv_bg, item.iconId)
    }
}
