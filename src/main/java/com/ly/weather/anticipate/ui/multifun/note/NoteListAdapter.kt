/*
 * Binds each NoteBean's title, content and creation time into an item_note row. It registers the
 * delete, edit and pin views as child-click targets so that taps on them reach the activity's
 * listener.
 */
package com.ly.weather.anticipate.ui.multifun.note

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.multifun.dao.NoteBean

class NoteListAdapter(private val activity: Activity) : BaseQuickAdapter<NoteBean, BaseViewHolder>(R.layout.item_note) {
    init {
        addChildClickViewIds(R.id.tv_delete, R.id.tv_ditor, R.id.tv_top)
    }

    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, item.createTime)

        // The label names the action a tap would take, so it flips after the activity reloads the
        // list.
        if(item.isTop){
            holder.setText(R.id.tv_top,"取消置顶")
        }else{
            holder.setText(R.id.tv_top,"置顶")
        }

        holder.getView<View>(R.id.iv_img)
    }
}
