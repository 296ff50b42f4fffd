/*
 * Builds a WeChat request from the order's fields and sends it through an IWXAPI made and
 * registered for the order's app id; a refused send shows a toast. The three mini-program entry
 * points share one request builder. An Alipay order's token is opened as a link through AppUtils.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.zhiboentity.ChongMoneyEntity;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a recharge order from the pay page to WeChat: an app payment, or the pay mini program of
 * the order (original_id, at the path the server gives in data). WXPayEntryActivity/WXEntryActivity
 * get the answer. An Alipay order opens its pay link.
 */
public class WXPayUtil {

    private static IWXAPI api(Context context, ChongMoneyEntity e) {
        // Order of choice: appId, then app_id, then the login's WEIXIN_APPID; e.g. an empty appId
        // with app_id set uses app_id.
        String appId = !TextUtils.isEmpty(e.appId) ? e.appId : !TextUtils.isEmpty(e.app_id) ? e.app_id : ZhiboContext.LOGINFO.WEIXIN_APPID;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Registers on every call, since each request gets a new api object.
        api.registerApp(appId);
        return api;
    }

    public static void payWithWeChat(Context context, ChongMoneyEntity e) {
        PayReq req = new PayReq();
        req.appId = !TextUtils.isEmpty(e.appId) ? e.appId : e.app_id;
        req.partnerId = e.partnerId;
        req.prepayId = !TextUtils.isEmpty(e.prepayId) ? e.prepayId : e.prepay_id;
        req.packageValue = e.packages;
        req.nonceStr = e.nonceStr;
        req.timeStamp = e.timeStamp;
        req.sign = e.paySign;
        // sendReq returns false when the request could not be handed to WeChat, and the toast then
        // tells the user.
        if (!api(context, e).sendReq(req)) {
            ZhiboUIUtils.showToast(context, "微信支付不可用");
        }
    }

    private static void miniProgram(Context context, ChongMoneyEntity e) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = e.original_id;
        req.path = e.data;
        // Always the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api(context, e).sendReq(req)) {
            ZhiboUIUtils.showToast(context, "微信支付不可用");
        }
    }

    public static void launchMiniProgramPrepay(Context context, ChongMoneyEntity e) {
        miniProgram(context, e);
    }

    public static void launchMiniProgramConfirm(Context context, ChongMoneyEntity e) {
        miniProgram(context, e);
    }

    public static void launchMiniProgramPay(Context context, ChongMoneyEntity e) {
        miniProgram(context, e);
    }

    public static void payWithAlipay(Context context, String payToken) {
        // An empty token opens nothing.
        if (!TextUtils.isEmpty(payToken)) {
            AppUtils.openUrl(context, payToken);
        }
    }
}
