/*
 * Process-wide singleton holding one cached thread pool for background work and a Handler on the
 * main looper. Both are created eagerly with the class.
 */
package com.dravonia.myshortvideo.util.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared background pool and the main thread's handler.
 */
public class ExecutorUtil {
    private static final ExecutorUtil instance = new ExecutorUtil();
    /**
     * A cached pool reuses idle threads and adds threads without limit when all are busy.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorUtil getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Unlike execute, an exception is kept in the returned Future instead of reaching the thread.
     */
    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /** Runs on the main thread. */
    public void post(Runnable runnable) {
        // Always queues the task, even when called from the main thread, so it runs after the
        // current work.
        mainHandler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        // Already on the main thread, the task runs at once, inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
