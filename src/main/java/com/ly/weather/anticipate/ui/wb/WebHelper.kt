/*
 * Starts YZWAActivity with the key, title and type as extras. WebLoadCallBack is an empty
 * interface.
 */
package com.ly.weather.anticipate.ui.wb

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 打开协议网页：YZWAActivity 按 key 取本地存的协议地址（type 0 时先向服务器取）
 */
object WebHelper {

    interface WebLoadCallBack

    @JvmStatic
    @JvmOverloads
    fun showWeb1(context: Context, key: String, title: String, type: Int = 0) {
        val intent = Intent(context, YZWAActivity::class.java)
        intent.putExtra("url", key)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        if (context !is Activity) {
            // Starting an activity from a context that is not an activity, such as the
            // application, needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
