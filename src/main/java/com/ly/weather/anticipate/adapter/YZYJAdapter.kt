/*
 * Renders one hc_item_yj_day row per Date using the Solar and Lunar calendar types. The row
 * combines the Gregorian date and weekday, the lunar month and day, and several traditional day
 * attributes. Weekend dates get a highlight colour, and a relative label counts the days from
 * today.
 */
package com.ly.weather.anticipate.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.YZDateUtil
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.text.SimpleDateFormat
import java.util.Date

class YZYJAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.hc_item_yj_day) {

    override fun convert(holder: BaseViewHolder, item: Date) {
        val solar = Solar.fromDate(item)
        // The year and month are printed as plain integers with no zero padding, so the third
        // month shows as "<year>.3".
        holder.setText(R.id.tv_item_year_month, "${solar.year}.${solar.month}")
        holder.setText(R.id.tv_item_day, solar.day.toString())
        holder.setText(R.id.tv_item_weekday, "周${solar.weekInChinese}")

        val lunar = Lunar.fromDate(item)
        holder.setText(R.id.tv_item_month_day, "${lunar.monthInChinese}月${lunar.dayInChinese}")

        holder.setText(R.id.tv_item_text1, "${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日【属${lunar.yearShengXiao}】")
        holder.setText(R.id.tv_item_text2, "值神: ${lunar.dayTianShen}  十二神: ${lunar.zhiXing}日")
        holder.setText(R.id.tv_item_xingxiu, "星宿: ${lunar.xiu}${lunar.zheng}${lunar.animal}宿星")

        // Weekends (Sunday = 0, Saturday = 6) are highlighted
        if (solar.week != 0 && solar.week != 6) {
            holder.setTextColor(R.id.tv_item_year_month, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_item_day, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_item_weekday, Color.parseColor("#989898"))
        } else {
            holder.setTextColor(R.id.tv_item_year_month, Color.parseColor("#BE4943"))
            holder.setTextColor(R.id.tv_item_day, Color.parseColor("#BE4943"))
            holder.setTextColor(R.id.tv_item_weekday, Color.parseColor("#BE4943"))
        }

        // Today is formatted to "yyyy-MM-dd" and parsed back, which gives a Date at the start of
        // the day. The interval to item is therefore measured from midnight rather than from the
        // current time.
        val date = YZDateUtil.toLocaleString(Date(), "yyyy-MM-dd")
        val diff_days = YZDateUtil.getIntervalDaysByDate(SimpleDateFormat("yyyy-MM-dd").parse(date), item)
        // The if/else chain covers every integer result, so every bind overwrites tv_item_days.
        // Past days are blanked, 0 to 2 get fixed words, and larger counts are formatted, so 5
        // becomes "5天后".
        if (diff_days < 0)
            holder.setText(R.id.tv_item_days, "")
        else if (diff_days == 0)
            holder.setText(R.id.tv_item_days, "今天")
        else if (diff_days == 1)
            holder.setText(R.id.tv_item_days, "明天")
        else if (diff_days == 2)
            holder.setText(R.id.tv_item_days, "后天")
        else if (diff_days > 2)
            holder.setText(R.id.tv_item_days, "${diff_days}天后")
    }
}
