/*
 * Shared helpers for the tools and web tests: they move the paused main looper forward by time or
 * until a condition holds, and they fake the system battery broadcast.
 */
package com.ly.weather.anticipate.tools

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [done] holds (Room works on its own threads). */
fun waitFor(done: () -> Boolean) {
    // 300 rounds of idling plus a 10 ms sleep give work on other threads about three seconds
    // before the test fails.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("condition not met")
}

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Sends the battery broadcast the way the system does. */
fun sendBattery(level: Int, status: Int, temperature: Int = 300, plugged: Int = 0) {
    // Scale is fixed at 100, so level reads as a percentage; temperature is in tenths of a degree
    // and voltage in millivolts.
    ApplicationProvider.getApplicationContext<android.app.Application>().sendBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
    )
    // Idles so the receivers have run before the caller checks any views.
    shadowOf(Looper.getMainLooper()).idle()
}
