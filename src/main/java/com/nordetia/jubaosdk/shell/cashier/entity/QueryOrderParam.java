/*
 * Order ids sent to the order-query endpoint. OrderQueryManager reads only payId, for its log
 * lines, while payIdLegacy is only ever written here.
 */
package com.nordetia.jubaosdk.shell.cashier.entity;

import java.io.Serializable;

/**
 * Asks the payment server for an order's state.
 */
public class QueryOrderParam implements Serializable {
    private String payId;
    private String payIdLegacy;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayIdLegacy(String payIdLegacy) {
        this.payIdLegacy = payIdLegacy;
    }
}
