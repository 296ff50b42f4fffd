/*
 * Keeps three paged lists of live anchors (official, game and an extended game type), fetches them
 * from a server and serves them to a paging viewer through one shared instance. A caller asks
 * requesetNextRoomList for a type. It drops repeats within 500 ms, then getAnchorByLoop can reset
 * the page and root, builds a signed URL, cancels that type's request still in flight and starts a
 * new one. The response callback parses entries with paresAnchor, merges them into the type's list
 * without duplicates or forbidden ids, moves to the next page and reports a DATA_ code to the last
 * registered Handler. getNext and getPre walk the list from nCurIndex, which loadNextAndPreImage
 * sets, and getNext asks for the next page when the index nears the end.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述 游戏和官方对象列表类
 *
 */
public class AnchorGameOfficialList {
    private static final String TAG = "AnchorListInfo";

    /**
     * Values put in Message.what by onGetDatResult once a response has been handled.
     */
    public static final int DATA_OK = 1000;
    public static final int DATA_ERROR = 1001;
    public static final int DATA_CANCLE = 1002;
    public static final int DATA_NODATA = 1003;
    /**
     * Type codes pick the list, page counter, stored root, request key, throttle time and sign. In
     * the if/else and ternary helpers such as getAnchorInfos, increasePageCount and reset, any
     * value other than 1 or 2 is treated as TYPE_GAMEEX.
     */
    public static final int TYPE_OFFICE = 2;
    public static final int TYPE_GAME = 1;
    public static final int TYPE_GAMEEX = 3;
    public static final int COUNT_LEFT_TO_LOAD = 3;
    private static final boolean USERNGB = false;
    /**
     * Next page to request for each type. Each starts at 1, reset sets it back to 1 on refresh,
     * and it goes up once for each response with code 1.
     */
    private int mPageGame = 1, mPageOfficial = 1, mPageGameEx = 1;
    private boolean isUpdate = false;
    /**
     * Guards the page and root reset before a request and the list clear inside the response
     * callback.
     */
    private final Object mLock = new Object();
    /**
     * MD5 tag of each type's request in flight, used to cancel it when a new request of that type
     * starts. clearRequest nulls it when a response or error arrives.
     */
    private String officialRequest, gameRequesteX, gameRequest;
    private int nRequestTime;
    /**
     * Held weakly so this long-lived instance does not keep the Handler alive. It is replaced only
     * when a non-null handler is passed, so calls with null report to the previous one.
     */
    private WeakReference<Handler> mHandler;
    /**
     * Roots saved by reset on a refresh and reused by getNext when isUp is true.
     */
    private static String mOfficialUrl, mGameUrl, mGameUrlEx;
    private static AnchorGameOfficialList s_Info;

