/*
 * Turns raw air-quality numbers, wind-direction codes and provider weather codes into display
 * labels, colours, drawables and icons. It also packs a provider-specific Weather object into a
 * compact desktop summary. The pollutant and AQI helpers are pure lookups that place an integer
 * into fixed inclusive bands. setDesktopWeather fills the shared conditionBean and forecast fields
 * from either the "hf" or "moji" data and serialises them with Gson under the "weather_manager"
 * key; getDesktopWeather reads that key back into a DesktopWeatherBean. Both icon mappers are
 * called from setDesktopWeather, and isDay picks the day or night icon for each forecast entry.
 */
package com.ly.weather.anticipate.util

import android.graphics.Color
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.ConditionBean
import com.ly.weather.anticipate.bean.DesktopWeatherBean
import com.ly.weather.anticipate.bean.ForecastBean
import com.ly.weather.anticipate.bean.YZWeather.Weather

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

/**
 * Declared as a Kotlin object, so the two fields below are a single instance shared by every
 * caller in the process.
 */
object WeatherTools {
    /**
     * Written by setDesktopWeather: each handled provider branch replaces it with a fresh
     * ConditionBean, which is then given the location flag and serialised. For any other provider
     * value it keeps whatever an earlier call left in it.
     */
    private var conditionBean: ConditionBean? = null
    /**
     * Each handled branch rebuilds it as an empty list, so entries never carry over between two hf
     * or moji calls. When neither branch runs, it stays null or keeps its earlier contents.
     */
    private var forecast: MutableList<ForecastBean>? = null

    /**
     * Maps an AQI value to a level label using inclusive bands. Anything at or below 50, negatives
     * included, is the top level, and values above 100000 fall to "其他". Passing type 1 drops the
     * trailing "污染" from the four polluted levels: 120 gives "轻度" with type 1, but "轻度污染" with the
     * default 0 or with null.
     */
    @JvmStatic
    fun getAirQualityText(
        num: Int,
        type: Int? = 0
    ): String {
//        空气指标等级
//0-50：优
//51~100:良
//101~150 轻度污染
//151~200 中度污染
//201~300 重度污染
//301~500 严重污染
//501~100000 爆表
        return when (num) {
            in Int.MIN_VALUE..50 -> "优"
            in 51..100 -> "良"
            in 101..150 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 151..200 -> if (type != null && type == 1) "中度" else "中度污染"
            in 201..300 -> if (type != null && type == 1) "重度" else "重度污染"
            in 301..500 -> if (type != null && type == 1) "严重" else "严重污染"
            in 501..100000 -> "爆表"
            else -> "其他"
        }
    }

    /**
     * Picks a colour for an AQI value using the same band edges as getAirQualityText. Everything
     * above 300 shares one colour, so the 301–500 and 501+ levels look the same. Color.parseColor
     * turns each hex literal into an ARGB int.
     */
    @JvmStatic
    fun getAqiIndexColor(index: Int): Int {
        return if (index <= 50) {
            Color.parseColor("#2BE683")
        } else if (51 <= index && 100 >= index) {
            Color.parseColor("#F8D800")
        } else if (101 <= index && 150 >= index) {
            Color.parseColor("#FE9250")
        } else if (151 <= index && 200 >= index) {
            Color.parseColor("#E42324")
        } else if (201 <= index && 300 >= index) {
            Color.parseColor("#9F44D3")
        } else if (index > 300) {
            Color.parseColor("#982E2C")
        } else {
            Color.parseColor("#2BE683")
        }
    }

    /**
     * 根据空气质量，获取相应的颜色值
     */
    fun getAqiIndexColor(s: String): Int {
        // Matches only the full labels produced with type 0. Shortened labels such as "轻度", and
        // any unknown text, take the else colour, which is the same as the "严重污染" colour.
        return when (s) {
            "轻度污染" -> {
                Color.parseColor("#FE9250")
            }
            "中度污染" -> {
                Color.parseColor("#E42324")
            }
            "重度污染" -> {
                Color.parseColor("#9F44D3")
            }
            "严重污染" -> {
                Color.parseColor("#812525")
            }
            "良" -> {
                Color.parseColor("#F8D800")
            }
            "优" -> {
                Color.parseColor("#49C628")
            }
            else -> {
                Color.parseColor("#812525")
            }
        }
    }

