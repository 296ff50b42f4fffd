/*
 * Loads a family's anchors page by page into an accumulating list, and loads single anchors by id,
 * reporting both through weakly held listeners. getMore resets or advances the page, requests it,
 * filters the parsed page, appends it and hands back the whole list. loadAnchor delegates to a
 * lazily created OpAnchorInfo. Each call replaces the stored listener, so responses to earlier
 * requests reach the most recent listener.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;

import com.brirovio.sina.libcommon.event.FamilyName;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyAnchorList {
    /**
     * Grows across getMore calls and is cleared only on refresh; getLstFamily returns this same
     * instance.
     */
    private final List<ZhuboInfo.AnchorInfo> mLstFamily = new LinkedList<>();
    private WeakReference<IOnAnchorListListener> mLisner;
    private int nLastPage = 1;

    public List<ZhuboInfo.AnchorInfo> getLstFamily() {
        return mLstFamily;
    }

    public void getMore(Context context, int id, boolean isRefresh, IOnAnchorListListener lisner) {
        // Held weakly so a pending request does not keep the listener alive; if the listener has
        // been collected, results are dropped.
        mLisner = new WeakReference<>(lisner);
        if (isRefresh){
            nLastPage = 1;
            mLstFamily.clear();
        }
        else {
            // The page moves before the request is sent: after a refresh at page 1, the next two
            // calls ask for pages 2 and 3.
            nLastPage ++;
        }
        String url = "http://external.showlive.example/cgi-bin/get_anchor_list.fcgi?limit=50&familyid=" + id +
                "&page=" + nLastPage + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode();
        UtilLog.logInfo("familylist",url);
        ZhiboContext.request(context, url, null, false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onFailed(String msg) {
                UtilLog.logInfo("familylist",msg);
                try{
                    if (mLisner.get() != null){
                        mLisner.get().onFailed();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuc(boolean success, String content, String compressType) {
                List<ZhuboInfo.AnchorInfo> lst = AnchorListInfo.parseAnchorList(content);
                try{
                    // Posts the first entry's familyname as a FamilyName event; an empty or null
                    // list throws here, and the catch skips the post.
                    EventBus.getDefault().post(new FamilyName(lst.get(0).familyname));
                }
                catch (Exception e){

                }
                UtilLog.logInfo("familylist","suc");
                AnchorListInfo.getInstance().removeForbbitToShow(lst);
                try{
                    if (mLisner.get() != null) {
                        if (mLstFamily != null){
                            if (lst != null){
                                mLstFamily.addAll(lst);
                            }
                            // The listener gets the whole accumulated list, not just the new page,
                            // so appending it to earlier results would repeat entries.
                            mLisner.get().onSuc(mLstFamily);
                        } else {
                            mLisner.get().onFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private OpAnchorInfo mAnchorInfo;
    private WeakReference<IOnAnchorListner> mListnerLoad;
    /**
     * postion is passed back unchanged in onSuc so the caller can match the result to an item; a
     * null anchor is reported through onFailed.
     */
    public void loadAnchor(Context context,long id,IOnAnchorListner lisner, final int postion){
        if (mAnchorInfo == null){
            mAnchorInfo = new OpAnchorInfo();
        }
        mListnerLoad = new WeakReference<>(lisner);
        mAnchorInfo.loadInfo(id, new ILoadAnchorListener() {
            @Override
            public void onError(String msg) {
                if (mListnerLoad.get() != null) {
                    mListnerLoad.get().onFailed();
                }
            }

            @Override
            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                if (mListnerLoad.get() != null) {
                    if (anchorInfo != null) {
                        mListnerLoad.get().onSuc(anchorInfo, postion);
                    } else {
                        mListnerLoad.get().onFailed();
                    }
                }
            }
        });
    }


    public interface IOnAnchorListner {
        void onSuc(ZhuboInfo.AnchorInfo anchorInfo, int position);

        void onFailed();
    }

    public interface IOnAnchorListListener {
        void onSuc(List<ZhuboInfo.AnchorInfo> lst);

        void onFailed();
    }
}
