/*
 * Parsed answer of a payment made through a third-party SDK: a boxed code, a message, and payData
 * holding a pay info string. No setters exist, so a parser fills it.
 */
package com.nordetia.jubaosdk.shell.cashier.entity;

/**
 * The server's answer to an order paid through the Tonglian SDK.
 */
public class TonglianSDKPayResult {
    private Integer code;
    private String message;
    private PayDataBean payData;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PayDataBean getPayData() {
        return payData;
    }

    public static class PayDataBean {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }

        @Override
        public String toString() {
            // Prints payInfo in full, so logging this object also logs the pay info.
            return "PayDataBean{payInfo=" + payInfo + "}";
        }
    }
}
