/*
 * Builds each sign-in request from a common signed parameter set, posts it under one host and
 * passes every reply through send. send decides success by the code, replaces the body with the
 * server's msg when it fails, and stores the sign type on success. One instance is shared through
 * getInstance. Its only lasting state is the stored sign type in private preferences, which the
 * reading helpers load through the application context. SMS code requests reuse send with a
 * wrapper listener that reports only failures.
 */
package com.brirovio.sina.libcommon.logic;

import android.content.Context;
import android.content.SharedPreferences;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.compatlibrary.SmAntiFraud.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.json.JSONObject;

import java.util.Map;

/**
 * Every way of signing in (phone and password, saved token, guest, QQ/Weibo/WeChat, abroad
 * accounts, one-tap, SMS token) and the SMS code requests. Replies go to the listener as
 * onSuc(ok, body, code): ok is code "200"; when it is not, body is the server's message. A saved
 * token the server rejects comes back as code "-100". The chosen sign type (0 phone, 1 show,
 * 2 WeChat, 3 QQ, 4 Weibo, 5 Twitter, 6 Facebook, 7 Google; -1 none) is kept in the preferences.
 */
public class SignInOut {
    private static final String HOST = "https://api.primary.example/userinfo/";
    /**
     * Appended last to the string that baseParams hashes; it is never sent as a parameter itself.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String PREFS = "sign_in_out";
    private static final String KEY_SIGN_TYPE = "sign_type";
    /**
     * Password value that marks a saved guest; isGuest compares against it exactly.
     */
    private static final String GUEST_PASSWORD = "游客";
    /**
     * Indexed by sign type, so its order must match the numbering that callers store; for example,
     * type 3 maps to "qq".
     */
    private static final String[] SIGN_TYPE_NAMES = {"phone", "show", "wechat", "qq", "weibo", "twitter", "facebook", "google"};

    private static SignInOut instance;

    /**
     * Called only on failure; a successful SMS request calls nothing.
     */
    public interface IonGetVeryfyListner {
        void onFailed();
    }

    public static synchronized SignInOut getInstance() {
        if (instance == null) {
            instance = new SignInOut();
        }
        return instance;
    }

