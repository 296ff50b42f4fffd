/*
 * Fetches pages of anchor and ad entries for one home tab, as set up by an AnchorSrc, and reports
 * them through the inherited responseCallback. refresh resets to page 1 and loadMore moves to the
 * next page. Both build the request URL with buildLanguageUrl and buildPageUrl, parse the JSON in
 * the listener, fold in anchors already held, tag each anchor with the tab's data type, and hand
 * the result to handleResult. handleResult filters the items, appends them to the shared anchors
 * list and calls back with the load mode and an end flag. The refreshing and loadingMore flags
 * allow one request of each kind at a time, and a running refresh also blocks loadMore.
 */
package cn.valratia.main.homepage.tabcontent.data;

import android.content.Context;
import android.text.TextUtils;

import cn.valratia.activity.custom.MyApplication;

import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 提供数据Surport  为拉取数据提交解析逻辑
 */

public class OkGsonSurport<T> extends IDataSurport {

    /**
     * Tab configuration. It drives the data type, the list type, the jumpto code and the request
     * URL and key.
     */
    private final AnchorSrc source;

    /**
     * 1-based page number sent with each request. loadMore raises it before sending and lowers it
     * again if the request fails, so 3 becomes 4 and returns to 3 on error.
     */
    int page = 1;

    /**
     * Static, so one switch covers every instance. When true, each anchor parsed also triggers a
     * resolveSecurityUrl request.
     */
    public static boolean enableSecurityUrl = false;

    /**
     * Set for the whole refresh request and cleared on data or on either error callback. While
     * set, both refresh and loadMore return at once.
     */
    private boolean refreshing;

    /**
     * Written only by buildPageUrl, which sets it to true for jumpto "A" and false otherwise. It
     * selects the live-source query parameters.
     */
    private boolean isLiveSource;

    public OkGsonSurport(AnchorSrc source) {
        this.source = source;
        // Mapping: tab_ui "0" or "3" gives 0, "1" gives 3, "2" gives 2. Any other value, including
        // null, leaves the field initializer's 0.
        String tabUi = source.getConfig().getTab_ui();
        // tab_ui 决定列表项的数据类型
        if ("0".equals(tabUi) || "3".equals(tabUi)) {
            dataType = 0;
        } else if ("1".equals(tabUi)) {
            dataType = 3;
        } else if ("2".equals(tabUi)) {
            dataType = 2;
        }
        anchors = new LinkedList<>();
    }


    /**
     * Returns "hot" or "game" in lower case when ym_arg matches either one, ignoring case. Any
     * other value falls back to the configured banner_param.
     */
    public String getListType()
    {
        if ( source.getConfig().getYm_arg().compareToIgnoreCase("hot") == 0  )
        {
            return "hot";
        }
        else if ( source.getConfig().getYm_arg().compareToIgnoreCase("game") == 0 )
        {
            return "game";
        }

        return source.getConfig().getBanner_param();
    }

    private int dataType = 0;

