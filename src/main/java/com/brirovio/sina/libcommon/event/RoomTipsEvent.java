/*
 * Immutable event carrying one integer tip type, read through getTipType.
 */
package com.brirovio.sina.libcommon.event;

public class RoomTipsEvent {

    private final int tipType;

    public RoomTipsEvent(int tipType) {
        this.tipType = tipType;
    }

    public int getTipType() {
        return tipType;
    }
}
