// Stand-in for Geetest OneLogin (com.geetest.onelogin), a carrier one-tap sign-in service: no operator service can be
// reached from here, so every token request fails with the "network unavailable" error, on the main thread.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final int ERROR_NETWORK_UNAVAILABLE = -20200;
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /**
     * The key and the custom view config are ignored in this stub, whereas the OneLogin SDK adds
     * that view to the sign-in page it shows.
     */
    public OneLoginHelper addOneLoginRegisterViewConfig(String key, AuthRegisterViewConfig config) {
        return this;
    }

    public void requestToken(OneLoginThemeConfig config, final AbstractOneLoginListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", ERROR_NETWORK_UNAVAILABLE);
            result.put("msg", "operator service unreachable");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    public void dismissAuthActivity() {
    }
}
