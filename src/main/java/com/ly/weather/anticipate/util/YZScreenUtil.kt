/*
 * Forwards to SizeUtils.dp2px, so it uses the same density and rounding.
 */
package com.ly.weather.anticipate.util

object YZScreenUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)
}
