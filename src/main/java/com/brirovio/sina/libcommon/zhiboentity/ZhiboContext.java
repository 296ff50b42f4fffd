/*
 * Static home of app-wide values and HTTP helpers: product id, reg_mac device id, version name,
 * fixed page and image addresses, and third-party app ids. Callback requests go through request(),
 * which tags each call, keeps the tag in PENDING until the request answers, and maps the JSON code
 * to onSuc or onFailed; cancelAllRequest cancels every remembered tag. Blocking uploads share one
 * lazily built OkHttpClient through execute(). getMac answers only after setCanGetMac(true) and
 * caches its first real answer.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.Settings;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.OKGoClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * App-wide values (product id, device mac, version, addresses, app ids) and the callback style
 * HTTP helper that sends through IHttpClient.
 */
public class ZhiboContext {
    /**
     * Constant.PID as text, ready to append to query strings.
     */
    public static final String PID = String.valueOf(Constant.PID);

    public static final String URL_JIYAN_INIT_API1 = "https://api.primary.example/userinfo/geetest/init.html";
    public static final String URL_CONGZHIXIEYI = "https://web.primary.example/agreement/recharge.html";
    public static final String URL_WHITE_LIST = "https://live.primary.example/list/json/white_list.json";
    public static final String URL_TRANS_USER_BAG = "https://giftbag.primary.example/cgi-bin/trans_user_bag.fcgi";
    public static final String URL_CHECK_BAG_LIST = "https://giftbag.primary.example/cgi-bin/check_bag_list.fcgi";
    public static final String URL_SPECIAL_ANCHOR_LIVE_INFO = "https://external.primary.example/cgi-bin/get_special_anchor_live_info.fcgi";
    public static final String URL_GET_OFFLINE_MSG = "https://push.primary.example/cgi-bin/get_offline_msg.fcgi";
    /**
     * Ends in key=, so callers append the key value directly.
     */
    public static final String URL_GAME_CENTER = "https://game.primary.example/center/index.html?key=";
    public static final String URL_GAMEPIC = "https://img.primary.example/pic/game/";
    /**
     * Format string with three %s slots, filled in order with user id, token and reg_mac.
     */
    public static final String URL_FOR_RIGHTLIST_NEW = "https://app.primary.example/frontend/web/index.php?r=rightlist/index&user_id=%s&token=%s&reg_mac=%s";

    /**
     * Empty until getVersion succeeds with a context; packageName is filled in the same step.
     */
    public static String versionName = "";
    public static String packageName = "";

    public static String gameCenterKey;
    public static long gameCenterKeyId;

    private static final String MAC_PREFS = "zhibo_context";
    private static final String MAC_KEY = "reg_mac";
    private static final String[] MINGAN_WORDS = {"官方", "客服", "管理员", "admin"};
    /**
     * Numbers generated tags so that two requests to the same url get distinct tags, e.g. url#1
     * and url#2.
     */
    private static final AtomicInteger REQUEST_SEQ = new AtomicInteger();
    /**
     * Wrapped with synchronizedSet so single adds and removes are atomic; cancelAllRequest
     * iterates over a copy.
     */
    private static final Set<String> PENDING = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Built once, on first use inside execute, under the class lock.
     */
    private static OkHttpClient uploadClient;

    /**
     * Gate for getMac: while it is false, getMac returns empty text and caches nothing.
     */
    private static boolean canGetMac;
    /**
     * Cached id; once set, it is returned even if canGetMac is later turned off.
     */
    private static String mac;

    public static class LOGINFO {
        public static final String WEIXIN_APPID = "WEIXIN_APPID_PLACEHOLDER";
    }

    public static class WEIBO {
        public static final String WEIBO_APP_KEY = "WEIBO_APP_KEY_PLACEHOLDER";
    }

    public static class QQOPEN {
        /**
         * Ignores the context and always returns the same id.
         */
        public static String getQQAPPID(Context context) {
            return "QQ_APPID_PLACEHOLDER";
        }
    }

    /**
     * The third onSuc argument is named url, but request passes the reply's code string there,
     * which is empty when the body has none.
     */
    public interface IUrlLisnter {
        void onSuc(boolean isSuc, String data, String url);

        void onFailed(String error);
    }

    /**
     * Adds nothing to IUrlLisnter, so it is accepted wherever IUrlLisnter is.
     */
    public interface ISUrlLisnter extends IUrlLisnter {
    }

