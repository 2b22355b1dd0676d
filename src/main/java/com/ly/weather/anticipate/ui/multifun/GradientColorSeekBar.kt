/*
 * Horizontal rainbow bar. Touching moves a ring-shaped thumb and reports the color under it to the
 * listener as a six-digit lowercase hex string.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 渐变色选择条：按触点位置取色，回调 RRGGBB（不带 #）
 */
class GradientColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These colors sit at hues 0, 60, 120, 180, 240, 300 and 360, evenly spaced, which matches the
     * fraction × 360 that colorAt uses.
     */
    private val colors = intArrayOf(
        Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private var thumbX = 0f
    private var listener: OnSelectColorChangedListener? = null

    fun setOnselectColorListener(listener: OnSelectColorChangedListener) {
        this.listener = listener
    }

    /** 位置 0..1 处的颜色，RRGGBB */
    fun colorAt(fraction: Float): String {
        // Example: fraction 0.5 gives hue 180, which is cyan, 00ffff. Fraction 1 gives 360 % 360 =
        // 0, which is ff0000, the same as the left end.
        val hue = fraction.coerceIn(0f, 1f) * 360f % 360f
        // Masking with 0xffffff drops the alpha byte before formatting.
        return String.format("%06x", Color.HSVToColor(floatArrayOf(hue, 1f, 1f)) and 0xffffff)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        barPaint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, height / 4f, width.toFloat(), height * 3 / 4f, barPaint)
        canvas.drawCircle(thumbX, height / 2f, height / 2f - 2, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch action, including down and move, updates the thumb. x is clamped so the
        // thumb stays on the bar.
        thumbX = event.x.coerceIn(0f, width.toFloat())
        invalidate()
        // Skips the division while the view has no width yet.
        if (width > 0) {
            listener?.onSelectColorChanged(this, colorAt(thumbX / width))
        }
        return true
    }

    interface OnSelectColorChangedListener {
        fun onSelectColorChanged(view: View, color: String)
    }
}
