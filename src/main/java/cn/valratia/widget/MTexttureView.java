package cn.valratia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import cn.valratia.R;

import java.lang.ref.WeakReference;

/**
 * Marquee text drawn on a TextureView by a background drawing thread.
 */
public class MTexttureView extends TextureView implements TextureView.SurfaceTextureListener {


    /**
     * Made in onSurfaceTextureAvailable or setText, and set to null when the marquee stops or the
     * surface is destroyed.
     */
    private MyThread thread; //Drawing thread

    private boolean notifyComplete;
    private Paint paint;

    //Text Content
    private String text = "";
    //The Starting drawing coordinate is 0,Xposition will change while drawing.
    private int offsetX = 0;
    private int gravity = 0;    //0:left,1:center
    private float textSize = 12f;
    /**
     * -1 is an ARGB int with all bits set, which is opaque white.
     */
    private int textColor = -1;


    private boolean surfaceReady = false;
    float showingTimeOnce; //Expected time life cycle of every single scroll.
    int textWidth;  //The real width of High-level layout(Rect).

    //The listener used for changing the drawing status

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    //Signal of being forever drawing
    private boolean forever = true;
    private int repeatLimit = 1;    //Repeat Limitation

    private OnMarqueeCompleteListener completeListener;


    public MTexttureView(Context context) {
        super(context);
        initView(context, null);
    }

