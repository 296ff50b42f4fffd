/*
 * Runs the viewer screen of a live room: it reads the anchor from the launching intent or from
 * saved state, binds the video player wrapper and the floating overlay, and joins the room through
 * LogicCenter under a UtilTimeout whose callbacks can finish the screen. Listeners on the callback
 * manager and EventBus subscribers feed room events into the overlay, the player wrapper and the
 * connect-mic logic: users entering or leaving, level changes, the server clock, network loss, mic
 * and audio-room notices, and game state. Swipes and switch events go through switchRoom, which
 * resets per-room state and logs in again for another anchor. The exiting flag set by finish makes
 * onPause and onStop release resources instead of only pausing them.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.AudienceSyncEvent;
import cn.valratia.eventbus.CrsGameStateEnterEvent;
import cn.valratia.eventbus.EventConnectMic;
import cn.valratia.eventbus.EventShowSueperUtil;
import cn.valratia.eventbus.EventSwitchAnchor;
import cn.valratia.eventbus.GuestTipsEvent;
import cn.valratia.eventbus.LevelExpChangeNotifyEvent;
import cn.valratia.eventbus.MienSyncEvent;
import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.eventbus.TalkEvent;
import cn.valratia.main.homepage.tabcontent.AnchorListWrap;
import cn.valratia.main.homepage.tabcontent.data.AnchorFillter;
import cn.valratia.manager.BigGiftPlayManager;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.connectmic.BaseLookConnectMicLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventPropexpNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventStartAudioMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventStopAudioMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventVideoFirst;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioConnectLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioConnectMicLookLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoState;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.ConnectMicLogic;
import cn.valratia.zhiboactivity.handler.HandlerLookRoom;
import cn.valratia.zhiboactivity.mediaoplayer.MediaPlayerWrap;
import cn.valratia.zhibofragment.BaseRoomFloatWnd;
import cn.valratia.zhibofragment.LookRoomFloatWnd;
import cn.valratia.zhiboservice.BroadcastReceiverMgr;
import cn.valratia.zhiboui.GiftNo1Util;
import cn.valratia.zhiboui.GiftOtherUtil;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import cn.valratia.zhiboui.RoomHuoDongDialog;
import cn.valratia.zhiboui.RoomPwdPopupwindow;
import cn.valratia.zhiboui.SuperUtilDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seu.magicfilter.widget.ShangTangWrap;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.bin.RoomInBin;
import com.brirovio.sina.libcommon.crs.CrsAgentRecharge;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.UserLoginProxyRS;
import com.brirovio.sina.libcommon.crs.game.CrsGameState;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.internatianal.InternationalProxyService;
import com.brirovio.sina.libcommon.logic.AllocRoomBin;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.IllegalCheck;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.MsgCheckUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilTimeout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

import widget.media.IjkVideoView;
import widget.media.RoundConerVideoView;

/**
 * 观看直播activity
 */
public class LookRoomActivity extends ZhiboBaseActivity {
    /**
     * Values for the "src" intent extra. onCreate reads it with SRC_HOT as the default, and in
     * this class only SRC_SPECEIAL changes behaviour, through the second argument of seekToAnchor.
     */
    public static final int SRC_HOT = 0;
    public static final int SRC_CONCERNED = 1;
    public static final int SRC_NEW = 2;
    public static final int SRC_OTHER = 3;
    public static final int SRC_GAME = 4;
    public static final int SRC_OFFICIAL = 5;
    public static final int SRC_GAMEEX = 6;
    public static final int SRC_SPECEIAL = 7;

    private static final String LTAG = "LookRoomActivity";

    /**
     * Created in onCreate with this activity. Delayed runnables, reconnect and guest-tip
     * scheduling, player-state messages and login-failure retries all go through it.
     */
    public HandlerLookRoom mhandler = null;
    /**
     * Both counts start empty and are overwritten by MienSyncEvent and AudienceSyncEvent. The
     * class only stores the strings; it does not parse them.
     */
    public String mCountMien = "";
    public String mCountAudience = "";

    /**
     * Bound in installTypefaceFactory and handed to MediaPlayerWrap in onCreate. changeVideoState
     * and onVideoStateChange change its layout, and it is released in onStop only once exiting is
     * set.
     */
    public RoundConerVideoView mVideoView = null;

    ///////////////////////公共View/////////////////////////////////////////////////////////////////
    private TextView userIdView;
    private LinearLayout timeLayout;
    private TextView timeView;
    private RelativeLayout rootLayout;

    /**
     * Created as the last step of onCreate and cancelled and nulled in finish. loadAnchorBmp
     * relies on it being non-null.
     */
    private ImageDownload imageDownloader;
    private SuperUtilDialog superUtilDialog;
    private GuestRegisterTipDialog guestTipDialog;
    private FrameLayout bigGiftLayout;

    ///////////////////////switch anchor////////////////////////////////////////////////////////////
    private ZhuboInfo.AnchorInfo[] scrollAnchors;
    /**
     * Parallel to scrollAnchors. A slot becomes true when the neighbour's image download succeeds,
     * and both are reset on every refresh and on a real exit.
     */
    private boolean[] scrollFlags;
    /**
     * Kept from the last EventSwitchAnchor so switchRoom can pass it to playRevealAnimation.
     */
    private EventSwitchAnchor switchAnchorEvent;
    /**
     * -1 when no swipe is in progress, otherwise 0 or 1, the scrollAnchors slot being entered.
     * onEnterRoomFailed uses it to tell a failed swipe from a failed direct entry, and
     * onLoginSuccess puts it back to -1.
     */
    private int scrollIndex;

    ////////////////////////播放模块代码///////////////////////////////////////////////////////////
    private MediaPlayerWrap mediaPlayer;
    /**
     * False when the room was locked at entry. In that case onLoginSuccess sets the video path and
     * starts playback itself; the other cases leave playback to MediaPlayerWrap.
     */
    private boolean videoReady;

    private BaseRoomFloatWnd floatWnd;
    private LookRoomFloatWnd roomFloatWnd;
    private BigGiftPlayManager bigGiftManager;
    /**
     * Starts true in onCreate and becomes false in onPause. So the first onResume takes the
     * initial-setup branch, and every later onResume takes the resume-playback branch.
     */
    boolean paused;
    private LogicCenter.ILoginResult loginResult;
    /**
     * The three game-live flags are rewritten together by handleNoGameState and
     * handleGameStateEnter on every CrsGameStateEnterEvent.
     */
    private boolean portGameLive = false;//游戏直播竖屏直播
    private boolean gameLive = false;
    private boolean landscapeMode = true;//游戏直播 横屏标志

    /**
     * Replaced on each setUserInfo call and cleared in finish. It holds the activity only through
     * a WeakReference.
     */
    private LookUserLinster userListener;

    /**
     * Created empty in onCreate; other classes read it through getChatData.
     */
    public LinkedList<InfoMsg> mChatData; //聊天数据
    ///////////////////////////////干货信息///////////////////////////////////////////////////////////
    private ZhuboInfo.AnchorInfo currentAnchor = null;  //当前主播信息
    /**
     * Holds a ConnectMicLogic for video rooms or an AudioConnectMicLookLogic for audio rooms. It
     * is chosen in onCreate and rebuilt by switchConnectMicLogic on every room switch.
     */
    private BaseLookConnectMicLogic connectMicLogic;       //主播连麦逻辑
    /**
     * Created either by the login-proxy callback (res 0 in an audio room) or by
     * onEventAudioConMicInfo when the local user is listed on a mic. It stays null in video rooms
     * until one of these runs.
     */
    private AudioConnectLogic audioConnectLogic;        //声音直播连麦逻辑类
    private int sourceType;
    /**
     * Set by onLoginSuccess and cleared by switchRoom. The user enter and leave listeners drop
     * their data while it is false, so audience lists from a half-switched room are not applied.
     */
    private boolean enteredRoom;

    /**
     * Set from outside through setLeavingRoom. While true, checkNetwork ignores network-loss
     * notices.
     */
    private boolean leavingRoom = false;
    private boolean firstLoginRoom = true;
    /**
     * Room descriptor that loginRoom passes to joinRoom. Every path that calls loginRoom first
     * rebuilds it for the current or target anchor.
     */
    private AllocRoomBin.alloc_room_rs allocRoomRs = null; //标识进入房间的
    ///////////////////////断线重连//////////////////////////////////////////////////////////////
    private UtilTimeout timeout;
    private int timeoutId;
    /**
     * Set by setKicked and passed once to cancelRoom in finish, then cleared.
     */
    private boolean kicked;
    /**
     * Password sent with every joinRoom. It comes from the intent, saved state, onNewIntent or the
     * password dialog, and it is empty for open rooms.
     */
    private String roomPassword = "";// 房间密码
    /**
     * Exposed through isFollowTip and setFollowTip; switchRoom resets it to false.
     */
    private boolean followTip = false;

