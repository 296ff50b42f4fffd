/*
 * Shows a two-slot header in the anchor list with live video previews of special anchors, rotating
 * both slots through a fetched list. initialize must run first, since it creates the list, the
 * adapter reference and the handler. loadIfDue turns playback on and requests the list, at most
 * once per 10 seconds. setAnchors then stores the result and showCarousel inflates the header,
 * which it hides when fewer than two anchors arrive. showBothAnchors fills the left and right
 * slots from one shared index. Each slot posts a delayed message to CarouseHandler, which calls
 * the slot's show method again after ROTATE_DELAY while playing is set. pause, resume and
 * setActive stop or restart video and rotation. hideCarousel removes the header and stops the
 * handler for good.
 */
package cn.valratia.main.homepage.specialanchor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.tabcontent.AnchorAdatper;
import cn.valratia.main.homepage.tabcontent.AnchorListWrap;
import cn.valratia.main.homepage.tabcontent.VarListFragment;
import cn.valratia.zhiboactivity.LookRoomActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widget.media.IjkVideoViewRound;

/**
 * 特殊主播以固定位置展现 轮换展示
 *
 */
public class SpecialAnchorWrap {


    private View containerView;
    private View leftView;
    private View rightView;

    /**
     * Anchors currently in each slot; the click listeners and resume read these rather than the
     * list.
     */
    private ZhuboInfo.AnchorInfo leftAnchor;
    private ZhuboInfo.AnchorInfo rightAnchor;

    /**
     * Set by bindVideoItem; pauseVideos makes them visible again as placeholders while video is
     * released.
     */
    private SimpleDraweeView leftPhoto;
    private SimpleDraweeView rightPhoto;
    private IjkVideoViewRound leftVideo;
    private IjkVideoViewRound rightVideo;
    /**
     * 轮播主播集合
     */
    List<AbsInfo> anchors;
    /**
     * 当前播放的主播索引
     */
    private int currentIndex;
    private AnchorAdatper adapter;
    //用来处理多个主播的轮播
    private CarouseHandler handler;
    /** How long each slot shows its anchor before it moves on to the next one. */
    private static final long ROTATE_DELAY = 10 * 1000;
    /**
     * Drives the two fixed anchor slots: what 1 refreshes the left slot and what 2 the right. Once
     * stop() has been called, every later message is ignored, as is any message while the wrap is
     * not ready (its anchor list is being requested again).
     */
    private static class CarouseHandler extends Handler {
        /**
         * Weak so pending messages do not keep the wrap alive.
         */
        WeakReference<SpecialAnchorWrap> wrapRef;
        /**
         * Once set it is never cleared; stop also drops every queued message.
         */
        private boolean stopped;

        public CarouseHandler(SpecialAnchorWrap wrap) {
            wrapRef = new WeakReference<>(wrap);
        }

