/*
 * Posts an ongoing, low-importance notification that summarizes the saved desktop weather. Calling
 * it again with the same id updates the existing notification in place.
 */
package com.ly.weather.anticipate.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.WeatherTools

/**
 * 常驻通知栏天气：显示 WeatherTools 保存的桌面天气
 */
object YZFrontNotify {
    const val NOTIFY_ID = 1001
    private const val CHANNEL_ID = "weather"

    fun showNotification(context: Context) {
        // If there is no saved weather or no condition, nothing is posted.
        val condition = WeatherTools.getDesktopWeather()?.condition ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating a channel again with the
        // same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // A weatherIcon of 0 falls back to the launcher icon. A null address, temp or text becomes
        // an empty string in the title.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (condition.weatherIcon != 0) condition.weatherIcon else R.mipmap.ic_launcher)
            .setContentTitle("${condition.address ?: ""} ${condition.temp ?: ""} ${condition.weatherText ?: ""}")
            .setContentText(condition.time)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFY_ID, notification)
    }
}
