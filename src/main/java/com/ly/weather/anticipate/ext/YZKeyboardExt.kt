/*
 * Hides the soft keyboard through the input method service, using the view's window token.
 */
package com.ly.weather.anticipate.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** 收起软键盘 */
fun hideSoftInput(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