    /**
     * The password is sent as the output of UtilSina.encryptPassword rather than as typed, and the
     * phone number is the signed account. Success records sign type 0.
     */
    public void login(Context context, String phone, String password, ZhiboContext.IUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context, phone);
        params.addItem("mobile", phone);
        params.addItem("password", UtilSina.encryptPassword(context, password));
        send(context, "login.html", params, 0, listener);
    }

    /**
     * Sign type -1 keeps whatever type the earlier login saved. The user id as text is the signed
     * account.
     */
    public void autoLogin(Context context, long userId, String token, ZhiboContext.IUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context, String.valueOf(userId));
        params.addItem("user_id", String.valueOf(userId));
        params.addItem("token", token);
        send(context, "loginauto/login.html", params, -1, listener);
    }

    /**
     * The device mac is the signed account, and a successful guest login leaves the stored sign
     * type untouched.
     */
    public void guestLogin(Context context, ZhiboContext.ISUrlLisnter listener) {
        IHttpClient.Params params = baseParams(context, ZhiboContext.getMac());
        send(context, "loginguest/login.html", params, -1, listener);
    }

    public void loginThird(Context context, String openId, String accessToken, int loginType, String version,
                           String unionId, String referrer, ZhiboContext.IUrlLisnter listener) {
        // openId is the signed account, and a null referrer is sent as an empty string. loginType
        // doubles as the sign type saved on success, for example 3 for QQ.
        IHttpClient.Params params = baseParams(context, openId);
        params.addItem("openid", openId);
        params.addItem("access_token", accessToken);
        params.addItem("login_type", String.valueOf(loginType));
        params.addItem("unionid", unionId);
        params.addItem("referrer", referrer == null ? "" : referrer);
        send(context, "loginthird/login.html", params, loginType, listener);
    }

    public void loginWeixinCode(Context context, String code, int loginType, String version, String referrer,
                                ZhiboContext.IUrlLisnter listener) {
        // Sends an authorization code instead of an openid; the code is also the signed account,
        // and loginType is saved on success as in loginThird.
        IHttpClient.Params params = baseParams(context, code);
        params.addItem("code", code);
        params.addItem("login_type", String.valueOf(loginType));
        params.addItem("referrer", referrer == null ? "" : referrer);
        send(context, "loginthird/weixin.html", params, loginType, listener);
    }

    public void loginAbroad(Context context, int loginType, String accountJson, ZhiboContext.IUrlLisnter listener) {
        // accountJson is both the signed account and the data field; loginType, for example 6, is
        // saved on success.
        IHttpClient.Params params = baseParams(context, accountJson);
        params.addItem("login_type", String.valueOf(loginType));
        params.addItem("data", accountJson);
        send(context, "loginabroad/login.html", params, loginType, listener);
    }

    public void oneLogin(Context context, String type, JSONObject result, String channelId, ZhiboContext.ISUrlLisnter listener) {
        // result must be non-null because its JSON text is sent. Success saves sign type 0, the
        // same as phone login.
        IHttpClient.Params params = baseParams(context, type);
        params.addItem("type", type);
        params.addItem("data", result.toString());
        params.addItem("channel_id", channelId);
        send(context, "onelogin/login.html", params, 0, listener);
    }

    public void loginByToken(Context context, String token, ZhiboContext.IUrlLisnter listener) {
        // The token is both the signed account and a field; success saves sign type 0.
        IHttpClient.Params params = baseParams(context, token);
        params.addItem("token", token);
        send(context, "onelogin/token.html", params, 0, listener);
    }

    public void registerByToken(Context context, String token, ZhiboContext.IUrlLisnter listener) {
        // Same parameters as loginByToken but posted to the registration path; success also saves
        // sign type 0.
        IHttpClient.Params params = baseParams(context, token);
        params.addItem("token", token);
        send(context, "onelogin/reg.html", params, 0, listener);
    }

    public void verifyPhoneCode(Context context, String type, JSONObject data, String code, ZhiboContext.ISUrlLisnter listener) {
        // data must be non-null because its text is sent; sign type -1 leaves the stored type
        // alone.
        IHttpClient.Params params = baseParams(context, type);
        params.addItem("type", type);
        params.addItem("data", data.toString());
        params.addItem("code", code);
        send(context, "captcha/verify.html", params, -1, listener);
    }

    public void getVerifyCode(String phone, Context context, Map<String, String> extras, final IonGetVeryfyListner listener) {
        // extras may be null. Each extra is added after mobile and is covered by the signature
        // only through the fields it shares with the base set.
        IHttpClient.Params params = baseParams(context, phone);
        params.addItem("mobile", phone);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                params.addItem(entry.getKey(), entry.getValue());
            }
        }
        send(context, "captcha/sms.html", params, -1, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String code) {
                // isSuc here is send's ok flag, so any code other than "200" counts as a failure,
                // just as a transport failure does.
                if (!isSuc && listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Same as getVerifyCode, with caller-given extras.
     */
    public void sendVerifyCode(String phone, Context context, Map<String, String> extras, IonGetVeryfyListner listener) {
        getVerifyCode(phone, context, extras, listener);
    }

    /**
     * Same as getVerifyCode without extras.
     */
    public void requestVerifyCode(String phone, Context context, IonGetVeryfyListner listener) {
        getVerifyCode(phone, context, null, listener);
    }

    public void saveSignType(Context context, int signType) {
        // apply writes to disk in the background, but reads later in this process see the new
        // value at once.
        prefs(context).edit().putInt(KEY_SIGN_TYPE, signType).apply();
    }

    public int loadSignType(Context context) {
        // Returns -1 when no sign type was ever saved.
        return prefs(context).getInt(KEY_SIGN_TYPE, -1);
    }

    public boolean isSignTypeUnset() {
        // Reads through the application context, so it needs no Context from the caller.
        return loadSignType(MyApplication.application) == -1;
    }

    public String getSignTypeName() {
        int signType = loadSignType(MyApplication.application);
        // Bounds-checked lookup: 7 gives "google", while -1 or 9 give an empty string.
        return signType >= 0 && signType < SIGN_TYPE_NAMES.length ? SIGN_TYPE_NAMES[signType] : "";
    }

    /**
     * A guest is a user saved from guestLogin, whose password is the guest marker.
     */
    public boolean isGuest() {
        // False when no user is logged in.
        return AppKernelManager.localUser != null && GUEST_PASSWORD.equals(AppKernelManager.localUser.getPassword());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The fields every login request carries, signed as MD5(account + pid + reg_mac + version +
     * tstamp + key).
     */
    private static IHttpClient.Params baseParams(Context context, String account) {
        String mac = ZhiboContext.getMac();
        String version = ZhiboContext.getVersion(context);
        // Seconds, not milliseconds; for example, 12345678 ms becomes "12345".
        String tstamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This UtilManager supplies the qid and sqid values sent below.
        UtilManager phone = UtilManager.getInstance().getPhone(context);
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("reg_mac", mac);
        params.addItem("version", version);
        params.addItem("pid", ZhiboContext.PID);
        params.addItem("qid", phone.getQid());
        params.addItem("sqid", phone.getValue("sqid"));
        params.addItem("deviceId", SmAntiFraudUtil.getDeviceId());
        params.addItem("tstamp", tstamp);
        // Concatenated with no separators in this exact order. The sign reuses the same mac,
        // version and tstamp locals that were sent above, so the hashed values always match the
        // sent ones.
        params.addItem("sign", MD5.getMD5(account + ZhiboContext.PID + mac + version + tstamp + SIGN_KEY));
        return params;
    }

    /**
     * Posts the request and hands the reply on; a successful login of a known kind also records
     * the sign type.
     */
    private void send(final Context context, String path, IHttpClient.Params params, final int signType,
                      final ZhiboContext.IUrlLisnter listener) {
        ZhiboContext.request(context, HOST + path, params, true, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String code) {
                // By default the listener gets the raw body; when isSuc is true and the body
                // parses, the body's msg field replaces it.
                String msg = data;
                if (isSuc) {
                    try {
                        msg = new JSONObject(data).optString("msg", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Success is decided only by the code, not by isSuc. For example, code "500" with
                // body {"msg":"bad"} reaches the listener as (false, "bad", "500"), while code
                // "200" passes the full body.
                boolean ok = "200".equals(code);
                // Negative sign types never overwrite the stored one.
                if (ok && signType >= 0) {
                    saveSignType(context, signType);
                }
                if (listener != null) {
                    listener.onSuc(ok, ok ? data : msg, code);
                }
            }

            @Override
            public void onFailed(String error) {
                // Transport failures are passed on unchanged and never touch the stored sign type.
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }
}
