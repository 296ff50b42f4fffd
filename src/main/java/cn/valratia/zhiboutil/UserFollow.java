/*
 * Wraps the live-stream server's follow, fan-count, focus-count and report endpoints, plus a chat
 * greeting sent after following. Each network method builds a signed URL or parameter set from the
 * logged-in user's id, token, device MAC and app version, which the private helpers read from
 * AppKernelManager.localUser and ZhiboContext. The request is then handed to ZhiboContext.request
 * with an anonymous listener. That listener parses the string passed to onSuc as its url argument
 * as JSON and forwards the values to the caller's callback. A logged-in local user must exist
 * before any of these methods run, since every helper reads it directly.
 */
package cn.valratia.zhiboutil;

import android.content.Context;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboui.ZhiboChatView;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFollow {
    public static void checkFollowed(final Context context, final long usrId, final ZhiboContext.ICallBack callback) {

        try {
            // Both ids are longs, so %d formats them as plain decimal digits.
            String url = String.format("http://external.live.example/cgi-bin/is_follow.fcgi?isJump=1&a=%d&b=%d", getUserId(), usrId);
            long currTs = System.currentTimeMillis() / 1000;
            // The signature string is the caller id, the literal "is_follow", the target id,
            // version, seconds timestamp, token and MAC, concatenated in that order with no
            // separators. For example, user 5 checking user 9 yields "5is_follow9" followed by
            // those four values.
            String m = getUserId() + "is_follow" + usrId + (getVersion() + currTs + getToken() + getMac());
            String sign = MD5.encode(m);

            url += ("&reg_mac=" + getMac() + "&token=" + getToken() + "&version=" + getVersion() + "&pid=" + ZhiboContext.PID + "&timestamp=" + currTs + "&sign=" + sign)+"&regionCode="+
                    MultiLanguageUtil.getInstance().getRegionCode()+ "&languageCode="+MultiLanguageUtil.getInstance().getLanguageCode();
            IHttpClient.Params params = new IHttpClient.Params();

            // On failure or a JSON error the callback is never invoked, so callers must not block
            // waiting for it.
            ZhiboContext.request(context, url, params,false, new ZhiboContext.ISUrlLisnter() {

                @Override
                public void onFailed(String url) {
                    UtilLog.log("IsUserFollowed fail", url);
                }

                @Override
                public void onSuc(boolean isSuc, String url, String obj) {
                    UtilLog.log("IsUserFollowed suc", url);
                    if (isSuc) {
                        try {
                            JSONObject json = new JSONObject(url);
                            int value = json.getInt("ret");
                            int state = json.optInt("con", 0);
                            // The callback gets a two-element array: the required "ret" code and
                            // the "con" state, which is 0 when absent.
                            callback.OnCallback(new Object[]{value, state});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public static void getFansCount(final Context context, final long usrId, final ZhiboContext.ICountListner listener) {
        // Timestamp is in seconds here, whereas getFocusCount uses milliseconds.
        long currTs = System.currentTimeMillis() / 1000;
        String url = "http://external.live.example/cgi-bin/get_fans_nums.fcgi?isJump=1&user_id=" + getUserId() + "&to_user_id=" + usrId + "&token=" + getToken() + "&time=" + currTs + "&sign="
        + MD5.encode(getUserId() + "get_fans_nums" + getToken() + currTs)+"&languageCode="+MultiLanguageUtil.getInstance().getLanguageCode()+"&regionCode="+MultiLanguageUtil.getInstance().getRegionCode();
        IHttpClient.Params params = new IHttpClient.Params();
        ZhiboContext.request(context, url, params,false, new ZhiboContext.ISUrlLisnter() {

            @Override
            public void onFailed(String url) {
            }

            @Override
            public void onSuc(boolean isSuc, String url, String obj) {

                if (isSuc) {
                    try {
                        JSONObject json = new JSONObject(url);
                        // optInt returns 0 when "con" is missing, so a malformed reply reports
                        // zero fans rather than failing.
                        int count = json.optInt("con");
                        listener.onCallBack(count);
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void followUser(final Context context, final long usrId, boolean isFollow, final ZhiboContext.ICallBack callback) {
        long currTs = System.currentTimeMillis() / 1000;
        // The field order here differs from checkFollowed: the timestamp comes last, after the
        // MAC. The hash is also lowercased, so the server must verify using this exact layout.
        String sign = MD5.encode(getUserId() + "add_follow" + usrId+ getVersion() + getToken() + getMac() + currTs ).toLowerCase();
        // The type parameter is the single character 'f' when isFollow is true and 'c' otherwise.
        // The char is appended to the string directly rather than as its numeric code.
        String strFollowUrl = String.format("http://external.live.example/cgi-bin/add_follow.fcgi?isJump=1&user_id=%d&uid=%d&type=", AppKernelManager.localUser.getAiUserId(), usrId) + (isFollow ? 'f' : 'c') +
                ("&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken() + "&pid=" + ZhiboContext.PID + "&version=" + getVersion() + "&timestamp=" + currTs + "&sign=" + sign);
        strFollowUrl += "&regionCode="+MultiLanguageUtil.getInstance().getRegionCode() + "&languageCode="+MultiLanguageUtil.getInstance().getLanguageCode();

        IHttpClient.Params params = new IHttpClient.Params();
        ZhiboContext.request(context, strFollowUrl, params, false,new ZhiboContext.ISUrlLisnter() {

            @Override
            public void onFailed(String url) {
                UtilLog.log("FollowingUser fail", url);
                // Unlike checkFollowed, a transport failure still reaches the caller, as the
                // one-element array {-1}.
                callback.OnCallback(new Object[]{-1});
            }

            @Override
            public void onSuc(boolean isSuc, String url, String obj) {
                UtilLog.log("FollowingUser suc", "isSuc=" + isSuc + "/obj=" + url);
                if (isSuc) {
                    try {
                        JSONObject json = new JSONObject(url);
                        int value = json.getInt("ret");
                        // A JSON error after success skips the callback, so callers see either a
                        // result or nothing.
                        callback.OnCallback(new Object[]{value});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the report as named parameters rather than a query string, with no timestamp or
     * signature. The reported id and both content strings are passed through as given.
     */
    public static void reportUser(final Context context, String b_userId, String a_content, String a_contents) {
        IHttpClient.Params params = new IHttpClient.Params();
        String auId = AppKernelManager.localUser.getAiUserId() + "";
        params.addItem("user_id", auId );
        params.addItem("reproted_user_id", b_userId);
        params.addItem("token", AppKernelManager.localUser.getToken());
        params.addItem("reg_mac", ZhiboContext.getMac());
        params.addItem("content", a_content);
        params.addItem("contents", a_contents);
        // The logged region and language codes are only written to the log; they are not added to
        // params.
        UtilLog.log("showlog","User_id:" + auId + "reproted_user_id:" + b_userId + "reg_mac:" + ZhiboContext.getMac()+"&country_code="+
                MultiLanguageUtil.getInstance().getRegionCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode());
        ZhiboContext.request(context, "http://api.live.example/userinfo/report.html", params, true,new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String url) {
            }

            @Override
            public void onSuc(boolean isSuc, String url, String obj) {
                if (isSuc) {
                    // The toast is raised on the application context, but the message text is
                    // taken from the caller's context.
                    ZhiboUIUtils.showToast(MyApplication.application,context.getString(R.string.livingmain_str_jubao_suc));
                }
            }
        });
    }

    /**
     * Sends the localized greeting string as a chat message to userid through the native adapter;
     * the view argument is not read.
     */
    public static void followFromChat(ZhiboChatView zBView, long userid){
        String strHello = MyApplication.application.getString(R.string.guanzhu3);
        LogicCenter.getInstance().getJniAdapter().sendChat(userid,"","",strHello);
    }

    private static String getMac() {
        return ZhiboContext.getMac();
    }


    private static long getUserId() {
        return AppKernelManager.localUser.getAiUserId();
    }

    public static void getFocusCount(final Context context, final long usrId, final ZhiboContext.ICountListner listener) {
        // Milliseconds, not seconds, and the same string is used in both the time parameter and
        // the signature, so they stay consistent.
        String time = System.currentTimeMillis() + "";
        String url = "http://external.live.example/cgi-bin/get_focus_on_nums.fcgi?user_id=" + AppKernelManager.localUser.getAiUserId() + "&to_user_id=" + usrId + "&isJump=1&reg_mac="
                + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken() + "&time=" + time + "&sign="
                + MD5.encode(AppKernelManager.localUser.getAiUserId() + "get_focus_on_nums" + AppKernelManager.localUser.getToken() + time)+"&languageCode="+MultiLanguageUtil.getInstance().getLanguageCode()+"&regionCode="+MultiLanguageUtil.getInstance().getRegionCode();
              IHttpClient.Params params =  new IHttpClient.Params();
        // Appending a random number makes each request URL distinct, for example "...&0.4821",
        // without changing any signed field.
        ZhiboContext.request(context, url+"&"+Math.random(), params,false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onFailed(String url) {
            }

            @Override
            public void onSuc(boolean isSuc, String url, String obj) {

                if (isSuc) {
                    try {
                        JSONObject json = new JSONObject(url);
                        // As in getFansCount, a missing "con" yields 0.
                        int count = json.optInt("con");
                        listener.onCallBack(count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Read on every call instead of cached, so each signature uses whatever version ZhiboContext
     * reports at that moment.
     */
    private static String getVersion() {

        return ZhiboContext.getVersion(MyApplication.application);
    }

    /**
     * Like getUserId, this dereferences localUser directly, so a logged-out state fails inside the
     * calling method.
     */
    private static String getToken() {
        return AppKernelManager.localUser.getToken();
    }
}
