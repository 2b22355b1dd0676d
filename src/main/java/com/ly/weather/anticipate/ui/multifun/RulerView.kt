/*
 * Draws millimeter ticks down the left edge from the display's physical density. A red horizontal
 * line follows touches, and its distance from the top is shown in centimeters.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 屏幕直尺：按屏幕实际尺寸（毫米）画刻度，拖动测量线读出长度
 */
class RulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 每毫米的像素数 */
    val pxPerMm: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, resources.displayMetrics)

    var lineX = 0f
        private set
    var lineY = 0f
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = 2f
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 3f
    }

    fun setLineXY(x: Float, y: Int) {
        lineX = x
        lineY = y.toFloat()
        invalidate()
    }

    /** 测量线到尺子起点（视图顶部）的长度，单位厘米 */
    fun lengthCm(): Float = lineY / pxPerMm / 10

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var mm = 0
        // Draws one tick per millimeter until it passes the view height. Ticks are 6 mm long at
        // each centimeter, 4 mm at each half, and 2 mm otherwise.
        while (mm * pxPerMm <= height) {
            val y = mm * pxPerMm
            val len = when {
                mm % 10 == 0 -> pxPerMm * 6
                mm % 5 == 0 -> pxPerMm * 4
                else -> pxPerMm * 2
            }
            canvas.drawLine(0f, y, len, y, paint)
            if (mm % 10 == 0 && mm > 0) {
                // Each centimeter number sits right of its long tick, moved down by a third of the
                // text size to line up with it. 0 gets no label.
                canvas.drawText((mm / 10).toString(), len + 4, y + paint.textSize / 3, paint)
            }
            mm++
        }
        canvas.drawLine(0f, lineY, width.toFloat(), lineY, linePaint)
        // Example: with 10 px per mm, a lineY of 250 gives 250/10/10 = 2.5, drawn as "2.5cm" just
        // above the line.
        canvas.drawText(String.format("%.1fcm", lengthCm()), lineX, lineY - 8, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the vertical position follows the finger. lineX stays where setLineXY last put it.
        setLineXY(lineX, event.y.toInt())
        return true
    }
}
