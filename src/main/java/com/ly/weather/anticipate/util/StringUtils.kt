/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package com.ly.weather.anticipate.util

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
