/*
 * Draws the gauge entirely in onDraw from attributes read once in the constructor: a faint full
 * arc, a solid arc up to the current value, ticks with labels, a needle and the value text. Every
 * point on the dial comes from ChartUtils.calcArcEndPointXY, given the centre, a radius, the fixed
 * start angle and a sweep. setRealTimeValue only stores the value and invalidates, so all geometry
 * is recomputed from the current view size on each draw.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavitro.speedfuture.R;

import java.util.Locale;

/**
 * 仪表盘控件：圆弧刻度从 minValue 到 maxValue，指针指向 setRealTimeValue 设置的当前值。
 * The dial opens downward: it starts at 150° and sweeps 240° clockwise (angles as in ChartUtils).
 * bigSliceCount big slices, each cut into sliceCountInOneBigSlice small ones; a label at each big
 * tick; the value and unitText in the middle.
 */
public class BoardView extends View {
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private int bigSliceCount;              // 大刻度数
    private int sliceCountInOneBigSlice;    // 每个大刻度内的小刻度数
    private float boardRadius;              // 表盘半径，0 时随控件大小
    private int minValue;
    private int maxValue;
    private float ribbonWidth;              // 外圈色带宽度
    private int scaleColor;                 // 刻度颜色
    private float scaleTextSize;
    private String unitText;                // 单位
    private float unitTextSize;

    /**
     * Starts at minValue, so a new dial shows an empty ribbon and the needle at the start.
     */
    private float realTimeValue;            // 当前值

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // density scales the default dp sizes and scaledDensity the default sp text sizes; with
        // density 3 the default ribbon is 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BoardView);
        bigSliceCount = ta.getInteger(R.styleable.BoardView_bigSliceCount, 10);
        sliceCountInOneBigSlice = ta.getInteger(R.styleable.BoardView_sliceCountInOneBigSlice, 5);
        boardRadius = ta.getDimension(R.styleable.BoardView_boardRadius, 0);
        minValue = ta.getInteger(R.styleable.BoardView_minValue, 0);
        maxValue = ta.getInteger(R.styleable.BoardView_maxValue, 100);
        ribbonWidth = ta.getDimension(R.styleable.BoardView_ribbonWidth, 8 * density);
        scaleColor = ta.getColor(R.styleable.BoardView_scaleColor, Color.WHITE);
        scaleTextSize = ta.getDimension(R.styleable.BoardView_scaleTextSize, 10 * scaledDensity);
        unitText = ta.getString(R.styleable.BoardView_unitText);
        unitTextSize = ta.getDimension(R.styleable.BoardView_unitTextSize, 14 * scaledDensity);
        ta.recycle();

        realTimeValue = minValue;
    }

    /**
     * The pointer stops at the ends of the dial; the number in the middle shows the value as given.
     */
    public void setRealTimeValue(float value) {
        realTimeValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // Half the ribbon is subtracted so the stroke stays inside the view. In a 300×200 view
        // with a 24 px ribbon, cy is 100 and radius is 88, so the stroke's outer edge reaches
        // exactly 100.
        float radius = boardRadius > 0 ? boardRadius : Math.min(cx, cy) - ribbonWidth / 2;
        // Clamping keeps the arc and needle within the dial. With the range 0–100, a value of 150
        // gives a 240° sweep and a value of 25 gives 60°.
        float clamped = Math.max(minValue, Math.min(maxValue, realTimeValue));
        float valueSweep = SWEEP_ANGLE * (clamped - minValue) / (maxValue - minValue);

        // 色带：整圈淡色，已到达部分实色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ribbonWidth);
        paint.setColor(scaleColor);
        // Alpha is set after setColor, because setColor also replaces the alpha with the colour's
        // own.
        paint.setAlpha(80);
        rectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(rectF, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(rectF, START_ANGLE, valueSweep, false, paint);

        // 刻度与大刻度数值
        float scaleRadius = radius - ribbonWidth;
        float smallTick = ribbonWidth / 2;
        // With the defaults, 10 × 5 = 50 slices give 51 ticks, both ends included, 4.8° apart.
        int sliceCount = bigSliceCount * sliceCountInOneBigSlice;
        paint.setStrokeWidth(ribbonWidth / 6);
        paint.setTextSize(scaleTextSize);
        for (int i = 0; i <= sliceCount; i++) {
            float sweep = SWEEP_ANGLE * i / sliceCount;
            // Every sliceCountInOneBigSlice-th tick, the first included, is a big tick, twice as
            // long as a small one.
            boolean big = i % sliceCountInOneBigSlice == 0;
            PointF outer = ChartUtils.calcArcEndPointXY(cx, cy, scaleRadius, START_ANGLE, sweep);
            PointF inner = ChartUtils.calcArcEndPointXY(cx, cy, scaleRadius - (big ? 2 * smallTick : smallTick), START_ANGLE, sweep);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(outer.x, outer.y, inner.x, inner.y, paint);
            if (big) {
                // With the range 0–100 and 50 slices, tick 25 is labelled round(0 + 100 × 25 / 50)
                // = 50.
                String label = String.valueOf(Math.round(minValue + (float) (maxValue - minValue) * i / sliceCount));
                // Labels sit one text size further in than the inner end of the big ticks.
                PointF textCenter = ChartUtils.calcArcEndPointXY(cx, cy, scaleRadius - 2 * smallTick - scaleTextSize, START_ANGLE, sweep);
                paint.setStyle(Paint.Style.FILL);
                // The x position is moved left by half the measured width to centre the label;
                // adding a third of the text size to y roughly centres it vertically on the
                // baseline.
                canvas.drawText(label, textCenter.x - paint.measureText(label) / 2, textCenter.y + scaleTextSize / 3, paint);
            }
        }

        // 指针
        PointF tip = ChartUtils.calcArcEndPointXY(cx, cy, scaleRadius - 2 * smallTick, START_ANGLE, valueSweep);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ribbonWidth / 3);
        canvas.drawLine(cx, cy, tip.x, tip.y, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, ribbonWidth / 2, paint);

        // 当前值与单位
        String text = String.format(Locale.US, "%.1f", realTimeValue) + (unitText == null ? "" : unitText);
        paint.setTextSize(unitTextSize);
        // The text is drawn half a radius below the centre, in the open lower part of the dial.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + radius / 2, paint);
    }
}
