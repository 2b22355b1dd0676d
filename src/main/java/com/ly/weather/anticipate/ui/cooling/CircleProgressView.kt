/*
 * Draws a gauge ring as a 270° arc with a 90° gap at the bottom. It paints a faint background arc
 * first, then a white round-capped arc whose sweep is progress/100 of 270°. setProgress clamps its
 * input to 0–100 and either jumps to it or animates there from the shown value over one second.
 */
package com.ly.weather.anticipate.ui.cooling

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度（温度表盘），进度 0-100
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The value can be read from outside but only setProgress and its animation frames change it.
     */
    var progress = 0f
        private set

    private val strokeWidth = 10 * resources.displayMetrics.density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        color = Color.parseColor("#33FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()
    private var animator: ValueAnimator? = null

    fun setProgress(progress: Float, animate: Boolean) {
        val target = progress.coerceIn(0f, 100f)
        // Cancelling first keeps an older animation from overwriting progress after the new target
        // has been set.
        animator?.cancel()
        if (animate) {
            // The animation starts at the value on screen, so a call made mid-animation continues
            // from there without a jump.
            animator = ValueAnimator.ofFloat(this.progress, target).apply {
                duration = 1000
                addUpdateListener {
                    this@CircleProgressView.progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            this.progress = target
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // The oval is inset by half the stroke so that the thick line stays inside the view
        // bounds.
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 135f, 270f, false, bgPaint)
        // Angles run clockwise from 3 o'clock, so 135° is lower left; at progress 50 the arc
        // sweeps 135° and ends at the top.
        canvas.drawArc(oval, 135f, 270f * progress / 100f, false, progressPaint)
    }
}