        public void stop() {
            stopped = true;
            removeCallbacksAndMessages(null);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first; the slot refresh below happens on top of it.
            super.dispatchMessage(msg);
            if (stopped || !wrapRef.get().ready) return;
            // An arg1 of 1 means obj carries a Long anchor id to drop from the list before the
            // slot refreshes; the slots here always post arg1 0.
            if (msg.arg1 == 1 && wrapRef.get() != null) {//移除待删的主播
                wrapRef.get().removeAnchor((Long) msg.obj);
            }
            switch (msg.what) {
                case 1:
                    wrapRef.get().showLeftAnchor();
                    break;
                case 2:
                    wrapRef.get().showRightAnchor();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes every entry with that id, casting each list item to AnchorInfo.
     */
    private void removeAnchor(long id) {
        Iterator<AbsInfo> iterator = anchors.iterator();
        while (iterator.hasNext()) {
            ZhuboInfo.AnchorInfo next = (ZhuboInfo.AnchorInfo) iterator.next();
            if (next.id == id) {
                iterator.remove();
            }
        }
    }

    WeakReference<Activity> activityRef;
    private WeakReference<VarListFragment> fragmentRef;

    /**
     * 初始化模版上的视图
     * 先加载布局，评估播放器高度。
     * 处理点击
     */
    private void showCarousel() {
        if (anchors.size() < 2) {
            hideCarousel();
            return;
        }
        // The header is built once per showing; a later list refresh only refills the slots.
        if (containerView == null) {
            containerView = LayoutInflater.from(MyApplication.application).inflate(R.layout.item_special_anchor, null);
            LinearLayout videoContainer = (LinearLayout) containerView.findViewById(R.id.ll_video_container);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            // Height is half the shorter screen side scaled by 475/345 in integer math. Example:
            // 1080x1920 gives 1080 / 2 = 540, then 540 * 475 = 256500, then / 345 = 743.
            params.height = Math.min(MyApplication.application.getResources().getDisplayMetrics().widthPixels, MyApplication.application.getResources().getDisplayMetrics().heightPixels) / 2 * 475 / 345;
            adapter.addHeaderView(containerView, 0);
            // releaseViews stops the handler for good, so a carousel built again gets a new one.
            handler = new CarouseHandler(this);
        }
        // Set before filling the slots so the handler accepts the messages they post.
        ready = true;
        showBothAnchors();
    }

    long lastRequestTime;

    private void requestAnchors() {
        // The list is emptied as soon as a request starts, before any response.
        anchors.clear();
        final String qid = UtilManager.getInstance().getPhone(MyApplication.application).getQid();
        String version = UtilManager.getInstance().getPhone(MyApplication.application).getVersion();
        long timeStamp = System.currentTimeMillis() / 1000;
        //==签名规则开始==
        String url = ZhiboContext.URL_SPECIAL_ANCHOR_LIVE_INFO;
        // The same seconds timestamp goes into the signature and the tstamp parameter, so the two
        // must match.
        StringBuffer signBase = buildSignBase(version, timeStamp, "YOUR_SIGN_KEY");
        //==签名规则结束==
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.addParam("qid", qid);
        client.addParam("pid", Constant.PID);
        client.addParam("reg_mac", ZhiboContext.getMac());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("tstamp", timeStamp);
        client.addParam("version", version);
        client.addParam("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        client.addParam("regionCode", MultiLanguageUtil.getInstance().getRegionCode());

        // The signature is the MD5 of the base string's bytes in the platform default charset.
        client.addParam("sign", MD5.getMD5(signBase.toString().getBytes()));
        client.setListener(new URLListner<List<ZhuboInfo.AnchorInfo>>() {
            @Override
            public void onData(List<ZhuboInfo.AnchorInfo> data) {
                // setAnchors treats a null list as no special anchors and hides the header.
                setAnchors(data);
            }

            @Override
            public void onError(Response<List<ZhuboInfo.AnchorInfo>> response) {
                super.onError(response);
            }

            @Override
            public List<ZhuboInfo.AnchorInfo> parse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 for a missing key, so a body without "ret" passes this
                    // check.
                    if (jsonObject.optInt("code") == 1 || jsonObject.optInt("ret") >= 0) {
                        if (jsonObject.has("info")) {
                            JSONArray infos = jsonObject.getJSONArray("info");
                            // A missing or empty "info" array, or a JSON error, ends with null.
                            if (infos.length() > 0) {
                                List<ZhuboInfo.AnchorInfo> arr = new ArrayList<>(infos.length());
                                for (int x = 0; x < infos.length(); x++) {
                                    arr.add(AnchorListInfo.paresAnchor(infos.getJSONObject(x)));
                                }
                                return arr;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.execute();
    }

    /**
     * 外部调用接口 固定位置播放释放
     */
    public void hideCarousel() {
        // Before the header has ever been built there is nothing to remove or release.
        if (containerView != null) {//从未加载过移除特殊主播组件无意义
            adapter.removeHeaderView(containerView);
            releaseViews();
        }
    }

    /**
     * 隐藏固定位置动画并删除资源
     */
    private void releaseViews() {
        // Cleared first so any message already being dispatched is ignored.
        ready = false;
        pauseVideos();
        if (handler != null) {
            handler.stop();
        }
        // Dropping the views makes the next showCarousel inflate a fresh header and look up each
        // slot's views again.
        containerView = null;
        leftView = null;
        leftVideo = null;
        rightVideo = null;
        rightView = null;
    }


    /**
     * 初始化
     */
    public void initialize(Activity context, AnchorAdatper adapter, VarListFragment fragment) {
        // Every other method relies on these fields, so this must be called first.
        anchors = new ArrayList<>();
        fragmentRef = new WeakReference<>(fragment);
        this.adapter = adapter;
        handler = new CarouseHandler(this);
        activityRef = new WeakReference<>(context);
    }


    private void showLeftAnchor() {
        if (leftView == null)
            leftView = containerView.findViewById(R.id.anchor_left);
        // The slot takes the anchor at currentIndex, then advances it. Example with 3 anchors:
        // left gets 0 and right gets 1; after one rotation left gets 2 and right wraps to 0.
        leftAnchor = (ZhuboInfo.AnchorInfo) anchors.get(currentIndex);
        // Slot 0 is registered with AnchorListWrap as the left fixed anchor.
        AnchorListWrap.getInstance().setFixedAnchor(0, leftAnchor);
        leftVideo = bindVideoItem(1, leftVideo, leftView, leftAnchor);
        advanceIndex();
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuboInfo.AnchorInfo data = leftAnchor;
                // The left slot opens through the fragment, while the right slot starts
                // LookRoomActivity directly.
                fragmentRef.get().openAnchor(data);
            }
        });
        // Removing the pending message first keeps one timer per slot; arg1 0 means no anchor is
        // removed.
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        msg.arg1 = 0;
        // Only reschedules while playing; after a pause, resume posts the next rotation.
        if (playing) handler.sendMessageDelayed(msg, ROTATE_DELAY);
    }

    private void showRightAnchor() {
        if (rightView == null)
            rightView = containerView.findViewById(R.id.anchor_right);
        rightAnchor = (ZhuboInfo.AnchorInfo) anchors.get(currentIndex);
        AnchorListWrap.getInstance().setFixedAnchor(1, rightAnchor);
        rightVideo = bindVideoItem(2, rightVideo, rightView, rightAnchor);
        advanceIndex();
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuboInfo.AnchorInfo data = rightAnchor;
                LookRoomActivity.start(activityRef.get(), activityRef.get().getWindow().getDecorView(), data, LookRoomActivity.SRC_SPECEIAL);
            }
        });
        handler.removeMessages(2);
        Message msg = handler.obtainMessage(2);
        msg.arg1 = 0;
        if (playing) handler.sendMessageDelayed(msg, ROTATE_DELAY);
    }

    private void showBothAnchors() {
        showLeftAnchor();
        showRightAnchor();
    }

    private void pauseVideos() {
        // Videos are released when paused; restartVideo sets the path again when playback resumes.
        if (leftVideo != null) leftVideo.release(true);
        if (rightVideo != null) rightVideo.release(true);
        if (leftPhoto != null) leftPhoto.setVisibility(View.VISIBLE);
        if (rightPhoto != null) rightPhoto.setVisibility(View.VISIBLE);
    }

    private void advanceIndex() {
        currentIndex++;
        // The index wraps to the start of the list, so rotation cycles through all anchors in
        // order.
        currentIndex %= anchors.size();
    }

    /**
     * page 1 is the left slot and any other value the right. The video view is looked up only on
     * first use. The player is reset and stopped before the new path is set, and it starts only
     * while playing.
     */
    private IjkVideoViewRound bindVideoItem(int page, IjkVideoViewRound videoView, View item, AbsInfo info) {
        IjkVideoViewRound videoV = videoView == null ? (IjkVideoViewRound) item.findViewById(R.id.ijk_video_anchor) : videoView;
        ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo) info;
        videoV.resetPlayer();
        videoV.stopPlayback();
        videoV.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid);
        if (playing) videoV.start();
        SimpleDraweeView leftOrRight = (SimpleDraweeView) item.findViewById(R.id.iv_main_photo);
        if (page == 1) {
            leftPhoto = leftOrRight;
        } else {
            rightPhoto = leftOrRight;
        }
        loadPhoto(page == 1 ? leftPhoto : rightPhoto, anchor);
        TextView name = (TextView) item.findViewById(R.id.tv_niname);
        name.setText(anchor.name);
        return videoV;
    }

