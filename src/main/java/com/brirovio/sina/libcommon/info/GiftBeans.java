/*
 * Holds the gift category list and a nested list of gift groups. The nested list is created in the
 * constructor, so it is never null.
 */
package com.brirovio.sina.libcommon.info;

import java.util.ArrayList;
import java.util.List;

public class GiftBeans {
    private List<Gift> gifts;
    private final ArrayList<List<ZhiboGift>> listGift;

    public GiftBeans(){
        listGift = new ArrayList<>();
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    /**
     * Returns the live list, so callers add to and read from this instance's own list.
     */
    public ArrayList<List<ZhiboGift>> getListGift() {
        return listGift;
    }
}
