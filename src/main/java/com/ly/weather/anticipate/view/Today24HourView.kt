/*
 * Draws an hour-by-hour strip as one view, with a 50 dp column per item. Each column shows the
 * temperature on a shared polyline, an icon, the wind level and the hour. setHourItems copies the
 * list and asks for a new measure and draw. The measured width grows with the item count, which
 * lets an outer horizontal scroll move across it. The polyline is scaled between the highest and
 * lowest temperatures in the list.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ly.weather.anticipate.bean.YZWeatherHoursModel
import com.ly.weather.anticipate.util.SizeUtils

/** 24 小时天气条：每小时一列（时刻、图标、温度折线、风力），放在 IndexHorizontalScrollView 里横向滚动 */
class Today24HourView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var items: List<YZWeatherHoursModel> = emptyList()
    private val itemWidth = SizeUtils.dp2px(50f)
    private val iconSize = SizeUtils.dp2px(24f)
    private var scrollOffset = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = SizeUtils.dp2px(12f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
        color = Color.parseColor("#5099FF")
    }

    fun setHourItems(items: List<YZWeatherHoursModel>) {
        // The list is copied, so later changes to the caller's list do not reach the drawing until
        // it is set again.
        this.items = ArrayList(items)
        requestLayout()
        invalidate()
    }

    fun getHourItems(): List<YZWeatherHoursModel> = items

    /** 外层滚动时告知偏移，用于重画可见部分 */
    fun drawLeftTempText(offset: Int) {
        scrollOffset = offset
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the item count times 50 dp (24 items give 1200 dp) but never below the minimum
        // width. Height is fixed at 160 dp, and the parent's measure specs are ignored.
        setMeasuredDimension(maxOf(items.size * itemWidth, suggestedMinimumWidth), SizeUtils.dp2px(160f))
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val max = items.maxOf { it.temperature }
        val min = items.minOf { it.temperature }
        // When every temperature is equal, a range of 1 avoids dividing by zero and puts every
        // point on the top line.
        val range = if (max == min) 1 else max - min
        val lineTop = paint.textSize * 3
        // The band for the line leaves three text heights above it, and three text heights plus
        // the icon below it, for the labels.
        val lineHeight = height - lineTop - paint.textSize * 3 - iconSize
        val path = Path()
        paint.color = Color.DKGRAY
        items.forEachIndexed { i, item ->
            val x = itemWidth * i + itemWidth / 2f
            // The highest temperature maps to lineTop and the lowest to lineTop+lineHeight. With
            // max 30 and min 20, an item at 25 lands halfway down the band.
            val y = lineTop + (max - item.temperature).toFloat() * lineHeight / range
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawText("${item.temperature}°", x, y - paint.textSize / 2, paint)
            // An icon of 0 means no drawable, so nothing is drawn for it.
            if (item.icon != 0) {
                ContextCompat.getDrawable(context, item.icon)?.let {
                    // The icon's bottom sits 2.5 text heights above the view bottom, which keeps
                    // it clear of the wind and hour rows.
                    val top = (height - paint.textSize * 2.5f - iconSize).toInt()
                    it.setBounds((x - iconSize / 2).toInt(), top, (x + iconSize / 2).toInt(), top + iconSize)
                    it.draw(canvas)
                }
            }
            canvas.drawText("${item.windLevel}级", x, height - paint.textSize * 1.3f, paint)
            canvas.drawText("${item.tempStamp}时", x, height - paint.textSize * 0.2f, paint)
        }
        // The line is drawn after all the labels, so it lies on top of them.
        canvas.drawPath(path, linePaint)
    }
}
