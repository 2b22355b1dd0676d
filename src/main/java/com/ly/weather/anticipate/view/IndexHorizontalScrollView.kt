/*
 * Passes every horizontal scroll offset to the attached Today24HourView through drawLeftTempText;
 * nothing is passed on until setToday24HourView has been called.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** 包着 Today24HourView 的横向滚动，滚动时把偏移交给它 */
class IndexHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private var today24HourView: Today24HourView? = null

    fun setToday24HourView(view: Today24HourView) {
        today24HourView = view
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // l is the new horizontal scroll position in pixels; the vertical values are ignored.
        today24HourView?.drawLeftTempText(l)
    }
}
