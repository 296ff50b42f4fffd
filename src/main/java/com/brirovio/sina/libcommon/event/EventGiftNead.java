/*
 * Event carrying one long amount, set by the constructor and read through getAmount.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 礼物需求量事件
 */

public class EventGiftNead {

    long amount;

    public EventGiftNead(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }



}
