/*
 * Receives WeChat callbacks for login, sharing and mini-program launches and relays each result to
 * the app. onCreate logs its start, builds the handler and lets it parse the launching intent,
 * which calls onResp. onResp wraps the response in an InfoBaseResp, picks a broadcast action by
 * response type, posts EventBus events for shares and mini-program results, broadcasts to this
 * package only and then finishes. onNewIntent sends later intents through the same handler.
 */
package com.telnovia.live.wxapi;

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

    public static final String ACTION_WECHAT_AUTH_MESSAGE = "ACTION_WECHAT_AUTH_MESSAGE";
    public static final String ACTION_WECHAT_SEND_MESSAGE = "ACTION_WECHAT_SEND_MESSAGE";

    private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs each creation, so the log shows when this entry starts fresh rather than getting an
		// intent through onNewIntent.
		UtilLog.logInfo("WXEntryActivity", "WXEntryActivityzc onCreate");
		this.wxApi = WXAPIFactory.createWXAPI(this, ZhiboContext.LOGINFO.WEIXIN_APPID, true);
		this.wxApi.handleIntent(this.getIntent(), this);
	}

    // 这句话一定要加，如果没有这句话，handler在处理的时候就诶没有给handler设置intent，这个时候在onResp中取到的就是旧的intent
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

        // Responses that match no branch are still broadcast, but their intent carries no action.
        Intent intent = new Intent();
        InfoBaseResp infoBaseResp = new InfoBaseResp(resp);


        if (resp instanceof SendAuth.Resp) {// 登录、获取信息 返回
            intent.setAction(ACTION_WECHAT_AUTH_MESSAGE);
        } else if (resp instanceof SendMessageToWX.Resp) {// 分享返回
            intent.setAction(ACTION_WECHAT_SEND_MESSAGE);
            EventBus.getDefault().post(new EventShare());
        }
        else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
        {//weixinapp的回调
            // The cast relies on the type check above, which selects only mini-program launch
            // responses; extMsg is passed on without parsing.
            String extMsg = ((WXLaunchMiniProgram.Resp)resp).extMsg;
            UtilLog.log("weixinApp", "extraData=" + extMsg);
            EventBus.getDefault().post(new HangTianPayResultEvent(extMsg));
        }


		intent.putExtra("onResp", infoBaseResp);
		// Setting the package limits delivery of the broadcast to receivers in this app.
		intent.setPackage(getPackageName());
		WXEntryActivity.this.sendBroadcast(intent, null);
		// Finishing at once makes this activity a pass-through with no screen of its own.
		WXEntryActivity.this.finish();
	}
}
