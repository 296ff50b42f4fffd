/*
 * Counts down 30 s in 100 ms ticks on a Timer thread and reports each tick to a handler registered
 * with setHandler. Each tick sends IN_RUNNING with the remaining milliseconds as obj. When the
 * count goes below zero, END_RUNNING is sent with arg1 set to the registered argument, and the
 * service stops itself. The handler, countdown, argument and isTiming are static, so callers
 * should call setHandler before starting the service.
 */
package com.brirovio.sina.libcommon.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器
 */

public class ZhiboGetCodeService extends Service {
    public static final int IN_RUNNING = 1001;
    public static final int END_RUNNING = 1002;
    /**
     * Trace: ticks send 30000, 29900 and so on down to 0, which is 301 IN_RUNNING messages. The
     * decrement after 0 gives -100, which triggers END_RUNNING.
     */
    public static final int DEFAULT = 30 * 1000;
    /**
     * A weak reference so that a handler owned by the caller is not kept alive. If it is
     * collected, get() returns null and the messages are skipped while the countdown continues.
     */
    private static WeakReference<Handler> handlerRef;
    private static int countdown = DEFAULT;
    private static int handlerArg;
    /**
     * Set when the timer is scheduled, and cleared in stopTimer and onDestroy.
     */
    public static boolean isTiming = false;
    private Timer timer;
    private TimerTask timerTask;

    public static Handler getHandler() {
        if (handlerRef == null) {
            return null;
        }
        return handlerRef.get();
    }

    /**
     * True if any running service has a class name equal to className.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : lists) {
            if (className.equals(serviceInfo.service.getClassName())) {
                isRunning = true;
            }
        }

        return isRunning;
    }

    /**
     * Replaces any earlier handler; handlerArg is sent back as arg1 of END_RUNNING.
     */
    public static void setHandler(Handler handler, int handlerArg) {
        handlerRef = new WeakReference<>(handler);
        ZhiboGetCodeService.handlerArg = handlerArg;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset because the static countdown may still hold a value from an earlier instance.
        countdown = DEFAULT;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    Handler handler = getHandler();
                    if (handler != null) {
                        handler.obtainMessage(IN_RUNNING, countdown).sendToTarget();
                    }
                    // The decrement happens only from DEFAULT down to 0, so the count cannot fall
                    // past -100.
                    if (countdown <= DEFAULT && countdown >= 0) {
                        countdown = countdown - 100;
                    }

                    if (countdown < 0) {
                        if (handler != null) {
                            Message message = handler.obtainMessage(END_RUNNING);
                            message.arg1 = handlerArg;
                            message.sendToTarget();
                        }
                        stopTimer();
                    }
                } catch (Exception e) {

                }
            }
        };

    }

    @Override
    public void onDestroy() {
        // Stops pending ticks and clears isTiming, so the next instance's onStart can schedule
        // again.
        if (timer != null) {
            timer.cancel();
        }
        isTiming = false;
        Log.d("MainAc", "onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Repeated starts while timing do not reschedule; a TimerTask can be scheduled only once.
        if (!isTiming) {
            // The first tick runs at once, then one every 100 ms.
            timer.schedule(timerTask, 0, 100);
            isTiming = true;
        }
    }

    public void stopTimer() {
        // Restores the default so the next run starts at 30000.
        if (countdown < 0) {
            countdown = DEFAULT;
        }
        if (timer != null) {
            timer.cancel();
        }
        isTiming = false;
        if (!isTiming) {
            // Runs on the Timer thread; stopSelf leads to onDestroy, which cancels the timer again
            // with no further effect.
            stopSelf();
        }
    }
}
