/*
 * Marker event with no fields; only its type carries meaning to receivers.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 点赞
 */

public class EventLike {
    public EventLike() {
    }
}
