/*
 * ImageView that draws inside a circle. onDraw rebuilds a circular path from the current size on
 * every draw, clips the canvas to it, lets AppCompatImageView draw the image inside the clip, then
 * restores the canvas.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：图片裁剪为控件内最大的圆
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        clipPath.reset();
        // The radius is the smaller half-side; e.g. 120 x 80 gives a circle of radius 40 centred
        // at 60, 40.
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore bracket the clip so it does not carry over to later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
