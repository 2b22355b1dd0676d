/*
 * Draws a day-by-day forecast strip: one evenly spaced vertical grey line per list entry, with a
 * rain icon or a grey dot at its middle, dates under every second entry, and a blue highlighted
 * line with a rounded label for the selected entry. setData stores the list and requests a redraw,
 * onMeasure caches the view size, and onDraw lays out the columns with measure() before drawing. A
 * touch-down only records its x; drawXLine turns that x into the selected entry on the next draw,
 * so selection and drawing share selectX and selectPosition.
 */
package com.ly.weather.anticipate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ly.weather.anticipate.R;
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean;
import com.ly.weather.anticipate.util.YZDateUtils;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LineChartRainView extends View {
    private Paint mXTextPaint, mYTextPaint, mXPaint, mXSelectPaint;
    private Paint haloPaint, dotPaint, whitePaint;
    /**
     * Cached in onMeasure; every x and y position in the drawing is derived from these.
     */
    private float sumWidth, sumHeight;
    private Paint mMaxLinePaint, mminLinePaint, mXRecTextPaint, mXRecPaint;
    //折线图的数据
    private ArrayList<MojiForecastBean> list;
    /**
     * Rain icon, drawn scaled into a small box on columns whose day condition contains "雨".
     */
    private Bitmap bitmap;

    public LineChartRainView(Context context) {
        this(context, null);
    }

    public LineChartRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        // Software rendering is required for the BlurMaskFilter set on haloPaint, because
        // hardware-accelerated canvases do not apply mask filters.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_rain);
        mXTextPaint = new Paint();
        mXTextPaint.setColor(Color.parseColor("#999999"));
        mXTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        mXTextPaint.setStyle(Paint.Style.FILL);
        mXTextPaint.setAntiAlias(true);

        mYTextPaint = new Paint();
        mYTextPaint.setColor(Color.parseColor("#333333"));
        mYTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 16));
        mYTextPaint.setStyle(Paint.Style.FILL);
        mYTextPaint.setAntiAlias(true);

        mXPaint = new Paint();
        mXPaint.setColor(Color.parseColor("#F5F5F5"));
        mXPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1));
        mXPaint.setStyle(Paint.Style.FILL);
        mXPaint.setAntiAlias(true);

        mXSelectPaint = new Paint();
        mXSelectPaint.setColor(Color.parseColor("#5099FF"));
        mXSelectPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1.5f));
        mXSelectPaint.setStyle(Paint.Style.FILL);
        mXSelectPaint.setAntiAlias(true);

        //最高温度线条画笔
        mMaxLinePaint = new Paint();
        mMaxLinePaint.setColor(Color.parseColor("#F0625C"));
        mMaxLinePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1.5f));
        mMaxLinePaint.setStyle(Paint.Style.STROKE);
        mMaxLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mMaxLinePaint.setAntiAlias(true);

        //最低温度线条画笔
        mminLinePaint = new Paint();
        mminLinePaint.setColor(Color.parseColor("#5099FF"));
        mminLinePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1.5f));
        mminLinePaint.setStyle(Paint.Style.STROKE);
        mminLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mminLinePaint.setAntiAlias(true);

        //选中日期画笔
        mXRecTextPaint = new Paint();
        mXRecTextPaint.setColor(Color.parseColor("#ffffff"));
        mXRecTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 14));
        mXRecTextPaint.setStyle(Paint.Style.FILL);
        mXRecTextPaint.setAntiAlias(true);
        //选中日期背景画笔
        mXRecPaint = new Paint();
        mXRecPaint.setColor(Color.parseColor("#5099FF"));
        mXRecPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 4));
        mXRecPaint.setStyle(Paint.Style.FILL);
        mXRecPaint.setStrokeCap(Paint.Cap.ROUND);
        mXRecPaint.setAntiAlias(true);

        haloPaint = new Paint();
        haloPaint.setColor(Color.parseColor("#F0625C"));
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setMaskFilter(new BlurMaskFilter(AutoSizeUtils.dp2px(getContext(), 2), BlurMaskFilter.Blur.OUTER));

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#F0625C"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);
        whitePaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has supplied a list.
        if (list == null) return;
        // Any exception, such as a temperature that fails to parse, ends drawing at that point,
        // leaving whatever was already drawn.
        try {
            measure();
            //绘制底部文字
            drawBottomText(canvas);
            //绘制指示的柱状图
            drawXLine(canvas);
        } catch (Exception e) {

        }
    }

    /**
     * The view keeps a reference to the caller's list rather than copying it.
     */
    public void setData(ArrayList<MojiForecastBean> list) {
        this.list = list;
        invalidate();
    }

    /**
     * Column spacing, left margin of the first column, and a value computed in measure() but not
     * read elsewhere.
     */
    private float xDv = 0;
    private float xStartW = 0;
    private float xStartH = 0;

    /**
     * The width of the sample "10/10" reserves room so the first and last date labels fit. For
     * example, if it measures 30 px and 6dp is 18 px, xStartW = 18 + 15 = 33; in a 1080 px view
     * with 7 entries, xDv = (1080 - 66) / 6 = 169.
     */
    private void measure() {
        Rect rect = new Rect();
        mXTextPaint.getTextBounds("10/10", 0, 5, rect);
        int w = rect.right - rect.left;
        xStartW = AutoSizeUtils.dp2px(getContext(), 6) + w / 2;
        xStartH = sumWidth + AutoSizeUtils.dp2px(getContext(), 6);
        xDv = (sumWidth - xStartW * 2) / (list.size() - 1);
    }

    private void drawBottomText(Canvas canvas) {
        for (int i = 0; i < list.size(); i++) {
            // Only even indices get a label, so adjacent dates don't overlap.
            if (i % 2 == 0) {
                String text = YZDateUtils.dateToStr(YZDateUtils.strToDate(list.get(i).getPredictDate(), "yyyy-MM-dd"), "MM/dd");
                Rect rect = new Rect();
                mXTextPaint.getTextBounds(text, 0, text.length(), rect);
                int w = rect.right - rect.left;
                int h = rect.bottom - rect.top;
                // Centers the text on its column and places the baseline 6dp plus the text height
                // above the bottom edge.
                canvas.drawText(text, xStartW - w / 2f + xDv * i, sumHeight - h - AutoSizeUtils.dp2px(getContext(), 6), mXTextPaint);
            }
        }
    }

    /**
     * Index of the highlighted entry; it defaults to 0 and otherwise keeps its last value between
     * draws.
     */
    private int selectPosition = 0;

    private void drawXLine(Canvas canvas) {
        //绘制高低中间的指示的柱状图
        for (int i = 0; i < list.size(); i++) {
            Rect rect = new Rect();
            mXTextPaint.getTextBounds("10/10", 0, 5, rect);
            int w = rect.right - rect.left;
            // Each line runs from 20dp below the top to the width of "10/10" plus 10 px above the
            // bottom, leaving room for the date labels.
            canvas.drawLine(xStartW + xDv * i, 0 + AutoSizeUtils.dp2px(getContext(), 20), xStartW + xDv * i, sumHeight - w - 10, mXPaint);
            if(list.get(i).getConditionDay().contains("雨") && bitmap!=null){
                // The icon box is 6dp wide and 7.5dp tall, centered vertically halfway between the
                // line's two ends.
                canvas.drawBitmap(bitmap, null, new RectF(xStartW + xDv * i- AutoSizeUtils.dp2px(getContext(), 3), (sumHeight - w - 10-AutoSizeUtils.dp2px(getContext(), 20))/2 + AutoSizeUtils.dp2px(getContext(), 20)-AutoSizeUtils.dp2px(getContext(), 3.75f),
                        xStartW + xDv * i+ AutoSizeUtils.dp2px(getContext(), 3), (sumHeight - w - 10-AutoSizeUtils.dp2px(getContext(), 20))/2 + AutoSizeUtils.dp2px(getContext(), 20)+AutoSizeUtils.dp2px(getContext(), 3.75f)), null);
            }else {
                canvas.drawCircle(xStartW + xDv * i, (sumHeight - w - 10-AutoSizeUtils.dp2px(getContext(), 20))/2 + AutoSizeUtils.dp2px(getContext(), 20), AutoSizeUtils.dp2px(getContext(), 3), mXPaint);
            }
        }

        //绘制被选中的position的柱状图
        if (selectX == 0) {
            //点击前0
            selectPosition = 0;
        } else {
            // Each entry owns a band half a spacing either side of its column, (xStartW - xDv/2 +
            // xDv*i, xStartW + xDv/2 + xDv*i]. With xStartW 33 and xDv 169, a tap at x=300 falls
            // in (286.5, 455.5], so index 2 is selected. A tap outside every band leaves the
            // previous selection.
            if (selectX > xStartW - xDv / 2) {
                for (int i = 0; i < list.size(); i++) {
                    if (xStartW - xDv / 2 + xDv * i < selectX && selectX <= xStartW - xDv / 2 + xDv * (i + 1)) {
                        selectPosition = i;
                    }
                }
            }
        }
        Rect rect = new Rect();
        mXTextPaint.getTextBounds("10/10", 0, 5, rect);
        int w = rect.right - rect.left;
        canvas.drawLine(xStartW + xDv * selectPosition, 0 + AutoSizeUtils.dp2px(getContext(), 20), xStartW + xDv * selectPosition, sumHeight - w - 10, mXSelectPaint);
        // The label reads as the date in month/day form, the condition, then the lower and higher
        // of the day and night temperatures, whichever of the two is smaller.
        String text = YZDateUtils.dateToStr(YZDateUtils.strToDate(list.get(selectPosition).getPredictDate(), "yyyy-MM-dd"), "MM月dd日") + " " + list.get(selectPosition).getConditionDay() + " " + Math.min(Integer.parseInt(list.get(selectPosition).getTempDay()), Integer.parseInt(list.get(selectPosition).getTempNight())) + "~" + Math.max(Integer.parseInt(list.get(selectPosition).getTempDay()), Integer.parseInt(list.get(selectPosition).getTempNight())) + "°";
        //默认不需要移动，X轴显示的日期
        int moveW = 0;
        Rect rectText = new Rect();
        mXRecTextPaint.getTextBounds(text, 0, text.length(), rectText);
        int textWidth = rectText.right - rectText.left;
        int textHeight = rectText.bottom - rectText.top;
        // The label box is the text width plus 6dp padding on each side. If half the box is wider
        // than the selected column's distance from xStartW, the box is pinned to start at xStartW.
        // If half the box would pass the right edge, it is pinned to end 1 px before sumWidth.
        // Otherwise it is centered on the column.
        if ((AutoSizeUtils.dp2px(getContext(), 6) * 2 + textWidth) / 2 + xStartW > xStartW + xDv * selectPosition) {
            //移动到最左
            moveW = 0;
        } else if ((AutoSizeUtils.dp2px(getContext(), 6) * 2 + textWidth) / 2 >= sumWidth - (xStartW + xDv * selectPosition + AutoSizeUtils.dp2px(getContext(), 6))) {
            //移动到最右
            moveW = (int) (sumWidth - (AutoSizeUtils.dp2px(getContext(), 6) * 2 + textWidth) - xStartW) - 1;
        } else {
            //正常移动
            moveW = (int) (xDv * selectPosition - (AutoSizeUtils.dp2px(getContext(), 6) * 2 + textWidth) / 2);
        }
        // The box starts 2dp from the top and is the text height plus 5dp padding above and below.
        // The text baseline sits at 2dp plus the text height plus 4dp.
        canvas.drawRoundRect(new RectF(xStartW + moveW, AutoSizeUtils.dp2px(getContext(), 2),
                xStartW + moveW + textWidth + AutoSizeUtils.dp2px(getContext(), 6) * 2,
                AutoSizeUtils.dp2px(getContext(), 2) + textHeight + AutoSizeUtils.dp2px(getContext(), 5) * 2), AutoSizeUtils.dp2px(getContext(), 4), AutoSizeUtils.dp2px(getContext(), 4), mXRecPaint);

        // 绘制汉字
        canvas.drawText(text, xStartW + moveW + AutoSizeUtils.dp2px(getContext(), 6),
                AutoSizeUtils.dp2px(getContext(), 2) + textHeight + AutoSizeUtils.dp2px(getContext(), 4), mXRecTextPaint);
    }

    /**
     * The last touch-down x in view coordinates. Zero means no tap yet, which selects the first
     * entry.
     */
    private float selectX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press changes the selection, so dragging does not move it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectX = event.getX();
            invalidate();
        }
        // Returning true for every event keeps the view receiving the rest of the gesture.
        return true;
    }
}
