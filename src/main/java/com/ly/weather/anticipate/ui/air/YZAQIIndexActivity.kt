/*
 * Builds a fixed list of the six AQI bands and shows it in a RecyclerView. Each row has a range, a
 * quality label, a tip and an icon. No data is fetched.
 */
package com.ly.weather.anticipate.ui.air

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZAQIIndexAdapter
import com.ly.weather.anticipate.bean.YZAQIBean
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZStatusBarUtil

/**
 * AQI 等级说明：六个等级的范围、名称与健康提示
 */
class YZAQIIndexActivity : YZBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_aqi_index
    }

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // Each row is {lower bound, upper bound, icon resource}. The bands run without gaps from 0
        // to 500.
        val grades = listOf(
            intArrayOf(0, 50, R.mipmap.icon_air1),
            intArrayOf(51, 100, R.mipmap.icon_air2),
            intArrayOf(101, 150, R.mipmap.icon_air3),
            intArrayOf(151, 200, R.mipmap.icon_air4),
            intArrayOf(201, 300, R.mipmap.icon_air5),
            intArrayOf(301, 500, R.mipmap.icon_air6)
        )
        val data = grades.map {
            // The label and tip are looked up by the band's upper bound. Example: {51, 100} gives
            // "51-100 " followed by the text WeatherTools returns for 100.
            YZAQIBean("${it[0]}-${it[1]} ${WeatherTools.getAirQualityText(it[1])}", WeatherTools.getAqiTipContent(it[1]), it[2])
        }.toMutableList()
        val adapter = YZAQIIndexAdapter()
        // The adapter is attached here because initView only sets the layout manager, and initData
        // always runs after initView.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewInstance(data)
    }
}
