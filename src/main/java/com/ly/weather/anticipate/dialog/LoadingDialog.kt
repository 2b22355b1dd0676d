/*
 * Non-cancelable dialog that shows only a ProgressBar on a transparent window. Back presses and
 * outside taps do not close it; only dismiss() does.
 */
package com.ly.weather.anticipate.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * 加载中
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
