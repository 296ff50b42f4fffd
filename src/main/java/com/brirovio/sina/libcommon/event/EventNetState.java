/*
 * Immutable event carrying one connectivity boolean, set at construction and read through
 * isConnected.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 是否无网络
 */

public class EventNetState {
    private final boolean connected;

    public EventNetState(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }


}
