/*
 * True only when an active network exists and reports itself connected; having no active network
 * counts as offline.
 */
package com.ly.weather.anticipate.util

import android.net.ConnectivityManager
import android.content.Context
import com.ly.weather.anticipate.app.YZApplication

/**
 * 当前是否联网
 */
fun isInternetAvailable(): Boolean {
    val manager = YZApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