    private void loadPhoto(SimpleDraweeView iv_mainPhoto, ZhuboInfo.AnchorInfo anchor) {
        long zhuboId = anchor.id;
        int phid = anchor.phid;
        String avatarUrl = BitmapUtil.getAvatarUrl(zhuboId, phid);
        FrescoUtil.displayImage(phid == 1 ? "res://" + AppUtils.getPackageName(MyApplication.application) + "/" + R.drawable.leadingtenth : avatarUrl, iv_mainPhoto);
    }

    /**
     * The server checks the signature against this exact order: user id, version, timestamp,
     * token, key, the literal 1, then the MAC.
     */
    private StringBuffer buildSignBase(String version, long timeStamp, String key) {
        return new StringBuffer().append(AppKernelManager.localUser.getAiUserId())
                .append(version)
                .append(timeStamp)
                .append(AppKernelManager.localUser.getToken())
                .append(key)
                .append(1)
                .append(ZhiboContext.getMac());
    }

    /**
     * Either way the index restarts at 0; null clears the list and hides the header, while a list
     * replaces the contents and rebuilds the slots.
     */
    private void setAnchors(List<ZhuboInfo.AnchorInfo> data) {
        if (data == null) {
            currentIndex = 0;
            anchors.clear();
            hideCarousel();
            return;
        }
        currentIndex = 0;
        anchors.clear();
        anchors.addAll(data);
        showCarousel();
    }

