package com.ly.weather.anticipate.webmine

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds or 10 s pass (the stand-in answers on another thread). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // After 10 s it returns quietly, and the caller's next assertion shows the failure.
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
