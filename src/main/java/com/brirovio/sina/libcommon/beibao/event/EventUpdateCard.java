/*
 * Immutable event that pairs a card id with a gift count, both fixed in the constructor and read
 * back only through getters.
 */
package com.brirovio.sina.libcommon.beibao.event;

/**
 * A backpack card count changed after it was used or given.
 */
public class EventUpdateCard {
    private final int cardId;
    private final int giftNum;

    public EventUpdateCard(int cardId, int giftNum) {
        this.cardId = cardId;
        this.giftNum = giftNum;
    }

    public int getCardId() {
        return cardId;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
