/*
 * Collects request parameters sorted by name, adds the shared user, device, build, time and
 * language values, and turns them into IHttpClient.Params plus a sign. The sign is the MD5 of
 * every name followed by its value, joined in name order. init, build, getParams and
 * buildCgiParams only forward to addCommonParams and buildParams.
 */
package com.dravonia.vediochat.util;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters of a video chat request: the caller's own, the common ones of the user and the
 * build, and a sign, the MD5 of every name and value in name order.
 */
public class RequestUtil {
    /**
     * A TreeMap keeps names sorted, which fixes the order of the sign text; putting a name again
     * replaces its value.
     */
    private final Map<String, String> params = new TreeMap<>();

    public RequestUtil put(String name, String value) {
        // A null value becomes an empty string, so the name still goes into the sign text on its
        // own.
        params.put(name, value == null ? "" : value);
        return this;
    }

    public RequestUtil addParam(String name, String value) {
        return put(name, value);
    }

    /**
     * Adds user_id, token, pid, qid, reg_mac, version, tstamp, languageCode and regionCode.
     */
    public RequestUtil addCommonParams(Context context) {
        if (AppKernelManager.localUser != null) {
            // user_id and token are left out entirely when localUser is null.
            put("user_id", "" + AppKernelManager.localUser.getAiUserId());
            put("token", AppKernelManager.localUser.getToken());
        }
        put("pid", "" + ZhiboContext.PID);
        put("qid", UtilManager.getInstance().with(context).getQid());
        put("reg_mac", ZhiboContext.getMac());
        put("version", AppUtils.getVersionName(context));
        // Seconds since the epoch.
        put("tstamp", "" + System.currentTimeMillis() / 1000);
        put("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        put("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        return this;
    }

    public RequestUtil init(Context context) {
        return addCommonParams(context);
    }

    public IHttpClient.Params buildParams() {
        IHttpClient.Params result = new IHttpClient.Params();
        StringBuilder signText = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result.addItem(entry.getKey(), entry.getValue());
            // Whatever order they were put in, a1 and b2 give the sign text a1b2; the sign itself
            // is added afterwards and is not part of that text.
            signText.append(entry.getKey()).append(entry.getValue());
        }
        result.addItem("sign", MD5.getMD5(signText.toString().getBytes()));
        return result;
    }

    public IHttpClient.Params getParams() {
        return buildParams();
    }

    public IHttpClient.Params build() {
        return buildParams();
    }

    /** The cgi servers take the same signed parameters. */
    public IHttpClient.Params buildCgiParams() {
        return buildParams();
    }
}