    /**
     * True only when jumpto is non-empty and equals "A" ignoring case. This is the same code that
     * buildPageUrl treats as the live index list.
     */
    public boolean isJumpToFirst()
    {
        String jumpto = source.getConfig().getJumpto();
        if(!TextUtils.isEmpty(jumpto) && 0 == jumpto.compareToIgnoreCase("A"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
	

    /**
     * Accumulated list of anchors and ads for this tab. refresh empties it, handleResult appends
     * to it, and mergeExisting searches it to update repeated anchors in place.
     */
    private List<AbsInfo> anchors;

    public void loadMore() {
        // A running refresh also blocks paging, so page cannot move while page 1 is being
        // reloaded.
        if (refreshing || loadingMore) {
            return;
        }
        loadMode = 1;
        // Page is raised before the URL is built, so buildLanguageUrl already sees the next page
        // number.
        page++;
        loadingMore = true;
        IHttpClient client = IHttpClient.create();
        client.setUrl(buildLanguageUrl());
        client.setListener(new URLListner<AnchorInfoWrap>() {
            @Override
            public AnchorInfoWrap parse(String json) {
                loadingMore = false;
                // This local list shadows the field, while mergeExisting compares against the
                // field, which holds the pages loaded so far.
                List<AbsInfo> anchors = AnchorListInfo.parseAnchorAndAdsList(json);
                if (anchors == null) {
                    return null;
                } else {
                    Iterator<AbsInfo> iterator = anchors.iterator();
                    while (iterator.hasNext()) {
                        AbsInfo info = iterator.next();
                        // An anchor already shown is updated in place and dropped from the new
                        // page, so it is not added twice.
                        if (mergeExisting(info)) {
                            iterator.remove();
                            continue;
                        }
                        if (info.isAD()) {
                            continue;
                        }
                        info.setDataType(dataType);
                        // Every non-ad entry is cast to ZhuboInfo.AnchorInfo, so the parsed list
                        // must hold only ads and anchors.
                        resolveSecurityUrl((ZhuboInfo.AnchorInfo) info);
                    }
                }
                // A failed parse returns null instead of a wrapper. handleResult then sees no
                // items and reports end as true.
                return new AnchorInfoWrap(anchors);
            }

            @Override
            public void onData(AnchorInfoWrap result) {
                loadingMore = false;
                handleResult(result);
            }

            @Override
            public void onError(Response<AnchorInfoWrap> response) {
                super.onError(response);
                loadingMore = false;
                // Undoes the earlier page++ so the next loadMore asks for the same page again.
                page--;
                if (responseCallback != null) {
                    // Load mode 2 with a null list tells the callback that the request failed.
                    responseCallback.onResult(null, 2, false);
                }
            }
        });
        client.execute();
    }

    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadMode = 0;
        page = 1;
        final String url = buildLanguageUrl();
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new URLListner<AnchorInfoWrap>() {
            @Override
            public void onError(String errorMsg) {
                refreshing = false;
                UtilLog.broadcastLog("tab", "error:" + errorMsg);
                super.onError(errorMsg);
            }

            @Override
            public AnchorInfoWrap parse(String json) {
                // The field is emptied here, in parse and before mergeExisting runs. So on a
                // refresh nothing is merged and the whole response replaces the old list.
                if (loadMode == 0) {
                    anchors.clear();
                }
                //打印远程消息日志
                UtilLog.broadcastLog("tab", "suc !!! url:" + url.replaceAll("token=[^&]*", "token=***") + " \ntime:" + getCostTime() + "\n" + json);
                List<AbsInfo> anchors = AnchorListInfo.parseAnchorAndAdsList(json);
                if (anchors == null) {
                    return new AnchorInfoWrap(null);
                } else {
                    if (loadMode == 0) {
                        // totalSize is the raw count of the first page, taken before merged or
                        // filtered items are removed.
                        totalSize = anchors.size();
                    }
                    Iterator<AbsInfo> iterator = anchors.iterator();
                    while (iterator.hasNext()) {
                        AbsInfo info = iterator.next();
                        if (mergeExisting(info)) {
                            iterator.remove();
                            continue;
                        }
                        if (info.isAD()) {
                            continue;
                        }
                        info.setDataType(dataType);
                        resolveSecurityUrl((ZhuboInfo.AnchorInfo) info);
                    }
                }
                return new AnchorInfoWrap(anchors);
            }

            @Override
            public void onData(AnchorInfoWrap result) {
                refreshing = false;
                handleResult(result);
            }

            @Override
            public void onError(Response<AnchorInfoWrap> response) {
                super.onError(response);
                refreshing = false;
                if (responseCallback != null) {
                    responseCallback.onResult(null, 2, false);
                }
            }
        });
        client.execute();
    }

    /**
     * end is true when there is no list or fewer than 5 items: a page of 4 ends paging, while a
     * page of 5 does not.
     */
    private void handleResult(AnchorInfoWrap anchorInfoWrap) {
        try {
            List<AbsInfo> infos = anchorInfoWrap != null ? anchorInfoWrap.getAnchors() : null;
            boolean end = infos == null || infos.size() < 5;
            if (infos != null) {
                int fromSize = infos.size();
                AnchorFillter.getInstance().filterList(infos);
                // If the filter removes every item of a non-empty page, for example 6 down to 0,
                // the next page is requested at once and no callback is made for this one. After a
                // refresh, this switches loadMode to 1.
                if (fromSize > infos.size() && infos.size() <= 0) {
                    loadMore();
                    return;//如果因为排除，导致结果没解析，则主动loadmore加载更多
                }
                anchors.addAll(infos);
            }
            // loadMode is 0 for refresh and 1 for loadMore, so the callback can tell whether to
            // replace the list or append to it.
            responseCallback.onResult(infos, loadMode, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the anchor's id and its current security_url header to an edge service. The trimmed
     * response body is written back into the same object later, on the asynchronous onData,
     * possibly after the item has already been delivered.
     */
    private void resolveSecurityUrl(final ZhuboInfo.AnchorInfo cur) {
        if (!enableSecurityUrl) {
            return;//不开启安全地址解析
        }
        String url = "http://sdkoptedge.pridelix.com?" + cur.id;
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);

        client.addHeader("WS_URL", cur.security_url);
        client.addHeader("WS_RETIP_NUM", "1");
        client.addHeader("WS_URL_TYPE", "2");
        client.setListener(new URLListner<String>() {
            @Override
            public String parse(String body) {
                return body;
            }

            @Override
            public void onData(String securityUrl) {
                securityUrl = securityUrl.trim();//剔除空格等特殊符号
                cur.security_url = securityUrl;
            }
        });
        client.execute();
    }

    //局部刷新用
    private boolean mergeExisting(AbsInfo absInfo) {
        if (absInfo.isAD()) {
            return false;
        }
        boolean exist = false;
        ZhuboInfo.AnchorInfo cur = (ZhuboInfo.AnchorInfo) absInfo;
        int size = anchors.size();
        for (int i = 0; i < size; i++) {
            AbsInfo temp = anchors.get(i);
            if (temp.isAD()) {
                continue;
            }
            ZhuboInfo.AnchorInfo tmp = (ZhuboInfo.AnchorInfo) temp;
            if (tmp.id == cur.id) {
                tmp.set(cur);
                exist = true;
                break;
            }
        }
        return exist;
    }


    private int loadMode;


    private boolean loadingMore = false;


    private int totalSize;


    private String buildLanguageUrl() {
        // jumpto "A", "C" or "H" (ignoring case) sends the country code as regionCode. Every other
        // value, including empty, sends the region code.
        String regionCode = !"A".equalsIgnoreCase(source.config.getJumpto()) && !"C".equalsIgnoreCase(source.config.getJumpto())
                && !"H".equalsIgnoreCase(source.config.getJumpto()) ? MultiLanguageUtil.getInstance().getRegionCode() : MultiLanguageUtil.getInstance().getCountryCode();
        String url = buildPageUrl() + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + regionCode;
        UtilLog.broadcastLog("tab", url.replaceAll("token=[^&]*", "token=***"));
        return url;
    }


    /**
     * Chooses the URL by jumpto. "A" is the live index list, "B" the signed follow list, "C" a
     * plain list with a random suffix, "D" and "E" go through buildQueryUrl with list types 3 and
     * 2, and everything else uses the configured URL signed with the configured key.
     */
    private String buildPageUrl() {
        isLiveSource = false;
        String qid = UtilManager.getInstance().getPhone(MyApplication.application).getChannelId(); //渠道ID
        String ver = UtilManager.getInstance().getPhone(MyApplication.application).getVersionName(); //版本号
        String pid = ZhiboContext.PID;   //项目ID
        String type = "";
        boolean isFollow = false;
        String url = "";
        String jumpTo = source.getConfig().getJumpto();
        if (!TextUtils.isEmpty(jumpTo)) {
            switch (jumpTo.toUpperCase()) {
                case "A":
                    isLiveSource = true;
                    type = "1";
                    isFollow = true;
                    url = "http://app.streamhost.example/frontend/web/index.php?r=site/indexlist&&page=";
                    break;
                case "B":
                    isFollow = false;
                    url = "http://app.streamhost.example/frontend/web/index.php?r=site/followlist&uid=" + AppKernelManager.localUser.getAiUserId() + "&page=";
                    // The url assigned just above is not used, because this branch returns the
                    // follow-list URL.
                    return buildFollowListUrl(page);
                case "C":
                    return "http://external.streamhost.example/cgi-bin/get_new_anchor_list.fcgi?&pid=" + Constant.PID + "&qid=" + qid
                            + "&reg_mac=" + ZhiboContext.getMac() + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&ver=" + ver
                            + "&page=" + page + "&" + Math.random();
                case "D":   //游戏
                    return buildQueryUrl(MyApplication.application, "http://external.streamhost.example/cgi-bin/get_gamelive_list.fcgi?page=", 3, page);
                case "E":   //官方销售
                    return buildQueryUrl(MyApplication.application, "http://external.streamhost.example/cgi-bin/get_officialSales_list.fcgi?page=", 2, page);
                case "F":
                    break;
                case "H":
                    break;
                default:
                    break;
            }
        }
        // Only reachable with jumpto "A", the one case that sets isFollow and continues. It adds
        // source=live, type=1 and pid because isLiveSource is also true.
        if (isFollow) {
            return isLiveSource ?
                    url + page + "&qid=" + qid + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken()
                            + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&version=" + ver + "&source=live&type=" + type + "&pid=" + pid
                    : url + page + "&qid=" + qid + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken()
                            + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&version=" + ver;

        }
        // Seconds since the epoch. The same string is sent as time and fed into the sign.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        url = source.getConfig().getUrl() + "?page=";
        String sign = buildSign(MyApplication.application, timestamp, page, source.getConfig().getKey());
        return url + page + "&qid=" + qid + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken()
                + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&time=" + timestamp + "&version=" + ver + "&sign=" + sign
                + "&pid=" + ZhiboContext.PID;
    }

    /**
     * Sign is the MD5 of userId + version + timestamp + token + "follow_list" + mac, in that
     * order. The server presumably rebuilds the same string from the query values.
     */
    private String buildFollowListUrl(int page) {
        long timeNow = System.currentTimeMillis() / 1000;
        return "http://external.streamhost.example/cgi-bin/follow_list.fcgi?" +
                "isJump=1&uid=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + ZhiboContext.PID + "&page=" + page + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken()
                + "&version=" + ZhiboContext.getVersion(MyApplication.application) + "&timestamp=" + timeNow + "&sign=" +
                MD5.encodeString(AppKernelManager.localUser.getAiUserId() + ZhiboContext.getVersion(MyApplication.application) + timeNow
                        + AppKernelManager.localUser.getToken() +"follow_list" + ZhiboContext.getMac());

    }


    /**
     * Sign over userId, qid, key, token, mac and the method name. It has no time or page, so every
     * page of the game list gets the same sign.
     */
    private String buildGameAnchorSign(Context context) {
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        String qid = AppUtils.getQid(context); //qid
        String key = "YOUR_GAME_ANCHOR_SIGN_KEY";
        String token = "" + AppKernelManager.localUser.getToken();
        String reg_mac = ZhiboContext.getMac();
        String listMethod = "get_game_anchor_list";
        String log = userId + qid + key + token + reg_mac + listMethod;
        return MD5.encode(log.getBytes());
    }


    /**
     * Same layout as the game sign, with the official sales method name. It is not lowercased,
     * unlike buildSign.
     */
    private String buildOfficialSalesSign(Context context) {
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        String qid = AppUtils.getQid(context); //qid
        String key = "YOUR_OFFICIAL_SALES_SIGN_KEY";
        String token = "" + AppKernelManager.localUser.getToken();
        String reg_mac = ZhiboContext.getMac();
        String listMethod = "get_officialSales_list";
        String log = userId + qid + key + token + reg_mac + listMethod;
        return MD5.encode(log.getBytes());
    }


    /**
     * 构建url的辅助方法
     * */
    private String buildQueryUrl(Context context, String base, int listType, int page) {
        String qid = UtilManager.getInstance().getPhone(context).getChannelId();  //渠道ID
        String timeStr = "" + System.currentTimeMillis() / 1000;
        String sign = buildListSign(context, listType, timeStr, page);
        // List types 1 and 2 omit time and pid because their signs do not use time. Type 3 and
        // above add time and pid, which the buildSign hash includes.
        if (listType < 3) {
            return base + page + "&qid=" + qid
                    + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken() + "&user_id=" +
                    AppKernelManager.localUser.getAiUserId() + "&version=" + ZhiboContext.getVersion(context)
                    + "&sign=" + sign;
        } else {
            return base + page + "&qid=" + qid
                    + "&reg_mac=" + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken() +
                    "&user_id=" + AppKernelManager.localUser.getAiUserId() +
                    "&time=" + timeStr + "&version=" + ZhiboContext.getVersion(context) +
                    "&sign=" + sign
                    + "&pid=" + ZhiboContext.PID;
        }
    }


    /**
     * Type 3 uses the time- and page-based buildSign with the tab key, 1 the game sign, and 2 the
     * official sales sign. Any other type gives an empty sign.
     */
    private String buildListSign(Context context, int listType, String time, int page) {

        String sign = "";
        switch (listType) {
            case 3:
                sign = buildSign(context, time, page, source.getConfig().getKey());
                break;
            case 1://游戏列表
                sign = buildGameAnchorSign(context);
                break;
            case 2://官方销售列表
                sign = buildOfficialSalesSign(context);
                break;
        }
        return sign;
    }

    /**
     * The MD5 input order is userId, qid, time, token, key, page, mac, then lowercased. Changing
     * the order or any value changes the sign.
     */
    private String buildSign(Context context, String time, int page, String ypkey) {
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        String qid = AppUtils.getQid(context); //qid
        String key = ypkey;
        String token = "" + AppKernelManager.localUser.getToken();
        String reg_mac = ZhiboContext.getMac();
        String log = userId + qid + time + token + key + page + reg_mac;
        return MD5.encode(log.getBytes()).toLowerCase();
    }


    public void setTotalSize(int size) {
        totalSize = size;
    }

    /**
     * Appends without merging or filtering, so duplicate ids are kept as given.
     */
    public void appendAnchors(List<AbsInfo> anchorInfos) {
        if (anchors == null) {
            anchors = new LinkedList<>();
        }
        anchors.addAll(anchorInfos);
    }


    public int getTotalSize() {
        return totalSize;
    }


    public List<AbsInfo> getAnchors() {
        return anchors;
    }

    public int getDataType() {
        return dataType;
    }


    //用于封装加载后的数据结果集
    private static class AnchorInfoWrap {
        List<AbsInfo> anchors;

        public AnchorInfoWrap(List<AbsInfo> anchors) {
            this.anchors = anchors;
        }

        public List<AbsInfo> getAnchors() {
            return anchors;
        }

    }
}
