/*
 * Wraps the app's private "spUtils" preferences file. Each getInstance call builds a new wrapper
 * over that same file, and getString gives "" for a key that was never stored.
 */
package com.ly.weather.anticipate.util

import android.content.Context
import android.content.SharedPreferences
import com.ly.weather.anticipate.app.YZApplication

/**
 * SharedPreferences 的封装
 */
class SPUtils private constructor(private val sp: SharedPreferences) {

    companion object {
        @JvmStatic
        fun getInstance(): SPUtils =
            SPUtils(YZApplication.CONTEXT.getSharedPreferences("spUtils", Context.MODE_PRIVATE))
    }

    fun getString(key: String): String = sp.getString(key, "") ?: ""
}
