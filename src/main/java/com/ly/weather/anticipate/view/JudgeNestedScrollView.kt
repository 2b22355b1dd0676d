/*
 * Lets a gesture that moves more sideways than vertically go through to the child, instead of the
 * vertical scroller taking it.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/** 纵向滚动页：横向滑动多于纵向时不拦截，交给里面的横向控件 */
class JudgeNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down point is recorded for each gesture. The DOWN event still reaches super,
                // so the base class can track the gesture.
                downX = ev.x
                downY = ev.y
            }
            // A move of dx 30 and dy 10 returns false, so the child keeps it. Moves that lean
            // vertical go to NestedScrollView's own decision, and once that has intercepted, this
            // check no longer runs for the gesture.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > abs(ev.y - downY)) return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
