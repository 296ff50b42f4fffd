/*
 * Immutable event object that carries one string payload, exposed read-only through getData.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 国外充值发送的event
 */

public class EventAbroadRecharge {
    private final String data;

    public String getData() {
        return data;
    }

    public EventAbroadRecharge(String data) {
        this.data = data;
    }
}
