/*
 * Scrolling text ticker drawn on a TextureView from its own background thread. When the surface
 * becomes available, the view records its size, starts a MyThread with a Handler on that thread's
 * looper and queues the first draw. Each draw locks the canvas, calls drawFrame and reposts itself
 * while scrolling is on. drawFrame keeps the scroll state: text that fits is drawn in place,
 * optionally centered, while wider text moves left 1 px per frame and wraps to the right edge
 * after leaving on the left. Destroying the surface clears isRunning, quits the thread and drops
 * it.
 */
package com.brirovio.sina.libcommon.widget;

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

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeTexttureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Measured text width in px, updated only by setText.
     */
    int textWidth;
    private String text = "";
    private int scrollX = 0;
    private Paint paint;
    /**
     * Shared with the drawing thread. It is true from surface available to surface destroyed, and
     * it is checked before drawing and before posting a canvas.
     */
    private AtomicBoolean isRunning;
    /**
     * 1 centers text that fits in the view; any other value leaves the text at scrollX.
     */
    private int align = 0;
    private float textSize = 12;
    private int textColor = Color.WHITE;
    private boolean forever = true;
    /**
     * Passes left when forever is false, decremented each time the text wraps.
     */
    private int repeatCount = 1;
    /**
     * Written by the surface callbacks and read by the drawing thread.
     */
    int viewHeight = 0, viewWidth = 0;
    /**
     * setText sets this to 10 × textWidth, matching one 1 px step every 10 ms; e.g. 300 px gives
     * 3000.
     */
    float showingTimeOnce;
    private MyThread thread;
    private OnMarqueeCompleteListener completeListener;


    public MarqueeTexttureView(Context context) {
        super(context);
        init(context, null);
    }

    public MarqueeTexttureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarqueeTexttureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MarqueeTexttureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private static float spToPx(Context ctx, Float sp) {
        final float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale; e.g. 12 sp at 3.0 gives 36 px.
        return sp * scale;
    }

    private void drawFrame(Canvas canvas) {
        if (null == canvas || !isRunning.get()) {
            return;
        }

        // Clears to transparent before each frame so the text from the previous position does not
        // remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Example: viewWidth 300 and textWidth 100 with align 1 give scrollX 100.
        if (textWidth <= viewWidth - 2 && align == 1)
            scrollX = (viewWidth - textWidth) / 2;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the glyph box vertically. fm.top is negative, so viewHeight 40 with top -30 and
        // bottom 8 gives (40 + 30 - 8) / 2 = 31, in integer arithmetic.
        float baseline = (viewHeight - fm.top - fm.bottom) / 2;
        //Text length is less than the width of Textview
        if (textWidth - (viewWidth - 2) <= 0) {

            // Text that fits stays still; scrollX is not changed.
            canvas.drawText(text, scrollX, baseline, paint);
        } else {
            int dx;
            canvas.drawText(text, scrollX, baseline, paint);
            // True once the text is fully off the left edge; e.g. with textWidth 500 this holds
            // once scrollX reaches -501.
            if (scrollX < -1 * textWidth) {
                if (!isForever()) {
                    repeatCount--;
                    if (repeatCount <= 0) {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                        // Reads a local copy because the main thread can set thread to null when
                        // the surface is destroyed.
                        MyThread current = thread;
                        if (current != null) {
                            current.scrolling = false;
                        }
                        // Scrolling stops with the text off screen; clearing scrolling ends the
                        // repost chain in drawToCanvas.
                        return;
                    }
                }
                // Restarts just past the right edge, e.g. at 302 for a 300 px view, so the text
                // enters from the right.
                dx = this.viewWidth + 2;
            } else {
                dx = this.scrollX - 1;
            }
            this.scrollX = dx;
        }
    }

    /**
     * Returns the text's bounding-box width and height in px.
     */
    private Point getFontSize() {
        Rect rect = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        return new Point(rect.width(), rect.height());
    }

    public void init(Context mContext, AttributeSet attrs) {
        if (!isForever()) {
            repeatCount = getmMarqueeRepeatLimit();
        }
        isRunning = new AtomicBoolean(false);
        UtilLog.logInfo("MarqueeTextSurfaceView", "init");
        //Get the attributeSet in the XML 
        try {
            // The styled attributes are optional; any failure reading them is ignored, which
            // leaves the field defaults in place.
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
            //Get the alignment
            align = a.getInteger(R.styleable.MarqueeText_align, 0);
            //Get the text size,default 12sp
            float defaultTextSize = spToPx(getContext(), 12f);
            // Falls back to 12 sp, converted by spToPx, when the attribute is absent.
            textSize = a.getDimension(R.styleable.MarqueeText_mTextSize, defaultTextSize);
            //Get the text color 
            textColor = a.getColor(R.styleable.MarqueeText_mTextColor, textColor);
            a.recycle();
        } catch (Exception e) {

        }
        // Non-opaque, so the cleared parts of each frame show the views behind.
        setOpaque(false);
        setSurfaceTextureListener(this);
        /**
         * Create the paint with the text color,text size and antiAlias
         */
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        setClickable(false);
    }

    public boolean isForever() {
        return forever;
    }

    public boolean startScroll() {
        UtilLog.logInfo("MarqueeTexttrueView", "startScroll");
        // Starts drawing only before the first frame: ready becomes true after the first
        // successful drawFrame and is reset only when the surface is destroyed. Returns whether a
        // draw was queued.
        if (isRunning.get() && thread != null && !thread.ready) {
            this.thread.scrolling = true;
            return thread.startDrawing();
        }
        return false;
    }

    public OnMarqueeCompleteListener getMarqueeCompleteListener() {
        return completeListener;
    }

    public Paint getPaint() {
        return paint;
    }
    public float getShowingTimeOnce() {
        return showingTimeOnce;
    }

    public int getmMarqueeRepeatLimit() {
        return repeatCount;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        isRunning.set(true);
        viewHeight = height;
        viewWidth = width;

        // The thread holds this view only through weak references.
        thread = new MyThread(this, "MarqueeTextSurfaceView", this);
        thread.start();
        UtilLog.logInfo("MarqueeTexttrueView", "myThreadStart");
        // setupHandler must follow start, since getLooper blocks until the new thread has prepared
        // its looper.
        thread.setupHandler();

        UtilLog.logInfo("MarqueeTextSurfaceView", "surfaceCreated + ");
        // Scrolling begins as soon as the surface exists.
        startScroll();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isRunning.set(false);
        // quitSafely lets messages already due run, then stops the looper. Any drawToCanvas that
        // still runs sees isRunning false, so drawFrame returns at once and the canvas is not
        // posted.
        thread.quitSafely();
        thread.ready = false;

        UtilLog.logInfo("MarqueeTexttrueView", "myThreadquit");
        thread = null;

        UtilLog.logInfo("MarqueeTextSurfaceView", "surfaceDestroyed");
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        viewHeight = height;
        viewWidth = width;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        // TextureView rejects background drawables on API 24 and up, so the call is dropped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        super.setBackgroundDrawable(background);
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public void setMpAlpha(int alpha) {
    }
    /**
     * Sets both the text color and a shadow on the shared paint; they take effect from the next
     * frame.
     */
    public void setMyShadowLayer(int color, float radius, float dx, float dy, int shadowColor) {
        getPaint().setColor(color);
        getPaint().setShadowLayer(radius, dx, dy, shadowColor);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        completeListener = listener;
    }

    public void setText(String t) {
        // Null or empty becomes an empty string. Scrolling restarts from 0, which also brings back
        // the 2 s pause.
        this.text = TextUtils.isEmpty(t) ? "" : t;
        this.scrollX = 0;
        Rect rect = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        textWidth = rect.width();
        this.showingTimeOnce = 10 * textWidth;
    }
    public void setTextSize(float sizeNum) {
        // The value is converted with dpToPx; textWidth is not remeasured until setText runs
        // again.
        paint.setTextSize(ZhiboUIUtils.dpToPx(getContext(), sizeNum));
    }

    public void setmMarqueeRepeatLimit(int num) {
        repeatCount = num;
    }

    public interface OnMarqueeCompleteListener {
        void onComplete();
    }

    /**
     * Background HandlerThread that draws frames. Message 1 triggers drawToCanvas, which reposts
     * message 1 while scrolling, so a single chain of messages drives the animation.
     */
    static class MyThread extends HandlerThread {
        /**
         * Weak references keep this thread from holding the view alive.
         */
        private final WeakReference<TextureView> textureRef;
        private final WeakReference<MarqueeTexttureView> viewRef;
        private Handler handler;
        /**
         * ready turns true after the first frame is drawn. scrolling is written by both the main
         * and the drawing threads and gates the reposting.
         */
        public boolean ready = false;
        public boolean scrolling;

        public MyThread(MarqueeTexttureView view, String name, TextureView textureView) {
            super(name);
            this.textureRef = new WeakReference<TextureView>(textureView);
            viewRef = new WeakReference<MarqueeTexttureView>(view);
        }

        private void drawToCanvas() {
            if(this.textureRef.get() == null){
                return;
            }
            Canvas canvas = null;
            try {
                canvas = textureRef.get().lockCanvas();
                viewRef.get().drawFrame(canvas);
                ready = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Posting only while running skips canvases locked after the surface was
                    // destroyed.
                    if (canvas != null && viewRef.get() != null && viewRef.get().isRunning.get()) {
                        textureRef.get().unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                }
            }
            if (null != handler && viewRef.get() != null && scrolling) {
                // A frame at scrollX 0 is followed by a 2000 ms pause, any other frame by 10 ms,
                // so the text rests at the left edge. Wide text passes 0 again after each wrap and
                // pauses there too.
                handler.sendEmptyMessageDelayed(1, viewRef.get().scrollX == 0 ? 2000 : 10);
            }
        }
        public void setupHandler() {
            handler = new Handler(getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            drawToCanvas();
                            break;
                    }
                    return false;
                }
            });
        }
        public boolean startDrawing() {
            if (null != handler && !this.isInterrupted()) {
                // Clearing pending messages first keeps a single draw chain even when this is
                // called twice.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1);
                return true;
            }
            return false;
        }
    }
}
