/*
 * Loads the current user's coin balance from the server and spreads the result through the app.
 * One static call builds the request from the common parameters and sends it. The listener's
 * onData either posts a UserBalance event and stores it on the current user's extended record, or
 * shows a failure toast.
 */
package com.dravonia.vediochat.settting.help;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.wallet.beans.UserBalance;
import com.dravonia.vediochat.util.RequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 加载用户的余额
 */

public class BalanceHelper {

    public static String TAG = "BalanceHelper";

    /**
     * Returns at once. The reply arrives later in the listener, which keeps the given context for
     * its toasts.
     */
    public static void loadBalance(final Context context) {
        RequestUtil requestUtil = new RequestUtil();
        requestUtil.addCommonParams(context);
        IHttpClient build = IHttpClient.create();
        build.setUrl("https://webapi.videochat.example/coin/default/index.html");
        build.setParams(requestUtil.getParams());

        build.setListener(new URLListner<String>() {
            // Hands the raw body back unchanged, so onData gets the same JSON string.
            public String parse(String result) {
                parseString(result);
                return result;
            }

            public String parseString(String result) {
                return result;
            }

            @Override
            public void onData(String result) {
                Log.i(TAG, "onData:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply with no "code" field reads as -10, so it takes the failure branch
                    // below.
                    int code = jsonObject.optInt("code", -10);
                    if (code == 1) {
                        String data = jsonObject.getString("data");
                        UserBalance balance = GsonTools.fromJson(data, UserBalance.class);
                        // Subscribers receive the balance object first, then the same object is
                        // kept on the cached self user record.
                        EventBus.getDefault().post(balance);
                        VideoChatUserExS.getInstance().getSelfUserEx().setUserBalance(balance);
                    } else {
                        ZhiboUIUtils.showToast(context, context.getString(R.string.balance_get_fail));
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or lacks "data", ends here: it is only logged and
                    // no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                // Network failures always show the same toast as a non-1 code. The exception
                // message is logged when there is one.
                super.onError(response);
                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
                ZhiboUIUtils.showToast(context, context.getString(R.string.balance_get_fail));
            }


        });

        build.execute();


    }


}
