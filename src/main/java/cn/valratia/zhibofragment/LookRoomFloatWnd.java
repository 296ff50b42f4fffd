/*
 * Builds the viewer's overlay in the constructor through initUi and registers it on EventBus.
 * addView then lays it once over the activity's content and moves the activity's audio seats
 * inside it. The room's JNI notices reach it through listeners that registerListeners puts again
 * on each watch start, room login and entry. Each listener routes its message to the chat view,
 * danmu, gift effect, PK widgets or EventBus. Dialogs, the user popup, the PK widgets and the
 * translator are created on first use. release undoes the EventBus registration and stops timers
 * and effects.
 */
package cn.valratia.zhibofragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.cusactlayout.CusActLayout;
import cn.valratia.eventbus.CrsGameStateEnterEvent;
import cn.valratia.eventbus.EventChatMsg;
import cn.valratia.eventbus.EventOpenHourList;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.ZhiboQuitActivity;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicClick;
import cn.valratia.zhiboactivity.connectmic.videolib.MicClickViewWrap;
import cn.valratia.zhiboadapter.RoomUserManager;
import cn.valratia.zhiboadapter.UserRecyclerAdapter;
import cn.valratia.zhiboui.GiftNo1Util;
import cn.valratia.zhiboui.GiftOtherUtil;
import cn.valratia.zhiboui.GongxianbangDialog;
import cn.valratia.zhiboui.LevelUpLinear;
import cn.valratia.zhiboui.PKProgressWrap;
import cn.valratia.zhiboui.PKTimeWrap;
import cn.valratia.zhiboui.RoomHuoDongDialog;
import cn.valratia.zhiboui.ScrollerFrameLayout;
import cn.valratia.zhiboui.SmallOddsDanmu;
import cn.valratia.zhiboui.SystemNoteViewControl;
import cn.valratia.zhiboui.UserPopupWnd;
import cn.valratia.zhiboui.ViewDanmuContent;
import cn.valratia.zhiboui.ZhiboChatView;
import cn.valratia.zhiboui.ZhouxingbangDialog;
import cn.valratia.zhiboutil.RedPacketUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsAnchorLiveData;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongGift;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.CrsPkStart;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteBase;
import com.brirovio.sina.libcommon.crs.CrsUserCount;
import com.brirovio.sina.libcommon.crs.game.CrsGameState;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.coco2dx.Cocos2dxHelper;
import norvitec.info.UserLiveInRoom;

