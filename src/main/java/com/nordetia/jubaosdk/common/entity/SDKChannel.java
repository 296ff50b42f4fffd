/*
 * A read-only holder of one channel's fields, with a getter for each and no setters or logic.
 */
package com.nordetia.jubaosdk.common.entity;

import java.io.Serializable;

/**
 * A pay channel as the payment server lists it.
 */
public class SDKChannel implements Serializable {
    private String name;
    /**
     * The Integer fields stay null when never filled; useHistory is a primitive int and defaults
     * to 0.
     */
    private Integer channelType;
    private Integer payType;
    private Integer sdkUpstream;
    private String payChannel;
    private Integer hideWebView;
    private String successUrl;
    /**
     * count and time are kept as text, and no format is checked here.
     */
    private String count;
    private String time;
    private int useHistory;

    public String getName() {
        return name;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getSdkUpstream() {
        return sdkUpstream;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public Integer getHideWebView() {
        return hideWebView;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public int getUseHistory() {
        return useHistory;
    }
}
