/*
 * Event with one public, mutable boolean flag set by the constructor.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 是否进入房间
 */

public class EventEnterRoom {
    public boolean entered;

    public EventEnterRoom(boolean entered) {
        this.entered = entered;
    }

}
