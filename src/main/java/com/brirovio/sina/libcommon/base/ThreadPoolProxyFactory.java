/*
 * Creates the pool on first request, under the class lock, so every caller gets the same pool.
 */
package com.brirovio.sina.libcommon.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs.
 */
public class ThreadPoolProxyFactory {
    private static ExecutorService threadPoolProxy;

    public static synchronized ExecutorService getThreadPoolProxy() {
        if (threadPoolProxy == null) {
            // Three threads; further jobs wait in the pool's unbounded queue.
            threadPoolProxy = Executors.newFixedThreadPool(3);
        }
        return threadPoolProxy;
    }
}
