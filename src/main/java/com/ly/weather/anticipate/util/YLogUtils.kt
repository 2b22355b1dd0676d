/*
 * Writes error-level log lines under the tag "weather"; a null message is logged as "".
 */
package com.ly.weather.anticipate.util

import android.util.Log

object YLogUtils {
    private const val TAG = "weather"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
