package com.ly.weather.anticipate.util

import com.ly.weather.anticipate.bean.base.YZResultData

/**
 * 执行一次接口请求，任何异常都转成 YZResultData.Error
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> YZResultData<T>): YZResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        YZResultData.Error(e)
    }
}