    public interface ICallBack {
        void OnCallback(Object object);
    }

    public interface ICountListner {
        void onCallBack(int count);
    }

    public static void setCanGetMac(boolean canGetMac) {
        ZhiboContext.canGetMac = canGetMac;
    }

    public static boolean isCanGetMac() {
        return canGetMac;
    }

    /**
     * The device id sent as reg_mac: empty until the user allowed it, then the Android id (or a
     * random id when there is none), kept in the preferences so it stays the same.
     */
    public static synchronized String getMac() {
        // The cached result wins, so the preference and the Android id are read at most once per
        // process.
        if (mac != null) {
            return mac;
        }
        // Returns empty text without caching, so a call made after permission is granted still
        // reads the id.
        if (!canGetMac || MyApplication.application == null) {
            return "";
        }
        Context context = MyApplication.application;
        SharedPreferences prefs = context.getSharedPreferences(MAC_PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(MAC_KEY, null);
        // A stored id is reused; otherwise the Android id is taken, or failing that a 36-char UUID
        // with its 4 dashes removed (32 chars), and the result is saved.
        if (saved == null || saved.length() == 0) {
            saved = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (saved == null || saved.length() == 0) {
                saved = UUID.randomUUID().toString().replace("-", "");
            }
            // apply writes in the background; the in-memory cache set below already holds the
            // value.
            prefs.edit().putString(MAC_KEY, saved).apply();
        }
        mac = saved;
        return mac;
    }

    public static String getVersion(Context context) {
        // Looked up only while versionName is empty; a failed lookup leaves it empty, so the next
        // call with a context tries again.
        if (versionName.length() == 0 && context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A null versionName becomes empty text, which also means the lookup runs again on
                // every later call.
                versionName = info.versionName == null ? "" : info.versionName;
                packageName = context.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String URL_IMAGE_GET() {
        return "https://img.primary.example/pic/";
    }

    public static String URL_ROOMIMAGE_GET() {
        return "https://img.primary.example/pic/room/";
    }

    /**
     * The address ends in uid=, so the caller appends the user id.
     */
    public static String URL_REBOTAVATOR_IMAGE(Context context, String key) {
        return "https://img.primary.example/robot/avatar.html?key=" + key + "&uid=";
    }

    public static String getGiftUrl(Context context, int giftType, String giftKey) {
        // getVersion may run the package lookup the first time, so the context is needed for the
        // version part.
        return "https://live.primary.example/list/props/gift_list?type=" + giftType + "&key=" + giftKey
                + "&version=" + getVersion(context) + "&pid=" + PID;
    }

    /**
     * Sends the request through IHttpClient and returns its tag, which cancels it. The answer comes
     * back to onSuc(ok, ok ? body : the server's msg, code): a JSON answer whose code is negative is
     * a refusal; transport errors go to onFailed.
     */
    public static String request(Context context, String url, IHttpClient.Params params, boolean post, IUrlLisnter listener) {
        return request(context, url, params, post, null, listener, false);
    }

    /**
     * tag names the request (null: one is made up); showError toasts a failed request.
     */
    public static String request(final Context context, final String url, IHttpClient.Params params, boolean post, String tag,
                                 final IUrlLisnter listener, final boolean showError) {
        // Without a tag, the url plus a sequence number is used, e.g. the third untagged call gets
        // url#3; a caller-supplied tag is used as given, even if it is already pending.
        final String requestTag = tag != null ? tag : url + "#" + REQUEST_SEQ.incrementAndGet();
        // Added before execute so that cancelAllRequest can reach the request while it is in
        // flight.
        PENDING.add(requestTag);
        IHttpClient client = IHttpClient.create();
        client.setUrl(url).setPost(post).setTag(requestTag);
        if (params != null) {
            client.setParams(params);
        }
        client.setListener(new URLListner<String>() {
            // Identity parse: onData receives the raw body string.
            @Override
            public String parse(String json) {
                return json;
            }

            @Override
            public void onData(String data) {
                // The tag leaves PENDING as soon as any answer arrives, whether success or error.
                PENDING.remove(requestTag);
                if (listener != null) {
                    String code = "";
                    String msg = data;
                    // A body that is not a JSON object keeps an empty code and the whole body as
                    // msg.
                    try {
                        JSONObject json = new JSONObject(data);
                        code = json.optString("code");
                        // A missing msg key falls back to the whole body.
                        msg = json.optString("msg", data);
                    } catch (Exception e) {
                        // not a JSON object: no code
                    }
                    // Only a code starting with a minus sign is a refusal: {"code":"-2","msg":"x"}
                    // gives onSuc(false, "x", "-2"), while code "0" or "1" gives onSuc(true, body,
                    // code).
                    boolean refused = code.startsWith("-");
                    // A null body fails the JSON parse and is not refused, so it ends as
                    // onSuc(false, null, "").
                    listener.onSuc(data != null && !refused, refused ? msg : data, code);
                }
            }

            @Override
            public void onError(String message) {
                PENDING.remove(requestTag);
                // Toasts only when asked to and a context exists; the listener hears the error
                // either way.
                if (showError && context != null) {
                    ZhiboUIUtils.showShortToast(context, message);
                }
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
        client.execute();
        return requestTag;
    }

    public static void cancelAllRequest() {
        IHttpClient client = IHttpClient.create();
        // Iterates over a copy so cancelling cannot disturb the set mid-loop; the set is then
        // emptied, since every tag in it has been cancelled.
        for (String tag : new ArrayList<>(PENDING)) {
            client.cancel(tag);
        }
        PENDING.clear();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 5 dp at
        // density 1.5 is 7.5 px, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // The x and y factors are independent, so the output is about the requested size and the
        // aspect ratio may change; e.g. 200x100 to 100x100 scales by 0.5 and 1.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * JPEG at falling quality until it fits in maxKb kilobytes (or quality reaches 10).
     */
    public static ByteArrayOutputStream compressImage(Bitmap bitmap, int maxKb) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, maxKb);
    }

    public static ByteArrayOutputStream compressImageGift(Bitmap bitmap, int maxKb) {
        return compress(bitmap, Bitmap.CompressFormat.PNG, maxKb);
    }

    private static ByteArrayOutputStream compress(Bitmap bitmap, Bitmap.CompressFormat format, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, out);
        // Kilobytes use integer division, so 1500 bytes counts as 1 KB. Quality steps 100, 90 and
        // so on down to 10, so there are at most ten encodings, and if even quality 10 is too big
        // that output is returned anyway. PNG ignores quality, so compressImageGift repeats the
        // same size.
        while (out.size() / 1024 > maxKb && quality > 10) {
            // Reset drops the previous encoding, so only the latest attempt is returned.
            out.reset();
            quality -= 10;
            bitmap.compress(format, quality, out);
        }
        return out;
    }

    /**
     * Blocking POST of the raw bytes; returns the reply body, or null when the request fails.
     */
    public static String sendHttpPostUpload(String url, byte[] data) {
        // The array is the whole body, sent as octet-stream with no form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * Blocking multipart POST of the large and small avatar images with the user's token.
     */
    public static String sendHttpPostRequest(String url, String token, String regMac, byte[] big, byte[] small) {
        MediaType jpeg = MediaType.parse("image/jpeg");
        // A null token or reg_mac becomes an empty form part; both images go out as image/jpeg
        // parts named big and small.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("reg_mac", regMac == null ? "" : regMac)
                .addFormDataPart("big", "big.jpg", RequestBody.create(jpeg, big))
                .addFormDataPart("small", "small.jpg", RequestBody.create(jpeg, small))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static String execute(Request request) {
        try {
            // Created lazily under the class lock so that concurrent uploads share one client.
            synchronized (ZhiboContext.class) {
                if (uploadClient == null) {
                    uploadClient = OKGoClient.createSystemTrustClient();
                }
            }
            // A blocking call, so it cannot run on the Android main thread, where network access
            // is forbidden.
            Response response = uploadClient.newCall(request).execute();
            try {
                // The body is read as text whatever the HTTP status, so error pages are returned
                // as well.
                return response.body() != null ? response.body().string() : null;
            } finally {
                // Closing releases the connection even if reading the body throws.
                response.close();
            }
        } catch (Exception e) {
            // Any failure, client creation included, ends in a null return.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * true when the text holds a word that may not be used in names or signatures.
     */
    public static boolean minganContentResult(String content) {
        if (content == null) {
            return false;
        }
        // Lowercased first so the Latin entry matches in any case, e.g. Admin or ADMIN; every
        // entry is matched as a substring.
        String lower = content.toLowerCase();
        for (String word : MINGAN_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
