/*
 * Makes the app's network calls. Each public suspend method wraps a private worker in safeApiCall.
 * Each worker builds a YZRetrofitClient for NEW_URL, calls one service endpoint and maps the
 * response to YZResultData. A code of 200 gives Success carrying response.data, and any other code
 * gives Error holding an IOException. The class has no fields, so the methods may be called in any
 * order.
 */
package com.ly.weather.anticipate.repository.datasource

import android.util.Log
import com.ly.weather.anticipate.api.NEW_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.bean.YZFeedbackBean
import com.ly.weather.anticipate.bean.YZUpdateBean
import com.ly.weather.anticipate.bean.YZUpdateRequest
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.safeApiCall
import java.io.IOException

class YZRemoteDataSource  {

    suspend fun feedback(bean: YZFeedbackBean): YZResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    private suspend fun requestFeedback(bean: YZFeedbackBean): YZResultData<String> {
        // A new client is built on every request, and none is kept in a field.
        val apiService =
            YZRetrofitClient(NEW_URL).service//创建Retrofit 对象，返回实现了之前定义的接口的对象。

        val response = apiService.getFeedResult(bean)
        if (response.code == 200) {
            return YZResultData.Success(response.data)
        } else {
            // The server message is appended with no separator, so a message "x" yields "Failed to
            // get feedbackx".
            return YZResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun getUpdateStatu(body:YZUpdateRequest): YZResultData<YZUpdateBean> {
        return safeApiCall { updateStatu(body) }
    }

    private suspend fun updateStatu(body:YZUpdateRequest): YZResultData<YZUpdateBean> {
        val apiService =
            YZRetrofitClient(NEW_URL).service//创建Retrofit 对象，返回实现了之前定义的接口的对象。

        val response = apiService.getUpdate(body)
        if (response.code == 200) {
            return YZResultData.Success(response.data)
        } else {
            return YZResultData.Error(IOException("Failed to ad" + response.message))
        }
    }


    suspend fun getWeatherInfo(headers: Map<String, Any> ,map: Map<String, Any>): YZResultData<Weather> {
        return safeApiCall { getWeather(headers,map) }
    }

    private suspend fun getWeather(headers: Map<String, Any>,map: Map<String, Any>): YZResultData<Weather> {
        val apiService =
            YZRetrofitClient(NEW_URL).service//创建Retrofit 对象，返回实现了之前定义的接口的对象。

        val response = apiService.postWeatherInfo(headers,map)
        // Logs the response code at error level before the check, whatever the outcome.
        Log.e("天气数据","获取数据"+response.code)
        if (response.code == 200) {
            return YZResultData.Success(response.data)
        } else {
            // Only the weather path shows the server message to the user, as a long toast, before
            // it returns Error.
            ToastUtils.showLong(response.message)
            return YZResultData.Error(IOException("Failed to get weather" + response.message))
        }
    }

}
