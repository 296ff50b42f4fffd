/*
 * Immutable event carrying a single integer code, set once and read through getCode.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 房间退出
 */

public class EventClose {
    private final int code;

    public EventClose(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
