/*
 * Draws a ring split into maxProgress equal arc segments with gaps between them. The first
 * currentProgress segments get one colour and the rest another, and the scaled progress number is
 * printed in the middle. The constructor reads colours, sizes, start angle and text settings from
 * XML attributes. onSizeChanged then recomputes the ring width, radius and touch band from the
 * view size, replacing the XML radius and width. onTouchEvent accepts only touches inside that
 * band, turns the touch angle into a segment index through updateCurrentProgress and setProgress,
 * and reports to the listener when the finger lifts; each progress change ends in invalidate,
 * which triggers onDraw.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quavitro.speedfuture.R;

/**
 * 自定义圆弧可触摸进度控件
 */
public class CircleControllerView extends View {
	private final static String TAG = CircleControllerView.class.getSimpleName();
	/**
	 * Multiplies currentProgress only for the displayed number, e.g. progress 7 with ratio 1.5
	 * shows 10 after truncation.
	 */
	private float paraRatio = 1;
	
	private int choiceProgressColor;					// 已选进度的颜色 
	private int unChoiceProgressColor;					// 未选进度的颜色
	private int currentProgress;						// 当前进度
	private int maxProgress;							// 最大进度
	private float circleWidth;						// 圆环的宽度 
	private float radius;								// 半径
	/**
	 * Gap between segments measured along the ring; onDraw converts it to whole degrees.
	 */
	private float intervalW;							// 间隔宽度
	/**
	 * The inner and outer limits of the touch band sit three ring widths either side of the radius
	 * and are set in onSizeChanged.
	 */
	private float minValidateTouchArcRadius;			// 判断触摸是否有效的最小半径
	private float maxValidateTouchArcRadius;			// 判断触摸是否有效的最大半径
	private Drawable centerImg;						// 中心图片
	
	private String txPrefix;
	private String txSuffix;
	/**
	 * When false, the next touch event skips the progress update and this flag is reset to true,
	 * so one call suppresses exactly one event.
	 */
	private boolean isUpdateProgress = true;			// 是否能更新进度
	
	private Paint paint;
	private int mCenterX, mCenterY;						// 圆心坐标
	private float textSize;								// 文字大小
	/**
	 * Subtracted from each segment's start angle in onDraw and added to the touch angle in
	 * updateCurrentProgress.
	 */
	private float mStartAngle;							// 起始位置
	private int textColor;								// 接受自定义的文字颜色
	private OnProgressChangeListener changeListener;	// 回调接口
	
	float lastX = 0;  
    //点击到圆弧上
    private boolean downOnArc = false;
    
    
	public CircleControllerView(Context context) {  
        this(context, null);  
    }  
  
    public CircleControllerView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  

