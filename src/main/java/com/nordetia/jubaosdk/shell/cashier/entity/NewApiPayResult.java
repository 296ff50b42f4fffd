/*
 * Parsed answer of an api payment: a result code, a message and a data object carrying the pay
 * info string. It has no setters, so a parser fills the fields.
 */
package com.nordetia.jubaosdk.shell.cashier.entity;

/**
 * The server's answer to an api payment.
 */
public class NewApiPayResult {
    /**
     * Boxed, so a missing code stays null; compare it with equals, not ==.
     */
    private Integer code;
    private String message;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
