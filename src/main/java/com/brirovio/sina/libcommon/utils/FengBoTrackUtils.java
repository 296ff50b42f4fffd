/*
 * Sends tracking requests for app open, logout, install and first login. getInstance stores the
 * application context in a static field that the track methods read, so it must be called before
 * any of them. Each method builds a query carrying the channel id, encrypted and then URL-encoded
 * twice, along with device, SDK, version and time fields. It logs the URL and hands it to
 * IHttpClient. Any exception while building is logged, and no request is sent.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.compatlibrary.SmAntiFraud.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统计用户相关操作
 * 打开应用、登出、设备安装等
 */
public class FengBoTrackUtils {
    /**
     * Shared by every track method. SimpleDateFormat keeps internal state, so calls from several
     * threads at once need outside synchronization.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Context appContext = null;
    private static FengBoTrackUtils instance = null;

    private FengBoTrackUtils() {
    }

    /**
     * Each call replaces appContext with the application context of the argument, while the
     * instance itself is created once.
     */
    public static FengBoTrackUtils getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (null == instance) {
            instance = new FengBoTrackUtils();
        }
        return instance;
    }

    /**
     * Either branch returns the last five characters. A match is exactly nine characters (four
     * letters or underscores, then five digits), so index 4 equals length - 5. For example,
     * "abcd12345" gives "12345" and "x12345678" gives "45678".
     */
    public static String extractSuffix(String testString) {
        Pattern pattern = Pattern.compile("^[a-zA-Z_]{4}[0-9]{5}");
        Matcher matcher = pattern.matcher(testString);

        int startIndex = 0;
        boolean matched = matcher.matches();

        if (matched) {
            startIndex = 4;//以4个字母开始，匹配
        } else {
            startIndex = testString.length() - 5;//取末尾5位
        }

        return testString.substring(startIndex);
    }

    public void trackLogout() {
        try {
            String dateString = dateFormat.format(new Date());
            String qid = UtilManager.getInstance().getPhone(appContext).getChannelId();// 渠道ID
            String mStr = "qid=" + qid + "&sqid=0&ctype=2";
            // The encrypted value is URL-encoded twice, so the receiver has to decode it twice.
            String m = URLEncoder.encode(URLEncoder.encode(UtilSina.encrypt(appContext, mStr)));
            // user_id comes from AppKernelManager.localUser. With no local user the call throws,
            // the catch logs it, and no logout request goes out.
            String loginTrackUrl = "https://api.primary.example/userinfo/stat/client.html?equipment=" + Settings.encodedDeviceInfo
                    + "&m=" + m
                    + "&mac_code=" + ZhiboContext.getMac()
                    + "&pid=" + Constant.PID
                    + "&pversion=" + Settings.sdkVersion
                    + "&time=" + URLEncoder.encode(dateString)
                    + "&type=logout"
                    + "&version=" + AppUtils.getVersionName(appContext)
                    + "&user_id=" + AppKernelManager.localUser.getAiUserId()
                    + "&idfaid=" + SystemUtil.getImei(appContext);// idfaid：唯一的设备id
            UtilLog.logInfo("fengBoLoginTrack", "loginTrackUrl=" + loginTrackUrl);
            IHttpClient client = IHttpClient.create();
            client.setUrl(loginTrackUrl);
            client.execute();
        } catch (Exception e) {
            UtilLog.logError("FengBoTrackUtils", e.toString());
        }
    }

    public void trackOpen(Context pn) {
        try {
            String dateString = dateFormat.format(new Date());
            String qid = UtilManager.getInstance().getPhone(appContext).getChannelId();// 渠道ID
            String mStr = "qid=" + qid + "&sqid=0&ctype=2";
            // Encryption and the preference flag use the passed context, while the version and
            // device id use appContext.
            String m = URLEncoder.encode(URLEncoder.encode(UtilSina.encrypt(pn, mStr)));
            String loginTrackUrl = "https://api.primary.example/userinfo/stat/client.html?equipment=" + Settings.encodedDeviceInfo
                    + "&m=" + m
                    + "&mac_code=" + ZhiboContext.getMac()
                    + "&pid=" + Constant.PID
                    + "&pversion=" + Settings.sdkVersion
                    + "&time=" + URLEncoder.encode(dateString)
                    + "&type=open"
                    + "&version=" + AppUtils.getVersionName(appContext)
                    + "&idfaid=" + SystemUtil.getImei(appContext);// idfaid：唯一的设备id
            // The default is true, so the first read after install gives true. The flag is stored
            // as false before the request is sent, so a request that fails is not repeated on the
            // next open.
            boolean isFirstOpen = SharedPreferencedUtils.getBoolean(pn, "is_first_open", true);
            if (isFirstOpen) {//安装后第一次打开发送
                SharedPreferencedUtils.putBoolean(pn, "is_first_open", false);
                String deviceId = SmAntiFraudUtil.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    // The fingerprint id is added only on that first open and only when non-empty.
                    loginTrackUrl += "&deviceId=" + deviceId;//设备指纹
                }
            }
            UtilLog.logInfo("fengBoLoginTrack", "loginTrackUrl=" + loginTrackUrl);
            IHttpClient client = IHttpClient.create();
            client.setUrl(loginTrackUrl);
            client.execute();
        } catch (Exception e) {
            UtilLog.logError("FengBoTrackUtils", e.toString());
        }
    }

    public void trackFirstLogin(Context pn, String uid) {
        try {
            String dateString = dateFormat.format(new Date());
            String qid = UtilManager.getInstance().getPhone(appContext).getChannelId();// 渠道ID
            // Unlike the other requests, this one uses the channeltype key, the firstlogin
            // endpoint and time=0, and sends uid with no type or idfaid.
            String mStr = "qid=" + qid + "&sqid=0&channeltype=2";
            String m = URLEncoder.encode(URLEncoder.encode(UtilSina.encrypt(pn, mStr)));
            String loginTrackUrl = "https://api.primary.example/userinfo/stat/firstlogin.html?equipment=" + Settings.encodedDeviceInfo
                    + "&m=" + m
                    + "&mac_code=" + ZhiboContext.getMac()
                    + "&pid=" + Constant.PID
                    + "&pversion=" + Settings.sdkVersion
                    + "&time=0"
                    + "&uid=" + uid
                    + "&version=" + AppUtils.getVersionName(appContext);
            UtilLog.logInfo("fengBoLoginTrack", "loginTrackUrl=" + loginTrackUrl);
            IHttpClient client = IHttpClient.create();
            client.setUrl(loginTrackUrl);
            client.execute();
        } catch (Exception e) {
            UtilLog.logError("FengBoTrackUtils", e.toString());
        }
    }


    public void trackInstall(String oaid) {
        try {
            String dateString = dateFormat.format(new Date());
            String qid = UtilManager.getInstance().getPhone(appContext).getChannelId();// 渠道ID
            String mStr = "qid=" + qid + "&sqid=0&ctype=2";
            String m = URLEncoder.encode(URLEncoder.encode(UtilSina.encrypt(appContext, mStr)));
            String macCode = ZhiboContext.getMac();
            // oaid is appended as given, while time is URL-encoded.
            String loginTrackUrl = "https://api.primary.example/userinfo/stat/client.html?equipment=" + Settings.encodedDeviceInfo
                    + "&m=" + m
                    + "&mac_code=" + macCode
                    + "&pid=" + Constant.PID
                    + "&pversion=" + Settings.sdkVersion
                    + "&time=" + URLEncoder.encode(dateString)
                    + "&type=install"
                    + "&version=" + AppUtils.getVersionName(appContext)
                    + "&idfaid=" + SystemUtil.getImei(appContext)// idfaid：唯一的设备id
                    + "&oaid=" + oaid;
            UtilLog.logInfo("fengBoLoginTrack", "loginTrackUrl=" + loginTrackUrl);
            IHttpClient client = IHttpClient.create();
            client.setUrl(loginTrackUrl);
            client.execute();
        } catch (Exception e) {
            UtilLog.logError("FengBoTrackUtils", e.toString());
        }
    }
}
