/*
 * Both public calls go through show, which drops null or empty text and posts the toast to the
 * main looper with the application context.
 */
package com.ly.weather.anticipate.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ly.weather.anticipate.app.YZApplication

/**
 * Toast 工具：可在任意线程调用，统一切到主线程显示
 */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) return
        // Even a call made on the main thread is deferred to a later turn of the loop rather than
        // shown at once.
        handler.post { Toast.makeText(YZApplication.CONTEXT, text, duration).show() }
    }
}
