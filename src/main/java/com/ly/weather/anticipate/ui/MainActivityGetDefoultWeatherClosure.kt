package com.ly.weather.anticipate.ui

import android.text.TextUtils

import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.util.WeatherTools

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class MainActivityGetDefoultWeatherClosure(
    private val headers: Map<String, String>,
    private val params: Map<String, String>,
    private val firstOrNull: AtomicReference<YZAdressManagerBean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bean = YZRetrofitClient(2).service.postWeatherInfo(headers, params)
            if (bean.code == 200) {
                if (bean.data is Weather) {
                    val weather = bean.data as Weather
                    val currentCity = firstOrNull.get()!!
                    val city = if (!TextUtils.isEmpty(currentCity.district)) {
                        currentCity.district
                    } else if (!TextUtils.isEmpty(currentCity.city)) {
                        currentCity.city
                    } else {
                        currentCity.province ?: ""
                    }
                    WeatherTools.setDesktopWeather(weather, city ?: "")
                }
            }
        } catch (e: Exception) {
            // failures leave the desktop weather unchanged
        }
    }
}
