/*
 * Builds a request from the logged-in user's id, token and device MAC, sends it with IHttpClient
 * and turns the JSON answer into one status string for the listener. parse runs first on the raw
 * body. onData then passes any non-empty msg to onMessage before calling onStatus, so a listener
 * sees the message first. A body that is not JSON becomes null and ends in onFailed(""), and a
 * transport error ends in onFailed with its reason.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.json.JSONObject;

/**
 * Asks the server for the user's real-name authentication before going live. The answer's status
 * goes to onStatus ("5" passed, "3" under review, anything else not authenticated); the real-name
 * service's codes 100 (authenticated) and -101 (not) are read as "5" and "0".
 */
public class AuthenticateUtil {

    /**
     * Only onStatus must be implemented; the other callbacks do nothing by default, and
     * checkStatus never calls close.
     */
    public static abstract class CheckStatusListener {
        public abstract void onStatus(String status);

        public void onMessage(String msg) {
        }

        public void onFailed(String errorMsg) {
        }

        public void close() {
        }
    }

    public static void checkStatus(Context context, final CheckStatusListener listener) {
        // With no user logged in the listener gets no callback at all.
        if (AppKernelManager.localUser == null) {
            return; // nobody is logged in yet
        }
        String url = String.format("https://api.live.example/userinfo/zmop/user.html?user_id=%s&token=%s&reg_mac=%s",
                AppKernelManager.localUser.getAiUserId() + "", AppKernelManager.localUser.getToken(), ZhiboContext.getMac());
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new URLListner<JSONObject>() {
            @Override
            public JSONObject parse(String json) {
                try {
                    return new JSONObject(json);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onData(JSONObject data) {
                if (data == null) {
                    listener.onFailed("");
                    return;
                }
                String msg = data.optString("msg");
                if (!msg.isEmpty()) {
                    listener.onMessage(msg);
                }
                String status = data.optString("status");
                if (status.isEmpty()) {
                    // Used only when the answer has no status field. Example: {"code":100} gives
                    // "5"; {"code":-101}, any other code or no code gives "0". optString turns the
                    // number 100 into "100".
                    status = "100".equals(data.optString("code")) ? "5" : "0";
                }
                listener.onStatus(status);
            }

            @Override
            public void onError(String reason) {
                listener.onFailed(reason);
            }
        });
        // checkStatus returns right away; the listener is called later, whenever IHttpClient
        // delivers the answer.
        client.execute();
    }
}
