/*
 * Immutable event reporting a single availability boolean, set at construction and read through
 * isAvailable.
 */
package com.brirovio.sina.libcommon.event;

/**
 * Google Play 是否可用事件
 */

public class EventGoogleService {
    private final boolean available;

    public EventGoogleService(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
