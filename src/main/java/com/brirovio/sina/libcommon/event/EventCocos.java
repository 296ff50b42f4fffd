/*
 * Immutable event that pairs a type code with a gift id, both set once in the constructor and
 * exposed only through getters.
 */
package com.brirovio.sina.libcommon.event;

/**
 * Posted by the cocos helper: type 0 with the gift id when a big-gift effect ends, type 1 to vibrate.
 */
public class EventCocos {
    private final int type;
    private final int giftId;

    public EventCocos(int type, int giftId) {
        this.type = type;
        this.giftId = giftId;
    }

    public int getType() {
        return type;
    }

    public int getGiftId() {
        return giftId;
    }
}