    public MTexttureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MTexttureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public MTexttureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font size setting as well as screen
     * density.
     */
    private static float spToPx(Context context, Float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return dpValue * scale;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Draw frames of this view.
     *
     * @param canvas The canvas from the TextureView's lockCanvas
     */
    private void drawFrame(Canvas canvas) {
        if (canvas != null && surfaceReady) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            int height = viewHeight;   //Full height of this view
            int width = viewWidth;   //Full width of this view
            // Centering only applies when the text fits; the 2 pixels match the start position
            // width + 2 used on wrap.
            if (textWidth <= width - 2 && gravity == 1){
                offsetX = (width - textWidth) / 2;
            }

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centers the glyph box vertically; e.g. height 40, top -30 and bottom 8 gives
            // baseline 31.
            float fontBaseline = (height - fontMetrics.top - fontMetrics.bottom) / 2;    //This is the baseline on which to draw, adapted to the total height.

            if (textWidth - (width - 2) <= 0) {
                //Stop Scrolling since No overflow exists
                canvas.drawText(text, offsetX, fontBaseline, paint);
                // Text that fits is drawn once; with notifyComplete set, the listener is called
                // and the thread stopped on that first frame.
                if (completeListener != null && notifyComplete) {
                    completeListener.onMarqueeComplete();
                    stopScrolling();
                }
                return;
            }

            canvas.drawText(text, offsetX, fontBaseline, paint);
            // Text has left the view on the left; it restarts just past the right edge, unless the
            // repeat limit runs out.
            if (offsetX < -1 * textWidth) {
                if (!isForever()) {
                    repeatLimit--;
                    if (repeatLimit <= 0) {
                        if (completeListener != null && notifyComplete) {
                            // Redraws at x 0 so the final frame shows the text from its start
                            // before the thread stops.
                            canvas.drawText(text, 0, fontBaseline, paint);
                            completeListener.onMarqueeComplete();
                            stopScrolling();
                        }
                        return;
                    }
                }
                offsetX = width + 2;
            } else {
                // Moves one pixel each frame; with the 10 ms delay in drawLoop that is about 100
                // pixels per second.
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
            // forever starts as true, so this branch never runs from a constructor, and the limit
            // stays at its default of 1.
            repeatLimit = getmMarqueeRepeatLimit();
        }
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            gravity = ta.getInteger(0, 0);
            // Attribute indexes 0, 1 and 2 must match the order of R.styleable.MarqueeText.
            textSize = ta.getDimension(2, spToPx(getContext(),12f));
            textColor = ta.getColor(1, textColor);
            ta.recycle();
        } catch (Exception ignored) {

        }


        // Not opaque, so the transparent clear in drawFrame shows what is behind the view.
        setOpaque(false);
        setSurfaceTextureListener(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    /**
     * Restarting Drawing Process when the drawing surface has been created
     *
     * @return true to restart
     */
    public boolean resumeScroll() {
        // Only restarts when drawing is not already looping, so repeated calls do not stack
        // timers.
        if (surfaceReady && thread != null && !thread.looping) {
            thread.requested = true;
            return thread.scheduleDraw();
        }

        return false;
    }

    /***
     * Stopping all the look of drawing and clear all.
     */
    public void stopScrolling() {
        // Calling this while thread is null throws; it is only reached after a thread was made.
        thread.requested = false;
        thread.getLooper().quit();
        thread = null;
        offsetX = 0;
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

    int viewHeight = 0;
    int viewWidth = 0;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        viewHeight = height;
        viewWidth = width;
        // A thread that setText started before the surface was ready is quit, not left running.
        if (thread != null) {
            thread.quit();
        }
        // The view is passed as both the owner and the TextureView to lock, each held by weak
        // reference.
        thread = new MyThread(this, "MarqueeTextSurfaceView",this);
        thread.start();
        // createHandler must follow start(), since the handler needs the thread's looper.
        thread.createHandler();
        resumeScroll();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        if (thread != null) {
            thread.quit();
            thread.looping = false;
            thread = null;
        }
        // Returns true, so the TextureView releases the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        viewHeight = height;
        viewWidth = width;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * This thread is the drawing thread performing in the background.
     */
    static class MyThread extends HandlerThread {

        private final WeakReference<MTexttureView> ownerRef;
        private final WeakReference<TextureView> viewRef;
        public boolean requested;

        public boolean looping = false;

        private Handler handler;

        public MyThread(MTexttureView mTexttureView,String name, TextureView view) {
            super(name);
            viewRef = new WeakReference<>(view);
            ownerRef = new WeakReference<>(mTexttureView);
        }

        /**
         * looping is false for a single frame after setText; only handler-driven calls schedule
         * the next frame.
         */
        private void drawLoop(boolean looping) {

            TextureView view = viewRef.get();
            if (view == null)
                return;

            // The view is locked, as setText locks it, so a frame that setText draws on its own
            // thread and this thread's frames never hold the canvas or use the text at once.
            synchronized (view) {
                Canvas c = null;
                try {
                    //Drawing task
                    c = view.lockCanvas();
                    // A null owner makes this throw, which is caught below like any drawing error.
                    ownerRef.get().drawFrame(c);

                    this.looping = looping;

                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (c != null) {
                            view.unlockCanvasAndPost(c);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            //Start Next time's drawing by sending message
            if (this.handler != null) {
                if ( ownerRef.get() != null && looping) {
                    // Waits 2 s at offset 0, so the text pauses at its start before scrolling,
                    // then 10 ms per frame.
                    this.handler.sendEmptyMessageDelayed(1, ownerRef.get().offsetX == 0 ? 2000 : 10);
                }
            }
        }

        @SuppressWarnings("unused")
        public void createHandler() {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        drawLoop(true);
                    }
                }
            };
        }

        @SuppressWarnings("UnusedReturnValue")
        public boolean scheduleDraw() {
            //Restart drawing.
            if (this.handler != null) {
                // Clears pending frames first so that only one draw chain runs after a restart.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessageDelayed(1, 2000);
                return true;
            }
            return false;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {

        // From API 24, TextureView does not accept a background drawable, so the call is skipped
        // there.
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
        super.setBackgroundDrawable(background);
    }

    @SuppressWarnings("unused")
    public void setForever(boolean forever) {
        this.forever = forever;
    }

    @SuppressWarnings("unused")
    public void setMpAlpha(int alpha) {
    }

    public void setMyShadowLayer(int color, float radius, float dx, float dy, int shadowColor) {
        getPaint().setColor(color);
        getPaint().setShadowLayer(radius, dx, dy, shadowColor);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public synchronized void setText(String text, boolean notifyComplete) {
        // Null or empty text becomes "", so the bounds measurement below never sees null.
        this.text = TextUtils.isEmpty(text) ? "" : text;
        this.notifyComplete = notifyComplete;
        offsetX = 0;

        //Measure the text width once here rather than in the marquee thread on every frame.
        Rect rect = new Rect();
        paint.getTextBounds(this.text.toCharArray(), 0, this.text.length(), rect);
        textWidth = rect.width();
        //Do a rough evaluation on the longevity of this scrolling action.10 is a fixed rate of screen length per unit of time.
        showingTimeOnce = textWidth * 10;
        if (thread == null) {
            thread = new MyThread(this, "MarqueeTextSurfaceView",this);
            thread.start();
            thread.createHandler();
            thread.looping = false;
        }
        // Draws the new text at once, before resumeScroll starts the delayed loop.
        thread.drawLoop(false);
        resumeScroll();
    }

    public void setTextSize(float textSize) {
        // Converts with density, not scaledDensity, unlike the XML size read in initView.
        paint.setTextSize(dpToPx(getContext(), textSize));
    }

    public void setmMarqueeRepeatLimit(int len) {
        this.repeatLimit = len;
    }
}
