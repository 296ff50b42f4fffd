package com.dravonia.myshortvideo.entity;

/**
 * Carries only an event code: where the publish screen's "done" buttons go (0x01f5 the main page,
 * 0x01f6 the user's own page).
 */
public class ActivityEventBusInfo {
    private int eventCode;

    public ActivityEventBusInfo(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
