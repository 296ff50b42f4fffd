/*
 * Receives WeChat Pay results and hands them to whichever screen started the payment, chosen by
 * the shared static CusActLayout.openState. onCreate and onNewIntent pass each intent to the
 * WeChat handler, which calls onResp. onResp shows a toast for success, cancellation or any other
 * error code. It then either broadcasts "com.duobao.action" with payType and pay_result, or opens
 * ZhiboWebActivity with pay_result. The activity finishes after every response, and responses that
 * are not payments are otherwise ignored.
 */
package com.telnovia.live.wxapi;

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

        // Unlike the login entry, this handler is created with the two-argument factory call.
        wxApi = WXAPIFactory.createWXAPI(this, ZhiboContext.LOGINFO.WEIXIN_APPID);
        wxApi.handleIntent(getIntent(), this);
    }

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
        // Any other response type skips straight to finish, with no toast and nothing forwarded.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:

                    ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_ok));
                    // openState is read when the callback arrives, so it must be set before the
                    // payment starts; 0 picks the broadcast and 1 the web screen.
                    if (CusActLayout.openState == 0) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.duobao.action");
                        mIntent.putExtra("payType", CusActLayout.openState);
                        mIntent.putExtra("pay_result", "success");
                        sendBroadcast(mIntent);

                    } else if (CusActLayout.openState == 1) {
                        // This path carries only pay_result, without the payType extra that the
                        // broadcast path adds.
                        Intent mIntent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
                        mIntent.putExtra("pay_result", "success");
                        startActivity(mIntent);
                    }
                    // This is a separate if, not an else-if: for state 2 on success the broadcast
                    // has payType but no pay_result, and state 2 gets nothing on cancel or
                    // failure.
                    if (CusActLayout.openState == 2) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.duobao.action");
                        mIntent.putExtra("payType", CusActLayout.openState);
                        sendBroadcast(mIntent);

                    }
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_cancle));
                    if (CusActLayout.openState == 0) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.duobao.action");
                        mIntent.putExtra("payType", CusActLayout.openState);
                        mIntent.putExtra("pay_result", "cancel");
                        sendBroadcast(mIntent);

                    } else if (CusActLayout.openState == 1) {
                        Intent mIntent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
                        mIntent.putExtra("pay_result", "cancel");
                        startActivity(mIntent);
                    }
                    break;

                // Every error code other than OK and user-cancel lands here, so all of them are
                // reported as "fail".
                default:
                    ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.pay_lose));
                    if (CusActLayout.openState == 0) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.duobao.action");
                        mIntent.putExtra("payType", CusActLayout.openState);
                        mIntent.putExtra("pay_result", "fail");
                        sendBroadcast(mIntent);

                    } else if (CusActLayout.openState == 1) {
                        Intent mIntent = new Intent(WXPayEntryActivity.this, ZhiboWebActivity.class);
                        mIntent.putExtra("pay_result", "fail");
                        startActivity(mIntent);
                    }
                    break;
            }
        }
        // Runs for every response, so the activity never stays on screen.
        WXPayEntryActivity.this.finish();
    }
}
