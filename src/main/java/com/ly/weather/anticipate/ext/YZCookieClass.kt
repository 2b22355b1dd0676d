/*
 * In-memory CookieJar keyed by host name. Every jar returned shares the one map.
 */
package com.ly.weather.anticipate.ext

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 按域名在内存中保存服务端下发的 Cookie
 */
object YZCookieClass {
    private val store = HashMap<String, List<Cookie>>()

    fun getCookieJar(): CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Each response replaces the host's whole list, so cookies that are not resent are
            // dropped.
            synchronized(store) { store[url.host] = cookies }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            // Expired cookies are filtered out on read but are not removed from the map.
            return synchronized(store) { store[url.host] }?.filter { it.expiresAt > now } ?: emptyList()
        }
    }
}
