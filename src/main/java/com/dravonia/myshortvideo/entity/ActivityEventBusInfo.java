package com.dravonia.myshortvideo.entity;

/**
 * Carries only an event code. There is no getter, so it is only useful by identity or reflection.
 */
public class ActivityEventBusInfo {
    private int eventCode;

    public ActivityEventBusInfo(int eventCode) {
        this.eventCode = eventCode;
    }
}
