/*
 * Shows the number-one anchor's nickname and avatar in a root view, fed by CrsNo1Anchor events
 * that EventBus delivers on the main thread. The root starts hidden. The constructor looks up its
 * views and registers for events only when the UtilSwitch hour-list switch is on, and unregister
 * must later drop the views and the subscription. The root and an optional anchorView are shown
 * one at a time: anchorShown true shows anchorView and hides the root, false does the reverse.
 * Both stay hidden while no valid no1Anchor is held.
 */
package cn.valratia.cusactlayout;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourListWrap {
    View rootView;

    TextViewEx nickView;
    private SimpleDraweeView avatarView;

    CrsNo1Anchor no1Anchor;
    View anchorView;
    /**
     * Last flag passed to updateVisibility, kept so an incoming anchor event can apply it again.
     */
    private boolean anchorShown;

    public HourListWrap(View rootView) {
        this.rootView = rootView;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        // With the switch off, nickView and avatarView stay null and nothing registers, so later
        // calls return early or skip their view updates.
        if (!UtilSwitch.getInstance().isShowHourList()) {
            return;
        }
        if (rootView != null) {
            nickView = rootView.findViewById(R.id.tv_no1_anchor);
            avatarView = rootView.findViewById(R.id.riv_no1_anchor);
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        anchorView = null;
        rootView = null;
        nickView = null;
        // Registration only happens with the switch on and a non-null root, so the check is needed
        // before unregistering, and a second unregister does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void updateVisibility(boolean isAnchorShown) {
        anchorShown = isAnchorShown;
        // The flag is stored before the early return, so a later anchor event still applies the
        // latest value.
        if (rootView == null || no1Anchor == null) {
            return;
        }
        rootView.setVisibility(UtilSwitch.getInstance().isShowHourList() ? View.VISIBLE : View.GONE);
        if (anchorView == null)
            return;
        if (no1Anchor == null) {
            rootView.setVisibility(View.GONE);
            anchorView.setVisibility(View.GONE);
            return;
        }
        if (!UtilSwitch.getInstance().isShowHourList())
            return;
        anchorView.setVisibility(isAnchorShown ? View.VISIBLE : View.GONE);
        rootView.setVisibility(isAnchorShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the nickname is cleared; the avatar keeps its last image.
     */
    public void resetNo1Anchor() {
        if (nickView == null) {
            return;
        }
        nickView.setText("");
        no1Anchor = null;
    }

    public void onAnchorShownChanged(boolean anchorIsShown) {

    }

    public void setRootVisibility(boolean visible) {
        if (rootView == null || no1Anchor == null) {
            return;
        }
        // Shown only when the switch is on and visible is true; for example, visible=true with the
        // switch off gives GONE.
        rootView.setVisibility(UtilSwitch.getInstance().isShowHourList() && visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCurAnchor(CrsCurPos pos) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNo1Anchor(CrsNo1Anchor anchor) {
        // Cleared first, so an event whose u_id is 0 leaves no anchor held. Its nickname is still
        // set, but the root and anchorView are hidden.
        no1Anchor = null;
        if (nickView != null) {
            nickView.setText(anchor.getNick_nm());
        }
        if (avatarView != null && anchor.getU_id() != 0L) {
            FrescoUtil.displayImage(anchor.getHeadUrl(), avatarView);
            no1Anchor = anchor;
            updateVisibility(anchorShown);
        } else {
            rootView.setVisibility(View.GONE);
            if (anchorView != null) anchorView.setVisibility(View.GONE);
        }

    }

}
