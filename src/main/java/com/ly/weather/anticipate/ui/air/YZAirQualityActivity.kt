/*
 * Shows an air-quality detail screen built from whichever of two sources the caller passes in, the
 * HF beans or the Moji beans. The companion's actionStart stores the six inputs in static fields
 * and also writes each one as Gson JSON into Intent extras. initView parses those extras back into
 * the same fields and sets up the layout managers for the three RecyclerViews. initData then reads
 * the fields to fill the header (AQI number, text, tip, publish time, band artwork), the pollutant
 * rows in mData, the hourly and five-day lists, and the health cards in mHealthData, using
 * getIndexBg and addData as helpers.
 */
package com.ly.weather.anticipate.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZAqi24HourAdapter
import com.ly.weather.anticipate.adapter.YZAqi5DayAdapter
import com.ly.weather.anticipate.adapter.YZHealthParameterAdapter
import com.ly.weather.anticipate.adapter.YZQualityParameterAdapter
import com.ly.weather.anticipate.bean.YZHealthBean
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.bean.YZWeather.HFAirquality1dayBean
import com.ly.weather.anticipate.bean.YZWeather.HFAirqualityBean
import com.ly.weather.anticipate.bean.YZWeather.HFIndicesBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.MojiLiveIndexBean
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtils
import java.util.Date

/**
 * The companion fields are static and shared by every instance, so each launch through actionStart
 * replaces what an earlier screen used.
 */
class YZAirQualityActivity : YZBaseActivity() {

    /**
     * Filled by initData in insertion order; the click handler uses a list position as a direct
     * index into this list.
     */
    private val mData = ArrayList<YZQualityParameterBean>()
    /**
     * Health cards; the AQI card is appended after the index cards of whichever source is present.
     */
    private val mHealthData = ArrayList<YZHealthBean>()

