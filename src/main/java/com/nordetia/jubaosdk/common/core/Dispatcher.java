/*
 * Sends work to one cached thread pool shared by every Dispatcher, and posts results to the main
 * looper.
 */
package com.nordetia.jubaosdk.common.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs calls on background threads and hands results to the main thread.
 */
public class Dispatcher {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so a Dispatcher may be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void postToUi(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
