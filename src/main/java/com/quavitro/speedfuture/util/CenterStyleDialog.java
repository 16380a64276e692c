/*
 * Shows an inflated layout as a dialog whose window spans the screen width and full height,
 * centred, optionally sliding the content up from below. onCreate inflates the layout, sets up the
 * animation, then calls the initView hook for subclasses. show then installs that view as the
 * window content and fires the optional OnShowed callback. The context must be an Activity,
 * because show casts it and skips showing while that Activity is finishing or destroyed.
 */
package com.quavitro.speedfuture.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.quavitro.speedfuture.R;

public class CenterStyleDialog extends Dialog {

    /** 默认显示时弹出的动画 */
    private boolean showAnimation;
    private OnShowed onShowed = null;
    protected View view;
    private int layoutId;
    /** 上下文环境, 需为 Activity */
    private Context mContext;
    /** 用来获取屏幕的宽高 */
    protected DisplayMetrics displayMetrics;

    public CenterStyleDialog(Context context, int layoutId) {
        // Defaults to playing the slide-in animation.
        this(context, layoutId, true);
    }

    public CenterStyleDialog(Context context, int layoutId, boolean showAnimation) {
        super(context, R.style.iOSDialog);
        this.mContext = context;
        // Captured once here; its width sets the window width on every show.
        displayMetrics = context.getResources().getDisplayMetrics();
        this.layoutId = layoutId;
        this.showAnimation = showAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(mContext, layoutId, null);
        if (showAnimation) {
            // Moves from one full view height below to its resting place, with no horizontal
            // movement; RELATIVE_TO_SELF makes the offset scale with the view's own size.
            TranslateAnimation startAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0F,
                    Animation.RELATIVE_TO_SELF,
                    0.0F,
                    Animation.RELATIVE_TO_SELF,
                    1.0F,
                    Animation.RELATIVE_TO_SELF,
                    0.0F);

            startAnimation.setInterpolator(new DecelerateInterpolator());
            // Runs for 350 ms after a 150 ms delay, slowing down as it ends.
            startAnimation.setDuration(350);
            startAnimation.setStartOffset(150);
            view.setAnimation(startAnimation);
        }
        // Called after the view is inflated, so an override can look up child views in view.
        initView();
    }

    @Override
    public void show() {
        // A non-Activity context throws ClassCastException here.
        if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            // The base show runs onCreate on first display, so view exists before it is set as
            // content below.
            super.show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = displayMetrics.widthPixels;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;

            getWindow().setAttributes(attributes);
            // Setting the content after the window attributes makes the inflated layout fill the
            // resized window.
            getWindow().setContentView(view);

            if (onShowed != null) {
                onShowed.onShowed();
            }
        }
    }

    /**
     * Empty hook that subclasses override to wire up the inflated view.
     */
    public void initView() {
    }

    protected void setOnShowed(OnShowed onShowed) {
        this.onShowed = onShowed;
    }

    protected interface OnShowed {
        public void onShowed();
    }
}
