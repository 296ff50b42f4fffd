/*
 * Fresco calls get() for the limits of its bitmap memory cache, and the size follows the device's
 * per-app memory class.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco's decoded-bitmap cache, kept small: an eighth of the app's memory class, at most 32 MB,
 * and no single bitmap above a quarter of it.
 */
public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 56;
    private final ActivityManager activityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // Without an ActivityManager a 64 MB memory class is assumed.
        int memoryClass = activityManager == null ? 64 : activityManager.getMemoryClass();
        // A 64 MB memory class gives 8 MB, and from 256 MB upward the 32 MB cap applies.
        int maxSize = Math.min(memoryClass * 1024 * 1024 / 8, 32 * 1024 * 1024);
        // In order: total bytes, at most 56 entries, bytes of the eviction queue, no limit on
        // eviction queue entries, and the size of the largest single entry.
        return new MemoryCacheParams(maxSize, MAX_CACHE_ENTRIES, maxSize / 4, Integer.MAX_VALUE, maxSize / 4);
    }
}
