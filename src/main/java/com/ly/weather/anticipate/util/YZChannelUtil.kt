/*
 * Reads the UMENG_CHANNEL string from the app's manifest metadata. It gives "" when there is no
 * metadata or no such key, or when the value is not a string.
 */
package com.ly.weather.anticipate.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：取自清单的 UMENG_CHANNEL
 */
object YZChannelUtil {
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
