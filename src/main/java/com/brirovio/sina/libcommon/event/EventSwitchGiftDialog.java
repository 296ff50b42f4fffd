/*
 * Immutable event describing a gift choice: its id, name, type, selected flag and count. The
 * giftImagePath argument is accepted but not stored, so no getter returns it.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 切换到送礼纪录事件
 */

public class EventSwitchGiftDialog {

    private final int giftType;

    private final boolean selected;

    private final long giftId;

    private final String giftName;

    private final int count;

    /**
     * The arguments run giftId, giftName, giftImagePath, giftType, selected, count, which is not
     * the field order, so callers must pass them in this order.
     */
    public EventSwitchGiftDialog(long giftId, String giftName, String giftImagePath, int giftType, boolean selected, int count) {
        this.giftType = giftType;
        this.giftId = giftId;
        this.giftName = giftName;
        this.selected = selected;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public boolean isSelected() {
        return selected;
    }


}
