/*
 * Holds a code, a message and a list of SDKChannel entries, with getters only. code is an Integer,
 * so it is null rather than 0 when never filled.
 */
package com.nordetia.jubaosdk.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The channels the payment server offers for an order.
 */
public class PayMethodResponse implements Serializable {
    private Integer code;
    private String message;
    private List<SDKChannel> channels;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SDKChannel> getChannels() {
        return channels;
    }
}
