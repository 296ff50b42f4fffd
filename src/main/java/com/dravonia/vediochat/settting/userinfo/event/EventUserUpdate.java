/*
 * Event holding a single update type code, fixed at construction.
 */
package com.dravonia.vediochat.settting.userinfo.event;

public class EventUserUpdate {
    int updateType;

    public EventUserUpdate(int updateType) {
        this.updateType = updateType;
    }
}
