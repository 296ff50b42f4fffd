/*
 * Receives results that the WeChat SDK sends back to the app and turns each one into an in-app
 * broadcast, plus an EventBus event for some types. onCreate builds the API with the app id and
 * passes the launching intent to handleIntent, which calls back onResp. onNewIntent does the same
 * for intents that arrive while the activity already exists. onResp wraps the response in
 * InfoBaseResp, picks a broadcast action by response type and finishes the activity.
 */
package com.wellavio.live.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.eventbus.HangTianPayResultEvent;

import com.brirovio.sina.libcommon.event.EventShare;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends ActivityEx implements IWXAPIEventHandler {
    /**
     * Receivers filter on these action strings to tell login results from share results.
     */
    public static final String ACTION_WECHAT_SEND_MESSAGE = "ACTION_WECHAT_SEND_MESSAGE";
    public static final String ACTION_WECHAT_AUTH_MESSAGE = "ACTION_WECHAT_AUTH_MESSAGE";
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilLog.logInfo("WXEntryActivity", "WXEntryActivityzc onCreate");

        // The final true argument turns on signature checking for this API instance.
        wxApi = WXAPIFactory.createWXAPI(this, ZhiboContext.LOGINFO.WEIXIN_APPID, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the launching
        // one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Intent intent = new Intent();
        InfoBaseResp resp = new InfoBaseResp(baseResp);
        // Share responses also post EventShare. For mini-program launches, the returned extMsg is
        // logged and forwarded in HangTianPayResultEvent.
        if (baseResp instanceof SendAuth.Resp) {
            intent.setAction(ACTION_WECHAT_AUTH_MESSAGE);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            intent.setAction(ACTION_WECHAT_SEND_MESSAGE);
            EventBus.getDefault().post(new EventShare());
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on the command type that has just been checked.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            UtilLog.logError("weixinApp", "extraData=" + extraData);
            EventBus.getDefault().post(new HangTianPayResultEvent(extraData));
        }
        // Responses that match no branch are still broadcast, with no action set.
        intent.putExtra("onResp", resp);
        // setPackage limits delivery of the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent, null);
        // The activity finishes after every response, whatever its type.
        finish();
    }

}
