/*
 * Draws the round record button and handles its touches, telling taps from long presses. A press
 * posts a delayed message. If the finger is still down after longPressDelay, the listener gets
 * onLongPress and the button switches from a red disc with a translucent ring to a thick dark-red
 * ring. Lifting then reports onClick or onRecordEnd depending on that mode. FullRecordProgressView
 * feeds recording progress into setProgress. When the ratio to max reaches 1 during a press, the
 * button reports onMaxReached and returns to the idle look, so the later lift reports nothing.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 录制按钮圆圈
 */
public class RecordedButtonRed extends View {

    private Paint circlePaint;
    private int redColor;
    private Paint ringPaint;
    private int darkRedColor;
    // 半透明
    private int translucentColor;
    // 内部红色圆的半径
    private float radius;
    // 比进度条小一点点的圆弧半径
    private float arcRadius;
    // 进度条
    private Paint progressPaint;
    private int progressStrokeWidth;
    // 空心圈的绘制区域
    private RectF innerRect;
    // 外圈
    private RectF outerRect;
    // 空心球的半径
    private float ringRadius;
    // 空心球初始空心圈宽度
    private int ringStrokeWidth;

    /**
     * Side length in pixels, taken from the first measured width; -1 means the geometry has not
     * been computed yet.
     */
    private int size = -1;
    /**
     * true shows the idle red disc; false shows the long-press ring and makes a lift end the
     * recording.
     */
    private boolean closeMode;
    private boolean isPressing;
    /**
     * Progress is divided by this value, so it should use the same unit as the progress values,
     * for example 5000 for milliseconds.
     */
    private int max;

    private OnGestureListener gestureListener;

    private float downX;
    private float downY;

    public RecordedButtonRed(Context context) {
        this(context, null);
    }

    public RecordedButtonRed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordedButtonRed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closeMode = true;
        isPressing = false;
        initPaints(context);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 3 gives 15.5, which truncates to 15.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    private void initPaints(Context context) {
        //进度条
        progressStrokeWidth = dpToPx(context,5);
        //空心大球的宽度
        ringStrokeWidth = dpToPx(context,12);
        redColor = Color.parseColor("#FF4545");
        darkRedColor = Color.parseColor("#CE4D4B");
        //半透明
        translucentColor = Color.parseColor("#55FFFFFF");

        //内部红色圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(redColor);
        circlePaint.setStyle(Paint.Style.FILL);

        //空心球
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(darkRedColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        //进度条
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(translucentColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Acts only if the finger is still down when the delay expires; a lift before then removes the
     * message, so it never fires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gestureListener != null && isPressing) {
                gestureListener.onLongPress();
                closeMode = false;
                invalidate();
            }
        }
    };
    /**
     * Milliseconds a press must last to count as a long press.
     */
    private int longPressDelay = 200;

