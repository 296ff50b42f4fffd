package com.nordetia.jubaosdk.common.entity;

import java.io.Serializable;

/**
 * The order that the cashier submits to the payment server.
 */
public class OrderEntity implements Serializable {
    private String appId;
    private String payId;
    private String playerId;
    private String goodsName;
    private String amount;
    private String remark;
    private String channelId;
    private String payMethodChannel;

    public String getAppId() {
        return appId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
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
