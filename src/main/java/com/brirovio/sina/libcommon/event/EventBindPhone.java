/*
 * Payload-free event class; posting an instance is itself the signal.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 绑定手机号码成功
 */

public class EventBindPhone {
    public EventBindPhone() {
    }
}
