/*
 * Concrete client: service is created lazily on first access for the given host type, with
 * YZCookieClass's cookie jar installed.
 */
package com.ly.weather.anticipate.api

import com.ly.weather.anticipate.ext.YZCookieClass

import okhttp3.OkHttpClient

class YZRetrofitClient(hostType: Int) : YZBaseRetrofitClient() {

    val service: YZApiService by lazy { getService(YZApiService::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.run {
            cookieJar(cookieJar = YZCookieClass.getCookieJar())
        }
    }
}
