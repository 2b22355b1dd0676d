/*
 * Fetches weather by posting the stored headers and params, and on a 200 reply with a Weather
 * payload hands it to the desktop weather display. It is a suspend function object run with a
 * CoroutineScope, which it does not use.
 */
package com.ly.weather.anticipate.ui

import android.text.TextUtils

import com.ly.weather.anticipate.api.NEW_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.util.WeatherTools

import kotlinx.coroutines.CoroutineScope

internal class DesktopWeatherLoader(
    private val headers: Map<String, String>,
    private val params: Map<String, String>,
    private val currentCity: YZAdressManagerBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bean = YZRetrofitClient(NEW_URL).service.postWeatherInfo(headers, params)
            // Any other reply code or payload type is skipped with no change.
            if (bean.code == 200) {
                if (bean.data is Weather) {
                    val weather = bean.data
                    // The label prefers district, then city, then province, then an empty string;
                    // e.g. an empty district with city "X" gives "X".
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
