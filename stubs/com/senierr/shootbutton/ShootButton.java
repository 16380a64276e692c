package com.senierr.shootbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ShootButton library (not the real library, which no registry serves): a round
 * record button. A white ring with a red centre, a circle in mode 0 and a rounded square in mode 1
 * (recording); the progress (0..60, seconds of a minute) is drawn as a red arc on the ring.
 */
public class ShootButton extends View {
    private static final int MAX_PROGRESS = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int centerMode = 0;
    private int progress = 0;

    public ShootButton(Context context) {
        this(context, null);
    }

    public ShootButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShootButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterMode(int centerMode) {
        this.centerMode = centerMode;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = Math.min(cx, cy);
        float ringWidth = radius / 8;
        float ringRadius = radius - ringWidth / 2;

        // 外圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, ringRadius, paint);

        // 进度
        paint.setColor(Color.RED);
        rect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        canvas.drawArc(rect, -90, 360.0f * progress / MAX_PROGRESS, false, paint);

        // 中心：圆形为待录制，圆角方形为录制中
        paint.setStyle(Paint.Style.FILL);
        if (centerMode == 1) {
            float half = radius * 0.4f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(rect, half / 4, half / 4, paint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.7f, paint);
        }
    }
}
