/*
 * TextView that blinks by animating its alpha while attached to a window. In mode 2 it draws its
 * text vertically, one centered character per line. Any other mode uses normal drawing.
 */
package com.ly.weather.anticipate.ui.multifun

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 大屏字幕：闪烁的文字，1 横排 2 竖排
 */
class FlashTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var typee = 1

    private var flash: ObjectAnimator? = null

    /** 字号，单位 px */
    fun setTextSize(size: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setTypee(type: Int) {
        typee = type
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fades from full to 20% opacity over 800 ms and back, without end. A new animator is
        // created on each attach.
        flash = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    override fun onDetachedFromWindow() {
        flash?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (typee != 2) {
            super.onDraw(canvas)
            return
        }
        // 竖排：一个字一行，居中
        paint.color = currentTextColor
        val chars = text.toString()
        val lineHeight = paint.fontSpacing
        // Centers the column vertically. ascent is negative, so subtracting it moves the first
        // baseline down by one glyph height. Example: 3 characters at 40 px spacing in a 200 px
        // view start at 40 minus ascent.
        var y = (height - lineHeight * chars.length) / 2 - paint.fontMetrics.ascent
        for (c in chars) {
            val s = c.toString()
            canvas.drawText(s, (width - paint.measureText(s)) / 2, y, paint)
            y += lineHeight
        }
    }
}
