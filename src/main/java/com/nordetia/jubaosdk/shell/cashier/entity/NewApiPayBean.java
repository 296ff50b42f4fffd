/*
 * Holds the order fields of an api payment. They are set one by one and never read by any getter
 * here. Being Serializable, the bean can be put into an Intent or Bundle.
 */
package com.nordetia.jubaosdk.shell.cashier.entity;

import java.io.Serializable;

/**
 * An order paid through the server's api with a given channel type.
 */
public class NewApiPayBean implements Serializable {
    private String appId;
    private String playerId;
    private String amount;
    private String goodsName;
    /**
     * A primitive, so it is 0 until set, while the String fields stay null.
     */
    private int channelType;
    private String payId;
    private String packageName;
    private String imsi;
    private String channelId;
    private String remark;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
