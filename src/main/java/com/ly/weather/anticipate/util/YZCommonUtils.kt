package com.ly.weather.anticipate.util

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a vertically scrolling parent from taking over touches that start on a horizontally
 * scrolling view.
 */
object YZCommonUtils {

    /** 横向滑动的图表放在纵向滚动页里时，手指在图表上时不让外层拦截 */
    @JvmStatic
    fun solveScrollConflict(view: View, recyclerView: RecyclerView) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                // During down and move, the parent chain is told not to intercept; up or cancel
                // lets it intercept again.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> v.parent?.requestDisallowInterceptTouchEvent(true)
                else -> v.parent?.requestDisallowInterceptTouchEvent(false)
            }
            // Nested scrolling is switched off on every touch. Returning false leaves the event to
            // the view's own handling.
            recyclerView.isNestedScrollingEnabled = false
            false
        }
    }
}
