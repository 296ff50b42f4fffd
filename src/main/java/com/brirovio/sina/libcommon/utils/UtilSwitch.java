/*
 * One shared instance holds the switch JSON object that every getter reads through flag or text.
 * init restores the cached copy only while no download has succeeded, then starts a download. A
 * good download replaces the object, is cached and sets initSuccess. Every outcome ends in done,
 * which calls the listeners first and then posts the event, and getters called before any data
 * answer with their defaults.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.Bitrate;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Switchs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's feature switches. init() downloads the switch file (a flat JSON object, 1/0 or
 * true/false per switch, keyed by the getter's name without is/get), keeps the last good copy in
 * ACache, and posts Switchs when done, even on failure, so the splash screen goes on.
 */
public class UtilSwitch {

    /** The switch file's address is not in the first commit; it sits with the other config files. */
    public static String switchUrl = "https://live.primary.example/list/json/switch.json";
    /**
     * Key of the cached switch file in ACache.
     */
    private static final String CACHE_KEY = "UTIL_SWITCH_CACHE";

    private static UtilSwitch instance;
    /**
     * Starts empty so every getter works before any data arrives, giving false, the given default
     * or an empty string.
     */
    private JSONObject switches = new JSONObject();
    /**
     * True only after a download parsed; a cached copy alone leaves it false.
     */
    private boolean initSuccess;
    private final List<OnDataGetedListener> listeners = new ArrayList<>();
    /**
     * Application context set by init. refreshSwitches does nothing while it is null, and the
     * download callback reads it for ACache.
     */
    private Context context;

    public interface OnDataGetedListener {
        void onDataGeted();
    }

