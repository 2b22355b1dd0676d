/*
 * Binds each MortgageMonth to an item_month row, numbering periods from one, so position 0 shows
 * 第1期.
 */
package com.ly.weather.anticipate.ui.mortgage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R

/**
 * 描述: 计算的内容适配器
 */
class YZMortgageMonthAdapter : BaseQuickAdapter<MortgageMonth, BaseViewHolder>(R.layout.item_month) {
    override fun convert(holder: BaseViewHolder, item: MortgageMonth) {
        holder.setText(R.id.tv_num,"第"+(holder.adapterPosition+1)+"期")
        // Each amount is multiplied by 10000 and rounded to two decimals, so 0.35 shows as
        // 3500.00.
        holder.setText(R.id.tv_month_pay,String.format("%.2f",item.monthlyPayment*10000))
        holder.setText(R.id.tv_local_pay,String.format("%.2f",item.principal*10000))
        holder.setText(R.id.tv_extra_pay,String.format("%.2f",item.interest*10000))
        holder.setText(R.id.tv_last_pay,String.format("%.2f",item.remainingLoan*10000))
    }
}
