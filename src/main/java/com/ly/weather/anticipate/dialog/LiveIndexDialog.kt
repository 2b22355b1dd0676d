/*
 * Dialog that sets all its text in onCreate and shows null fields as empty strings. The today line
 * comes from the Moji forecast when it has at least two days and from the HF daily list otherwise.
 */
package com.ly.weather.anticipate.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZLiveIndexBean
import com.ly.weather.anticipate.bean.YZWeather.HFForecastsDailyBean
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean

/** 生活指数详情：城市、指数名、等级、说明，以及当天天气 */
class LiveIndexDialog(
    activity: Activity,
    private val cityName: String,
    private val bean: YZLiveIndexBean?,
    private val hfDaily: List<HFForecastsDailyBean.DailyForecastsBean>?,
    private val mojiForecast: List<MojiForecastBean>?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hc_dialog_live_index)
        findViewById<TextView>(R.id.tv_live_title).text = "$cityName · ${bean?.name ?: ""}"
        findViewById<TextView>(R.id.tv_live_status).text = bean?.status ?: ""
        findViewById<TextView>(R.id.tv_live_desc).text = bean?.infro ?: ""
        // 墨迹 forecast[0] 是昨天，[1] 是今天；和风 [0] 是今天
        val today = when {
            // isNullOrEmpty smart-casts the list to non-null, and the size check guards index 1.
            // Example: condition Sunny, tempNight 18 and tempDay 26 give "Sunny 18~26°", with the
            // low shown first.
            !mojiForecast.isNullOrEmpty() && mojiForecast.size > 1 ->
                "${mojiForecast[1].conditionDay ?: ""} ${mojiForecast[1].tempNight ?: ""}~${mojiForecast[1].tempDay ?: ""}°"
            // Used only when the Moji list is null or shorter than two. It shows the day phrase
            // alone, without temperatures.
            !hfDaily.isNullOrEmpty() -> hfDaily[0].day?.iconPhrase ?: ""
            else -> ""
        }
        findViewById<TextView>(R.id.tv_live_weather).text = today
        findViewById<TextView>(R.id.tv_live_close).setOnClickListener { dismiss() }
    }
}
