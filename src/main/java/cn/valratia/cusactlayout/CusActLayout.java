/*
 * Hosts the side panel of a live room: a recommended-anchor preview that rotates on a timer, a
 * lottery ("duobao") picture carousel, expandable anchor and lottery lists, and handling of
 * mic-connection events. Three open layouts indexed by TAB_TUIJIAN, TAB_BUYU and TAB_DUOBAO share
 * that index order with layoutOpeningFlags, heightMap, listViews and actLayouts. switchTab marks
 * one layout open, setRelaAndListHeight sizes it from list data, and updateHeight moves the whole
 * panel by its top margin. TuiJianHandler cycles anchorList, MainDbHandler cycles duobaoEntities,
 * and AnimationPlay reruns right-list animations every 30 seconds while a family id is set.
 * Callers run initDuobaoList before setDblist and finish with release or reset, which stop every
 * timer, drop the handlers and unregister from EventBus.
 */
package cn.valratia.cusactlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.activity.custom.MyListView;
import cn.valratia.cusactlayout.adapter.DuobaoAdapter;
import cn.valratia.cusactlayout.adapter.TuijianAdapter;
import cn.valratia.cusactlayout.entity.DuoBaoEntity;
import cn.valratia.eventbus.EventConnectMic;
import cn.valratia.eventbus.EventOpenHourList;
import cn.valratia.zhiboactivity.LookRoomActivity;

import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_101;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_102;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.media.IjkVideoView;
import widget.media.IjkVideoViewCliped;

/**
 * Acts as its own click listener; onClick dispatches by view id for every view registered in
 * setClickListeners and initView.
 */
