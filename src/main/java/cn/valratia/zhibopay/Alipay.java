/*
 * Holds the recharge activity and the handler meant for payment results; no payment call is made
 * from here.
 */
package cn.valratia.zhibopay;

import android.app.Activity;
import android.os.Handler;

/**
 * Alipay for the recharge page. The Alipay SDK is not part of this build: the page's payments go
 * through its H5 cashier, and this only holds the page and its result handler.
 */
public class Alipay {
    private final Activity activity;
    private final Handler resultHandler;

    public Alipay(Activity activity, Handler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
    }
}
