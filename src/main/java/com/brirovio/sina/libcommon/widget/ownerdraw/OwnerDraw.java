/*
 * Holds the static state shared by every surface: the application context, one background
 * HandlerThread whose looper runs all frame loops, the frame interval, weak references to
 * registered frame handlers and a flat view list for hit testing. init must run before
 * convertUnit, pxToDp or meterTick. init starts at one frame a second, boostFps switches to a fast
 * rate and reschedules every handler, and restoreFrameInterval, called when a surface shows
 * nothing, drops to one frame every 5 s.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OwnerDraw {
    static List<BaseView> views;
    private static int fps = 60;
    private static int frameInterval;
    private static HandlerThread renderThread;
    private static List<WeakReference<Handler>> handlers;
    private static Context appContext;
    private static FrameRateMeter frameRateMeter;
    private static boolean fastMode;
    static long lastUpdateTime;

    public static float dpToPx(float dp) {
        return convertUnit(1, dp);
    }

    /**
     * Units 3 and 5 scale through inches, 1/72 inch per point and 1/25.4 inch per millimetre,
     * times xdpi. Example: density 2 turns 10 in unit 1 into 20. An unknown unit gives 0.
     */
    protected static float convertUnit(int unit, float value) {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        switch (unit) {
            case 0:
                return value;
            case 1:
                return value * dm.density;
            case 2:
                return value * dm.scaledDensity;
            case 3:   // points
                return value * dm.xdpi * 0.013888889f;
            case 4:   // inches
                return value * dm.xdpi;
            case 5:   // millimeters
                return value * dm.xdpi * 0.03937008f;
            default:
                return 0;
        }
    }

    /**
     * The first visible view in insertion order whose bounds contain the point wins; null when
     * none does.
     */
    public static BaseView findViewAt(float x, float y) {
        if (views == null) {
            return null;
        }
        BaseView found = null;
        for (BaseView v : views) {
            if (!v.isVisible()) {
                continue;
            }
            if (v.getBounds().contains(x, y)) {
                found = v;
                break;
            }
        }
        return found;
    }

    public static void meterTick() {
        frameRateMeter.countFrame();
    }

    public static void setFps(int _fps) {
        if (_fps <= 0) {
            Log.e("OwnerDraw", "fps_error");
            return;
        }

        // Integer division: 60 fps gives 16 ms and 1 fps gives 1000 ms. The fps field is not
        // changed here.
        frameInterval = 1000 / _fps;
    }

    public static void init(Context context) {
        // Only the first call takes effect; later contexts are ignored.
        if (appContext != null) {
            return;
        }

        appContext = context.getApplicationContext();
        renderThread = new HandlerThread("owndraw", Process.THREAD_PRIORITY_BACKGROUND);
        renderThread.start();
        frameRateMeter = new FrameRateMeter();
        setFps(1);
    }

    public static void addHandler(Handler handler) {
        if (handlers == null) {
            handlers = new ArrayList<>();
        }

        handlers.add(new WeakReference<>(handler));
    }

    public static void addView(BaseView view) {
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(view);
    }

    public static float pxToDp(float px) {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return px / dm.density;
    }

    public static void restoreFrameInterval() {
        if (!fastMode) {
            return;
        }
        long now = System.currentTimeMillis();
        // Fast mode lasts at least 2 s after the last boost; the 5000 ms interval is set directly
        // and applies when each loop next reschedules itself.
        if (now - lastUpdateTime < 2000) {
            return;
        }
        frameInterval = 5000;
        fastMode = false;
    }

    public static Looper getLooper() {
        if (renderThread != null) {
            return renderThread.getLooper();
        }
        return null;
    }

    public static int getFrameInterval() {
        return frameInterval;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void notifyHandlers() {
        if (handlers == null || handlers.size() == 0) {
            return;
        }
        for (WeakReference<Handler> wh : handlers) {
            if (wh.get() == null)
                continue;

            // Dropping the pending tick and resending it applies a new interval at once instead of
            // after a delay of up to 5000 ms.
            wh.get().removeMessages(1);
            wh.get().sendEmptyMessageDelayed(1, getFrameInterval());
        }
    }

    public static void releaseBitmaps() {
        BitmapCache.getInstance().clear();
        views = null;
    }

    public static void boostFps() {
        if (fastMode) {
            return;
        }

        long now = System.currentTimeMillis();

        // Calls less than 1 s apart only push lastUpdateTime forward, so a boost needs a 1 s gap
        // since the previous call.
        if (now - lastUpdateTime < 1000) {
            lastUpdateTime = now;
            return;
        }

        int af = (int) frameRateMeter.getFps();

        // A measured rate above 30 is adopted; otherwise the last rate, 60 at first, is kept.
        // Example: 45 measured gives a 22 ms interval.
        if (af > 30) {
            fps = af;
        }

        setFps(fps);
        notifyHandlers();
        frameRateMeter.reset();
        lastUpdateTime = now;
        fastMode = true;
    }
}