/**
 * The viewer's room overlay: a two-page pager (an empty page, then the overlay) laid over the
 * video. It shows the anchor header, the audience strip, chat, danmu, gifts and system notes, and
 * registers the room listeners it needs through {@link BaseRoomFloatWnd.Deal}.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener {

    /** Users pushed to the audience strip at a time. */
    private static final int USER_PAGE_SIZE = 20;

    /** Set while a game is streamed: system notes are then not shown. */
    private static boolean suppressNotices;

    /**
     * Held weakly so the overlay does not keep a finished activity alive. onClick and setAgentSale
     * return early once it is cleared, while the room listeners call get() directly.
     */
    private final WeakReference<LookRoomActivity> activityRef;
    private ZhuboInfo.AnchorInfo anchor;
    private ViewGroup pagerRootLayout;
    private ScrollerFrameLayout rootFrame;
    private ZhiboChatView chatView;
    private ViewDanmuContent danmuContent;
    private SystemNoteViewControl systemNoteControl;
    private LevelUpLinear levelUpLinear;
    private IGiftEffect giftEffect;
    private CusActLayout cusActLayout;
    private UserRecyclerAdapter userAdapter;
    private RoomUserManager roomUserManager;
    private MicClickViewWrap micClickWrap;
    private UserPopupWnd userPopupWnd;
    private UserInfo anchorUserInfo;
    private SimpleDraweeView anchorAvatar;
    private TextViewEx anchorNameText;
    private TextView onlineText;
    private TranslateUtil translateUtil;
    /**
     * Only the value 1, set through setInAbroad, turns on translation in onChat.
     */
    private int translateFlag;
    private View audioToolBar;
    private View videoToolBar;
    /**
     * Set before initUi runs, because initUi passes it to setAudioMode. The gift panel takes the
     * value it has when the panel is first created.
     */
    private boolean audioMode;
    private GiftDialog giftDialog;
    private PKTimeWrap pkTimeWrap;
    private PKProgressWrap pkProgressWrap;
    /**
     * Set by a PK start with res 1 and cleared by the PK end. While it is false, the anchor's coin
     * notices leave the PK score alone.
     */
    private boolean pkActive;
    /**
     * Both scores only ever grow during a PK; a smaller total arriving late is ignored by the
     * listeners.
     */
    private long pkAnchorScore;
    private long pkOpponentScore;

    public LookRoomFloatWnd(LookRoomActivity activity, ZhuboInfo.AnchorInfo anchor) {
        this.activityRef = new WeakReference<>(activity);
        this.anchor = anchor;
        // Must come before initUi, which reads audioMode to choose the tool bar.
        this.audioMode = anchor.isAudioRoom();
        initUi();
    }

    /**
     * Static, so the switch applies to every overlay instance until it is set again.
     */
    public static void setSuppressNotices(boolean suppress) {
        suppressNotices = suppress;
    }

    private View findView(int id) {
        return rootFrame.findViewById(id);
    }

    @Override
    public void initUi() {
        // Assumes the activity is still alive while the UI is built.
        LookRoomActivity activity = activityRef.get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; nothing is on screen until addView attaches pagerRootLayout.
        rootFrame = (ScrollerFrameLayout) inflater.inflate(R.layout.zhibo_playroom_fragment, null);
        pagerRootLayout = (ViewGroup) inflater.inflate(R.layout.zhibo_room_viewpager, null, false);
        // Final so the anonymous adapter can capture it. The same two views are reused every time
        // the pager asks for them.
        final List<View> pages = new ArrayList<>();
        View emptyView = inflater.inflate(R.layout.zhibo_emtpy_view, null, false);
        emptyView.findViewById(R.id.iv_zhibo_close).setOnClickListener(this); // the cleared screen's close, as the room's
        pages.add(emptyView);
        pages.add(rootFrame);
        ViewPager pager = (ViewPager) pagerRootLayout.findViewById(R.id.cp_content);
        // instantiateItem adds the stored view itself and returns it as the page key, so
        // isViewFromObject only has to compare identity. destroyItem removes it from the pager but
        // keeps it in pages.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Page 0 clears the screen; the room opens on the overlay.
        pager.setCurrentItem(1);

        anchorAvatar = (SimpleDraweeView) findView(R.id.iv_mtou);
        anchorNameText = (TextViewEx) findView(R.id.tv_zhibo_zhu_name);
        onlineText = (TextView) findView(R.id.tv_zhibo_online);
        cusActLayout = (CusActLayout) findView(R.id.cusActLayout);
        // Every id listed must exist in the overlay layout; findView would return null for a
        // missing one and setOnClickListener would throw.
        int[] clickIds = {R.id.iv_zhibo_close, R.id.iv_zhibo_talk_zhu, R.id.iv_zhibo_share_zhu,
                R.id.iv_send_gift, R.id.iv_mtou, R.id.cly_con_mic, R.id.iv_connect_mic, R.id.iv_sgame,
                R.id.iv_sgame_btn, R.id.iv_game_center, R.id.iv_zhibo_charts_in, R.id.ll_play_receive,
                R.id.ll_look_zhouxing, R.id.rl_hour_entry, R.id.iv_mic_left, R.id.iv_mic_right};
        for (int id : clickIds) {
            findView(id).setOnClickListener(this);
        }
        // the anchor's own tools, mic and room background
        for (int id : new int[]{R.id.iv_zhibo_set, R.id.iv_zhibo_yuyin, R.id.iv_audio_background_set}) {
            // These are the anchor's tools, so the viewer's overlay never shows them.
            findView(id).setVisibility(View.GONE);
        }

        chatView = new ZhiboChatView(activity, activity, findView(R.id.zhibo_listview_chatmsg),
                findView(R.id.tv_msg_textmore), anchor.name);
        chatView.setAnchorRoom(false);
        // When handleTouch reports that the chat took the touch, 0 is returned. Otherwise
        // CLICK_OUTSIDE is returned, which onAction then uses to close the chat input.
        rootFrame.setOnClickCheck(new ScrollerFrameLayout.IClickCheckListner() {
            @Override
            public int onClickCheck(float x, float y) {
                return chatView.handleTouch(x, y) ? 0 : ScrollerFrameLayout.CLICK_OUTSIDE;
            }

            @Override
            public void onAction(int action) {
                if (action == ScrollerFrameLayout.CLICK_OUTSIDE) {
                    chatView.hideSendView();
                }
            }
        });

        // The small-odds danmu is created first because ViewDanmuContent receives it and shows it
        // within the big-gift area.
        SmallOddsDanmu smallOddsDanmu = new SmallOddsDanmu(activity, (LinearLayout) findView(R.id.odds_gift_float));
        danmuContent = new ViewDanmuContent(activity, (RelativeLayout) findView(R.id.fl_biggift_all),
                String.valueOf(anchor.id), smallOddsDanmu);
        systemNoteControl = new SystemNoteViewControl((ViewStub) findView(R.id.stub_sys), activityRef);
        RelativeLayout levelLayout = (RelativeLayout) findView(R.id.lv_levelup);
        levelUpLinear = new LevelUpLinear(levelLayout, null, levelLayout, activity);
        giftEffect = (IGiftEffect) findView(R.id.gift_effect_view);
        // The big-gift and No.1 views are handed to the activity, which drives them; the overlay
        // only supplies their stubs.
        activity.initBigGift(new GiftNo1Util((ViewStub) findView(R.id.vs_gift_bi_note)),
                new GiftOtherUtil((ViewStub) findView(R.id.vs_gift_bi_note_other)));
        activity.getCocosWrap().setNew500Layout((FrameLayout) findView(R.id.new500Layout));

        RecyclerView avatarRecycler = (RecyclerView) findView(R.id.recyclerview_tou);
        avatarRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The user strip is built as a horizontal list of avatars; tapping one opens that user's
        // card through popup.
        userAdapter = new UserRecyclerAdapter(activity, true, avatarRecycler);
        avatarRecycler.setAdapter(userAdapter);
        userAdapter.setItemListener(new UserRecyclerAdapter.IItemListener() {
            @Override
            public void onItemClick(UserLiveInRoom item) {
                popup().showRoomUser(activityRef.get(), item, true, null, false);
            }
        });
        roomUserManager = new RoomUserManager();
        // Puts 20 users into the strip at a time.
        roomUserManager.updateState(USER_PAGE_SIZE);

        micClickWrap = new MicClickViewWrap();
        micClickWrap.bind(rootFrame);
        // Called with the constructor's value so the audio or video tool bar is inflated and
        // chosen before the first frame.
        setAudioMode(audioMode);
        showAnchorInfo(anchor);
        SGameLogicWrap.getInstance().showGame(activity, (RelativeLayout) getGameView());
        // Registered last, once every field the subscribers touch has been set.
        EventBus.getDefault().register(this);
    }

    private UserPopupWnd popup() {
        // The popup is created on the first user or header tap and reused after that.
        if (userPopupWnd == null) {
            userPopupWnd = UserPopupWnd.create(activityRef.get());
        }
        return userPopupWnd;
    }

    /**
     * Listeners are dropped by the callback manager whenever the room connection stops, so they
     * are put again at every watch start, login and entry.
     */
    private void registerListeners() {
        // 257 is room chat; it passes through onChat so it can be translated.
        deal.listenCmd257(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                onChat((InfoMsg) data);
            }
        });
        // Room chat sent as CRS 5555 comes back as the same message.
        LogicCenter.getInstance().getCallbackManager().putListener(CrsChatRQRS.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                onChat(((CrsChatRQRS) data).toInfoMsg());
            }
        });
        deal.listenCmd262(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                InfoGiftNotify notify = (InfoGiftNotify) data;
                // A chat line is added only when the gift effect reports that it took the gift.
                if (giftEffect.play(activityRef.get(), notify)) {
                    chatView.appendGiftNotify(notify);
                }
            }
        });
        deal.listenCmd5661(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                danmuContent.addDanmu((CrsSuperDanmuBroadcast) data);
            }
        });
        // One listener serves both system-note messages and drops them while suppressNotices is
        // set.
        JNICallBackManager.IJNIListner noteListener = new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                if (!suppressNotices) {
                    systemNoteControl.addSystemNote((CrsSystemNoteBase) data);
                }
            }
        };
        deal.listenCmd5667(noteListener);
        deal.listenCmd5669(noteListener);
        deal.listenCmd5668(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsUserCount count = (CrsUserCount) data;
                // Counts for other rooms are ignored, so only the current room's number reaches
                // the header.
                if (count.getAnchorid() == LogicCenter.getInstance().getRoomId()) {
                    onlineText.setText(String.valueOf(count.getCount()));
                }
            }
        });
        deal.listenCmd5691(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                // The raw message is forwarded as an EventBus event for whichever subscribers are
                // listening.
                EventBus.getDefault().post(data);
            }
        });
        // The backpack's free gift claimed (5454) reaches its page (BeibaoGift) as 5691 does.
        LogicCenter.getInstance().getCallbackManager().putListener(CrsAddFreepropResult.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                EventBus.getDefault().post(data);
            }
        });
        RedPacketUtil.initNewUserPacket(activityRef.get(), chatView);
        RedPacketUtil.initPacketNotify(activityRef.get(), chatView);
        // The game the anchor runs: the room's state for the activity, and the game area.
        LogicCenter.getInstance().getCallbackManager().putListener(CrsGameState.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsGameState state = (CrsGameState) data;
                // The activity learns the game state through EventBus before the overlay switches
                // the game area.
                EventBus.getDefault().post(new CrsGameStateEnterEvent(true, state));
                // Every state except STATE_CLOSE counts as open, and the activity and the game
                // area follow that one flag.
                boolean open = state.getState() != CrsGameState.STATE_CLOSE;
                activityRef.get().switchSmallGame(open, state.getGameId());
                setFloatVisible(open);
            }
        });
        // A PK between the anchor and another one: countdown and scores.
        LogicCenter.getInstance().getCallbackManager().putListener(CrsPkStart.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsPkStart start = (CrsPkStart) data;
                // Only res 1 starts a PK. It resets both scores to 0 and shows the countdown for
                // getPkTime.
                if (start.getRes() == 1) {
                    pkActive = true;
                    pkAnchorScore = 0;
                    pkOpponentScore = 0;
                    pkTime().showCountDown(start.getPkTime());
                    pkProgress().setLabelOrder(true);
                    pkProgress().setScores(true, 0L, 0L);
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(CrsOthAnchorCoin.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsOthAnchorCoin coin = (CrsOthAnchorCoin) data;
                // With >=, a late total is dropped: after 120 arrives, a following 110 leaves the
                // opponent at 120.
                if (coin.getExp() >= pkOpponentScore) {
                    pkOpponentScore = coin.getExp();
                    pkProgress().setScores(true, pkAnchorScore, pkOpponentScore);
                }
            }
        });
        deal.listenCmd5648(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsAnchorReciveCoin coin = (CrsAnchorReciveCoin) data;
                // The anchor's total is only taken while a PK runs, so coins outside a PK do not
                // move the bar.
                if (pkActive && coin.getExp() >= pkAnchorScore) {
                    pkAnchorScore = coin.getExp();
                    pkProgress().setScores(true, pkAnchorScore, pkOpponentScore);
                }
            }
        });
        LogicCenter.getInstance().getCallbackManager().putListener(CrsPKEnd.CRS_MSG, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                // pkActive turns false first, so coin notices that arrive after the end no longer
                // change the anchor's score.
                pkActive = false;
                pkTime().stopCountDown();
                pkTime().hide();
                pkProgress().setFinished(false);
            }
        });
        registerRoomNotices();
        registerManageNotices();
    }

    /**
     * The managers' notices, handled as the anchor's room does (PlayRoomFloat.listenKicked, listenBannedOther,
     * listenManagerOperated, listenToast373/374): the viewer kicked (255) leaves the room with the reason; another user
     * kicked (249) is a chat line and its lines go (its leaving, 254, is LookRoomActivity.registerRoomUserLeave's);
     * an appointment or its revoke (2002) changes the user's level; a kick's result (373, 374) is shown.
     */
    private void registerManageNotices() {
        // 255 means this viewer was kicked; the reason in data is added after the kicked text.
        LogicCenter.getInstance().getCallbackManager().registerListener255(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                ZhiboUIUtils.showLongToast(MyApplication.application,
                        MyApplication.application.getString(R.string.beiti) + data);
                // The activity is marked as kicked before it finishes.
                activityRef.get().setKicked();
                activityRef.get().finish();
            }
        });
        LogicCenter.getInstance().getCallbackManager().registerListener249(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsOperated operated = (CrsOperated) data;
                // Type -2 makes it a system line with no sender; the user's name comes first.
                chatView.appendChatMsg(new InfoMsg((byte) -2, 0, 0, "", "",
                        operated.getName() + MyApplication.application.getString(R.string.beiti1)));
                // Removes the kicked user's earlier chat lines.
                chatView.removeMsgsOfUser(operated.getUid());
            }
        });
        deal.addCallback(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsOperated operated = (CrsOperated) data;
                // mType 10 appoints and 11 revokes; every other type is ignored.
                boolean appoint = operated.getmType() == 10;
                if (!appoint && operated.getmType() != 11) {
                    return;
                }
                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(operated.getUid());
                if (user != null && appoint) {
                    // Level 80 is added on appoint and removed on revoke, and only when the user
                    // is in the local room map.
                    user.setMiManageLevel(80);
                } else if (user != null) {
                    user.removeMiManageLevel(80);
                }
                // The toast goes to the user concerned or to the manager who acted. Other viewers
                // only see the level change.
                long me = AppKernelManager.localUser.getAiUserId();
                if (me == operated.getUid()) {
                    ZhiboUIUtils.showToastRes(MyApplication.application, appoint ? R.string.beirenming : R.string.bei_un_renming);
                } else if (me == operated.getManagerId()) {
                    ZhiboUIUtils.showToastRes(MyApplication.application, appoint ? R.string.renming_suc : R.string.unrenming_suc);
                }
            }
        });
        JNICallBackManager.IJNIListner resultListener = new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                ZhiboUIUtils.showToast(MyApplication.application, (String) data);
            }
        };
        LogicCenter.getInstance().getCallbackManager().registerListener373(resultListener);
        LogicCenter.getInstance().getCallbackManager().registerListener374(resultListener);
    }

    /**
     * The room's notices the anchor's room also hears (PlayRoomFloat's listeners of the same messages): the balance
     * after a gift (380) for the open gift panel; big and No.1 gifts (5589) and awards (5662); the managers' mutes
     * (375, 377) and a refused one (376); the live's end (5644); a PC user's message (5670) and gift (5671).
     */
    private void registerRoomNotices() {
        deal.listenCmd380(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                if (giftDialog != null) {
                    // data arrives as a Long, the balance after the gift, and is only shown while
                    // the gift panel exists.
                    giftDialog.setBalance((Long) data);
                }
            }
        });
        deal.listenCmd5589(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsBigGiftAndNo1 gift = (CrsBigGiftAndNo1) data;
                // Skipped while the Cocos view is paused; the gift is dropped, not queued.
                if (!activityRef.get().getCocosWrap().isPause()) {
                    activityRef.get().getCocosWrap().play(new Cocos2dxHelper.PlayNode(
                            GiftMananger.getInstance().getGiftById(0, gift.getGid()), gift, "", "", false));
                }
            }
        });
        deal.listenCmd5662(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsAwardPropNotify notify = (CrsAwardPropNotify) data;
                // For example, an award of 500 times or more plays the full-screen animation with
                // the gift's price, while 499 only queues a luck line.
                if (notify.getTimes() >= 500) {
                    activityRef.get().getCocosWrap().play500s(notify,
                            GiftMananger.getInstance().getGiftPrice(0, notify.getPropid()));
                } else {
                    levelUpLinear.enqueueLuckMessage(notify.getSrcuid(),
                            UtilSina.getAwardText(MyApplication.application, notify), false);
                }
            }
        });
        JNICallBackManager.IJNIListner muteListener = new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsOperated operated = (CrsOperated) data;
                // mType 12 chooses the muted-by-another text and anything else the unmuted text,
                // each filled in with the user's name.
                chatView.appendChatMsg(new InfoMsg((byte) -1, 0, 0, "", "", MyApplication.application.getString(
                        operated.getmType() == 12 ? R.string.talk_forother : R.string.talk_back, operated.getName())));
            }
        };
        deal.listenCmd375(muteListener);
        deal.listenCmd377(muteListener);
        deal.listenCmd376(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.talk_no2));
            }
        });
        // The live's figures on the end screen, as another's live (not "self"); leaving the room stops its listeners.
        deal.listenCmd5644(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsAnchorLiveData live = (CrsAnchorLiveData) data;
                // One-letter keys carry audience, m, new fans, active time, show times and likes
                // to the end screen.
                Bundle bundle = new Bundle();
                bundle.putString("a", live.getAudience());
                bundle.putString("m", live.getM());
                bundle.putString("f", live.getNewfans());
                bundle.putInt("t", live.getActivetime());
                bundle.putString("s", live.getShowtimes());
                bundle.putString("l", live.getLiketimes());
                LookRoomActivity activity = activityRef.get();
                // The end screen opens first and the room activity then finishes, so the user
                // lands on the figures.
                activity.startActivity(new Intent(activity, ZhiboQuitActivity.class).putExtras(bundle));
                activity.finish();
            }
        });
        // To a user in the room: its faces (hex positions after '|' in macControl) as the face tip, "@nick:" before it.
        deal.listenCmd5670(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsPCHuTongMsgBroadcast broadcast = (CrsPCHuTongMsgBroadcast) data;
                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(broadcast.getDestuid());
                // Only source 1 counts, and only when the addressed user is in the local room map.
                if (broadcast.getSource() != 1 || user == null) {
                    return;
                }
                StringBuilder content = new StringBuilder(broadcast.getContent());
                // split takes a regex, so the pipe is escaped; an unescaped "|" would split
                // between every character.
                String[] parts = broadcast.getMacControl().split("\\|");
                // With no part after '|', faces is empty and the content is left as it is.
                String[] faces = parts.length > 1 ? parts[1].split(";") : new String[0];
                // Walks from the last position to the first so that each replacement, which may
                // change the length, only moves text after positions still to be handled.
                for (int i = faces.length - 1; i >= 0; i--) {
                    // Each entry looks like "pos:..." with pos in hex: "1a:2" gives 26. A non-hex
                    // pos throws, and each position must lie within the content.
                    int face = Integer.parseInt(faces[i].split(":")[0], 16);
                    content.replace(face, face + 1, MyApplication.application.getString(R.string.face_tip));
                }
                String at = "@" + user.getUserNickName() + ":";
                // With nick "abc" and content "hi" the result is "@abc:hi"; content that already
                // starts with "@abc:" is left unchanged.
                broadcast.setContent(content.indexOf(at) == 0 ? content.toString() : at + content);
                InfoMsg msg = broadcast.toChatMsg();
                // Chat type 0 goes to the chat list, and any other type is shown as super danmu.
                if (msg.getByChatType() == 0) {
                    chatView.appendChatMsg(msg);
                } else {
                    danmuContent.addDanmu(broadcast.toSuperDanmuMsg());
                }
            }
        });
        // A PC user's gift shows as the room's gifts do (262).
        deal.listenCmd5671(new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object data) {
                CrsPCHuTongGift gift = (CrsPCHuTongGift) data;
                // Only source 1 gifts are shown, and they go through the same effect-then-chat
                // path as the room's own gift notices.
                if (gift.getSource() != 1) {
                    return;
                }
                InfoGiftNotify notify = gift.toGiftNotify();
                if (giftEffect.play(activityRef.get(), notify)) {
                    chatView.appendGiftNotify(notify);
                }
            }
        });
    }

    private PKTimeWrap pkTime() {
        if (pkTimeWrap == null) {
            pkTimeWrap = new PKTimeWrap(activityRef.get(), (ViewStub) findView(R.id.vs_pk_control));
            // The end-PK button is hidden because ending the PK is the anchor's action.
            findView(R.id.iv_end_pk).setVisibility(View.GONE); // the PK's end is the anchor's
        }
        return pkTimeWrap;
    }

    private PKProgressWrap pkProgress() {
        if (pkProgressWrap == null) {
            pkProgressWrap = new PKProgressWrap(activityRef.get(), (ViewStub) findView(R.id.vs_pk_progress));
        }
        return pkProgressWrap;
    }

    /** The gift panel, with the anchor as receiver; its send goes to the room as in the anchor's room. */
    private GiftDialog giftDialog() {
        // Built once. The receiver below is set on every call, so after updateAnchor gifts go to
        // the new anchor.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activityRef.get());
            giftDialog.setRoomInfo(0, "", audioMode);
            giftDialog.setOnGiftDialogListener(new GiftDialog.OnGiftDialogListener() {
                @Override
                public void onSendGift(ZhiboGift gift, long receiverId, int count) {
                    sendGift(gift, receiverId);
                }
            });
        }
        giftDialog.setReceiver(anchor.id, anchor.name, anchor.phid);
        return giftDialog;
    }

    /**
     * The anchor room's checks (PlayRoomFloat.sendGift): a receiver, the red packet gift, enough of a
     * backpack gift, then enough coins for a paid one; the gift goes to the room as CRS 5690.
     */
    private void sendGift(ZhiboGift gift, long receiverId) {
        LookRoomActivity activity = activityRef.get();
        // Checks run in order and the first that matches wins: no receiver, the red packet gift,
        // too few backpack items, too few coins; only if none matches is the request sent.
        if (receiverId <= 0) {
            ZhiboUIUtils.showToast(activity, activity.getString(R.string.liwu_p));
        } else if (gift.getGift_property() == 61) {
            giftDialog.dismiss();
            RedPacketUtil.showPacketDialog(activity);
        } else if ((gift.isProperty63() || gift.isBeibao()) && gift.getBeibaoNum() < gift.getGiftNum()) {
            // Reached when a backpack or property-63 gift asks for more than getBeibaoNum holds,
            // for example 5 wanted with 3 held.
            ZhiboUIUtils.showToast(activity, activity.getString(R.string.free_gift_insufficiency));
        } else if (!gift.isBeibao() && Long.parseLong(UserSet.instatnce().getCurUserAcount()
                .getTotalVitualRemain(activity, null, false)) < (long) gift.getGift_price() * gift.getGiftNum()) {
            // Reached when a paid gift costs more than the balance. The cost is price × count in
            // long, because 3,000,000 × 1,000 would overflow an int. The balance string must be
            // numeric or parseLong throws.
            GiftDialog.showRechargeTip(activity);
        } else {
            // The flag after the backpack flag is 2 for property 63, 1 for a gesture gift, and 0
            // otherwise.
            CrsGiftBeibaoNewRQ request = new CrsGiftBeibaoNewRQ(AppKernelManager.localUser.getAiUserId(), receiverId,
                    gift.getGift_id(), gift.getGift_name(), gift.getGiftNum(), gift.isBeibao() ? 1 : 0,
                    gift.isProperty63() ? 2 : (gift.isGestureGift() ? 1 : 0), gift.getExpire_ts());
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CrsGiftBeibaoNewRQ.CRS_MSG, GsonTools.toJson(request));
        }
    }

    /** Chat is translated first when the viewer is abroad and translation is needed. */
    private void onChat(InfoMsg msg) {
        // With any flag other than 1, the message is shown as it arrived.
        if (translateFlag != 1) {
            chatView.appendChatMsg(msg);
            return;
        }
        // The translator is created on the first message that needs it. Translated messages are
        // added when its callback fires, so their order follows the translation replies.
        if (translateUtil == null) {
            translateUtil = new TranslateUtil().setTranslateListener(new TranslateUtil.TranslateListener() {
                @Override
                public void onTranslated(InfoMsg translated) {
                    chatView.appendChatMsg(translated);
                }
            });
        }
        translateUtil.translate(msg);
    }

    /** The room's hour list, from its entry or CusActLayout's, as the anchor's room opens it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHourList(EventOpenHourList event) {
        // The event is not read, which is why onClick can call this with null.
        new RoomHuoDongDialog(activityRef.get(), PlayRoomFloat.hourListUrl()).showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgSend(EventChatMsg event) {
        chatView.appendChatMsg(event.getMsg());
    }

    @Override
    public void onClick(View view) {
        LookRoomActivity activity = activityRef.get();
        // The weak reference may already be cleared when a late click arrives.
        if (activity == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_zhibo_close) {
            activity.finish();
        } else if (id == R.id.iv_zhibo_talk_zhu) {
            showTalk(0, "");
        } else if (id == R.id.iv_send_gift) {
            giftDialog().show();
        } else if (id == R.id.cly_con_mic || id == R.id.iv_connect_mic) {
            // Both mic entries ask the activity for a link with the argument 0.
            activity.connnectMic(0);
        } else if (id == R.id.iv_sgame || id == R.id.iv_sgame_btn) {
            // the game area and the video take turns while a game is open
            boolean show = getGameView().getVisibility() != View.VISIBLE && SGameLogicWrap.getInstance().getRoomId() != 0;
            // Shown only when it was hidden and a game room is set, so a second tap, or no game,
            // hides it.
            getGameView().setVisibility(show ? View.VISIBLE : View.GONE);
            // The activity is told the same state so the video gives way while the game area is
            // shown.
            activity.changeVideoState(show);
        } else if (id == R.id.iv_game_center) {
            new GameCenterDF().showDialog(activity.getSupportFragmentManager());
        } else if (id == R.id.iv_zhibo_charts_in) { // the room's contribution ranking, as the anchor's room opens it
            new RoomHuoDongDialog(activity, PlayRoomFloat.contributionUrl()).showDialog();
        } else if (id == R.id.ll_play_receive) {
            new GongxianbangDialog(activity, R.style.PhotoDialog).showRankDialog();
        } else if (id == R.id.ll_look_zhouxing) {
            new ZhouxingbangDialog(activity, R.style.MyphotoDialog).display();
        } else if (id == R.id.rl_hour_entry) {
            // Passes null on purpose; the handler ignores its event.
            onOpenHourList(null);
        } else if (id == R.id.iv_mic_right) { // the seated user's card, as a tap on the seat opens it
            EventBus.getDefault().post(new EventMicClick(0));
        } else if (id == R.id.iv_mtou || id == R.id.iv_mic_left) {
            // Nothing happens until showUserInfo has supplied the anchor's profile, and
            // updateAnchor clears it again.
            if (anchorUserInfo != null) {
                popup().setPopupData(activity, anchorUserInfo, true, null, false, 1);
                popup().showUser(true, anchorUserInfo);
            }
        } else if (id == R.id.iv_zhibo_share_zhu) {
            // The share receiver is registered before the dialog opens, so the share result can be
            // received.
            ShareDialog.registerShareReceiver(activity);
            ShareDialog shareDialog = new ShareDialog(activity, R.style.TransDialog, true,
                    anchor.name, BitmapUtil.getAvatarUrl(anchor.id, anchor.phid), anchor.name,
                    AppUtils.getAppName(activity),
                    BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
            shareDialog.setNickname(anchor.name);
            shareDialog.showShareDialog(anchor.id, AppKernelManager.localUser.getAiUserId(), false, null);
        }
    }

    @Override
    public void showTalk(long userId, String content) {
        // A gagged viewer gets a toast instead of the input; addAudience sets this flag when the
        // viewer's own arrival comes in.
        if (AppKernelManager.localUser.isGad()) {
            ZhiboUIUtils.showToast(MyApplication.application,
                    MyApplication.application.getString(R.string.talk_no));
            return;
        }
        // The send view is set up on each call from its stub before it is used.
        chatView.initSendView(rootFrame, (ViewStub) findView(R.id.chatview_send_view_viewstub), "");
        chatView.getSendView().showChatInput(true);
        // A non-zero userId makes the input a reply to that user with the given content.
        if (userId != 0) {
            chatView.getSendView().setReplyTarget(userId, content);
        }
        chatView.getSendView().showSoftInput();
    }

    @Override
    public void setUserId(long anchorId) {
        ((TextView) findView(R.id.tv_user_id)).setText("ID:" + anchorId);
    }

    @Override
    public void setRoomInfo(long roomId, String coverUrl) {
        // The id label is filled with roomId through setUserId.
        setUserId(roomId);
        FrescoUtil.displayImage(coverUrl, anchorAvatar);
    }

    /**
     * Puts the overlay over the activity's content once; the activity's audio seats go into it where the anchor's
     * room shows its seats (under the overlay's entries), as the overlay would lie over them and take their taps.
     */
    @Override
    public void addView(View view) {
        // Runs once: after the overlay has a parent, later calls do nothing.
        if (pagerRootLayout.getParent() == null) {
            // The activity's seat view is removed from its old parent, because a view can only
            // have one parent.
            View seats = view.findViewById(R.id.audio_mic_ui);
            ((ViewGroup) seats.getParent()).removeView(seats);
            // It takes the position of the overlay's own audio_mic_ui view and copies the layout
            // params of audio_mic_ui_wind. If that view is not a direct child of rootFrame,
            // indexOfChild gives -1 and the seats are added at the end.
            rootFrame.addView(seats, rootFrame.indexOfChild(findView(R.id.audio_mic_ui)),
                    new FrameLayout.LayoutParams((FrameLayout.LayoutParams) findView(R.id.audio_mic_ui_wind).getLayoutParams()));
            ((ViewGroup) view.findViewById(android.R.id.content)).addView(pagerRootLayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onLevelChange(CrsLevelChangeNotify data) {
        levelUpLinear.onLevelChanged(data);
    }

    @Override
    public void showUserInfo(UserInfo data) {
        anchorUserInfo = data;
        // The profile is also handed to LogicCenter, not only shown in the header.
        LogicCenter.getInstance().setUserInfo(data);
        anchorNameText.setText(data.data.nick_nm);
        FrescoUtil.displayImage(BitmapUtil.getAvatarUrl(Long.valueOf(data.data.user_id),
                Integer.valueOf(data.data.photo_num)), anchorAvatar);
        // The video link entry shows only for an anchor in a family, and never in an audio room.
        findView(R.id.cly_con_mic).setVisibility(data.data.family_id != 0 && !audioMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnchorInfo(ZhuboInfo.AnchorInfo anchor) {
        anchorNameText.setText(anchor.name);
        FrescoUtil.displayImage(BitmapUtil.getAvatarUrl(anchor.id, anchor.phid), anchorAvatar);
        setUserId(anchor.id);
    }

    /** The full list from the room login; the anchor is not shown in the strip. */
    @Override
    public void setAudienceList(List<UserLiveInRoom> users, boolean isAnchor) {
        // The iterator removes the anchor while looping without a concurrent-modification error.
        // The caller's list is changed.
        for (Iterator<UserLiveInRoom> iterator = users.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getUserId() == LogicCenter.getInstance().getRoomId()) {
                iterator.remove();
            }
        }
        // Users are handed to the room user manager, which feeds the strip 20 at a time as set in
        // initUi.
        roomUserManager.addUsers(users);
    }

    /** One arrival: shown in the strip, and announced in chat unless it is a robot or you. */
    @Override
    public void addAudience(UserLiveInRoom user) {
        if (user.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            // For the viewer's own arrival, no chat line is added; instead it sets whether the
            // viewer is gagged.
            AppKernelManager.localUser.setGad(user.isForbit());
        } else if (!user.isRobot()) {
            // Everyone else who is not a robot gets an entry line with the user's id and the entry
            // text.
            InfoMsg enterMsg = new InfoMsg((byte) 0, user.getUserId(), 0, "", "",
                    MyApplication.application.getString(R.string.user_enter_room));
            enterMsg.setIsIfEnterRoom(true);
            chatView.appendChatMsg(enterMsg);
        }
        // Every arrival, including the viewer's own and robots, is added to the strip's data.
        roomUserManager.addUser(user);
    }

    @Override
    public void removeAudience(UserLiveInRoom user) {
        roomUserManager.removeUser(user);
    }

    /**
     * While a game is streamed, or the anchor's in-room game is open, the game area shows;
     * ZhiboChatView moves the input around it.
     */
    @Override
    public void setFloatVisible(boolean visible) {
        // Even with visible false, an open game room keeps the area shown.
        getGameView().setVisibility(visible || SGameLogicWrap.getInstance().getRoomId() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void release() {
        // Lazily made parts are null-checked, and EventBus is unregistered only if still
        // registered.
        stopTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cusActLayout.release();
        if (giftDialog != null) {
            giftDialog.release();
        }
        if (pkTimeWrap != null) {
            pkTimeWrap.stopCountDown();
        }
        danmuContent.release();
        giftEffect.release();
        roomUserManager.release();
        userAdapter.unregister();
        micClickWrap.unregister();
        if (translateUtil != null) {
            translateUtil.release();
        }
    }

    @Override
    public void updateAnchor(ZhuboInfo.AnchorInfo anchor) {
        this.anchor = anchor;
        // Cleared so header taps wait for the new anchor's profile instead of showing the old one.
        anchorUserInfo = null;
        // Switches the tool bars for the new room's kind before its header is drawn.
        setAudioMode(anchor.isAudioRoom());
        showAnchorInfo(anchor);
    }

    /** The overlay is hidden while the next room's neighbours load and shown once ready. */
    @Override
    public void setLoading(boolean loading) {
        // INVISIBLE keeps the overlay's layout in place so nothing moves when it comes back.
        rootFrame.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void refresh() {
        cusActLayout.refreshRightList();
        chatView.refreshChatList();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Hides or shows the header and the tool bar together; chat and the video area are not
        // touched.
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        getHeaderView().setVisibility(visibility);
        getFooterView().setVisibility(visibility);
    }

    @Override
    public ZhiboChatView getChatView() {
        return chatView;
    }

    @Override
    public CusActLayout getActLayout() {
        return cusActLayout;
    }

    @Override
    public ImageView getCoverImage() {
        return anchorAvatar;
    }

    @Override
    public LinearLayout getContainer() {
        // The same tool bar view as getFooterView.
        return (LinearLayout) findView(R.id.ll_play_tool_bar);
    }

    @Override
    public View getHeaderView() {
        return findView(R.id.ll_playroom_top);
    }

    @Override
    public View getFooterView() {
        return findView(R.id.ll_play_tool_bar);
    }

    @Override
    public View getBottomView() {
        return findView(R.id.zhibo_listview_chatmsg);
    }

    @Override
    public ViewDanmuContent getDanmuContent() {
        return danmuContent;
    }

    /** Empties what the room showed, on leaving it. */
    @Override
    public void clearState() {
        // Empties chat, danmu, the strip's data and adapter, and the level-up queue; listeners and
        // views stay.
        chatView.clearChatMsgs();
        danmuContent.clearAll();
        roomUserManager.clear();
        userAdapter.clearUsers();
        levelUpLinear.reset();
    }

    @Override
    public void startTimer() {
        cusActLayout.startTuijianTimer(true);
    }

    @Override
    public void stopTimer() {
        cusActLayout.stopTimers();
    }

    /** Shows all three seats of a video connect-mic. */
    @Override
    public void showThreeMicSeats() {
        // 3 is the state that shows all three seats.
        micClickWrap.setMicState(3);
    }

    /** Closes what the overlay has open: the user card and the chat input. */
    @Override
    public void hide() {
        if (userPopupWnd != null && userPopupWnd.isVisibleNow()) {
            userPopupWnd.dismiss();
        }
        chatView.hideSendView();
    }

    /** Called when switching to another anchor. */
    @Override
    public void reset() {
        clearState();
        // Danmu was cleared just above and is resumed so the next room's danmu shows.
        danmuContent.resume();
        cusActLayout.reset();
        // The online count restarts at "0" until a count for the new room arrives.
        onlineText.setText("0");
    }

    @Override
    public View getContentView() {
        return pagerRootLayout;
    }

    @Override
    public View getGameView() {
        // Looked up in the pager root, not in rootFrame, so the game area lies outside the swiped
        // overlay page.
        return pagerRootLayout.findViewById(R.id.fl_small_game);
    }

    @Override
    public void onStartWatch() {
        // Listeners are put again here, on room login and on entry.
        registerListeners();
    }

    @Override
    public void onRoomLogin() {
        registerListeners();
    }

    @Override
    public void onEnterRoom() {
        registerListeners();
        // Only entering the room also starts the recommendation timer.
        startTimer();
    }

    @Override
    public void onPause() {
        // Danmu already queued is dropped while paused, not kept for onResume.
        danmuContent.clearAll();
        giftEffect.setPaused(true);
    }

    @Override
    public void onResume() {
        danmuContent.resume();
        giftEffect.setPaused(false);
    }

    @Override
    public void setScrollState(boolean scrolling) {
        if (scrolling) {
            // Scrolling also closes the user card and chat input, and the whole overlay hides
            // until scrolling stops.
            hide();
        }
        pagerRootLayout.setVisibility(scrolling ? View.INVISIBLE : View.VISIBLE);
    }

    public RecyclerView.LayoutManager getAudioLayoutManager() {
        // The seats moved into the overlay are still inside the activity's content, so
        // findViewById on the activity finds them.
        return ((RecyclerView) activityRef.get().findViewById(R.id.audio_mic_ui)).getLayoutManager();
    }

    /** 1 when the viewer logs in from abroad: chat is then translated. */
    public void setInAbroad(int inAbroad) {
        translateFlag = inAbroad;
    }

    /** An agent's offer (CRS 5299) opens the agent recharge page when its switch is on. */
    public void setAgentSale(RoomChongWebDialog.AgentSale agentSale) {
        // A channelId of 0 means no offer, and nothing is shown.
        if (agentSale.getChannelId() == 0 || activityRef.get() == null) {
            return;
        }
        RoomChongWebDialog dialog = new RoomChongWebDialog(activityRef.get(), R.style.MyDialog2, true);
        dialog.setAgentSale(agentSale);
        dialog.show();
    }

    /** Before a login the room counts as not live and its audience count is cleared. */
    public void setLiveState(boolean live, int onlineCount) {
        // For example, live with 57 shows "57", and not live shows "0" whatever the count.
        onlineText.setText(String.valueOf(live ? onlineCount : 0));
    }

    /** The room owner holds a special number: the badge shows in the header. */
    public void showLiangHaoDialog() {
        findView(R.id.iv_liang).setVisibility(View.VISIBLE);
    }

    public void setMicActive(boolean active) {
        // Shown and hidden by the audio link's events; setAudioMode hides it for video rooms.
        findView(R.id.iv_connect_mic).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /** First visit after sign-up: the chat input is opened once to show where to talk. */
    public void showGuide() {
        // The guide flag is cleared before the input opens, so the guide shows only once.
        AppKernelManager.localUser.setmIsNeedYindao(false);
        showTalk(0, "");
    }

    /** Audio rooms use the audio tool bar and have no video connect-mic entry. */
    public void setAudioMode(boolean audio) {
        audioMode = audio;
        // Both stubs are inflated on the first call only. A ViewStub leaves the layout once
        // inflated, so a second inflate through findView would fail.
        if (audioToolBar == null) {
            audioToolBar = ((ViewStub) findView(R.id.tool_bar_audio)).inflate();
            videoToolBar = ((ViewStub) findView(R.id.tool_bar_video)).inflate();
        }
        // Exactly one tool bar is visible at a time.
        audioToolBar.setVisibility(audio ? View.VISIBLE : View.GONE);
        videoToolBar.setVisibility(audio ? View.GONE : View.VISIBLE);
        if (audio) {
            findView(R.id.cly_con_mic).setVisibility(View.GONE);
        } else { // as the anchor's room: the audio link's entry, which the audio link's events show (setMicActive)
            // In a video room the audio link entry starts hidden until setMicActive shows it.
            findView(R.id.iv_connect_mic).setVisibility(View.GONE);
        }
        // The game button shows only in video rooms while the game switch is on.
        findView(R.id.iv_sgame).setVisibility(audio || !UtilSwitch.getInstance().isSGameOpen() ? View.GONE : View.VISIBLE);
    }

    /** The connect-mic video is on: its tap area over the video is shown. */
    public void onVideoStart() {
        // The tap area is shown while the link video runs and hidden by onVideoStop.
        findView(R.id.ll_mic_click).setVisibility(View.VISIBLE);
    }

    public void onVideoStop() {
        findView(R.id.ll_mic_click).setVisibility(View.GONE);
    }
}
