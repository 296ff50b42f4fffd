/*
 * Chooses which order submitter handles a payment channel by matching its channel type, its call
 * mode and, for SDK channels, its upstream code against the UrlBuilder constants. App-client
 * channels for the five named wallets are accepted only when the matching app is installed on the
 * device; otherwise the user sees a toast and the caller gets null. Unmatched combinations also
 * yield null, so callers must check the result before submitting.
 */
package com.nordetia.jubaosdk.shell.cashier.payment;

import android.app.Activity;
import android.widget.Toast;

import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.util.CommonUtils;
import com.nordetia.jubaosdk.shell.cashier.config.UrlBuilder;

/***
 * 描　　述：支付策略的工厂类
 ***/
public class PaymentFactory {

    /**
     * Tests run top to bottom and the first match wins; for example type 1 with pay type 0 and
     * upstream 1 skips the app-client branches and reaches the upstream WeChat handler, while type
     * 4 with pay type 1 gets a WapPayment.
     */
    public static OrderSubmitter create(Activity activity, SDKChannel channel) {
        if ((UrlBuilder.ChannelType.WECHAT.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType().intValue()))) {
            // Each wallet branch checks its own package name; a missing app ends the chain here,
            // because the else-if branches below are no longer tried.
            if (CommonUtils.checkAppInstalled(activity, "com.tencent.mm")) {
                return new WapPayment(activity, channel);
            } else {
                // The toast is the only feedback; nothing is thrown, so the caller sees just the
                // null.
                Toast.makeText(activity, "未安装微信客户端，请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            }
        } else if ((UrlBuilder.ChannelType.ALIPAY.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue())) {
            if (CommonUtils.checkAppInstalled(activity, "com.eg.android.AlipayGphone")) {
                return new WapPayment(activity, channel);
            } else {
                Toast.makeText(activity, "未安装支付宝客户端，请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            }
        } else if ((UrlBuilder.ChannelType.QQ.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue())) {
            if (CommonUtils.checkAppInstalled(activity, "com.tencent.mobileqq")) {
                return new WapPayment(activity, channel);
            } else {
                Toast.makeText(activity, "未安装QQ客户端，请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            }
        } else if ((UrlBuilder.ChannelType.BAIDU.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue())) {
            if (CommonUtils.checkAppInstalled(activity, "com.baidu.wallet")) {
                return new WapPayment(activity, channel);
            } else {
                Toast.makeText(activity, "未安装百度钱包客户端，请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            }
        } else if ((UrlBuilder.ChannelType.JDPAY.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue())) {
            if (CommonUtils.checkAppInstalled(activity, "com.wangyin.payment")) {
                return new WapPayment(activity, channel);
            } else {
                Toast.makeText(activity, "未安装京东钱包客户端，请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            }
        }
        else if ((channel.getSdkUpstream() != null && UrlBuilder.SdkUpstream.PRIMARY.intValue() == (channel.getSdkUpstream()).intValue())
                && (UrlBuilder.ChannelType.WECHAT.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.SDK_DIRECT.intValue() == (channel.getPayType()).intValue()))
            return new com.nordetia.jubaosdk.upstream.wechat.payment.UpstreamPaymentHandler(activity, channel);
        else if ((channel.getSdkUpstream() != null && UrlBuilder.SdkUpstream.SECONDARY.intValue() == (channel.getSdkUpstream()).intValue())
                && (UrlBuilder.ChannelType.OTHER_DIRECT.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.SDK_DIRECT.intValue() == (channel.getPayType()).intValue()))
            return new TonglianPayment(activity, channel);
        else if ((UrlBuilder.ChannelType.OTHER_DIRECT.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue()))
            return new WapPayment(activity, channel);
        else if ((UrlBuilder.ChannelType.OTHER_WAP.intValue() == (channel.getChannelType()).intValue())
                && (UrlBuilder.PayType.APP_CLIENT.intValue() == (channel.getPayType()).intValue())) {
            // Wap-only channels take the same WapPayment path as the app-client wallets, but with
            // no installation check.
            return new WapPayment(activity, channel);
        }
        // Reached for unmatched channels and for wallet branches whose app is not installed.
        return null;
    }
}
