/*
 * Abstract contract for a live-room overlay window. Subclasses supply its UI setup, user, room and
 * anchor data, audience list changes, the onPause, onResume and release hooks, and accessors for
 * its child views. The only concrete part is the Deal instance held in deal. Deal forwards
 * callback registration to the callback manager returned by LogicCenter.getInstance(), so
 * listeners are stored with that manager, not with the window.
 */
package cn.valratia.zhibofragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valratia.cusactlayout.CusActLayout;
import cn.valratia.zhiboui.ViewDanmuContent;
import cn.valratia.zhiboui.ZhiboChatView;

import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.List;

import norvitec.info.UserLiveInRoom;

public abstract class BaseRoomFloatWnd {

    /**
     * Created once per window; since Deal is an inner class, it keeps a reference to the window
     * that owns it.
     */
    public Deal deal = new Deal();

    public abstract void initUi();

    public abstract void setUserId(long userId);

    public abstract void setRoomInfo(long roomId, String coverUrl);

    public abstract void addView(View view);

    public abstract void onLevelChange(CrsLevelChangeNotify data);

    public abstract void showUserInfo(UserInfo data);

    public abstract void showAnchorInfo(ZhuboInfo.AnchorInfo anchor);

    public abstract void setAudienceList(List<UserLiveInRoom> users, boolean isAnchor);

    public abstract void addAudience(UserLiveInRoom userLiveInRoom);

    public abstract void setFloatVisible(boolean visible);

    public abstract void release();

    public abstract void updateAnchor(ZhuboInfo.AnchorInfo anchor);

    public abstract void removeAudience(UserLiveInRoom userLiveInRoom);

    public abstract void setLoading(boolean loading);

    public abstract void refresh();

    public abstract void setFullScreen(boolean fullScreen);

    /**
     * These accessors expose child views to callers; this class holds no view references of its
     * own, so each one comes from the subclass.
     */
    public abstract ZhiboChatView getChatView();

    public abstract CusActLayout getActLayout();

    public abstract ImageView getCoverImage();

    public abstract LinearLayout getContainer();

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public abstract View getBottomView();

    public abstract ViewDanmuContent getDanmuContent();

    public abstract void clearState();
    public abstract void startTimer();
    public abstract void stopTimer();

    public abstract void showThreeMicSeats();

    public abstract void hide();

    public abstract void reset();

    public abstract View getContentView();

    public abstract View getGameView();

    public abstract void onStartWatch();

    public abstract void onRoomLogin();

    public abstract void onEnterRoom();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void setScrollState(boolean scrolling);

    public abstract void showTalk(long userId, String content);

    /**
     * A thin forwarding layer: each method fetches the callback manager afresh on every call and
     * passes it the listener, keeping no state of its own.
     */
    public class Deal{
        /**
         * The four add methods here each call a different numbered register method on the manager;
         * what each one delivers is decided there.
         */
        public void addTimedListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener202(listner);
        }
        public void addFilteredListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener302(listner);
        }
        public void addSecondaryListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener2001(listner);
        }
        public void addGlobalListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener250(listner);
        }

        /**
         * addCallback and addListener make the same registerListener call.
         */
        public void addCallback(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener(listner);
        }

        public void removeCallback(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().removeListener(2002);
        }
        public void addListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().registerListener(listner);
        }
        public void removeListener(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallbackManager().removeListener(2002);
        }
        /**
         * Each listenCmd method passes the number in its name to putListener as the key, together
         * with the given listener.
         */
        public void listenCmd5668(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(5668, listner); }
        public void listenCmd5670(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(5670, listner); }
        public void listenCmd5671(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(5671, listner); }
        public void listenCmd377(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(377, listner); }
        public void listenCmd375(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(375, listner); }
        public void listenCmd376(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(376, listner); }
        public void listenCmd5669(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5669, listener); }
        public void listenCmd5667(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(5667, listner); }
        public void listenCmd5691(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5691, listener); }
        public void listenCmd5661(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5661, listener); }
        public void listenCmd380(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(380, listner); }
        public void listenCmd5648(JNICallBackManager.IJNIListner listner){LogicCenter.getInstance().getCallbackManager().putListener(5648, listner); }
        public void listenCmd5644(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5644, listener); }
        public void listenCmd262(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(262, listener); }
        public void listenCmd257(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(257, listener); }
        public void listenCmd5589(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5589, listener); }
        public void listenCmd5662(JNICallBackManager.IJNIListner listener){LogicCenter.getInstance().getCallbackManager().putListener(5662, listener); }
    }
}
