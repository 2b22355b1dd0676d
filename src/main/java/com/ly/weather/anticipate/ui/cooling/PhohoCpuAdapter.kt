/*
 * Binds each PhoneCpuScanBean to an item_phone_cpu row, showing its text and swapping the loading
 * icon for a done icon once isComplate is true.
 */
package com.ly.weather.anticipate.ui.cooling

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

class PhohoCpuAdapter(val mcontext: Context) : BaseQuickAdapter<PhoneCpuScanBean,BaseViewHolder>(R.layout.item_phone_cpu) {
    override fun convert(holder: BaseViewHolder, item: PhoneCpuScanBean) {
        holder.setText(R.id.tv_scan_tip, item.content)
        // One icon is shown and the other is set to gone, so it takes no space.
        if (!item.isComplate) {
            holder.setVisible(R.id.iv_loading, true)
            holder.setGone(R.id.iv_ok, true)
        } else {
            holder.setGone(R.id.iv_loading, true)
            holder.setVisible(R.id.iv_ok, true)

        }
    }
}
