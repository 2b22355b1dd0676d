/*
 * Wraps one request so that failures come back as YZResultData.Error, rethrowing cancellation
 * first so that a cancelled coroutine still stops.
 */
package com.ly.weather.anticipate.util

import com.ly.weather.anticipate.bean.base.YZResultData
import kotlinx.coroutines.CancellationException

/**
 * 执行一次接口请求，除协程取消外的异常都转成 YZResultData.Error
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> YZResultData<T>): YZResultData<T> {
    return try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        YZResultData.Error(e)
    }
}