public class CusActLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Read by switchTab and setRelaAndListHeight for dp-to-pixel conversion.
     */
    private WeakReference<Context> contextRef;
    /**
     * Written by setDuobaoVisiable, setDuobaoJindu, setDuobaoPiao and refreshRightList to record
     * whether the lottery entry is meant to be visible.
     */
    boolean duobaoVisible;
    /**
     * Pending HTTP call that cancelRequests cancels during release, together with secondRequest.
     */
    HttpHandler<String> firstRequest;
    private DuobaoAdapter duobaoAdapter;
    private TuijianAdapter tuijianAdapter;
    private FamilyAnchorListner familyAnchorListner;

    HttpHandler<String> secondRequest;

    private MyListView dbList;

    private TextView jinduNumText;

    private TextView buyuNumText;

    private TextView zhuboNumText;

    private TextView duobaoPiaoNumText;

    private MarqueeTexttureView lunMarquee;

    private RoundProgressBar1 duobaoProgress;

    private IjkVideoViewCliped videoView;
    private ImageView duobaoPicView;

    private ImageView closeDbIcon;
    private ImageView closeByIcon;

    /**
     * Family id passed to FamilyAnchorList.getMore; separate from mFamilyId, which gates
     * AnimationPlay.
     */
    private int mFaimilyId;

    private HourListWrap hourList;

    /**
     * Receives the index that setLayoutOpen marks open, or -1 when resetTabs closes every layout.
     */
    public interface onOpenStateChangedListener {
        void onLayoutOpened(int tab);
    }

    private onOpenStateChangedListener mOpenStateListener;
    /**
     * Family anchor list that getMore refills; the recommendation adapter is built over it.
     */
    private FamilyAnchorList mFamilyList;
    private long mFamilyId = 0;
    private TextViewEx mTextView;
    /**
     * Set from EventConnectMic; while true, showTuijianLayout(true), setTJVideoAndText and playUrl
     * do not start the recommended preview.
     */
    public boolean micConnected;
    //上次切换到的推荐主播地址
    private String lastUrl = "";
    //上次切换到的推荐主播ID
    private long lastAnchorId = 0;
    /**
     * When the current room id equals this value, setTuijianInfo ignores new recommendations.
     */
    private long preAnchorId;
    /**
     * Only exposed through getDuobaoEntitys and setDuobaoEntitys; the carousel reads
     * duobaoEntities instead.
     */
    private List<DuoBaoEntity> duobaoEntityList = new ArrayList<>();
    /**
     * True after setTuijianInfo receives a non-null recommendation, false after a null one.
     */
    private boolean isTuiJian = false;
    private ImageView tuijianBg;
    private RelativeLayout rightAdLayout;
    private RelativeLayout hourLayout;
    private OpAnchorInfo opAnchorInfo;

    /**
     * Static, so one value is shared by every instance; refreshRightList hides the lottery, buyu
     * and right-list views while it is true.
     */
    public static boolean isGameLive = false;

    private ListView rightList;

    /**
     * Wraps rightList and owns its adapter, its data-loaded state and its child animations.
     */
    private RightListForWeb rightListWeb;

    private RelativeLayout clickLayout;

    /**
     * Returns at once while a mic connection is active.
     */
    private void playUrl(String url, long anchorId) {
        if (micConnected) {
            return;
        }
        //播放url，未实现
    }

    public boolean isTuiJian() {
        return isTuiJian;
    }

    public long getTuijianZhuboId() {
        return tuijianZhuboId;
    }

    public void setTuijianZhuboId(long tuiJianZhuboId) {
        this.tuijianZhuboId = tuiJianZhuboId;
    }

    private long tuijianZhuboId;

    /**
     * Last tab chosen by a click, written in onClick just before switchTab.
     */
    private int selectedTab = -1;

    /**
     * Indices into openLayouts, heightMap, listViews and layoutOpeningFlags.
     */
    private static final int TAB_TUIJIAN = 0;
    private static final int TAB_BUYU = 1;
    private static final int TAB_DUOBAO = 2;

    /**
     * Opens the layout at index, collapses the others, then grows the opened one from 50dp to the
     * height heightMap holds for that index. TAB_BUYU returns before any change, so only
     * TAB_TUIJIAN and TAB_DUOBAO open here; choosing TAB_DUOBAO also resets the static openState
     * to 0.
     */
    private void switchTab(int index) {
        if (index == TAB_DUOBAO) {
            openState = 0;
        }

        if (index == TAB_BUYU) {
            return;
        }

        setLayoutOpen(index);

        // The loop runs over openLayouts (three entries). Tab layouts exist only for the
        // recommendation and lottery indices.
        for (int i = 0; i < openLayouts.size(); i++) {
            RelativeLayout relativeLayout = i == TAB_DUOBAO ? duobaoTabLayout : (i == TAB_TUIJIAN ? tuijianTabLayout : null);
            if (i == index) {
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(GONE);
                }

                // The selected layout starts collapsed at 50dp; keeping its LayoutParams in the
                // field lets the animation below resize the same object.
                params = (RelativeLayout.LayoutParams) openLayouts.get(index).getLayoutParams();

                params.height = ZhiboUIUtils.dpToPx(contextRef.get(), 50);

                openLayouts.get(i).setLayoutParams(params);

                openLayouts.get(i).setVisibility(VISIBLE);
            } else {
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(VISIBLE);
                }
                openLayouts.get(i).setVisibility(GONE);
            }
        }

        // Unboxing needs an entry for index; initView puts one for 0, 1 and 2, and
        // setRelaAndListHeight replaces it from list sizes. Example: with four or more recommended
        // anchors it stores (4 + 0.3) * 90 = 387, so the layout grows from 50dp by another 337dp.
        final int openLayoutDefaultHeight = heightMap.get(index);
        // 从50dp展开到该布局的默认高度
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (params != null) {
                    // Linear growth: with a 297 target and interpolatedTime 0.5 the height is
                    // dp(50) + dp(247) * 0.5, about dp(173.5).
                    int dpHeight = ZhiboUIUtils.dpToPx(contextRef.get(), 50) + (int) (ZhiboUIUtils.dpToPx(contextRef.get(), (openLayoutDefaultHeight - 50)) * interpolatedTime);

                    params.height = dpHeight;
                }

                openLayouts.get(index).setLayoutParams(params);
            }
        };
        // Five milliseconds, so the growth is close to an immediate jump to the final height.
        animation.setDuration(5);
        openLayouts.get(index).startAnimation(animation);
    }

    /**
     * Shared between switchTab and its animation; each switchTab call points it at the newly
     * opened layout's LayoutParams.
     */
    private RelativeLayout.LayoutParams params;

    /**
     * Gets one marker per pushState call; final and created in the constructor before initView
     * runs.
     */
    private final ArrayList<Object> mObjects;

    //重播推荐列表播放的主播需重置
    public void resetAnchor(long preAnchorId) {
        if (opAnchorInfo != null) {
            opAnchorInfo.release();
        }

        lastUrl = "";
        lastAnchorId = preAnchorId;

        this.preAnchorId = preAnchorId;
        anchorList.clear();
        tuijianNameMarquee.setText("");
        tuijianNameMarquee.setVisibility(GONE);
        cancelTuijianTimer();
        showTuijianLayout(false);
    }

    /**
     * While true, each MESSAGE_SWITCH_TIME message posts the next one.
     */
    private boolean tuijianTimerState;

    //启动推荐列表轮播
    public void startTuijianTimer(Boolean isStartTuijian) {
        if (isStartTuijian) {
            tuijianTimerState = true;
            tuijianHandler.sendEmptyMessageDelayed(MESSAGE_SWITCH_TIME, CHANGE_TIME);
        }
    }

    //取消推荐列表轮播
    public void cancelTuijianTimer() {
        // Removing every message also drops a queued NORMAL; lastAnchorId at -1 makes a following
        // setTuijianInfo treat any other anchor as new.
        tuijianTimerState = false;
        if (tuijianHandler != null) {
            tuijianHandler.removeCallbacksAndMessages(null);
        }
        lastAnchorId = -1;
    }

    /**
     * While true, each DB_SWITCH_PIC message posts the next one.
     */
    private boolean dbTimerState;

    /**
     * With isResetHanader the carousel restarts at entry 0 immediately; otherwise the next
     * DB_SWITCH_PIC comes after CHANGE_TIME (60 s) and mDbCurrentIndex is kept. Needs dbHandler,
     * which release sets to null.
     */
    private void startDbSwitch(boolean isResetHanader) {
        dbTimerState = true;
        if (isResetHanader) {
            mDbCurrentIndex = 0;
        }
        int time = isResetHanader ? 0 : CHANGE_TIME;
        dbHandler.sendEmptyMessageDelayed(DB_SWITCH_PIC, time);
    }

    //重启夺宝轮播图
    public void restartDbSwitch(boolean isResetHanader) {
        // Dropping queued lottery messages first leaves a single DB_SWITCH_PIC chain after the
        // restart.
        stopTimers();
        startDbSwitch(isResetHanader);
    }

    /**
     * Zeroes the lottery counters and the progress ring shown in the open lottery layout.
     */
    public void resetDuobaoViews() {
        zhuboNumText.setText("0");
        duobaoPiaoNumText.setText("0");
        jinduNumText.setText("0%");
        duobaoProgress.setProgress(0);
    }

    /**
     * The loop covers only the two tab entries, hiding openLayouts 0 and 1, so the lottery open
     * layout at index 2 is hidden separately; setLayoutOpen(-1) then clears every open flag and
     * reports -1 to the listener.
     */
    public void resetTabs() {

        for (int index = 0; index < tabLayouts.size(); index++) {
            RelativeLayout relativeLayout = tabLayouts.get(index);
            relativeLayout.setVisibility(VISIBLE);
            openLayouts.get(index).setVisibility(GONE);
        }
        openLayouts.get(TAB_DUOBAO).setVisibility(GONE);
        setLayoutOpen(-1);
    }

    //显示或隐藏推荐视频画面
    private void showTuijianLayout(boolean isShow) {
        if (isShow) {
            if (tuijianNormalLayout.getVisibility() == GONE || micConnected) {
                return;
            }

            tuijianNormalLayout.setVisibility(GONE);
            tuijianActLayout.setVisibility(VISIBLE);
            rightList.setVisibility(GONE);

            // Ends the AnimationPlay chain while the right list is hidden.
            mHandler.removeCallbacks(animationPlay);
        } else {
            if (tuijianNormalLayout.getVisibility() == VISIBLE) {
                return;
            }
            tuijianNormalLayout.setVisibility(VISIBLE);
            tuijianActLayout.setVisibility(GONE);
            rightList.setVisibility(VISIBLE);

            mHandler.removeCallbacks(animationPlay);
            // Removing first keeps a single pending run, which starts after a full
            // ANIMATION_INTERVAL.
            mHandler.postDelayed(animationPlay, ANIMATION_INTERVAL);
            stopVideo();
        }
    }

    /**
     * Collapses an expanded row of the right list by setting position -1 and redrawing.
     */
    public void refreshDuobaoSelection() {
        if (rightListWeb.getAdapter().isExpanded()) {
            rightListWeb.getAdapter().setExpandedPosition(-1);
            rightListWeb.getAdapter().notifyDataSetChanged();
        }
    }

    public void setBuyuVisiable(int visiable) {
        buyuLayout.setVisibility(visiable);
    }

    /**
     * The background view is hidden even when no video is playing.
     */
    public void stopVideo() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.setVisibility(GONE);
        }
        tuijianBg.setVisibility(GONE);
    }

    //切换推荐主播信息后的处理
    private void setTJVideoAndText(AnchorInfo anchor) {
        if (anchor.isAnchor) {
            showTuijianLayout(true);
            String url = anchor.getUrl();
            if (!micConnected && !TextUtils.isEmpty(url)) {
                stopVideo();
                playUrl(anchor.getUrl(), anchor.id);
                try {
                    videoView.setVisibility(VISIBLE);
                    tuijianBg.setVisibility(VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoView.setOnVideoListner(new IjkVideoView.IVideoRender() {
                    @Override
                    public void onSizeChanged(int width, int height) {

                    }

                    @Override
                    public void onReload() {
                        UtilLog.log("tuijian", "onReLoad Data");
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onBegin() {
                        UtilLog.log("tuijian", "onBegin Video");
                        // Once playback begins, NORMAL returns to the normal layout 30 seconds
                        // later, so the preview fills about half of each 60-second switch period;
                        // the null check covers a handler dropped by release.
                        if (tuijianHandler != null)
                            tuijianHandler.sendEmptyMessageDelayed(NORMAL, 30 * 1000);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            } else {
                resetAnchor(0);
            }
        } else {
            showTuijianLayout(false);
            compareWithAiUser(mFamilyId);
        }
    }

    public void compareWithAiUser(long mFamilyId) {
        long id = LogicCenter.getInstance().getRoomId();
        long aiUserId = AppKernelManager.localUser.getAiUserId();

        int i = id < aiUserId ? -1 : (id == aiUserId ? 0 : 1);
    }

    /**
     * Tab and ad hiding applies only when setmOnOpenStateChangedListener enabled it; the hour list
     * is updated either way when it exists.
     */
    public void setHourVisible(boolean isShow) {
        if (listenerEnabled) {
            tuijianTabLayout.setVisibility(isShow ? GONE : VISIBLE);
            rightAdLayout.setVisibility(isShow ? GONE : VISIBLE);
        }

        if (hourList == null) return;

        hourList.updateVisibility(isShow);
    }

    public void setHourPlaying(boolean isPlaying) {
        if (hourList != null) {
            hourList.setRootVisibility(isPlaying);
        }
    }

    /**
     * In a game live room every lottery and buyu entry and the right list are hidden; otherwise
     * the right list reappears only once RightListForWeb reports its data loaded.
     */
    public void refreshRightList() {

        rightListWeb.setHidden(isGameLive);

        if (isGameLive) {
            buyuLayout.setVisibility(GONE);
            duobaoLayout.setVisibility(GONE);
            duobaoTabLayout.setVisibility(GONE);
            duobaoVisible = false;
            rightList.setVisibility(GONE);
        } else {
            if (rightListWeb.isDataLoaded()) {
                rightList.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Binds the adapter to duobaoList, the list that setDblist refills; must run before setDblist,
     * which calls notifyDataSetChanged on this adapter.
     */
    public void initDuobaoList(Context mContext) {
        duobaoAdapter = new DuobaoAdapter(mContext, duobaoList);
        dbList.setAdapter(duobaoAdapter);

    }

    /**
     * Starts loading the family's anchors, whose result reaches FamilyAnchorListner; isAnchor is
     * stored as showRecommand, which also decides whether preview clicks switch rooms.
     */
    public void initTuijianList(Context mContext, int mFaimilyId, boolean isAnchor, long mMyOwnFamilyId) {
        this.showRecommand = isAnchor;
        this.mFaimilyId = mFaimilyId;
        mFamilyList = new FamilyAnchorList();
        mFamilyList.getMore(getContext(), this.mFaimilyId, true, familyAnchorListner);
        tuijianAdapter = new TuijianAdapter(mContext, mFamilyList, mMyOwnFamilyId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tuijianList.setAdapter(tuijianAdapter);

        // When the room id equals the local user's id, the family name is shown at once, before
        // the list request answers.
        long id = LogicCenter.getInstance().getRoomId();
        long aiUserId = AppKernelManager.localUser.getAiUserId();
        if (id == aiUserId) {
            mTextView.setText(AppKernelManager.localUser.getFamilyName());

        }
    }

    /**
     * Backing list for the lottery list adapter; setDblist clears and refills it in place.
     */
    private final ArrayList duobaoList = new ArrayList();
    /**
     * Lists in tab index order (recommendation, buyu, lottery); setRelaAndListHeight reads indices
     * 1 and 2.
     */
    private final ArrayList<View> listViews = new ArrayList();

    /**
     * Receives family anchor list results for the layout it references weakly; its callbacks
     * expect activityRef.get() to be non-null.
     */
    static class FamilyAnchorListner implements FamilyAnchorList.IOnAnchorListListener {

        WeakReference<CusActLayout> activityRef;

        public FamilyAnchorListner(WeakReference<CusActLayout> activityRef, int mFaimilyId) {
            this.activityRef = activityRef;
        }

        @Override
        public void onSuc(List<AnchorInfo> anchorlist) {

            if (anchorlist.size() > 0) {
                String familyname = anchorlist.get(0).familyname;
                if (activityRef.get().mTextView != null) {
                    activityRef.get().mTextView.setText(familyname);
                }
            }

            if (!activityRef.get().showRecommand) {
                for (int i = 0; i < anchorlist.size(); i++) {
                    if (anchorlist.get(i).id == AppKernelManager.localUser
                            .getAiUserId()) {
                        anchorlist.remove(i);
                    }
                }

                anchorlist.add(activityRef.get().buildSelfAnchor());
            }

            int size = anchorlist.size();

            activityRef.get().setRelaAndListHeight(anchorlist, TAB_TUIJIAN);

            if (activityRef.get().tuijianAdapter != null) {
                activityRef.get().tuijianAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed() {
            if (!activityRef.get().showRecommand) {
                List<AnchorInfo> list = new ArrayList<>();//获取本人信息
                list.add(activityRef.get().buildSelfAnchor());
                int size = list.size();
                activityRef.get().setRelaAndListHeight(list, TAB_TUIJIAN);
            }
        }
    }

    /**
     * Carousel entries for TuiJianHandler: a placeholder at 0 and the recommended anchor at 1
     * after setTuijianInfo, empty after resetAnchor.
     */
    private final ArrayList<AnchorInfo> anchorList = new ArrayList<>();
    /**
     * Lottery carousel built by setDblist, alternating placeholder and prize entries;
     * MainDbHandler walks it by mDbCurrentIndex.
     */
    private final ArrayList<DuoBaoEntity> duobaoEntities = new ArrayList<>();
    /**
     * Tab views for recommendation at 0 and lottery at 1; index 1 here is not TAB_BUYU.
     */
    private final ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();
    /**
     * Open layouts in TAB_ index order 0 to 2, matching layoutOpeningFlags and heightMap.
     */
    private final ArrayList<RelativeLayout> openLayouts = new ArrayList<>();
    private final ArrayList<RelativeLayout> actLayouts = new ArrayList<>();
    /**
     * Target open height in dp per tab index, read by switchTab's animation.
     */
    private final HashMap<Integer, Integer> heightMap = new HashMap<>();
    private MyListView tuijianList;

    /**
     * Fills only id, photo number and nickname, all from the local user.
     */
    public AnchorInfo buildSelfAnchor() {

        AnchorInfo info = new AnchorInfo();
        info.id = AppKernelManager.localUser.getAiUserId();
        info.phid = AppKernelManager.localUser.getAusPhotoNumber();
        info.name = AppKernelManager.localUser.getApszNickName();

        return info;
    }

    /**
     * One flag per open layout; setLayoutOpen keeps at most one set, and isOpen and getLayoutOpen
     * read them.
     */
    private boolean layoutOpeningFlags[];

    private static class MyAnimHandler extends Handler {
    }

    private MyAnimHandler animHandler;

    private static final int MSG_LIST_ANIMATION = 12300;

    /**
     * In STATE_CODE (0) it asks animHandler for MSG_LIST_ANIMATION; state 1 stays 1; any other
     * value throws with the code in the message.
     */
    private void advanceState() throws Exception {
        switch (stateCode) {
            case STATE_CODE:
                this.animHandler.sendEmptyMessage(MSG_LIST_ANIMATION);
                return;
            case 1:
                this.stateCode = 1;
                return;
            default:
                throw new Exception("STATE_CODE error & STATE_CODE=" + this.stateCode);
        }

    }

    /**
     * Records a marker in mObjects, then advances; any exception from advanceState is printed and
     * not rethrown.
     */
    public void pushState() {
        this.mObjects.add(Integer.valueOf(1));

        try {
            advanceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int STATE_CODE = 0;

    private int stateCode;

    public CusActLayout(Context context) {
        this(context, null);
    }

    public CusActLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mObjects is final and stateCode starts at STATE_CODE, both set before initView.
     */
    public CusActLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        stateCode = STATE_CODE;
        mObjects = new ArrayList();

        initView(context);
    }

    /**
     * Unchecked cast: the caller's target type decides it, and a mismatch throws
     * ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * Same value as TAB_TUIJIAN; used as a heightMap key.
     */
    private final static int Family = 0;
    private boolean showRecommand = false;

    /**
     * Runs from initView before hourLayout and clickLayout are looked up, so both are still null
     * here and the guarded calls are skipped; initView registers them itself afterwards.
     */
    private void setClickListeners() {
        tuijianTabLayout.setOnClickListener(this);
        duobaoTabLayout.setOnClickListener(this);
        closeByIcon.setOnClickListener(this);
        closeDbIcon.setOnClickListener(this);
        findView(R.id.iv_videobg_close).setOnClickListener(this);

        tuijianActLayout.setOnClickListener(this);
        videoView.setOnClickListener(this);

        if (hourLayout != null) {
            hourLayout.setOnClickListener(this);
        }

        if (clickLayout != null) {
            clickLayout.setOnClickListener(this);
        }
    }

    private RelativeLayout lunLayout;

    /**
     * Order matters: the layout is inflated before any findView, and EventBus registration comes
     * last because it can deliver a sticky EventConnectMic at once, which needs the preview views
     * already assigned.
     */
    private void initView(Context context) {
        tuijianHandler = new TuiJianHandler(this);
        contextRef = new WeakReference<>(context);
        inflate(context, R.layout.cusact_layout, this);

        hourList = new HourListWrap(findViewById(R.id.rl_hour_content));

        // Default open height of 297dp for all three indices until setRelaAndListHeight sizes them
        // from data.
        heightMap.put(Family, 297);
        heightMap.put(TAB_BUYU, 297);
        heightMap.put(TAB_DUOBAO, 297);

        tuijianLayout = findView(R.id.rela_ttt);
        buyuLayout = findView(R.id.rela_bbb);
        duobaoLayout = findView(R.id.rela_ddd);

        tuijianLayout.setVisibility(GONE);
        buyuLayout.setVisibility(GONE);
        duobaoLayout.setVisibility(GONE);

        duobaoVisible = false;

        tuijianTabLayout = findView(R.id.rela_tj);
        duobaoTabLayout = findView(R.id.rela_db);

        tabLayouts.add(tuijianTabLayout);
        tabLayouts.add(duobaoTabLayout);

        // Three flags, one per open layout.
        layoutOpeningFlags = new boolean[TAB_DUOBAO + 1];

        tuijianOpenLayout = findView(R.id.rela_open_act_tj);
        buyuOpenLayout = findView(R.id.rela_open_act_by);
        duobaoOpenLayout = findView(R.id.rela_open_act_db);

        // Added in index order so openLayouts.get(TAB_...) returns the matching layout.
        openLayouts.add(tuijianOpenLayout);
        openLayouts.add(buyuOpenLayout);
        openLayouts.add(duobaoOpenLayout);

        tuijianNormalLayout = findView(R.id.rela_tuijian_mormal);
        RelativeLayout buyuNormalLayout = findView(R.id.rela_buyu_normal);
        duobaoNormalLayout = findView(R.id.rela_duobao_normal);

        tuijianActLayout = findView(R.id.rela_tuijian_act);
        buyuActLayout = findView(R.id.rela_buyu_act);
        duobaoActLayout = findView(R.id.rela_duobao_act);
        lunLayout = findView(R.id.rela_lun_iv);
        duobaoShopLayout = findView(R.id.rela_duobao_shop);

        rightList = findView(R.id.lv_rightlist);
        rightListWeb = new RightListForWeb(context, rightList);

        actLayouts.add(tuijianActLayout);
        actLayouts.add(buyuActLayout);
        actLayouts.add(duobaoActLayout);

        tuijianList = findView(R.id.recy_people_tj);
        buyuList = findView(R.id.recy_people_by);
        dbList = findView(R.id.recy_people_db);

        listViews.add(tuijianList);
        listViews.add(buyuList);
        listViews.add(dbList);

        closeByIcon = findView(R.id.iv_close_by);
        closeDbIcon = findView(R.id.iv_close_db);

        buyuNumText = findView(R.id.tv_buyu_num);
        jinduNumText = findView(R.id.tv_jindu_num);
        zhuboNumText = findView(R.id.tv_zhubo_num);
        duobaoPiaoNumText = findView(R.id.tv_duobao_duobaopiao_num);
        lunMarquee = findView(R.id.tv_lun_str);

        ImageView duobaoAnimView = findView(R.id.iv_duobao_anim);
        tuijianBg = findView(R.id.rela_tuijian_bg);

        videoView = findView(R.id.IjkClipedVideoView);

        duobaoPicView = findView(R.id.iv_duobao_normal);

        duobaoProgress = findView(R.id.round_send_pro_duobao);
        // The ring works in percent, matching the jindu values set later.
        duobaoProgress.setMax(100);

        tuijianNameMarquee = findView(R.id.tv_name_tui);
        mTextView = findView(R.id.tv_name);
        tuijianNameMarquee.setVisibility(GONE);

        tuijianActLayout.setVisibility(GONE);
        setClickListeners();

        // Handlers and the animation runnable keep only weak references to this layout.
        dbHandler = new MainDbHandler(new WeakReference<>(duobaoPicView), new WeakReference<>(this));
        animationPlay = new AnimationPlay(new WeakReference<>(this));
        mHandler = new Handler();
        // First right-list animation run in 30 seconds; AnimationPlay posts itself again after
        // that.
        mHandler.postDelayed(animationPlay, ANIMATION_INTERVAL);

        familyAnchorListner = new FamilyAnchorListner(new WeakReference<>(this), 0);

        rightAdLayout = findView(R.id.rly_right_ad);
        hourLayout = findView(R.id.rl_hour_content);
        hourLayout.setOnClickListener(this);

        clickLayout = findView(R.id.rela_click);
        clickLayout.setOnClickListener(this);
        // Balanced by release, which unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Null after release; cancelTuijianTimer and the video listener check for that.
     */
    private Handler tuijianHandler = null;
    private MarqueeTexttureView tuijianNameMarquee;
    private int mTuijianIndex;

    /**
     * Drives the recommendation carousel. MESSAGE_SWITCH_TIME posts the next tick first while
     * tuijianTimerState is true, then shows anchorList at mTuijianIndex and advances, wrapping to
     * 0 at the end; with [placeholder, anchor] and mTuijianIndex 1 the ticks go anchor,
     * placeholder, anchor, 60 seconds apart. An empty list or a collected layout throws inside the
     * try and is printed.
     */
    private static class TuiJianHandler extends Handler {
        private final WeakReference<CusActLayout> activityWeakReference;

        public TuiJianHandler(CusActLayout mainActivity) {
            activityWeakReference = new WeakReference(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case MESSAGE_SWITCH_TIME:
                        if (activityWeakReference.get().tuijianTimerState)
                            sendEmptyMessageDelayed(MESSAGE_SWITCH_TIME, CHANGE_TIME);
                        if (activityWeakReference.get().mTuijianIndex >= activityWeakReference.get().anchorList.size()) {
                            activityWeakReference.get().mTuijianIndex = 0;
                        }
                        activityWeakReference.get().setTJVideoAndText(activityWeakReference.get().anchorList.get(activityWeakReference.get().mTuijianIndex));
                        activityWeakReference.get().mTuijianIndex++;
                        break;
                    case NORMAL:
                        activityWeakReference.get().showTuijianLayout(false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message codes for TuiJianHandler; CHANGE_TIME is 60 seconds in milliseconds.
     */
    private static final int MESSAGE_SWITCH_TIME = 120;
    private static final int NORMAL = 121;
    private static final int CHANGE_TIME = 60 * 1000;

    public void onStateChanged(boolean isDuobaoOrTuijianOpen, boolean isGameDuobao) {
    }

    /**
     * Runs only AnimationPlay; release clears it.
     */
    private Handler mHandler;
    /**
     * Delay between right-list animation runs, 30 seconds.
     */
    private static final long ANIMATION_INTERVAL = 30 * 1000L;
    Runnable animationPlay;

    /**
     * Runs the right list's child animations and posts itself again every 30 seconds. With
     * mFamilyId 0 it returns without re-posting, so the chain ends; any exception ends it silently
     * as well.
     */
    static class AnimationPlay implements Runnable {

        WeakReference<CusActLayout> activityReference;

        public AnimationPlay(WeakReference<CusActLayout> activityReference) {
            this.activityReference = activityReference;
        }

        private CusActLayout getLayout() {
            return activityReference.get();
        }

        @Override
        public void run() {
            try {
                if (getLayout().mFamilyId == 0) {
                    return;
                }

                getLayout().rightListWeb.startChildAnimations();

                getLayout().mHandler.postDelayed(this, ANIMATION_INTERVAL);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Next index into duobaoEntities for MainDbHandler, which wraps it back to 0.
     */
    private int mDbCurrentIndex;

    /**
     * Lottery message codes: picture switch, end of the progress display, end of the ticket
     * display.
     */
    private static final int DB_SWITCH_PIC = 256;
    private static final int DB_JINDU_END = 257;
    private static final int DB_PIAO_END = 258;
    /**
     * 60 seconds in milliseconds.
     */
    private static final int CHANGE_TIME_DB = 60 * 1000;
    private Handler dbHandler;
    private RelativeLayout duobaoShopLayout;

    /**
     * DB_SWITCH_PIC posts the next tick while dbTimerState is true, shows duobaoEntities at
     * mDbCurrentIndex, hides the action overlay and advances. The index falls back to 0 when out
     * of range or not positive, so with [placeholder, prize] the ticks show 0, 1, 0, 1.
     * DB_JINDU_END and DB_PIAO_END end the overlay opened by setDuobaoJindu or setDuobaoPiao, show
     * the current entry and restart the 60-second switch chain.
     */
    private static class MainDbHandler extends Handler {
        private final WeakReference<ImageView> imageReference;
        private final WeakReference<CusActLayout> activityWeakReference;

        public MainDbHandler(WeakReference<ImageView> imageReference, WeakReference<CusActLayout> activityWeakReference) {
            this.imageReference = imageReference;
            this.activityWeakReference = activityWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DB_SWITCH_PIC:
                    if (activityWeakReference.get().dbTimerState) {
                        sendEmptyMessageDelayed(DB_SWITCH_PIC, CHANGE_TIME_DB);
                    }
                    if (activityWeakReference.get().mDbCurrentIndex >= activityWeakReference.get().duobaoEntities.size() || activityWeakReference.get().mDbCurrentIndex <= 0) {
                        activityWeakReference.get().mDbCurrentIndex = 0;
                    }

                    UtilLog.log("duobao", "【setDBPicImageAndText    DB_SWITCH_PIC】mDbCurrentQi=" + activityWeakReference.get().mDbCurrentIndex);
                    if (activityWeakReference.get().duobaoEntities.size() > 0) {
                        activityWeakReference.get().setDBPicImageAndText(activityWeakReference.get().duobaoEntities.get(activityWeakReference.get().mDbCurrentIndex), imageReference.get());
                    }

                    activityWeakReference.get().duobaoActLayout.setVisibility(GONE);
                    activityWeakReference.get().mDbCurrentIndex++;
                    break;
                case DB_JINDU_END:
                case DB_PIAO_END:
                    activityWeakReference.get().duobaoNormalLayout.setVisibility(VISIBLE);
                    activityWeakReference.get().duobaoActLayout.setVisibility(GONE);
                    if (activityWeakReference.get().mDbCurrentIndex >= activityWeakReference.get().duobaoEntities.size()) {
                        activityWeakReference.get().mDbCurrentIndex = 0;
                    }
                    if (activityWeakReference.get().duobaoEntities.size() > 0) {
                        activityWeakReference.get().setDBPicImageAndText(activityWeakReference.get().duobaoEntities.get(activityWeakReference.get().mDbCurrentIndex), imageReference.get());
                    }
                    activityWeakReference.get().dbTimerState = true;
                    sendEmptyMessageDelayed(DB_SWITCH_PIC, CHANGE_TIME_DB);
                    break;
            }
        }
    }

    /**
     * True when setLayoutOpen has marked any layout open.
     */
    public boolean isOpen() {
        for (boolean flag : layoutOpeningFlags) {
            if (flag) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the top margin to the given dp value; the current layout params must be
     * RelativeLayout.LayoutParams.
     */
    public void setCusActLayoutHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = ZhiboUIUtils.dpToPx(MyApplication.application, height);

        setLayoutParams(layoutParams);
    }

    /**
     * 设置展开列表及其容器的高度
     *
     * @param list        列表数据
     * @param typeCurrent 展开布局的下标
     */
    public void setRelaAndListHeight(List list, int typeCurrent) {
        int size = list.size();
        RelativeLayout.LayoutParams openParams;
        // Recommendation rows count 90dp each, capped at four, plus 0.3 row; the open layout is
        // 95dp wide and its list keeps its size.
        if (typeCurrent == TAB_TUIJIAN) {
            if (size >= 4) {
                size = 4;
            }

            heightMap.put(typeCurrent, (int) ((size + 0.3f) * 90));
            openParams = (RelativeLayout.LayoutParams) openLayouts.get(typeCurrent).getLayoutParams();
            if (openParams != null) {
                openParams.height = ZhiboUIUtils.dpToPx(contextRef.get(), (float) heightMap.get(typeCurrent));
                openParams.width = ZhiboUIUtils.dpToPx(contextRef.get(), 95);
            }

        } else {
            int listHeight;
            // Other tabs use 68dp rows capped at 4.3 rows: four or more entries give a list of
            // dp(292.4) while heightMap keeps the truncated 292; fewer give size * 68, so two give
            // 136 and none give 0.
            if (size >= 4) {
                listHeight = ZhiboUIUtils.dpToPx(contextRef.get(), (4 + 0.3f) * 68);
                heightMap.put(typeCurrent, (int) ((4 + 0.3f) * 68));
            } else {
                listHeight = ZhiboUIUtils.dpToPx(contextRef.get(), (float) (size * 68));
                heightMap.put(typeCurrent, size * 68);
            }

            // listViews is indexed by tab, so typeCurrent 1 or 2 selects the buyu or lottery list.
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listViews.get(typeCurrent).getLayoutParams();
            if (listParams != null) {
                listParams.height = listHeight;
                listParams.width = ZhiboUIUtils.dpToPx(contextRef.get(), 52);
            }

            ((MyListView) listViews.get(typeCurrent)).setLayoutParams(listParams);

            openParams = (RelativeLayout.LayoutParams) openLayouts.get(typeCurrent).getLayoutParams();
            if (openParams != null) {
                openParams.height = ZhiboUIUtils.dpToPx(contextRef.get(), (float) heightMap.get(typeCurrent));
                openParams.width = ZhiboUIUtils.dpToPx(contextRef.get(), 65);
            }
        }

        // Applies the new size and requests a layout pass so an already open layout picks it up.
        openLayouts.get(typeCurrent).setLayoutParams(openParams);
        openLayouts.get(typeCurrent).requestLayout();
    }

    /**
     * Disables lottery rotation and drops every queued lottery message, including a pending
     * DB_JINDU_END or DB_PIAO_END, so the handler no longer closes their overlays.
     */
    public void stopTimers() {
        dbTimerState = false;
        if (dbHandler != null) {
            dbHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * isEnabled also gates the tab and ad hiding in setHourVisible.
     */
    public void setmOnOpenStateChangedListener(boolean isEnabled, onOpenStateChangedListener listener) {
        mOpenStateListener = listener;
        listenerEnabled = isEnabled;
    }

    public void pauseTimers() {
        stopTimers();
    }

    /**
     * Stops the video, both carousels, the HTTP requests and the right-list animation, releases
     * the frame animations and clears handlers and adapters before leaving EventBus. Afterwards
     * dbHandler and tuijianHandler are null, so startDbSwitch, startTuijianTimer and the
     * closed-tab branches of setDuobaoJindu and setDuobaoPiao must not be called again on this
     * instance.
     */
    public void release() {
        if (rightListWeb != null) {
            rightListWeb.refreshAdapter();
        }
        stopVideo();
        cancelTuijianTimer();
        cancelRequests();
        micConnected = false;
        mHandler.removeCallbacksAndMessages(null);

        if (tuijianAnim != null) {
            tuijianAnim.release();
        }
        if (buyuAnim != null) {
            buyuAnim.release();
        }
        if (duobaoAnim != null) {
            duobaoAnim.release();
        }
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
            animHandler = null;
        }

        stopTimers();
        dbHandler = null;
        tuijianAdapter = null;
        duobaoAdapter = null;
        tuijianHandler = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the recommendation state, hides its section and sets family id 0 before releasing,
     * then unregisters the hour list.
     */
    public void reset() {
        resetAnchor(0);
        setTuijianVisiable(View.GONE);
        setFamilyId(0);
        release();

        hourList.unregister();
    }

    /**
     * Stops both carousels without releasing, moves the panel to the open or closed margin and
     * resets the hour list's first anchor.
     */
    public void pause() {
        stopTimers();
        cancelTuijianTimer();
        updateHeight();
        hourList.resetNo1Anchor();
    }

    /**
     * A prize entry shows its title, its picture and, only when status is "now" in any case, the
     * progress ring; a placeholder entry shows the shop layout instead. With an image url the
     * marquee layout stays hidden until MyImageLoadingListener shows it on any outcome; without
     * one the default picture is used.
     */
    public void setDBPicImageAndText(DuoBaoEntity duoBaoEntity, ImageView iv_duobao_normal) {
        if (duoBaoEntity.isPrize()) {

            if (duoBaoEntity.getStatus().equalsIgnoreCase("now")) {
                duobaoProgress.setVisibility(VISIBLE);
            } else {
                duobaoProgress.setVisibility(GONE);
            }

            duobaoShopLayout.setVisibility(GONE);
            duobaoNormalLayout.setVisibility(VISIBLE);
            lunLayout.setVisibility(VISIBLE);
            lunMarquee.setText(duoBaoEntity.getTitle());

            String url = duoBaoEntity.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                lunLayout.setVisibility(GONE);
                ImageLoader.getInstance().loadImage(url, new MyImageLoadingListener(duobaoNormalLayout, lunLayout, iv_duobao_normal));
            } else {
                lunLayout.setVisibility(VISIBLE);
                iv_duobao_normal.setImageResource(R.drawable.zhibo_default);
            }
        } else {
            duobaoShopLayout.setVisibility(VISIBLE);
            duobaoNormalLayout.setVisibility(VISIBLE);
            lunLayout.setVisibility(GONE);
        }
    }

    /**
     * Holds the views weakly; every callback shows the normal and marquee layouts, and only a
     * completed load sets the bitmap. A view collected before the callback raises an exception
     * that is logged.
     */
    private static class MyImageLoadingListener implements ImageLoadingListener {
        private final WeakReference<RelativeLayout> duobaoNormalLayout;
        private final WeakReference<RelativeLayout> lunLayout;
        private final WeakReference<ImageView> iv_duobao_normal;

        public MyImageLoadingListener(RelativeLayout duobaoNormalLayout, RelativeLayout lunLayout, ImageView iv_duobao_normal) {
            this.duobaoNormalLayout = new WeakReference(duobaoNormalLayout);
            this.lunLayout = new WeakReference(lunLayout);
            this.iv_duobao_normal = new WeakReference(iv_duobao_normal);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            try {
                duobaoNormalLayout.get().setVisibility(VISIBLE);
                lunLayout.get().setVisibility(VISIBLE);
            } catch (Exception e) {
                UtilLog.log("duobao", "Exception =" + e.getMessage());
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            try {
                duobaoNormalLayout.get().setVisibility(VISIBLE);
                lunLayout.get().setVisibility(VISIBLE);
                iv_duobao_normal.get().setImageBitmap(bitmap);
            } catch (Exception e) {
                UtilLog.log("duobao", "Exception =" + e.getMessage());
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            try {
                duobaoNormalLayout.get().setVisibility(VISIBLE);
                lunLayout.get().setVisibility(VISIBLE);

            } catch (Exception e) {
                UtilLog.log("duobao", "Exception =" + e.getMessage());
            }

        }
    }

    /**
     * Cancels whichever of the two requests has been set.
     */
    private void cancelRequests() {
        if (firstRequest != null) {
            firstRequest.cancel();
        }

        if (secondRequest != null) {
            secondRequest.cancel();
        }
    }

    /**
     * Marks only index as open, or none for -1, and notifies the listener with index either way.
     */
    private void setLayoutOpen(int index) {
        for (int i = 0; i < layoutOpeningFlags.length; i++) {
            layoutOpeningFlags[i] = (i == index) ? true : false;
        }

        if (index == TAB_DUOBAO) {
            duobaoList.size();
        }
        if (mOpenStateListener != null) {
            mOpenStateListener.onLayoutOpened(index);
        }
    }

    /**
     * Returns the first open index, or -1 when none is open; setDuobaoJindu and setDuobaoPiao use
     * it to tell whether the lottery tab is open.
     */
    private int getLayoutOpen() {
        for (int i = 0; i < layoutOpeningFlags.length; i++) {
            if (layoutOpeningFlags[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Static and shared by all instances; switchTab sets it to 0 when the lottery tab opens.
     */
    public static int openState;

    /**
     * An open layout gives a 30dp top margin, a closed one 40dp, and the hour list gets the same
     * open state.
     */
    public void updateHeight() {
        setCusActLayoutHeight(isOpen() ? OPEN_HEIGHT : CLOSE_HEIGHT);
        hourList.onAnchorShownChanged(isOpen());
    }

    private RelativeLayout tuijianLayout;

    private RelativeLayout buyuLayout;

    private RelativeLayout duobaoLayout;

    private RelativeLayout tuijianTabLayout;

    private RelativeLayout duobaoTabLayout;

    private RelativeLayout tuijianOpenLayout;
    private RelativeLayout buyuOpenLayout;
    private RelativeLayout duobaoOpenLayout;

    private RelativeLayout tuijianNormalLayout;
    private RelativeLayout duobaoNormalLayout;

    private RelativeLayout tuijianActLayout;
    private RelativeLayout buyuActLayout;
    private RelativeLayout duobaoActLayout;

    private AnimationDrawablePlay tuijianAnim;
    private AnimationDrawablePlay duobaoAnim;
    private AnimationDrawablePlay buyuAnim;

    /**
     * Set with the open-state listener; gates the tab and ad hiding in setHourVisible.
     */
    private boolean listenerEnabled;

    /**
     * Preview clicks switch to the recommended room only when showRecommand is set, a
     * recommendation exists, it is not the current room and the context is LookRoomActivity.
     * Manage levels 240 and 220 switch the room in place; any other level starts LookRoomActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IjkClipedVideoView:
            case R.id.rela_tuijian_act:
                if (showRecommand && tuijianInfo != null && LogicCenter.getInstance().getRoomId() != tuijianInfo.id) {
                    if (getContext() instanceof LookRoomActivity && (LookRoomActivity) getContext() != null) {
                        int manageLevel = GuizuUtil.getInstance(getContext()).getMaxManageLevel(AppKernelManager.localUser.getManage());
                        if (manageLevel != 240 && manageLevel != 220) {
                            LookRoomActivity.start(getContext(), this, tuijianInfo, LookRoomActivity.SRC_OTHER);
                        } else {
                            LookRoomActivity activity = (LookRoomActivity) getContext();
                            activity.switchRoom(tuijianInfo, false);
                        }
                    }
                }
                break;
            case R.id.iv_close_by:
            case R.id.iv_close_db:
                resetTabs();
                break;
            case R.id.iv_videobg_close:
                showTuijianLayout(false);
                break;
            case R.id.rela_click:
            case R.id.rl_hour_content:
                EventBus.getDefault().post(new EventOpenHourList());
                break;
            case R.id.rela_db:

                selectedTab = TAB_DUOBAO;
                switchTab(selectedTab);

                break;
            case R.id.rela_tj:
                selectedTab = TAB_TUIJIAN;
                switchTab(selectedTab);

                // A non-null adapter means initTuijianList has run, so the family list is fetched
                // again on each tab click.
                if (tuijianAdapter != null) {
                    if (mFamilyList != null) {
                        mFamilyList.getMore(getContext(), mFaimilyId, true, familyAnchorListner);
                    }
                }

                compareWithAiUser(mFamilyId);

                break;
        }
    }

    /**
     * Null clears the carousel. Nothing changes when the recommendation is the current room, when
     * the current room equals preAnchorId, or when both id and url match the last ones. A new
     * recommendation rebuilds anchorList, shows the placeholder at once and sets mTuijianIndex to
     * 1 so the first tick, 60 seconds later, shows the anchor.
     */
    public void setTuijianInfo(AnchorInfo tuijianInfo) {
        isTuiJian = false;
        if (tuijianInfo != null) {
            isTuiJian = true;

            if (tuijianInfo.id == LogicCenter.getInstance().getRoomId() ||
                    LogicCenter.getInstance().getRoomId() == preAnchorId) {
                UtilLog.log("tuijian", "same id");
            } else {
                // getUrl must return non-null here, since equals is called on it.
                if (tuijianInfo.id != lastAnchorId || !tuijianInfo.getUrl().equals(lastUrl)) {
                    anchorList.clear();
                    // 首项为占位项，第二项为推荐主播
                    AnchorInfo defaultInfo = new AnchorInfo();
                    defaultInfo.isAnchor = false;
                    anchorList.add(defaultInfo);
                    this.tuijianInfo = tuijianInfo;
                    this.tuijianInfo.isAnchor = true;
                    anchorList.add(this.tuijianInfo);
                    tuijianNameMarquee.setText(tuijianInfo.name);
                    setTJVideoAndText(anchorList.get(0));
                    mTuijianIndex = 1;
                    cancelTuijianTimer();
                    startTuijianTimer(isTuiJian);

                    // Stored after cancelTuijianTimer, which sets lastAnchorId to -1.
                    lastAnchorId = tuijianInfo.id;
                    lastUrl = tuijianInfo.getUrl();
                }
            }

        } else {
            resetAnchor(0);
            isTuiJian = false;
        }
    }

    /**
     * Current recommendation; onClick uses it to switch rooms.
     */
    private AnchorInfo tuijianInfo;

    public void setTuijianVisiable(int mVisiable) {
        this.tuijianLayout.setVisibility(mVisiable);
    }

    /**
     * Only updates the flag; no view changes here.
     */
    public void setDuobaoVisiable(int visiable) {
        duobaoVisible = visiable == VISIBLE;
    }

    /**
     * Affects only the two tab views, not the open layouts.
     */
    public void setEntriesVisible(boolean visible) {
        for (RelativeLayout tab : tabLayouts) {
            tab.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setBuyuNum(String num) {
        buyuNumText.setText(num);
    }

    /**
     * Zero ends the AnimationPlay chain at its next run.
     */
    public void setFamilyId(long familyId) {
        this.mFamilyId = familyId;
    }

    public long getFamilyId() {
        return mFamilyId;
    }

    public int getmFaimilyId() {
        return mFaimilyId;
    }

    public void setmFaimilyId(int mFaimilyId) {
        this.mFaimilyId = mFaimilyId;
    }

    public List<DuoBaoEntity> getDuobaoEntitys() {
        return duobaoEntityList;
    }

    public void setDuobaoEntitys(List<DuoBaoEntity> duobaoEntitys) {
        this.duobaoEntityList = duobaoEntitys;
    }

    public long getPreAnchorId() {
        return preAnchorId;
    }

    public void setPreAnchorId(long preAnchorId) {
        this.preAnchorId = preAnchorId;
    }

    public IjkVideoViewCliped getIjkClipedVideoView() {
        return videoView;
    }

    public DuobaoAdapter getDuobaoAdapter() {
        return duobaoAdapter;
    }

    public ListView getMlist() {
        return rightList;
    }

    public RightListForWeb getRightListForWeb() {
        return rightListWeb;
    }

    public TextView getTv_duobao_duobaopiao_num() {
        return duobaoPiaoNumText;
    }

    public TextView getTv_zhubo_num() {
        return zhuboNumText;
    }

    public void setIsGameLive(boolean isGame) {
        isGameLive = isGame;
    }

    public void setSmallHourView(View view) {
        if (hourList != null) {
            hourList.setAnchorView(view);
        }
    }

    /**
     * Refills the lottery list and sizes its layout, then builds the carousel from at most three
     * entries, four or more being cut to three. Each entry is marked as a prize and preceded by a
     * placeholder, so entries a, b give [placeholder, a, placeholder, b]. Elements must be
     * DuoBaoEntity, and an empty list leaves duobaoEntities as it was.
     */
    public void setDblist(List list, boolean isRestart, boolean isRefreshOnly) {
        duobaoList.clear();
        duobaoList.addAll(list);
        duobaoAdapter.notifyDataSetChanged();
        setRelaAndListHeight(duobaoList, TAB_DUOBAO);
        int size = list.size();
        if (size > 0) {
            if (size >= 4) {
                size = 3;
            }
            duobaoEntities.clear();
            // 每个夺宝条目前插入一个占位条目
            for (int i = 0; i < size; i++) {
                DuoBaoEntity placeholder = new DuoBaoEntity();
                placeholder.setPrize(false);
                duobaoEntities.add(placeholder);
                DuoBaoEntity entity = (DuoBaoEntity) list.get(i);
                entity.setPrize(true);
                duobaoEntities.add(entity);
            }
            // Refresh-only shows the first entry, always a placeholder, without touching the
            // timer; the restart path passes isRefreshOnly, false here, so the index is kept and
            // the next switch comes after 60 seconds.
            if (isRefreshOnly) {
                if (duobaoEntities.size() > 0) {
                    setDBPicImageAndText(duobaoEntities.get(0), duobaoPicView);
                }
            } else if (isRestart) {
                if (duobaoEntities.size() > 0) {
                    setDBPicImageAndText(duobaoEntities.get(0), duobaoPicView);
                }
                restartDbSwitch(isRefreshOnly);
            }
        }
    }

    /**
     * With the lottery tab open only the percentage text and ring change. Otherwise the lottery
     * tab and action overlay are shown, rotation is paused, and one DB_JINDU_END is queued 60
     * seconds out, replacing an earlier one, to restore the carousel.
     */
    public void setDuobaoJindu(DuobaoInfo_101 info) {
        if (getLayoutOpen() == TAB_DUOBAO) {
            jinduNumText.setText(info.getJindu() + "%");
            UtilLog.log("duobao", "set db jindu=" + info.getJindu());
            duobaoProgress.setProgress(info.getJindu());
        } else {
            duobaoVisible = true;
            duobaoTabLayout.setVisibility(VISIBLE);
            jinduNumText.setText(info.getJindu() + "%");
            UtilLog.log("duobao", "set db jindu=" + info.getJindu());
            duobaoProgress.setProgress(info.getJindu());
            duobaoNormalLayout.setVisibility(VISIBLE);
            lunLayout.setVisibility(GONE);
            duobaoShopLayout.setVisibility(GONE);
            duobaoActLayout.setVisibility(VISIBLE);
            dbTimerState = false;
            dbHandler.removeMessages(DB_JINDU_END);
            dbHandler.sendEmptyMessageDelayed(DB_JINDU_END, CHANGE_TIME_DB);
        }
    }

    /**
     * Same flow as setDuobaoJindu with DB_PIAO_END; ticket counts change only when info's author
     * id equals the current room id.
     */
    public void setDuobaoPiao(DuobaoInfo_102 info) {
        if (getLayoutOpen() == TAB_DUOBAO) {
            if (LogicCenter.getInstance().getRoomId() == info.getAuthorId()) {
                zhuboNumText.setText("" + info.getNum());
                duobaoPiaoNumText.setText("" + info.getNum());
            }
        } else {
            duobaoVisible = true;
            duobaoTabLayout.setVisibility(VISIBLE);
            duobaoNormalLayout.setVisibility(VISIBLE);
            lunLayout.setVisibility(GONE);
            duobaoShopLayout.setVisibility(GONE);
            duobaoActLayout.setVisibility(VISIBLE);
            if (LogicCenter.getInstance().getRoomId() == info.getAuthorId()) {
                zhuboNumText.setText("" + info.getNum());
                duobaoPiaoNumText.setText("" + info.getNum());
            }
            dbTimerState = false;
            dbHandler.removeMessages(DB_PIAO_END);
            dbHandler.sendEmptyMessageDelayed(DB_PIAO_END, CHANGE_TIME_DB);
        }
    }

    /**
     * getJindu is parsed as an integer for the ring; a non-numeric value sets the ring to 0 while
     * the text still shows the raw value with %.
     */
    public void setFirstJindu(DuoBaoEntity entity) {
        jinduNumText.setText(entity.getJindu() + "%");
        try {
            duobaoProgress.setProgress(Integer.valueOf(entity.getJindu()));
        } catch (NumberFormatException e) {
            duobaoProgress.setProgress(0);
        }
    }

    /**
     * Sticky and delivered on the main thread, so the latest event also arrives at registration in
     * initView. A connection closes the preview, which stops its video, and the ad layout turns
     * INVISIBLE, keeping its space. The event is removed afterwards so later subscribers do not
     * receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConnectMic(EventConnectMic eventConnectMic) {
        if (eventConnectMic == null) {
            return;
        }

        micConnected = eventConnectMic.isConnected();
        if (eventConnectMic.isConnected()) {
            showTuijianLayout(false);
        }

        if (rightAdLayout != null) {
            rightAdLayout.setVisibility(eventConnectMic.isConnected() ? INVISIBLE : VISIBLE);
        }

        EventBus.getDefault().removeStickyEvent(eventConnectMic);
    }

    /**
     * Top margins in dp used by updateHeight.
     */
    private final static int OPEN_HEIGHT = 30;
    private final static int CLOSE_HEIGHT = 40;

    private MyListView buyuList;

    /**
     * Asks every ancestor not to intercept on each touch event, so scrolling parents do not take
     * gestures from the lists inside; this view's own interception stays default.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
