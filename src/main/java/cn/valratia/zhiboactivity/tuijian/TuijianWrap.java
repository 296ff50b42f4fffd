/*
 * Shows a recommended anchor in a floating FreeMoveView for the current family. loadFamily clears
 * the shown anchor and posts this object to run after 1200 ms, and run sends the recommendation
 * request. parse filters the reply down to an anchor id, or null; onData then loads that anchor's
 * info through OpAnchorInfo, and showAnchor displays or dismisses the view. release dismisses the
 * view and drops pending callbacks, then nulls the handler so later loadFamily calls schedule
 * nothing.
 */
package cn.valratia.zhiboactivity.tuijian;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.json.JSONException;
import org.json.JSONObject;

import widget.media.FreeMoveView;

/**
 * Serves as both the HTTP listener for its own request and the Runnable posted by loadFamily.
 */
public class TuijianWrap extends URLListner<String> implements Runnable {
    private Handler handler;
    FreeMoveView moveView;
    private ZhuboInfo.AnchorInfo currentAnchor;
    private long familyId;
    private OpAnchorInfo anchorInfoLoader;

    public TuijianWrap(FreeMoveView moveView) {
        this.moveView = moveView;
        handler = new Handler();
    }

    public void release() {
        if (moveView != null) {
            moveView.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    public void setScroll(int x, int y) {
        FrameLayout view = moveView;
        if (view != null) {
            view.scrollTo(x, y);
        }

    }

    /**
     * A null anchor, which comes from a failed info load, or an id that AnchorListInfo forbids to
     * show dismisses the view and leaves currentAnchor unchanged.
     */
    private void showAnchor(ZhuboInfo.AnchorInfo anchor) {
        if (anchor == null || AnchorListInfo.getInstance().isFobbitToShow(anchor.id)) {
            moveView.dismiss();
            return;
        }
        currentAnchor = anchor;
        moveView.setAnchor(currentAnchor);
        moveView.setVisibility(View.VISIBLE);

    }

    public void loadFamily(long familyId) {
        this.familyId = familyId;
        currentAnchor = null;
        if ( moveView != null) {
            moveView.dismiss();
        }
        // No recommendation is requested when the current room id equals the local user's id.
        if (LogicCenter.getInstance().getRoomId() == AppKernelManager.localUser.getAiUserId()) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(this, 1200);
        }
    }

    private void loadAnchor(String room) {
        if (anchorInfoLoader == null) {
            anchorInfoLoader = new OpAnchorInfo();
        }
        anchorInfoLoader.loadInfo(room, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                showAnchor(anchorInfo);
            }

            @Override
            public void onError(String msg) {
                showAnchor(null);
            }
        });
    }

    private void requestRecommend() {
        // The query carries the family id, the local user's id, token and MAC, and the language
        // and region codes.
        String url = "https://external.live.example/cgi-bin/recommendAnchor.fcgi?family_id="
                + familyId + "&user_id=" + AppKernelManager.localUser.getAiUserId()
                + "&token=" + AppKernelManager.localUser.getToken()
                + "&reg_mac=" + ZhiboContext.getMac() + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode();
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(this);
        client.execute();
    }

    /**
     * Ignored until an anchor has been shown since the last loadFamily.
     */
    public void setHidden(boolean hidden) {
        if (currentAnchor == null) {
            return;
        }
        moveView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (moveView != null) {
            moveView.show();

        }
    }

    public void hide() {
        if ( moveView != null) {
            moveView.hide();
        }
    }

    @Override
    public void onData(String anchorId) {
        // parse returns null for any rejected or malformed reply, so those dismiss the view.
        if (TextUtils.isEmpty(anchorId)) {

            moveView.dismiss();
        } else {
            loadAnchor(anchorId);
        }
    }

    @Override
    public String parse(String json) {


        try {
            JSONObject jo = new JSONObject(json);
            int ret = jo.optInt("ret");
            int theFamily = jo.optInt("familyid");
            int anchorId = jo.optInt("anchorid");
            // Example: with familyId 7 in room 99, a reply of ret 0, familyid 7, anchorid 1234
            // yields "1234"; a reply for another family, which can arrive after loadFamily
            // switches families, yields null.
            if (ret == 0 && familyId == theFamily && anchorId > 0 && anchorId != LogicCenter.getInstance().getRoomId()) {
                return anchorId + "";
            }
        } catch (JSONException e) {
            // Unparseable JSON falls through to the null return.
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void run() {
        requestRecommend();
    }
}
