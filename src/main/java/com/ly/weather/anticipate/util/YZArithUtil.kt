/*
 * Divides through BigDecimal to 10 decimal places, rounding half up, so div(1.0, 3.0) is
 * 0.3333333333; a zero divisor gives 0.0.
 */
package com.ly.weather.anticipate.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 精确的除法
 */
object YZArithUtil {

    fun div(a: Double, b: Double): Double {
        if (b == 0.0) return 0.0
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).toDouble()
    }
}
