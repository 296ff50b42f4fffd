/*
 * Keeps one shared cache of user profiles and user level records keyed by numeric user id, and
 * fills it from the server when a caller asks for an id it lacks. Lookups first answer from the
 * cache through the listener, then send only the missing ids, in batches when there are many.
 * Responses are parsed, stored in the maps and passed to the same listener. When a fetched profile
 * belongs to the signed-in user, its fields are also copied into AppKernelManager.localUser.
 * Static helpers send profile edits and refresh the local login state when the server accepts
 * them.
 */
package com.brirovio.sina.libcommon.info;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSet {
    private static UserSet sUserSet = null;

    /**
     * Profile cache keyed by user id; it is filled by both fetch paths and by setUserInfo, and
     * entries are removed only by neadtoRelaod.
     */
    private Map<Long, UserInfo> mapUser = null;
    /**
     * Level cache, filled by loadUserLevel and setUserLeveInfo; nothing in this class removes
     * entries.
     */
    private Map<Long, UserLevelInfo> mapUserLevel = null;

    private UserAcountInfo 			curUserAcount = null;
    private UserSet()
    {
        mapUser = new HashMap<Long, UserInfo>();
        mapUserLevel = new HashMap<Long, UserLevelInfo>();
        curUserAcount = new UserAcountInfo();
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static UserSet instatnce()
    {
        if(sUserSet == null)
        {
            sUserSet = new UserSet();
        }

        return sUserSet;
    }

    // 当前用户账户信息
    public UserAcountInfo getCurUserAcount()
    {
        return curUserAcount;
    }

    /**
     * Does nothing until a local user is signed in; otherwise it clears the account object and
     * reloads it in place, so holders of the reference from getCurUserAcount see the new data.
     */
    public void loadAcount(Context context)
    {
        if(curUserAcount == null || AppKernelManager.localUser == null)
            return;

        curUserAcount.clear();

        curUserAcount.loadUserAcount(context);
    }

    /**
     * Cache-only lookup: returns null for an id never loaded, and sends no request.
     */
    public UserInfo getUserInfoById(long nUserId)
    {
        return mapUser.get(nUserId);
    }

    /**
     * A cached id is answered at once through the listener and no request is made; otherwise the
     * id goes through the list path as a one-element batch.
     */
    public void loadUserInfo(Context context, long nUserId, IUserlisnter iistner) {
        if(onUserCheck(nUserId, iistner))
            return;

        List<Long> listUser = new ArrayList<Long>(1);
        listUser.add(nUserId);

        loadUserInfo(context,listUser, iistner);
    }

    public void loadUserInfo(final Context context, List<Long> userlist,
                             final IUserlisnter lisnter) {
        // Cached ids are reported immediately and only the remaining ids are fetched, so a list
        // that is fully cached returns here with no request.
        List<Long> listUser = onUserCheck50(userlist, lisnter);
        if(listUser.size() <= 0)
            return;

        //超过50个时每49个为一块分批下载
        if (listUser.size() > 50) {
            int num = listUser.size();
            int starts = 0;
            int ends = 0;
            // Example: 120 ids give sublists 0–49, 49–98 and 98–120, that is 49, 49 and 22 ids;
            // exactly 50 ids skip this loop and go out in one request.
            while (starts < num) {
                ends = num - starts;
                if (ends > 49) {
                    ends = 49;
                }
                ends = starts + ends;
                loadUser50Max(context,listUser.subList(starts, ends), lisnter);
                starts = ends;
            }
        } else {
            loadUser50Max(context,listUser, lisnter);
        }
    }


    /**
     * Per-user callback; onSuc may run once per user, either at once from the cache or later from
     * the network response.
     */
    public interface IUserlisnter {
        void onSuc(UserInfo user);

        void onStateError(String errorcode);
    }

    /**
     * Time of the previous getUserInfo call in milliseconds, used to collapse reload requests that
     * arrive back to back.
     */
    long nLastGet = 0;

    public void getUserInfo(final Context context , final String uid, boolean bNeedReload,
                            final IUserlisnter iistner) {

        // A call within 10 ms of the previous one ignores bNeedReload, so a burst of reload
        // requests can be served from the cache.
        long cur = System.currentTimeMillis();
        if ((cur - nLastGet) < 10)
            bNeedReload = false;
        nLastGet = cur;

        // uid must parse as a decimal long, or Long.valueOf throws NumberFormatException here.
        if (mapUser.containsKey(Long.valueOf(uid)) && !bNeedReload) {
            try {
                iistner.onSuc(mapUser.get(Long.valueOf(uid)));
            } catch (Exception e) {
            }
        } else {
            IHttpClient.Params params = new IHttpClient.Params();
            // Requests carry the signed-in user's id, token and device MAC, so
            // AppKernelManager.localUser must be set before any fetch.
            params.addItem("user_id", "" + AppKernelManager.localUser.getAiUserId());
            params.addItem("token", AppKernelManager.localUser.getToken());
            params.addItem("reg_mac", ZhiboContext.getMac());
            params.addItem("uid", "" + uid);
            UtilLog.logInfo("rainbowshow","http://api.broadcast.example/userinfo/getinfo.html" + "?user_id="
                    + AppKernelManager.localUser.getAiUserId() + "&token=***&reg_mac="
                    + ZhiboContext.getMac() + "uid=" + uid);
            IHttpClient client = IHttpClient.create();
            client.setUrl("http://api.broadcast.example/userinfo/getinfo.html");
            client.setParams(params);
            client.setPost(true);
            client.setListener(new URLListner<UserInfo>() {

                @Override
                public UserInfo parse(String result) {
                    UtilLog.logInfo("getUserInfo suc", result);
                    try {
                        return GsonTools.fromJson(new JSONObject(result).toString(), UserInfo.class);
                    } catch (JsonSyntaxException e) {
                        UtilLog.logError("URL_data_error", e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        UtilLog.logError("unkown", e.getMessage());
                    }
                    if (iistner != null) {
                        iistner.onStateError("decode error");
                    }
                    return null;
                }

                @Override
                public void onData(UserInfo result) {

                    if (result != null) {
                        if (iistner != null) {
                            iistner.onSuc(result);
                        }
                        // When the profile is the signed-in user's own, its server fields are
                        // copied into localUser; photo_num must be an integer string, or parseInt
                        // throws.
                        if (AppKernelManager.localUser.getAiUserId() == Long
                                .valueOf(result.data.user_id)) {
                            AppKernelManager.localUser.setManage(result.data.manage);
                            AppKernelManager.localUser.setIdentity(result.data.identity);
                            AppKernelManager.localUser.setAusPhotoNumber(Integer
                                    .parseInt(result.data.photo_num));
                            AppKernelManager.localUser.setIs_anchor(result.data.is_anchor);
                            AppKernelManager.localUser.setIs_leader(result.data.is_leader);
                            AppKernelManager.localUser.setCountryCode(result.data.country_code);
                            AppKernelManager.localUser.setFamilyId(result.data.family_id + "");
                            AppKernelManager.localUser.setFamilyName(result.data.family_name + "");
                            AppKernelManager.localUser.setApszNickName(result.data.nick_nm);
                            AppKernelManager.localUser.setExamine(result.data.examine);
                            AppKernelManager.localUser.setQianMing(result.data.user_intro);
                            AppKernelManager.localUser.setBindPhone(result.data.phonenumber);
                            AppKernelManager.localUser.setAvator(result.data.avatar);

                        }
                        // Cached under the id from the response body, not under the requested uid.
                        mapUser.put(Long.valueOf(result.data.user_id),result);
                    }

                }

                @Override
                public void onError(String errorcode) {
                    super.onError(errorcode);
                    if (iistner != null) {
                        iistner.onStateError(errorcode);
                    }
                }

            });

            client.execute();

        }

    }

    /**
     * Returns true when the id was answered from the cache, which tells the caller not to fetch
     * it.
     */
    private boolean onUserCheck(long nUserId, IUserlisnter lisnter) {

        if (mapUser.containsKey(nUserId)) {
            if(lisnter != null)
                lisnter.onSuc(mapUser.get(nUserId));
            return true;
        }
        return false;
    }

    public void setUserInfo(long nUserId, UserInfo userInfo) {
        mapUser.put(nUserId, userInfo);
    }

    //相册数量变化时移除本地缓存的用户信息
    public void neadtoRelaod(long uid, int num) {
        if (mapUser.containsKey(uid)) {
            UserInfo userInfo = mapUser.get(uid);
            // Example: a cached photo_num of "3" with num 4 removes the entry, so the next load
            // fetches the profile again; an id that is not cached is left alone.
            if (Integer.valueOf(userInfo.data.photo_num) != num) {
                mapUser.remove(uid);
            }
        }
    }

    /**
     * Splits the requested ids into cached and missing. A list listener gets one onSuc with all
     * cached profiles, possibly empty, even when every id is missing; a plain listener gets one
     * onSuc per cached profile. Returns the missing ids in request order.
     */
    private List<Long> onUserCheck50(List<Long> listUser, IUserlisnter lisnter) {
        List<Long> listRet = new ArrayList<Long>();
        if (lisnter instanceof IUserlisnterMore) {
            List<UserInfo> listInfo = new ArrayList<UserInfo>();
            for (Long id : listUser) {
                if (mapUser.containsKey(id)) {
                    UserInfo info = mapUser.get(id);
                    listInfo.add(info);
                } else {
                    listRet.add(id);
                }

            }
            ((IUserlisnterMore) lisnter).onSuc(listInfo);
        } else {
            for (Long id : listUser) {
                if (mapUser.containsKey(id)) {
                    UserInfo info = mapUser.get(id);
                    lisnter.onSuc(info);
                } else {
                    listRet.add(id);
                }

            }
        }

        return listRet;
    }

    /**
     * Sends one request for a single batch; the uid parameter is the ids joined by commas with a
     * trailing comma, for example [12, 34] becomes "12,34,".
     */
    private void loadUser50Max(final Context context, List<Long> listUser, final IUserlisnter lisnter) {

        StringBuffer sb = new StringBuffer();
        for (Long id : listUser) {

            sb.append(id.toString() + ",");
        }
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("user_id", "" + AppKernelManager.localUser.getAiUserId());
        params.addItem("token", AppKernelManager.localUser.getToken());
        params.addItem("reg_mac", ZhiboContext.getMac());
        params.addItem("uid", sb.toString());
        params.addItem("get_family", "1");
        ZhiboContext.request(context, "http://api.broadcast.example/userinfo/getuserinfo/info.html", params, true,null,
              new ZhiboContext.IUrlLisnter() {

            @Override
            public void onFailed(String msg) {
                UtilLog.logInfo("URL_GET_USERINFO_50", msg);
            }

            @Override
            public void onSuc(boolean bSuc, String result, String strParam1) {
                if (bSuc) {
                    try {
                        UtilLog.logInfo("getuserinfo", result);
                        JSONObject jsonPage = new JSONObject(result);
                        // The data object is keyed by id as a decimal string; ids missing from it
                        // are skipped without any callback.
                        JSONObject jsonbJson = jsonPage.getJSONObject("data");
                        if (lisnter == null) {
                            return;
                        }
                        if (lisnter instanceof IUserlisnterMore) {
                            List<UserInfo> listInfo = new ArrayList<UserInfo>();
                            for (Long id : listUser) {

                                if (jsonbJson.has("" + id)) {
                                    String strData = jsonbJson.getString("" + id);
                                    UserInfo info = new UserInfo();
                                    info.data = GsonTools.fromJson(strData,
                                            UserInfo.Result.class);
                                    // Each parsed profile is cached before listeners see it, so
                                    // later lookups hit the cache.
                                    mapUser.put(Long.valueOf(info.data.user_id), info);
                                    listInfo.add(info);
                                }
                            }
                            ((IUserlisnterMore) lisnter).onSuc(listInfo);
                        } else {
                            for (Long id : listUser) {

                                if (jsonbJson.has("" + id)) {
                                    String strData = jsonbJson.getString("" + id);
                                    UserInfo info = new UserInfo();
                                    info.data = GsonTools.fromJson(strData,
                                            UserInfo.Result.class);
                                    mapUser.put(Long.valueOf(info.data.user_id), info);

                                    if (lisnter != null) {
                                        lisnter.onSuc(info);
                                    }

                                }

                            }
                        }

                    } catch (JsonSyntaxException e) {
                        UtilLog.logError("URL_data_error", e.getMessage());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // A reply with bSuc false passes its text to onStateError; a transport failure
                    // through onFailed is only logged.
                    if (lisnter != null)
                        lisnter.onStateError(result);
                }
            }
        },false);
    }

    /**
     * 修改用户信息回调
     */
    public interface IOnEditSuc {
        /**
         * code is the server code (1 on success), msg is its message, and result is the parsed or
         * synthetic reply.
         */
        void onSuc(int code, String msg, ShowLoginInfo result);
    }

    /**
     * Values sent as user_sex; the edit reply treats "0" as mbSex false.
     */
    public static final String MALE = "0";
    public static final String FEMAlE = "1";

    public static String getGender(boolean isMale) {
        return isMale ? FEMAlE : MALE;
    }

    /**
     * Static so the network callbacks can dismiss the dialog shown by the latest edit call; each
     * new edit replaces it.
     */
    private static LiveProgressDialog mLiveProgressDialog;

    /**
     * 修改用户信息：生日、性别、昵称、签名
     *
     * @param aiSex               男：0，女：1
     * @param asNickNm            昵称
     * @param asUserBirth         生日
     * @param asIntro             签名
     * @param ctThis              上下文
     * @param iOnEditSuc          回调
     * @param authenticationToken 用户令牌
     */
    public static void editUserInfo(final String aiSex, String asNickNm, String asUserBirth, final String asIntro,
                                    final Context ctThis, final IOnEditSuc iOnEditSuc, String authenticationToken) {
        // Returns quietly with no callback when there is no context, or when the activity is
        // finishing or destroyed, before any dialog is created.
        if (ctThis == null) {
            return;
        }

        if (ctThis instanceof Activity) {
            if (((Activity) ctThis).isFinishing() ||
                    ((Activity) ctThis).isDestroyed()) {
                return;
            }
        }
        mLiveProgressDialog = new LiveProgressDialog(ctThis);
        try {
            String strUrl = "http://api.broadcast.example/userinfo/editinfo.html";

            ZhiboUIUtils.showDialog(mLiveProgressDialog);
            IHttpClient.Params params = new IHttpClient.Params();
            params.addItem("reg_mac", ZhiboContext.getMac());
            params.addItem("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
            params.addItem("user_sex", aiSex);
            // Nickname and intro are URL-encoded as UTF-8; the other fields are sent as given.
            params.addItem("nick_nm", URLEncoder.encode(asNickNm, "UTF-8"));
            params.addItem("token", authenticationToken);
            params.addItem("user_birth", asUserBirth);
            params.addItem("user_intro", URLEncoder.encode(asIntro, "UTF-8"));
            ZhiboContext.request(ctThis, strUrl, params, true, new ZhiboContext.ISUrlLisnter() {
                @Override
                public void onSuc(boolean bSuc, String result, String strParam) {
                    // The dialog is closed first in both callbacks, whatever the outcome.
                    ZhiboUIUtils.dismissDialog(mLiveProgressDialog);
                    UtilLog.logInfo("editUserInfo", result);
                    ShowLoginInfo editedInfo = null;
                    try {
                        // a refusal (negative code) comes as the server's message, with its code
                        JSONObject jsonObjectCode = bSuc ? new JSONObject(result)
                                : new JSONObject().put("code", strParam).put("msg", result);
                        // optInt yields 0 when code is absent or not numeric, which lands in the
                        // failure branch.
                        int nCode = jsonObjectCode.optInt("code");
                        String strMsg = jsonObjectCode.optString("msg");
                        // Code 1 means the edit was accepted: the reply is parsed as
                        // ShowLoginInfo, and the new nickname, birthday and sex are written to
                        // localUser before LogicCenter refreshes the login info, with state "1"
                        // passed as a flag.
                        if (nCode == 1) {
                            editedInfo = GsonTools.fromJson(result, ShowLoginInfo.class);
                            AppKernelManager.localUser.setApszNickName(editedInfo.data.info.nick_nm);
                            AppKernelManager.localUser.setBirthdayDay(editedInfo.data.info.user_birth);
                            AppKernelManager.localUser.setMbSex(editedInfo.data.info.user_sex.equals("0") ? false : true);
                            LogicCenter.updateLoginInfo(editedInfo, "1".equals(editedInfo.data.info.state), AppKernelManager.localUser.getSignType());
                        } else {
                            // Any other code shows the message as a toast and hands the caller a
                            // ShowLoginInfo carrying only code and msg.
                            editedInfo = new ShowLoginInfo();
                            editedInfo.msg = strMsg;
                            editedInfo.code = nCode + "";
                            ZhiboUIUtils.showShortToast(ctThis,strMsg);
                        }
                        if (iOnEditSuc != null) {
                            iOnEditSuc.onSuc(nCode, strMsg, editedInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilLog.logError("URL_data_error", e.getMessage());
                    }
                }

                @Override
                public void onFailed(String strMsg) {
                    ZhiboUIUtils.dismissDialog(mLiveProgressDialog);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same edit request with no result callback.
     */
    public static void editUserInfo(final String aiSex, String asNickNm, String asUserBirth, final String asIntro,
                                    final Context ctThis, String authenticationToken) {
        editUserInfo(aiSex, asNickNm, asUserBirth, asIntro, ctThis, null, authenticationToken);
    }

    /**
     * With bNeedReload false a cached level answers at once; otherwise a fresh request always goes
     * out and its result replaces the cached entry.
     */
    public void loadUserLevel(final Context context, final long nUserId,
                              final IUserLevellisnter lisnter, boolean bNeedReload) {
        if (!bNeedReload && onUserLevelCheck(nUserId, lisnter)) {
            return;
        }
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("user_id", "" + AppKernelManager.localUser.getAiUserId());
        params.addItem("token", AppKernelManager.localUser.getToken());
        params.addItem("reg_mac", ZhiboContext.getMac());
        params.addItem("uid", "" + nUserId);
        UtilLog.logInfo("URL_GET_USER_LEVEL",
                "?user_id=" + AppKernelManager.localUser.getAiUserId() + "&token=***&reg_mac="
                        + ZhiboContext.getMac() + "&uid=" + nUserId);
        ZhiboContext.request(context, "http://api.broadcast.example/userinfo/getuserinfo/getlevle.html", params, true,
               null,new ZhiboContext.IUrlLisnter() {

            // Failures, and replies with bSuc false, reach no listener.
            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onSuc(boolean bSuc, String result, String strParam1) {
                if (bSuc) {
                    try {
                        JSONObject jsonPage = new JSONObject(result);
                        String strData = jsonPage.getString("data");
                        UserLevelInfo info = GsonTools.fromJson(strData,
                                UserLevelInfo.class);

                        // Cached under the requested id, unlike profiles, which use the id found
                        // in the reply.
                        mapUserLevel.put(nUserId, info);
                        if (lisnter != null) {
                            lisnter.onSuc(info);
                        }
                    } catch (JsonSyntaxException e) {
                        UtilLog.logError("URL_data_error", e.getMessage());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        },false);
    }

    private boolean onUserLevelCheck(long userId, IUserLevellisnter lisnter) {
        if (mapUserLevel.containsKey(userId)){
            lisnter.onSuc(mapUserLevel.get(userId));
            return true;
        }
        return false;
    }

    private UserLevelInfo getUserLevel(long userId) {
        return mapUserLevel.get(userId);
    }

    public void setUserLeveInfo(long nUserId, UserLevelInfo userInfo) {
        mapUserLevel.put(nUserId, userInfo);
    }

    public interface IUserLevellisnter {
        void onSuc(UserLevelInfo user);
    }

    /**
     * Listener for the batch paths, which call the list form of onSuc instead of the per-user one.
     */
    public interface IUserlisnterMore extends IUserlisnter {
        void onSuc(List<UserInfo> user);
    }
}
