/*
 * Event carrying a count and a gift id; only giftId is final, and count stays writable within the
 * package.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 礼物不足事件
 */

public class EventGiftMore {

    int count;

    private final int giftId;

    public EventGiftMore(int count, int giftId) {
        this.count = count;
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public int getGiftId() {
        return giftId;
    }



}
