/*
 * Converts dp to pixels with the system density, rounding half up: 10dp at density 2.75 gives 28.
 */
package com.ly.weather.anticipate.util

import android.content.res.Resources

object SizeUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
