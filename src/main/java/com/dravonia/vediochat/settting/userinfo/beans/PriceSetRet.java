/*
 * Carries the new price as a string, exactly as it was set.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * The price an anchor has just set.
 */
public class PriceSetRet {
    private final String price;

    public PriceSetRet(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
