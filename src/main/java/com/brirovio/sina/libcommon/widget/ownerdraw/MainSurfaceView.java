/*
 * Runs a transparent, always-on-top surface that repaints a BaseView tree on the shared OwnerDraw
 * render thread. surfaceCreated builds a handler on that thread's looper and starts a
 * self-rescheduling frame message; surfaceChanged then creates the root view at the surface size
 * and posts every queued task to the handler. Until then addView and post park work in
 * pendingTasks, so views can be added before the surface exists. surfaceDestroyed clears running,
 * which ends the loop at its next message.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private boolean running = false;
    private SurfaceHolder holder;
    private BaseView rootView;
    private Handler handler;
    private final List<Runnable> pendingTasks = new ArrayList<>();

    public MainSurfaceView(Context context) {
        super(context);
        init(context, null);
    }

    public MainSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The surface keeps old pixels, so each frame first clears to transparent; an empty tree lets
     * OwnerDraw fall back to its slow frame interval.
     */
    private void drawFrame(Canvas c) {
        if (c == null || !running) {
            return;
        }
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        rootView.draw(c);
        if (!rootView.hasShownChildren()) {
            OwnerDraw.restoreFrameInterval();
        }
    }

    private void drawToSurface() {
        Canvas canvas = null;
        try {
            // lockCanvas can return null when the surface is not ready; drawFrame ignores null and
            // only a locked canvas is posted back.
            canvas = holder.lockCanvas(null);
            drawFrame(canvas);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e2) {
                //ignore
            }
        }
    }

    public void init(Context context, AttributeSet attrs) {
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setClickable(false);
    }

    public void addView(final BaseView view) {
        if (rootView == null) {
            // rootView is created in surfaceChanged, so the child is added later by this queued
            // task, on the render thread.
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    rootView.addChild(view);
                }
            });
        } else {
            rootView.addChild(view);
        }
    }

    /**
     * Always reports true; before surfaceCreated the task waits in the queue until surfaceChanged
     * flushes it.
     */
    public boolean post(Runnable r) {
        if (handler != null)
            handler.post(r);
        else {
            pendingTasks.add(r);
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("MarqueeTextSurfaceView", "visibility + " + visibility);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.setFixedSize(width, height);
        if (rootView == null) {
            // Only the first size change creates the root; later changes leave its bounds as they
            // were.
            rootView = new BaseView(0, 0, width, height);
            for (Runnable run : pendingTasks) {
                handler.post(run);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        handler = new Handler(OwnerDraw.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 1 is a frame tick; once running is false the tick is not
                // rescheduled, which ends the loop.
                if (msg.what != 1) {
                    return false;
                }
                if (!running) {
                    return false;
                }
                long frameStart = System.currentTimeMillis();
                drawToSurface();
                long dif = System.currentTimeMillis() - frameStart;
                OwnerDraw.meterTick();
                // Draw time is subtracted so ticks keep to the interval: with 16 ms and a 6 ms
                // draw the next tick comes in 10 ms; Handler treats a negative delay as zero.
                handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval() - dif);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval());
        // Registering lets OwnerDraw.notifyHandlers reschedule this loop when the frame interval
        // changes.
        OwnerDraw.addHandler(handler);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        Log.i("MarqueeTextSurfaceView", "surfaceDestroyed");
    }

    public BaseView getBaseRootView() {
        return rootView;
    }
}
