/*
 * Supplies BaseLoadMoreView with the footer layout and, by id, the views for loading, complete,
 * end and failed; the base class picks which one to show from the load state.
 */
package com.ly.weather.anticipate.view.roundview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

/**
 * 列表默认的加载更多底栏
 */
class CustomLoadMoreView : BaseLoadMoreView() {
    /**
     * Inflating against the parent keeps its layout params, and attachToRoot is false because the
     * RecyclerView attaches the item view itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_complete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_end)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_fail)
}
