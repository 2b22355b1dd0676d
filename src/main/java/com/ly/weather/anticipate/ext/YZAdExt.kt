package com.ly.weather.anticipate.ext

import android.app.Activity

/**
 * 广告位：先展示广告再执行 block。此处不接广告 SDK，直接执行 block。
 */
fun loadGG(activity: Activity? = null, block: () -> Unit) {
    block()
}
