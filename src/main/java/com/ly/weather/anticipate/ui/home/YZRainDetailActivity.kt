/*
 * Shows forecast days passed in by the caller. start() serializes the list to JSON in an intent
 * extra, and initData() parses it back with Gson and hands it to the rain adapter.
 */
package com.ly.weather.anticipate.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZWeatherRainAdapter
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZStatusBarUtil

/**
 * 15 日页的降雨、降温天数：逐日列出传入的天
 */
class YZRainDetailActivity : YZBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_rain_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Only the layout manager is set here. The adapter is attached in initData, once the days
        // are parsed.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        val json = intent.getStringExtra(KEY_DAYS)
        // A missing or empty extra gives an empty list without parsing. The TypeToken keeps the
        // element type, so Gson builds MojiForecastBean objects rather than maps.
        val days: MutableList<MojiForecastBean> = if (json.isNullOrEmpty()) mutableListOf()
        else Gson().fromJson(json, object : TypeToken<MutableList<MojiForecastBean>>() {}.type)
        val adapter = YZWeatherRainAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The parsed list itself becomes the adapter's data.
        adapter.setNewInstance(days)
    }

    companion object {
        private const val KEY_DAYS = "days"

        fun start(activity: Activity, list: MutableList<MojiForecastBean>) {
            val intent = Intent(activity, YZRainDetailActivity::class.java)
            intent.putExtra(KEY_DAYS, Gson().toJson(list))
            activity.startActivity(intent)
        }
    }
}