    //////////////////////声音直播//////////////////////////////////////////////////////////////
    private SimpleDraweeView audioBgView;
    private AnimationDrawablePlay micAnimPlay;//等待上麦动画
    private KSYTextureView audioBgVideo; //背景视频播放控件
    private OpAnchorInfo opAnchorInfo;
    /**
     * Computed once in onCreate from the channel name. When true, onLoginSuccess restarts the
     * video even if videoReady is set, and switchRoom passes false to updateAnchor for normal
     * rooms.
     */
    private boolean isSpecialChannel; //渠道包

    /**
     * Set only in finish. From then on onPause, onStop and updateVidoeRotation treat the lifecycle
     * calls as a real exit.
     */
    private boolean exiting = false;   //是否真正退出
    /**
     * True only after the background video's onPrepared callback has started it. onPause and
     * onResume use it to move the player between background and foreground.
     */
    private boolean bgVideoPlaying;
    private PhoneBindDialog phoneBindDialog;

    /**
     * Created once by registerPhoneStateReceiver. It may be unregistered in both onPause and
     * onDestroy; the second call's exception is swallowed.
     */
    private BroadcastReceiverMgr receiverMgr;

    /**
     * Binds the views this class keeps and places the broadcast-time row below the status bar: for
     * example, with a 48 px status bar and dip2px(50) = 150 px on a 3x screen, topMargin = 198 px
     * (55 dp is used instead on notched screens). currentAnchor must already be non-null, since
     * its id and room type are read here.
     */
    private void installTypefaceFactory() {
        audioBgVideo = (KSYTextureView) findViewById(R.id.ijk_audio_bg);
        ViewStub stubView = (ViewStub) findViewById(R.id.zhubolikai);

        userIdView = (TextView) findViewById(R.id.tv_user_id);
        userIdView.setText("ID:" + currentAnchor.id);

        timeLayout = (LinearLayout) findViewById(R.id.ll_fengbotime);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeLayout
                .getLayoutParams();
        params.topMargin = AppUtils.getStatusBarHeight(this) + ZhiboContext.dip2px(this, AppUtils.hasNotch(this) ? 55 : 50);
        timeLayout.setLayoutParams(params);

        bigGiftLayout = (FrameLayout) findViewById(R.id.fl_biggift);

        mVideoView = (RoundConerVideoView) findViewById(R.id.ijkv_main);

        audioBgView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
        // In an audio room the placeholder background is shown at once. The EventConnectMic is
        // posted as sticky, so subscribers that register later still receive it.
        if (currentAnchor.isAudioRoom()) {
            audioBgView.setVisibility(View.VISIBLE);
            FrescoUtil.setResourceImage(R.mipmap.icon_audio_bg, audioBgView, false);
            EventBus.getDefault().postSticky(new EventConnectMic(true));
        }
    }

    /**
     * False before connectMicLogic exists, and false while it reports no connection; switchRoom
     * refuses to switch while this is true.
     */
    public boolean isConnectMic() {
        return connectMicLogic != null && connectMicLogic.isConnected();
    }


    public ZhuboInfo.AnchorInfo getmCurAnchordata() {
        return currentAnchor;
    }

    public IjkVideoView getmVideoView() {
        return mVideoView;
    }

    public BaseLookConnectMicLogic getmConnectMicLogic() {
        return connectMicLogic;
    }

    public View getVideoView() {
        return mVideoView;
    }

    public LinkedList<InfoMsg> getChatData() {
        return mChatData;
    }

