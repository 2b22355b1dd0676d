/*
 * Response wrapper: apiData yields data for code 200, otherwise throws YZApiException.
 */
package com.ly.weather.anticipate.api

data class YZApiResult<T>(val code: Int, val message: String, var data: T) {

    fun apiData(): T {
        if (code != 200) {
            throw YZApiException(code, message)
        }
        return data
    }
}
