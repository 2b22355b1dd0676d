/*
 * Weather repository that forwards the request headers and parameter map to the remote data source
 * and returns its YZResultData<Weather> without change.
 */
package com.ly.weather.anticipate.repository

import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.datasource.YZRemoteDataSource

class YZWeatherRepository (private val weatherYZRemoteDataSource: YZRemoteDataSource){
    suspend fun getWeatherInfo(headers: Map<String, Any>,map: Map<String, Any>): YZResultData<Weather> {
        return weatherYZRemoteDataSource.getWeatherInfo(headers,map)
    }
}
