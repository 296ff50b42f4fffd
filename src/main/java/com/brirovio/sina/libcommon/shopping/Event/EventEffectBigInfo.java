/*
 * Value holder pairing a BigGift with an extra string; the constructor stores extra as info, and
 * getGift and getInfo return both unchanged.
 */
package com.brirovio.sina.libcommon.shopping.Event;

import com.brirovio.sina.libcommon.info.BigGift;

public class EventEffectBigInfo {

    BigGift gift;
    String info;

    public EventEffectBigInfo(BigGift gift, int delayTime, String extra) {
        this.gift = gift;
        this.info = extra;
    }

    public BigGift getGift() {
        return gift;
    }

    public String getInfo() {
        return info;
    }
}