    override fun initImmersionBar() {
        // Lets ImmersionBar adjust the top bar with this id for the status bar.
        ImmersionBar.with(this).titleBar(R.id.rl_air_quality_top).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val gson = Gson()
        // Each extra is JSON written by actionStart under the same key, and the parsed value
        // replaces the companion field, so the key strings here and in actionStart must stay in
        // step.
        mHfAQI = gson.fromJson(intent.getStringExtra("hfAQI"), HFAirqualityBean::class.java)
        mMojiAQI = gson.fromJson(intent.getStringExtra("mojiAQI"), MojiAqiBean::class.java)
        // List extras need a TypeToken so Gson builds a list of the bean type instead of generic
        // maps.
        mAirquality1day = gson.fromJson(intent.getStringExtra("airquality1day"), object : TypeToken<MutableList<HFAirquality1dayBean>>() {}.type)
        mAqiForecast = gson.fromJson(intent.getStringExtra("aqiForecast"), object : TypeToken<MutableList<MojiAqiForecastBean>>() {}.type)
        mHFIndices = gson.fromJson(intent.getStringExtra("indices"), object : TypeToken<MutableList<HFIndicesBean>>() {}.type)
        mMojiLiveIndex = gson.fromJson(intent.getStringExtra("liveIndex"), object : TypeToken<MutableList<MojiLiveIndexBean>>() {}.type)
        val rcvHourQuality = findViewById<RecyclerView>(R.id.rcv_hour_quality)
        // Hourly entries scroll sideways in a single row.
        rcvHourQuality.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val rcvDayQuality = findViewById<RecyclerView>(R.id.rcv_day_quality)
        // Five columns, one per forecast day; initData caps the forecast at five items so they fit
        // one row.
        rcvDayQuality.layoutManager = GridLayoutManager(this, 5)

        val rcvHealthAdvice = findViewById<RecyclerView>(R.id.rcv_health_advice)
        rcvHealthAdvice.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        // Tapping the AQI number opens the index explanation screen.
        findViewById<TextView>(R.id.tv_count).setOnClickListener {
            startActivity(Intent(this, YZAQIIndexActivity::class.java))
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // HF branch: index is already an Int, so it goes straight to the text helpers and
        // getIndexBg.
        if (mHfAQI != null) {
            findViewById<TextView>(R.id.tv_count).text = "" + mHfAQI!!.index
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(mHfAQI!!.index)
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(mHfAQI!!.index)

            // The pattern expects an ISO-style timestamp with an offset such as +08:00; only hours
            // and minutes are shown, followed by the publish suffix.
            val date = YZDateUtils.strToDate(mHfAQI!!.date, "yyyy-MM-dd'T'HH:mm:ssXXX")
            val createdTimeText = YZDateUtils.dateToStr(date, "HH:mm")
            findViewById<TextView>(R.id.tv_time).text = "${createdTimeText}发布"

            getIndexBg(mHfAQI!!.index)

            // Six rows in a fixed order; each passes the raw value to the matching WeatherTools
            // status helper.
            mData.add(YZQualityParameterBean("PM2.5", "细颗粒物", mHfAQI!!.particulateMatter2_5,
                WeatherTools.getPM2_5Status(mHfAQI!!.particulateMatter2_5)))
            mData.add(YZQualityParameterBean("PM10", "粗颗粒物", mHfAQI!!.particulateMatter10,
                WeatherTools.getPM10Status(mHfAQI!!.particulateMatter10)))
            mData.add(YZQualityParameterBean("SO2", "二氧化硫", mHfAQI!!.sulfurDioxide,
                WeatherTools.getSo2Status(mHfAQI!!.sulfurDioxide)))
            mData.add(YZQualityParameterBean("NO2", "二氧化氮", mHfAQI!!.nitrogenDioxide,
                WeatherTools.getNo2Status(mHfAQI!!.nitrogenDioxide)))
            mData.add(YZQualityParameterBean("O3", "臭氧", mHfAQI!!.ozone,
                WeatherTools.getO3Status(mHfAQI!!.ozone)))
            mData.add(YZQualityParameterBean("CO", "一氧化碳", mHfAQI!!.carbonMonoxide,
                WeatherTools.getCOStatus(mHfAQI!!.carbonMonoxide)))
        }

        // The Moji branch runs after the HF one, so when both beans are present its header texts
        // and artwork replace the HF ones.
        if (mMojiAQI != null) {
            findViewById<TextView>(R.id.tv_count).text = mMojiAQI!!.value
            // Moji values are strings: null or empty becomes 0, otherwise toInt is used, which
            // throws on a decimal string such as "42.5".
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())

            // pubtime is read as milliseconds since the epoch; when it is empty the time label
            // keeps whatever the HF branch or the layout set.
            if (!TextUtils.isEmpty(mMojiAQI?.pubtime)) {
                val date = Date()
                date.time = mMojiAQI!!.pubtime!!.toLong()
                val createdTimeText = YZDateUtils.dateToStr(date, "HH:mm")
                findViewById<TextView>(R.id.tv_time).text = "${createdTimeText}发布"
            }

            // An empty value gives 0, which falls in the lowest band of getIndexBg.
            getIndexBg(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())

            mData.add(YZQualityParameterBean("PM2.5", "细颗粒物", if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt(),
                WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt())))
            mData.add(YZQualityParameterBean("PM10", "粗颗粒物", if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt(),
                WeatherTools.getPM10Status(if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt())))
            mData.add(YZQualityParameterBean("SO2", "二氧化硫", if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt(),
                WeatherTools.getSo2Status(if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt())))
            mData.add(YZQualityParameterBean("NO2", "二氧化氮", if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt(),
                WeatherTools.getNo2Status(if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt())))
            mData.add(YZQualityParameterBean("O3", "臭氧", if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt(),
                WeatherTools.getO3Status(if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt())))
            mData.add(YZQualityParameterBean("CO", "一氧化碳", if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt(),
                WeatherTools.getCOStatus(if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt())))
        }

