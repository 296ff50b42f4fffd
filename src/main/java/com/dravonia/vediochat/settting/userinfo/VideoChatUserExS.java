/*
 * Keeps one process-wide holder for the signed-in user's profile and a cache of other users'
 * profiles. It answers from memory when it can and otherwise asks OpUserInfo. It registers itself
 * on the default EventBus when first created and listens for EventUserExInfo on the main thread.
 * Only events flagged as from the server change its state, so its own cache-hit posts never feed
 * back into it. login records the application context that the subscriber later passes to
 * BalanceHelper.
 */
package com.dravonia.vediochat.settting.userinfo;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.dravonia.vediochat.settting.help.BalanceHelper;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatUserExS {
    static VideoChatUserExS instance;
    private Context appContext;

    UserEx selfUserEx;
    OpUserInfo opUserInfo;

    /**
     * Keyed by user id. Entries are never evicted here; ignoreCache bypasses them for a single
     * load.
     */
    Map<Long, UserEx> userExCache;

    private VideoChatUserExS() {
        EventBus.getDefault().register(this);
        opUserInfo = new OpUserInfo();
        userExCache = new HashMap<>();
    }


    public static VideoChatUserExS getInstance() {
        if (instance == null) instance = new VideoChatUserExS();
        return instance;
    }

    /**
     * An already loaded self profile is reposted with the server flag off, so the subscriber
     * neither replaces it nor reloads the balance. The coordinates are used only when a login
     * request is actually made.
     */
    public void login(Context context, double log, double lat){
        appContext = context.getApplicationContext();
        if (selfUserEx != null) {
            EventBus.getDefault().post(new EventUserExInfo(true, false, selfUserEx, 0));
            return;
        }

        opUserInfo.loginThird(context, log, lat);
    }


    public void loadUserEx(Context context, long uid, int callReason) {
        loadUserEx(context, uid, callReason, false);
    }

    /**
     * With ignoreCache false, a cached uid is answered from memory with the same callReason and no
     * request. Otherwise the fresh result replaces the entry through onLoadUserEx.
     */
    public void loadUserEx(Context context, long uid, int callReason, boolean ignoreCache) {
        if(!ignoreCache && userExCache.containsKey(uid)){
            EventBus.getDefault().post(new EventUserExInfo(false, false, userExCache.get(uid), callReason));
            return;
        }
        opUserInfo.loadUserInfo(context, uid, callReason,true);
    }

    public UserEx getSelfUserEx(){
        return selfUserEx;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserEx(EventUserExInfo euc) {
        // only fresh server results update the cache
        if (!euc.isFromServer()) return;
        // A self result replaces selfUserEx and triggers a balance load, using the context saved
        // by login.
        if (euc.isSelf()) {
            selfUserEx = euc.getUserEx();
            BalanceHelper.loadBalance(appContext);
        } else {
            userExCache.put(euc.getUserEx().getUser_id(), euc.getUserEx());
            // When a non-self load returns the local user's own id, only its anchor info is copied
            // onto selfUserEx. The rest of the self profile from login is kept.
            if(selfUserEx != null && euc.getUserEx().getUser_id() == AppKernelManager.localUser.getAiUserId()){
               selfUserEx.setAnchor_info(euc.getUserEx().getAnchor_info());
            }
        }
    }

}
