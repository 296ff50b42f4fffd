/*
 * Empty marker event; it carries no fields, so only its type matters.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 挨踢再次充值
 */

public class EventChargeRetry {
    public EventChargeRetry() {
    }
}
