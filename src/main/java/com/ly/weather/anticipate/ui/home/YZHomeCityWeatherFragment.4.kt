package com.ly.weather.anticipate.ui.home

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZAqi5DayAdapter
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.ui.diary.calcore.utils.LunarUtil
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.view.TodayAriView
import com.ly.weather.anticipate.view.TodayMoonSunView
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.nlf.calendar.Lunar
import java.util.ArrayList

/**
 * Home page fragment showing the weather of one city.
 */
class YZHomeCityWeatherFragment : YZBaseVMFragment<WeatherViewModelYZ>() {
    private val mData = ArrayList<YZQualityParameterBean>()
    var isrefresh = false
    private var addressManagerBean:YZAdressManagerBean?=null

    private fun loadMoonSun(bean: MojiForecastBean?) {
        requireView().findViewById<TodayMoonSunView>(R.id.todayMoonSunView).setMoonSun(bean)
    }

    private fun loadCalendar(updatetime: String?) {
        if (updatetime.isNullOrEmpty()){
            requireView().findViewById<RelativeLayout>(R.id.ll_lunarDay).visibility = View.GONE
            return
        }
        val currentDate = YZDateUtils.getCurrentDate(YZDateUtils.strToDate(updatetime, "yyyy-MM-dd HH:mm:ss"))
        val ss = LunarUtil.solarToLunar(currentDate[0], currentDate[1], currentDate[2])
        (requireView().findViewById<TextView?>(R.id.tv_lunarDay) ?: return).text = ss[0] + ss[1]
        requireView().findViewById<TextView>(R.id.tv_update_time).text =
            currentDate[1].toString() + "月" + currentDate[2] + "日" + " " + YZDateUtils.getWeekDay(
                updatetime
            )
        val lunar = Lunar.fromDate(YZDateUtils.strToDate(updatetime, "yyyy-MM-dd HH:mm:ss"))
        val dayYi = lunar.dayYi
        val dayJi = lunar.dayJi
        if (!dayYi.isNullOrEmpty()) {
            var yi1 = ""
            // Only the first three entries are shown
            for (yiString in dayYi) {
                if (dayYi.indexOf(yiString) > 2) {
                    continue
                }
                yi1 = if (yi1.isEmpty()) {
                    yiString

                } else {
                    "$yi1 $yiString"
                }
            }
            requireView().findViewById<TextView>(R.id.tv_dayyi).text = yi1
        } else {
            requireView().findViewById<TextView>(R.id.tv_dayyi).text = "无"
        }
        if (!dayJi.isNullOrEmpty()) {
            var ji = ""
            for (jiString in dayJi) {
                if (dayJi.indexOf(jiString) > 2) {
                    continue
                }
                ji = if (ji.isEmpty()) {
                    jiString
                } else {
                    "$ji $jiString"
                }
            }
            requireView().findViewById<TextView>(R.id.tv_dayji).text = ji
        } else {
            requireView().findViewById<TextView>(R.id.tv_dayji).text = "无"
        }
    }

    private fun load15DayTemp(mojiForecastBeans: List<MojiForecastBean>) {
        val mojiForecastBeans1 = ArrayList<MojiForecastBean>()
        mojiForecastBeans1.addAll(mojiForecastBeans)
        mojiForecastBeans1.removeFirst()
        var lastBean: MojiForecastBean? = null
        var num = 0
        var numRain = 0
        // Count days whose temperature drops by at least 3 degrees and days with rain
        for (bean in mojiForecastBeans) {
            if (lastBean != null) {
                if ((lastBean.tempDay!!.toInt() - bean.tempDay!!.toInt()) >= 3) {
                    num++
                }
            }
            if (bean.conditionDay!!.contains("雨")) {
                numRain++
            }
            lastBean = bean
        }
        requireView().findViewById<TextView>(R.id.tv_temp_jiang).text = "${num}天降温"
        requireView().findViewById<TextView>(R.id.tv_rain_jiang).text = "${numRain}天有雨"
    }

    private fun to5dayLis(forecast: List<MojiAqiForecastBean>?) {
        if (!forecast.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_day_quality).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rcv_day_quality).layoutManager =
                GridLayoutManager(requireContext(), 5)
            val adapter = YZAqi5DayAdapter()
            requireView().findViewById<RecyclerView>(R.id.rcv_day_quality).adapter = adapter

            if (forecast.size > 5) {
                adapter.setNewInstance((forecast as MutableList<MojiAqiForecastBean>).subList(0, 5))
            } else {
                adapter.setNewInstance(forecast as MutableList<MojiAqiForecastBean>)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_day_quality).visibility = View.GONE
        }
    }

    private fun toAorLis(mMojiAQI: MojiAqiBean?) {
        if (mMojiAQI == null) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ari).visibility = View.GONE
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_ari).visibility = View.VISIBLE
        mData.clear()
        mData.add(
            YZQualityParameterBean(
                "PM2.5",
                "细颗粒物",
                if (TextUtils.isEmpty(mMojiAQI.pm25C)) 0 else mMojiAQI.pm25C!!.toDouble().toInt(),
                WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(mMojiAQI.pm25C)) 0 else mMojiAQI.pm25C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "PM10",
                "粗颗粒物",
                if (TextUtils.isEmpty(mMojiAQI.pm10C)) 0 else mMojiAQI.pm10C!!.toDouble().toInt(),
                WeatherTools.getPM10Status(if (TextUtils.isEmpty(mMojiAQI.pm10C)) 0 else mMojiAQI.pm10C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "SO2",
                "二氧化硫",
                if (TextUtils.isEmpty(mMojiAQI.so2C)) 0 else mMojiAQI.so2C!!.toDouble().toInt(),
                WeatherTools.getSo2Status(if (TextUtils.isEmpty(mMojiAQI.so2C)) 0 else mMojiAQI.so2C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "NO2",
                "二氧化氮",
                if (TextUtils.isEmpty(mMojiAQI.no2C)) 0 else mMojiAQI.no2C!!.toDouble().toInt(),
                WeatherTools.getNo2Status(if (TextUtils.isEmpty(mMojiAQI.no2C)) 0 else mMojiAQI.no2C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "O3",
                "臭氧",
                if (TextUtils.isEmpty(mMojiAQI.o3C)) 0 else mMojiAQI.o3C!!.toDouble().toInt(),
                WeatherTools.getO3Status(if (TextUtils.isEmpty(mMojiAQI.o3C)) 0 else mMojiAQI.o3C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "CO",
                "一氧化碳",
                if (TextUtils.isEmpty(mMojiAQI.coC)) 0 else mMojiAQI.coC!!.toDouble().toInt(),
                WeatherTools.getCOStatus(if (TextUtils.isEmpty(mMojiAQI.coC)) 0 else mMojiAQI.coC!!.toDouble().toInt())
            )
        )
        requireView().findViewById<TodayAriView>(R.id.todayAriView).setData(mData)
    }

    private fun getTodayWeatherIcon(hfWeatherIcon:Int){
        requireView().findViewById<ImageView>(R.id.iv_today_weather).setImageResource(hfWeatherIcon)
    }
    private fun getTomorrowWeatherIcon(hfWeatherIcon:Int){
        requireView().findViewById<ImageView>(R.id.iv_tomorrow_weather).setImageResource(hfWeatherIcon)
    }
    private fun  updateCityWeather(type:Int,weatherIcon:Int, tem:String?){
        addressManagerBean?.type = type
        addressManagerBean?.iconId = weatherIcon
        addressManagerBean?.weatherRange =tem
        if (addressManagerBean != null) {
            YZCityUtils.updateCityBean(addressManagerBean!!, false)
        }
    }
}
