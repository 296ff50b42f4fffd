/*
 * Listener that, once user info arrives, shows that user's profile popup over a LookRoomActivity.
 * The activity is held weakly, so a late result on a closed activity does nothing.
 */
package cn.valratia.zhibofragment;

import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboui.UserPopupWndOut;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

/**
 * 获取到用户信息后弹出用户资料窗口
 */
class ConnectMicAnchorInfo implements UserSet.IUserlisnter {
    WeakReference<LookRoomActivity> activityRef;
    UserPopupWndOut popupWnd;

    public ConnectMicAnchorInfo(WeakReference<LookRoomActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onSuc(UserInfo userInfo) {
        LookRoomActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Created lazily and reused on later results, so it stays tied to the activity from its
        // first creation.
        if (popupWnd == null) {
            popupWnd = UserPopupWndOut.create(activity, R.style.MyDialog2);
        }

        popupWnd.setUser(activity, userInfo);
        // The follow callback and onStateError are empty, so follow changes and lookup errors have
        // no effect here.
        popupWnd.showWithCallback(0, new UserPopupWndOut.UserFollowCallBack() {
            @Override
            public void onFollowChanged(int type, boolean followed) {
            }
        });
    }

    @Override
    public void onStateError(String state) {
    }
}
