/*
 * A write-only serializable holder of the fields sent when asking for channels: order data, device
 * ids, and app and SDK versions. Each field has its own setter, and none is read back in this
 * class.
 */
package com.nordetia.jubaosdk.common.entity;

import java.io.Serializable;

/**
 * Asks the payment server for the channels an order may be paid with.
 */
public class PayMethodsRequest implements Serializable {
    private String appId;
    private String amount;
    /**
     * A primitive boolean, so it goes out as false when never set, while every String field stays
     * null.
     */
    private boolean useApi;
    private String playerId;
    private String goodsName;
    private String payId;
    /**
     * imsi and imei are stored as given; this class does not read them from the device.
     */
    private String imsi;
    private String imei;
    private String packageName;
    private String channelId;
    private String remark;
    private String sdkVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUseApi(boolean useApi) {
        this.useApi = useApi;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
