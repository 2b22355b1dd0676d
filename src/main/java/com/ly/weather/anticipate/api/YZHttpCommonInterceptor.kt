/*
 * OkHttp interceptor that copies every entry of the header map onto each request before passing it
 * on. The map is read on each call, so entries added later apply to later requests.
 */
package com.ly.weather.anticipate.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求加上公共请求头
 */
class YZHttpCommonInterceptor(private val headers: MutableMap<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            // header() replaces any existing header with the same name instead of adding a second
            // one.
            builder.header(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