    /**
     * Returns to the idle look, redrawing only when the mode actually changes.
     */
    public void reset() {
        if(!closeMode){
            closeMode = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both looks use rects and radii from onMeasure, so a measure pass must come before the
        // first draw.
        if(!closeMode){
            // 长按模式下，画一个空心圆圈
            canvas.drawArc(innerRect,270,360,false,ringPaint);
        }else {
            // 内圈：画一个红色圆
            canvas.drawCircle(size/2,size/2,radius,circlePaint);
            // 外圈：半透明圆环
            canvas.drawArc(outerRect,270,360,false,progressPaint);
        }
    }
    private float ratio = 0f;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed once, from the first measured width; later size changes keep the
        // old rects and radii.
        if(size == -1){
            size = getMeasuredWidth();
            // For size 200, the red disc radius is 200*0.64102566/2, about 64.1 px.
            radius = size*0.64102566f / 2f;
            arcRadius = size*0.83333334f / 2f - progressStrokeWidth;
            ringRadius = size / 2 - ringStrokeWidth;

            // 空心圈的绘制区域：向内缩进半个线宽，避免线条被裁切
            innerRect = new RectF();
            // Integer division: a ringStrokeWidth of 36 gives an inset of 18 + 1 = 19 px on each
            // side.
            innerRect.left = (ringStrokeWidth / 2) + 1;
            innerRect.top = (ringStrokeWidth / 2) + 1;
            innerRect.right = size - (ringStrokeWidth / 2) - 1;
            innerRect.bottom = size - (ringStrokeWidth / 2) -1;

            // 进度条外圈：
            outerRect = new RectF();
            // The translucent ring is inset by a full stroke width, so with stroke 15 on size 200
            // it spans 15 to 185.
            outerRect.left = progressStrokeWidth;
            outerRect.top = progressStrokeWidth;
            outerRect.right = size- progressStrokeWidth;
            outerRect.bottom = size- progressStrokeWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Each press restarts ratio at 0 and the idle look, then arms the long-press
                // timer.
                ratio = 0;
                isPressing = true;
                closeMode = true;
                handler.sendEmptyMessageDelayed(0,longPressDelay);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动时仍视为按住
                isPressing = true;
                if(ratio >= 1f){
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the message is removed, so the long-press callback cannot act for
                // this press.
                isPressing = false;
                float x2 = event.getX();
                float y2 = event.getY();
                if(handler.hasMessages(0)){
                    handler.removeMessages(0);
                }
                // At a ratio of 1 or more, setProgress has already handled reaching the maximum,
                // so nothing is reported here.
                if (ratio < 1f) {
                    // The movement test uses the progress stroke width as its tolerance. Within it
                    // or not, idle mode reports onClick, and long-press mode reports onRecordEnd
                    // and then resets.
                    if (Math.abs(x2 - downX) < progressStrokeWidth && Math.abs(y2 - downY) < progressStrokeWidth) {
                        if(closeMode){ // 点击
                            if(gestureListener != null)
                                gestureListener.onClick();
                        }else{ // 提前结束录制视频
                            if(gestureListener != null) {
                                gestureListener.onRecordEnd();
                                reset();
                            }
                        }
                    } else {
                        if(closeMode){// 点击
                            if(gestureListener != null)
                                gestureListener.onClick();
                        }else{ // 松开手指结束录制视频
                            if(gestureListener != null) {
                                gestureListener.onRecordEnd();
                                reset();
                            }
                        }
                    }
                } else {
                    Log.d("RecordedButton","ratio="+ratio+" isPressing="+isPressing+"    closeMode="+closeMode);
                }
                break;
        }
        // Consumes every event, so the moves and lift of a gesture keep coming to this view.
        return true;
    }

    public void setMax(int max){
        this.max = max;
    }

    public void setOnGestureListener(OnGestureListener l){
        gestureListener = l;
    }

    /**
     * Example: progress 2500 with max 5000 gives ratio 0.5; any value at or above max is clamped,
     * giving ratio 1.
     */
    public void setProgress(float progress){
        if(progress >= max){
            progress = max;
        }
        ratio = progress / max;
        invalidate();

        // 达到最大值且仍按住时，通知录制已达上限
        if(ratio >= 1f ){
            String state;
            // onMaxReached is sent only during a press. Clearing isPressing and resetting leaves
            // the later lift with nothing to report.
            if(gestureListener != null && isPressing){
                Log.d("RecordedButton","ratio[1]="+ratio+" isPressing="+isPressing+"    closeMode="+closeMode);
                gestureListener.onMaxReached();
                isPressing = false;
                reset();
            }else{
                state = ("ratio[2]="+ratio+" isPressing="+isPressing+"    closeMode="+closeMode);
                Log.d("RecordedButton",state);
            }
        }else{
            Log.d("RecordedButton","progress[3]="+progress+"  max="+max+" ratio="+ratio );
        }
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnGestureListener {
        //当点击时调用此
        void onClick();
        //长按时调用此
        void onLongPress();
        // 按住期间进度达到最大值时调用此
        void onMaxReached();
        //长按手指松开后调用此
        void onRecordEnd();
    }
}