    /**
     * Uses the same six bands as getAqiIndexColor(Int) but returns a second set of colours for the
     * same value.
     */
    fun getAqiIndexColor2(index: Int): Int {
        return if (index <= 50) {
            Color.parseColor("#14A574")
        } else if (51 <= index && 100 >= index) {
            Color.parseColor("#A98C12")
        } else if (101 <= index && 150 >= index) {
            Color.parseColor("#CF710F")
        } else if (151 <= index && 200 >= index) {
            Color.parseColor("#D73735")
        } else if (201 <= index && 300 >= index) {
            Color.parseColor("#793388")
        } else if (index > 300) {
            Color.parseColor("#AC2B55")
        } else {
            Color.parseColor("#11D593")
        }
    }

    /**
     * pm2.5等级标准
     */

    fun getPM2_5Status(
        particulatematter25: Int,
        type: Int? = 0
    ): String {

        //35以内 优，36-75 良，76-115 轻度污染，116-150中度污染，151-250 重度污染，251以上 严重污染

        return when (particulatematter25) {
            in 0..35 -> "优"
            in 36..75 -> "良"
            in 76..115 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 116..150 -> if (type != null && type == 1) "中度" else "中度污染"
            in 151..250 -> if (type != null && type == 1) "重度" else "重度污染"
            in 251..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }
    }

    /**
     * pm10等级标准
     */
    fun getPM10Status(
        particulateMatter10: Int,
        type: Int? = 0
    ): String {
        // Like the PM2.5 table above, each pollutant lookup has six inclusive bands, the last
        // ending at Int.MAX_VALUE. Only negative input reaches else, which returns "优". Here 200
        // falls in 151..250 and gives "轻度污染", or "轻度" when type is 1.
        return when (particulateMatter10) {
            in 0..50 -> "优"
            in 51..150 -> "良"
            in 151..250 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 251..350 -> if (type != null && type == 1) "中度" else "中度污染"
            in 351..420 -> if (type != null && type == 1) "重度" else "重度污染"
            in 421..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }
    }

    /**
     * 二氧化硫等级标准
     */
    fun getSo2Status(
        sulfurDioxide: Int,
        type: Int? = 0
    ): String {
        // The sulfur dioxide bands are much wider than the PM ones: 500 lands in 476..800 and
        // yields "中度污染".
        return when (sulfurDioxide) {
            in 0..50 -> "优"
            in 51..150 -> "良"
            in 151..475 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 476..800 -> if (type != null && type == 1) "中度" else "中度污染"
            in 801..1600 -> if (type != null && type == 1) "重度" else "重度污染"
            in 1601..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }

    }

    /**
     * 二氧化氮等级标准
     */

    fun getNo2Status(
        nitrogenDioxide: Int,
        type: Int? = 0
    ): String {
        // Nitrogen dioxide bands: 150 is in 101..200 and returns "良" whatever type is, since only
        // the polluted levels have a short form.
        return when (nitrogenDioxide) {
            in 0..100 -> "优"
            in 101..200 -> "良"
            in 201..700 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 701..1200 -> if (type != null && type == 1) "中度" else "中度污染"
            in 1201..2340 -> if (type != null && type == 1) "重度" else "重度污染"
            in 2341..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }
    }

    /**
     * 一氧化碳等级标准
     */
    fun getCOStatus(
        carbonMonoxide: Int,
        type: Int? = 0
    ): String {
        // Carbon monoxide takes an Int, so any fractional reading must be converted by the caller
        // before this lookup. 5 is still "优", while 6 is "良".
        return when (carbonMonoxide) {
            in 0..5 -> "优"
            in 6..10 -> "良"
            in 11..35 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 36..60 -> if (type != null && type == 1) "中度" else "中度污染"
            in 61..90 -> if (type != null && type == 1) "重度" else "重度污染"
            in 91..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }
    }

