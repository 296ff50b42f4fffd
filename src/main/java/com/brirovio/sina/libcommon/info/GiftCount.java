/*
 * Fixed gift quantity presets.
 */
package com.brirovio.sina.libcommon.info;

public enum GiftCount implements Cloneable {
    _0(0),
    _1(1),
    _11(11),
    _66(66),
    _188(188),
    _520(520),
    _1314(1314),
    _9999(9999);

    private final int giftCount;

    GiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Prints the bare quantity, so _520 becomes "520" rather than the constant's name.
     */
    @Override
    public String toString() {
        return String.valueOf(giftCount);
    }
}