    public CircleControllerView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CircleControllerView);  
        
        choiceProgressColor = ta.getColor(R.styleable.CircleControllerView_choiceColor, Color.BLACK);  
        unChoiceProgressColor = ta.getColor(R.styleable.CircleControllerView_defaultColor, Color.WHITE);  
        currentProgress = ta.getInteger(R.styleable.CircleControllerView_curProgress, 0);  
        maxProgress = ta.getInteger(R.styleable.CircleControllerView_maxProgress, 0);
        radius = ta.getDimension(R.styleable.CircleControllerView_radius, 0);  
        circleWidth = ta.getDimension(R.styleable.CircleControllerView_circleWidth, 0);  
        intervalW = ta.getDimension(R.styleable.CircleControllerView_intervalW, 0);
        centerImg = ta.getDrawable(R.styleable.CircleControllerView_centerImg);
        
        int textSize = ta.getInteger(R.styleable.CircleControllerView_textSize, 12);
        mStartAngle = ta.getInteger(R.styleable.CircleControllerView_startAngle, 0);
        textColor = ta.getColor(R.styleable.CircleControllerView_textColor, Color.WHITE);  
        
        // Converts the sp value to pixels with a rounding offset, e.g. 12 sp at scaledDensity 2.0
        // gives 24.5 px.
        this.textSize = textSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
      
        // The TypedArray must be recycled only after every attribute has been read.
        ta.recycle();  
        
        paint = new Paint();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
 
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        Log.d(TAG, "cx-> "+cx+"; cy-> "+cy);
        
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        double circleLen = 2 * Math.PI * radius;
        // Gap as whole degrees: radius 100 and intervalW 10 give 10 / 628.3 * 360 = 5.73,
        // truncated to 5, so with maxProgress 12 each arc spans 30 - 5 = 25 degrees.
        float intervalAngle = (int)((intervalW/circleLen) * 360);
        float arcAngle = (360.0f / maxProgress) - intervalAngle;
		
        Log.d(TAG, " arcAngle-> "+arcAngle+"; intervalAngle-> "+intervalAngle);
	     RectF rectF = new RectF(cx - radius,	// 左上角x
	    		 	 cy - radius,				// 左上角y
	    		 	 cx + radius,				// 右下角x
	    		 	 cy + radius);				// 右下角y 
	     paint.setColor(choiceProgressColor);  
	     // The colour switches once, at index currentProgress, so progress 0 draws every segment
	     // unselected and progress maxProgress draws them all selected.
	     for (int i = 0; i < maxProgress; ++i) {
	  	    	if (i == currentProgress) {
	  	    		// 从当前进度开始使用未选颜色
	  	    		paint.setColor(unChoiceProgressColor);  
	  	    	}
	  	   // Segment i starts at i times the full step (30 degrees in the example) minus
	  	   // mStartAngle; Canvas angles run clockwise from 3 o'clock.
	  	   canvas.drawArc(rectF, 
	  		 	 		   i * (arcAngle+intervalAngle) - mStartAngle,	// 开始位置的角度
	  		 	 		   arcAngle,
	  		 	 		   false,
	  		 	 		   paint);
	     }
	     
	     // The same Paint draws both arcs and text, so it must be switched from stroke to fill
	     // first.
	     paint.setStyle(Paint.Style.FILL);
	     paint.setStrokeWidth(0);
	     paint.setColor(textColor);  
	     paint.setTextSize(textSize);
	     int progressInt = (int) (currentProgress * paraRatio);
	     String text = getTextPrefix() + Integer.toString(progressInt) + getTextSuffix();
	     // Centres the text horizontally by its measured width and lowers the baseline by half the
	     // text size so the digits sit near the centre.
	     canvas.drawText(text, 
	    		 		 cx - paint.measureText(text)/2, 
	    		 		 cy + textSize/2, 
	    		 		 paint);
    }
    
    
    
    /**
     * 增加一个进度
     */
    public void addProgress() { 
    	Log.d(TAG, "addProgress()");
    	
    	// Stops at maxProgress, the same upper bound setProgress enforces.
    	if (currentProgress >= maxProgress)
    		return;
    	
    	this.currentProgress++;
    	
    	// 重绘
    	invalidate();
    	
    }  
    
    /**
     * 减少一个进度
     */
    public void minusProgress() { 
    	Log.d(TAG, "minusProgress()");
    	
    	if (currentProgress <= 0)
    		return;
    	
    	this.currentProgress--;
    	
    	invalidate();
    	
    }  
    
    
    
    /**
     * 设置进度的条数
     * @param progress
     */
    public void setProgress(int progress) {
    	Log.d(TAG, "setProgress()");
    	// Out-of-range values are ignored rather than clamped, e.g. 13 with maxProgress 12 leaves
    	// progress unchanged; touch updates rely on this to drop angles that map past the range.
    	if ((progress < 0) || (progress > maxProgress)) {
    		return;
    	}
    	
    	currentProgress = progress;
    	invalidate();
    }
    
	@Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
		// Integer centre used by the touch logic and updateCurrentProgress, while onDraw computes
		// its own float centre.
		mCenterX = w/2;
		mCenterY = h/2;
		// The ring width is a sixth of the smaller half-dimension: a 400x400 view gives centre
		// 200, width 33.3, radius (int)(200 - 16.7) = 183 and a touch band from 83 to 283.
		circleWidth = Math.min(mCenterX,mCenterY) / 6.0f;
        radius = (int) (Math.min(mCenterX,mCenterY) - circleWidth / 2.0f); 
        minValidateTouchArcRadius = radius - circleWidth*3;
        maxValidateTouchArcRadius = radius + circleWidth*3;
        
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        
        final int action = event.getAction();   
        float x = event.getX();  
        final float y = event.getY();  
        
        //如果点击的位置不在弧线上
        boolean isArc = isTouchArc(x, y);
        // Touches off the band are refused; returning false on ACTION_DOWN means Android delivers
        // no further events of that gesture to this view.
        if(!isArc){
        	return false;
        }
        
        switch (action) {  
            case MotionEvent.ACTION_DOWN:
            	// Marks that the gesture started on the ring, because moves are ignored unless
            	// this is set.
            	downOnArc = true;
            	
                break;  
            case MotionEvent.ACTION_MOVE:
            	if(!downOnArc){
            		return false;
            	}
            	//控制滑动，当划过中线的时候，将x坐标重定义到中线上；
            	//如果已经超过了中线，在点击进度为0的时候划动x没有划过中线的时候不响应点击，
            	//当划过中线mCenterX + 1，并且x坐标小于中线mCenterX的时候将x重定义到mCenterX + 1让其大与中线
            	if(x < mCenterX && currentProgress == 0){
            		// At zero progress, a move into the left half is rejected, so the ring cannot
            		// be dragged back past its start.
            		return false;
            	}
            	//控制滑动的时候不能往回滑
            	//如果已经超过了中线，在点击进度为0的时候继续往回滑，未超过的时候久最大值的4分之一后再往回滑就不响应点击
            	if(x < mCenterX && currentProgress < maxProgress/4){
            		// While progress is in the first quarter, a left-half x is moved just right of
            		// the centre line, so the angle computed below stays on the right side near
            		// the top or bottom.
            		x = mCenterX + 1;
            	}
            	//如果未过中线，在点击进度为最大进度的时候往后滑不响应点击，未过中线的时候以后再往后滑进度为最大进度的时候不响应点击
            	if(x > mCenterX && currentProgress == maxProgress){
            		// At full progress, a move into the right half is rejected.
            		return false;
            	}
            	//控制滑动的时候不能往后滑
            	//如果已经过了中线，在点击进度为最大值的时候继续往后滑，含最大值的4分之一后再往后滑不响应点击
            	if(x > mCenterX && currentProgress > maxProgress*3/4){
            		// Above three quarters, a right-half x is pulled onto the centre line, keeping
            		// the computed angle straight up or down.
            		x = mCenterX;
            	}
            	
                break;  
            case MotionEvent.ACTION_UP:  
            	downOnArc = false;
            	
                // The same end-stop checks apply on release, and returning here also skips the
                // listener call.
                if (x < mCenterX && currentProgress == 0) {//当控制到最左边时不能再左了
                    return false;  
                }  
                  
                if (x > mCenterX && currentProgress == maxProgress) {//当控制到最右边时不能再右了
                    return false;  
                }   
                // The progress is brought to this event's own position before it is reported.
                if (isUpdateProgress) {
                	updateCurrentProgress(x, y);
                }
                if (changeListener != null) {
                	// The listener receives maxProgress and the progress after this event's
                	// update.
                	changeListener.onProgressChangeEnd(maxProgress, currentProgress);
                }
                break;  
        }  
        // This runs for every accepted event including ACTION_DOWN, so a tap on the ring jumps
        // straight to that segment; on ACTION_UP it repeats the update just made with the same
        // coordinates.
        if (isUpdateProgress) {
        	updateCurrentProgress(x, y);  
        } else {
        	isUpdateProgress = true;
        }
        
        return true;  
    } 
    
    /**
     * 判断点击位置是否在弧线上
     * @param x
     * @param y
     * @return
     */
    private boolean isTouchArc(float x, float y){
    	double tLen = getTouchRadius(x, y);
        // The distance is measured from the float centre, and both bounds are inclusive.
        if (tLen >= minValidateTouchArcRadius && tLen <= maxValidateTouchArcRadius) {// 判断是否有效触摸点
        	return true;
        }
        return false;
    }
    
    /**
     * 触点到控件中心的长度
     * @param x
     * @param y
     * @return
     */
    private double getTouchRadius(float x, float y){
    	double tx = x - getWidth() / 2.0f;  
        double ty = y - getHeight() / 2.0f;
        return Math.hypot(tx, ty);
    }
    
    /** 
     * 滑动的时候，根据当前触点位置计算圆弧上的进度
     * @param x 
     * @param y 
     */  
    private void updateCurrentProgress(final float x,final float y){
    	float dx = x - mCenterX;
    	float dy = y - mCenterY;
    	// With y pointing down, atan2 gives -180 to 180 degrees, 0 at 3 o'clock and growing
    	// clockwise.
    	float radians = (float) Math.atan2(dy, dx);     
        //将弧度转化为角度值，即我们能看到的0~360度，y轴向下为正方向  
        float angle = (float) Math.toDegrees(radians);  
        angle = mStartAngle + angle;
        // Adding 360 makes the angle positive before the modulo.
        angle +=360;
        
        //角度除以单位大小面元产生的角度就将角度转成了刻度  
        int progress = (int)((angle % 361) / 360 * maxProgress);
        
        // With mStartAngle 90 and maxProgress 12, a touch at 3 o'clock gives 0 + 90 + 360 = 450,
        // then 450 % 361 = 89, then 89 / 360 * 12 = 2.97, truncated to 2; an angle of exactly 360
        // stays 360 and maps to 12.
        setProgress(progress);  
    }
    
    /**
     * onProgressChangeEnd is called from onTouchEvent when an ACTION_UP on the ring passes the
     * end-stop checks.
     */
    public interface OnProgressChangeListener {
    	public void onProgressChange(int maxProgress, int curProgress);

    	public void onProgressChangeEnd(int maxProgress, int curProgress);
    }
	

	
	
    /** 
     * 获取进度条颜色 
     */  
	public int getCircleColor() {  
        // Returns the colour of unselected segments.
        return unChoiceProgressColor;  
    }  
  
	
    /** 
     * 获取进度条的已选择颜色 
     */  
	public int getCircleProgressColor() {  
        return choiceProgressColor;  
    }  
  
	
    /** 
     * 获取进度数会显示的文字的前缀 
     */  
	public String getTextPrefix() {  
        return (txPrefix == null) ? "" : txPrefix;  
    }  
  
    /** 
     * 获取进度数会显示的文字的后缀 
     */  
	public String getTextSuffix() {  
        return (txSuffix == null) ? "" : txSuffix;  
    }  
  
    /** 
     * 获取进度条宽度 
     */  
	public float getCircleWidth() {  
        return circleWidth;  
    }  
      
    /** 
     * 获取进度条的最大值 
     */  
	public int getMaxProgress() {  
        return maxProgress;  
    }  
      
    /** 
     * 设置进度条监听器 
     */  
	public void setChangeListener(OnProgressChangeListener changeListener) {  
        this.changeListener = changeListener;  
    }  
  
    /** 
     * 设置进度条颜色 
     */  
	public void setCircleColor(int unChoiceProgressColor) {  
        // Colour setters make no invalidate call, so the new colour appears only at the next
        // redraw.
        this.unChoiceProgressColor = unChoiceProgressColor;  
    }  
  
    /** 
     * 设置进度条已选择颜色 
     */  
	public void setCircleProgressColor(int choiceProgressColor) {  
        this.choiceProgressColor = choiceProgressColor;  
    }  
  
	
    /** 
     * 设置进度条的宽度 
     */  
	public void setCircleWidth(float circleWidth) {  
        // Replaced again by onSizeChanged whenever the view size changes.
        this.circleWidth = circleWidth;
    }  
  
	
    /** 
     * 设置是否能更新进度 
     */  
	public void setIsUpdateProgress(boolean flag) {
        isUpdateProgress = flag;  
    }
    
    /** 
     * 设置进度条最大值（在控件内部实现，即进度条分成几段，会有中断） 
     */  
	public void setMaxProgress(int maxProgress) {  
        // currentProgress is not adjusted and nothing is redrawn; onDraw divides 360 by this value
        // to size each segment.
        this.maxProgress = maxProgress;  
    }  
  
	
	/**
	 * 设置进度条显示的参数比率
	 * @param ratio
	 */
	public void setParaRatio(float ratio) {  
        this.paraRatio = ratio;
    }  
  
	
	
    /** 
     * 设置进度数会显示的文字的前缀 
     * 
     */  
	public void setTextPrefix(String tx) {  
        // A null prefix is shown as nothing, through getTextPrefix.
        this.txPrefix = tx;  
    }  
  
    /** 
     * 设置进度数会显示的文字的后缀 
     * 
     */  
	public void setTextSuffix(String tx) {  
        this.txSuffix = tx;  
    }  
  

}
