/*
 * Marker event with no fields; only the event type is meaningful.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 用户身份验证失败
 */

public class EventUserTokenError {
    public EventUserTokenError() {
    }
}
