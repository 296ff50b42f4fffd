/*
 * Keeps one shared, growing list of anchors fetched page by page over HTTP, plus a cursor into it
 * for stepping to the next or previous anchor. initData builds the request URL. Its asynchronous
 * callback parses the info array, filters the entries, appends them and reports the new index
 * range to an optional Handler. getNext starts a further load when the cursor nears the end,
 * setCurIndex moves the cursor by anchor id, and remove drops an entry and raises a flag that
 * isUpdatedate reads once.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorNewList {
    private static final int SUCCESS = 0;
    private static final int FAIL = -1;
    /**
     * Created lazily by getInstance and then reused, so every caller shares the same list, cursor
     * and page counters.
     */
    private static AnchorNewList mAnchorlist;
    private final List<ZhuboInfo.AnchorInfo> myList = new ArrayList<>();
    /**
     * Two page counters advance together: mCurrentPage feeds the default URL, while page feeds the
     * configured URL and the signature. After a refresh they start at 2 and 1, or at 1 and 1 when
     * YYBControlUtil.isYybBlocked returns true.
     */
    private int mCurrentPage = 1;
    private String url;
    private int page = 1;
    long nLastUpdate = 0L;
    private int nCurIndex = 0;

    private AnchorNewList(Context context) {
    }

    /**
     * Joins user id, pid, timestamp, token, key, page and MAC in this fixed order and returns the
     * lowercase MD5 hex, so changing the order or any part changes the signature.
     */
    private String getGameSign(Context context, String timestamp, int p) {
        String token = AppKernelManager.localUser.getToken();
        String md5key = "YOUR_SIGN_KEY";
        String pid = AppUtils.getPid(context);
        String string2md5encode = AppKernelManager.localUser.getAiUserId() + "";
        string2md5encode = string2md5encode + pid + timestamp + token + md5key + p + ZhiboContext.getMac();
        return MD5.getMD5(string2md5encode.getBytes()).toLowerCase();
    }

    public static AnchorNewList getInstance(Context context) {
        if (mAnchorlist == null)
            mAnchorlist = new AnchorNewList(context);
        return mAnchorlist;
    }

    public List<ZhuboInfo.AnchorInfo> getMyList() {
        return myList;
    }

    public ZhuboInfo.AnchorInfo getNext(Context context, boolean isparallel, PageTabEntityConfig pageTabEntityConfig) {
        ZhuboInfo.AnchorInfo anchorInfo = null;
        try {
            // If there is no entry after the cursor, get throws and the catch swallows it, so null
            // is returned and no load is started.
            anchorInfo = myList.get(nCurIndex + 1);
            // Prefetches when fewer than three entries remain from the cursor. With 10 entries and
            // nCurIndex 8, 10 - 8 = 2, so another page is requested with no Handler and no
            // refresh.
            if ((myList.size() - nCurIndex) < 3)
                initData(context, false, null, isparallel, pageTabEntityConfig);
        } catch (Exception e) {
        }
        return anchorInfo;
    }

    public ZhuboInfo.AnchorInfo getPre() {
        ZhuboInfo.AnchorInfo anchorInfo = null;
        try {
            anchorInfo = myList.get(nCurIndex - 1);
        } catch (Exception e) {
        }
        return anchorInfo;
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public long getnLastUpdate() {
        return nLastUpdate;
    }

    /**
     * Only builds and starts the request; the list and counters change later in onData, so callers
     * learn the outcome through Handler messages rather than on return.
     */
    public void initData(final Context context, final boolean ifRefresh, final Handler handler, boolean isparallel, PageTabEntityConfig pageTabEntityConfig) {
        if (ifRefresh) {
            page = 1;
            mCurrentPage = 2;
            if (YYBControlUtil.isYybBlocked(context)) {
                mCurrentPage = 1;
            }
            nLastUpdate = System.currentTimeMillis();
        }
        String qid = UtilManager.getInstance().getPhone(context).getQid();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = getGameSign(context, timestamp + "", page);
        if (isparallel || pageTabEntityConfig == null || pageTabEntityConfig.getUrl() == null) {
            url = "http://external.showlive.example/cgi-bin/get_new_anchor_list.fcgi?" + "&pid=" + Constant.PID + "&qid="
                    + qid + "&reg_mac=" + ZhiboContext.getMac() + "&user_id=" + AppKernelManager.localUser.getAiUserId()
                    + "&ver=" + UtilManager.getInstance().getPhone(context).getVersion() + "&page=" + mCurrentPage + "&"
                    + Math.random();
        } else {
            url = pageTabEntityConfig.getUrl() + "?page=" + page + "&qid=" + qid + "&reg_mac=" + ZhiboContext.getMac()
                    + "&token=" + AppKernelManager.localUser.getToken() +
                    "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&time=" + timestamp + "&version=" + ZhiboContext.getVersion
                    (context) + "&sign=" + sign + "&pid=" + ZhiboContext.PID;
        }
        IHttpClient mClient = IHttpClient.create();
        mClient.setUrl(url);
        mClient.setListener(new URLListner<String>() {

            @Override
            public String parse(String src) {
                return src;
            }

            @Override
            public void onData(String data) {
                UtilLog.logInfo("MainNewFragment", data);
                try {
                    JSONArray info = new JSONObject(data).getJSONArray("info");
                    // An empty page sends FAIL and returns before the clear below, so a refresh
                    // that gets nothing keeps the old list.
                    if (info.length() <= 0) {
                        if (handler != null)
                            handler.obtainMessage(FAIL).sendToTarget();
                        return;
                    }
                    if (ifRefresh) {
                        myList.clear();
                    }
                    List<ZhuboInfo.AnchorInfo> tmp = new ArrayList<>(info.length());
                    for (int i = 0; i < info.length(); i++) {
                        ZhuboInfo.AnchorInfo ai = AnchorListInfo.paresAnchor(info.getJSONObject(i));
                        // On a non-refresh load, entries already in myList (by contains) are
                        // skipped so overlapping pages do not duplicate anchors.
                        if (!ifRefresh && myList.contains(ai)) continue;
                        tmp.add(ai);
                    }
                    AnchorListInfo.getInstance().removeForbbitToShow(tmp);
                    AnchorListInfo.getInstance().filterWhiteList(tmp, context, true, handler, isparallel);
                    // start and end bound the appended range: with 20 entries and 15 new ones, the
                    // Handler gets arg1 = 20 and arg2 = 35.
                    int start = myList.size();
                    myList.addAll(tmp);
                    int end = myList.size();
                    if (handler != null) {
                        Message message = new Message();
                        message.what = SUCCESS;
                        message.arg1 = start;
                        message.arg2 = end;
                        handler.sendMessage(message);
                    }
                    // Counters advance only after a parsed, non-empty page, so a failed or empty
                    // load asks for the same page next time.
                    mCurrentPage++;
                    page++;
                } catch (JSONException e) {

                    e.printStackTrace();
                    if (handler != null)
                        handler.obtainMessage(FAIL).sendToTarget();
                }
            }

            @Override
            public void onError(String tag) {
                if (handler != null)
                    handler.obtainMessage(FAIL).sendToTarget();
            }
        });
        mClient.execute();
    }

    public boolean isEmpty() {
        return myList == null || myList.isEmpty();
    }

    private boolean isUpdatedate = false;

    /**
     * Read-and-clear: returns the flag set by remove or setUpdatedate and resets it, so a second
     * call returns false until the flag is set again.
     */
    public boolean isUpdatedate() {
        boolean result = isUpdatedate;
        isUpdatedate = false;
        return result;
    }

    /**
     * Removes only the first anchor with this id and sets the update flag only when one was found;
     * the cursor is not adjusted.
     */
    public void remove(long id) {
        Iterator<ZhuboInfo.AnchorInfo> iterator = myList.iterator();
        while (iterator.hasNext()) {
            ZhuboInfo.AnchorInfo anchorInfo = iterator.next();
            if (anchorInfo.id == id) {
                setUpdatedate(true);
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Moves the cursor to the first entry with this id; if none matches, nCurIndex keeps its old
     * value.
     */
    public void setCurIndex(long id) {
        List<ZhuboInfo.AnchorInfo> list = getMyList();
        try {
            for (int j = 0; j < list.size(); j++) {
                ZhuboInfo.AnchorInfo tempAnchorInfo = list.get(j);
                if (tempAnchorInfo.id == id) {
                    nCurIndex = j;
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void setUpdatedate(boolean updatedate) {
        isUpdatedate = updatedate;
    }
}
