package cn.valratia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.valratia.R;

import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

/**
 * Marquee text drawn on a SurfaceView by a background drawing thread.
 */
public class MarqueeTextSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


    private MyThread thread; //Drawing Thread From SurfaceView

    private SurfaceHolder holder;
    private Paint paint;

    //Text Content
    private String text = "";
    //The Starting drawing coordinate is 0,Xposition will change while drawing.
    private int offsetX = 0;
    private int gravity = 0;    //0:left,1:center
    private float textSize = 12f;


    private boolean surfaceReady = false;
    float showingTimeOnce; //Expected time life cycle of every single scroll.
    int textWidth;  //The real width of High-level layout(Rect).
    private int alpha;

    //The listener used for changing the drawing status

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    //Signal of if the text content exceeds the boundary of the whole view
    private boolean textOverflows = true;

    //Signal of being forever drawing
    private boolean forever = true;
    private int repeatLimit = 1;    //Repeat Limitation

    private OnMarqueeCompleteListener completeListener;


    public MarqueeTextSurfaceView(Context context) {
        super(context);
        initView(context, null);
    }

    public MarqueeTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MarqueeTextSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public MarqueeTextSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    /**
     * Draw frames of this view.
     *
     * @param canvas The real canvas from SurfaceView's lockCanvas
     */
    private void drawFrame(Canvas canvas) {
        if (canvas != null && surfaceReady) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Alpha is set each frame, so changes from setMpAlpha apply on the next frame.
            paint.setAlpha(alpha);

            int height = holder.getSurfaceFrame().height();   //Full height of this SurfaceView
            int width = holder.getSurfaceFrame().width();   //Full width of this SurfaceView
            if (textWidth <= width - 2 && gravity == 1){
                offsetX = (width - textWidth) / 2;
            }

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            float fontBaseline = (height - fontMetrics.top - fontMetrics.bottom) / 2;    //This is the baseline on which to draw, adapted to the total height.

            // Drawn before the overflow check, so text that fits is still drawn every frame while
            // the loop runs.
            canvas.drawText(text, offsetX, fontBaseline, paint);


            int diff = textWidth - (width - 2);
            textOverflows = diff > 0;

            if (!textOverflows) {
                //Stop Scrolling since No overflow exists
                return;
            }


            if (offsetX < -1 * textWidth) {
                if (!isForever()) {
                    repeatLimit--;
                    if (repeatLimit <= 0) {
                        // Completing stops the loop until restartScroll is called again.
                        thread.requested = false;
                        if (completeListener != null) {
                            completeListener.onMarqueeComplete();
                        }
                        return;
                    }
                }
                offsetX = width + 2;
            } else {
                offsetX--;
            }
        }
    }

    private Point getFontSize() {
        Rect rect = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        return new Point(rect.width(), rect.height());
    }

    public void initView(Context context, AttributeSet attrs) {
        //Repeat Limitation
        if (!isForever()) {
            repeatLimit = getmMarqueeRepeatLimit();
        }
        UtilLog.log("MarqueeTextSurfaceView","init");
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            gravity = ta.getInteger(0, 0);
            // Read as a float in dp, then turned to pixels with dpToPx below.
            textSize = ta.getFloat(2, 12f);
            ta.recycle();
        } catch (Exception ignored) {

        }
        // Puts the surface above the window so the transparent text layer is not hidden behind it.
        this.setZOrderOnTop(true);
        holder = this.getHolder();
        holder.addCallback(this);
        alpha = 255;
        holder.setFormat(PixelFormat.TRANSPARENT);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ZhiboUIUtils.dpToPx(getContext(),textSize));
        paint.setColor(Color.WHITE);

        super.setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    public boolean isTextOverflowing() {
        return textOverflows;
    }

    /**
     * Restarting Drawing Process when the drawing surface has been created
     *
     * @return true to restart
     */
    public boolean restartScroll() {
        if (surfaceReady && thread != null) {
            thread.requested = true;
            return thread.scheduleDraw();
        }

        return false;
    }

    public OnMarqueeCompleteListener getMarqueeCompleteListener() {
        return completeListener;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * This lengthy time is the required time during the content marching before vanishing.
     */
    public float getShowingTimeOnce() {
        return showingTimeOnce;
    }

    public int getmMarqueeRepeatLimit() {
        return repeatLimit;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        UtilLog.log("MarqueeTextSurfaceView","visibility + "+visibility);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        thread = new MyThread("MarqueeTextSurfaceView", holder);
        thread.start();
        thread.createHandler();
        UtilLog.log("MarqueeTextSurfaceView","surfaceCreated + ");
        restartScroll();
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        surfaceHolder.setFixedSize(width, height);//Set the fixed size with width and height.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        // quitSafely lets already due frames run, and join waits so no frame draws after the
        // surface is gone.
        thread.quitSafely();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
        UtilLog.log("MarqueeTextSurfaceView","surfaceDestroyed");
    }

    /**
     * This thread is the drawing thread performing in the background.
     */
    class MyThread extends HandlerThread {

        private final SurfaceHolder surfaceHolder;
        public boolean requested;

        private Handler handler;

        public MyThread(String name, SurfaceHolder surfaceHolder) {
            super(name);
            this.surfaceHolder = surfaceHolder;
        }

        private void drawAndSchedule() {
            Canvas c = null;
            try {
                //Drawing task
                c = this.surfaceHolder.lockCanvas();
                drawFrame(c);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (c != null) {
                        this.surfaceHolder.unlockCanvasAndPost(c);
                    }
                } catch (Exception ignored) {

                }
            }

            //Start Next time's drawing by sending message
            if (this.handler != null && requested) {
                // Pauses 2 s at offset 0, then 5 ms per pixel step, about 200 pixels per second.
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, offsetX == 0 ? 2000 : 5);
            }
        }

        @SuppressWarnings("unused")
        public void createHandler() {
            handler = new Handler(getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1) {
                        drawAndSchedule();
                    }
                    return false;
                }
            });
        }

        @SuppressWarnings("UnusedReturnValue")
        public boolean scheduleDraw() {
            //Start drawing.
            if (this.handler != null) {
                // Draws at once, with no first delay, and does not clear frames already pending.
                this.handler.sendEmptyMessage(1);
                return true;
            }
            return false;
        }

        @Override
        public boolean quit() {
            // Clears pending frames before quitting; a second call would throw since handler is
            // set to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return super.quit();
        }
    }

    @SuppressWarnings("unused")
    public void setForever(boolean forever) {
        this.forever = forever;
        if (!forever) {
            // Turning forever off marks the text as overflowing until the next frame measures it
            // again.
            textOverflows = true;
        }

    }

    @SuppressWarnings("unused")
    public void setMpAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setMyShadowLayer(int color, float radius, float dx, float dy, int shadowColor) {
        getPaint().setColor(color);
        getPaint().setShadowLayer(radius, dx, dy, shadowColor);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setText(String text) {
        // Null is not handled; toCharArray below would throw.
        this.text = text;
        offsetX = 0;

        //Measure the text width once here rather than in the marquee thread on every frame.
        Rect rect = new Rect();
        paint.getTextBounds(this.text.toCharArray(), 0, this.text.length(), rect);
        textWidth = rect.width();

        //Do a rough evaluation on the longevity of this scrolling action.5 is a fixed rate of screen length per unit of time.
        showingTimeOnce = textWidth * 5;
    }

    public void setmMarqueeRepeatLimit(int len) {
        this.repeatLimit = len;
    }
}
