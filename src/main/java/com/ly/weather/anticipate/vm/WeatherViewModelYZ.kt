/*
 * Fetches weather with caller-supplied headers and query map on the IO dispatcher, then posts
 * either the data or an exception to one LiveData.
 */
package com.ly.weather.anticipate.vm

import androidx.lifecycle.MutableLiveData
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.YZWeatherRepository
import com.ly.weather.anticipate.vm.base.YZBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * @description 功能:天气预告预测ViewModel类
 */
class WeatherViewModelYZ(private val weatherRepository: YZWeatherRepository) : YZBaseViewModel() {
    /**
     * Holds either data or a Throwable, so observers must check the type.
     */
    val weather = MutableLiveData<Any?>()
    fun getWeatherInfo(headers: Map<String, Any>, map: Map<String, Any>) = launchUI {
        val data = withContext(Dispatchers.IO) {
            weatherRepository.getWeatherInfo(headers, map)
        }
        if (data is YZResultData.Success) {
            // A Success with null data becomes an IOException, so null is never posted here.
            if (data.data == null) {
                weather.value = IOException("Failed to get data")
            } else {
                weather.value = data.data
            }

        } else if (data is YZResultData.Error) {
            weather.value = data.exception
        }


    }
}
