/*
 * Handles WeChat Pay results returned by the SDK. It shows a toast for the outcome and reports it
 * either with a "com.duobao.action" broadcast or by starting ZhiboWebActivity, chosen by the
 * shared CusActLayout.openState. Responses that are not payments are ignored, and the activity
 * finishes after every response.
 */
package com.wellavio.live.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.cusactlayout.CusActLayout;
import cn.valratia.zhiboactivity.ZhiboWebActivity;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhifu.live.R;

public class WXPayEntryActivity extends ActivityEx implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unlike WXEntryActivity, no signature-check argument is passed here.
		wxApi = WXAPIFactory.createWXAPI(this,ZhiboContext.LOGINFO.WEIXIN_APPID);
		wxApi.handleIntent(getIntent(), this);
    }


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
			// Only payment responses are routed; other types go straight to finish.
			if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){

				// openState 0: broadcast the result, 1: hand the result to ZhiboWebActivity
				switch (resp.errCode) {
					// Any error code other than cancel or success counts as a failure and is
					// broadcast with payType and pay_result "fail".
					default:
						ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_lose));
						Intent pay_problem_intent = new Intent();
						pay_problem_intent.setAction("com.duobao.action");
						pay_problem_intent.putExtra("payType", CusActLayout.openState);
						pay_problem_intent.putExtra("pay_result", "fail");
						// For openState 1 the prepared broadcast intent is replaced by an explicit
						// activity intent that carries only pay_result. States other than 0 and 1
						// get just the toast.
						if(CusActLayout.openState== 1){
							pay_problem_intent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
							pay_problem_intent.putExtra("pay_result", "fail");
							startActivity(pay_problem_intent);
						}else if(CusActLayout.openState== 0){
							sendBroadcast(pay_problem_intent);
						}
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL://取消支付
						ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_cancle));
						// Routed the same way as a failure, but with pay_result "cancel".
						Intent pay_cancle_intent = new Intent();
						pay_cancle_intent.setAction("com.duobao.action");
						pay_cancle_intent.putExtra("payType", CusActLayout.openState);
						pay_cancle_intent.putExtra("pay_result", "cancel");
						if(CusActLayout.openState==1){
							pay_cancle_intent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
							pay_cancle_intent.putExtra("pay_result", "cancel");
							startActivity(pay_cancle_intent);
						}else if(CusActLayout.openState==0){
							sendBroadcast(pay_cancle_intent);
						}
						break;
					case BaseResp.ErrCode.ERR_OK://支付成功
						ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_ok));
						// State 2 broadcasts payType without pay_result, state 0 adds "success",
						// and state 1 opens the web activity. Any other state shows only the
						// toast.
						switch (CusActLayout.openState){
							case 2:
								Intent pay_success_intent = new Intent();
								pay_success_intent.setAction("com.duobao.action");
								pay_success_intent.putExtra("payType", CusActLayout.openState);
								sendBroadcast(pay_success_intent);
								break;
							case 0:
								Intent pay_appid_intent = new Intent();
								pay_appid_intent.setAction("com.duobao.action");
								pay_appid_intent.putExtra("payType", CusActLayout.openState);
								pay_appid_intent.putExtra("pay_result", "success");
								sendBroadcast(pay_appid_intent);
								break;
							case 1:
								Intent pay_web_intent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
								pay_web_intent.putExtra("pay_result", "success");
								startActivity(pay_web_intent);
								break;
						}
						break;
				}
			}

		// Runs for every response, including those that are not payments.
		finish();
	}

}
