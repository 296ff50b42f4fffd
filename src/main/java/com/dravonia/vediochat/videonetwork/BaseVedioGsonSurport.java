/*
 * Fetches one of three paged anchor lists over HTTP, signs each request, parses the JSON reply
 * into VideoAbsInfo items and passes them to the listener inherited from VedioDataSurport.
 * refresh() resets the page to 1 and loadNextPage() increments it. Both then build the URL through
 * buildListUrl, which picks one of two signing schemes by listType, and send it with a
 * StringListner. That listener holds only a weak reference back to this object, clears the
 * matching in-flight flag and calls dispatchResult. dispatchResult runs parseList, stamps each
 * item with dataType and reports responseType (0 for refresh, 1 for more); failures are reported
 * as type 2. detach() drops the listener.
 */
package com.dravonia.vediochat.videonetwork;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.homepage.ui.entity.VideoAuthorInfo;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseVedioGsonSurport<T> extends VedioDataSurport {

    /**
     * Also decides the endpoint, the signing scheme and which reply code counts as success in
     * parseList.
     */
    private int listType; //1： 视频约会；2： 新人首页； 3： 关注主播
    /**
     * Page number used both in the signed text and in the query; refresh() sets it to 1 and
     * loadNextPage() increments it before the URL is built, so the first next-page request asks
     * for page 2.
     */
    int page;
    /**
     * These two guards allow at most one load-more and one refresh to be pending; StringListner
     * clears whichever one matches its request, on both data and error.
     */
    private boolean isLoadingMore = false;
    private boolean isRefreshing;
    /**
     * Passed to the listener as the result type; it is set just before each request is sent and
     * read when the reply is dispatched.
     */
    private int responseType;
    /**
     * Used only to read the app config for qid and version in appendSignedParams.
     */
    private WeakReference<Context> contextRef;

    /**
     * Copied onto every parsed item by dispatchResult; its value is derived from the list type in
     * the constructor.
     */
    private int dataType;

    public BaseVedioGsonSurport(int type, WeakReference<Context> context) {
        this.contextRef = context;
        this.listType = type;

        page = 1;
        dataType = 0;
        // Maps list type to data type: 1 gives 0, 2 gives 3, 3 gives 1, and any other type keeps
        // the default 0.
        if(type==1){
            dataType = 0;
        }else if(type == 2){
            dataType = 3;
        } else if(type==3){
            dataType = 1;
        }

        UtilLog.log("nshowstype", "showtype=====" + dataType);
    }

    /**
     * The flag passed as the third argument is true when parsing gave null or fewer than 5 items:
     * a page of 3 items sets it, and a page of 10 does not.
     */
    private void dispatchResult(String result) {
        try {
            List<VideoAbsInfo> list = this.parseList(result);
            boolean canLoadMore = false;
            if (list == null || list.size() < 5) {
                canLoadMore = true;
            }

            if (list != null) {
                for (VideoAbsInfo info : list) {
                    info.setDataType(dataType);
                    UtilLog.log("nshowstype", "itemshowtype=====" + dataType);
                }
            }

            responseListener.onDataResult(list, responseType, canLoadMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static nested class holding only a weak reference, so a pending request does not keep the
     * list source reachable; if the source has been collected, data and errors are dropped.
     */
    private static class StringListner extends URLListner {

        WeakReference<BaseVedioGsonSurport> listenerRef;
        private boolean isRefreshRequest;

        public StringListner(WeakReference<BaseVedioGsonSurport> ref, boolean refresh) {
            listenerRef = ref;
            isRefreshRequest = refresh;
        }

        /**
         * Returns the raw body unchanged, so onData receives it as a String.
         */
        @Override
        public Object parse(String res) {
            return parseString(res);
        }

        public String parseString(String res) {
            return res;
        }

        @Override
        public void onData(Object data) {
            onData((String) data);
        }

        public void onData(String data) {
            if (listenerRef.get() == null) {
                return;
            }
            // The flag fixed at construction tells which guard to reset, so a new refresh or
            // load-more can start.
            if (isRefreshRequest) {
                listenerRef.get().isRefreshing = false;
            } else {
                listenerRef.get().isLoadingMore = false;
            }
            listenerRef.get().dispatchResult(data);
        }

        @Override
        public void onError(Response response) {
            super.onError(response);
            if (response.getException() != null) {
                response.getException().printStackTrace();
            }
            if (listenerRef.get() == null) {
                return;
            }
            if (isRefreshRequest) {
                listenerRef.get().isRefreshing = false;
            } else {
                listenerRef.get().isLoadingMore = false;
            }
            // Errors are reported as type 2 with the last-page flag set, so GsonSupportUtil ends
            // the running animation and marks no more data.
            if (listenerRef.get().responseListener != null) {
                listenerRef.get().responseListener.onDataResult(null, 2, true);
            }
        }
    }

    /**
     * Builds the query for list types 1 and 3. baseUrl must end with "page=" because the page
     * number is appended straight after it. The MD5 sign covers each name followed by its value,
     * in alphabetical name order, while the query lists the same values in a different order.
     */
    private String appendSignedParams(String baseUrl) {
        String content = baseUrl;
        String qId = UtilManager.getInstance().getAppConfig(contextRef.get()).getQid();
        String version = UtilManager.getInstance().getAppConfig(contextRef.get()).getVersion();

        final String pid = ZhiboContext.PID;
        // Timestamp in whole seconds; the same string goes into both the signed text and the
        // query.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        UserEx user = VideoChatUserExS.getInstance().getSelfUserEx();

        // Without a cached self user the method returns an empty string, and that string becomes
        // the request URL.
        if(user==null){
            return  "";
        }

        String token = user.getToken();

        // 签名串按参数名字母序拼接
        String seg = String.format("languageCode%spage%spid%sqid%sreg_mac%sregionCode%stoken%ststamp%suid%sversion%s", MultiLanguageUtil.getInstance().getLanguageCode(), page, pid, qId, ZhiboContext.getMac(), MultiLanguageUtil.getInstance().getRegionCode(), token, timestamp, AppKernelManager.localUser.getAiUserId(), version);

        String signStr = MD5.md5(seg.getBytes());
        content = baseUrl + page + "&pid=" + pid + "&qid=" + qId + "&uid=" + AppKernelManager.localUser.getAiUserId() + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + token + "&sign=" + signStr + "&version=" + version + "&tstamp=" + timestamp;

        // Language and region are appended after the sign but are also part of the signed text.
        content = content + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode();

        return content;
    }


    /**
     * Types 1 and 3 share appendSignedParams with the page placeholder in the base URL, and type 2
     * uses appendAskUserParams. Any other type returns null, which is then handed to setUrl.
     */
    private String buildListUrl() {
        switch (listType) {
            case 1:
                return appendSignedParams("https://external.chatapp.example/cgi-bin/get_pairchat_hotlist.fcgi?page=");
            case 2:
                return appendAskUserParams("https://external.chatapp.example/cgi-bin/get_novelty_anchor_list.fcgi");
            case 3:
                return appendSignedParams("https://external.chatapp.example/cgi-bin/follow_list.fcgi?page=");
        }

        return null;
    }

    /**
     * Signing scheme for the type 2 list: the signed text is ask_user_id, languageCode, page,
     * regionCode, timestamp and token, each name followed by its value. The user id and token are
     * read straight from the local and self user.
     */
    private String appendAskUserParams(String baseUrl) {
        final long userId = AppKernelManager.localUser.getAiUserId();
        String tstamp = System.currentTimeMillis() / 1000 + "";
        String token = VideoChatUserExS.getInstance().getSelfUserEx().getToken();
        String seg = String.format("ask_user_id%slanguageCode%spage%sregionCode%stimestamp%stoken%s", userId, MultiLanguageUtil.getInstance().getLanguageCode(), page, MultiLanguageUtil.getInstance().getRegionCode(), tstamp, token);

        String signStr = MD5.md5(seg.getBytes());
        String content = baseUrl + "?ask_user_id=" + userId + "&page=" + page + "&timestamp=" + tstamp + "&sign=" + signStr + "&token=" + token;

        content = content + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode();

        return content;
    }

    /**
     * Converts one JSON item by turning it back into text and parsing that with Gson; returns null
     * when Gson throws, and parseList still adds that null to the list.
     */
    public VideoAuthorInfo.AuthorInfo parseAuthor(JSONObject json) {
        Gson gson = new Gson();
        VideoAuthorInfo.AuthorInfo item = null;
        try {
            item = gson.fromJson(json.toString(), VideoAuthorInfo.AuthorInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Returns an empty list when the reply succeeds but has no "info" array or an empty one.
     * Returns null when the reply is not a success or is not valid JSON.
     */
    public List<VideoAbsInfo> parseList(String res) {

        try {
            JSONObject jo = new JSONObject(res);

            List<VideoAbsInfo> tList = new ArrayList<>();

            // 各列表接口的成功码不同，热门列表不校验
            boolean success = (listType == 2 && jo.optInt("code") == 0) || listType == 1
                    || (listType == 3 && jo.optInt("code") == 1);

            // Type 2 needs code 0, type 3 needs code 1, and type 1 accepts any reply; optInt gives
            // 0 when "code" is absent, so a type 2 reply without a code counts as success.
            if (success) {
                if (jo.has("info")) {
                    JSONArray lastarray = jo.getJSONArray("info");
                    if (lastarray.length() > 0) {
                        for (int i = 0; i < lastarray.length(); i++) {
                            JSONObject item = lastarray.getJSONObject(i);
                            VideoAuthorInfo.AuthorInfo gsonBean = parseAuthor(item);
                            tList.add(gsonBean);
                        }
                    }
                }
                return tList;
            }

            return null;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ignored while a previous load-more is pending; page is incremented before the URL is built,
     * so the signature covers the new page.
     */
    public void loadNextPage() {
        if (isLoadingMore) {
            return;
        }
        responseType = 1;
        page++;
        isLoadingMore = true;

        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(buildListUrl());
        httpClient.setListener(new StringListner(new WeakReference<BaseVedioGsonSurport>(this), false));
        httpClient.execute();
    }

    /**
     * Ignored while a refresh is pending; resets to page 1 and marks the result as type 0 so the
     * listener replaces its data.
     */
    public void refresh() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        responseType = 0;
        page = 1;

        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(buildListUrl());
        httpClient.setListener(new StringListner(new WeakReference<BaseVedioGsonSurport>(this), true));
        httpClient.execute();
    }

    /**
     * Later replies then have no receiver; GsonSupportUtil.release calls this.
     */
    public void detach() {
        responseListener = null;
    }
}
