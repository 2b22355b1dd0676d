/*
 * Device identity helpers that return empty strings instead of null: manufacturer and model from
 * Build, and the ANDROID_ID secure setting.
 */
package com.ly.weather.anticipate.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.ly.weather.anticipate.app.YZApplication

object DeviceUtils {
    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(YZApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
