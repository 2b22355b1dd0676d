/*
 * Reads the app's version name from its own package info through the application context. Returns
 * an empty string when the name is null.
 */
package com.ly.weather.anticipate.util

import com.ly.weather.anticipate.app.YZApplication

object AppUtils {
    @JvmStatic
    fun getAppVersionName(): String {
        val context = YZApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
