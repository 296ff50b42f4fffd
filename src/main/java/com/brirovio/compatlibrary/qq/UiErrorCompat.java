/*
 * Holds the three parts of an error answer in final fields set once by the constructor; toString
 * joins them into one line for logging.
 */
package com.brirovio.compatlibrary.qq;

/**
 * An error answer of the QQ SDK.
 */
public class UiErrorCompat {

    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiErrorCompat(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        // A null message or detail prints as the text null.
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
