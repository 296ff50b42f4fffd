/*
 * Parsed answer to a submitted wap order: a boxed code that stays null when absent, a message, and
 * the payUrl of the page to open.
 */
package com.nordetia.jubaosdk.shell.cashier.entity;

/**
 * The server's answer to a submitted wap order.
 */
public class WapPayBean {
    private Integer code;
    private String message;
    private String payUrl;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
