/*
 * Splits the width into two halves: sunrise and sunset on the left, moonrise and moonset on the
 * right. Each half draws the upper half of an oval, with its time labels centered under the two
 * ends. setMoonSun is the only way to set the times, and it redraws.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.util.SizeUtils

/** 日出日落、月出月落：两段弧线，两端写时刻 */
class TodayMoonSunView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var sunrise = ""
        private set
    var sunset = ""
        private set
    var moonrise = ""
        private set
    var moonset = ""
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = SizeUtils.dp2px(12f).toFloat()
        textAlign = Paint.Align.CENTER
        strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
    }

    fun setMoonSun(bean: MojiForecastBean?) {
        // A null bean or a null field gives "", so the label is drawn with no time after it.
        sunrise = bean?.sunrise.orEmpty()
        sunset = bean?.sunset.orEmpty()
        moonrise = bean?.moonrise.orEmpty()
        moonset = bean?.moonset.orEmpty()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is fixed at 120dp whatever the spec; the width comes from the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), SizeUtils.dp2px(120f))
    }

    override fun onDraw(canvas: Canvas) {
        val half = width / 2f
        drawArc(canvas, 0f, half, "日出 $sunrise", "日落 $sunset", Color.parseColor("#FFB300"))
        drawArc(canvas, half, half, "月出 $moonrise", "月落 $moonset", Color.parseColor("#5099FF"))
    }

    private fun drawArc(canvas: Canvas, left: Float, w: Float, start: String, end: String, color: Int) {
        // Insets the oval by 2 text sizes (24dp) from the half's sides and from the top.
        val pad = paint.textSize * 2
        paint.style = Paint.Style.STROKE
        paint.color = color
        // Starting at 180° and sweeping 180° traces the top half of the oval. At a height of
        // 120dp, with pad 24, the bottom is (96 × 2) − 24 = 168, so the center, and therefore the
        // arc ends, sits at 96 = height − pad. That is above the labels at 114.
        canvas.drawArc(RectF(left + pad, pad, left + w - pad, (height - pad) * 2 - pad), 180f, 180f, false, paint)
        // The paint is shared between the stroked arc and the filled text, so the style is
        // switched for each part.
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        // Labels are centered on the x of each arc end, so half of each label extends past that
        // end.
        canvas.drawText(start, left + pad, height - paint.textSize / 2, paint)
        canvas.drawText(end, left + w - pad, height - paint.textSize / 2, paint)
    }
}
