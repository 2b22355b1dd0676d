/*
 * Shows a four-column grid of twelve fixed weather entries in a dialog and reports the tapped
 * entry to a listener, then closes. The click handler indexes the same list the adapter was filled
 * with, so grid positions and list indices match. It shares its layout and view ids with the mood
 * dialog, and only the title and entries differ.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.dialog.YZBaseDialog

class AddWeatherDialogYZ : YZBaseDialog {

    private val activity: Activity
    var lisenter:OnSelectClickListence? = null
    private var adapter: DiaryWeatherAdapter? = null

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_weather
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // With twelve entries and four columns, the grid has three rows.
        findViewById<RecyclerView>(R.id.rcv_weather).apply {
            layoutManager =
                GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            // The adapter is set on the RecyclerView and also stored in the field.
            adapter = DiaryWeatherAdapter().also {
                this@AddWeatherDialogYZ.adapter = it
                it.setNewInstance(weatherList)
                // The position maps straight into weatherList because that list is the adapter's
                // data, so position 0 gives the first entry. If lisenter is null, nothing is
                // reported, but dismiss() still runs.
                it.setOnItemClickListener { adapter, view, position ->
                    lisenter?.select(weatherList[position])
                    dismiss()
                }
            }
        }
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The entries' order sets their grid positions and the index each tap reports.
     */
    private val weatherList = arrayListOf(
        WeatherBean(R.mipmap.icon_weather_1, "晴天"),
        WeatherBean(R.mipmap.icon_weather_2, "多云"),
        WeatherBean(R.mipmap.icon_weather_3, "阴天"),
        WeatherBean(R.mipmap.icon_weather_4, "小雨"),
        WeatherBean(R.mipmap.icon_weather_5, "中雨"),
        WeatherBean(R.mipmap.icon_weather_6, "大雨"),
        WeatherBean(R.mipmap.icon_weather_7, "闪电"),
        WeatherBean(R.mipmap.icon_weather_8, "大风"),
        WeatherBean(R.mipmap.icon_weather_9, "雪"),
        WeatherBean(R.mipmap.icon_weather_10, "雾"),
        WeatherBean(R.mipmap.icon_weather_11, "沙尘暴"),
        WeatherBean(R.mipmap.icon_weather_12, "未知"),
    )

    interface OnSelectClickListence {
        fun select(bean: WeatherBean)
    }

    /**
     * This setter writes the same field as the public property.
     */
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }
}
