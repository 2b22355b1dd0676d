/*
 * Sets a click listener from a lambda that takes the clicked view.
 */
package com.ly.weather.anticipate.ext

import android.view.View

/**
 * 点击事件
 */
fun View.click(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
