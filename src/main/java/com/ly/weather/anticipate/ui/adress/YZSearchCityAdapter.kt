/*
 * Draws each search result as one line of text, with the most specific part of the address first
 * and the parts joined by "·". Every part that contains the current search text is colored
 * #5099FF, and every other part is black. setSearchText must be called before the rows are bound,
 * because convert reads searchText each time a row is drawn.
 */
package com.ly.weather.anticipate.ui.adress

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.util.SpanUtils

class YZSearchCityAdapter(private val layoutResId: Int) :
    BaseQuickAdapter<YZAdressManagerBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts empty, and every string contains "", so until setSearchText is called every non-empty
     * part is highlighted.
     */
    private var searchText: String = ""
    protected override fun convert(holder: BaseViewHolder, item: YZAdressManagerBean) {
        var content = SpannableStringBuilder()
        // With no district and no city, only the province is shown; this branch expects a non-null
        // province, and the !! throws otherwise.
        if (TextUtils.isEmpty(item.district) && TextUtils.isEmpty(item.city)) {
            content = SpanUtils.with(holder.getView<TextView>(R.id.textView))
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .create()
        } else if (TextUtils.isEmpty(item.district)) {
            // With a city but no district, the line reads city·province, e.g. "X·Y", and each of
            // the two names is colored on its own.
            content = SpanUtils.with(holder.getView<TextView>(R.id.textView))
                .append(item.city!!)
                .setForegroundColor(
                    if (item.city!!.contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .append("·")
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .create()
        } else {
            // A null district is read as "" here, while city and province must still be non-null;
            // the line reads district·city·province.
            content = SpanUtils.with(holder.getView<TextView>(R.id.textView))
                .append(item.district.orEmpty())
                .setForegroundColor(
                    if (item.district.orEmpty().contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .append("·")
                .append(item.city!!)
                .setForegroundColor(
                    if (item.city!!.contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .append("·")
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(searchText)) Color.parseColor("#5099FF") else Color.BLACK
                )
                .create()
        }
        // The row's text is replaced on every bind, so a recycled view never keeps an earlier
        // result.
        holder.getView<TextView>(R.id.textView).text = content
    }

    /**
     * Stores the text only; rows already drawn change just when they are bound again.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }
}
