/*
 * Fetches one anchor's live info through ZhiboContext.request and parses it with AnchorListInfo;
 * in full mode it then loads the profile through UserSet and sets it on the anchor before
 * delivering. Each load stores a fresh token object in pending, and every callback compares
 * against it, so only the latest load reaches its listener. release clears the token and cancels
 * the in-flight HTTP request by its tag. A profile lookup that has already started keeps running,
 * but deliver drops its result.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;

import java.util.List;

/**
 * Loads one anchor's live info (and for loadFullInfo also the anchor's profile). Each load delivers
 * to its own listener while it is the pending one: a new load or release() ends the one before.
 */
public class OpAnchorInfo {
    private static final String URL_ANCHOR_INFO = "http://external.primary.example/cgi-bin/get_anchor_info.fcgi";

    /**
     * Tag of the in-flight anchor-info request; it is null once the request has answered or been
     * cancelled, and the profile lookup is not tracked here.
     */
    private String requestTag;
    /** The pending load: only it delivers (null when none). */
    private Object pending;

    public void loadInfo(long anchorId, ILoadAnchorListener listener) {
        load(anchorId, false, listener);
    }

    public void loadInfo(String anchorId, ILoadAnchorListener listener) {
        // The text id is trimmed and parsed as a long, so non-numeric text throws
        // NumberFormatException before any request is sent.
        loadInfo(Long.parseLong(anchorId.trim()), listener);
    }

    public void loadFullInfo(long anchorId, ILoadAnchorListener listener) {
        load(anchorId, true, listener);
    }

    public void loadFullInfo(String anchorId, ILoadAnchorListener listener) {
        loadFullInfo(Long.parseLong(anchorId.trim()), listener);
    }

    public void release() {
        pending = null;
        if (requestTag != null) {
            IHttpClient.create().cancel(requestTag);
            requestTag = null;
        }
    }

    private void load(final long anchorId, final boolean full, final ILoadAnchorListener loadListener) {
        // Ends the previous load first, so its callbacks see a different pending token and return.
        release();
        // A fresh object compared by identity, so two loads of the same anchor still count as
        // different loads.
        final Object load = new Object();
        pending = load;
        // User id and token fall back to 0 and empty text when no local user is logged in.
        String url = URL_ANCHOR_INFO + "?aid=" + anchorId + "&pid=" + ZhiboContext.PID
                + "&user_id=" + (AppKernelManager.localUser != null ? AppKernelManager.localUser.getAiUserId() : 0)
                + "&token=" + (AppKernelManager.localUser != null ? AppKernelManager.localUser.getToken() : "")
                + "&reg_mac=" + ZhiboContext.getMac();
        requestTag = ZhiboContext.request(MyApplication.application, url, null, false, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String url) {
                if (pending != load) {
                    return;
                }
                // Cleared once the answer has arrived, so a later release does not try to cancel a
                // finished request.
                requestTag = null;
                List<ZhuboInfo.AnchorInfo> anchors = AnchorListInfo.parseAnchorList(data);
                // Only the first anchor of the parsed list is used; an empty or unparsable list
                // delivers null, and full mode then skips the profile lookup.
                ZhuboInfo.AnchorInfo anchor = anchors != null && !anchors.isEmpty() ? anchors.get(0) : null;
                if (full && anchor != null) {
                    loadProfile(anchorId, anchor, load, loadListener);
                } else {
                    deliver(anchor, load, loadListener);
                }
            }

            @Override
            public void onFailed(String error) {
                if (pending != load) {
                    return;
                }
                requestTag = null;
                if (loadListener != null) {
                    loadListener.onError(error);
                }
            }
        });
    }

    private void loadProfile(long anchorId, final ZhuboInfo.AnchorInfo anchor, final Object load,
                             final ILoadAnchorListener loadListener) {
        UserSet.instatnce().loadUserInfo(MyApplication.application, anchorId, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo user) {
                // A null user leaves userInfo null; a profile error below still delivers the
                // anchor, only without a profile.
                anchor.userInfo = user != null ? user.data : null;
                deliver(anchor, load, loadListener);
            }

            @Override
            public void onStateError(String errorcode) {
                deliver(anchor, load, loadListener);
            }
        });
    }

    private void deliver(ZhuboInfo.AnchorInfo anchor, Object load, ILoadAnchorListener loadListener) {
        // Checked again here because the profile answer may arrive after release or after a newer
        // load.
        if (pending == load && loadListener != null) {
            loadListener.onData(anchor);
        }
    }
}