    /**
     * Only ORIENTATION_LANDSCAPE gives true; portrait, undefined and any other value give false.
     */
    public boolean isLandscapeOrientation() {
        boolean isLandscapeOrientation = false;
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscapeOrientation = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscapeOrientation = false;
                break;
            default:
                isLandscapeOrientation = false;
                break;
        }
        return isLandscapeOrientation;
    }


    /**
     * Shrinks the video into a small window in the top-right corner above a game area whose height
     * is 526/750 of the root width, or restores it to full screen. For example, root 750x1334 px
     * and dp2px(110) = 220 give gameheight = 526 and height = 1334 - 526 - 220 = 588. With the
     * current view at 750x1334, width = 588 * 750 / 1334 = 330 after integer division.
     */
    public void changeVideoState(boolean isChange) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

        int diplayWid = rootLayout.getWidth();
        int displayHei = rootLayout.getHeight();
        int gameheight = diplayWid * 526 / 750;
        // The player wrapper is told the mode before the layout changes, and updateAnchor then
        // receives false in small mode and true in full mode.
        mediaPlayer.setSmallGameMode(isChange);
        if (isChange) {
            params.height = displayHei - gameheight - ZhiboUIUtils.dp2px(this, 110);
            // The width keeps the current view's aspect ratio, so the view must already have been
            // laid out: a height of 0 would divide by zero.
            params.width = params.height * mVideoView.getWidth() / mVideoView.getHeight();
            params.rightMargin = ZhiboUIUtils.dp2px(this, 5);
            params.topMargin = ZhiboUIUtils.dp2px(this, 95);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            audioBgView.setVisibility(View.VISIBLE);
            FrescoUtil.setResourceImage(R.mipmap.icon_audio_bg, audioBgView, false);
            mVideoView.setRoundSize(8);
            mediaPlayer.updateAnchor(currentAnchor, false);
        } else {
            // Audio rooms keep their background visible even after leaving small-game mode.
            if (!currentAnchor.isAudioRoom()) {
                audioBgView.setVisibility(View.INVISIBLE);
            }
            params.rightMargin = 0;
            params.topMargin = 0;
            params.height = displayHei;
            params.width = diplayWid;
            mVideoView.setRoundSize(0);
            mediaPlayer.updateAnchor(currentAnchor, true);
        }
        mVideoView.setLayoutParams(params);
    }


    /**
     * Guests only get the registration tip with code 0. Managers above level 80 who are hidden
     * cannot join a mic unless their level is exactly 240, and they get a toast. Anyone else goes
     * to the connect-mic logic with the page index.
     */
    public void connnectMic(int index) {

        if (SignInOut.getInstance().isGuest()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }

        // The local user is looked up in the room's live-user map. When they are not there, user
        // is null and the manage-level check is skipped.
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom()
                .getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());
        if (user != null && user.getMiManageLevel() > 80 && !user.isShow() && user.getMiManageLevel() != 240) {
            ZhiboUIUtils.showToast(MyApplication.application, getString(R.string.user_is_hide_connect_mic_tip));
            return;
        }

        connectMicLogic.onPageChanged(index);
    }


    /**
     * Forwards to the shared AnchorFillter, which keeps the id with its delete flag.
     */
    public void deleteFromLocal(long delId, boolean isDel) {
        AnchorFillter.getInstance().addAnchor(delId, isDel);
    }

    /**
     * Setup order matters: the content view and rootLayout come first, then currentAnchor is
     * resolved, then views are bound, then the player, overlay and login-result objects are built.
     * Only then does parseIntent start the join, since startWatch uses floatWnd, roomFloatWnd and
     * loginResult.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any sticky EventConnectMic is posted. It is unregistered in onPause
        // once exiting is set.
        EventBus.getDefault().register(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        scrollIndex = -1;
        paused = true;
        setContentView(R.layout.zhibo_lookroom_activity);

        //设置透明状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.transparent)
                .init();

        ContextUtil.init(LookRoomActivity.this, MyApplication.application);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_look_root);

        // Callback delivery is switched on before any listener is registered; switchRoom turns it
        // off again and loginRoom turns it back on.
        LogicCenter.getInstance().getCallbackManager().setEnabled(true);
        mhandler = new HandlerLookRoom(this);
        // Restored state wins over the intent. In this branch sourceType is never read, so it
        // keeps its default of 0, the same as SRC_HOT.
        if (bundle != null && bundle.getParcelable("mCurAnchordata") != null) {               /** 恢复保存的状态**/
            currentAnchor = bundle.getParcelable("mCurAnchordata");
            roomPassword = bundle.getString("pwd");
            AnchorListInfo.getInstance().onRestoreInstanceState(bundle);
            MyApplication.application.reStoreGloble();
            LogicCenter.getInstance().loadLocalUser(this);
        } else {
            currentAnchor = getIntent().getParcelableExtra("roominfo");      /** 第一次进来得到数值**/
            roomPassword = getIntent().getStringExtra("pwd");
            sourceType = getIntent().getIntExtra("src", SRC_HOT);
            // The global local user is reloaded when it is missing, because many later steps call
            // AppKernelManager.localUser directly.
            if (AppKernelManager.localUser == null) {
                MyApplication.application.reStoreGloble();
                LogicCenter.getInstance().loadLocalUser(this);
            }
        }
        // LogicCenter receives the anchor before the null check, so it gets null too when the
        // intent carried no anchor.
        LogicCenter.getInstance().setAnchorInfo(currentAnchor);
        if (currentAnchor == null) {
            finish();  // 结束掉这个activity
            return;
        }
        // A locked room starts with videoReady false, so playback waits until onLoginSuccess.
        videoReady = !currentAnchor.isRoomLocked();

        // Must run before MediaPlayerWrap is built, because mVideoView is assigned inside it.
        installTypefaceFactory();

        ShangTangWrap.init(this);

        // 播放视频
        mediaPlayer = new MediaPlayerWrap(
                (RelativeLayout) findViewById(R.id.rl_loading),
                mVideoView, (RecyclerView) findViewById(R.id.audio_mic_ui));

        // Only a substring match on the channel name; any channel containing it counts.
        isSpecialChannel = ChannelUtil.getChannel(this).contains("25016");
        //播放
        mediaPlayer.bindAnchor(this, currentAnchor, mhandler, isSpecialChannel);

        ///////////////////////////////聊天区域代码///////////////////////////////////////////////////////
        mChatData = new LinkedList<InfoMsg>();
        // Both fields point to the same LookRoomFloatWnd: floatWnd is used through the base type
        // and roomFloatWnd for the look-room-only calls.
        floatWnd = roomFloatWnd = new LookRoomFloatWnd(this, currentAnchor);
        loginResult = new LookLoginResult(new WeakReference<>(this));
        // Creates and starts the timeout, registers the room listeners and sends the first
        // joinRoom.
        parseIntent(currentAnchor);
        registerTimeCallback();

        IllegalCheck.check();
        registerPhoneStateReceiver();

        // The same choice that switchConnectMicLogic makes on every room switch.
        connectMicLogic = !currentAnchor.isAudioRoom() ? new ConnectMicLogic() : new AudioConnectMicLookLogic();
        connectMicLogic.onAnchorClick(this, getWindow().getDecorView(), currentAnchor);

        AnchorListWrap.getInstance().reload();
        // Moves the shared anchor list's cursor to this anchor, so previousAnchor and nextAnchor
        // return its neighbours for swiping.
        AnchorListWrap.getInstance().seekToAnchor(currentAnchor.id, sourceType == SRC_SPECEIAL);

        // Both listeners stay registered for the activity's lifetime; roomFloatWnd and
        // currentAnchor must be set before their first callback.
        registerLoginProxyCallback();
        registerRechargeCallback();
        imageDownloader = new ImageDownload();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guest dialog's login helper gets the result first, in case the result belongs to its
        // login flow.
        if (guestTipDialog != null) {
            guestTipDialog.getLoginUtil().onActivityResult(this, requestCode, resultCode, data);
        }
        // The 102/106 pair makes the activity rebuild the descriptor for the current anchor and
        // join again. Nothing happens when no anchor is held.
        if (requestCode == 102 && resultCode == 106) {
            if (currentAnchor == null) {
                return;
            }
            allocRoomRs = new AllocRoomBin.alloc_room_rs(currentAnchor);
            loginRoom();
        }
        IWeiboShareAPICompat.getInstance().handleIntent(data);
    }

    /**
     * Receives LogicCenter's join results. It reaches the activity only through a WeakReference,
     * so a pending join does not keep a finished activity alive.
     */
    private static class LookLoginResult implements LogicCenter.ILoginResult {

        WeakReference<LookRoomActivity> activityRef;

        public LookLoginResult(WeakReference<LookRoomActivity> lookRoomActivityWeakReference) {
            this.activityRef = lookRoomActivityWeakReference;
        }

        @Override
        public void onResult(int resultCode) {
            // Any exception is swallowed, including the NullPointerException when the activity has
            // been collected; the two clears are then skipped.
            try {
                activityRef.get().onLoginSuccess();

                UserLikeInfo.getInst().clear();
                MsgCheckUtil.getInstance().clear();
            } catch (Exception e) {

            }
        }

        @Override
        public void onResultData(int resultCode, Object data) {
            // Only result codes 0 and 3 schedule a delayed failure report through the activity's
            // handler; every other code is ignored.
            if (resultCode == 0
                    || resultCode == 3) {
                activityRef.get().mhandler.sendFailureDelayed(data);
            }
        }


    }

    /*
     * 登录房间成功，开始播放
     */
    private void onLoginSuccess() {
        // Marks the room as entered and clears any pending swipe index, so later failures are
        // treated as direct entries.
        scrollIndex = -1;
        enteredRoom = true;
        // Starts the stream here when the room was locked at entry or the channel flag is set,
        // using the anchor's URL and an "anchor entered" caption built from its name.
        if (!videoReady || isSpecialChannel) {
            videoReady = true;
            String url = currentAnchor.getUrl();
            mVideoView.setVideoPath(url, currentAnchor.id, currentAnchor.phid,
                    String.format(getResources().getString(R.string.anchor_enter), currentAnchor.name));
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.start();
        }
        // When the timeout's stop() reports false, the activity finishes even though the join
        // succeeded.
        if (!timeout.stop()) {
            finish();
        }
        // Resets the handler's retry counter so a later drop starts counting from zero.
        mhandler.setRetryCount(0);
        floatWnd.onEnterRoom();
        // Sends the small-game layer the local user id, room id, MAC, token and anchor id of the
        // room just entered.
        SGameLogicWrap.getInstance().updateUserInfo(AppKernelManager.localUser.getAiUserId(), currentAnchor.roomid,
                ZhiboContext.getMac(), 0, AppKernelManager.localUser.getToken(), currentAnchor.id);
    }

    private void registerLoginProxyCallback() {
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(UserLoginProxyRS.CRS_MSG), new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // The proxy-login reply tells the overlay whether the user is abroad. In an audio
                // room, a res of 0 creates the audio connect logic with the reply's common id.
                UserLoginProxyRS rs = (UserLoginProxyRS) data;

                if (roomFloatWnd != null) {
                    roomFloatWnd.setInAbroad(rs.getInAbroadWL()); //是否在海外
                }
                if (rs.getRes() == 0 && currentAnchor.isAudioRoom()) {
                    audioConnectLogic = new AudioConnectLogic(LookRoomActivity.this, rs.getCommonId(), false);
                }

            }
        });
    }

    /*
     * 打开失败的时候进入curanchorInfo数据
     */
    public void onEnterRoomFailed(int errCode, String errMsg) {
        // A failure during a swipe does not close the screen: the list cursor moves again in the
        // swipe's direction (slot 0 moves it with true), and switchRoom is called with isStation
        // true for the anchor in that slot. Error code 7 also shows its message.
        if (scrollIndex != -1) {
            ZhuboInfo.AnchorInfo info = scrollAnchors[scrollIndex];
            if (info != null) {
                if (errCode == 7) {
                    ZhiboUIUtils.showToast(MyApplication.application, errMsg);
                }

                AnchorListWrap.getInstance().moveCursor(scrollIndex == 0);
                switchRoom(info, true);
                return;
            }
        }

        // A locked room refused (entered as a jump from a list row, with no password, or with a wrong one) asks
        // for its password: the room logs in again with it, or closes.
        if (currentAnchor.isRoomLocked()) {
            // The error text is shown only when a password was sent; a first attempt without one
            // goes straight to the dialog.
            if (!TextUtils.isEmpty(roomPassword)) {
                ZhiboUIUtils.showToast(MyApplication.application, errMsg);
            }
            RoomPwdPopupwindow.showRoomPwdDialog(rootLayout, 1, new RoomPwdPopupwindow.RoomRwdSetListener() {
                @Override
                public void onConfirm(String pwd) {
                    // The descriptor is rebuilt before onInputPassword, because loginRoom sends
                    // whatever allocRoomRs holds.
                    allocRoomRs = new AllocRoomBin.alloc_room_rs(currentAnchor);
                    onInputPassword(pwd, true);
                }

                @Override
                public void onClose() {
                    onInputPassword("", false);
                }
            });
            return;
        }
        // Any other failure hides the overlay, shows the server's message and closes the screen.
        floatWnd.hide();
        floatWnd.getContentView().setVisibility(View.GONE);
        ZhiboUIUtils.showToast(MyApplication.application, errMsg);
        finish();
    }

    /**
     * Returns true when the local user has a liang-hao identity, has identity 9 according to
     * collectIdentities, or has a maximum manage level of exactly 240, 220 or 80. switchRoom uses
     * it to refuse entry into gui-zu rooms.
     */
    public static boolean enterGuiZuRoomEnable(Context context) {  //检查进入会馆的等级
        int level = GuizuUtil.getInstance(context).getMaxManageLevel(AppKernelManager.localUser.getManage()); //级别
        boolean isLiangHao = GuizuUtil.getInstance(context).hasLiangHaoIdentity(AppKernelManager.localUser.getIdentity());//是否靓号
        boolean isHaoGan = GuizuUtil.getInstance(context).collectIdentities(AppKernelManager.localUser.getIdentity(), 9);
        return isLiangHao || isHaoGan || level == 240 || level == 220 || level == 80;
    }


    private void registerTimeCallback() {
        // Each CrsTime reply updates the overlay's user id, the ID label and the date text through
        // setTimefromCRS.
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(CrsTime.CRS_MSG), new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                CrsTime time = (CrsTime) data;
                LookRoomActivity.this.setTimefromCRS(time);
            }
        });
    }

    /*
     * 注册充值的网页显示;
     */

    private void registerRechargeCallback() {
        // Each agent-recharge message is copied into an AgentSale, with agent id, sign, timestamp
        // and switch, and handed to the overlay.
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(CrsAgentRecharge.CRS_MSG), new JNICallBackManager.IJNIListner() {

            @Override
            public void onResult(boolean isSuccess, Object data) {
                CrsAgentRecharge rs = (CrsAgentRecharge) data;
                RoomChongWebDialog.AgentSale agentSale = new RoomChongWebDialog.AgentSale(rs.getAgentId(), rs.getSign(), rs.getTimestamp(), rs.getAgentSwitch());
                roomFloatWnd.setAgentSale(agentSale);
            }
        });
    }


    /**
     * Registers for phone-state broadcasts with the highest integer priority, reusing one
     * BroadcastReceiverMgr. Any registration error is only logged, so the room opens without the
     * receiver.
     */
    private void registerPhoneStateReceiver() {
        try {
            /**
             * 动态注册来电状态广播，使用最高优先级
             */
            if (receiverMgr == null) {
                receiverMgr = new BroadcastReceiverMgr(true, this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE"); // 添加过滤的Action值
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(receiverMgr, filter); // 注册监听
        } catch (IllegalArgumentException e) {

            UtilLog.log(LTAG, e.toString());
        } catch (Exception e2) {
            UtilLog.log(LTAG, e2.toString());

        }
    }


    private void loginRoom() {
        // The stored cookie and sqid strings are parsed as ints; a value that is not numeric
        // throws NumberFormatException out of loginRoom.
        int cookie = Integer.valueOf(UtilManager.getInstance().with(this.getApplicationContext()).getCookie()).intValue();
        int sqid = Integer.valueOf(UtilManager.getInstance().with(this.getApplicationContext()).getValue("sqid")).intValue();
        try {
            roomFloatWnd.setLiveState(false, 0);
        } catch (Exception e) {

        }
        // Any join still pending is cancelled and callbacks are re-enabled before the new join,
        // which undoes the setEnabled(false) from switchRoom.
        LogicCenter.getInstance().cancelLogin();
        LogicCenter.getInstance().getCallbackManager().setEnabled(true);
        // Unlike startWatch, this join always sends 0 in the gift-secret position.
        LogicCenter.getInstance().joinRoom(InternationalProxyService.isProxyEnabled(), roomPassword, cookie, sqid, allocRoomRs, true, false, 0, 0, "", 0, 0, 0, loginResult);

        //清空在线用户列表
        AppKernelManager.localUser.getInfoRoom().clearReconnected();
        floatWnd.onRoomLogin();
        setFirstLoginRoom(true);
    }

    public void changeScreenOrientation(boolean isChange) {
    }

    /*
     * 切换视频时显示声音图标ID
     */
    public void showPkBackground(boolean showBg) {
        if (audioBgView == null) {
            return;
        }
        if (!this.currentAnchor.isAudioRoom()) { //声音直播不用隐藏
            if (showBg) {
                FrescoUtil.setResourceImage(R.drawable.connect_mic_bg, audioBgView, false);
                audioBgView.setVisibility(View.VISIBLE);
            } else {
                audioBgView.setVisibility(View.GONE);
            }
        }
    }

    public RelativeLayout getImageView() {
        return mediaPlayer.getRootLayout();
    }

    public BaseRoomFloatWnd getLookFloat() {
        return floatWnd;
    }

    public RelativeLayout getRl_look_root() {
        return rootLayout;
    }

    /**
     * Order: sign out, reset the image loader, close all tracked activities, cancel pending
     * requests, then open the splash screen. Nothing happens when no local user is loaded.
     */
    public void logout() {
        if (AppKernelManager.localUser == null) {
            return;
        }
        LogicCenter.getInstance().logout(this);
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().destroy();
        MyApplication.application.initImageLoader();
        ActivityManagerEx.finishAll();
        ZhiboContext.cancelAllRequest();
        startActivity(new Intent(this, SplashScreenActivity.class));
    }


    @Override
    protected void onStop() {
        // The video view is released only on a real exit; a stop caused by backgrounding keeps it
        // for onResume.
        super.onStop();

        if (mVideoView != null && exiting) {
            mVideoView.release();
        }
    }


    /**
     * The big-gift manager plays into bigGiftLayout, so installTypefaceFactory must have run
     * first. getCocosWrap returns null until this is called.
     */
    public void initBigGift(GiftNo1Util no1Util, GiftOtherUtil otherUtil) {
        bigGiftManager = new BigGiftPlayManager(this, bigGiftLayout);
        bigGiftManager.setShowUtil(no1Util, otherUtil);
        bigGiftManager.initCocosPlayer(false);
    }

    public BigGiftPlayManager getCocosWrap() {
        return bigGiftManager;
    }


    @Override
    protected void onPause() {
        // Clearing paused makes the next onResume take the resume-playback branch.
        super.onPause();
        paused = false;
        Log.e("GameReceiver: 2", "state is onPause");
        if (bigGiftManager != null) {
            bigGiftManager.onPause();
            if (exiting) {
                bigGiftManager.release();
            }
        }

        floatWnd.onPause();
        // stopVideo receives exiting, so a real exit and a plain pause are handled differently by
        // the wrapper.
        mediaPlayer.stopVideo(exiting);

        // A looping background video is switched to foreground mode without background running.
        if (bgVideoPlaying) {
            audioBgVideo.runInBackground(false);
            audioBgVideo.runInForeground();
        }

        // Real-exit cleanup. EventBus is unregistered before the rest, so no subscriber runs on
        // half-released state. An exception in any step is logged and skips the rest of the try
        // block, but floatWnd.release still runs.
        if (exiting) { //如果exiting 是真实的结束
            if (micAnimPlay != null) {
                micAnimPlay.stop();
            }

            EventBus.getDefault().unregister(this);

            try {
                getLookFloat().clearState();
                ImageLoader.getInstance().clearMemoryCache();
                scrollFlags[0] = false;
                scrollFlags[1] = false;
                loginResult = null;
                mhandler.clearMessages();
                MsgShieldInfo.getInstance().updateState(false, false, false);
                unregisterReceiver(receiverMgr);
                audioBgVideo.stop();
                audioBgVideo.release();
                if (audioBgView != null) {
                    audioBgView.setVisibility(View.GONE);
                    audioBgView = null;
                }
            } catch (Exception e) {
                UtilLog.error(LTAG, e.toString());
                e.printStackTrace();
            }
            floatWnd.release();
        }
        // The small-game layer is told on every pause, whether or not the screen is exiting.
        SGameLogicWrap.getInstance().onEnterBackground();
    }


    @Override
    protected void onDestroy() {

        // The mic logic is unregistered before the players are released; each field is nulled so a
        // repeated call does nothing.
        if (connectMicLogic != null) {
            connectMicLogic.unregister();
            connectMicLogic = null;
        }

        if (audioConnectLogic != null) { //连麦
            audioConnectLogic.release();
            audioConnectLogic = null;
        }

        //释放播放管理者
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // The receiver may already have been unregistered in onPause; unregistering twice throws
        // IllegalArgumentException, which is swallowed here.
        if (receiverMgr != null) {  //释放广播接收
            try {
                unregisterReceiver(receiverMgr);
            } catch (Exception e) {
            }
        }
        SGameLogicWrap.getInstance().release();
        super.onDestroy();
    }

    public boolean isEnterRoom() {
        return enteredRoom;
    }


    @Override
    public void finish() {
        try {
            // Set first, so the onPause and onStop that follow finish() run the full release.
            // Every step is in one try, so a failure, such as a missing local user, skips the rest
            // but still reaches super.finish().
            exiting = true;
            if (connectMicLogic != null) {
                connectMicLogic.setMicEnabled(true);
            }
            // The kicked flag is reported once to cancelRoom and then cleared.
            LogicCenter.getInstance().cancelRoom(kicked);
            kicked = false;

            if (floatWnd != null)
                floatWnd.hide();
            if (timeout != null)
                timeout.cancel();

            if (opAnchorInfo != null) {
                opAnchorInfo.release();
            }

            userListener = null;

            if (imageDownloader != null) {
                imageDownloader.cancel();
                imageDownloader = null;
            }
            AppKernelManager.localUser.setmIsNeedYindao(false);
        } catch (Exception e) {

        }
        super.finish();
    }

    public void setKicked() {
        kicked = true;
    }

    public void setScrollUserInfo() {
        // The arrays are allocated on the first call only. Both slots and flags are then cleared
        // before refilling, so a side without a neighbour stays null.
        if (scrollAnchors == null) {
            scrollAnchors = new ZhuboInfo.AnchorInfo[2];
            scrollFlags = new boolean[2];
        }
        scrollFlags[0] = false;
        scrollFlags[1] = false;
        scrollAnchors[0] = null;
        scrollAnchors[1] = null;
        ZhuboInfo.AnchorInfo upAnchor = AnchorListWrap.getInstance().previousAnchor();
        if (upAnchor != null) {
            scrollAnchors[0] = upAnchor;
            // Loading a neighbour's image sets its scroll flag when the download succeeds: false
            // for the previous anchor and true for the next one.
            loadAnchorBmp(upAnchor, false);
        }

        ZhuboInfo.AnchorInfo downAnchor = AnchorListWrap.getInstance().nextAnchor();
        if (downAnchor != null) {
            scrollAnchors[1] = downAnchor;
            loadAnchorBmp(downAnchor, true);
        }
    }


    /**
     * Downloads the anchor's image URL built from id and phid. A null anchor is ignored. The
     * listener holds the activity weakly, so a late download after exit does nothing.
     */
    public void loadAnchorBmp(ZhuboInfo.AnchorInfo anchor, boolean isDown) {
        if (anchor == null) {
            return;
        }
        String url = BitmapUtil.getAnchorImageUrl(anchor.id, anchor.phid);

        imageDownloader.download(this, url, new SelfImageLoad(new WeakReference<>(this), isDown));
    }

    private static class SelfImageLoad implements ImageDownload.IDownloadListener {
        WeakReference<LookRoomActivity> activityRef;
        boolean isDown;

        public SelfImageLoad(WeakReference<LookRoomActivity> lookRoomActivityWeakReference, boolean isDown) {
            activityRef = lookRoomActivityWeakReference;
            this.isDown = isDown;
        }

        @Override
        public void onSuc(String url) {
            if (activityRef.get() != null)
                activityRef.get().setScrollFlag(isDown);
        }
    }

    /**
     * isDow true sets flag 0 and false sets flag 1. Each success also clears the overlay's loading
     * state.
     */
    private void setScrollFlag(boolean isDow) {
        scrollFlags[isDow ? 0 : 1] = true;
        getLookFloat().setLoading(false);
    }

    public HandlerLookRoom getMhandler() {
        return mhandler;
    }

    /**
     * Per-room reset run by switchRoom: new mic logic, the sticky EventConnectMic for the new room
     * type, background video stopped, background view shown only for audio rooms, player state
     * reset, overlay reset and pending big gifts cleared.
     */
    public void resetRoomInfo(ZhuboInfo.AnchorInfo info) {
        switchConnectMicLogic(info);
        EventBus.getDefault().postSticky(new EventConnectMic(info.isAudioRoom()));
        stopBackgroundVideo();
        if (info.isAudioRoom()) {
            FrescoUtil.setResourceImage(R.mipmap.icon_audio_bg, audioBgView, false);
        }
        audioBgView.setVisibility(info.isAudioRoom() ? View.VISIBLE : View.GONE);
        mhandler.sendPlayerState(false, false);
        getLookFloat().reset();
        if (bigGiftManager != null) {
            bigGiftManager.clear();
        }
    }

    private void switchConnectMicLogic(ZhuboInfo.AnchorInfo info) {
        // The old logic has its mic enabled and is unregistered before it is replaced, so its
        // listeners do not fire for the new room.
        connectMicLogic.setMicEnabled(true);
        connectMicLogic.unregister();
        connectMicLogic = null;
        connectMicLogic = !info.isAudioRoom() ? new ConnectMicLogic() : new AudioConnectMicLookLogic();
        connectMicLogic.onAnchorClick(this, getWindow().getDecorView(), info);
    }

    /**
     * Slot 0 from setScrollUserInfo, null when there is no previous anchor. The array itself must
     * already exist.
     */
    public ZhuboInfo.AnchorInfo getUpAnchor() {
        return scrollAnchors[0];
    }

    public ZhuboInfo.AnchorInfo getDownAnchor() {
        return scrollAnchors[1];
    }


    /**
     * 重新连接房间
     */
    public void reConnect() {
        // An active mic link is torn down before the relogin, and the timeout is restarted to
        // bound the reconnect.
        if (connectMicLogic != null && connectMicLogic.isConnected()) {
            resetConnectMic();
        }
        timeout.start();
        LogicCenter.getInstance().getJniAdapter().relogin();
    }

    /**
     * 重置连麦
     */
    public void resetConnectMic() {
        if (connectMicLogic != null) {
            connectMicLogic.onDisconnected();
        }
    }


    public void registOnLiveShowLevelExpChangeNotify() {
        // Each level or experience change updates the overlay and is posted on EventBus with the
        // success flag.
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(CrsLevelChangeNotify.CRS_MSG), new JNICallBackManager.IJNIListner() {

            @Override
            public void onResult(boolean isSuccess, Object data) {
                CrsLevelChangeNotify notify = (CrsLevelChangeNotify) data;
                floatWnd.onLevelChange(notify);
                EventBus.getDefault().post(new LevelExpChangeNotifyEvent(isSuccess, notify));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void registerRoomUserEnter() {
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(RoomInBin.MSG_ROOMIN_USERENTER), new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // Ignored until onLoginSuccess; switchRoom clears enteredRoom, so notices from a
                // room being left are dropped.
                if (!enteredRoom) {
                    return;
                }
                // A success carries the full audience, as an array or a List; an array is copied
                // into an ArrayList. A failure carries a single UserLiveInRoom that is appended
                // instead.
                if (isSuccess) {
                    List<UserLiveInRoom> userArray;
                    if (data instanceof UserLiveInRoom[]) {
                        UserLiveInRoom[] userListArray = (UserLiveInRoom[]) data;
                        userArray = new ArrayList<>(Arrays.asList(userListArray));
                    } else {
                        userArray = (List<UserLiveInRoom>) data;
                    }


                    floatWnd.setAudienceList(userArray, false);
                    for (UserLiveInRoom user : userArray) {
                        //进入靓号房间通知
                        if (user.getUserId() == LogicCenter.getInstance().getRoomId()
                                && (user.isLiangHao() || user.isExperiLiangHao())
                                && !isFinishing()) {
                            setLiangShowInfo();
                            roomFloatWnd.showLiangHaoDialog();//进入直播间谈框----靓号页面
                        }
                        //被禁言
                        if (AppKernelManager.localUser.getAiUserId() == user
                                .getUserId())
                            AppKernelManager.localUser.setGad(user.isForbit());
                    }
                } else {
                    UserLiveInRoom userLiveInRoom = (UserLiveInRoom) data;
                    floatWnd.addAudience(userLiveInRoom);
                }
            }
        });
    }

    public void setLiangShowInfo() {
        // timeView is bound in setCrsTime, so this styling needs a CrsTime to have arrived first.
        timeView.setTextColor(getResources().getColor(R.color.gzjf_jrfj));
        timeView.setShadowLayer(2, 1, 1,
                getResources().getColor(R.color.gzjf_jrfj_out));
    }

    /**
     * 显示用户离开房间
     */
    public void registerRoomUserLeave() {
        LogicCenter.getInstance().getCallbackManager().registerListener(Integer.valueOf(RoomInBin.MSG_ROOMIN_USERLEAVE), new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // Leave notices before entry are dropped. The user is taken out of the overlay,
                // removed from the shared map and announced with RoomUserLeaveEvent; any exception
                // is only printed.
                if (!enteredRoom) {
                    return;
                }
                Long userId = (Long) data;
                try {
                    UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom()
                            .getUserLiveMap().get(userId);
                    if (userLiveInRoom != null) {
                        floatWnd.removeAudience(userLiveInRoom);
                    }
                    AppKernelManager.localUser.getInfoRoom().getUserLiveMap().remove(userId);
                    EventBus.getDefault().post(new RoomUserLeaveEvent(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 断网通知
     */
    public void registNetWorkError() {
        // The first listener treats its notice as network loss. The second reconnects only when
        // its Integer payload equals the current room id.
        LogicCenter.getInstance().getCallbackManager().registerListener250(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                checkNetwork();
            }
        });
        LogicCenter.getInstance().getCallbackManager().registerListener202(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if ((Integer) data == LogicCenter.getInstance().getRoomId()) {
                    mhandler.scheduleReconnect();
                }
            }
        });
    }

    /**
     * loginRoom sets this to true on every join; nothing in this class sets it false.
     */
    public boolean isFirstLoginRoom() {
        return firstLoginRoom;
    }

    public void setFirstLoginRoom(boolean isFirstLoginRoom) {
        this.firstLoginRoom = isFirstLoginRoom;
    }

    public void switchSmallGame(boolean isOpen, final int gameId) {
        // Opening while a game is already running only resumes it, with no layout change.
        // Otherwise the game id is set on open or the game reset on close, and the video is
        // resized to match.
        if (isOpen && SGameLogicWrap.getInstance().isGameRunning()) {
            SGameLogicWrap.getInstance().resumeGame(gameId);
            return;
        }
        if (isOpen) {
            SGameLogicWrap.getInstance().setRoomId(gameId);
        } else {
            SGameLogicWrap.getInstance().resetGame();
        }
        changeVideoState(isOpen);
    }

    /**
     * Packs the anchor, source, password and a reconect flag (1 for a jump) into the intent.
     * onCreate and onNewIntent read the same keys.
     */
    public static void start(Context context, ZhuboInfo.AnchorInfo anchor, int src, boolean isJump, String pwd) {  //isJump跳转
        Intent intent = new Intent(context, LookRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("roominfo", anchor);
        bundle.putInt("src", src);
        bundle.putString("pwd", pwd);
        bundle.putInt("reconect", isJump ? 1 : 0);//是否跳转
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(final Context context, final View layout,
                             final ZhuboInfo.AnchorInfo anchor, final int src) {
        start(context, layout, anchor, src, false);
    }

    public static void start(final Context context, final View layout,
                             final ZhuboInfo.AnchorInfo anchor, final int src, final boolean isJump) {
        // A locked room not reached through a jump asks for its password first, and the activity
        // is started only when it is confirmed. Closing the dialog opens nothing.
        if (anchor.isRoomLocked() && !isJump) {   //输入房间密码
            RoomPwdPopupwindow.showRoomPwdDialog(layout, 1, new RoomPwdPopupwindow.RoomRwdSetListener() {

                @Override
                public void onConfirm(String pwd) {
                    start(context, anchor, src, isJump, pwd);
                }

                @Override
                public void onClose() {
                }
            });
        } else {
            anchor.isGuiZuRoom();

            // Open rooms and jumps start with an empty password.
            start(context, anchor, src, isJump, "");
        }
    }

    public void showSetView() {
        if (!isFinishing()) {
            // The overlay is added to the decor view 20 units later on the handler, and not at all
            // if the activity is already finishing.
            mhandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    floatWnd.addView(getWindow().getDecorView());
                }
            }, 20);
        }
    }

    public void showBgUserId(boolean isShow) {
        // The ID label is shown or made invisible (still taking space), and only once it is bound.
        if (userIdView != null)
            userIdView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTopLeftMainInfo(ZhuboInfo.AnchorInfo anchor) {
        // Used on the first resume and on each switch: refreshes the anchor header and reloads
        // both swipe neighbours.
        setUserInfo(anchor);
        setScrollUserInfo();
    }

    public void onScrollEnd(boolean isDown) {
        try {
            // isDown true enters slot 0, the previous anchor, and false enters slot 1. scrollIndex
            // stays set, so a failed login can continue in the same direction. Any exception is
            // only logged.
            scrollIndex = isDown ? 0 : 1;
            ZhuboInfo.AnchorInfo anchor = scrollAnchors[scrollIndex];
            AnchorListWrap.getInstance().moveCursor(isDown);
            floatWnd.setScrollState(false);
            switchRoom(anchor, true);
        } catch (Exception e) {
            UtilLog.error(LTAG, e.toString());
        }
    }


    public void switchRoom(ZhuboInfo.AnchorInfo anchor, boolean isStation) {
        // No switch while a mic link is up or when there is no target.
        if (isConnectMic()) {
            return;
        }
        if (anchor == null) {
            return;
        }
        // Event-driven switches (isStation false) to the anchor already shown are ignored; swipes
        // and retries always proceed.
        if (isStation == false) {
            if (currentAnchor.id == anchor.id)
                return;
        }
        EventBus.getDefault().post(new EventLog("", false));
        followTip = false;
        currentAnchor = anchor;

        LogicCenter.getInstance().setAnchorInfo(currentAnchor);
        allocRoomRs = new AllocRoomBin.alloc_room_rs(anchor);  //进入房间用的
        //切换两个连麦
        if (connectMicLogic != null) {
            // The mic logic hears about the new anchor id before the old room's audio link is
            // released.
            connectMicLogic.onTimeUpdate(anchor.id);
        }

        if (audioConnectLogic != null) {
            audioConnectLogic.release();
        }
        // The timeout is stopped and started again so it measures the new join.
        if (timeout != null) {
            timeout.stop();
        }
        if (allocRoomRs == null)
            return;
        if (timeout != null) {
            timeout.start();
        }
        floatWnd.updateAnchor(anchor);
        setTopLeftMainInfo(anchor);
        // The reveal animation plays only for event-driven switches, which carry the stored event.
        if (isStation == false)
            mediaPlayer.playRevealAnimation(this, switchAnchorEvent, anchor);

        resetRoomInfo(anchor);
        // Room callbacks are switched off until loginRoom re-enables them, so notices from the old
        // room are not applied to the new one.
        enteredRoom = false;
        LogicCenter.getInstance().getCallbackManager().setEnabled(enteredRoom);
        if (anchor.isGuiZuRoom()) {
            // A refused gui-zu room shows a tip and moves on with onScrollEnd in the same
            // direction. For example, scrollIndex 0 gives onScrollEnd(true) and enters slot 0 of
            // the refreshed neighbours; scrollIndex -1 or 1 gives false and slot 1.
            if (!enterGuiZuRoomEnable(LookRoomActivity.this)) {
                ZhiboUIUtils.showTip(LookRoomActivity.this, getString(R.string.guizu_room_tip_refuse));
                onScrollEnd(scrollIndex == 0);
                return;
            }
            mediaPlayer.updateAnchor(anchor, true);
        } else {
            // Normal rooms mark video as ready; the second updateAnchor argument is false only on
            // the special channel.
            videoReady = true;
            //设置背景不ready情况
            mediaPlayer.updateAnchor(anchor, !isSpecialChannel);
        }

        loginRoom();
    }

    public void updateVidoeRotation() {
        // Skipped once exiting or before the handler exists; otherwise it only resets the player
        // state.
        if (exiting) {
            return;
        }
        if (mhandler == null) {
            return;
        }

        mhandler.sendPlayerState(false, false);
    }

    /**
     * Loads the anchor's profile for the overlay and holds the activity through a WeakReference.
     */
    private static class LookUserLinster implements UserSet.IUserlisnter {
        WeakReference<LookRoomActivity> activityRef;
        ZhuboInfo.AnchorInfo anchorInfo;

        public LookUserLinster(LookRoomActivity activity, ZhuboInfo.AnchorInfo anchor) {
            this.activityRef = new WeakReference<>(activity);
            this.anchorInfo = anchor;
        }

        @Override
        public void onSuc(UserInfo info) {
            try {
                // The loaded profile's nickname is replaced with the anchor list's name before
                // display. Any exception, including a collected activity, is swallowed.
                info.data.nick_nm = anchorInfo.name;
                if (activityRef.get().floatWnd != null) {
                    activityRef.get().floatWnd.showUserInfo(info);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onStateError(String content) {

        }

    }

    public void setUserInfo(ZhuboInfo.AnchorInfo anchor) {
        long id = anchor.id;
        if (floatWnd != null) {
            floatWnd.showAnchorInfo(anchor);
        }

        //设置用户信息
        UserSet.instatnce().neadtoRelaod(anchor.id, anchor.phid);
        userListener = new LookUserLinster(this, anchor);
        UserSet.instatnce().getUserInfo(this, String.valueOf(id), true, userListener);
        mediaPlayer.updateAnchor(anchor, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuperUtil(EventShowSueperUtil eventShowsuperUtil) {
        // The dialog is built once and reused, but each event registers the response listener
        // again. Responses are reposted on EventBus as they arrive.
        if (superUtilDialog == null)
            superUtilDialog = new SuperUtilDialog(this, R.style.MyDialog2);
        // the anchor's answers (SuperUtilRS) reach the dialog through the event bus
        LogicCenter.getInstance().getCallbackManager().registerListener(SuperUtilRQ.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                EventBus.getDefault().post(data);
            }
        });
        ImmersionBar.with(this, superUtilDialog).navigationBarColor(R.color.title_bg).init();
        superUtilDialog.show();
        superUtilDialog.requestData(LogicCenter.getInstance().getRoomId(), true);
    }


    public GuestRegisterTipDialog getRegisterTipDialog() {
        return guestTipDialog;
    }

    public boolean isFollowTip() {
        return followTip;
    }

    public void setFollowTip(boolean followTip) {
        this.followTip = followTip;
    }

    public boolean isIsPortGameLive() {
        return portGameLive;
    }

    //////////////////////////////背景音频代码//////////////////////////////////////////////////

    private void stopBackgroundVideo() {
        // Nothing happens when the player is not playing; otherwise it is stopped, reset for a new
        // source and hidden.
        if (audioBgVideo.isPlaying()) {
            audioBgVideo.stop();
            audioBgVideo.reset();
            audioBgVideo.setVisibility(View.INVISIBLE);
        }
    }

    private void startConnectMicAnim() {
        // An existing animation is replayed; the first call loads the drawable into the view and
        // plays it looping.
        ImageView animView = (ImageView) findViewById(R.id.iv_connect_mic_anim);

        if (micAnimPlay != null) {
            micAnimPlay.replay();
            return;
        }

        AnimationDrawablePlay animPlay = AnimationDrawablePlay.create();
        animPlay.into(animView);
        animPlay = animPlay.load(R.drawable.gif_connect_mic_ani);
        animPlay.play(true);

        micAnimPlay = animPlay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSelectBg(EventAudioBackground event) { //背景视频切换消息
        // A checked event is ignored. Type 1 shows an image background and drops the video, type 2
        // plays a muted looping video, and any other type only clears the playing flag. The main
        // stream is stopped in every unchecked case.
        if (event.isChecked()) {
            return;
        }
        mediaPlayer.stopVideo(false);
        if (event.getType() == 1) {
            FrescoUtil.displayImage(event.getMessage(), audioBgView);
            audioBgView.setVisibility(View.VISIBLE);
            stopBackgroundVideo();
            audioBgVideo.setVisibility(View.GONE);
            bgVideoPlaying = false;
        } else if (event.getType() == 2) {
            try {
                stopBackgroundVideo();
                audioBgVideo.setVisibility(View.VISIBLE);
                audioBgVideo.setDataSource(event.getMessage());
                audioBgVideo.prepareAsync();
                audioBgVideo.setVideoScalingMode(2);
                audioBgVideo.setLooping(true);
                audioBgVideo.setPlayerMute(1);
                // The listener is attached after prepareAsync, and bgVideoPlaying becomes true
                // only once the player is prepared and started.
                audioBgVideo.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        if (audioBgVideo != null) {
                            audioBgVideo.setVideoScalingMode(2);
                            audioBgVideo.start();
                            bgVideoPlaying = true;
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            bgVideoPlaying = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioUserOnMicNotify(EventUserOnMicNotify event) {
        if (event == null) {
            return;
        }
        // When the local user goes on a mic, the audio logic switches to the on-mic role and
        // clears its anchor-connected flag. The mic UI and the shared mic list are updated for
        // every user.
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setRole(true);
            audioConnectLogic.setAnchorConnected(false); //重置主播连麦标识
        }
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onUserOnMic(event);
        }
        AudioMicUserList.getInstance().addUser(event.getUserId(), 0, false, false, event.getPosition(), event.getNickname(), event.getLevel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffMicNotify(EventUserOffMicNotify event) { //人离开麦
        if (event == null) {
            return;
        }
        // The sticky copy is removed so a later subscriber does not replay an old off-mic notice.
        EventBus.getDefault().removeStickyEvent(event); //声音直播离开通知
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setRole(false);
        }
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onUserOffMic(event);
        }
        AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartAudioMicNotify(EventStartAudioMicNotify event) { //开始上麦
        if (event == null) {
            return;
        }
        // The sticky notice is consumed and the overlay marks the mic area active.
        EventBus.getDefault().removeStickyEvent(event); //声音直播开始上麦通知
        roomFloatWnd.setMicActive(true);
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onStartAudioMic(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStopAudioMicNotify(EventStopAudioMicNotify event) { //关闭麦
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event); //声音直播关闭麦通知
        // Stopping the mic mode resets the overlay, the local role and the anchor-connected flag,
        // and empties the shared mic list.
        roomFloatWnd.setMicActive(false);
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onStopAudioMic(event);
        }
        if (audioConnectLogic != null) {
            audioConnectLogic.setRole(false); //设置用户连麦标志
            audioConnectLogic.setAnchorConnected(false); //重置主播连麦标识
        }
        AudioMicUserList.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserStopConMic(EventUserStopConMic event) { //用户禁麦
        // A user-initiated stop clears only that user's mic entry and, for the local user, their
        // role.
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setRole(false);
        }
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onUserStopConMic(event);
        }
        AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(EventAudioVolume event) { //声量大小
        if (event == null) {
            return;
        }
        // Volume goes to the audio mic UI when there is one, and also to the video link's mic info
        // when the current logic is a ConnectMicLogic.
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onAudioVolume(event);
        }

        if (getmConnectMicLogic() != null && getmConnectMicLogic() instanceof ConnectMicLogic && ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap() != null) {
            ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap().onAudioVolume(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventAudioMuteRS event) { //用户禁止开麦特殊体制
        if (event == null) {
            return;
        }
        // Only the local user's mute sets the audio logic's muted flag; the shared list records
        // the operator and mute state for any user.
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setMuted(true);
        }
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onAudioMute(event);
        }
        AudioMicUserList.getInstance().updateMicByUid(event.userId, event.opUser, event.isMute());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPropexpNotify(EventPropexpNotify event) { //声音直播升级通知
        if (event == null) {
            return;
        }
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().onPropexpNotify(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo event) { //拉取连麦信息
        if (event == null) {
            return;
        }

        // The sticky copy is kept only for a user whose room manage level is 240; everyone else
        // consumes it here.
        if (GuizuUtil.getInstance(this).getRoomManageLevelValue(AppKernelManager.localUser.getAiUserId()) != 240) {
            EventBus.getDefault().removeStickyEvent(event);
        }

        if (event.getMicInfos() != null) {
            for (AudioConMicInfo.AudioMicInfo info : event.getMicInfos()) {
                // When the local user appears on any mic, the audio logic is created for the
                // event's room or, if it exists, switched to the on-mic role.
                if (info.getUserInfo().getUid() != AppKernelManager.localUser.getAiUserId()) {
                    continue;
                }
                if (audioConnectLogic == null) {
                    audioConnectLogic = new AudioConnectLogic(this, event.getRoomId(), true);
                } else {
                    audioConnectLogic.setRole(true);
                }
            }
        }

        roomFloatWnd.setMicActive(event.isAudioMode());
        if (mediaPlayer.getMicControl() != null) {
            mediaPlayer.getMicControl().setupMics(event, currentAnchor);
        }

        List<AudioConMicInfo.AudioMicInfo> mainlist = event.getMicInfos();
        // The shared list is emptied and rebuilt from the event. A null mic list leaves it empty.
        AudioMicUserList.getInstance().clear(); //每次刷新列表前要清空列表

        if (mainlist != null) {
            for (AudioConMicInfo.AudioMicInfo info : mainlist) {
                AudioMicUserList.getInstance().addUser(info.getUserInfo().getUid(), info.getOpUser(),
                        info.isbCloseMic(), false, info.index, info.getUserInfo().getNickName(),
                        info.getUserInfo().getPhoto());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoFirst(EventVideoFirst event) {  // 第一帧监听
        if (event == null) {
            return;
        }

        // Only a video link's mic info uses the first-frame notice; audio rooms ignore it.
        if (getmConnectMicLogic() != null && getmConnectMicLogic() instanceof ConnectMicLogic && ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap() != null) {
            ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap().onVideoFirst(event);
        }
    }

    /*
     * 广播更新当前观看人数
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //观看人数
    public void onEventAudienceSync(AudienceSyncEvent event) {
        if (event == null) {
            return;
        }
        mCountAudience = event.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //mien观看人数
    public void onEventMienSync(MienSyncEvent event) {
        if (event == null) {
            return;
        }
        mCountMien = event.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(ConnectState event) { //连接状态发生变化
        // Only a disconnect is handled, going through checkNetwork.
        if (!event.getConnected()) {
            checkNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTalk(TalkEvent talkEvent) {
        if (talkEvent == null) {
            return;
        }
        floatWnd.showTalk(talkEvent.getTalkId(), talkEvent.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(EventClose eventClose) {
        // The close code is read but not used; any close event finishes the screen.
        eventClose.getCode();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAbroadRecharge(EventAbroadRecharge event) {
        if (event == null) {
            return;
        }
        // Opens the overseas payment screen with the event's data for the current room.
        AbroadRechargeActivity.startPayActivity(this, event.getData(), LogicCenter.getInstance().getRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLessBlanceDialog(EventShowBlanceDialog event) {
        GiftDialog.showLessBalance(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShopping(EventOpenShopping event) {
        RoomHuoDongDialog roomHuoDongDialog = new RoomHuoDongDialog(this, event.getContent());
        ImmersionBar.with(this, roomHuoDongDialog).navigationBarColor(R.color.white).init();
        roomHuoDongDialog.showDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStateChange(EventVideoState event) {
        // Video on returns to the video layout. Full screen means the room's own stream, so the
        // view fills the parent. A hidden view is rebound and resumed.
        if (event.isVideoOn()) {
            roomFloatWnd.onVideoStart();
            rootLayout.setBackgroundColor(0);
            roomFloatWnd.setAudioMode(false);
            if (event.isFullScreen()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                mVideoView.setLayoutParams(params);
                roomFloatWnd.onVideoStop(); // the room's own video again: no link's tap areas over it
            }
            if (mVideoView.getVisibility() != View.VISIBLE) {
                mediaPlayer.updateAnchor(currentAnchor, true);
                mediaPlayer.resumeVideo(true);
            }
        } else {
            // With video off, states below 4 play the waiting-for-mic animation. Higher states
            // switch the overlay to audio mode on a solid background. A visible video view is
            // stopped and hidden in both cases.
            if (event.getState() < 4) {
                startConnectMicAnim();
            } else {
                rootLayout.setBackgroundColor(Color.parseColor("#4535B7"));
                roomFloatWnd.onVideoStop();
                roomFloatWnd.setAudioMode(true);
            }

            if (mVideoView.getVisibility() == View.VISIBLE) {
                mediaPlayer.stopVideo(false);
                try {
                    mVideoView.stopVideo();
                    mVideoView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getLookFloat().setLoading(false);
        // The mic area counts as active whenever the event is not full screen, whether video is on
        // or off.
        roomFloatWnd.setMicActive(!event.isFullScreen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichtAnchor(EventSwitchAnchor event) {
        // The event is kept before switching, so switchRoom can pass it to the reveal animation.
        switchAnchorEvent = event;
        switchRoom(event.getAnchorInfo(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsGameState(CrsGameStateEnterEvent event) {
        if (event == null) {
            return;
        }
        // No state outside a room means a normal portrait room; otherwise the state is applied.
        // The overlay is refreshed afterwards in both cases, and errors are only printed.
        if (!event.isEnter() && event.getState() == null) { //不在直播间过程中
            handleNoGameState();
        } else {

            handleGameStateEnter(event);
        }
        try {
            getLookFloat().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Guests get tips scheduled. The room is marked portrait and not game-live, so the overlay
     * float is made invisible after the 2000 delay and notices are not suppressed.
     */
    private void handleNoGameState() {
        if (SignInOut.getInstance().isGuest()) {
            mhandler.scheduleGuestTips();
        }
        this.portGameLive = true;
        this.gameLive = false;
        landscapeMode = false;//竖屏直播间
        mhandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                floatWnd.setFloatVisible(gameLive);
            }
        }, 2000);
        floatWnd.getActLayout().setIsGameLive(gameLive);
        floatWnd.getActLayout().refreshRightList();
        LookRoomFloatWnd.setSuppressNotices(gameLive);
        changeScreenOrientation(gameLive && landscapeMode);
        if (gameLive) {
            updateVidoeRotation();
        }
    }

    /**
     * screenType 0 marks portrait game live and 1 landscape; any other value clears both. Game
     * live holds for single or double mobile game streams, and only then are rotation and the
     * landscape flag applied.
     */
    private void handleGameStateEnter(CrsGameStateEnterEvent event) {
        CrsGameState state = (CrsGameState) event.getState();
        if (SignInOut.getInstance().isGuest()) {
            mhandler.scheduleGuestTips();
        }
        this.gameLive = state.isSingleMobileGameLive() || state.isDoubleMobileGameLive();//游戏直播

        this.portGameLive = state.getScreenType() == 0;//是否竖屏
        landscapeMode = state.getScreenType() == 1;//游戏直播 是否横屏

        mhandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                floatWnd.setFloatVisible(gameLive);
            }
        }, 2000);
        floatWnd.getActLayout().setIsGameLive(gameLive);
        floatWnd.getActLayout().refreshRightList();
        LookRoomFloatWnd.setSuppressNotices(gameLive);
        if (gameLive) {
            updateVidoeRotation();
            changeScreenOrientation(landscapeMode);
        } else {
            changeScreenOrientation(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause, video resumes only when neither the local user nor the mic logic holds a
        // mic link. A background video that was playing returns to the foreground.
        if (!paused) {
            if (!AppKernelManager.localUser.isMicState() && !this.connectMicLogic.isConnected()) { //非连麦状态和主播未连麦
                mediaPlayer.resumeVideo(videoReady);
            }
            if (bgVideoPlaying) {
                audioBgVideo.runInForeground();
                audioBgVideo.start();
            }
        } else {

            // First resume after onCreate: the overlay is attached, the player state is set (video
            // on for non-audio rooms) and the header with neighbours is loaded.
            showSetView();
            mhandler.sendPlayerState(false, !currentAnchor.isAudioRoom());
            setTopLeftMainInfo(currentAnchor);
        }
        floatWnd.onResume();
        if (bigGiftManager != null) {
            bigGiftManager.onResume();
        }

        // The mic logic is told the screen is connected on every resume.
        if (connectMicLogic != null) {
            connectMicLogic.onConnected();
        }

        SGameLogicWrap.getInstance().onEnterForeground();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the restore branch in onCreate; the anchor list saves its own state in the
        // same bundle.
        outState.putParcelable("mCurAnchordata", currentAnchor);
        outState.putString("pwd", roomPassword);
        AnchorListInfo.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    public void setLeavingRoom(boolean leavingRoom) {
        this.leavingRoom = leavingRoom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(GuestTipsEvent event) {
        if (event == null) {
            return;
        }
        if (guestTipDialog == null) {
            guestTipDialog = GuestRegisterTipDialog.create(this);
        }

        // Code 0 shows the first guest tip and code 1 the visitor-mode tip, both only for guests.
        // Code 3 cancels scheduled tips, and other codes do nothing. The dialog is created before
        // the switch, even for codes that return.
        switch (event.getTipCode()) {
            case 0:
                if (!SignInOut.getInstance().isGuest()) {
                    return;
                }
                guestTipDialog.setTitle(getString(R.string.guest_title1));
                guestTipDialog.setTipText(getString(R.string.guest_content_tip4));
                guestTipDialog.setVisitorMode(false);
                break;
            case 1:
                if (!SignInOut.getInstance().isGuest()) {
                    return;
                }
                guestTipDialog.setTitle(getString(R.string.guest_title));

                guestTipDialog.setTipText(getString(R.string.guest_content_tip2));
                guestTipDialog.setVisitorMode(true);
                break;
            case 3:
                mhandler.cancelGuestTips();
                return;
            default:
                return;
        }

        guestTipDialog.showDialog(getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
    }

    public void parseIntent(ZhuboInfo.AnchorInfo anchor) {

        AllocRoomBin.alloc_room_rs fiterRs = new AllocRoomBin.alloc_room_rs(anchor);
        timeout = new UtilTimeout(100000, new UtilTimeout.ITimeoutListner() {

            @Override
            public void onTimeout(int id) {
                if (id == timeoutId) {
                    finish(); // 超时，关闭窗口
                }
            }

            @Override
            public void onCancelled(int id) {
                if (id == timeoutId) {
                    NetLoggerUtil.log(getResources().getString(R.string.net_error));
                    ZhiboUIUtils.showToast(MyApplication.application, getResources().getString(R.string.net_error));
                    finish(); // 超时，关闭窗口
                }
            }
        });
        // The timeout runs before the first join, so a join that never completes can end the
        // screen.
        timeout.start();
        startWatch(fiterRs);
    }

    public void startWatch(AllocRoomBin.alloc_room_rs allocRs) {
        // Registers the room listeners before the join so early enter, leave and network notices
        // are not missed.
        floatWnd.onStartWatch();
        registerRoomUserEnter();
        registerRoomUserLeave();
        registOnLiveShowLevelExpChangeNotify();
        registNetWorkError();
        int cookie = Integer.valueOf(UtilManager.getInstance().with(this.getApplicationContext()).getCookie()).intValue();
        int sqid = Integer.valueOf(UtilManager.getInstance().with(this.getApplicationContext()).getValue("sqid")).intValue();
        // The cached string is parsed with Boolean.parseBoolean: only "true", in any case, gives
        // 1, and a missing entry or any other value gives 0.
        int giftSecret = Boolean.parseBoolean(ACache.get(this).getAsString("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId())) ? 1 : 0;
        LogicCenter.getInstance().joinRoom(InternationalProxyService.isProxyEnabled(), roomPassword, cookie, sqid, allocRs,
                true, false, 0, 0, "", 0, 0, giftSecret, loginResult);
        // The guide is shown when the local user is flagged as needing it; finish clears that
        // flag.
        if (AppKernelManager.localUser.ismIsNeedYindao()) {
            roomFloatWnd.showGuide();
        }
    }


    private void checkNetwork() {
        if (leavingRoom)// 正在离开房间
        {
            return;
        }
        // When stop() reports true, a reconnect is scheduled. Otherwise the timeout is cancelled,
        // which with a matching id finishes through onCancelled, and a network-error toast is
        // shown.
        if (timeout.stop()) {
            mhandler.scheduleReconnect();
        } else {
            timeout.cancel();
            NetLoggerUtil.log(getResources().getString(R.string.net_error));
            ZhiboUIUtils.showToast(MyApplication.application, getResources().getString(R.string.net_error));
        }
    }

    public void onInputPassword(String pwd, boolean isClose) {
        // True stores the password and joins again; false closes the screen.
        if (isClose) {
            roomPassword = pwd;
            loginRoom();
        } else {
            finish();
        }
    }

    public void setCrsTime(CrsTime time) {
        if (timeView == null) {
            timeView = (TextView) findViewById(R.id.tv_fbtime);
        }
        // 加8小时后按UTC格式化，得到北京时间的日期
        Date date = new Date(time.getTimestamp() * 1000L + 28800000L);
        UtilLog.log("timeFormat", "" + time.getTimestamp() * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeView.setText(format.format(date));
        UtilLog.log("time", format.format(date));
    }

    public void setTimefromCRS(CrsTime time) {
        // The anchor id from the server replaces the one set from the intent, in both the overlay
        // and the ID label.
        floatWnd.setUserId(time.getAnchorid());
        userIdView.setText("ID:" + time.getAnchorid());
        setCrsTime(time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindPhone(EventBindPhone event) {
        if (event == null) {
            return;
        }
        // The dialog is created once and shown again on each event.
        if (phoneBindDialog == null) {
            phoneBindDialog = PhoneBindDialog.newInstance();
        }
        phoneBindDialog.show(getSupportFragmentManager(), "ExchangeBeansTipDialog");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZhuboInfo.AnchorInfo anchor = intent.getParcelableExtra("roominfo");


        boolean isJump = false;
        try {
            // A reconect value of 1 rejoins the current anchor and ignores the new intent's
            // anchor. Otherwise the password is taken, the list cursor is moved and the screen
            // switches rooms. A missing roominfo extra then fails when its id is read.
            isJump = intent.getIntExtra("reconect", 0) == 1;
        } catch (Exception e) {

        }
        if (isJump) {
            allocRoomRs = new AllocRoomBin.alloc_room_rs(currentAnchor);
            loginRoom();
        } else {
            roomPassword = intent.getStringExtra("pwd");
            AnchorListWrap.getInstance().seekToAnchor(anchor.id, false);
            switchRoom(anchor, false);
            setIntent(intent);
        }
    }

}
