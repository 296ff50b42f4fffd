/*
 * Caches the current user's coin balance as a string and point total as a long. Both are
 * overwritten by the balance request. Every load goes through request, which sends the user id,
 * token and device mac. When a reply arrives, request updates the fields and runs the optional
 * callback. request reads AppKernelManager.localUser, so a user must be logged in; loadUserPoint
 * and getTotalVitualRemain check for one before calling it.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.json.JSONObject;

/**
 * The logged-in user's account: coin balance (virtual remain) and points, refreshed from the
 * virtual balance page.
 */
public class UserAcountInfo {
    private static final String URL_VIRTUAL = "https://api.primary.example/userinfo/getuserinfo/virtual.html";

    /**
     * Starts as "0", and clear resets it to "0", so any read before the first reply sees "0".
     */
    private String totalVirtualRemain = "0";
    private long totalPoint;

    public void clear() {
        totalVirtualRemain = "0";
        totalPoint = 0;
    }

    public void loadUserAcount(Context context) {
        request(context, null, false);
    }

    public void loadUserPoint(boolean notice) {
        if (AppKernelManager.localUser != null) {
            request(null, null, notice);
        }
    }

    /**
     * Returns the balance known now. Given a callback and notice set, it also asks the server for
     * the current one, runs the callback once it has arrived and shows a failed request; the
     * callback's own read (notice unset) asks nothing more.
     */
    public String getTotalVitualRemain(Context context, Runnable callback, boolean notice) {
        // All three conditions must hold; otherwise only the cached value is returned and nothing
        // is requested. The value returned here predates the reply, and only the callback sees the
        // refreshed one.
        if (callback != null && notice && AppKernelManager.localUser != null) {
            request(context, callback, notice);
        }
        return totalVirtualRemain;
    }

    private void request(final Context context, final Runnable callback, final boolean notice) {
        IHttpClient.Params params = new IHttpClient.Params();
        // localUser must be non-null at this point, or reading the user id throws.
        params.addItem("user_id", "" + AppKernelManager.localUser.getAiUserId());
        params.addItem("token", AppKernelManager.localUser.getToken());
        params.addItem("reg_mac", ZhiboContext.getMac());
        ZhiboContext.request(context, URL_VIRTUAL, params, true, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String url) {
                try {
                    // optString and optLong keep the previous values when a key is missing, so a
                    // reply with only point leaves price as it was. A parse error leaves both
                    // fields unchanged.
                    JSONObject json = new JSONObject(data).getJSONObject("data");
                    totalVirtualRemain = json.optString("price", totalVirtualRemain);
                    totalPoint = json.optLong("point", totalPoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, in which case the callback sees the old cached
                // values.
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onFailed(String error) {
                // Failures stay silent unless notice is set and a context was given. loadUserPoint
                // passes a null context, so its failures never show a toast.
                if (notice && context != null) {
                    ZhiboUIUtils.showShortToast(context, context.getString(R.string.netword_error));
                }
            }
        });
    }

    public void setTotalVirtualRemain(String totalVirtualRemain) {
        this.totalVirtualRemain = totalVirtualRemain;
    }

    public void setTotalPoint(long totalPoint) {
        this.totalPoint = totalPoint;
    }
}
