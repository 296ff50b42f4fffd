/*
 * Event value holding a position index and an enabled flag; the constructor sets both, and the
 * public fields can also be written directly.
 */
package com.dravonia.vediochat.settting.userinfo.event;

public class EventLittleVideoChange {

    public int position;
    public boolean enabled;

    public EventLittleVideoChange(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }


    public boolean isEnabled() {
        return enabled;
    }

}
