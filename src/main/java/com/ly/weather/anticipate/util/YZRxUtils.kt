/*
 * Installs a click listener that forwards to OnEvent at most once per interval of the given
 * seconds.
 */
package com.ly.weather.anticipate.util

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：间隔内的再次点击被忽略
 */
object YZRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    @JvmStatic
    @JvmOverloads
    fun doubleClick(view: View, onEvent: OnEvent, seconds: Long = 1) {
        // The time of the last accepted tap lives in this closure, one per call. Calling again on
        // the same view replaces the listener and starts a fresh window.
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // With seconds = 1, taps at 0, 600 and 1200 ms fire the first and third, because the
            // gap is measured from the last accepted tap.
            if (last == 0L || now - last >= seconds * 1000) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