    /**
     * 臭氧等级标准
     */
    fun getO3Status(
        ozone: Int,
        type: Int? = 0
    ): String {
        // Ozone bands: 160 is the last "优" value and 801 the first "严重污染".
        return when (ozone) {
            in 0..160 -> "优"
            in 161..200 -> "良"
            in 201..300 -> if (type != null && type == 1) "轻度" else "轻度污染"
            in 301..400 -> if (type != null && type == 1) "中度" else "中度污染"
            in 401..800 -> if (type != null && type == 1) "重度" else "重度污染"
            in 801..Int.MAX_VALUE -> if (type != null && type == 1) "严重" else "严重污染"
            else -> "优"
        }
    }

    // 获取风向
    fun getWindDir(type: String): String {
        // Converts compass codes to Chinese direction text. The three-letter sixteen-point codes
        // collapse onto the eight-point name of their two-letter suffix, so "NNE" and "ENE" both
        // give "东北". Matching is case-sensitive, and any unknown code returns an empty string.
        return when (type) {
            "E" -> "东"
            "SE" -> "东南"
            "S" -> "南"
            "SW" -> "西南"
            "W" -> "西"
            "NW" -> "西北"
            "N" -> "北"
            "NE" -> "东北"
            "WNW" -> "西北"
            "WSW" -> "西南"
            "ENE" -> "东北"
            "ESE" -> "东南"
            "NNE" -> "东北"
            "SSE" -> "东南"
            "SSW" -> "西南"
            "NNW" -> "西北"
            "Calm" -> "微"
            "Whirlwind" -> "旋转"
            else -> ""
        }
    }

    /**
     * Returns true only when all three strings are non-empty and the update time lies from sunrise
     * up to, but not including, sunset. All three are parsed with the same pattern, and an instant
     * exactly at sunset counts as night.
     */
    fun isDay(
        sunRise: String?,
        sunSet: String?,
        updatetime: String?,
        pattern: String
    ): Boolean {
        if (!TextUtils.isEmpty(sunRise) && !TextUtils.isEmpty(sunSet) && !TextUtils.isEmpty(
                updatetime
            )
        ) {
            val mSunRiseDate = YZDateUtils.strToDate(sunRise, pattern)
            val mSunSetDate = YZDateUtils.strToDate(sunSet, pattern)
            val mUpdatetimeDate = YZDateUtils.strToDate(updatetime, pattern)
            // Compares the Date.time millisecond values. With sunrise 06:00, sunset 18:30 and an
            // update at 12:00 on the same day the result is true, while an update at 18:30 gives
            // false.
            if (mUpdatetimeDate.time >= mSunRiseDate.time && mUpdatetimeDate.time < mSunSetDate.time) {
                return true
            }
        }
        return false
    }

    /**
     * 获取桌面天气信息
     */
    fun getDesktopWeather(): DesktopWeatherBean? {
        // Reads the JSON that setDesktopWeather stored under the same "weather_manager" key. An
        // empty or missing value returns null instead of being parsed.
        val json = YZMmkvUtil.getString("weather_manager")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // The TypeToken gives Gson the target type, so it can build the DesktopWeatherBean from
        // the JSON fields written by Gson().toJson in setDesktopWeather.
        val type: Type = object : TypeToken<DesktopWeatherBean>() {}.type
        return Gson().fromJson<DesktopWeatherBean>(json, type)
    }

