/*
 * Prefixes host-relative addresses with a scheme chosen by a shared switch, and groups the integer
 * codes that the payment classes compare against server results and channel settings.
 */
package com.nordetia.jubaosdk.shell.cashier.config;

/***
 * 描　　述：用于生成url
 ***/
public class UrlBuilder {

    /**
     * Volatile, so a change made on any thread is seen by the next buildUrl call.
     */
    public static volatile boolean useHttps = true;

    public static String buildUrl(String url) {
        if (url == null) {
            return null;
        }
        return (useHttps ? "https://" : "http://") + url;
    }

    /**
     * 返回码
     */
    public interface ResultCode {
        Integer SUCCESS = 0;
    }

    /**
     * 渠道调用方式枚举
     */
    public interface PayType {
        /**
         * sdk直连
         */
        Integer SDK_DIRECT = 0;
        /**
         * 唤起app客户端
         */
        Integer APP_CLIENT = 1;
    }

    /**
     * 渠道类型枚举
     */
    public interface ChannelType {
        Integer DEFAULT = 0;
        /**
         * 微信
         */
        Integer WECHAT = 1;
        /**
         * 支付宝
         */
        Integer ALIPAY = 2;
        Integer OTHER_WAP = 3;
        Integer OTHER_DIRECT = 4;
        /**
         * QQ
         */
        Integer QQ = 5;
        /**
         * 百度
         */
        Integer BAIDU = 6;
        /**
         * 京东
         */
        Integer JDPAY = 7;
    }

    /**
     * sdk上游通道枚举
     */
    public interface SdkUpstream {
        Integer PRIMARY = 1;
        /**
         * 通联SDK
         */
        Integer SECONDARY = 2;
        Integer TERTIARY = 3;
    }
}
