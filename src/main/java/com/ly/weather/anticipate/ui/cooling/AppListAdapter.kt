/*
 * Binds each Drawable in the list to an item_app_list row by loading it into that row's iv_logo
 * image through Glide.
 */
package com.ly.weather.anticipate.ui.cooling

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

class AppListAdapter(val mcontext: Context) : BaseQuickAdapter<Drawable,BaseViewHolder>(R.layout.item_app_list) {
    override fun convert(holder: BaseViewHolder, item: Drawable) {
        // Glide is started from the context passed to the constructor, not from the row's view.
        Glide.with(mcontext).load(item).into(holder.getView<ImageView>(R.id.iv_logo))
    }
}
