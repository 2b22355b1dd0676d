package com.ly.weather.anticipate.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * 状态栏：顶部让出状态栏高度、深色状态栏图标
 */
object YZStatusBarUtil {

    @JvmStatic
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        // The height is added to the existing top padding, so a second call on the same view
        // doubles the offset. If the platform resource is missing, 0 is added.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    @JvmOverloads
    fun darkMode(activity: Activity, dark: Boolean = true) {
        // init applies the settings to the activity's window; dark = false switches to light
        // status bar icons.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
