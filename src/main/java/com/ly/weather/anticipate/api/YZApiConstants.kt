/*
 * Resolves a numeric host type to a base URL for Retrofit; only NEW_URL and ASTRO_FORTUNE_URL
 * match.
 */
package com.ly.weather.anticipate.api

//api的基类url
const val debugUrl = "http://app-api.weather-api.example/"
const val newUrl = "http://app-api.weather-api.example/"
const val BaseJiSuUrl = "https://api.jisuapi.com/"
const val IS_DEBUG = false

const val NEW_URL = 2
const val ASTRO_FORTUNE_URL = 3

fun getHost(hostType: Int): String {
    lateinit var host: String
    when (hostType) {
        NEW_URL -> {
            host = newUrl
        }
        ASTRO_FORTUNE_URL -> {
            host = BaseJiSuUrl
        }
    }
    // Any other hostType leaves host unassigned, so this read throws
    // UninitializedPropertyAccessException.
    return host
}