        // The hourly section is made visible only for a non-empty list.
        if (mAirquality1day != null && mAirquality1day!!.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_hour_quality).visibility = View.VISIBLE
            val adapter = YZAqi24HourAdapter()
            findViewById<RecyclerView>(R.id.rcv_hour_quality).adapter = adapter
            adapter.setNewInstance(mAirquality1day as MutableList<HFAirquality1dayBean>)
            // Scrolls to the last entry, e.g. position 23 for 24 items, so the row opens at its
            // end.
            findViewById<RecyclerView>(R.id.rcv_hour_quality).scrollToPosition(mAirquality1day!!.size - 1)
        }

        if (mAqiForecast != null && mAqiForecast!!.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_day_quality).visibility = View.VISIBLE
            val adapter = YZAqi5DayAdapter()
            findViewById<RecyclerView>(R.id.rcv_day_quality).adapter = adapter

            // At most five days are shown, matching the five grid columns; with 7 forecast items,
            // subList(0,5) keeps items 0 to 4.
            if (mAqiForecast!!.size > 5) {
                adapter.setNewInstance((mAqiForecast as MutableList<MojiAqiForecastBean>).subList(0,5))
            } else {
                adapter.setNewInstance(mAqiForecast as MutableList<MojiAqiForecastBean>)
            }
        }

        // Attached even when neither source filled mData, in which case the list is simply empty.
        val qualityParameterAdapter = YZQualityParameterAdapter()
        findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter = qualityParameterAdapter
        qualityParameterAdapter.setNewInstance(mData)
        // The position indexes mData directly, so the adapter must be showing this same list in
        // the same order.
        qualityParameterAdapter.setOnItemClickListener { adapter, view, position ->
            YZAirQualityDetailActivity.actionStart(this, mData[position])
        }

        // HF indices: only ids 13, 29 and 25 become cards, and addData drops any whose date is not
        // today.
        if (mHFIndices != null && mHFIndices!!.isNotEmpty()) {
            for (liveBean in mHFIndices!!) {
                when (liveBean.id) {
                    //钓鱼指数
                    13 -> {
                        addData(liveBean, R.mipmap.air_fishing)
                    }
                    29 -> {
                        addData(liveBean, R.mipmap.air_sports)
                    }
                    25 -> {
                        addData(liveBean, R.mipmap.air_cold)
                    }
                }
            }

            // This card reads mHfAQI, so this branch expects the HF bean to have been passed along
            // with the indices.
            mHealthData.add(YZHealthBean("空气质量指数", WeatherTools.getAirQualityText(mHfAQI!!.index), R.mipmap.air_quality))
        }

        // Moji live index: codes 28, 26 and 12 map to the fishing, sports and cold icons; other
        // codes are skipped, and unlike the HF path no date filter applies.
        if (mMojiLiveIndex != null && mMojiLiveIndex!!.isNotEmpty()) {
            for (liveBean in mMojiLiveIndex!!) {
                when (liveBean.code) {
                    //钓鱼指数
                    28 -> {
                        mHealthData.add(YZHealthBean(liveBean.name, liveBean.status, R.mipmap.air_fishing))
                    }
                    26 -> {
                        mHealthData.add(YZHealthBean(liveBean.name, liveBean.status, R.mipmap.air_sports))
                    }
                    12 -> {
                        mHealthData.add(YZHealthBean(liveBean.name, liveBean.status, R.mipmap.air_cold))
                    }
                }
            }

            // A missing or empty Moji value is shown as the text for 0.
            mHealthData.add(YZHealthBean("空气质量指数", WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt()), R.mipmap.air_quality))
        }

        val healthParameterAdapter = YZHealthParameterAdapter()
        findViewById<RecyclerView>(R.id.rcv_health_advice).adapter = healthParameterAdapter
        healthParameterAdapter.setNewInstance(mHealthData)
    }

    private fun addData(
        liveBean: HFIndicesBean,
        icon: Int
    ) {
        // Parses the index timestamp with the same offset pattern as the header, then compares
        // only the yyyy-MM-dd strings against the device's current date, so an entry dated
        // yesterday or tomorrow is dropped.
        val date = YZDateUtils.strToDate(liveBean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val createdTimeText = YZDateUtils.dateToStr(date, "yyyy-MM-dd")
        if (YZDateUtils.dateToStr(Date(), "yyyy-MM-dd") == createdTimeText) {
            mHealthData.add(YZHealthBean(liveBean.name, liveBean.category, icon))
        }
    }

    /**
     * Picks the background, rank icon and tip colour by AQI band: up to 50, 51–100, 101–150,
     * 151–200, 201–300 and above 300. For 120, the 101..150 branch loads bg3, icon3 and
     * color_CF710F. The first band starts at Int.MIN_VALUE, so 0 and negatives get the lowest
     * band's artwork.
     */
    private fun getIndexBg(num: Int) {
        when (num) {
            in Int.MIN_VALUE..50 -> {
                findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg1)
                findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air1)
                findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_008256))
            }
            in 51..100 -> {
                findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg2)
                findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air2)
                findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_A98C12))
            }
            in 101..150 -> {
                findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg3)
                findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air3)
                findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_CF710F))
            }
            in 151..200 -> {
                findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg4)
                findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air4)
                findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_D73735))
            }
            in 201..300 -> {
                findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg5)
                findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air5)
                findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_793388))
            }
            else -> {
                if (num > 300) {
                    findViewById<ImageView>(R.id.iv_bg_air_top).setImageResource(R.mipmap.iv_air_bg6)
                    findViewById<ImageView>(R.id.iv_air_rank).setImageResource(R.mipmap.icon_air6)
                    findViewById<TextView>(R.id.tv_ts).setTextColor(resources.getColor(R.color.color_AC2B55))
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_air_quality
    }

    companion object {
        /**
         * actionStart assigns every field on each launch, and initView then overwrites them from
         * the Intent extras.
         */
        private var mHfAQI : HFAirqualityBean? = null
        private var mMojiAQI : MojiAqiBean? = null
        private var mAirquality1day : List<HFAirquality1dayBean>? = null
        private var mAqiForecast : List<MojiAqiForecastBean>? = null
        private var mHFIndices : List<HFIndicesBean>? = null
        private var mMojiLiveIndex : List<MojiLiveIndexBean>? = null

        /**
         * Stores the inputs, flattens liveIndex to a single list, serialises each input as JSON
         * under the key initView reads, and starts the screen; any input may be null.
         */
        fun actionStart(context: Context, hfAQI : HFAirqualityBean?, mojiAQI : MojiAqiBean?, airquality1day : List<HFAirquality1dayBean>?, aqiForecast : List<MojiAqiForecastBean>?, indices : List<HFIndicesBean>?, liveIndex : Map<String, List<MojiLiveIndexBean>>?) {
            val intent = Intent(context, YZAirQualityActivity::class.java)
            mHfAQI = hfAQI
            mMojiAQI = mojiAQI
            mAirquality1day = airquality1day
            mAqiForecast = aqiForecast
            mHFIndices = indices
            // Reset first, so a null or empty map leaves no list behind from an earlier call.
            mMojiLiveIndex = null
            if (liveIndex != null && liveIndex.isNotEmpty()) {
                // Each entry overwrites the previous one, so only the last value in the map's
                // iteration order is kept; a single-entry map yields its one list.
                for ((_, value) in liveIndex) {
                    mMojiLiveIndex = value
                }
            }
            val gson = Gson()
            intent.putExtra("hfAQI", gson.toJson(hfAQI))
            intent.putExtra("mojiAQI", gson.toJson(mojiAQI))
            intent.putExtra("airquality1day", gson.toJson(airquality1day))
            intent.putExtra("aqiForecast", gson.toJson(aqiForecast))
            intent.putExtra("indices", gson.toJson(indices))
            // The flattened list is written, not the map, matching the list TypeToken that
            // initView uses for this key.
            intent.putExtra("liveIndex", gson.toJson(mMojiLiveIndex))
            context.startActivity(intent)
        }
    }
}