    /**
     * 持久化桌面天气信息
     */
    fun setDesktopWeather(
        weatherData: Weather? = null,
        cityInfo: String = "",
        islocation: Boolean = false
    ) {
        // A null weather object leaves both fields and the stored summary untouched.
        if (weatherData == null) {
            return
        }

        // Only the "hf" and "moji" providers are handled. Any other value goes straight to the
        // stamping and saving below, reusing whatever conditionBean and forecast already hold.
        when (weatherData.weatherProvider) {
            "hf" -> {
                conditionBean = ConditionBean()
                if (weatherData.hfData?.currentconditions != null) {
                    // The null check above covers this list, and only its first observation is
                    // used.
                    val data = weatherData.hfData!!.currentconditions!!
                    if (data.isNotEmpty()) {
                        val condition = data[0]
                        conditionBean!!.address = cityInfo//地址(市区描述)

                        conditionBean!!.weatherIcon =
                                getHFWeatherIcon(condition.weatherIcon)//气象图标

                        // The temperature is truncated to a whole number. If any link in the chain
                        // is null, the template prints "null°".
                        conditionBean!!.temp = "${condition.temperature?.metric?.value?.toInt()}°"//当前气象温度（摄氏度）
                        conditionBean!!.weatherText = condition.weatherText//气象条件（多云等）

                        // Date, weekday and clock time all come from the observation timestamp,
                        // and the clock part requires it to match the offset pattern used below.
                        val date = YZDateUtil.getWeatherDate(
                            condition.localObservationDateTime,
                            "MM月dd日"
                        )
                        val weekday =
                            YZDateUtils.getWeekDay(condition.localObservationDateTime)
                        val time = YZDateUtils.dateToStr(
                            YZDateUtils.strToDate(
                                condition.localObservationDateTime,
                                "yyyy-MM-dd'T'HH:mm:ssXXX"
                            ),
                            "HH:mm"
                        )
                        // The three parts are joined by spaces and followed by "更新"; for example,
                        // an observation at 08:30 ends in "08:30更新".
                        conditionBean!!.time = "$date $weekday $time" + "更新"
                    }
                }

                forecast = arrayListOf()
                val daily = weatherData.hfData?.forecastsDaily?.dailyForecasts//每日天气预报数据
                if (daily != null) {
                    if (daily.isNotEmpty()) {
                        // Skips the first daily entry and keeps up to four more: seven entries
                        // give indices 1 to 4, and one entry gives an empty subList(1, 1). The
                        // isNotEmpty check matters here, because subList(1, 0) would throw.
                        val data = daily.subList(1, minOf(5, daily.size))//只取后四天的数据展示
                        for (i in data.indices) {
                            val item = data[i]
                            val forecastBean = ForecastBean()
                            var weatherIcon = 0
                            // Each forecast date is compared with that day's own sunrise and
                            // sunset. If any of the three is missing, isDay returns false and the
                            // night icon is used.
                            val isDay = isDay(
                                item.sun?.rise,
                                item.sun?.set,
                                item.date,
                                "yyyy-MM-dd'T'HH:mm:ssXXX"
                            )

                            // The chosen icon must be present: !! throws a NullPointerException
                            // when the day or night block, or its icon, is absent.
                            if (isDay) {
                                weatherIcon = item.day?.icon!!
                            } else {
                                weatherIcon = item.night?.icon!!
                            }
                            // The temperature range below lists the minimum first, each value
                            // converted and truncated. Inputs of 50 and 77 give "10～25°", and 33
                            // gives 0 because 0.55 truncates.
                            forecastBean.weatherIcon =
                                    getHFWeatherIcon(weatherIcon)

                            // 华氏度转摄氏度
                            forecastBean.temp = "${
                            ((item.temperature?.minimum?.value!! - 32) / 1.8).toInt()
                            }～${
                            ((item.temperature?.maximum?.value!! - 32) / 1.8).toInt()
                            }°"

                            forecastBean.time = YZDateUtil.getWeatherDate(
                                item.date,
                                "MM月dd日"
                            )
                            // forecast was reset to a new list above, so this !! succeeds, and
                            // entries keep the upstream order.
                            forecast!!.add(forecastBean)
                        }
                    }
                }
            }
            "moji" -> {
                conditionBean = ConditionBean()
                if (weatherData.mojiData?.condition != null) {
                    // Unlike hf, moji supplies a single condition object rather than a list.
                    val data = weatherData.mojiData!!.condition
                    if (data != null) {
                        conditionBean!!.address = cityInfo//地址(市区描述)

                        conditionBean!!.weatherIcon =
                                getMojiWeatherIcon(data.icon!!.toInt())//气象图标

                        conditionBean!!.temp = "${data.temp}°"//当前气象温度（摄氏度）
                        conditionBean!!.weatherText = data.condition//气象条件（多云等）

                        val date = YZDateUtil.getWeatherDate(
                            data.updatetime,
                            "MM月dd日"
                        )
                        val weekday =
                            YZDateUtils.getWeekDay(data.updatetime)
                        // Moji timestamps use a plain "yyyy-MM-dd HH:mm:ss" pattern with no zone
                        // offset, unlike the hf ones.
                        val time = YZDateUtils.dateToStr(
                            YZDateUtils.strToDate(
                                data.updatetime,
                                "yyyy-MM-dd HH:mm:ss"
                            ),
                            "HH:mm"
                        )
                        conditionBean!!.time = "$date $weekday $time" + "更新"
                    }
                }

                forecast = arrayListOf()
                val daily = weatherData.mojiData?.forecast//每日天气预报数据
                if (daily != null) {
                    if (daily.isNotEmpty()) {
                        // Skips the first two entries and keeps up to four more, with both bounds
                        // clamped. Eight entries give indices 2 to 5, three give only index 2, and
                        // one or two give an empty list.
                        val data = daily.subList(minOf(2, daily.size), minOf(6, daily.size))//只取后四天的数据展示
                        for (i in data.indices) {
                            val item = data[i]
                            val forecastBean = ForecastBean()
                            var weatherIcon = 0
                            // Every forecast day is judged against the current condition's sunrise
                            // and sunset, using each item's update time. This needs the condition
                            // object, and !! throws when it is absent.
                            val isDay = isDay(
                                weatherData.mojiData?.condition!!.sunRise,
                                weatherData.mojiData?.condition!!.sunSet,
                                item.updatetime,
                                "yyyy-MM-dd HH:mm:ss"
                            )

                            if (isDay) {
                                weatherIcon =
                                        if (TextUtils.isEmpty(item.conditionIdDay)) 0 else item.conditionIdDay!!.toInt()
                            } else {
                                weatherIcon =
                                        if (TextUtils.isEmpty(item.conditionIdNight)) 0 else item.conditionIdNight!!.toInt()
                            }
                            forecastBean.weatherIcon =
                                    getMojiWeatherIcon(weatherIcon)

                            forecastBean.temp =
                                    if (TextUtils.isEmpty(item.tempNight)) "0" else "${item.tempNight}～${if (TextUtils.isEmpty(
                                            item.tempDay
                                        )
                                    ) "0" else "${item.tempDay}°"}"

                            forecastBean.time = YZDateUtil.getWeatherDate(
                                item.predictDate,
                                "MM月dd日"
                            )
                            forecast!!.add(forecastBean)
                        }
                    }
                }
            }
        }

        // Sets the location flag on whichever ConditionBean the field holds. The field must be
        // non-null here, and the handled branches always provide one.
        conditionBean!!.location = islocation

        val desktopWeatherBean = DesktopWeatherBean()
        desktopWeatherBean.condition = conditionBean
        desktopWeatherBean.forecast = forecast

        // Serialises condition and forecast together, so getDesktopWeather can restore both from
        // the same key.
        YZMmkvUtil.set("weather_manager", Gson().toJson(desktopWeatherBean))
    }


    /**
     * The drawable counterpart of getAqiIndexColor(Int): it uses the same six bands and one shape
     * for every value above 300.
     */
    @JvmStatic
    fun getAqiIndexBg(index: Int): Int {
        return if (index <= 50) {
            R.drawable.shape_aqi_one
        } else if (51 <= index && 100 >= index) {
            R.drawable.shape_aqi_two
        } else if (101 <= index && 150 >= index) {
            R.drawable.shape_aqi_three
        } else if (151 <= index && 200 >= index) {
            R.drawable.shape_aqi_four
        } else if (201 <= index && 300 >= index) {
            R.drawable.shape_aqi_five
        } else if (index > 300) {
            R.drawable.shape_aqi_six
        } else {
            R.drawable.shape_aqi_one
        }
    }

    /**
     * Returns health advice text for the same six AQI bands. Values at or below 50, negatives
     * included, get the first message.
     */
    fun getAqiTipContent(index: Int): String {
        return if (index <= 50) {
            "空气质量令人满意，基本无空气污染，各类人群可正常活动"
        } else if (51 <= index && 100 >= index) {
            "敏感人群应避免户外活动，以免出现呼吸道症状"
        } else if (101 <= index && 150 >= index) {
            "对敏感人群不健康，且有轻度加剧，一般人群出现刺激症状"
        } else if (151 <= index && 200 >= index) {
            "不健康，进一步加剧敏感人群症状，可能对一般人群心脏，呼吸系统有影响"
        } else if (201 <= index && 300 >= index) {
            "非常不健康，一般人群会受到显著影响。敏感人群运动耐受度严重降低，所有人应该留在室内并减少户外活动"
        } else if (index > 300) {
            "健康人群运动耐受力降低，有明显强烈症状，建议儿童、老年人和病人应当留在室内，一般人群应避免户外活动"
        } else {
            ""
        }
    }

    @JvmStatic
    fun getHFWeatherIcon(icon: Int): Int {
        // Translates an hf weather code into an app icon, with several codes sharing one drawable.
        // Any code not listed, such as 0, 9, 10, 27, 28 or 42, gets ic_weather_icon_45.
        return when (icon) {
            // 0: 无
            1 -> R.mipmap.ic_weather_icon_1
            2, 3, 4, 5 -> R.mipmap.ic_weather_icon_3

            6 -> R.mipmap.ic_weather_icon_5
            7 -> R.mipmap.ic_weather_icon_6
            8 -> R.mipmap.ic_weather_icon_7

            11 -> R.mipmap.ic_weather_icon_21
            12, 39 -> R.mipmap.ic_weather_icon_8
            13, 16 -> R.mipmap.ic_weather_icon_9
            40, 14, 17 -> R.mipmap.ic_weather_icon_10

            15 -> R.mipmap.ic_weather_icon_22
            18 -> R.mipmap.ic_weather_icon_43
            19, 20, 21, 23 -> R.mipmap.ic_weather_icon_34
            22 -> R.mipmap.ic_weather_icon_36
            24 -> R.mipmap.ic_weather_icon_39
            25, 26 -> R.mipmap.ic_weather_icon_38
            29 -> R.mipmap.ic_weather_icon_29
            30 -> R.mipmap.ic_weather_icon_1
            31 -> R.mipmap.ic_weather_icon_7
            32 -> R.mipmap.ic_weather_icon_18
            33 -> R.mipmap.ic_weather_icon_2
            34 -> R.mipmap.ic_weather_icon_4
            35, 36, 37, 38 -> R.mipmap.ic_weather_icon_5
            41 -> R.mipmap.ic_weather_icon_22
            43 -> R.mipmap.ic_weather_icon_12
            44 -> R.mipmap.ic_weather_icon_13
            else -> R.mipmap.ic_weather_icon_45
        }
    }

    @JvmStatic
    fun getMojiWeatherIcon(icon: Int): Int {
        // The moji counterpart of getHFWeatherIcon, where the same code number can map to a
        // different icon. Codes with no branch, including 11, 12 and 21 to 28, fall back to
        // ic_weather_icon_45.
        return when (icon) {
            0 -> R.mipmap.ic_weather_icon_1
            1 -> R.mipmap.ic_weather_icon_5
            2 -> R.mipmap.ic_weather_icon_7
            3 -> R.mipmap.ic_weather_icon_8
            4 -> R.mipmap.ic_weather_icon_22
            5 -> R.mipmap.ic_weather_icon_25
            6 -> R.mipmap.ic_weather_icon_29
            7 -> R.mipmap.ic_weather_icon_30
            8 -> R.mipmap.ic_weather_icon_31
            9 -> R.mipmap.ic_weather_icon_32
            10 -> R.mipmap.ic_weather_icon_33
            //11 无
            //12 无
            13 -> R.mipmap.ic_weather_icon_12
            14 -> R.mipmap.ic_weather_icon_34
            15 -> R.mipmap.ic_weather_icon_39
            16 -> R.mipmap.ic_weather_icon_36
            17 -> R.mipmap.ic_weather_icon_37
            18 -> R.mipmap.ic_weather_icon_14
            19 -> R.mipmap.ic_weather_icon_38
            20 -> R.mipmap.ic_weather_icon_16
            29, 35 -> R.mipmap.ic_weather_icon_17
            30 -> R.mipmap.ic_weather_icon_2
            31 -> R.mipmap.ic_weather_icon_6
            32 -> R.mipmap.ic_weather_icon_14
            33 -> R.mipmap.ic_weather_icon_9
            34 -> R.mipmap.ic_weather_icon_12
            36 -> R.mipmap.ic_weather_icon_16
            44 -> R.mipmap.ic_weather_icon_44
            45, 46 -> R.mipmap.ic_weather_icon_21
            else -> R.mipmap.ic_weather_icon_45
        }
    }
}
