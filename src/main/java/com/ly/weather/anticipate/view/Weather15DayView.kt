/*
 * Draws a daily forecast chart as one view, with a 60 dp column per entry. Each column has the
 * week day and a weather text at the top, day and night temperature points with their values in
 * the middle, and a second weather text at the bottom. Both polylines share one scale that runs
 * from the lowest to the highest of all day and night temperatures. setList and
 * setDayAndNightLineColor store their values and request a redraw. The measured width grows with
 * the number of entries.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.util.SizeUtils

/** 15 日趋势图：每天一列，白天最高温、夜间最低温各连成一条折线 */
class Weather15DayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var list: List<YZWeather15DayBean> = emptyList()
    private var dayColor = Color.RED
    private var nightColor = Color.BLUE
    private val itemWidth = SizeUtils.dp2px(60f)
    private val chartHeight = SizeUtils.dp2px(120f)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = SizeUtils.dp2px(12f).toFloat()
        textAlign = Paint.Align.CENTER
        color = Color.BLACK
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
    }

    fun setList(list: List<YZWeather15DayBean>?) {
        // A null list becomes empty, and then onDraw draws nothing.
        this.list = list ?: emptyList()
        requestLayout()
        invalidate()
    }

    /**
     * Returns the list that setList stored, or the empty list.
     */
    fun getList(): List<YZWeather15DayBean> = list

    fun setDayAndNightLineColor(dayColor: Int, nightColor: Int) {
        this.dayColor = dayColor
        this.nightColor = nightColor
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textRows = 3 * textPaint.textSize
        // Height is the chart plus six text heights: with 12 dp text that is 120 + 72 = 192 dp.
        // Fifteen entries make the view 900 dp wide.
        setMeasuredDimension(maxOf(list.size * itemWidth, suggestedMinimumWidth), (chartHeight + textRows * 2).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (list.isEmpty()) return
        val max = list.maxOf { maxOf(it.tempDay, it.tempNight) }
        val min = list.minOf { minOf(it.tempDay, it.tempNight) }
        // When every value is equal, a range of 1 avoids dividing by zero.
        val range = if (max == min) 1 else max - min
        val top = 3 * textPaint.textSize
        // The maximum lands 1.5 text heights from the top and the minimum half a text height below
        // chartHeight. With 12 dp text, top is 36 dp, so the maximum is at 54 dp and the minimum
        // at 138 dp.
        fun y(t: Int) = top + (max - t).toFloat() * (chartHeight - top) / range + top / 2
        val dayPath = Path()
        val nightPath = Path()
        list.forEachIndexed { i, bean ->
            val x = itemWidth * i + itemWidth / 2f
            canvas.drawText(bean.weekDay ?: "", x, textPaint.textSize, textPaint)
            canvas.drawText(bean.weatherText1 ?: "", x, textPaint.textSize * 2.2f, textPaint)
            val yd = y(bean.tempDay)
            val yn = y(bean.tempNight)
            // The first entry starts each path, and every later entry extends it.
            if (i == 0) dayPath.moveTo(x, yd) else dayPath.lineTo(x, yd)
            if (i == 0) nightPath.moveTo(x, yn) else nightPath.lineTo(x, yn)
            canvas.drawText("${bean.tempDay}°", x, yd - textPaint.textSize / 2, textPaint)
            // The day value sits above its point and the night value 1.4 text heights below its
            // point, so the two labels rarely overlap.
            canvas.drawText("${bean.tempNight}°", x, yn + textPaint.textSize * 1.4f, textPaint)
            canvas.drawText(bean.weatherText2 ?: "", x, height - textPaint.textSize / 2, textPaint)
        }
        // One paint serves both lines, so its colour is set just before each path is drawn.
        linePaint.color = dayColor
        canvas.drawPath(dayPath, linePaint)
        linePaint.color = nightColor
        canvas.drawPath(nightPath, linePaint)
    }
}