    public void setActive(boolean isActive) {
        if (isActive) {
            resume();
        } else {
            pause();
        }
    }

    private boolean ready;

    /**
     * True from showCarousel until releaseViews or a new loadIfDue request.
     */
    public boolean isLoaded() {
        return ready;
    }

    private boolean playing;

    /**
     * The playing flag makes repeated pause calls, and repeated resume calls, do nothing.
     */
    public void pause() {
        if (!playing) return;
        playing = false;
        pauseVideos();
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    public void resume() {
        if (playing) return;
        playing = true;
        restartVideo(leftVideo, leftAnchor);
        restartVideo(rightVideo, rightAnchor);
        // Both slots rotate again one ROTATE_DELAY after resuming; these messages keep the default
        // arg1 of 0.
        handler.sendMessageDelayed(handler.obtainMessage(1), ROTATE_DELAY);
        handler.sendMessageDelayed(handler.obtainMessage(2), ROTATE_DELAY);
    }

    private void restartVideo(IjkVideoViewRound activeVideo, ZhuboInfo.AnchorInfo anchor) {
        // A slot that was never filled has no video to restart.
        if (activeVideo == null) return;
        activeVideo.stopPlayback();
        activeVideo.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid);
        activeVideo.start();
        activeVideo.resumeDisplay();
    }

    public void loadIfDue() {
        // playing is set directly, so a later resume returns early, and the slots filled by this
        // request start their video at once. Example: a call at 0 s requests, one at 4 s returns,
        // and one at 12 s requests again.
        playing = true;
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < 10 * 1000) return;
        lastRequestTime = now;
        ready = false;
        requestAnchors();
    }
}