    static Gson gson = new Gson();
    /**
     * Time in ms of the last accepted request for each type, read by isIntervalTooShort.
     */
    private long nTimeLastGetGame = 0;
    private long nTimeLastGetGameEx = 0;
    private long nTimeLastOfficial = 0;
    /**
     * Orders by audience count, highest first. For aud 9 against aud 5 it returns -1, so 9 sorts
     * first; equal counts return 0.
     */
    Comparator<ZhuboInfo.AnchorInfo> mComparator = new Comparator<ZhuboInfo.AnchorInfo>() {
        @Override
        public int compare(ZhuboInfo.AnchorInfo loc1, ZhuboInfo.AnchorInfo loc2) {
            int loc1Length = loc1.aud;
            int loc2Length = loc2.aud;
            if (loc1Length < loc2Length) {
                return 1;
            } else if (loc1Length == loc2Length) {
                return 0;
            } else if (loc1Length > loc2Length) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * The game list serves TYPE_GAME, the official list TYPE_OFFICE and mListGameInfo every other
     * type. The getters return these lists themselves, so callers see the updates made in place.
     */
    private final List<ZhuboInfo.AnchorInfo> mListGameAnchorInfo = new ArrayList<>();
    private final List<ZhuboInfo.AnchorInfo> mListOfficial = new ArrayList<>();
    private final List<ZhuboInfo.AnchorInfo> mListGameInfo = new ArrayList<>();
    /**
     * Anchor ids that addNoDuplicate skips and removeForbbitToShow strips; an id can appear more
     * than once.
     */
    private final List<Long> mCannotShow = new ArrayList<>();
    /**
     * Position of the current anchor, shared by all three lists.
     */
    private int nCurIndex = 0;

    private AnchorGameOfficialList() {
    }

    /**
     * Leaves listA holding listB's entries, updating equal ones in place. For example, A=[x,y] and
     * B=[y,z] give delList=[x]; the merge updates y and appends z to make [x,y,z]; removing
     * delList leaves [y,z].
     */
    private void MergeAnchorList(List<ZhuboInfo.AnchorInfo> listA, List<ZhuboInfo.AnchorInfo> listB) {
        if (listA.size() <= 0) {
            listA.addAll(listB);
        } else {
            List<ZhuboInfo.AnchorInfo> delList = new ArrayList<>(listA);
            delList.removeAll(listB);
            addNoDuplicate(listA, listB, false);
            listA.removeAll(delList);
        }
    }

    /**
     * Appends each non-null entry of list2 that is not already in list1 (by equals) and is not in
     * mCannotShow; a matching entry is updated in place through set so references held elsewhere
     * stay valid. The sort flag is not read.
     */
    private void addNoDuplicate(List<ZhuboInfo.AnchorInfo> list1, List<ZhuboInfo.AnchorInfo> list2, boolean sort) {
        boolean isIn;
        ZhuboInfo.AnchorInfo ai1, ai2;
        for (ZhuboInfo.AnchorInfo anchorInfo1 : list2) {
            ai1 = anchorInfo1;
            if (ai1 == null || mCannotShow.contains(ai1.id)) {
                continue;
            }
            isIn = false;
            for (int i = 0; i < list1.size(); i++) {
                ai2 = list1.get(i);
                if (ai1.equals(ai2)) {
                    isIn = true;
                    ai2.set(ai1);
                    break;
                }
            }
            if (!isIn) {
                list1.add(ai1);
            }
        }
    }

    /**
     * For TYPE_GAME the case falls through, so it clears both game keys. Each of the three listed
     * types then also clears officialRequest. An unknown type returns without clearing anything.
     */
    private void clearRequest(int nType) {
        switch (nType) {
            case TYPE_GAME:
                gameRequest = null;
                gameRequesteX = null;
            case TYPE_GAMEEX:
                gameRequesteX = null;
                break;
            case TYPE_OFFICE:
                break;
            default:
                return;
        }
        officialRequest = null;
    }

    /**
     * The reset runs under the lock before the URL is built, so a refreshed request asks for page
     * 1 from the new root.
     */
    private void getAnchorByLoop(final Context context, final String urlRoot,
                                 final boolean refresh, Handler handler, final int nType) {
        final boolean isRefresh;
        IHttpClient httpClient;
        synchronized (mLock) {
            isRefresh = refresh;
            if (isRefresh) {
                reset(urlRoot, nType);
            }
        }
        if (handler != null) {
            mHandler = new WeakReference<>(handler);
        }
        // The page argument feeds only the TYPE_GAMEEX sign; getUrl picks the page written into
        // the query by type.
        final String requestUrl = getUrl(context, urlRoot, nType, mPageGameEx);
        UtilLog.logDebug("gameUrl", requestUrl);
        String request = getRequest(nType);
        if (null != request) {
            // cancel the previous request of this type
            httpClient = IHttpClient.create();
            httpClient.cancel(request);
        }

        UtilLog.log("game", requestUrl);
        // The MD5 of the full URL becomes the request tag. setRequest stores it after execute so a
        // later call of the same type can cancel this one.
        String key = MD5.fromString(requestUrl);
        httpClient = IHttpClient.create();
        httpClient.setUrl(requestUrl);
        httpClient.setTag(key);
        httpClient.setListener(new URLListner<String>() {

            @Override
            public void onData(String result) {

                UtilLog.log("game onSuccess", requestUrl);
                // The key is dropped first so the next request does not try to cancel one that has
                // already finished.
                clearRequest(nType);
                List<ZhuboInfo.AnchorInfo> newList = new ArrayList<>();
                try {
                    synchronized (mLock) {
                        // On refresh the list is cleared only when the response arrives, whatever
                        // its code, so the old entries stay visible while the request is in
                        // flight.
                        if (isRefresh) {
                            resetListInfo(nType);
                        }
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    int nRet = jsonObject.optInt("code");
                    // Code 1 means a page was accepted, 0 gives DATA_NODATA and anything else
                    // DATA_ERROR. A JSONException, such as a bad body or a missing "info", is only
                    // printed: no message is sent and the page does not advance.
                    if (nRet == 1) {
                        List<ZhuboInfo.AnchorInfo> listAnchorInfo = getAnchorInfos(nType);
                        increasePageCount(nType);
                        setUpdate(true);
                        JSONArray list = jsonObject.getJSONArray("info");
                        if (list != null && list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                // paresAnchor returns null for a bad entry; addNoDuplicate skips
                                // nulls.
                                newList.add(paresAnchor(list.getJSONObject(i)));
                            }
                        } else {
                            newList.clear();
                        }

                        addNoDuplicate(listAnchorInfo, newList, false);
                        onGetDatResult(DATA_OK);
                    } else if (nRet == 0) {
                        onGetDatResult(DATA_NODATA);
                    } else {
                        onGetDatResult(DATA_ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                onGetDatResult(DATA_ERROR);
                clearRequest(nType);
            }

            @Override
            public String parse(String srcString) {
                return srcString;
            }
        });
        httpClient.execute();
        setRequest(nType, key);
    }

    private List<ZhuboInfo.AnchorInfo> getAnchorInfos(int nType) {
        return (TYPE_OFFICE == nType) ? mListOfficial
                : ((TYPE_GAME == nType) ? mListGameAnchorInfo : mListGameInfo);
    }

    /**
     * MD5 of user id, app id, a salt, token, MAC and method name. It has no time or page, so it
     * stays the same for every page while these values are unchanged.
     */
    private String getGameFishSign(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppKernelManager.localUser.getAiUserId() + "");
        String info = builder.toString() + AppUtils.getAppId(context) + "GAME_FISH_SIGN_SALT" + AppKernelManager.localUser.getToken() + ZhiboContext.getMac() + "get_game_anchor_list";
        return MD5.fromBytes(info.getBytes());
    }

    /**
     * Unlike the other signs it covers the time in seconds and the page, and it is lowercased. The
     * caller passes the same time string it writes into &time.
     */
    private String getGameSign(Context context, String time, int page) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppKernelManager.localUser.getAiUserId() + "");
        String info = builder.toString() + AppUtils.getAppId(context) + time + AppKernelManager.localUser.getToken() + "GAME_SIGN_SALT" + page + ZhiboContext.getMac();
        return MD5.fromBytes(info.getBytes()).toLowerCase();

    }

    /**
     * Sends the anchor id as the query and the stream URL in headers. On data, the response body
     * replaces anchorInfo.url.
     */
    private void getNgbUrl(final ZhuboInfo.AnchorInfo anchorInfo) {
        String nngUrl = "http://sdkoptedge.pridelix.com" + "?" + anchorInfo.id;
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(nngUrl);
        httpClient.addHeader("WS_URL", anchorInfo.url);
        httpClient.addHeader("WS_RETIP_NUM", "1");
        httpClient.addHeader("WS_URL_TYPE", "2");
        httpClient.setListener(new URLListner<String>() {
            @Override
            public void onData(String result) {
                anchorInfo.url = result;
            }

            @Override
            public String parse(String srcString) {
                return srcString;
            }
        });
        httpClient.execute();
    }

    private String getOfficeSign(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppKernelManager.localUser.getAiUserId() + "");
        String info = builder.toString() + AppUtils.getAppId(context) + "OFFICIAL_SIGN_SALT" + AppKernelManager.localUser.getToken() + ZhiboContext.getMac() + "get_officialSales_list";
        return MD5.fromBytes(info.getBytes());
    }

    private String getRequest(int nType) {
        switch (nType) {
            case TYPE_OFFICE:
                return officialRequest;
            case TYPE_GAME:
                return gameRequest;
            case TYPE_GAMEEX:
                return gameRequesteX;
        }
        return null;
    }

    /**
     * Types other than the three return an empty sign.
     */
    private String getSign(Context context, int nType, String time, int page) {
        switch (nType) {
            case TYPE_OFFICE:
                return getOfficeSign(context);
            case TYPE_GAME:
                return getGameFishSign(context);
            case TYPE_GAMEEX:
                return getGameSign(context, time, page);
        }
        return "";
    }

    private String getUrl(int nType) {
        return (TYPE_OFFICE == nType) ? mOfficialUrl : ((TYPE_GAME == nType) ? mGameUrl : mGameUrlEx);
    }

    /**
     * urlRoot must end with the page parameter, because the page number is appended directly. With
     * root "…?page=" and mPageGame 2 the URL starts "…?page=2&qid=…".
     */
    private String getUrl(Context context, String urlRoot, int nType, int page) {
        String userName = UtilManager.getInstance().getPhone(context).getQid();
        String time = "" + System.currentTimeMillis() / 1000;
        String sign = getSign(context, nType, time, page);
        int page2 = 0;
        switch (nType) {
            case TYPE_OFFICE:
                page2 = mPageOfficial;
                break;
            case TYPE_GAME:
                page2 = mPageGame;
                break;
            case TYPE_GAMEEX:
                page2 = mPageGameEx;
                break;
        }
        StringBuilder builder = new StringBuilder();
        // Game (1), official (2) and any lower unknown value use the short form without time and
        // pid. An unknown type also gets page 0 and an empty sign.
        if (nType < TYPE_GAMEEX) {
            builder.append(urlRoot).append(page2).append("&qid=").append(userName)
                    .append("&reg_mac=").append(ZhiboContext.getMac()).append("&token=").append(AppKernelManager.localUser.getToken())
                    .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                    .append("&version=").append(ZhiboContext.getVersion(context))
                    .append("&sign=").append(sign);
        } else {
            builder.append(urlRoot).append(page2).append("&qid=").append(userName)
                    .append("&reg_mac=").append(ZhiboContext.getMac()).append("&token=").append(AppKernelManager.localUser.getToken())
                    .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                    .append("&time=").append(time)
                    .append("&version=").append(ZhiboContext.getVersion(context))
                    .append("&sign=").append(sign)
                    .append("&pid=").append(ZhiboContext.PID);
        }
        return builder.toString();
    }

    /**
     * Creates the single instance on first call; all list and paging state lives in it.
     */
    public static AnchorGameOfficialList getInstance() {
        if (s_Info == null) {
            s_Info = new AnchorGameOfficialList();
        }
        return s_Info;
    }

    private void increasePageCount(int nType) {
        if (TYPE_OFFICE == nType) {
            mPageOfficial++;
        } else if (TYPE_GAME == nType) {
            mPageGame++;
        } else {
            mPageGameEx++;
        }
    }

    /**
     * Throttles each type on its own. If the last request was at 1000 ms and now is 1400 ms, 400 <
     * 500 gives true.
     */
    private boolean isIntervalTooShort(int nType, long time) {
        return (TYPE_OFFICE == nType) ? (((time - nTimeLastOfficial) < 500)) : ((TYPE_GAME == nType) ? (((time - nTimeLastGetGame) < 500)) : (((time - nTimeLastGetGameEx) < 500)));
    }

    /**
     * With no handler set, or one already collected, the NullPointerException is caught and the
     * result dropped. updateUserSet runs only after a successful send.
     */
    private void onGetDatResult(int wht) {
        try {
            Message msg = new Message();
            msg.what = wht;
            mHandler.get().sendMessage(msg);
            updateUserSet();
        } catch (Exception e) {

        }
    }

    /**
     * id, name and the "ip" array are required: if any is missing, getLong, getString or
     * getJSONArray throws and the method returns null. Other fields fall back to defaults, with
     * ret and stype defaulting to 1.
     */
    public static ZhuboInfo.AnchorInfo paresAnchor(JSONObject jsonObject) {
        ArrayList<ZhuboInfo.AnchorInfo.RoomIp> ip;
        ZhuboInfo.AnchorInfo anchorInfo;
        try {
            anchorInfo = new ZhuboInfo.AnchorInfo();
            anchorInfo.familyid = jsonObject.optInt("familyid", 0);
            anchorInfo.familyname = jsonObject.optString("familyname", "");
            anchorInfo.ret = jsonObject.optInt("ret", 1);
            anchorInfo.id = jsonObject.getLong("id");
            anchorInfo.name = jsonObject.getString("name");
            // URL-decodes the name, so "a+b" becomes "a b".
            anchorInfo.name = URLDecoder.decode(anchorInfo.name);
            anchorInfo.title = jsonObject.optString("title");
            anchorInfo.aud = jsonObject.optInt("aud");
            anchorInfo.phid = jsonObject.optInt("phid");
            anchorInfo.roomid = jsonObject.optInt("roomid");
            anchorInfo.stype = jsonObject.optInt("stype", 1);
            anchorInfo.pos = jsonObject.optString("pos");
            anchorInfo.anchorState = jsonObject.optInt("anchorState");// 主播状态
            anchorInfo.nobility = jsonObject.optInt("nobility");
            anchorInfo.screenType = jsonObject.optInt("screenType");
            anchorInfo.gameName = jsonObject.optString("gameName");
            anchorInfo.coverid = jsonObject.optString("coverid");
            anchorInfo.troopid = jsonObject.optInt("troopid");
            anchorInfo.troopname = jsonObject.optString("troopname");
            JSONArray list = jsonObject.getJSONArray("ip");
            ZhuboInfo.AnchorInfo.RoomIp roomIp;
            anchorInfo.url = jsonObject.optString("url");
            ip = new ArrayList<>(list.length());
            for (int i = 0; i < list.length(); i++) {
                try {
                    // An ip entry that fails to parse is logged and skipped, so ip can be shorter
                    // than the array.
                    roomIp = gson.fromJson(list.getJSONObject(i).toString(),
                            ZhuboInfo.AnchorInfo.RoomIp.class);

                    ip.add(roomIp);
                } catch (JsonSyntaxException e) {
                    UtilLog.log("URL_data_error", e.getMessage());
                } catch (Exception e) {
                    UtilLog.log(TAG, e.toString());
                }
            }

            // userInfo and levelInfo are optional: if either is missing or malformed it stays
            // unset and parsing goes on.
            try {
                anchorInfo.userInfo = gson.fromJson(jsonObject.getString("userInfo"),
                        UserInfo.Result.class);
            } catch (JsonSyntaxException e) {
                UtilLog.log("URL_data_error", e.getMessage());
            } catch (Exception e) {
                UtilLog.log(TAG, e.toString());
            }
            try {
                anchorInfo.levelInfo = gson.fromJson(jsonObject.getString("levelInfo"), UserLevelInfo.class);
            } catch (JsonSyntaxException e) {
                UtilLog.log("URL_data_error", e.getMessage());
            } catch (Exception e) {
                UtilLog.log(TAG, e.toString());
            }
            anchorInfo.ip = ip;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return anchorInfo;
    }

    /**
     * Returns null rather than an empty list when "info" is empty, and null when the body or
     * "info" fails to parse. Entries may be null.
     */
    public static List<ZhuboInfo.AnchorInfo> parseAnchorList(String result) {
        try {
            List<ZhuboInfo.AnchorInfo> newList = null;
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 for a missing key, so a body with {"code":0} and no "ret" still
            // passes the ret >= 0 test.
            if (jsonObject.optInt("code") == 1 || jsonObject.optInt("ret") >= 0) {
                JSONArray list = jsonObject.getJSONArray("info");
                if (list.length() > 0) {
                    newList = new ArrayList<>(list.length());
                    for (int i = 0; i < list.length(); i++) {
                        newList.add(paresAnchor(list.getJSONObject(i)));
                    }
                }
            }
            return newList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the root for later getNext calls and restarts that type at page 1.
     */
    private void reset(String urlRoot, int nType) {
        if (TYPE_OFFICE == nType) {
            mPageOfficial = 1;
            mOfficialUrl = urlRoot;
        } else if (TYPE_GAME == nType) {
            mGameUrl = urlRoot;
            mPageGame = 1;
        } else {
            mGameUrlEx = urlRoot;
            mPageGameEx = 1;
        }
    }

    /**
     * Clears in place so lists already handed out by the getters see the change.
     */
    private void resetListInfo(int nType) {
        List<ZhuboInfo.AnchorInfo> listAnchorInfo = (TYPE_OFFICE == nType) ? mListOfficial
                : TYPE_GAME == nType ? mListGameAnchorInfo : mListGameInfo;
        listAnchorInfo.clear();
    }

    private void setRequest(int nType, String key) {
        if (nType == TYPE_GAME) {
            gameRequest = key;
        } else if (nType == TYPE_OFFICE) {
            officialRequest = key;
        } else {
            gameRequesteX = key;
        }
    }

    private void updateLastTime(int nType, long time) {
        if (TYPE_OFFICE == nType) {
            nTimeLastOfficial = time;
        } else if (TYPE_GAME == nType) {
            nTimeLastGetGame = time;
        } else {
            nTimeLastGetGameEx = time;
        }
    }

    private void updateUserSet() {
    }

    /**
     * Adds only when the flag is true and does not check for duplicates.
     */
    public void addToForbbit(long anchorID, boolean shouldForbbit) {
        if (shouldForbbit)
            try {
                mCannotShow.add(anchorID);
            } catch (Exception e) {
                UtilLog.log("anchor", e.toString());
            }

    }

    /**
     * Searches only the game list.
     */
    public ZhuboInfo.AnchorInfo getAnchorByAnchorId(long anchorId) {
        for (ZhuboInfo.AnchorInfo anchorInfo : mListGameAnchorInfo)
            if (anchorInfo.id == anchorId)
                return anchorInfo;
        return null;
    }

    public List<ZhuboInfo.AnchorInfo> getListGameInfo() {
        return mListGameInfo;
    }

    public List<ZhuboInfo.AnchorInfo> getListOfficialAnchorInfo() {
        return mListOfficial;
    }

    /**
     * With isUp the root saved by the last refresh is reused; otherwise the config URL plus
     * "?page=" is used, and getUrl appends the page.
     */
    public ZhuboInfo.AnchorInfo getNext(Context context, int nType, boolean isUp, PageTabEntityConfig config) {
        try {
            List<ZhuboInfo.AnchorInfo> infos = getAnchorInfos(nType);
            String url;
            if (isUp) {
                url = getUrl(nType);
            } else {
                url = config.getUrl() + "?" + "page=";
            }
            if (nCurIndex + 1 < infos.size()) {
                ZhuboInfo.AnchorInfo anchor = infos.get(nCurIndex + 1);
                // Fetches more when the current index is within the last three. With 10 entries,
                // nCurIndex 8 returns entry 9 and loads (8 > 7); nCurIndex 7 returns entry 8
                // without loading. The passed null handler keeps the previous one.
                if (nCurIndex > infos.size() - 3)
                    requesetNextRoomList(context, null, false, url, nType, isUp);
                return anchor;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the entry before nCurIndex, or null when the index is 0 or past the end.
     */
    public ZhuboInfo.AnchorInfo getPre(int ntype) {
        try {
            List<ZhuboInfo.AnchorInfo> infos = getAnchorInfos(ntype);
            if (nCurIndex >= 1 && nCurIndex < infos.size())
                return infos.get(nCurIndex - 1);
        } catch (Exception e) {

        }
        return null;
    }

    public List<ZhuboInfo.AnchorInfo> getmListGameAnchorInfo() {
        return mListGameAnchorInfo;
    }

    /**
     * Looks only at the game list.
     */
    public boolean isEmpty() {
        return mListGameAnchorInfo == null || mListGameAnchorInfo.size() <= 0;
    }

    /**
     * Each stored Long is unboxed, so ids are compared by value.
     */
    public boolean isFobbitToShow(long anchorID) {
        for (Long forbidden : mCannotShow)
            if (anchorID == forbidden)
                return true;
        return false;
    }

    /**
     * Read-and-clear: the first call after an update returns true and the next call returns false.
     */
    public boolean isUpdate() {
        boolean bIsUpdate = isUpdate;
        isUpdate = false;
        return bIsUpdate;
    }

    /**
     * Only moves nCurIndex to the matching anchor; if no id matches, the index stays as it was.
     */
    public void loadNextAndPreImage(long currentAnchorId, int nType) {
        List<ZhuboInfo.AnchorInfo> infos = getAnchorInfos(nType);
        try {
            for (int i = 0; i < infos.size(); i++)
                if (infos.get(i).id == currentAnchorId) {
                    nCurIndex = i;
                    break;
                }
        } catch (Exception e) {
            return;
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mListGameAnchorInfo != null) {
            mListGameAnchorInfo.size();
        }
    }

    /**
     * Removes the first match from the game and official lists and marks them updated;
     * mListGameInfo is not touched.
     */
    public void remove(long anchorId) {

        for (Iterator<ZhuboInfo.AnchorInfo> itr = mListGameAnchorInfo.iterator(); itr.hasNext(); ) {
            ZhuboInfo.AnchorInfo info = itr.next();
            if (info.id == anchorId) {
                itr.remove();
                isUpdate = true;
                break;
            }
        }

        for (Iterator<ZhuboInfo.AnchorInfo> itr = mListOfficial.iterator(); itr.hasNext(); ) {
            ZhuboInfo.AnchorInfo info = itr.next();
            if (info.id == anchorId) {
                itr.remove();
                isUpdate = true;
                break;
            }
        }
    }

    /**
     * Strips from the caller's list every entry whose id was forbidden and returns true if any was
     * removed. An exception stops the scan but keeps the removals made so far.
     */
    public boolean removeForbbitToShow(List<ZhuboInfo.AnchorInfo> list) {
        boolean result = false;
        if (list != null) {
            Iterator<ZhuboInfo.AnchorInfo> iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    ZhuboInfo.AnchorInfo anchor = iterator.next();
                    if (AnchorGameOfficialList.getInstance().isFobbitToShow(anchor.id)) {
                        result = true;
                        iterator.remove();
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Same as the full form with bIsUp false, a flag the full form does not read.
     */
    public void requesetNextRoomList(Context context, Handler handler, boolean refresh, String urlRoot, int nType) {
        requesetNextRoomList(context, handler, refresh, urlRoot, nType, false);
    }

    /**
     * A call within 500 ms of the last accepted one for the same type sends what 0, which is not a
     * DATA_ code, and returns. It does not update the last time, so the window keeps counting from
     * the earlier request.
     */
    public void requesetNextRoomList(Context context, Handler handler, boolean refresh, String urlRoot, int nType, boolean bIsUp) {
        long timeCurr = System.currentTimeMillis();
        boolean isTimeTooShort = isIntervalTooShort(nType, timeCurr);
        if (isTimeTooShort) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
            return;
        }
        updateLastTime(nType, timeCurr);
        getAnchorByLoop(context, urlRoot, refresh, handler, nType);
    }

    /**
     * Lets callers set the flag that isUpdate() reads and clears.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
