/*
 * Custom View that draws a radar face and a rotating sweep. The constructor reads style
 * attributes, each with a default. onSizeChanged builds a SweepGradient centred in the view from
 * the scan color. onDraw paints the filled disc, linesNumber rings and a cross, then the gradient
 * disc rotated by an angle taken from the uptime clock. Because the angle comes from the clock and
 * not from a frame count, a skipped frame does not slow the turn.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.quavitro.speedfuture.R;

/**
 * 雷达扫描控件：背景圆、同心圆和十字线，一道扇形扫描光每 radarScanTime 毫秒转一圈。
 * It redraws itself while it is drawn, so it turns only while shown.
 */
public class RadarScanView extends View {
    private int backgroundColor;        // 背景色
    private int linesColor;             // 背景线颜色
    private int linesNumber;            // 同心圆数量
    private float linesWidth;           // 背景线宽度
    private int scanAlpha;              // 扫描光透明度 0~255
    private int scanColor;              // 扫描光颜色
    private int scanTime;               // 转一圈的毫秒数

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Shader scanShader;

    public RadarScanView(Context context) {
        this(context, null);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used only to make the default line width 1 dp.
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadarScanView);
        backgroundColor = ta.getColor(R.styleable.RadarScanView_radarBackgroundColor, Color.TRANSPARENT);
        linesColor = ta.getColor(R.styleable.RadarScanView_radarBackgroundLinesColor, Color.WHITE);
        linesNumber = ta.getInteger(R.styleable.RadarScanView_radarBackgroundLinesNumber, 4);
        linesWidth = ta.getDimension(R.styleable.RadarScanView_radarBackgroundLinesWidth, density);
        // Default alpha 0x80, about half of 255.
        scanAlpha = ta.getInteger(R.styleable.RadarScanView_radarScanAlpha, 0x80);
        scanColor = ta.getColor(R.styleable.RadarScanView_radarScanColor, Color.GREEN);
        scanTime = ta.getInteger(R.styleable.RadarScanView_radarScanTime, 2000);
        // recycle returns the TypedArray to the system pool, so no attribute can be read after it.
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 从透明渐变到扫描色，亮边在 0° 处
        int color = Color.argb(scanAlpha, Color.red(scanColor), Color.green(scanColor), Color.blue(scanColor));
        // Built here and not in onDraw because it depends only on the size, so it is rebuilt on
        // resize and not every frame. With null positions the two colors spread evenly around the
        // full circle.
        scanShader = new SweepGradient(w / 2.0f, h / 2.0f, new int[]{Color.TRANSPARENT, color}, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The smaller half-side, so the disc fits a non-square view; e.g. 300 x 200 gives a radius
        // of 100.
        float radius = Math.min(cx, cy);

        // The paint is shared between passes, so each pass sets its own style, color and shader.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(linesWidth);
        paint.setColor(linesColor);
        for (int i = 1; i <= linesNumber; i++) {
            // Ring i has radius radius * i / n, pulled in by half the stroke width so the outer
            // ring stays inside the view. With radius 100, 4 rings and 2 px lines, the rings sit
            // at 24, 49, 74 and 99.
            canvas.drawCircle(cx, cy, radius * i / linesNumber - linesWidth / 2, paint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);

        // Null until the first size change has happened.
        if (scanShader != null) {
            // Example with a scanTime of 2000: uptime 12500 is 500 ms into the turn, so the angle
            // is 90 degrees.
            float angle = (SystemClock.uptimeMillis() % scanTime) * 360.0f / scanTime;
            matrix.setRotate(angle, cx, cy);
            // Rotating the shader's local matrix turns the gradient without rebuilding it.
            scanShader.setLocalMatrix(matrix);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(scanShader);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setShader(null);
        }

        // Asks for the next frame; nothing else drives the animation.
        postInvalidateOnAnimation();
    }
}
