/*
 * A plain serializable holder of an order's fields, with a getter and a setter for each. It does
 * no checks, so every field is null until set.
 */
package com.nordetia.jubaosdk.common.entity;

import java.io.Serializable;

/**
 * The order that the cashier submits to the payment server; the host app fills it in.
 */
public class OrderEntity implements Serializable {
    /**
     * Being Serializable, the whole order can be put in an Intent or Bundle extra.
     */
    private String appId;
    private String payId;
    private String playerId;
    private String goodsName;
    /**
     * Kept as a String, so no number format is imposed or checked here.
     */
    private String amount;
    private String remark;
    private String channelId;
    private String payMethodChannel;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPayMethodChannel() {
        return payMethodChannel;
    }

    public void setPayMethodChannel(String payMethodChannel) {
        this.payMethodChannel = payMethodChannel;
    }
}
