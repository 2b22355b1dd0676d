/*
 * Binds rows of saved cities, each row drawn in either a normal or an edit mode that is chosen by
 * one adapter-wide flag. In edit mode a row shows the delete and set-default controls, hides the
 * weather icon and temperature, and disables its content area; normal mode does the reverse. The
 * city name, location marker, weather icon, temperature range and current/default flags all come
 * from the bean. Clicks on the three registered child views reach the adapter's child-click
 * listener.
 */
package com.ly.weather.anticipate.ui.adress

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils

class YZCityManagerAdapter :
    BaseQuickAdapter<YZAdressManagerBean, BaseViewHolder>(R.layout.hc_item_city_manager) {
    /**
     * Read on every bind, so a change made through isEdit affects only rows bound afterwards; rows
     * already on screen keep their look until the adapter rebinds them.
     */
    private var isEdit: Boolean = false
    protected override fun convert(holder: BaseViewHolder, item: YZAdressManagerBean) {
        if (isEdit) {
            holder.getView<View>(R.id.ibn_delete).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_select_city).visibility = View.VISIBLE
            holder.getView<View>(R.id.iv_weather_ic).visibility = View.GONE
            holder.getView<View>(R.id.tv_weather_temp).visibility = View.GONE
            holder.getView<View>(R.id.ll_content).setEnabled(false)
        } else {
            holder.getView<View>(R.id.ibn_delete).visibility = View.GONE
            holder.getView<View>(R.id.tv_select_city).visibility = View.GONE
            holder.getView<View>(R.id.iv_weather_ic).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_weather_temp).visibility = View.VISIBLE
            holder.getView<View>(R.id.ll_content).setEnabled(true)
        }

        // Shows the most specific non-empty name, e.g. an empty district with city "A" gives "A";
        // if all three are empty or null, the text is "".
        holder.getView<TextView>(R.id.tv_city).text = if (!TextUtils.isEmpty(item.district))
            item.district
        else if (!TextUtils.isEmpty(item.city))
            item.city
        else
            item.province ?: ""

        holder.getView<View>(R.id.iv_location).visibility =
            if (item.isLocation) View.VISIBLE else View.GONE

        YLogUtils.e("city mangaer " + item.iconId)
        YLogUtils.e("city mangaer type " + item.type)
        // The type picks the icon set: 1 maps iconId through getHFWeatherIcon, 2 through
        // getMojiWeatherIcon, and any other value sets no image on this row.
        when (item.type) {
            1 -> holder.setImageResource(
                R.id.iv_weather_ic,
                WeatherTools.getHFWeatherIcon(item.iconId)
            )

            2 -> holder.setImageResource(
                R.id.iv_weather_ic,
                WeatherTools.getMojiWeatherIcon(item.iconId)
            )
        }
        holder.getView<TextView>(R.id.tv_weather_temp).text =
            item.weatherRange ?: ""
        holder.getView<View>(R.id.rl_fl).isSelected = item.isCurrentShow

        // The selected state and the label ("already default city" / "set as default city") both
        // follow isDefault.
        holder.getView<TextView>(R.id.tv_select_city).isSelected = item.isDefault
        holder.getView<TextView>(R.id.tv_select_city).text =
            if (item.isDefault) "已为默认城市" else "设为默认城市"
    }

    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    fun getEdit(): Boolean {
        return isEdit
    }

    /**
     * Registering these ids sends taps on the delete button, the default label and the row content
     * to the child-click listener, which tells them apart by view id.
     */
    init {
        addChildClickViewIds(R.id.ibn_delete)
        addChildClickViewIds(R.id.tv_select_city)
        addChildClickViewIds(R.id.ll_content)
    }
}
