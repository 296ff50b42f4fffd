package com.brirovio.sina.libcommon.event;

/**
 * 房间退出
 */

public class EventClose {
    public int getCode() {
        throw null;
    }
}
