/*
 * Draws one cell per item on a grid three columns wide and two rows high: value, then name, then a
 * bar colored from the item's status. setData copies the list and redraws.
 */
package com.ly.weather.anticipate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.util.SizeUtils
import com.ly.weather.anticipate.util.WeatherTools

/** 今日空气：六项污染物分两行三列，名称、浓度、等级色条 */
class TodayAriView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var data: List<YZQualityParameterBean> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = SizeUtils.dp2px(13f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    fun setData(data: List<YZQualityParameterBean>) {
        // A copy, so later changes to the caller's list do not show until setData is called again.
        this.data = ArrayList(data)
        invalidate()
    }

    fun getData(): List<YZQualityParameterBean> = data

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width comes from the spec, and the height is fixed at 8 text sizes (13dp each); the
        // height spec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (paint.textSize * 8).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val cellW = width / 3f
        val cellH = height / 2f
        // Item i goes to column i % 3 and row i / 3, so index 4 lands in the middle of the second
        // row. A seventh item would start a third row below the view and be clipped.
        data.forEachIndexed { i, bean ->
            val cx = cellW * (i % 3) + cellW / 2
            val top = cellH * (i / 3)
            // The color is reset to black for every item, because the bar from the previous item
            // left the paint colored.
            paint.color = Color.BLACK
            // Cells are 4 text sizes tall. The value baseline sits 1.3 text sizes below the cell
            // top, the name at 2.6, and the bar spans 3.1 to 3.4, half a cell wide.
            canvas.drawText(bean.value.toString(), cx, top + paint.textSize * 1.3f, paint)
            canvas.drawText(bean.name, cx, top + paint.textSize * 2.6f, paint)
            paint.color = WeatherTools.getAqiIndexColor(bean.status)
            canvas.drawRect(cx - cellW / 4, top + paint.textSize * 3.1f, cx + cellW / 4, top + paint.textSize * 3.4f, paint)
        }
    }
}
