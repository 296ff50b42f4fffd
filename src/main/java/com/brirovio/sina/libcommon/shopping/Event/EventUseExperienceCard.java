/*
 * Pairs a GiftCardBean with a long duration, both taken from the constructor, where delayTime
 * becomes duration; no setter changes them afterwards.
 */
package com.brirovio.sina.libcommon.shopping.Event;

import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

public class EventUseExperienceCard {

    GiftCardBean card;
    long duration;

    public EventUseExperienceCard(GiftCardBean gift, long delayTime) {
        this.card = gift;
        this.duration = delayTime;
    }

    public GiftCardBean getCard() {
        return card;
    }

    public long getDuration() {
        return duration;
    }
}