    public static synchronized UtilSwitch getInstance() {
        if (instance == null) {
            instance = new UtilSwitch();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The cache is read only while no download has succeeded, so a later init never replaces
        // live switches with older cached ones.
        if (!initSuccess) {
            String cached = ACache.get(this.context).getAsString(CACHE_KEY);
            if (!TextUtils.isEmpty(cached)) {
                apply(cached);
            }
        }
        load();
    }

    /** Loads the switches again, e.g. before the recharge list is read. */
    public void refreshSwitches() {
        if (context != null) {
            load();
        }
    }

    private void load() {
        IHttpClient client = IHttpClient.create();
        // Seconds since the epoch go into the address, so requests a second or more apart use
        // different addresses.
        client.setUrl(switchUrl + "?t=" + System.currentTimeMillis() / 1000);
        client.setListener(new URLListner<String>() {
            @Override
            public String parse(String json) {
                return json;
            }

            @Override
            public void onData(String data) {
                // Empty or unparsable data leaves the current switches, the cache and initSuccess
                // as they were, yet done still runs.
                if (!TextUtils.isEmpty(data) && apply(data)) {
                    ACache.get(context).put(CACHE_KEY, data);
                    initSuccess = true;
                }
                done(data);
            }

            @Override
            public void onError(String reason) {
                UtilLog.logError("UtilSwitch", "load failed: " + reason);
                done(null);
            }
        });
        client.execute();
    }

    private boolean apply(String json) {
        try {
            // The constructor throws before the assignment, so bad JSON keeps the previous object.
            switches = new JSONObject(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void done(String json) {
        // Iterates a copy, so a listener may add or remove itself inside its callback.
        for (OnDataGetedListener listener : new ArrayList<>(listeners)) {
            listener.onDataGeted();
        }
        Switchs event = null;
        try {
            // On failure json is null. If parsing throws or yields null, an event parsed from an
            // empty object is posted instead, so subscribers always get one.
            event = GsonTools.fromJson(json, Switchs.class);
        } catch (Exception ignored) {
        }
        EventBus.getDefault().post(event != null ? event : GsonTools.fromJson("{}", Switchs.class));
    }

    public void addListener(OnDataGetedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDataGetedListener listener) {
        listeners.remove(listener);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    private boolean flag(String key, boolean def) {
        // opt returns null for a missing key, giving def.
        Object value = switches.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            // Numbers and strings go through their text: 1, "1" or "TRUE" count as on, 2 or "yes"
            // as off. A JSON null, which opt returns as an object, also counts as off.
            return "1".equals(String.valueOf(value)) || "true".equalsIgnoreCase(String.valueOf(value));
        }
        return def;
    }

    private boolean flag(String key) {
        return flag(key, false);
    }

    private String text(String key) {
        return switches.optString(key, "");
    }

    /** Going live asks for the real-name check unless the server turns it off. */
    public boolean isAnchor(Context context) {
        // Defaults to true when the key is missing, while every other flag defaults to false.
        return flag("anchor", true);
    }

    public boolean isTouristControl() { return flag("touristControl"); }
    public boolean isTabOfficialShown() { return flag("tabOfficialShown"); }
    public boolean isShowHourList() { return flag("showHourList"); }
    public boolean isSignedIn() { return flag("signedIn"); }
    public boolean isShowSmallGame() { return flag("showSmallGame"); }
    public boolean isCompetitionOpen() { return flag("competitionOpen"); }
    public boolean isSignInHome() { return flag("signInHome"); }
    public boolean isSignInMine() { return flag("signInMine"); }
    public boolean isImageVerifyOpen() { return flag("imageVerifyOpen"); }
    public boolean isImageVerifyEnabled() { return flag("imageVerifyEnabled"); }
    public boolean isFilterWhiteList() { return flag("filterWhiteList"); }
    public boolean isBannerShow() { return flag("bannerShow"); }
    public boolean isWeixinUserShareEnabled() { return flag("weixinUserShareEnabled"); }
    public boolean isTranslateOpen() { return flag("translateOpen"); }
    public boolean isShowZhuboShenqingEnabled() { return flag("showZhuboShenqingEnabled"); }
    public boolean isShowReportImage() { return flag("showReportImage"); }
    public boolean isShowRegister() { return flag("showRegister"); }
    public boolean isShowEnabled() { return flag("showEnabled"); }
    public boolean isShowClose() { return flag("showClose"); }
    public boolean isShowAnchorTimeCheck() { return flag("showAnchorTimeCheck"); }
    public boolean isSGameOpen() { return flag("sGameOpen"); }
    public boolean isInsideSg() { return flag("insideSg"); }
    public boolean isGameShowEx() { return flag("gameShowEx"); }
    public boolean isGameEnabled() { return flag("gameEnabled"); }
    public boolean isGameCenterOpen() { return flag("gameCenterOpen"); }
    public boolean isFishMsg() { return flag("fishMsg"); }
    public boolean isFamilyAdmin() { return flag("familyAdmin"); }
    public boolean isEntryRefreshOpen() { return flag("entryRefreshOpen"); }
    public boolean isDefaultSwitch() { return flag("defaultSwitch"); }
    public boolean isCustomerServiceShow() { return flag("customerServiceShow"); }
    public boolean isCheckPhoneBindEnabled() { return flag("checkPhoneBindEnabled"); }
    public boolean isBoomNetworkToolbox() { return flag("boomNetworkToolbox"); }
    public boolean isAnchorAdminAndroid() { return flag("anchorAdminAndroid"); }
    public boolean isAdVisable() { return flag("adVisable"); }

    /** JSON array of the customer-service contacts. */
    public String getCustomerServiceInfo() { return text("customerServiceInfo"); }
    /** JSON with "base" and "level", the level needed to connect mic. */
    public String getConnectMicLevel() { return text("connectMicLevel"); }
    public String getLiveLinkAppId() { return text("liveLinkAppId"); }
    public String getLucy500Value() { return text("lucy500Value"); }
    /** JSON array of the recharge amounts. */
    public String getChongList() { return text("chongList"); }

    public Bitrate getBitrate() {
        // optJSONObject gives null when the key is missing or not an object, and the method then
        // returns null.
        JSONObject bitrate = switches.optJSONObject("bitrate");
        return bitrate == null ? null : GsonTools.fromJson(bitrate.toString(), Bitrate.class);
    }
}
