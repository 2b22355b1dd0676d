/*
 * Draws a per-day temperature chart from a list of forecast beans. It shows date labels, a grid
 * line per day, guide lines labelled with the lowest, highest and first-day high temperatures, a
 * smooth day-temperature curve and a night-temperature curve, and an info box and dot for the
 * selected day. setData stores the list and invalidates; onMeasure caches the view size; onDraw
 * derives the left margin and column step from that size and then draws in a fixed order. A
 * touch-down records its x, which the next draw maps to the nearest day column.
 */
package com.ly.weather.anticipate.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean;
import com.ly.weather.anticipate.util.YZDateUtils;

import java.util.ArrayList;

import static me.jessyan.autosize.utils.AutoSizeUtils.dp2px;

public class LineChartView extends View {
    //文字画笔
    private Paint mXTextPaint;
    /**
     * Temperature labels on the left, 16dp and dark; measure() also sizes the left margin with it.
     */
    private Paint mYTextPaint;
    /**
     * Light grey paint shared by the per-day grid lines and the horizontal temperature guide
     * lines.
     */
    private Paint mXPaint;
    private Paint mXSelectPaint;
    /**
     * Stroke paints for the day-temperature curve (red, this one) and the night-temperature curve
     * (blue, next).
     */
    private Paint mMaxLinePaint;
    private Paint mminLinePaint;
    /**
     * White text and blue fill for the rounded info box above the selected day.
     */
    private Paint mXRecTextPaint;
    private Paint mXRecPaint;
    /**
     * Blurred red glow drawn behind the selected point.
     */
    private Paint haloPaint;
    private Paint dotPaint;
    private Paint whitePaint;
    //x轴偏移量 步距
    private float xDv = 0;
    //x轴起始偏移（左侧温度文字宽度）
    private float xStartW = 0f;
    /**
     * Height of the sample temperature text; half of it is added to label baselines to centre them
     * on their guide lines.
     */
    private float xStartH = 0f;
    //视图宽高
    private float sumWidth;
    /**
     * Cached in onMeasure; onDraw reads it, so it stays 0 until the first layout.
     */
    private float sumHeight;
    /**
     * X of the last touch-down; 0 means no touch yet, which selects the first day.
     */
    private float selectX = 0;
    /**
     * Index of the highlighted day; kept from the previous draw when a touch falls outside every
     * column.
     */
    private int selectPosition = 0;
    /**
     * Null until setData is called; onDraw draws nothing while it is null.
     */
    private ArrayList<MojiForecastBean> list;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    private void initPaint() {
        // Draws through a software layer, the rendering path that applies haloPaint's
        // BlurMaskFilter.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //文字画笔
        mXTextPaint = new Paint();
        mXTextPaint.setColor(Color.parseColor("#999999"));
        mXTextPaint.setTextSize(dp2px(getContext(), 12));
        mXTextPaint.setStyle(Paint.Style.FILL);
        mXTextPaint.setAntiAlias(true);

        mYTextPaint = new Paint();
        mYTextPaint.setColor(Color.parseColor("#333333"));
        mYTextPaint.setTextSize(dp2px(getContext(), 16));
        mYTextPaint.setStyle(Paint.Style.FILL);
        mYTextPaint.setAntiAlias(true);

        mXPaint = new Paint();
        mXPaint.setColor(Color.parseColor("#F5F5F5"));
        mXPaint.setStrokeWidth(dp2px(getContext(), 1));
        mXPaint.setStyle(Paint.Style.FILL);
        mXPaint.setAntiAlias(true);

        mXSelectPaint = new Paint();
        mXSelectPaint.setColor(Color.parseColor("#5099FF"));
        mXSelectPaint.setStrokeWidth(dp2px(getContext(), 1.5f));
        mXSelectPaint.setStyle(Paint.Style.FILL);
        mXSelectPaint.setAntiAlias(true);

        mMaxLinePaint = new Paint();
        mMaxLinePaint.setColor(Color.parseColor("#F0625C"));
        mMaxLinePaint.setStrokeWidth(dp2px(getContext(), 1.5f));
        mMaxLinePaint.setStyle(Paint.Style.STROKE);
        mMaxLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mMaxLinePaint.setAntiAlias(true);

        mminLinePaint = new Paint();
        mminLinePaint.setColor(Color.parseColor("#5099FF"));
        mminLinePaint.setStrokeWidth(dp2px(getContext(), 1.5f));
        mminLinePaint.setStyle(Paint.Style.STROKE);
        mminLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mminLinePaint.setAntiAlias(true);


        mXRecTextPaint = new Paint();
        mXRecTextPaint.setColor(Color.parseColor("#ffffff"));
        mXRecTextPaint.setTextSize(dp2px(getContext(), 14));
        mXRecTextPaint.setStyle(Paint.Style.FILL);
        mXRecTextPaint.setAntiAlias(true);

        mXRecPaint = new Paint();
        mXRecPaint.setColor(Color.parseColor("#5099FF"));
        mXRecPaint.setStrokeWidth(dp2px(getContext(), 4));
        mXRecPaint.setStyle(Paint.Style.FILL);
        mXRecPaint.setStrokeCap(Paint.Cap.ROUND);
        mXRecPaint.setAntiAlias(true);


        haloPaint = new Paint();
        haloPaint.setColor(Color.parseColor("#F0625C"));
        haloPaint.setStyle(Paint.Style.FILL);
        // OUTER blur paints only outside the shape's edge, so the halo shows as a 2dp glow ring
        // around the point.
        haloPaint.setMaskFilter(new BlurMaskFilter(dp2px(getContext(), 2), BlurMaskFilter.Blur.OUTER));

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
        // Size is cached here because measure() and every drawing step compute positions from
        // these two fields.
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list == null) {
            return;
        }
        // measure() must run first: all later steps place items with xStartW and xDv. A parse or
        // index exception stops drawing at that step and is discarded, leaving whatever was
        // already drawn.
        try {
            measure();
            drawBottomText(canvas);
            drawXLine(canvas);
            drawYTextLine(canvas);
        } catch (Exception e) {
        }

    }

    /**
     * Keeps a reference to the caller's list, not a copy, and schedules a redraw.
     */
    public void setData(ArrayList<MojiForecastBean> list){
        this.list = list;
        invalidate();
    }
    private void measure() {
        Rect textBounds = new Rect();
        //以示例温度文字的尺寸确定左侧留白
        mYTextPaint.getTextBounds("311°", 0, "311°".length(), textBounds);
        // Left margin is the width of "311°" at the label size, so three-digit temperature labels
        // fit. It is recomputed on every draw.
        xStartW = textBounds.right - textBounds.left;
        xStartH = textBounds.bottom - textBounds.top;
        // Day columns sit at xStartW + xDv·i. Example: width 1080, margin 120, 12 days → xDv 80,
        // columns at 120, 200 … 1000.
        xDv = (sumWidth - xStartW) / list.size();
    }

    private void drawBottomText(Canvas canvas) {
        for (int i = 0; i < list.size(); i++) {
            // Only even indices get a date label (days 0, 2, 4 …).
            if(i % 2 == 0){
                String text = YZDateUtils.dateToStr(YZDateUtils.strToDate(list.get(i).getPredictDate(),"yyyy-MM-dd"),"MM/dd");
                Rect textBounds = new Rect();
                mXTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textWidth = textBounds.right - textBounds.left;
                int textHeight = textBounds.bottom - textBounds.top;
                // Centres the MM/dd text on the column x; the baseline sits text height plus 6dp
                // above the bottom edge.
                canvas.drawText(text, xStartW - textWidth / 2.0f + xDv * i, sumHeight - textHeight - dp2px(getContext(), 6), mXTextPaint);

            }
        }
    }

    private void drawXLine(Canvas canvas) {
        for (int i = 0; i < list.size(); i++) {
            Rect textBounds = new Rect();
            mXTextPaint.getTextBounds("10/10", 0, "10/10".length(), textBounds);
            int textWidth = textBounds.right - textBounds.left;
            // The width of "10/10" serves as the height reserved at the bottom for dates. Each
            // grid line runs from 20dp down to sumHeight minus that width minus 10.
            canvas.drawLine(xStartW + xDv * i, 0 + dp2px(getContext(), 20), xStartW + xDv * i, sumHeight - textWidth - 10, mXPaint);
        }
    }

    /**
     * Finds the temperature range, sets the vertical scale, draws the guide lines and both curves,
     * then draws the selection line, info box and dot.
     */
    private void drawYTextLine(Canvas canvas) {
        //判断最高值 最低值
        int max = 0;
        int min = 0;
        int firstDayMax = 0;

        // max is the highest and min the lowest of every day and night value; firstDayMax is the
        // higher of day 0's pair. Example: (30,20),(33,22),(28,18) → max 33, min 18, firstDayMax
        // 30.
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                max = Math.max(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight()));
                min = Math.min(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight()));
                firstDayMax = max;
            }else{
                //最高气温
                if(max - Math.max(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight())) < 0){
                    max = Math.max(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight()));
                }
                //最低气温
                if(min - Math.min(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight())) > 0){
                    min = Math.min(Integer.parseInt(list.get(i).getTempDay()),Integer.parseInt(list.get(i).getTempNight()));
                }
            }
        }


        int tempScreen = 0;
        //根据最高最低来确定y轴
        if (min > 0) {
            tempScreen = max + 6;
        } else {
            if (max < 0) {
                tempScreen = max - min;
            } else {
                tempScreen = Math.abs(max) + Math.abs(min);
            }
            tempScreen = tempScreen + 6;
        }
        // Pixels per degree. Example: height 600, 20dp = 60px, span 39 → (600−20−60)/39 ≈ 13.3.
        float ry = (sumHeight - 20 - dp2px(getContext(),20) ) / tempScreen;
        Rect textBounds = new Rect();
        mXTextPaint.getTextBounds("10/10", 0, "10/10".length(), textBounds);
        int textWidth = textBounds.right - textBounds.left;

        Rect tempBounds1 = new Rect();
        mYTextPaint.getTextBounds(min + "°", 0, (min + "°").length(), tempBounds1);
        // The min temperature sits 3 degrees' worth (ry·3) above the reserved date band. Any
        // temperature t is drawn (t−min)·ry higher. The label is centred horizontally in the left
        // margin.
        canvas.drawText(min + "°", xStartW / 2 - (tempBounds1.right - tempBounds1.left) / 2, (sumHeight - 10) - textWidth - ry * 3 + xStartH / 2, mYTextPaint);
        // Each guide line starts at the margin and spans 14 column steps to the right.
        canvas.drawLine(xStartW, (sumHeight - 10) - textWidth - ry * 3, xStartW + xDv * 14, (sumHeight - 10) - textWidth - ry * 3, mXPaint);

        Rect tempBounds2 = new Rect();
        mYTextPaint.getTextBounds(max + "°", 0, (max + "°").length(), tempBounds2);
        canvas.drawText(max + "°", xStartW / 2 - (tempBounds2.right - tempBounds2.left) / 2, (sumHeight - 10) - textWidth - ry * 3 - ((max - min) * ry) + xStartH / 2, mYTextPaint);
        canvas.drawLine(xStartW, (sumHeight - 10) - textWidth - ry * 3 - ((max - min) * ry), xStartW + xDv * 14, (sumHeight - 10) - textWidth - ry * 3 - ((max - min) * ry), mXPaint);

        // The first-day high gets its own guide line only when it differs from the overall max, so
        // the two labels do not overlap.
        if(max != firstDayMax){

            Rect tempBounds3 = new Rect();
            mYTextPaint.getTextBounds(firstDayMax + "°", 0, (firstDayMax + "°").length(), tempBounds3);
            canvas.drawText(firstDayMax + "°", xStartW / 2 - (tempBounds3.right - tempBounds3.left) / 2, (sumHeight - 10) - textWidth - ry * 3 - ((firstDayMax - min) * ry) + xStartH / 2, mYTextPaint);
            canvas.drawLine(xStartW, (sumHeight - 10) - textWidth - ry * 3 - ((firstDayMax - min) * ry), xStartW + xDv * 14, (sumHeight - 10) - textWidth - ry * 3 - ((firstDayMax - min) * ry), mXPaint);

        }
        //绘制最高气温曲线
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        Path path = new Path();
        // For each adjacent pair of days, adds a cubic Bézier. Both control points share the
        // midpoint x, one at the start y and one at the end y, so each day point has a flat
        // tangent and segments join smoothly. The path keeps earlier segments, so each drawPath
        // call repaints them too.
        for (int i = 0; i < list.size() - 1; i++) {
            startPoint.x = xStartW + xDv * i;
            startPoint.y = (sumHeight - 10) - textWidth - ry * 3 - ((Integer.parseInt(list.get(i).getTempDay()) - min) * ry);
            endPoint.x = xStartW + xDv * (i + 1);
            endPoint.y = (sumHeight - 10) - textWidth - ry * 3 - ((Integer.parseInt(list.get(i + 1).getTempDay()) - min) * ry);

            PointF controlPoint1 = new PointF();
            PointF controlPoint2 = new PointF();
            controlPoint1.x = (startPoint.x + endPoint.x) / 2;
            controlPoint1.y = startPoint.y;
            controlPoint2.x = controlPoint1.x;
            controlPoint2.y = endPoint.y;

            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            canvas.drawPath(path, mMaxLinePaint);

        }
        //绘制最低气温曲线
        PointF startPoint1 = new PointF();
        PointF endPoint1 = new PointF();
        Path path1 = new Path();
        // Same construction as the day curve, using the night temperatures and the blue paint.
        for (int i = 0; i < list.size() - 1; i++) {
            startPoint1.x = xStartW + xDv * i;
            startPoint1.y = (sumHeight - 10) - textWidth - ry * 3 - ((Integer.parseInt(list.get(i).getTempNight()) - min) * ry);
            endPoint1.x = xStartW + xDv * (i + 1);
            endPoint1.y = (sumHeight - 10) - textWidth - ry * 3 - ((Integer.parseInt(list.get(i + 1).getTempNight()) - min) * ry);

            PointF controlPoint1 = new PointF();
            PointF controlPoint2 = new PointF();
            controlPoint1.x = (startPoint1.x + endPoint1.x) / 2;
            controlPoint1.y = startPoint1.y;
            controlPoint2.x = controlPoint1.x;
            controlPoint2.y = endPoint1.y;

            path1.moveTo(startPoint1.x, startPoint1.y);
            path1.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint1.x, endPoint1.y);
            canvas.drawPath(path1, mminLinePaint);
        }
        // Maps the touch x to the column whose half-step band (xᵢ−xDv/2, xᵢ+xDv/2] contains it.
        // Example: margin 120, step 80, touch 215 → band (160,240] → day 1. A touch left of the
        // first band or right of the last leaves the previous selection.
        if (selectX == 0) {
            selectPosition = 0;
        } else if (selectX > xStartW - xDv / 2) {
            for (int i = 0; i < list.size(); i++) {
                if (xStartW - xDv / 2 + xDv * i < selectX && selectX <= xStartW - xDv / 2 + xDv * (i + 1)) {
                    selectPosition = i;
                }
            }
        }
        Rect textBounds2 = new Rect();
        mXTextPaint.getTextBounds("10/10", 0, "10/10".length(), textBounds2);
        int textWidth2 = textBounds2.right - textBounds2.left;
        // Blue line drawn over the selected day's grey grid line.
        canvas.drawLine(xStartW + xDv * selectPosition, 0 + dp2px(getContext(),20), xStartW  + xDv * selectPosition, sumHeight - textWidth2 - 10, mXSelectPaint);

        //绘制选中日期的信息框

        String selectedText = YZDateUtils.dateToStr(YZDateUtils.strToDate(list.get(selectPosition).getPredictDate(),"yyyy-MM-dd"),"MM月dd日")
                + " " + list.get(selectPosition).getConditionDay() + " "
                + Math.min(Integer.parseInt(list.get(selectPosition).getTempDay()),Integer.parseInt(list.get(selectPosition).getTempNight())) + "~"
                + Math.max(Integer.parseInt(list.get(selectPosition).getTempDay()),Integer.parseInt(list.get(selectPosition).getTempNight())) + "°";
        // selectedText reads as date in MM月dd日 form, the day condition, then lower~higher of the
        // two temperatures with a degree sign.
        Rect recTextBounds = new Rect();
        mXRecTextPaint.getTextBounds(selectedText, 0, selectedText.length(), recTextBounds);
        int textRecWidth = recTextBounds.right - recTextBounds.left;
        int textRecHight = recTextBounds.bottom - recTextBounds.top;

        float mLeft = xStartW + xDv * selectPosition;
        // Box width is text width plus 12dp; its half uses integer division. If the half-width
        // would cross the left margin, the box starts at the margin (0). If the half-width fits
        // right of the column, the box is centred on the column. Otherwise its right edge is
        // pinned at sumWidth−1. Example: box 300, margin 120, step 80, day 5 → column 520, recLeft
        // 250, box 370–670.
        int recLeft = (textRecWidth + 2 * dp2px(getContext(),6)) / 2 + xStartW > mLeft ? 0: ((textRecWidth + 2 * dp2px(getContext(),6)) / 2 < (sumWidth - (mLeft + dp2px(getContext(),6))) ? (int) (xDv * selectPosition - ((textRecWidth + 2 * dp2px(getContext(),6)) / 2)) : (int) (sumWidth - (textRecWidth + 2 * dp2px(getContext(),6)) - xStartW)-1);
        // Box top is 2dp from the view top; height is text height plus 5dp padding above and
        // below.
        RectF rectF1 = new RectF(xStartW + recLeft, 0 + dp2px(getContext(),2),
                xStartW + recLeft + textRecWidth + dp2px(getContext(),6) * 2,
                0 +dp2px(getContext(),2)+ textRecHight + dp2px(getContext(),5) * 2);
        canvas.drawRoundRect(rectF1, dp2px(getContext(),4), dp2px(getContext(),4), mXRecPaint);
        // Text is inset 6dp; its baseline is 2dp + text height + 4dp from the top.
        canvas.drawText(selectedText, xStartW + recLeft + dp2px(getContext(),6), 0 + dp2px(getContext(),2) + textRecHight + dp2px(getContext(),4), mXRecTextPaint);

        // Three circles at the selected day's day-temperature point: a 5dp blurred halo, a 5dp
        // white disc over it, then a 4dp red dot leaving a 1dp white ring.
        canvas.drawCircle(xStartW + xDv * selectPosition, (sumHeight - textWidth2 - 10) - ry * 3 -((Integer.parseInt(list.get(selectPosition).getTempDay()) - min) * ry), dp2px(getContext(),5f), haloPaint);
        canvas.drawCircle(xStartW + xDv * selectPosition, (sumHeight - textWidth2 - 10) - ry * 3 - ((Integer.parseInt(list.get(selectPosition).getTempDay()) - min) * ry), dp2px(getContext(),5f), whitePaint);
        canvas.drawCircle(xStartW + xDv * selectPosition, (sumHeight - textWidth2 - 10) - ry * 3 - ((Integer.parseInt(list.get(selectPosition).getTempDay()) - min) * ry), dp2px(getContext(),4f), dotPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down moves the selection; move and up events change nothing.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            selectX = event.getX();
            invalidate();
        }
        // Returning true consumes the gesture, so this view keeps receiving its later events.
        return true;
    }
}
