/*
 * Keeps one shared instance whose application context is set by init or any of its aliases. The
 * string getters then read the channel id through ChannelUtil, the version through AppUtils and
 * device facts from the system. init must run before any getter that reads the context, since the
 * context stays null until then.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

/**
 * The build's identity as the servers see it: channel id (qid, which is also the cookie and app id
 * of the room login), sub-channel (sqid), version and device facts. Every getter form returns this
 * one instance bound to the last context given.
 */
public class UtilManager {

    private static UtilManager instance;
    private Context context;

    public static synchronized UtilManager getInstance() {
        if (instance == null) {
            instance = new UtilManager();
        }
        return instance;
    }

    public UtilManager init(Context context) {
        // Keeps the application context, not the one passed in, so the shared instance holds no
        // activity; ChannelUtil is initialised again on every call.
        this.context = context.getApplicationContext();
        ChannelUtil.init(this.context);
        return this;
    }

    public UtilManager getPhone(Context context) {
        return init(context);
    }

    public UtilManager with(Context context) {
        return init(context);
    }

    public UtilManager getAppConfig(Context context) {
        return init(context);
    }

    public UtilManager getDeviceInfo(Context context) {
        return init(context);
    }

    public UtilManager getConfig(Context context) {
        return init(context);
    }

    public UtilManager getChannelInfo(Context context) {
        return init(context);
    }

    public UtilManager getAppInfo(Context context) {
        return init(context);
    }

    public UtilManager getUserData(Context context) {
        return init(context);
    }

    public UtilManager getSession(Context context) {
        return init(context);
    }

    /**
     * Returns a new UtilSharedP for the given context each time; it is not bound to the stored
     * context.
     */
    public UtilSharedP getSharedPrefs(Context context) {
        return new UtilSharedP(context);
    }

    public String getQid() {
        return ChannelUtil.getChannelId(context);
    }

    public String getChannelId() {
        return getQid();
    }

    public String getUserId() {
        return getQid();
    }

    public String getDeviceId() {
        return getQid();
    }

    public String getCookie() {
        return getQid();
    }

    public String getAppId() {
        return getQid();
    }

    /** qid, sqid (always "0" here) or channeltype. */
    public String getValue(String key) {
        if ("qid".equals(key)) {
            return getQid();
        }
        if ("channeltype".equals(key)) {
            return String.valueOf(ChannelUtil.getChannelType(context));
        }
        return "0";
    }

    public String getUrlParam() {
        // With channel id 1001 this gives "qid=1001&sqid=0".
        return "qid=" + getQid() + "&sqid=" + getValue("sqid");
    }

    public String getVersion() {
        return AppUtils.getVersionName(context);
    }

    public String getVersionName() {
        return AppUtils.getVersionName(context);
    }

    public int getSubVersion() {
        // Returns the version code as an int, where getVersion and getVersionName give the version
        // name.
        return AppUtils.getVersionCode(context);
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getNetworkOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the operator's MCC+MNC digits, or an empty string when no telephony service is
        // returned.
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public boolean checkNetwork() {
        return UtilNet.isNetworkAvailable(context);
    }
}
