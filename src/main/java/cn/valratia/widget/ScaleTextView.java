/*
 * Animates a queue of numbers on a transparent surface placed above the window. Each value appears
 * as "X" plus the number in outlined bold serif text, which jumps to double size and shrinks back
 * step by step. Frames and state changes run on a HandlerThread driven by three messages: 0 starts
 * a run, 1 draws one frame and schedules the next, and 2 reports the end through IOnScaleEnd.
 * Values are taken from the head of pendingValues until it is empty.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirovio.sina.libcommon.utils.UtilLog;

import java.util.LinkedList;
import java.util.List;

public class ScaleTextView extends SurfaceView implements
        SurfaceHolder.Callback {

    private DrawThread drawThread;

    private boolean running = false;

    private SurfaceHolder holder;

    /**
     * Animation phase: 0 means a new value is shown at maxSize, 1 means it is shrinking, and 2
     * means the surface stays blank while the end is reported.
     */
    private int state = 0;
    /**
     * Resting text size in sp. fitTextSize can lower it and nothing raises it again, so after one
     * wide value later values stay smaller too.
     */
    private float maxSize = 40;
    private String text;
    private float currentSize;
    private Paint paint;

    private IOnScaleEnd onScaleEnd;

    public interface IOnScaleEnd{
        void onScaleEnd();
    }

    public void setOnScaleEnd(IOnScaleEnd onScaleEnd){
        this.onScaleEnd = onScaleEnd;
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleTextView(Context context) {
        super(context);
        initView();
    }

    private static class DrawThread extends HandlerThread
    {
        private Handler handler = null;
        private final Handler.Callback callback;

        public DrawThread(String name, Handler.Callback callback) {
            super(name);
            this.callback = callback;
        }


        /**
         * Lazily binds one Handler to the thread's Looper. It is synchronized because both the
         * surface callback thread and the draw thread's onLooperPrepared can call it.
         */
        public synchronized Handler getHandler() {
            if (handler == null) {
                handler = new Handler(getLooper(), callback);
            }
            return handler;
        }


        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            getHandler();
        }
    }

    private List<Long> pendingValues;

    private static float spToPx(Context context, Float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (sp * scale);
    }

    /**
     * Measures the text at twice currentSize and scales maxSize down by the overflow ratio. For
     * example, text 1250 px wide on a 1000 px surface with maxSize 40 gives (int)(0.8 * 40) = 32.
     */
    private void fitTextSize() {
        Rect rect  = holder.getSurfaceFrame();
        float width = rect.width();

        paint.setTextSize(spToPx(getContext(), currentSize * 2));
        Point size = getFontSize();

        if(size.x >width) {
            maxSize = (int) (width / size.x * maxSize);
        }
    }

    private void drawText(Canvas canvas) {
        if (canvas == null)
            return;
        UtilLog.logInfo("Drawex", "draw update "+currentSize);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (state == 2)
            return;

        Rect rect  = holder.getSurfaceFrame();
        int height = rect.height();
        int width = rect.width();

        // A 6 px white stroke is drawn first and the coloured fill over the same spot, which gives
        // outlined text.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);

        paint.setTextSize(spToPx(getContext(), currentSize));
        Rect text_bound = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), text_bound);
        int textWidth = text_bound.width();

        // Centres horizontally from the measured glyph bounds, and puts the baseline half the
        // bounds height below the middle so the glyphs sit roughly centred.
        int begin = width / 2 - textWidth / 2;

        Point fontSize = getFontSize();

        float y = height / 2 + fontSize.y / 2.0f;

        canvas.drawText(text, begin, y, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        canvas.drawText(text, begin, y, paint);

    }

    final private int textColor = Color.rgb(0xf6, 0x2f, 0x74);

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new DrawThread("ScaleTextView", callback);
        running = false;
        drawThread.start();
        // 等待绘制线程的Looper创建
        drawThread.getLooper();
        currentSize = maxSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        Typeface font = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        // getLooper above blocks until the looper exists, so a handler can be bound here, and
        // message 0 runs startAnimation on the draw thread.
        if (drawThread != null && drawThread.getHandler() != null) {
            drawThread.getHandler().sendEmptyMessage(0);
        }
    }

    /**
     * Runs after each posted frame. State 0 doubles the size and waits 300 ms. State 1 cuts 3 sp
     * every 30 ms until the size is at or below maxSize; for maxSize 40 the frames go 80, 77 … 41,
     * 38. Then it either enters state 2 and schedules message 2 in 300 ms, or loads the next value
     * in state 0.
     */
    private void advanceAnimation() {

        switch (state) {
            case 2:
                break;
            case 0: {
                drawThread.getHandler().sendEmptyMessageDelayed(1, 300);
                state = 1;
                currentSize = maxSize * 2;
                break;
            }
            case 1: {

                if (currentSize > maxSize) {
                    currentSize -= 3;
                    drawThread.getHandler().sendEmptyMessageDelayed(1, 30);
                } else {
                    if(pendingValues.size()<=0){
                        state = 2;
                        drawThread.getHandler().sendEmptyMessageDelayed(2, 300);
                    }
                    else
                    {
                        state = 0;
                        text = getText();
                        fitTextSize();
                        currentSize = maxSize;
                    }
                    // In state 2 this extra frame clears the surface; in state 0 it shows the new
                    // value at maxSize before the next doubling.
                    drawThread.getHandler().sendEmptyMessage(1);
                }
            }
            break;
        }
    }

    private void startAnimation() {
        if (running)
            return;

        if(pendingValues.size()<=0)
            return;

        state = 0;
        running = true;
        text = getText();
        fitTextSize();
        currentSize = maxSize;
        drawThread.getHandler().sendEmptyMessage(1);

    }

    /**
     * advanceAnimation runs only when a canvas was locked, so if lockCanvas yields null, this
     * frame schedules no further frame.
     */
    private void drawFrame() {
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            drawText(c);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null) {
                holder.unlockCanvasAndPost(c);
                advanceAnimation();
            }
        }
    }

    private final Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    startAnimation();
                    break;
                }
                case 1: {
                    drawFrame();
                    break;
                }

                case 2: {
                    if(onScaleEnd != null)
                    {
                        onScaleEnd.onScaleEnd();
                    }
                    running = false;

                    break;
                }

                default: {
                    break;
                }
            }
            return false;
        }
    };

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Quitting the looper discards queued messages, so an animation in progress stops with the
        // surface.
        drawThread.quit();
    }

    private void initView() {
        pendingValues = new LinkedList<>();
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    private Point getFontSize() {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return new Point(rect.width(), rect.height());
    }

    /**
     * Consumes the head of the queue, for example a queued 5 yields "X5". Both callers check that
     * the queue is not empty first.
     */
    private String getText() {
        String ret = "X"+String.valueOf(pendingValues.get(0));
        pendingValues.remove(0);
        return ret;
    }

}
