/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.brirovio.sina.libcommon.event;

public class EventShare {
    public EventShare() {
    }
}
