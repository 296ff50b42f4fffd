/*
 * Holds the answer code and the min and max price an anchor may choose.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * The price range an anchor may set (user/anchor/getprice.html); code 1 is success.
 */
public class PriceRange {
    private int code;
    private Range data;

    /**
     * Sets only the code, so getData() returns null on an instance built this way.
     */
    public PriceRange(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Range getData() {
        return data;
    }

    public static class Range {
        private int minPrice;
        private int maxPrice;

        public int getMinPrice() {
            return minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }
    }
}
