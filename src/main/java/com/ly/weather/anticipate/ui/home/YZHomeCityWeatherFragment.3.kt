package com.ly.weather.anticipate.ui.home

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.app.YZApplication
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZLiveIndexBean
import com.ly.weather.anticipate.bean.YZWeather.HFAirqualityBean
import com.ly.weather.anticipate.bean.YZWeather.HFDataBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiDataBean
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.bean.YZWeather24HBean
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.service.YZFrontNotify
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.getAqiIndexBg
import com.ly.weather.anticipate.util.getAqiIndexColor
import com.ly.weather.anticipate.util.getWindLevel
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import kotlinx.android.synthetic.main.fragment_home_city_weather.*

/*
 * City weather page. startObserve receives weather results and fills the city weather views,
 * the 15-day and 24-hour lists, the air quality, sun times and live indices.
 */
class YZHomeCityWeatherFragment() :
    YZBaseVMFragment<WeatherViewModelYZ>() {

    private var addressManagerBean: YZAdressManagerBean? = null
    private var hfAQI: HFAirqualityBean? = null
    private var hfData: HFDataBean? = null
    private var isSetObserver = false
    private var liveIndexData : MutableList<YZLiveIndexBean>? = null
    private var loadingDialog: LoadingDialog? = null
    private var mojiAQI: MojiAqiBean? = null
    private var mojiData : MojiDataBean? = null
    private var weather15Day :MutableList<YZWeather15DayBean>? = null
    private var weather15DayList :MutableList<YZWeather15DayBean>? = null
    private var weather24h:MutableList<YZWeather24HBean>? = null
    private var district = ""

    override fun startObserve() {
        getMViewModel().apply {
            if(isSetObserver){
                return@apply
            }
            isSetObserver = true

            weather.observe(this@YZHomeCityWeatherFragment,object : Observer<Any> {
                override fun onChanged(o: Any?) {
                    try {
                        if (loadingDialog != null) { loadingDialog!!.dismiss() }
                        if (o == null) { return }
                        if (o is Exception) {
                            refreshLayout.visibility = View.GONE
                            ll_net_error.visibility = View.VISIBLE
                            ll_net_error.setBackgroundResource(R.mipmap.iv_bg_error)
                            iv_error.setImageResource(R.mipmap.iv_net_error)
                            tv_net_error.text = "服务异常，请稍后重试"
                            tv_try_again.visibility = View.VISIBLE
                        } else if (o is Weather) {
                            refreshLayout.visibility = View.VISIBLE
                            ll_net_error.visibility = View.GONE

                            if (addressManagerBean != null && addressManagerBean!!.isDefault) {
                                YZFrontNotify.showNotification(YZApplication.CONTEXT as Application)
                                WeatherTools.setDesktopWeather(o, if(!TextUtils.isEmpty(addressManagerBean!!.district)) addressManagerBean!!.district else if(!TextUtils.isEmpty(addressManagerBean!!.city)) addressManagerBean!!.city else addressManagerBean!!.province, addressManagerBean!!.isLocation)
                            }

                            when (o.weatherProvider) {
                                "moji" -> {
                                    YLogUtils.e("MJ天气数据空气质量${o.mojiData?.aqi?.toString()}")
                                    if (o.mojiData == null) {return}
                                    mojiData = o.mojiData
                                    mojiAQI = o.mojiData?.aqi
                                    if (o.mojiData?.forecast != null && !o.mojiData?.forecast!!.isEmpty()) {
                                        updateCityWeather(2, o.mojiData!!.condition?.icon!!.toInt(), "${Math.min(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}~/${Math.max(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°")
                                        getTodayWeather(o.mojiData?.forecast!![1].conditionDay)
                                        getTomorrowWeather(o.mojiData?.forecast!![2].conditionDay)
                                        getTodayWeatherIcon(WeatherTools.getMojiWeatherIcon(o.mojiData?.forecast!![1].conditionIdDay!!.toInt()))
                                        getTomorrowWeatherIcon(WeatherTools.getMojiWeatherIcon(o.mojiData?.forecast!![2].conditionIdDay!!.toInt()))
                                        getTodayTem("${Math.min(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°/${Math.max(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°")
                                        getTomorrowTem("${Math.min(o.mojiData?.forecast!![2].tempNight!!.toInt(), o.mojiData?.forecast!![2].tempDay!!.toInt())}°/${Math.max(o.mojiData?.forecast!![2].tempNight!!.toInt(), o.mojiData?.forecast!![2].tempDay!!.toInt())}°")

                                        if (o.mojiData?.aqiForecast != null && o.mojiData?.aqiForecast!!.size >= 5) {
                                            getTodayAir(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![1].value, 1), getAqiIndexColor(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![1].value)))
                                            getTomorrowAir(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![2].value, 1), getAqiIndexColor(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![2].value)))
                                        }
                                        else{
                                            tv_today_air.visibility = View.GONE
                                            tv_tomorrow_air.visibility = View.GONE
                                            tv_air.visibility = View.GONE
                                        }

                                        weather15Day = mutableListOf()
                                        tv_15day_title.text = "15日预报"
                                        tv_15day_list_title.text = "查看15天天气"
                                        o.mojiData?.forecast!!.forEach {
                                            val bean = YZWeather15DayBean().apply {
                                                time = it.predictDate
                                                weekDay = YZDateUtils.getWeek(it.predictDate)
                                                weatherText1 = it.conditionDay
                                                weatherText2 = it.conditionNight
                                                tempDay = if(TextUtils.isEmpty(it.tempDay)) 0 else it.tempDay!!.toInt()
                                                tempNight = if(TextUtils.isEmpty(it.tempNight)) 0 else it.tempNight!!.toInt()
                                                windLevel = it.windLevelDay
                                                windDirection = it.windDirDay
                                                iconDay = if(TextUtils.isEmpty(it.conditionIdDay)) 0 else it.conditionIdDay!!.toInt()
                                                iconNight = if(TextUtils.isEmpty(it.conditionIdNight)) 0 else it.conditionIdNight!!.toInt()
                                            }
                                            bean.type = 2
                                            weather15Day!!.add(bean)
                                        }

                                        weather15DayList = mutableListOf()
                                        weather15Day!!.forEach {
                                            if (weather15DayList!!.size < 6) {
                                                weather15DayList!!.add(it)
                                            }
                                        }
                                        setLB()
                                        setLess()
                                    }
                                    if (mojiAQI != null && !TextUtils.isEmpty(mojiAQI?.value)) {
                                        tv_city_weather_air.visibility = View.VISIBLE
                                        getCityWeatherAir(mojiAQI!!.value!!, getAqiIndexBg(WeatherTools.getAirQualityText(mojiAQI!!.value!!.toInt())), getAqiIndexColor(WeatherTools.getAirQualityText(mojiAQI!!.value!!.toInt())))
                                    } else {
                                        tv_city_weather_air.visibility = View.GONE
                                    }

                                    if (o.mojiData?.alert != null && !o.mojiData?.alert!!.isEmpty()) {
                                        getTs(o.mojiData?.alert!![0].content)
                                    } else {
                                        getTs(o.mojiData?.condition?.tips)
                                    }

                                    if (o.mojiData?.hourly != null && !o.mojiData?.hourly!!.isEmpty()) {
                                        weather24h = mutableListOf()
                                        o.mojiData?.hourly!!.forEach {
                                            val bean = YZWeather24HBean().apply {
                                                time = it.hour
                                                tem = if (TextUtils.isEmpty(it.temp)) 0.0 else it.temp!!.toDouble()
                                                weather = it.condition
                                                windLevel = it.windlevel
                                                windDirection = WeatherTools.getWindDir(it.windDir!!)
                                                weatherIcon = if (WeatherTools.isDay(o.mojiData?.condition!!.sunRise, o.mojiData?.condition!!.sunSet, it.updatetime, "yyyy-MM-dd HH:mm:ss"))
                                                    if (TextUtils.isEmpty(it.iconDay)) 0 else it.iconDay!!.toInt()
                                                else
                                                    if (TextUtils.isEmpty(it.iconNight)) 0 else it.iconNight!!.toInt()
                                            }
                                            bean.type = 2
                                            weather24h!!.add(bean)
                                        }
                                        get24HourWeather()
                                    }

                                    if (o.mojiData?.condition != null && !TextUtils.isEmpty(o.mojiData?.condition!!.sunRise)) {
                                        sunRise(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition!!.sunRise, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                                    }
                                    if (o.mojiData?.condition != null && !TextUtils.isEmpty(o.mojiData?.condition!!.sunSet)) {
                                        sunSet(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition!!.sunSet, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                                    }

                                    getTem(o.mojiData?.condition?.temp+"°")
                                    getWeatherText(o.mojiData?.condition?.condition)
                                    if (!TextUtils.isEmpty(o.mojiData?.condition?.updatetime)) {
                                        getWeatherMessageTime("${YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition?.updatetime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm")}发布")
                                    }
                                    if (!TextUtils.isEmpty(mojiData?.condition?.icon)) {
                                        val day = WeatherTools.isDay(o.mojiData?.condition!!.sunRise, o.mojiData?.condition!!.sunSet, o.mojiData?.condition!!.updatetime, "yyyy-MM-dd HH:mm:ss")
                                        when (mojiData?.condition?.icon!!.toInt()) {
                                            0 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_sun))
                                            1 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_cloud))
                                            2 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other1)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other2))
                                            3 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain))
                                            4 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other3)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other5))
                                            5, 6, 14, 15, 16, 17 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                            7, 8, 9, 10, 19 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            13 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow))
                                            18, 20, 29, 32, 35, 36, 45, 46 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other4))
                                            30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_sun))
                                            31 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_cloud))
                                            33 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            34 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                        }
                                    }

                                    if (o.mojiData?.liveIndex != null && !o.mojiData?.liveIndex!!.isEmpty()) {
                                        o.mojiData?.liveIndex!!.forEach { (_, v) ->
                                            if (!v.isEmpty()) {
                                                liveIndexData = mutableListOf()
                                                v.forEach {
                                                    when (it.code) {
                                                        5 -> { addMojiData(it, R.mipmap.icon_traffic) }
                                                        12 -> { addMojiData(it, R.mipmap.icon_cold) }
                                                        14 -> { addMojiData(it, R.mipmap.icon_travel) }
                                                        18 -> { liveIndexData?.add(YZLiveIndexBean("空气污染指数", it.status, R.mipmap.icon_air_pollution, it.desc)) }
                                                        21 -> { addMojiData(it, R.mipmap.icon_ultraviolet_rays)}
                                                        20 -> { addMojiData(it, R.mipmap.icon_dressing)}
                                                        32 -> { liveIndexData?.add(YZLiveIndexBean("过敏指数", it.status, R.mipmap.icon_allergy, it.desc)) }
                                                        26 -> { addMojiData(it, R.mipmap.icon_motion) }
                                                    }
                                                }
                                                getLiveIndex()
                                            }
                                        }
                                    }

                                    toAorLis(mojiData!!.aqi)
                                    to5dayLis(mojiData!!.aqiForecast)
                                    load15DayTemp(mojiData!!.forecast as MutableList<MojiForecastBean>)
                                    loadCalendar(mojiData!!.condition!!.updatetime)
                                    loadMoonSun(mojiData!!.forecast!![1])
                                }
                                "hf" -> {
                                    YLogUtils.e("HF天气数据空气质量${o.hfData?.airquality?.toString()}")
                                    if (o.hfData == null) { return }
                                    hfData = o.hfData
                                    hfAQI = o.hfData?.airquality
                                    if (o.hfData?.currentconditions != null && !o.hfData?.currentconditions!!.isEmpty()) {
                                        updateCityWeather(1, o.hfData?.currentconditions!![0]!!.weatherIcon, "${((o.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.minimum!!.value - 32.0) / 1.8).toInt()}°～${((o.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.maximum!!.value - 32.0) / 1.8).toInt()}°")
                                    }

                                    if (hfAQI != null) {
                                        tv_city_weather_air.visibility = View.VISIBLE
                                        getCityWeatherAir(hfAQI?.index?.toString() ?: "null", getAqiIndexBg(WeatherTools.getAirQualityText(hfAQI?.index ?: 0)), getAqiIndexColor(WeatherTools.getAirQualityText(hfAQI?.index ?: 0)))
                                    } else {
                                        tv_city_weather_air.visibility = View.GONE
                                    }

                                    if (o.hfData?.alerts != null && !o.hfData?.alerts!!.isEmpty()) {
                                        if (o.hfData?.alerts!![0].area != null && !o.hfData?.alerts!![0].area!!.isEmpty()) {
                                           getTs(o.hfData?.alerts!![0].area!![0].text)
                                        } else {
                                            getTs(o.hfData?.forecastsDaily?.headline?.text)
                                        }
                                    } else {
                                        getTs(o.hfData?.forecastsDaily?.headline?.text)
                                    }

                                    if (o.hfData?.forecastsHourly != null && !o.hfData?.forecastsHourly!!.isEmpty()) {
                                        weather24h = mutableListOf()
                                        o.hfData?.forecastsHourly!!.forEach {
                                            val bean = YZWeather24HBean().apply {
                                                time = YZDateUtils.dateToStr(YZDateUtils.strToDate(it.dateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH")
                                                tem = (it.temperature?.value!! - 32.0) / 1.8
                                                weather = it.iconPhrase
                                                windLevel = getWindLevel(it.wind?.speed?.value!!.toInt()).toString()
                                                windDirection = it.wind?.direction?.localized
                                                weatherIcon = it.weatherIcon
                                            }
                                            bean.type = 1
                                            weather24h!!.add(bean)
                                        }
                                        get24HourWeather()
                                    }

                                    if (o.hfData?.forecastsDaily?.dailyForecasts != null && !o.hfData?.forecastsDaily?.dailyForecasts!!.isEmpty()) {
                                        sunRise(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.forecastsDaily?.dailyForecasts!![0].sun?.rise, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm"))
                                        sunSet(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.forecastsDaily?.dailyForecasts!![0].sun?.set, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm"))

                                        getTodayWeather(o.hfData?.forecastsDaily?.dailyForecasts!![0].day?.iconPhrase)
                                        getTomorrowWeather(o.hfData?.forecastsDaily?.dailyForecasts!![1].day?.iconPhrase)
                                        getTodayWeatherIcon(WeatherTools.getHFWeatherIcon(o.hfData?.forecastsDaily?.dailyForecasts!![0].day?.icon!!))
                                        getTomorrowWeatherIcon(WeatherTools.getHFWeatherIcon(o.hfData?.forecastsDaily?.dailyForecasts!![1].day?.icon!!))
                                        getTodayTem("${((o.hfData?.forecastsDaily?.dailyForecasts!![0].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((o.hfData?.forecastsDaily?.dailyForecasts!![0].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")
                                        getTomorrowTem("${((o.hfData?.forecastsDaily?.dailyForecasts!![1].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((o.hfData?.forecastsDaily?.dailyForecasts!![1].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")

                                        if (o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen != null && !o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!!.isEmpty()) {
                                            getTodayAir(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!![0].value)))
                                            getTomorrowAir(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![1].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![1].airAndPollen!![0].value)))

                                            weather15Day = mutableListOf()
                                            tv_15day_title.text = "10日预报"
                                            tv_15day_list_title.text = "查看10天天气"
                                            o.hfData?.forecastsDaily?.dailyForecasts!!.forEach {
                                                val bean = YZWeather15DayBean().apply {
                                                    time = it.date
                                                    weekDay = YZDateUtils.getWeek(it.date)
                                                    weatherText1 = it.day?.iconPhrase
                                                    weatherText2 = it.night?.iconPhrase
                                                    tempDay = ((it.temperature?.maximum?.value!! - 32.0) / 1.8).toInt()
                                                    tempNight = ((it.temperature?.minimum?.value!! - 32.0) / 1.8).toInt()
                                                    windLevel = getWindLevel(it.day?.wind?.speed?.value!!.toInt()).toString()
                                                    windDirection = it.day?.wind?.direction?.localized
                                                    iconDay = it.day?.icon!!
                                                    iconNight = it.night?.icon!!
                                                    airLevel = WeatherTools.getAirQualityText(it.airAndPollen!![0].value)
                                                }
                                                bean.type = 1
                                                weather15Day!!.add(bean)
                                            }

                                            weather15DayList = mutableListOf()
                                            weather15Day!!.forEach {
                                                if (weather15DayList!!.size < 6) {
                                                    weather15DayList!!.add(it)
                                                }
                                            }
                                            setLB()
                                            setLess()
                                        }
                                    }

                                    if (o.hfData?.currentconditions != null && !o.hfData?.currentconditions!!.isEmpty()) {
                                        getTem("${o.hfData?.currentconditions!![0].temperature?.metric?.value?.toInt()}°")
                                        getWeatherText(o.hfData?.currentconditions!![0].weatherText)
                                        getWeatherMessageTime("${YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.currentconditions!![0].localObservationDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "MM月dd日 HH:mm")}发布")

                                        val isDayTime = o.hfData?.currentconditions!![0].isDayTime
                                        when(o.hfData?.currentconditions!![0].weatherIcon) {
                                            1, 2, 3, 5, 30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_sun))
                                            8 -> if (isDayTime) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other1)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other2))
                                            4, 6, 7 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_cloud))
                                            15, 16, 17 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other3))
                                            11, 24, 25, 31, 32 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other4))
                                            39, 40 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            12, 18, 13, 14, 26 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain))
                                            33, 34, 37 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_sun))
                                            35, 36, 38 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_cloud))
                                            19, 23, 20, 21, 22, 29 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow))
                                            43, 44 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                            41, 42 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other5))
                                        }
                                    }

                                    if (o.hfData?.indices != null && !o.hfData?.indices!!.isEmpty()) {
                                        liveIndexData = mutableListOf()
                                        o.hfData?.indices!!.forEach {
                                            when (it.id) {
                                                -2 -> { addData(it, R.mipmap.icon_indoor_activities) }

                                                11 -> { addData(it, R.mipmap.icon_set_sail) }

                                                12 -> { addData(it, R.mipmap.icon_star) }

                                                13 -> { addData(it, R.mipmap.icon_fishing) }

                                                23 -> { addData(it, R.mipmap.icon_asthma) }

                                                25 -> { addData(it, R.mipmap.icon_cold) }

                                                29 -> { addData(it, R.mipmap.icon_motion) }

                                                40 -> { addData(it, R.mipmap.icon_self_tour)}
                                            }
                                        }
                                        getLiveIndex()
                                    }
                                }
                            }
                            setIsrefresh(true)
                        }
                    }catch (e:Exception){
                        if (loadingDialog != null) { loadingDialog!!.dismiss() }
                        refreshLayout.visibility = View.GONE
                        ll_net_error.visibility = View.VISIBLE
                        tv_net_error.text = "服务异常，请稍后重试"
                        tv_try_again.visibility = View.VISIBLE
                    }
                }
            })
        }
    }
}
