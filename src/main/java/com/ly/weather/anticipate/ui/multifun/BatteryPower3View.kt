/*
 * Draws a battery-style fill bar on top of a background bitmap. onMeasure stores the measured
 * size, and onDraw uses it to build a rounded rectangle inset from the edges. The left progress
 * share is filled with a vertical gradient and the remainder is covered with a translucent white
 * block. Setting progress clamps the value and triggers a redraw.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.ly.weather.anticipate.R

class BatteryPower3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    @JvmField val paint: Paint = Paint()
    @JvmField val anPaint: Paint = Paint()
    @JvmField var spaceL = 0f
    @JvmField var sumHeight = 0f
    @JvmField var sumWidth = 0f
    lateinit var oval3: RectF
    @JvmField var bgBitmap: Bitmap? = null
    @JvmField var width: Float = 0f
    @JvmField var height: Float = 0f
    /**
     * Example: 5 becomes 10, 95 becomes 90, and 50 and 100 stay as they are. Values above 100 are
     * not clamped. Only 100 draws the fully rounded fill.
     */
    var progress : Int = 50
        set(value) {
            field = if(value < 10){
                10
            }else if(value in 91..99){
                90
            }else{
                value
            }
            invalidate()
        }
    @JvmField var radiu:Float = 0f //圆角大小
    @JvmField var pinding:Float = 0f //间距

    init {
        radiu = dp2px(context, 12f)
        pinding = dp2px(context, 4f)
        //画笔
        paint.color = Color.parseColor("#FF00ff")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        anPaint.color = Color.parseColor("#44FFFFFF")
        anPaint.style = Paint.Style.FILL
        anPaint.isAntiAlias = true
        // Decoded once, here; onDraw uses the !! operator, so a failed decode throws at the first
        // draw.
        bgBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.bg_battery3)
    }

    fun dp2px(context: Context, dpValues: Float): Float{
        // Adds 0.5 but keeps a Float, so at density 2.0, 12dp becomes 24.5 rather than a rounded
        // integer.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, context.resources.displayMetrics) + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(bgBitmap!!,(0).toFloat(),(0).toFloat(),paint)
        //绘制一个带圆角的矩形
        oval3 = RectF(pinding,pinding,sumWidth-radiu, sumHeight-pinding) // 设置个新的长方形

        paint.shader = LinearGradient(
            pinding,pinding,pinding, sumHeight - pinding, Color.parseColor("#FDFEFF"),
            Color.parseColor("#D5FFFA"), Shader.TileMode.MIRROR
        )
        width = oval3.right - oval3.left
        height = oval3.bottom - oval3.top
        // Width of one progress point: for a width of 200, spaceL is 2, so progress 50 fills 100
        // px.
        spaceL = width / 100
        var xCorner = radiu //x Corner的大小
        var yCorner = radiu //y Corner的大小
        val path = Path()
        if (xCorner < 0) xCorner = 0f
        if (yCorner < 0) yCorner = 0f
        if (xCorner > width / 2) xCorner = width / 2
        // Limiting each corner to half the side stops the two curves on one edge from overlapping
        // on a small view.
        if (yCorner > height / 2) yCorner = height / 2
        val widthMinusCorners = width - 2 * xCorner
        val heightMinusCorners = height - 2 * yCorner

        // Starts on the top edge one corner in from the left. The path runs down the left side
        // with curved top and bottom corners and ends at the bottom edge, one corner to the right.
        path.moveTo(oval3.left + yCorner, oval3.top)
        path.rQuadTo(-xCorner, 0f, -xCorner, yCorner)
        path.rLineTo(0f, heightMinusCorners)
        path.rQuadTo(0f, yCorner, xCorner, yCorner)

        // Below 100 the right side of the fill is square. Example: spaceL 2, xCorner 24, progress
        // 50 moves right by 76 from left+24, reaching left+100, then goes up and back.
        if(progress != (100)){
            //绘制两个，根据进度进行绘制
            path.rLineTo((progress * spaceL - xCorner), 0f)
            path.rLineTo(0f, -height)
            path.rLineTo(-((progress * spaceL) - xCorner), 0f)
        }else if(progress == 100){
            path.rLineTo(widthMinusCorners, 0f)
            path.rQuadTo(xCorner, 0f, xCorner, -yCorner)
            path.rLineTo(0f, -heightMinusCorners)
            path.rQuadTo(0f, -yCorner, -xCorner, -yCorner)
            path.rLineTo(-widthMinusCorners, 0f)
        }
        path.close() //这个方法等同于moveTo rLineTo 到起点

        canvas.drawPath(path, paint) //绘制一个渐变色块，代表手机使用中的量

        val path1 = Path()
        // Starts at the fill edge. The rounded right corners use radiu directly, without the
        // clamping applied to xCorner and yCorner.
        path1.moveTo(oval3.left + (progress) * spaceL, oval3.top)
        path1.rLineTo(0f,height)
        path1.rLineTo(((100 - progress) * spaceL-radiu), 0f)
        path1.rQuadTo(radiu, 0f, radiu, -radiu)
        path1.rLineTo(0f, -(height - 2 * radiu))
        path1.rQuadTo(0f, -radiu, -radiu, -radiu)
        path1.rLineTo(-((100 - progress) * spaceL-radiu), 0f)
        path1.close()


        // Skipped at 100 because the fill already covers the whole bar.
        if (progress != 100) canvas.drawPath(path1, anPaint) //绘制一个半透明色块，代表手机剩余的量

        }


    /**
     * onDraw reads these two sizes, so a draw that happens before measuring builds its rectangle
     * from zeros.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sumHeight = measuredHeight.toFloat()
        sumWidth = measuredWidth.toFloat()

    }
}
