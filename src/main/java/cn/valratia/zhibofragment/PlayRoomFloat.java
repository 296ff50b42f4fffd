/*
 * Builds and drives the on-screen layer of a live room seen from the broadcasting side. It
 * inflates the room layout into a two-page pager, binds the toolbar, chat list, user avatar strip,
 * gift dialog, audio mic seats and video connect controls, and routes taps through one click
 * switch. Server notifications come in through listeners put on LogicCenter's callback manager,
 * and app events come in through EventBus subscribers; both update shared views such as chatView,
 * cusActLayout, giftDialog and the user managers. init must run first, then initUserList,
 * bindRoomId, bindAnchorInfo and the listen methods. clearRoom and release tear it down.
 */
package cn.valratia.zhibofragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.cusactlayout.CusActLayout;
import cn.valratia.cusactlayout.adapter.DuobaoAdapter;
import cn.valratia.cusactlayout.entity.DuoBaoEntity;
import cn.valratia.eventbus.EventChatMsg;
import cn.valratia.eventbus.EventConnectMic;
import cn.valratia.eventbus.EventOpenHourList;
import cn.valratia.eventbus.EventReceiver;
import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.eventbus.SoftinputState;
import cn.valratia.info.SGAnchor;
import cn.valratia.sgame.DialogInput;
import cn.valratia.sgame.SGList;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.sgame.select.DialogGameSelect;
import cn.valratia.widget.ScrollLayoutUpgradeView;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.ZhiboQuitActivity;
import cn.valratia.zhiboactivity.connectmic.UIPosChangeWrap;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioLayoutManager;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioRecyclerAdapter;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventSortMicCount;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioConnectMicAnchorLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.MicClickViewWrap;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.AnchorConnectMicManager;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.ApplySortMicListManager;
import cn.valratia.zhiboadapter.RoomUserManager;
import cn.valratia.zhiboadapter.UserRecyclerAdapter;
import cn.valratia.zhiboanim.FengCaiAni;
import cn.valratia.zhibofragment.pk.ConMicTimeCounter;
import cn.valratia.zhiboservice.BroadcastReceiverMgr;
import cn.valratia.zhiboui.ChatViewSend;
import cn.valratia.zhiboui.DIYGiftDisplayWrap;
import cn.valratia.zhiboui.GiftNo1Util;
import cn.valratia.zhiboui.GiftOtherUtil;
import cn.valratia.zhiboui.GongxianbangDialog;
import cn.valratia.zhiboui.LevelUpLinear;
import cn.valratia.zhiboui.PeriscopeLayout;
import cn.valratia.zhiboui.PlayToolBarDialog;
import cn.valratia.zhiboui.RoomHuoDongDialog;
import cn.valratia.zhiboui.RoomPwdPopupwindow;
import cn.valratia.zhiboui.ScrollerFrameLayout;
import cn.valratia.zhiboui.SmallOddsDanmu;
import cn.valratia.zhiboui.SystemNoteViewControl;
import cn.valratia.zhiboui.Top3EnterViewControl;
import cn.valratia.zhiboui.UserPopupWnd;
import cn.valratia.zhiboui.ViewDanmuContent;
import cn.valratia.zhiboui.WebHuoDongBannerWrap;
import cn.valratia.zhiboui.ZhiboChatView;
import cn.valratia.zhiboui.ZhouxingbangDialog;
import cn.valratia.zhiboutil.AnchorTitleUtil;
import cn.valratia.zhiboutil.DuobaoShiledUtils;
import cn.valratia.zhiboutil.RedPacketUtil;
import cn.valratia.zhiboutil.ZhiBoPopupWindows;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.bin.RoomInBin;
import com.brirovio.sina.libcommon.crs.CrsAnchorLiveData;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsAnchorSetNobilityRoom;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLikeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRS;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsMsgNotify;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongGift;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.crs.CrsUpdatePwdRS;
import com.brirovio.sina.libcommon.crs.CrsUserCount;
import com.brirovio.sina.libcommon.crs.CrsUserPropNotify;
import com.brirovio.sina.libcommon.crs.CrsUserVipCardNotify;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorVideoState;
import com.brirovio.sina.libcommon.crs.connectmic.CrsApplyListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRQ;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_100;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_101;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_102;
import com.brirovio.sina.libcommon.crs.game.CrsSGameNofity;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AcacheCustomLocal;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.SystemUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.AnchorMissionWebDialog;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftEffectViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.coco2dx.Cocos2dxHelper;
import norvitec.info.UserLiveInRoom;

/**
 * Serves as the click listener for every view registered with this, so one onClick switch handles
 * them all. The room-tips callback is left empty, and the tips util created in init is only
 * started and stopped.
 */
public class PlayRoomFloat implements View.OnClickListener,
		RoomTipsUtil.RoomTipsListener {

	/**
	 * Searches only inside rootFrame, so it works only after init has inflated it. Views that live
	 * in pagerRootLayout or on the empty pager page are not found here and must be looked up on
	 * their own roots.
	 */
	View findView(int resId) {
		return rootFrame.findViewById(resId);
	}

	private ScrollerFrameLayout rootFrame;
	/**
	 * Held weakly so this layer does not keep the activity alive. Almost every method calls get()
	 * without a null check, so they assume the activity still exists while callbacks arrive.
	 */
	private WeakReference<PlayRoomActivity> activityRef;
	private View closeButton;
	private ZhiboChatView chatView;
	private Context activityContext;
	/**
	 * Set once in init. It picks the audio or video toolbar stub, creates the mic seat list and
	 * the audio connect logic, and hides the video connect controls when true.
	 */
	private boolean audioMode;
	private UIPosChangeWrap uiPosChangeWrap;

	/**
	 * listenChat translates incoming chat only when this flag equals 1 and the language and switch
	 * checks also pass.
	 */
	private int translateFlag;

	/**
	 * Room code used as the bitmap key of the avatar strip, the avatar key of the user card, the
	 * danmu room and the gift dialog's room info.
	 */
	private String roomCode;

	/**
	 * Needs initUserList to have run, because userAdapter is only created there. Creates the danmu
	 * view, the activity banner and the gift dialog, which all need roomCode, so this runs before
	 * the gift and danmu listeners can be served.
	 */
	public void bindRoomId(String roomCode) {
		this.roomCode = roomCode;
		userAdapter.setBitmapKey(roomCode);
		// The user card is created lazily here or in bindAnchorInfo, whichever runs first. It is
		// then reused for the anchor's own card.
		if (userPopupWnd == null) {
			userPopupWnd = UserPopupWnd.create(activityRef.get());
		}
		userPopupWnd.setAvatarKey(roomCode);
		SmallOddsDanmu smallOddsDanmu = new SmallOddsDanmu(
				activityRef.get(), (LinearLayout) findView(R.id.odds_gift_float));
		danmuContent = new ViewDanmuContent(
				activityRef.get(), (RelativeLayout) findView(R.id.fl_biggift_all), roomCode, smallOddsDanmu);
		// The web banner is added to the header only once. setClosed and setRoomCode run only when
		// it is first added, so a later call with another code leaves the banner's room unchanged.
		if (!WebHuoDongBannerWrap.isAdded(activityRef.get(),
				(RelativeLayout) findView(R.id.fl_zhibo_set))) {
			WebHuoDongBannerWrap.show(activityRef.get(),
					(RelativeLayout) findView(R.id.fl_zhibo_set));
			WebHuoDongBannerWrap.setClosed(false);
			WebHuoDongBannerWrap.setRoomCode(roomCode);
		}
		// The gift dialog is built after roomCode is stored, because initGiftDialog passes
		// roomCode to setRoomInfo.
		initGiftDialog();

		// The stub is kept, not inflated; getLastGiftView inflates it the first time the gift
		// combo countdown needs it.
		lastGiftStub = (ViewStub) findView(R.id.rela_lastgift_viewstub);

		// Loads this room's gift catalogue with the same leading 0 argument that the getGiftById
		// and getGiftPrice lookups below pass.
		GiftMananger.getInstance().loadGifts(activityRef.get(),
				0, roomCode);

	}

	/**
	 * Turns dp into pixels before setting the margin. For example, 30 dp on a density-3 screen
	 * gives a topMargin of 90 px. The open-state listener calls this with 30 or 50.
	 */
	public void setTopMargin(int topMargin) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cusActLayout
				.getLayoutParams();
		layoutParams.topMargin = ZhiboUIUtils.dip2px(activityRef.get(),
				topMargin);
		cusActLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Creates the input dialog lazily. It is used instead of the chat send view while the small
	 * game is showing.
	 */
	private void ensureInputDialog() {
		if (inputDialog == null) {
			inputDialog = new DialogInput(activityRef.get());
		}
	}

	/**
	 * Does nothing until the room has been entered. With expendedView false only the log line
	 * runs. With true it stops audio, leaves the room and schedules the finish.
	 */
	public void stopSpeak(boolean expendedView) {
		if (!activityRef.get().isEnterRoom())
			return;

		if (expendedView)
			activityRef.get().onStopAudioLogic();

		UtilLog.logInfo("EndSpeak", "StopSpeak End");
		if (expendedView) {
			LogicCenter.getInstance().leaveRoom();
			// The message's what value is not read by finishHandler. Any message finishes the
			// activity, so the 2000 ms delay gives leaveRoom time before the activity closes.
			// listenAnchorOffLive clears this pending message when it takes over the exit.
			finishHandler.sendEmptyMessageDelayed(2000, 2000);
			if (circleGiftUtil != null)
				circleGiftUtil.dismiss();

		}
	}

	/**
	 * Created by a field initializer with no Looper argument, so it binds to the looper of the
	 * thread that constructs this object. Every message it receives calls finish on the activity.
	 */
	Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			activityRef.get().finish();
		}
	};

	/**
	 * Seat grid of the audio room. It is bound in init, filled only in audio mode and hidden
	 * otherwise.
	 */
	private RecyclerView audioMicRecycler;

	/**
	 * Builds the seat adapter in anchor mode with its own layout manager. A tap on a seat has two
	 * meanings: while the circular gift picker is open it retargets the picker to that seat,
	 * otherwise it opens the seat user's card.
	 */
	private void initAudioList() {
		audioAdapter = new AudioRecyclerAdapter(activityRef.get(),
				null, 1, true);
		audioAdapter.setAnchorMode(true);
		audioLayoutManager = new AudioLayoutManager(activityRef
				.get());
		audioMicRecycler.setLayoutManager(audioLayoutManager);
		audioMicRecycler.setAdapter(audioAdapter);
		audioAdapter
				.setOnChildClickListener(new AudioRecyclerAdapter.OnChildClickListener() {
					@Override
					public void onChildClick(View view, int position) {

						// Picker branch: the picker counts as open when it is on screen, or when
						// onEventSwitchGiftDialog has set the static isShowing flag just before
						// simulating a tap.
						if (circleGiftUtil.isVisibleOnScreen()
								|| CircleGiftUtil.isShowing) {

							Log.d("realPosition", "realPosition=" + position
									+ "/id="
									+ AudioMicUserList.getInstance().getUidByMicIndex(position));

							int mType = audioAdapter.getMode();
							// A tap on the seat that is already selected in the same mode returns
							// here and leaves the picker unchanged.
							boolean ischange = updateMicPosition(mType, position);
							if (!ischange) {
								return;
							}

							long userId;
							// Seat 0 belongs to the anchor, whose uid is the room id. Other seats
							// resolve their uid through AudioMicUserList by seat index.
							if (position == 0) {
								userId = LogicCenter.getInstance().getRoomId();
							} else {
								userId = AudioMicUserList.getInstance().getUidByMicIndex(position);
							}

							// An empty seat (uid 0 or less) closes the picker. A tap on one's own
							// seat leaves the picker as it is, so a gift cannot be aimed at
							// oneself.
							if (userId <= 0) {
								circleGiftUtil.dismiss();
							} else if (userId != AppKernelManager.localUser
									.getAiUserId()) {
								// The target is looked up in the live-user map. If the seat
								// user has no entry there, the picker is not retargeted.
								UserLiveInRoom seatUser = AppKernelManager
										.localUser
										.getInfoRoom()
										.getUserLiveMap()
										.get(userId);
								if (seatUser != null) {
									circleGiftUtil
											.show(0,
													userId,
													seatUser.getUserNickName(), roomCode);
									circleGiftUtil.showAt(view);
								}
							}

							return;
						}

						// Normal branch: the same seat-to-uid rule as above, but the user must be
						// in the live-user map or the tap is ignored.
						long userId;
						if (position == 0) {
							userId = LogicCenter.getInstance()
									.getRoomId();
						} else {
							userId = AudioMicUserList.getInstance().getUidByMicIndex(
									position);
						}
						UserLiveInRoom userLive = AppKernelManager
								.localUser.getInfoRoom().getUserLiveMap()
								.get(userId);
						if (userLive == null) {
							return;
						}
						// One's own seat reuses the shared card, which carries the manage flag set
						// at creation. Every other seat gets a fresh card instance.
						if (userId == AppKernelManager.localUser
								.getAiUserId()) {
							if (userPopupWnd == null) {
								userPopupWnd = UserPopupWnd
										.create(activityRef.get());
								userPopupWnd.setManageable(audioMode);
							}
							userPopupWnd.showRoomUser(activityRef.get(),
									userLive, true, null, false);
						} else {
							new UserPopupWnd(activityRef.get()).showRoomUser(
									activityRef.get(), userLive, true, null,
									false);
						}

					}

				});
	}

	/**
	 * Binds the header, toolbar and overlay views of rootFrame and gives most of them this as
	 * click listener. It runs from init after initViewPager, and bindAnchorInfo needs the avatar,
	 * name and rank views it binds. It also creates chatView, the level-up banner, the gift note
	 * utils and the phone-state receiver.
	 */
	private void initTopViews() {
		topRankIcon = (ImageView) findView(R.id.iv_user_top_rank);
		scrollLayoutView = (ScrollLayoutUpgradeView) findView(R.id.scrolllayout);
		scrollLayoutView.setVisibility(View.GONE);

		cusActLayout = (CusActLayout) findView(R.id.cusActLayout);
		// The open-state listener holds its own weak reference, because it is a static nested
		// class and may outlive this layer.
		cusActLayout.setmOnOpenStateChangedListener(true,
				new MyonOpenStateChangedListener(activityRef.get()));

		// All three activity entries start hidden; refreshCusActLayout may show the recommend
		// entry later depending on the family id.
		cusActLayout.setTuijianVisiable(View.GONE);
		cusActLayout.setBuyuVisiable(View.GONE);
		cusActLayout.setDuobaoVisiable(View.GONE);

		showAiUserId();

		RelativeLayout detailView = (RelativeLayout) findView(R.id.fl_zhibo_set);

		//底部菜单
		toolBarLayout = (LinearLayout) findView(R.id.ll_play_tool_bar);

		// Only one toolbar variant is inflated. The audio-only controls (iv_connect_mic and
		// iv_audio_background_set) are bound under audioMode and hidden otherwise.
		ViewStub viewStub = (ViewStub) findView(audioMode
				? R.id.tool_bar_audio
				: R.id.tool_bar_video);
		// The chosen stub must be inflated before its children are looked up below, or findView
		// returns null for them.
		viewStub.inflate();

		closeIcon = (ImageView) findView(R.id.iv_zhibo_close);
		voiceIcon = (ImageView) findView(R.id.iv_zhibo_yuyin);
		talkIcon = (ImageView) findView(R.id.iv_zhibo_talk_zhu);
		shareIcon = (ImageView) findView(R.id.iv_zhibo_share_zhu);
		if (audioMode) {
			findView(R.id.iv_connect_mic).setOnClickListener(this);
			findView(R.id.iv_audio_background_set).setOnClickListener(this);
		} else {
			findView(R.id.iv_connect_mic).setVisibility(View.GONE);
			findView(R.id.iv_audio_background_set).setVisibility(View.GONE);
		}
		findView(R.id.iv_send_gift).setVisibility(View.GONE); // the viewers' gift button: the anchor sends none

		// The hour list is reachable both from this content view and from the small hour entry
		// bound later; both route to onOpenHourList.
		findView(R.id.iv_zhibo_set).setOnClickListener(this);
		findView(R.id.rl_hour_content).setOnClickListener(this);
		periscopeLayout = (PeriscopeLayout) findView(R.id.zhibo_pl_zan);
		moneyText = (TextView) findView(R.id.tv_zhibo_money);
		anchorNameText = (TextViewEx) findView(R.id.tv_zhibo_zhu_name);
		onlineText = (TextView) findView(R.id.tv_zhibo_online);
		anchorAvatar = (SimpleDraweeView) findView(R.id.iv_mtou);
		top3EnterStub = (ViewStub) findView(R.id.stub_top3_enter);
		// The header padding is the status bar height on notched screens and 5 dp less elsewhere.
		// For example, with a 72 px status bar at density 3, that is 72 px with a notch and 57 px
		// without.
		LinearLayout linearLayoutTop = (LinearLayout) findView(R.id.ll_playroom_top);
		((RelativeLayout) findView(R.id.fl_zhibo_set)).setPadding(
				0,
				AppUtils.hasNotch(activityRef.get()) ? AppUtils
						.getStatusBarHeight(activityContext) : AppUtils
						.getStatusBarHeight(activityContext)
						- ZhiboContext.dip2px(activityContext, 5), 0, 0);

		receiveLayout = (RelativeLayout) findView(R.id.ll_play_receive);
		lookZhouxingLayout = (LinearLayout) findView(R.id.ll_look_zhouxing);
		systemNoteStub = (ViewStub) findView(R.id.stub_sys);
		toolBarLayout.setVisibility(View.VISIBLE);


		closeIcon.setOnClickListener(this);
		voiceIcon.setOnClickListener(this);

		// Decides whether the small game button exists at all. Its final visibility arrives later
		// through the sgAnchor event.
		initSgameButton();
		periscopeLayout.setOnClickListener(this);
		talkIcon.setOnClickListener(this);

		shareIcon.setOnClickListener(this);
		anchorAvatar.setOnClickListener(this);
		receiveLayout.setOnClickListener(this);
		lookZhouxingLayout.setOnClickListener(this);

		findView(R.id.iv_zhibo_charts_in).setOnClickListener(this);
		// The anchor connect-mic button is checked for null because the inflated layout may not
		// contain it; bindAnchorInfo and the connect events check it the same way.
		View anchorMicView = findView(R.id.iv_anchor_connect_mic);
		if (anchorMicView != null) {
			anchorMicView.setOnClickListener(this);
		}

		levelUpLayout = (RelativeLayout) findView(R.id.lv_levelup);
		levelUpView = findView(R.id.in_levelup);
		bigGiftBgLayout = (RelativeLayout) findView(R.id.rela_500_di);
		// The level-up banner shares the scroll upgrade view and the big gift background, so
		// level-ups, luck messages and big gift banners use one area.
		levelUpLinear = new LevelUpLinear(levelUpLayout, null, levelUpView,
				activityRef.get());
		levelUpLinear.setScrollUpgradeView(scrollLayoutView);
		levelUpLinear.setBannerLayout(bigGiftBgLayout);


		// chatView gets nickName as it stands when init runs; bindAnchorInfo, which sets the
		// anchor nickname, can only run after this method.
		chatView = new ZhiboChatView(activityRef.get(),
				activityRef.get(),
				findView(R.id.zhibo_listview_chatmsg),
				findView(R.id.tv_msg_textmore), nickName);


		// Starts the chat list at height mode 0; toggleMorePopup switches it to mode 1.
		chatView.updateChatHeight(0);

		initGiftEffect();

		giftNo1Util = new GiftNo1Util(
				(ViewStub) findView(R.id.vs_gift_bi_note));
		giftOtherUtil = new GiftOtherUtil(
				(ViewStub) findView(R.id.vs_gift_bi_note_other));

		// The cocos layer uses these two note helpers to show the text banners for top and other
		// big gifts.
		activityRef.get().getCocosWrap().setShowUtil(giftNo1Util, giftOtherUtil);

		// 注册来电消息
		registerPhoneReceiver();
		// A tap on the empty header area refreshes the draw selection when the web list has an
		// adapter, and collapses the activity tabs when they are open.
		findView(R.id.fl_zhibo_set).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (cusActLayout.getRightListForWeb() != null
								&& cusActLayout.getRightListForWeb().getAdapter() != null) {
							cusActLayout.refreshDuobaoSelection();
						}
						if (cusActLayout != null
								&& cusActLayout.isOpen()) {
							cusActLayout.resetTabs();
						}
					}
				});

		// Holds the combo-gift views; clearRoom clears its pending items and drops the reference.
		moreGiftWrap = new MoreGiftWrap(
				(ViewStub) findView(R.id.vs_gift_more_after));

		competitionLayout = (LinearLayout) findView(R.id.lly_competition_level);

		//小时榜
		findView(R.id.rl_hour_entry).setOnClickListener(this);

		// 连麦点击区域高度为屏宽的 8/9
		LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_mic_click);
		// Example: on a 1080 px wide screen the click area becomes 1080 * 8 / 9 = 960 px tall. The
		// integer multiply comes before the divide, so no precision is lost.
		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		layoutParams.height = ZhiboUIUtils
				.getScreenWidth(activityRef.get()) * 8 / 9;
		linearLayout.setLayoutParams(layoutParams);

		findView(R.id.iv_mic_left).setOnClickListener(this);
		findView(R.id.iv_mic_right).setOnClickListener(this);

		findView(R.id.cly_con_mic).setOnClickListener(this);
		// The video connect-mic entry exists only in video rooms; setConMicVisible also toggles it
		// with the keyboard outside audio mode.
		findView(R.id.cly_con_mic).setVisibility(audioMode ? View.GONE : View.VISIBLE);
		// Big gift animations of 500 and more are drawn into this frame by the cocos wrapper.
		activityRef.get().getCocosWrap().setNew500Layout(
				(FrameLayout) rootFrame.findViewById(R.id.new500Layout));

		gameCenterIcon = (ImageView) findView(R.id.iv_game_center);
		gameCenterIcon.setOnClickListener(this);
		// The game center button depends only on the remote switch, not on audio or video mode.
		gameCenterIcon.setVisibility(
				UtilSwitch.getInstance().isGameCenterOpen() ? View.VISIBLE : View.GONE);
	}

	/**
	 * True when roomCode is not empty and contains "cn", "TW" or "HK". The match is case-sensitive
	 * and may hit anywhere in the code, so a code containing "cn" in the middle also counts and
	 * "CN" does not.
	 */
	private boolean isChineseRegion() {
		return !TextUtils.isEmpty(roomCode)
				&& (roomCode.contains("cn") || roomCode.contains("TW") || roomCode
				.contains("HK"));
	}

	/**
	 * The button is hidden when the small game switch is off or the room is audio-only. Otherwise
	 * the game list and the anchor whitelist are requested, and the whitelist reply (the sgAnchor
	 * event) decides visibility.
	 */
	private void initSgameButton() {
		if (!UtilSwitch.getInstance().isSGameOpen() || audioMode) {
			findView(R.id.iv_sgame).setVisibility(View.GONE);
		} else {
			SGameLogicWrap.getInstance().loadGameList();
			SGList.requestAnchorInGameWhite();
		}
	}

	/**
	 * The game is hosted in pagerRootLayout, not rootFrame, so initViewPager must have run first,
	 * as init ensures.
	 */
	private void initSmallGame() {
		SGameLogicWrap.getInstance()
				.showGame(activityRef.get(),
						(RelativeLayout) pagerRootLayout.findViewById(
								R.id.fl_small_game));

	}

	private MicClickViewWrap micClickWrap;

	private BroadcastReceiverMgr receiverMgr;

	/**
	 * Listens for phone-state broadcasts with the highest priority so calls can be reacted to
	 * during the show. release unregisters this receiver, so release expects this method to have
	 * run.
	 */
	private void registerPhoneReceiver() {
		UtilLog.logInfo("MyBroadcastReceiver", "registerIt");
		receiverMgr = new BroadcastReceiverMgr(false,
				activityRef.get());
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.setPriority(Integer.MAX_VALUE);
		activityRef.get().registerReceiver(receiverMgr, filter);
	}

	/**
	 * Gift effect view kept behind its interface; the gift dialog pauses it while open and
	 * clearRoom releases it.
	 */
	private IGiftEffect giftEffect;

	private void initGiftEffect() {
		giftEffect = (GiftEffectViewEx) findView(R.id.gift_effect_view);
	}



	private RecyclerView avatarRecycler;
	private RoomUserManager roomUserManager;

	private GameCenterDF gameCenterDialog;


	/**
	 * Runs on a worker thread started by listenSuperUtil. It parses the JSON payload into a
	 * request, answers by type and sends the answer back under the same message id. Type 6 gives
	 * the node list, 3 the device report, 1 the pull URL. Type 5 moves the stream to a new host
	 * and sends no answer, because strRQ stays empty.
	 */
	private void handleSuperUtil(SuperUtilRS data) {
		Gson gson = new Gson();
		SuperUtilRQ superUtilRQ = gson.fromJson(data.getJson(),
				SuperUtilRQ.class);
		String strRQ = "";
		switch (data.getType()) {
		case 6:
			strRQ = superUtilRQ.onGetAnchorNodeList(activityRef.get()
					.getPublisher().getDomain());
			break;
		case 3:
			// Builds "ip:port" from the current server address, with the port cast to int before
			// the concatenation.
			String strSever = LogicCenter.getInstance().getCrsIpAddr().getIp()
					+ ":"
					+ (int) LogicCenter.getInstance().getCrsIpAddr().getPort();
			String strNet = "4G/3G/2G";
			if (SNetworkInfo.getInstance().isWifi()) {
				strNet = "Wifi";
			}
			// The phone label reads "Android", the app name, then versionName and versionCode
			// joined by an underscore, for example "Android App 2.1_45".
			String strPhone = "Android "
					+ activityRef.get().getString(R.string.app_name)
					+ " " + AppUtils
					.getVersionName(activityRef.get().getApplicationContext())
					+ "_"
					+ AppUtils
					.getVersionCode(activityRef.get().getApplicationContext());
			strRQ = superUtilRQ.onGetDeivceInfo(strSever,
					SystemUtil.getDeviceModel() + strNet, strPhone,
					activityRef.get().getNbgAddress());
			break;
		case 5:
			String srtSrc = activityRef.get().getPublisher().getStreamUrl();
			String srtTMp = srtSrc.substring(7);
			String strHost = superUtilRQ.getUrl();
			String strResult = srtSrc.replace(
					srtTMp.substring(0, srtTMp.indexOf("/")), strHost);
			activityRef.get().getPublisher().scheduleStream(strResult);
			break;
		case 1:
			strRQ = superUtilRQ
					.onGetPullUrl(activityRef.get().getRtmpAddress());
			break;
		default:
			break;
		}
		// Only types that produced a non-empty answer reply to the server; unknown types fall
		// through with nothing sent.
		if (!TextUtils.isEmpty(strRQ)) {
			LogicCenter.getInstance().getJniAdapter()
					.sendCrsRequest(SuperUtilRQ.CRS_MSG, strRQ);
		}

	}

	/**
	 * Queues a user's entrance effect. A null user is ignored. The local user's own entrance is
	 * queued at most once per instance through aiEnteredRoom, because both the bulk and the single
	 * enter callbacks may report it.
	 */
	private void handleRoomEnter(UserLiveInRoom userLiveInRoom) {
		if (userLiveInRoom == null) {
			return;
		}
		userLiveInRoom.getRideInfo();
		if (userLiveInRoom.getUserId() == AppKernelManager.localUser.getAiUserId()) {
			if (aiEnteredRoom)
				return;
			aiEnteredRoom = true;
		}
		top3EnterControl.enqueue(userLiveInRoom);
	}

	/**
	 * Compares the tapped mode and seat with the pair from circleGiftUtil. If equal it returns
	 * false, otherwise it writes the new pair into that array and returns true. Example: stored
	 * {1, 3}, a tap in mode 1 on seat 3 returns false; seat 4 returns true and the array becomes
	 * {1, 4}.
	 */
	private boolean updateMicPosition(int mType, int position) {
		int sctPos[] = circleGiftUtil.getSelectedIndex();

		if (sctPos[0] == mType && sctPos[1] == position)
			return false;

		sctPos[0] = mType;
		sctPos[1] = position;
		return true;
	}

	/**
	 * Hit-tests a tap against every seat. Each seat is a square of side 2 * halfHeight around its
	 * center, shifted down by pos, the recycler's top. Example: a center at (100, 50), halfHeight
	 * 40 and pos 400 accept x from 60 to 140 and y from 410 to 490. A tap at or below the picker
	 * gallery's top also counts as inside.
	 */
	private boolean isTouchInAudioMic(float pos, float x, float y) {

		ArrayList<AudioLayoutManager.MyPointR> arrayPoints = audioLayoutManager.getPoints();
		Log.d("AudioLayoutManager", "AudioLayoutManager[2].size="
				+ arrayPoints.size() + "/" + arrayPoints.hashCode());
		boolean bFlag = false;
		int i = 0;
		for (; i < arrayPoints.size(); i++) {

			AudioLayoutManager.MyPointR my = arrayPoints.get(i);
			float halfHeight = my.getHalfHeight();
			float min_x = my.getPoint().x;
			float min_y = my.getPoint().y + pos;
			float max_x = my.getPoint().x;
			float max_y = my.getPoint().y + pos;

			if (x >= min_x - halfHeight && x <= max_x + halfHeight
					&& y >= min_y - halfHeight && y <= max_y + halfHeight) {
				bFlag = true;
				break;
			}
		}
		if (bFlag)
			return bFlag;

		if (y >= circleGiftUtil.getGalleryView().getY()) {
			return true;
		}
		return bFlag;
	}

	/**
	 * Clears every positive consumption rank in the live-user map and re-adds each such user, so
	 * the strip loses its rank order before a new ranking is applied.
	 */
	private void clearConsumeRank() {
		try {
			for (Map.Entry<Long, UserLiveInRoom> entry : AppKernelManager.localUser.getInfoRoom()
					.getUserLiveMap().entrySet()) {
				UserLiveInRoom userLiveInRoom = entry.getValue();
				if (userLiveInRoom.getConsumerank() > 0) {
					userLiveInRoom.setConsumerank(0);
					userAdapter.removeUser(userLiveInRoom.getUserId());
					roomUserManager.updateUser(userLiveInRoom);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Type 2 changes are ignored. For other types the user is removed from the strip and re-added
	 * from the live map, so the avatar shows the new level.
	 */
	private void handleLevelChange(CrsLevelChangeNotify crsLevelChangeNotify) {
		crsLevelChangeNotify.getEffect();
		if (crsLevelChangeNotify.getType() != 2) {
			long uid = crsLevelChangeNotify.getUid();

			userAdapter.removeUser(uid);
			if (roomUserManager != null) {
				UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
				roomUserManager.updateUser(userLiveInRoom);

			}
		}
	}

	/**
	 * result is the anchor's new coin total, and the gain is its difference from the last total.
	 * Example: last 1000 and result "1250" animate +250 and show the formatted 1250. An equal
	 * total returns at once. The first update after creation animates the whole total, because
	 * lastCoinAmount starts at 0.
	 */
	private void updateCoin(String result) {
		synchronized (result) {
			long balance = Long.valueOf(result) - lastCoinAmount;
			if (balance == 0) {
				return;
			}
			lastCoinAmount = Long.valueOf(result);
			String strMoneyRemain = ZhiboCustomUtil.formatCoin(
					activityRef.get(), result);
			fengCaiAnim.enqueue(balance, false);
			moneyText.setText(strMoneyRemain);
			moneyText.setText(strMoneyRemain);
		}
	}

	/**
	 * Input dialog used instead of the chat send view while the small game is showing; created by
	 * ensureInputDialog.
	 */
	private DialogInput inputDialog;
	/**
	 * Settings dialog built on the first tap of the settings button and reused afterwards;
	 * listenNobilityRoom updates it.
	 */
	private PlayToolBarDialog toolBarDialog;

	/**
	 * Starts empty, becomes the app name and then the anchor's nickname in bindAnchorInfo; the
	 * share dialog and chatView read it.
	 */
	private String nickName = "";

	private LevelUpLinear levelUpLinear;

	private GiftOtherUtil giftOtherUtil;
	private GiftNo1Util giftNo1Util;
	private LinearLayout toolBarLayout;
	/**
	 * Serves the two views in pagerViews. instantiateItem adds the stored view itself and returns
	 * it as the page key, so isViewFromObject can compare by identity.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pagerViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pagerViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerViews.get(position));
			return pagerViews.get(position);
		}

	};
	private ImageView closeIcon;
	private RelativeLayout bigGiftBgLayout;
	/**
	 * Page 0 is the empty view with its own close button and page 1 is the room overlay;
	 * initViewPager fills it in that order.
	 */
	private final List<View> pagerViews = new ArrayList<View>(2);

	/**
	 * Keeps the cocos layer aligned with the overlay while the user swipes to the empty page.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While on page 0 with partial offset, the cocos layer is moved by the pixel offset
			// minus the screen width. Example: width 1080 and offset 300 scroll it to -780, so it
			// slides in step with the overlay.
			if (position == 0) {
				float scrollx = positionOffsetPixels - ZhiboUIUtils.getScreenWidth(activityRef.get());


				activityRef.get().getCocosWrap().scrollTo((int) scrollx, 0);
			} else if (position == 1) {

				activityRef.get().getCocosWrap().scrollTo(0, 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The background user id is shown only while the empty page is selected.
			activityRef.get().showBgUserId(position == 0);
		}
	};
	private RelativeLayout levelUpLayout;
	private View levelUpView;

	/**
	 * Needs initTopViews (anchorAvatar, anchorNameText and topRankIcon) and uses the anchor
	 * profile. user_id and photo_num must be numeric or the parsing throws. Sets the avatar, name,
	 * nobility icon and title, then shows the competition and connect-mic controls according to
	 * the anchor role, the switches and the family id.
	 */
	public void bindAnchorInfo(final UserInfo anchorInfo) {
		nickName = AppUtils.getAppName(activityRef.get());
		this.anchorInfo = anchorInfo;
		long roomId = Long.valueOf(anchorInfo.data.user_id);
		int photoId = Integer.valueOf(anchorInfo.data.photo_num);
		String anchorInfoNick = anchorInfo.data.nick_nm;
		if (userPopupWnd == null) {
			userPopupWnd = UserPopupWnd.create(activityRef.get());
			userPopupWnd.setManageable(audioMode);
		}
		userPopupWnd.setPopupData(activityRef.get(), anchorInfo, false, null,
				false, 1);

		String strUrl = BitmapUtil.getAvatarUrl(roomId,
				photoId);
		UtilLog.logInfo("strUrl==", strUrl);
		// The anchor avatar URL is stored as the room key in LogicCenter.
		LogicCenter.getInstance().setRoomKey(strUrl);
		// A photo number of 1 shows the local placeholder avatar instead of loading the URL.
		if (photoId == 1) {
			anchorAvatar.setImageResource(R.drawable.avatar_lose1);
		} else {
			FrescoUtil.displayImage(strUrl, anchorAvatar);
		}
		nickName = anchorInfo.data.nick_nm;
		anchorNameText.setText(nickName);


		// The nobility icon appears only when the anchor's identity maps to a drawable; otherwise
		// the view is removed from layout.
		Drawable guizuDrawable = GuizuUtil.getInstance(activityRef.get()).getGuizuTopDrawableFromList(
				anchorInfo.data.identity);
		if (guizuDrawable != null) {
			topRankIcon.setVisibility(View.VISIBLE);
			topRankIcon.setImageDrawable(guizuDrawable);
		} else {
			topRankIcon.setVisibility(View.GONE);
		}

		LogicCenter.getInstance().setUserInfo(anchorInfo);
		AnchorTitleUtil.showAnchorTitle(
				AppKernelManager.localUser.isAnchor(),
				competitionLayout, anchorInfo.data.getAnchor_title());
		competitionIcon = (ImageView) findView(R.id.iv_competition_btn);
		competitionIcon
				.setVisibility(AppKernelManager.localUser.isAnchor()
						&& UtilSwitch.getInstance().isCompetitionOpen()
						? View.VISIBLE
						: View.GONE);
		// On anchors the competition button is pushed below the header: the status bar height plus
		// 75 dp on notched screens, plus 70 dp elsewhere. For example, 72 px + 225 px = 297 px at
		// density 3 with a notch.
		if (AppKernelManager.localUser.isAnchor()) {
			ViewGroup.LayoutParams layoutParams = competitionIcon.getLayoutParams();
			competitionIcon.setOnClickListener(this);
			if (layoutParams != null) {
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
				relativeLayoutParams.topMargin = AppUtils
						.hasNotch(activityRef.get()) ? AppUtils
						.getStatusBarHeight(activityRef.get())
						+ ZhiboContext.dip2px(activityRef.get(), 75) : AppUtils
						.getStatusBarHeight(activityRef.get())
						+ ZhiboContext.dip2px(activityRef.get(), 70);
				competitionIcon.setLayoutParams(layoutParams);
			}
		}

		View connectMicView = findView(R.id.iv_anchor_connect_mic);
		if (connectMicView != null) {
			connectMicView
					.setVisibility(anchorInfo.data.family_id != 0
							? View.VISIBLE
							: View.GONE);
			// Tells the server whether this anchor accepts video connect, 1 with a family and 0
			// without, and shows the button only with a family.
			CrsAnchorVideoState crsAnchorVideoState = new CrsAnchorVideoState(
					AppKernelManager.localUser.getAiUserId(),
					anchorInfo.data.family_id == 0 ? 0 : 1);
			LogicCenter.getInstance()
					.getJniAdapter()
					.sendCrsRequest(CrsAnchorVideoState.CRS_MSG,
							GsonTools.toJson(crsAnchorVideoState));
		}
		conMicLayout = (ConstraintLayout) findView(R.id.cly_con_mic);
		conMicText = (TextView) findView(R.id.tv_con_mic);
		// The connect-mic panel needs both a family and a video room.
		conMicLayout.setVisibility(anchorInfo.data.family_id != 0 && !audioMode ? View.VISIBLE : View.GONE);


	}

	/**
	 * Number of strip entries requested so far; initRecyclerScroll grows it by pageSize whenever a
	 * drag ends at the list's end.
	 */
	private int loadedPage;
	/**
	 * Entries that fit in the strip's width plus two, computed once after the first layout.
	 */
	private int pageSize;
	private long lastCoinAmount = 0;

	/**
	 * Pages the avatar strip: after a user drag settles with the last item visible, another
	 * pageSize entries are requested. The first request is sized from the strip's measured width,
	 * so it waits for the first global layout.
	 */
	private void initRecyclerScroll() {
		avatarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			private boolean isDraging;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {

					if (isDraging) {
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
								recyclerView.getLayoutManager();
						int lastItem = linearLayoutManager
								.findLastVisibleItemPosition();
						// 滑到末尾时加载下一页
						if (lastItem > userAdapter.getItemCount() - 2) {
							loadedPage += pageSize;
							roomUserManager.updateState(loadedPage);
						}
					}
					// Cleared on every idle state, so a fling that settles without a drag does not
					// load a page.
					isDraging = false;
				} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					isDraging = true;
				}

				super.onScrollStateChanged(recyclerView, newState);
			}

		});

		avatarRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed right away so the size is taken once; later layouts do not reset
						// the paging.
						avatarRecycler.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						// Example: a 780 px wide strip on a density-3 screen gives 780 / 117 = 6
						// avatars, plus 2, so a page size of 8.
						pageSize = avatarRecycler.getWidth()
								/ ZhiboUIUtils.dip2px(MyApplication.application,
								39) + 2;
						loadedPage = pageSize;
						roomUserManager.updateState(pageSize);
					}
				});
	}



	/**
	 * Checks a gift before it is sent. No receiver shows a toast. Property 61 opens the red packet
	 * dialog and stops the combo countdown. An identity-1 gift is refused when the sender is in
	 * the live map and not nobility. A backpack or property-63 gift needs at least as many held as
	 * sent. Everything else goes to sendGiftMiddle together with the balance read at the start.
	 */
	public void sendGift(ZhiboGift zhiboGift, long uid, int nGiftNum) {
		String nCount = UserSet.instatnce().getCurUserAcount()
				.getTotalVitualRemain(activityRef.get(), null, false);
		if (zhiboGift == null)
			return;
		if (uid <= 0) {
			ZhiboUIUtils
					.showToast(activityRef.get(),
							activityRef.get()
									.getString(R.string.liwu_p));
		} else if (zhiboGift.getGift_property() == 61) {
			RedPacketUtil.showPacketDialog(activityRef.get());
			giftDialog.dismiss();
			if (giftCountDownTimer != null) {
				giftCountDownTimer.stopCount();
			}
		} else {
			UserLiveInRoom userLive;
			// The nobility check passes when the local user is missing from the live map, because
			// the toast needs a found, non-nobility entry.
			if (zhiboGift.getIdentity() == 1
					&& (userLive = AppKernelManager.localUser
							.getInfoRoom().getUserLiveMap()
							.get(AppKernelManager.localUser.getAiUserId())) != null
					&& !userLive.isGuiZu()) {
				ZhiboUIUtils
						.showToast(activityRef.get(),
								activityRef.get()
										.getString(R.string.liwu_p2));
			} else if ((zhiboGift.isProperty63() || zhiboGift.isBeibao())
					&& zhiboGift.getBeibaoNum() < zhiboGift.getGiftNum()) {
				ZhiboUIUtils.showToast(activityRef.get(),
						activityRef.get().getString(R.string.free_gift_insufficiency));
			} else {
				sendGiftMiddle(zhiboGift, uid, nGiftNum, nCount);
			}
		}
	}

	private Gson gson;

	/**
	 * Paid gifts need a balance of at least price times count, or the recharge tip opens. For
	 * example, 10 of a 100-coin gift need 1000. Otherwise the request is serialized and sent, and
	 * a paid gift starts the combo countdown.
	 */
	private void sendGiftMiddle(ZhiboGift giftInfo, long uid, int nGiftNum,
			String nCount) {
		if (!giftInfo.isBeibao()
				&& Long.parseLong(nCount) < giftInfo.getGift_price()
				* giftInfo.getGiftNum()) {
			GiftDialog.showRechargeTip(activityRef.get());

		} else {
			if (gson == null)
				gson = new Gson();
			// The request carries 1 or 0 for backpack use and a kind of 2 for property-63 gifts, 1
			// for gesture gifts and 0 otherwise. It uses the gift's own count, while the countdown
			// below is given nGiftNum.
			CrsGiftBeibaoNewRQ crsGiftNewRQ = new CrsGiftBeibaoNewRQ(
					AppKernelManager.localUser.getAiUserId(), uid,
					giftInfo.getGift_id(),
					giftInfo.getGift_name(),
					giftInfo.getGiftNum(),
					giftInfo.isBeibao() ? 1 : 0,
					giftInfo.isProperty63() ? 2
							: (giftInfo.isGestureGift() ? 1 : 0),
					giftInfo.getExpire_ts());
			// Gesture gifts also carry their canvas size and drawn points, so receivers can redraw
			// the shape.
			if (giftInfo.isGestureGift()) {
				crsGiftNewRQ.setDIYGift(
						giftInfo.getDIYCanvasWidth(),
						giftInfo.getDIYCanvasHeight(),
						giftInfo.getDIYDrawPoints());

			}

			UtilLog.logInfo("rqString", gson.toJson(crsGiftNewRQ));
			// 发送礼物数据协议
			LogicCenter
					.getInstance()
					.getJniAdapter()
					.sendCrsRequest(CrsGiftBeibaoNewRQ.CRS_MSG,
							gson.toJson(crsGiftNewRQ));

			if (!giftInfo.isBeibao()) {
				// The countdown is created once with its listeners. A repeat send from it goes
				// back through sendGift, so every combo step passes the same checks and balance
				// test.
				if (giftCountDownTimer == null) {
					giftCountDownTimer = new GiftCountDownTimer(
							getLastGiftView());
					giftCountDownTimer
							.setOnSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {

								@Override
								public void onSendGift(ZhiboGift giftInfo,
										long receiverId, int count) {
									giftCountDownTimer
											.start();
									sendGift(giftInfo, receiverId, count);

								}
							});
					giftCountDownTimer
							.setCountListener(new GiftCountDownTimer.ICountLisnter() {
								@Override
								public void onCountChanged() {
									// Each tick of the countdown resets the banner position so it
									// does not overlap the combo view.
									if (uiPosChangeWrap != null) {
										uiPosChangeWrap
												.resetBanner();
									}
								}
							});
				}
				giftCountDownTimer.startCount(giftInfo, uid,
						nGiftNum);
			}
		}
	}

	private void setAudioRecyclerVisible(boolean visible) {
		audioMicRecycler
				.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Combo countdown for paid gifts; the gift dialog pauses and resumes it, and red packets and
	 * clearRoom stop it.
	 */
	private GiftCountDownTimer giftCountDownTimer;

	/**
	 * Builds the gift dialog once. Opening it hides the toolbar and the linearLayout2 view, pauses
	 * the combo countdown and the gift effects. Closing it restores them, and resumes a countdown
	 * that is not running only when the closing gift is not a red packet or a backpack gift.
	 */
	private void initGiftDialog() {
		if (giftDialog == null) {
			giftDialog = new GiftDialog(activityRef.get());
			giftDialog.setRoomInfo(0, roomCode,
					LogicCenter.getInstance().isLiveMode());
			giftDialog
					.setOnGiftDialogListener(new GiftDialog.OnGiftDialogListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							toolBarLayout.setVisibility(View.INVISIBLE);
							if (findView(R.id.linearLayout2) != null)
								findView(R.id.linearLayout2).setVisibility(
										View.GONE);

							if (giftCountDownTimer != null) {
								giftCountDownTimer.stopCount();
							}

							if (giftEffect != null) {
								giftEffect.setPaused(true);
							}

						}

						@Override
						public void onDismiss(DialogInterface dialog,
								ZhiboGift zhiboGift) {
							toolBarLayout.setVisibility(View.VISIBLE);
							if (zhiboGift != null
									&& zhiboGift.getGift_property() != 61
									&& !zhiboGift.isBeibao()) {
								if (giftCountDownTimer != null
										&& !giftCountDownTimer.isCounting()) {
									giftCountDownTimer.resumeCount();
								}
							}
							if (giftEffect != null) {
								giftEffect.setPaused(false);
							}
						}

						@Override
						public void onSendGift(ZhiboGift giftInfo,
								long receiverId, int count) {

							sendGift(giftInfo, receiverId, count);
						}
					});
		}
	}

	public AudioLayoutManager getAudioLayoutManager() {
		return audioLayoutManager;
	}

	/**
	 * Inverted on purpose: a visible keyboard hides the connect-mic panel and a hidden one shows
	 * it. Audio rooms never show the panel, so they are skipped.
	 */
	private void setConMicVisible(boolean isVisible) {
		if (!audioMode)
			findView(R.id.cly_con_mic).setVisibility(
					isVisible ? View.GONE : View.VISIBLE);
	}


	/**
	 * Simulates a tap on the chat button so the right input opens first. During the small game the
	 * mention goes to the input dialog; otherwise it is added only when the chat send view is
	 * showing.
	 */
	public void mentionUser(long roomId, String nickNmae) {
		talkIcon.performClick();
		if (activityRef.get().isShowSGame()) {
			ensureInputDialog();
			inputDialog.atUser(roomId, nickNmae);
			return;
		}
		ChatViewSend send = chatView.getSendView();
		if (send != null && send.isShowing()) {
			send.atUser(roomId, nickNmae);
		}
	}

	/**
	 * Awards hit 500 or more times play the cocos animation and are dropped while the cocos layer
	 * is paused. Smaller ones become a luck message; for example, 120 times queues a text line.
	 */
	public void showAwardProp(long userId, String text, int giftType,
			CrsAwardPropNotify notify) {
		if (notify.getTimes() >= 500) {
			if (activityRef.get().getCocosWrap().isPause()) {
				return;
			}
			activityRef.get().getCocosWrap().play500s(notify, giftType);
		} else {
			levelUpLinear.enqueueLuckMessage(userId, text, false);
		}
	}


	private ConstraintLayout pagerRootLayout;

	/**
	 * Builds the pager whose second page is the room overlay and whose first is an empty page with
	 * its own close button. It opens on page 1, so the overlay shows first and a swipe reveals the
	 * empty page.
	 */
	private void initViewPager() {
		pagerRootLayout = (ConstraintLayout) LayoutInflater
				.from(activityRef.get()).inflate(
						R.layout.zhibo_room_viewpager, null, false);
		contentPager = (ViewPager) pagerRootLayout
				.findViewById(R.id.cp_content);
		View emptyView = LayoutInflater.from(activityRef.get()).inflate(
				R.layout.zhibo_emtpy_view, null, false);
		bindCloseButton(emptyView);
		pagerViews.add(emptyView);

		pagerViews.add(rootFrame);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setCurrentItem(1);
		contentPager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Main-thread handler created in init; the 60-second re-enable of the connect-mic button is
	 * posted to it.
	 */
	private Handler mainHandler;

	/**
	 * Installs an empty soft-input listener on the root frame; nothing happens when rootFrame is
	 * not inflated yet.
	 */
	public void initSoftInputListener() {

		if (rootFrame == null)
			return;
		rootFrame
				.setSoftInputListener(new ScrollerFrameLayout.ISoftInputStateChangeListener() {
				});
	}

	@Override
	public void onTipTriggered(int tipId) {

	}

	/**
	 * Must be the first call. It registers for EventBus, keeps the activity weakly, inflates
	 * rootFrame and then builds the pager and top views in that order, because initSmallGame needs
	 * pagerRootLayout and later steps need chatView. It then wires tap routing, the entrance
	 * controls, the seat list, the user manager, the layout helper and the tips timer.
	 */
	public void init(final PlayRoomActivity activity, boolean audioMode) {
		// The registered check keeps a second init from registering this subscriber twice, which
		// EventBus would reject.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		activityRef = new WeakReference<PlayRoomActivity>(activity);
		this.audioMode = audioMode;
		activityContext = activity;

		rootFrame = (ScrollerFrameLayout) LayoutInflater
				.from(activity).inflate(
						R.layout.zhibo_playroom_fragment, null);
		micClickWrap = new MicClickViewWrap();
		micClickWrap.bind(rootFrame);
		initViewPager();

		initTopViews();

		initSmallGame();
		mainHandler = new Handler();
		rootFrame
				.setOnClickCheck(new ScrollerFrameLayout.IClickCheckListner() {
					// The return value tells the frame how to treat the tap. CLICK_CONSUMED means the gift
					// picker was closed and the tap was handled. CLICK_OUTSIDE means outside the chat list, so
					// the frame may hide the keyboard through onAction. 0 means inside the chat
					// list.
					@Override
					public int onClickCheck(float x, float y) {
						// In audio rooms a tap outside every seat and above the gift gallery
						// closes the open picker and consumes the tap, so the chat does not also
						// react to it.
						if (PlayRoomFloat.this.audioMode) {
							float pos = audioMicRecycler.getY();
							if (!isTouchInAudioMic(pos, x, y)) {
								if (circleGiftUtil != null
										&& circleGiftUtil.isVisibleOnScreen()) {
									circleGiftUtil.dismiss();
									CircleGiftUtil.isShowing = false;
									return ScrollerFrameLayout.CLICK_CONSUMED;
								}
							}
						}
						// Every other tap is also passed to the video connect logic, which uses
						// the position for its own click areas.
						if (activityRef.get()
								.getAnchorConnectMicLogic() != null) {
							activityRef.get()
									.getAnchorConnectMicLogic()
									.onTouch(x, y);
						}

						if (!chatView.handleTouch(x, y)) {

							return ScrollerFrameLayout.CLICK_OUTSIDE;
						}
						return 0;

					}

					@Override
					public void onAction(int action) {
						if (action == ScrollerFrameLayout.CLICK_OUTSIDE) {
							chatView.hideSendView();
						}

					}
				});

		initSoftInputListener();

		systemNoteControl = new SystemNoteViewControl(
				systemNoteStub, activityRef);
		top3EnterControl = new Top3EnterViewControl(
				top3EnterStub, activityRef.get());
		top3EnterControl.initRide((ViewStub) findView(R.id.stub_ride_enter),
				findView(R.id.fl_user_enter_room));

		// The audio connect logic exists only in audio rooms; the two buttons that use it in
		// onClick get listeners only in that mode.
		if (this.audioMode)
			audioMicLogic = new AudioConnectMicAnchorLogic();
		// The picker is created before the seat list, because the seat click handler and
		// isTouchInAudioMic read it.
		circleGiftUtil = new CircleGiftUtil(
				(RelativeLayout) findView(R.id.rela_circle_gift));
		audioMicRecycler = (RecyclerView) findView(R.id.audio_mic_ui_wind);
		toggleAudioMicList(this.audioMode);
		roomUserManager = new RoomUserManager();


		uiPosChangeWrap = new UIPosChangeWrap();
		uiPosChangeWrap.init(activityRef.get(), rootFrame,
				findView(R.id.dvp_9mic_chart), chatView);

		roomTipsUtil = new RoomTipsUtil(this);
		roomTipsUtil.start();


	}

	/**
	 * Maps the connect notice to the seat adapter mode: mic type 11 gives 2, 12 gives 3, any other
	 * connected type gives 1, and a disconnect gives 1. It uses audioAdapter, which exists only in
	 * audio rooms.
	 */
	public void onAudioConNotify(EventAudioConNotify notify) {
		if (notify.connected) {
			if (notify.micType == 11) {
				audioAdapter.setMode(2);
			} else if (notify.micType != 12) {
				audioAdapter.setMode(1);
			} else {
				audioAdapter.setMode(3);
			}
		} else {
			audioAdapter.setMode(1);
		}
		audioAdapter.notifyDataSetChanged();
	}

	public void onLevelChange(CrsLevelChangeNotify notify) {
		levelUpLinear.onLevelChanged(notify);
		handleLevelChange(notify);
	}

	/**
	 * Shows the seat list, creating its adapter once, or drops the adapter and layout manager and
	 * hides the list.
	 */
	private void toggleAudioMicList(boolean show) {
		if (show) {
			if (audioAdapter == null) {
				initAudioList();
			}
		} else {
			releaseAudioList();
		}

		setAudioRecyclerVisible(show);
	}

	/**
	 * No-op when the list was never built; otherwise the recycler's children are removed and both
	 * adapter references cleared.
	 */
	private void releaseAudioList() {
		if (audioAdapter == null)
			return;
		audioMicRecycler.removeAllViews();
		audioLayoutManager = null;
		audioAdapter = null;
	}

	/**
	 * The room is left only when the dialog callback reports btnOK as false; a true result does
	 * nothing. Leaving first flags the activity as leaving so other exit paths can tell it apart.
	 */
	public void showQuitDialog(Context context) {
		CustomDialogUtil.showDialog(
				context,
				context.getString(R.string.tishi),
				context.getString(R.string.quit_room),
				context.getString(R.string.confirm),
				context.getString(R.string.cancel),
				new CustomDialogUtil.CustomDlgOnClick() {

					@Override
					public void OnClick(boolean btnOK) {
						if (!btnOK) {
							activityRef.get()
									.setLeavingRoom(true);
							stopSpeak(true);
						}
					}
				}, true);
	}

	/**
	 * When the room password arrives, a dialog opens in mode 2 for a locked room and 0 otherwise.
	 * Closing it sends an unlock with an empty password. Confirming sends a lock with the typed
	 * password, or "00000" when nothing was typed.
	 */
	public void listenRoomPwd() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsLoadPwdRS.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success,
									Object res) {
								CrsLoadPwdRS crsLoadPwdRS = (CrsLoadPwdRS) res;
								LogicCenter.getInstance().setCrsLoadPwd(crsLoadPwdRS);
								RoomPwdPopupwindow.showRoomPwdDialogWithPwd(rootFrame,
										crsLoadPwdRS.isLock() ? 2 : 0,
										crsLoadPwdRS.getRoomPwd(),
										new RoomPwdPopupwindow.RoomRwdSetListener() {

											@Override
											public void onClose() {
												CrsUpdatePwdRS req = new CrsUpdatePwdRS(
														AppKernelManager.localUser
																.getAiUserId(),
														false, "");
												LogicCenter
														.getInstance()
														.getJniAdapter()
														.sendCrsRequest(CrsUpdatePwdRS.CRS_MSG,
																GsonTools
																		.toJsonOf(req,
																				CrsUpdatePwdRS.class));
											}

											@Override
											public void onConfirm(String pwd) {
												if (TextUtils.isEmpty(pwd)) {
													pwd = "00000";
												}
												CrsUpdatePwdRS req = new CrsUpdatePwdRS(
														AppKernelManager.localUser
																.getAiUserId(),
														true, pwd);
												LogicCenter
														.getInstance()
														.getJniAdapter()
														.sendCrsRequest(CrsUpdatePwdRS.CRS_MSG,
																GsonTools
																		.toJsonOf(req,
																				CrsUpdatePwdRS.class));
											}

										});
							}
						});
	}

	/**
	 * Circular gift picker over the seat area; created in init in both modes and dismissed when
	 * the room is left.
	 */
	private CircleGiftUtil circleGiftUtil;
	/**
	 * Audio connect logic, present only in audio rooms; release frees it and clears the reference.
	 */
	private AudioConnectMicAnchorLogic audioMicLogic;

	private SystemNoteViewControl systemNoteControl;
	private ViewStub systemNoteStub;

	/**
	 * Avatar strip adapter, created in initUserList; bindRoomId and the rank and level handlers
	 * need it.
	 */
	private UserRecyclerAdapter userAdapter;
	private AudioRecyclerAdapter audioAdapter;
	private AudioLayoutManager audioLayoutManager;

	/**
	 * Coin gain animation, created by listenAnchorCoin; updateCoin needs it, so coin updates must
	 * not arrive before that call.
	 */
	private FengCaiAni fengCaiAnim;

	private PeriscopeLayout periscopeLayout;

	private ViewDanmuContent danmuContent;

	private ImageView shareIcon;
	private ImageView talkIcon;
	private ImageView voiceIcon;

	private ImageView topRankIcon;
	private RelativeLayout receiveLayout;
	private LinearLayout lookZhouxingLayout;

	private TextView moneyText;
	private TextViewEx anchorNameText;
	private TextView onlineText;
	private SimpleDraweeView anchorAvatar;
	private ScrollLayoutUpgradeView scrollLayoutView;

	private MoreGiftWrap moreGiftWrap;
	private DIYGiftDisplayWrap diyGiftWrap;
	private TranslateUtil translateUtil;

	private LinearLayout competitionLayout;
	private View lastGiftView;
	private ViewStub lastGiftStub;
	private Dialog popupDialog;

	/**
	 * Creates the coin animation over three text views and then listens for the anchor's coin
	 * total. Each total updates the display and is reposted on EventBus for other subscribers.
	 */
	public void listenAnchorCoin() {
		TextView[] textViews = new TextView[] {
				(TextView) findView(R.id.tv_cai_ani1),
				(TextView) findView(R.id.tv_cai_ani2),
				(TextView) findView(R.id.tv_cai_ani3) };

		fengCaiAnim = new FengCaiAni(activityContext.getApplicationContext(),
				textViews);
		LogicCenter.getInstance().getCallbackManager()
				.putListener(CrsAnchorReciveCoin.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsAnchorReciveCoin mRev = (CrsAnchorReciveCoin) data;
								String result = mRev.getAtotal();
								updateCoin(result);
								EventBus.getDefault().post(mRev);
							}
						});
	}

	private ConstraintLayout conMicLayout;
	private TextView conMicText;

	/**
	 * A balance change makes the gift dialog reload its list, if the dialog exists.
	 */
	public void listenGiftReset() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MSG_BALANCE_UMONEY,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onResult(boolean success, Object data) {

								if (giftDialog != null) {
									giftDialog.resetGiftList();
								}

							}
						});
	}

	private GiftDialog giftDialog;

	/**
	 * Super danmu go straight to danmuContent, which bindRoomId creates.
	 */
	public void listenSuperDanmu() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsSuperDanmuBroadcast.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsSuperDanmuBroadcast mRev = (CrsSuperDanmuBroadcast) data;

								danmuContent.addDanmu(mRev);

							}
						});

	}

	UserInfo anchorInfo;

	/**
	 * Only type 0 notes are shown; all other types of this message are dropped here.
	 */
	public void listenSystemNote() {

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsSystemNote.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								final CrsSystemNote mRev = (CrsSystemNote) data;
								if (mRev.getType() != 0) {
									return;
								}
								systemNoteControl.addSystemNote(mRev);
							}
						});
	}

	private ViewStub top3EnterStub;
	private Top3EnterViewControl top3EnterControl;

	private boolean aiEnteredRoom;

	/**
	 * Types 1, 2, 3, 4 and 6 become system notes. Type 3 with subtype 100 also pushes the activity
	 * layout state unless draws are shielded. Types 100, 101 and 102 update the draw (duobao)
	 * entries, and a shielded draw stops each of them before any change. Other types are ignored.
	 */
	public void listenSystemNoteNew() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsSystemNoteNew.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								final CrsSystemNoteNew mRev = (CrsSystemNoteNew) data;

								int type = mRev.getType();
								if (type == 1 || type == 2 || type == 3
										|| type == 4 || type == 6) {
									systemNoteControl.addSystemNote(mRev);
									if (type == 3
											&& mRev.getSubtype() == 100) {
										if (DuobaoShiledUtils.isShielded(activityContext)) {
											return;
										}
										cusActLayout.pushState();
									}
									return;
								} else {
									switch (type) {
									case 100:
										if (DuobaoShiledUtils.isShielded(activityContext)) {
											return;
										}
										// A start notice counts only when its draw id, turned to
										// text, matches an id in the layout's draw list. Then the
										// note's %name placeholder is filled with the current
										// issue, the note is shown and the draw views restart.
										DuobaoInfo_100 oneInfo = mRev.getmDuobaoInfo100();
										int mDuobaoId = oneInfo.getDuobaoId();
										boolean mBegin = false;
										if (cusActLayout != null) {
											for (DuoBaoEntity entity : cusActLayout.getDuobaoEntitys()) {
												if (entity.getId().equals(""
														+ mDuobaoId)) {
													mBegin = true;
												}
											}
										}
										if (mBegin) {
											cusActLayout.pushState();
											String content = oneInfo.getMsg();
											content = content.replace(
													"%name",
													DuobaoAdapter.currentIssue);
											mRev.setContent(content);

											systemNoteControl.addSystemNote(mRev);
											cusActLayout.resetDuobaoViews();
											cusActLayout.restartDbSwitch(true);
										}
										// Runs for a start notice whether or not it matched, so
										// the entry state refreshes in both cases.
										cusActLayout.onStateChanged(false, true);
										break;
									case 101:
										if (DuobaoShiledUtils.isShielded(activityContext)) {
											return;
										}
										DuobaoInfo_101 twoInfo = mRev.getmDuobaoInfo101();
										// Progress (101) and ticket (102) notices update the entry
										// and refresh its state with the second flag false, unlike
										// the start notice.
										cusActLayout
												.setDuobaoJindu(twoInfo);

										cusActLayout.onStateChanged(false, false);
										break;
									case 102:
										if (DuobaoShiledUtils.isShielded(activityContext)) {
											return;
										}
										DuobaoInfo_102 threeInfo = mRev.getmDuobaoInfo102();
										cusActLayout.setDuobaoPiao(threeInfo);

										cusActLayout.onStateChanged(false, false);
										break;
									default:
										break;
									}
								}
							}
						});
	}

	/**
	 * Hooks red packet prompts and notices to the chat and checks at once for a pending packet.
	 */
	public void initRedPacket() {
		RedPacketUtil.initNewUserPacket(activityRef.get(),
				chatView);
		RedPacketUtil.initPacketNotify(activityRef.get(), chatView);
		RedPacketUtil.checkPacket(activityRef.get());
	}

	/**
	 * Small game notices are handled only in the main channel. Type 2 becomes a super danmu, with
	 * display type 3 for subtype 0 and 2 otherwise. Type 3 becomes a chat line with message type
	 * -5.
	 */
	public void listenSGameNotify() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(5664,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsSGameNofity rev = (CrsSGameNofity) data;
								if (!ChannelUtil
										.isMainChannel(MyApplication.application)) {
									return;
								}
								if (rev.getType() == 2) {
									CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
									if (rev.getSubtype() == 0) {
										crsSuperDanmuBroadcast.setDistype(3);
									} else {
										crsSuperDanmuBroadcast.setDistype(2);
									}
									crsSuperDanmuBroadcast.setAid(rev
											.getAnchorId());
									// A real sender fills the danmu from the notice. A user id of
									// 10000 or 0 takes the name, levels and photo from the
									// anchor's live-map entry instead, and leaves them blank when
									// that entry is missing.
									if (rev.getUserId() != 10000
											&& rev.getUserId() != 0) {
										crsSuperDanmuBroadcast.setFname(rev
												.getUname());
										crsSuperDanmuBroadcast.setFpl1(rev
												.getUbaseLevel());
										crsSuperDanmuBroadcast.setFpl2(rev
												.getUlevel());
										crsSuperDanmuBroadcast.setFid(rev
												.getUserId());
										crsSuperDanmuBroadcast.setFpnum(rev
												.getPhoto());

									} else {
										UserLiveInRoom liveInRoom = AppKernelManager.localUser
												.getInfoRoom().getUserLiveMap()
												.get(rev.getAnchorId());
										if (liveInRoom != null) {
											crsSuperDanmuBroadcast
													.setFname(liveInRoom
															.getUserNickName());

											crsSuperDanmuBroadcast
													.setFpl1(liveInRoom
															.getUserBaseLevel());
											crsSuperDanmuBroadcast
													.setFpl2(liveInRoom
															.getUserLevel());

											crsSuperDanmuBroadcast
													.setFid(liveInRoom
															.getUserId());
											crsSuperDanmuBroadcast
													.setFpnum(liveInRoom
															.getPhotoNum());
										}
									}
									crsSuperDanmuBroadcast.setGcontent(rev
											.getContent());
									int gameType = rev.getGameId();
									// The danmu icon is the game's image URL looked up by game id
									// in the loaded game list.
									crsSuperDanmuBroadcast.setSgimgurl(SGameLogicWrap.getInstance()
											.getGameBeans().getUrlById(gameType));
									danmuContent
											.addDanmu(crsSuperDanmuBroadcast);
								} else if (rev.getType() == 3) {
									InfoMsg msg = new InfoMsg(
											(byte) -5,
											rev.getUserId(),
											0,
											MyApplication.application
													.getResources().getString(
															R.string.talk_to),
											"", rev.getContent());

									chatView.appendChatMsg(msg);
								}

							}
						});
	}

	public void listenVipCard() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsUserVipCardNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								CrsUserVipCardNotify crsUserVipCardNotify = (CrsUserVipCardNotify) data;
								// A VIP card change updates that user's identity in the user
								// manager so the strip redraws the badge.
								roomUserManager
										.setUserIdentity(crsUserVipCardNotify
												.getUid(),
												crsUserVipCardNotify
														.getIdentity());
							}
						});

	}

	public void listenUserProp() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(5532,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								CrsUserPropNotify crsUserPropNotify = (CrsUserPropNotify) data;

								// The notified score replaces the current account's point total.
								UserSet
										.instatnce()
										.getCurUserAcount()
										.setTotalPoint(crsUserPropNotify
												.getScore());
							}
						});
	}

	/**
	 * A notice with a list replaces the whole apply queue with its uids in order. A notice without
	 * a list leaves the queue unchanged. No count event is posted here.
	 */
	public void listenApplyMicList() {

		// 申请连麦列表
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsApplyListNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								if (data instanceof CrsApplyListNotify) {
									CrsApplyListNotify crsApplyListNotify = (CrsApplyListNotify) data;
									if (crsApplyListNotify.getApplyList() != null) {
										ApplySortMicListManager
												.getInstance().clear();
										ListIterator<CrsApplyListNotify.SortInfo> iterator = crsApplyListNotify
												.getApplyList()
												.listIterator();

										while (iterator.hasNext()) {
											ApplySortMicListManager
													.getInstance()
													.add(Long.valueOf(iterator
															.next()
															.getUid()));
										}
									}
								}

							}
						});
	}

	/**
	 * When login reports a live connection, the activity resumes it, the click area shows, the
	 * manager is created if needed and the notice is reposted for other subscribers. A notice
	 * without a connection is ignored.
	 */
	public void listenLoginConnectMic() {
		// CrsLogin连麦通知
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsLoginConnecMicNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onResult(boolean success, Object data) {
								CrsLoginConnecMicNotify crsLoginConnecMicNotify = (CrsLoginConnecMicNotify) data;
								if (crsLoginConnecMicNotify.isConnectMic()) {

									activityRef.get()
											.onConnectResume(
													crsLoginConnecMicNotify);

									findView(R.id.ll_mic_click)
											.setVisibility(View.VISIBLE);

									if (anchorMicManager == null) {
										anchorMicManager = new AnchorConnectMicManager(
												rootFrame);
									}
									EventBus.getDefault().post(
											crsLoginConnecMicNotify);

								}
							}
						});
	}

	/**
	 * A user's request to connect shows a chat line when the user is in the live map. The request
	 * joins the queue and the count event goes out only while no connection is running.
	 */
	public void listenUserApplyMic() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(5484,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onResult(boolean success, Object data) {
								if (data instanceof CrsUserApplyMicRQ) {
									CrsUserApplyMicRQ userApplyMicRQ = (CrsUserApplyMicRQ) data;
									UserLiveInRoom liveInRoom = AppKernelManager.localUser
											.getInfoRoom().getUserLiveMap()
											.get(userApplyMicRQ.getUid());
									if (liveInRoom != null) {
										String strMsg = activityRef.get()
												.getResources()
												.getString(
														R.string.apply_mic_notify,
														liveInRoom.getUserNickName());
										InfoMsg msg = new InfoMsg(
												(byte) 1,
												0,
												0,
												activityRef.get()
														.getResources()
														.getString(
																R.string.talk_to),
												"", strMsg);
										chatView.appendChatMsg(msg);
									}
									if (activityRef.get()
											.getAnchorConnectMicLogic() == null
											|| !activityRef.get()
											.getAnchorConnectMicLogic()
											.isConnected()) {
										ApplySortMicListManager
												.getInstance()
												.add(Long.valueOf(userApplyMicRQ
														.getUid()));
										EventBus.getDefault().post(
												new EventSortMicCount(
														ApplySortMicListManager
																.getInstance()
																.getOnlineUserIds()
																.size()));

									}

								}
							}
						});

	}

	// 终端主播在线人数
	public void listenUserCount() {
		// Counts for other rooms are ignored; the number is shown as plain text.
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(5668,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								CrsUserCount crsUserCount = (CrsUserCount) data;
								if (crsUserCount.getAnchorid() == LogicCenter
										.getInstance().getRoomId()) {
									onlineText.setText(crsUserCount.getCount()
											+ "");
								}
							}
						});
	}

	/**
	 * Shows a toast when the server rejects a gag.
	 */
	public void listenTalkForbid() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MAG_MANAGER_FORBIDTALK_FAIL,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								ZhiboUIUtils
										.showToast(MyApplication.application,
												activityRef.get()
														.getResources()
														.getString(
																R.string.talk_no2));

							}
						});
	}

	/**
	 * Both listeners put a system line in the chat, one when a gag is lifted and one when it
	 * succeeds. The user name goes in as a format argument.
	 */
	public void listenBanTalk() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MAG_MANAGER_UNFORBIDTALK,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								CrsOperated mRev = (CrsOperated) data;
								InfoMsg enterRoomMsg = new InfoMsg(
										(byte) -1, 0, 0, "",
										"",
										String.format(
												activityRef.get()
														.getResources()
														.getString(
																R.string.talk_back),
												mRev.getName()));
								chatView.appendChatMsg(enterRoomMsg);
							}
						});

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MAG_MANAGER_FORBIDTALK_SUC,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsOperated mRev = (CrsOperated) data;
								// The user name is passed only as a format argument, so a '%'
								// in it is not read as a format specifier.
								InfoMsg enterRoomMsg = new InfoMsg(
										(byte) -1,
										0,
										0,
										"",
										"",
										String.format(activityRef
														.get()
														.getResources()
														.getString(
																R.string.talk_forother),
														mRev.getName()));
								chatView.appendChatMsg(enterRoomMsg);

							}
						});
	}

	/**
	 * Resets the mic button to its on icon.
	 */
	public void resetVoiceIcon() {
		voiceIcon.setImageResource(R.drawable.room_mic_on);
	}

	public void setMicButtonVisible(boolean visible) {
		voiceIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Enables or disables the whole video click area, not only its buttons.
	 */
	public void setMicPanelEnabled(boolean enabled) {
		findView(R.id.ll_mic_click).setEnabled(enabled);
	}

	/**
	 * Manager actions: 10 appoints (adds level 80), 11 removes the appointment (removes level 80),
	 * 29 kicks. Toasts go to whoever is the target or the manager. A kicked local user leaves the
	 * room; for others a chat line is added and their old messages are removed.
	 */
	public void listenManagerOperated() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						CrsOperated crsOperated = (CrsOperated) data;
						UserLiveInRoom liveInRoom = AppKernelManager.localUser
								.getInfoRoom().getUserLiveMap()
								.get(crsOperated.getUid());
						long myUserId = AppKernelManager.localUser
								.getAiUserId();
						Context context = activityRef.get()
								.getApplicationContext();
						switch (crsOperated.getmType()) {
						case 10:
							if (myUserId == crsOperated.getUid()) {
								ZhiboUIUtils
										.showToast(MyApplication.application,
												context.getResources()
														.getString(
																R.string.beirenming));
							}
							if (myUserId == crsOperated.getManagerId()) {
								ZhiboUIUtils
										.showToastRes(MyApplication.application,
												R.string.renming_suc);
							}
							if (liveInRoom != null) {
								liveInRoom.setMiManageLevel(80);
							}
							break;
						case 11:
							if (myUserId == crsOperated.getUid()) {
								ZhiboUIUtils
										.showToast(MyApplication.application,
												context.getResources()
														.getString(
																R.string.bei_un_renming));
							}
							if (myUserId == crsOperated.getManagerId()) {
								ZhiboUIUtils
										.showToastRes(MyApplication.application,
												R.string.unrenming_suc);
							}
							if (liveInRoom != null) {
								liveInRoom.removeMiManageLevel(80);
							}
							break;
						case 29:
							if (myUserId == crsOperated.getManagerId()) {
								ZhiboUIUtils
										.showToastRes(MyApplication.application,
												R.string.forbit_ip_suc);
							}
							if (myUserId == crsOperated.getUid()) {
								ZhiboUIUtils
										.showToast(MyApplication.application,
												context.getResources()
														.getString(
																R.string.beiti));
								activityRef.get().finish();
							} else {
								String content = crsOperated.getName()
										+ context.getResources().getString(
										R.string.beiti);
								InfoMsg enterRoomMsg = new InfoMsg(
										(byte) -2, 0,
										0, "", "", content);
								chatView.appendChatMsg(enterRoomMsg);
								chatView.removeMsgsOfUser(crsOperated.getUid());
							}
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * The payload is an array with the action type at index 1, the result at 2 and the name at 3.
	 * Result 1 shows the success text, anything else the failure text plus the name. An unknown
	 * type shows an empty toast.
	 */
	public void listenManagerOperateResult() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener2001(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						Object[] ret = (Object[]) data;
						byte type = (Byte) ret[1];
						byte result = (Byte) ret[2];
						String name = (String) ret[3];

						Context context = activityRef.get()
								.getApplicationContext();

						String content = "";
						switch (type) {
						case 10:
							if (result == 1) {
								content = context.getResources().getString(
										R.string.renming_suc);
							} else {
								content = context.getResources().getString(
										R.string.renming_failed)
										+ name;
							}
							break;
						case 11:
							if (result == 1) {
								content = context.getResources().getString(
										R.string.unrenming_suc);
							} else {
								content = context.getResources().getString(
										R.string.unrenming_failed)
										+ name;
							}
							break;
						case 29:
							if (result == 1) {
								content = context.getResources().getString(
										R.string.forbit_ip_suc);
							} else {
								content = context.getResources().getString(
										R.string.forbit_ip_failed)
										+ name;
							}
							break;
						default:
							break;
						}
						ZhiboUIUtils.showToast(MyApplication.application,
								content);

					}
				});
	}

	/**
	 * Ignored in audio rooms. Types 2, 4 and 7 are reposted on EventBus; every other type runs
	 * handleSuperUtil on a new thread, so exceptions there are not caught by this try block.
	 */
	public void listenSuperUtil() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(SuperUtilRS.CRS_MSG,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onResult(boolean success, Object data) {
								String test = data.toString();

								UtilLog.logInfo("superutil_ip", test);
								if (audioMode) {
									return;
								}
								final SuperUtilRS superUtilRS = (SuperUtilRS) data;
								try {
									switch (superUtilRS.getType()) {
									case 2:
									case 4:
									case 7:
										EventBus.getDefault().post(superUtilRS);
										break;
									default:
										new Thread(new Runnable() {

											@Override
											public void run() {
												handleSuperUtil(superUtilRS);

											}
										}).start();

										break;
									}
								} catch (Exception e) {
									UtilLog.logInfo("Super", e.toString());
									e.printStackTrace();
								}

							}
						});
	}

	/**
	 * Shows the text payload as a toast; listenToast374 does the same for its own message.
	 */
	public void listenToast373() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener373(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						String strResult = (String) data;
						ZhiboUIUtils
								.showToast(MyApplication.application,
										strResult);
					}
				});
	}

	public void listenToast374() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener374(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						String result = (String) data;
						ZhiboUIUtils
								.showToast(MyApplication.application,
										result);
					}

				});
	}

	/**
	 * Another user was removed: a chat line names them and their messages are cleared from the
	 * list.
	 */
	public void listenBannedOther() {

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener249(new JNICallBackManager.IJNIListner() {

					@Override
					public void onResult(boolean success, Object data) {
						CrsOperated crsOperated = (CrsOperated) data;
						String content = crsOperated.getName()
								+ MyApplication.application
										.getResources().getString(
												R.string.beiti1);
						InfoMsg enterRoomMsg = new InfoMsg(
								(byte) -2, 0, 0, "",
								"", content);
						chatView.appendChatMsg(enterRoomMsg);
						chatView.removeMsgsOfUser(crsOperated.getUid());

					}
				});
	}

	/**
	 * The local user was removed: a long toast shows the reason from data, then the activity is
	 * flagged as leaving and kicked before it finishes, so its teardown can tell this exit apart.
	 */
	public void listenKicked() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener255(new JNICallBackManager.IJNIListner() {

					@Override
					public void onResult(boolean success, Object data) {
						ZhiboUIUtils
								.showLongToast(MyApplication.application,
										MyApplication.application
												.getResources().getString(
														R.string.beiti)
												+ data);
						activityRef.get().setLeavingRoom(true);
						activityRef.get().setKicked();
						activityRef.get().finish();
					}
				});
	}

	/**
	 * The server reset the user list, so the strip redraws from its current data.
	 */
	public void listenUserListReset() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.registerListener302(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						userAdapter.notifyDataSetChanged();

					}
				});
	}

	/**
	 * Shows the local user's id prefixed with "@".
	 */
	public void showAiUserId() {
		((TextView) findView(R.id.tv_user_id))
				.setText("@"
						+ AppKernelManager.localUser.getAiUserId());
	}

	/**
	 * Final teardown. It unregisters the phone receiver registered in initTopViews (Android throws
	 * if it was never registered), stops the activity layout's timers, frees the audio logic and
	 * leaves EventBus.
	 */
	public void release() {
		activityContext.unregisterReceiver(receiverMgr);
		cusActLayout.stopTimers();
		cusActLayout.release();
		if (this.audioMicLogic != null) {
			this.audioMicLogic.release();
			this.audioMicLogic = null;
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (scrollLayoutView != null) {
			scrollLayoutView.release();
		}
	}

	/**
	 * Clears room state when leaving: the activity layout goes back to no anchor and no family,
	 * and gifts, combo timers, translation, sharing, connect-mic and user managers are released.
	 * moreGiftWrap and roomUserManager are cleared, so the room views cannot be reused after this
	 * without building them again.
	 */
	public void clearRoom() {
		if (giftEffect != null) {
			giftEffect.release();
		}
		cusActLayout.resetAnchor(0L);
		cusActLayout.setTuijianVisiable(View.GONE);
		cusActLayout.setFamilyId(0L);
		cusActLayout.reset();
		cusActLayout.stopVideo();
		if (userAdapter != null) {
			userAdapter.unregister();
		}
		if (giftEffect != null) {
			giftEffect.release();
		}
		if (giftCountDownTimer != null) {
			giftCountDownTimer.stopCount();
		}
		if (moreGiftWrap != null) {
			moreGiftWrap.clearPending();
			moreGiftWrap = null;
		}
		if (diyGiftWrap != null) {
			diyGiftWrap.release();
		}
		if (translateUtil != null) {
			translateUtil.release();
		}
		ShareDialog.unregisterShareReceiver(activityRef.get());
		if (anchorMicManager != null) {
			anchorMicManager.release();
		}
		if (roomUserManager != null) {
			roomUserManager.release();
			roomUserManager = null;
		}
		if (giftDialog != null) {
			giftDialog.release();
		}
		if (micClickWrap != null) {
			micClickWrap.unregister();
		}
		// The apply queue is a singleton, so it is emptied here or the next room would inherit it.
		ApplySortMicListManager.getInstance().clear();
		if (top3EnterControl != null) {
			top3EnterControl.reset();
		}
		WebHuoDongBannerWrap.release();
		roomTipsUtil.stop();
		if (gameCenterDialog != null) {
			gameCenterDialog.dismiss();
			gameCenterDialog = null;
		}
	}

	public CusActLayout getCusActLayout() {
		return cusActLayout;
	}

	private CusActLayout cusActLayout;

	private ImageView competitionIcon;

	/**
	 * The close button on the empty pager page asks before leaving, like the one in the overlay.
	 */
	public void bindCloseButton(View root) {
		closeButton = root.findViewById(R.id.iv_zhibo_close);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuitDialog(activityRef.get());
			}
		});
	}

	/**
	 * One switch for all registered views. Any exception from a case is printed and dropped, so a
	 * failing button leaves the room as it is instead of crashing.
	 */
	@Override
	public void onClick(View view) {
		try {
			Dialog missionDialog = null;
			switch (view.getId()) {
			case R.id.iv_connect_mic:
				audioMicLogic.showSettingDialog(activityRef
						.get());
				break;
			case R.id.iv_audio_background_set:
				audioMicLogic.showBackgroundDialog(activityRef.get());
				break;
			case R.id.iv_zhibo_set:
				showToolBarDialog();
				break;
			case R.id.rl_hour_content:
			case R.id.rl_hour_entry:
				onOpenHourList(null);
				break;
			case R.id.iv_zhibo_close:

				showQuitDialog(activityRef.get());
				break;
			case R.id.iv_close:
				activityRef.get().finish();
				break;
			case R.id.iv_zhibo_yuyin:
				// The activity reports whether the mic is now locked, and the icon follows that
				// result, not the old state.
				boolean locked = activityRef.get().swichtVolumn();
				voiceIcon
						.setImageResource(locked ? R.drawable.room_mic_off
								: R.drawable.room_mic_on);
				break;
			case R.id.iv_zhibo_talk_zhu:
				// A gagged user gets a toast instead of an input.
				if (AppKernelManager.localUser.isGad()) {
					ZhiboUIUtils.showToast(MyApplication.application,
							MyApplication.application.getResources()
									.getString(R.string.talk_no));
					return;
				}
				// With SOFT_INPUT_ADJUST_NOTHING the keyboard overlays the room instead of
				// resizing it.
				activityRef.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
				rootFrame.requestFocus();
				if (activityRef.get().isShowSGame()) {
					ensureInputDialog();
					inputDialog.show();
					return;
				}
				chatView.initSendView(
						rootFrame,
						(ViewStub) rootFrame
								.findViewById(R.id.chatview_send_view_viewstub),
						"");

				break;
			case R.id.iv_sgame:
				if (gameSelectDialog == null) {
					gameSelectDialog = new DialogGameSelect(activityRef.get());
				}
				gameSelectDialog.show();
				break;
			case R.id.iv_sgame_btn:
				// Toggles the small game panel, tells the activity the matching video state and
				// updates the button's icon.
				boolean show = !ZhiBoPopupWindows.isSmallGameShowing(pagerRootLayout);
				ZhiBoPopupWindows.updateSmallGameVisibility(show, pagerRootLayout, true);
				activityRef.get().changeVideoState(show);
				setSgameButton(true, show);
				break;
			case R.id.iv_zhibo_share_zhu:
				// The share receiver registered here is unregistered in clearRoom. Both the sharer
				// and the shared room are the local user's id.
				ShareDialog.registerShareReceiver(activityRef.get());
				ShareDialog shareDialog = new ShareDialog(activityRef.get(),
						R.style.TransDialog, true,
						AppKernelManager.localUser
								.getApszNickName(), BitmapUtil.getAvatarUrl(
								AppKernelManager.localUser.getAiUserId(),
								AppKernelManager.localUser
										.getAusPhotoNumber()), nickName,
						AppUtils.getAppName(activityContext),
						BitmapFactory.decodeResource(
								activityContext.getResources(),
								R.mipmap.ic_launcher));
				shareDialog.setNickname(nickName);
				shareDialog.showShareDialog(
						AppKernelManager.localUser.getAiUserId(),
						AppKernelManager.localUser.getAiUserId(), false, null);
				break;
			case R.id.ll_look_zhouxing:

				if (UtilNet.isNetworkAvailable(activityRef.get())) {

					new ZhouxingbangDialog(activityRef.get(),
							R.style.MyphotoDialog).display();
				} else {
					ZhiboUIUtils
							.showToast(MyApplication.application,
									activityRef.get().getResources()
											.getString(R.string.netword_error));
				}
				break;
			case R.id.iv_zhibo_charts_in:

				if (UtilNet.isNetworkAvailable(activityRef.get())) {

					// The contribution page loads in a web dialog with a white navigation bar;
					// with no network only a toast appears.
					String mHuodongUrl = contributionUrl();

					RoomHuoDongDialog roomHuoDongDialog = new RoomHuoDongDialog(
							activityRef.get(), mHuodongUrl);
					ImmersionBar.with(activityRef.get(), roomHuoDongDialog).navigationBarColor(R.color.white).init();

					roomHuoDongDialog.showDialog();

				} else {
					ZhiboUIUtils
							.showToast(MyApplication.application,
									activityRef.get().getResources()
											.getString(R.string.netword_error));
				}
				break;

			case R.id.ll_play_receive:
				if (UtilNet.isNetworkAvailable(activityRef.get())) {
					contributionDialog = new GongxianbangDialog(
							activityRef.get(), R.style.PhotoDialog);
					ImmersionBar.with(activityRef.get(), contributionDialog).navigationBarColor(R.color.white).init();
					contributionDialog.showRankDialog();
				} else {
					ZhiboUIUtils
							.showToast(MyApplication.application,
									activityRef.get().getResources()
											.getString(R.string.netword_error));
				}
				break;

			case R.id.iv_competition_btn:
				missionDialog = new AnchorMissionWebDialog(activityRef.get(),
						R.style.MyDialog2);
				missionDialog.show();
				break;
			case R.id.cly_con_mic:
				activityRef.get().startVideoConnectMic(true);
				break;
			case R.id.iv_anchor_connect_mic:// 视频主播连麦
				activityRef.get().startVideoConnectMic(false);
				break;
			case R.id.iv_mtou:
			case R.id.iv_mic_left:
				if (userPopupWnd != null) {
					userPopupWnd.showUser(false, anchorInfo);
				}
				break;
			case R.id.iv_mic_right:
				if (userPopupWnd != null) {
					// The right seat's card is built from the remote anchor's id, name and photo
					// number kept by LogicCenter, with the sex left empty.
					UserInfo userInfo = new UserInfo();
					userInfo.data = userInfo.new Result();
					userInfo.data.user_id = ""
							+ LogicCenter.getInstance().getRemoteAnchorInfo().id;
					userInfo.data.nick_nm = LogicCenter.getInstance().getRemoteAnchorInfo().name;
					userInfo.data.photo_num = ""
							+ LogicCenter.getInstance().getRemoteAnchorInfo().phid;
					userInfo.data.user_sex = ""; // not known until the card loads the profile

					userPopupWnd.showUser(true, userInfo);
				}
				break;

			case R.id.iv_game_center:
				// The game center dialog is created once and shown through the activity's support
				// fragment manager.
				if (gameCenterDialog == null)
					gameCenterDialog = new GameCenterDF();
				gameCenterDialog.showDialog(activityRef.get().getSupportFragmentManager());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private DialogGameSelect gameSelectDialog;

	private ImageView gameCenterIcon;

	/**
	 * The dialog is built and placed on the first call, using the VIP checkbox state and game
	 * state of that moment; later calls only show it again.
	 */
	private void showToolBarDialog() {
		if (toolBarDialog == null) {
			toolBarDialog = new PlayToolBarDialog(
					activityRef.get(), audioMode,
					activityRef.get().mChkVipRoom
							.isChecked());
			toolBarDialog.showAt(toolBarLayout, activityRef.get(), SGameLogicWrap.getInstance().isGameRunning());
		}
		else
			toolBarDialog.show();
	}

	// 语音连麦获取序号
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setAudioMicType(AudioMicTypeInfo audioMicTypeInfo) {
		// Maps the seat number type to the adapter mode: 11 gives 2, 12 gives 3, anything else 1,
		// the same as onAudioConNotify. It needs audioAdapter, so it applies to audio rooms.
		if (audioMicTypeInfo.getMicType() == 11) {
			audioAdapter.setMode(2);
		} else if (audioMicTypeInfo.getMicType() == 12) {
			audioAdapter.setMode(3);
		} else {
			audioAdapter.setMode(1);
		}
		audioAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChatMsgSend(EventChatMsg eventChatMsg) {
		// Messages sent from other screens are added to the chat once it exists.
		if (chatView == null)
			return;
		chatView.appendChatMsg(eventChatMsg.getMsg());
	}

	/**
	 * Video connect-mic flow. 0 means applied: a 60 s wait with the button disabled, re-enabled by
	 * a 60 s timer. 1 means started: a 4 s start countdown and the click area shown. 2 means
	 * stopped. 3 and 4 toggle the panel's link state. 5 means refused or busy: a 3 s tip. Cases 1
	 * and 5 cancel the counter of case 0, which an accepted request of another anchor never started.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAnchorConnect(EventVideoMic mic) {
		if (mic == null) {
			return;
		}
		// The manager is created on the first connect event if the login path has not made it yet.
		if (anchorMicManager == null) {
			anchorMicManager = new AnchorConnectMicManager(rootFrame);
		}
		switch (mic.getMicIndex()) {
		case 0:
			conMicTimeCounter = new ConMicTimeCounter(findView(R.id.iv_anchor_connect_mic));
			conMicTimeCounter.start(60,
					activityRef.get().getString(R.string.connect_mic_waiting), true);
			findView(R.id.iv_anchor_connect_mic).setEnabled(false);
			// The 60-second re-enable runs even after a later start or refusal; it also clears the
			// applying flag on the activity's connect logic.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					findView(R.id.iv_anchor_connect_mic).setEnabled(true);
					activityRef.get().getAnchorConnectMicLogic().setApplying(false);
				}
			}, 60000L);
			break;
		case 1:
			anchorMicManager.onResume();
			if (conMicTimeCounter != null)
				conMicTimeCounter.cancel();
			conMicTimeCounter = new ConMicTimeCounter(findView(R.id.iv_anchor_connect_mic));
			conMicTimeCounter.start(4,
					activityRef.get().getString(R.string.connect_mic_suc_start_later), true);
			findView(R.id.iv_anchor_connect_mic).setEnabled(true);
			findView(R.id.ll_mic_click).setVisibility(View.VISIBLE);
			break;
		case 2:
			anchorMicManager.resetPk();
			// On stop, the competition button returns only for anchors with the competition switch
			// on, matching bindAnchorInfo.
			competitionIcon.setVisibility(AppKernelManager.localUser.isAnchor()
					&& UtilSwitch.getInstance().isCompetitionOpen() ? View.VISIBLE : View.GONE);
			findView(R.id.ll_mic_click).setVisibility(View.GONE);
			getCusActLayout().onConnectMic(new EventConnectMic(false));
			break;
		case 3:
			competitionIcon.setVisibility(View.GONE);
			getCusActLayout().onConnectMic(new EventConnectMic(true));
			break;
		case 4:
			competitionIcon.setVisibility(AppKernelManager.localUser.isAnchor()
					&& UtilSwitch.getInstance().isCompetitionOpen() ? View.VISIBLE : View.GONE);
			getCusActLayout().onConnectMic(new EventConnectMic(false));
			break;
		case 5:
			if (conMicTimeCounter != null)
				conMicTimeCounter.cancel();
			conMicTimeCounter = new ConMicTimeCounter(findView(R.id.iv_anchor_connect_mic));
			// The refusal tip depends on the event: an anchor already connected elsewhere gives
			// one text, a plain refusal another.
			int tipRes = mic.isConnected() ? R.string.is_connect_mic_other
					: R.string.connect_mic_is_refused;
			conMicTimeCounter.start(3, activityRef.get().getString(tipRes), false);
			findView(R.id.iv_anchor_connect_mic).setEnabled(true);
			activityRef.get().getAnchorConnectMicLogic().setApplying(false);
			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSwitchGiftDialog(EventSwitchGiftDialog dialog) {
		// A selected event aims the seat picker at an on-mic user. Any other event opens the
		// regular gift dialog for the given receiver. The id from getGiftId is used as the user id
		// in both branches.
		if (dialog == null) {
			return;
		}
		if (giftDialog == null || circleGiftUtil == null) {
			initGiftDialog();
		}
		if (dialog.isSelected()) {
			if (AudioMicUserList.getInstance().isUserOnMic(dialog.getGiftId())) {
				giftDialog.dismiss();
				AudioMicUserList.MicUser user = AudioMicUserList.getInstance()
						.getMicUserByUid(Long.valueOf(dialog.getGiftId()).longValue());
				// The seat is found by uid, with seat 0 as fallback. isShowing is set first so the
				// simulated avatar tap takes the picker branch of the seat click handler.
				int position = user != null ? user.getMicIndex() : 0;
				CircleGiftUtil.isShowing = true;
				((ViewGroup) audioLayoutManager.findViewByPosition(position)).findViewById(R.id.iv_audio_tou).performClick();
			}
		} else {
			circleGiftUtil.dismiss();
			// The dialog opens on the tab given by the event's count, with the receiver set before
			// show.
			giftDialog.setRoomInfoWithTab(0, roomCode, audioMode, dialog.getCount());
			giftDialog.setReceiver(dialog.getGiftId(), dialog.getGiftName(), dialog.getGiftType());
			giftDialog.show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateGiftReceiver(EventReceiver receiver) {
		if (receiver == null) {
			return;
		}
		if (giftDialog == null) {
			initGiftDialog();
		}
		// Opens the gift dialog for the receiver from the event, refreshing the room info first.
		giftDialog.setRoomInfo(0, roomCode, LogicCenter.getInstance().isLiveMode());
		giftDialog.setReceiver(receiver.getUserId(), receiver.getUserName(), receiver.getPhotoNum());
		giftDialog.show();
	}

	/** The room's contribution ranking (the viewers' overlay opens it too). */
	static String contributionUrl() {
		// The contribution page is keyed by the current room id.
		return "http://app.example/frontend/web/index.php?r=list/contribution&user_id="
				+ LogicCenter.getInstance().getRoomId();
	}

	/** The room's hour list (the viewers' overlay opens it too). */
	static String hourListUrl() {
		// The hour list URL carries the local user's qid and the current room id.
		String qid = UtilManager.getInstance().getUserData(MyApplication.application).getQid();
		return "http://live.example/hourList/index.html?qid=" + qid
				+ "&anchor_id=" + LogicCenter.getInstance().getRoomId();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOpenHourList(EventOpenHourList list) {
		// The event argument is not read, which lets onClick call this with null.
		isChineseRegion();
		String url = hourListUrl();
		RoomHuoDongDialog dialog = new RoomHuoDongDialog(activityRef.get(), url);
		ImmersionBar.with(activityRef.get(), dialog).navigationBarColor(R.color.white).init();
		dialog.showDialog();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSoftInputState(SoftinputState state) {
		// Outside audio rooms the connect-mic panel is hidden while the keyboard is up.
		setConMicVisible(state.isVisible());
		state.isVisible();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSortCountUpdate(EventSortMicCount count) {
		if (conMicText == null) {
			conMicText = (TextView) findView(R.id.tv_con_mic);
		}
		// && binds tighter than ||, so the count shows when a connection is running or the apply
		// queue is not empty; otherwise the default label shows.
		if (activityRef.get().getAnchorConnectMicLogic() != null
				&& activityRef.get().getAnchorConnectMicLogic().isConnected()
				|| ApplySortMicListManager.getInstance().getOnlineUserIds().size() > 0) {
			conMicText.setText("" + count.getCount());
		} else {
			conMicText.setText(R.string.connect_mic);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sgAnchor(SGAnchor anchor) {
		// The whitelist reply shows the small game button and, in video rooms, enables game mode
		// in the publisher. A refusal hides the button and frees the game logic.
		if (anchor.isCan()) {
			findView(R.id.iv_sgame).setVisibility(View.VISIBLE);
			findView(R.id.iv_sgame).setOnClickListener(this);
			if (!audioMode) {
				activityRef.get().getPublisher().enableSGame();
			}
		} else {
			findView(R.id.iv_sgame).setVisibility(View.GONE);
			SGameLogicWrap.getInstance().release();
		}
	}

	/**
	 * Also sets this as listener each time, so the button works whichever path shows it first; the
	 * icon reflects whether the video panel is shown.
	 */
	public void setSgameButton(boolean sGameButtonVisible,
			boolean showVideoPanel) {
		ImageView sgameButton = (ImageView) findView(R.id.iv_sgame_btn);
		if (sgameButton != null) {
			sgameButton.setOnClickListener(this);
			sgameButton.setVisibility(sGameButtonVisible ? View.VISIBLE
					: View.GONE);
			sgameButton.setImageResource(showVideoPanel ? R.mipmap.icon_sg_close
					: R.mipmap.icon_sg_open);
		}
	}

	private UserPopupWnd userPopupWnd;

	public void toggleMorePopup(boolean show) {
		// Shows or hides the small game popup, moves the chat to height mode 1 and stops running
		// gift effects.
		ZhiBoPopupWindows.setSmallGameVisible(show, popupDialog, pagerRootLayout);
		chatView.updateChatHeight(1);
		if (giftEffect != null) {
			giftEffect.stop();
		}
	}



	public void setRoomVisible(boolean isVisible) {
		// The avatar strip and online count turn invisible and keep their space, while the
		// activity list is removed from layout.
		avatarRecycler.setVisibility(isVisible ? View.VISIBLE
				: View.INVISIBLE);
		getCusActLayout().getMlist().setVisibility(
				isVisible ? View.VISIBLE : View.GONE);
		getCusActLayout().setEntriesVisible(isVisible);
		onlineText.setVisibility(isVisible ? View.VISIBLE
				: View.INVISIBLE);
	}




	/**
	 * Inflates the last-gift stub on first use and starts it hidden; bindRoomId must have stored
	 * the stub.
	 */
	public View getLastGiftView() {
		if (lastGiftView == null) {
			lastGiftView = lastGiftStub.inflate();
			lastGiftView.setVisibility(View.GONE);
		}
		return lastGiftView;
	}

	public ScrollerFrameLayout getRootFrame() {
		return rootFrame;
	}

	public View getGameView() {
		return pagerRootLayout.findViewById(R.id.fl_small_game);
	}

	public ViewDanmuContent getDanmuContent() {
		return danmuContent;
	}

	private AnchorConnectMicManager anchorMicManager;

	private ConMicTimeCounter conMicTimeCounter;

	private ViewPager contentPager;

	/**
	 * The popup is built once and later only shown again. Its back press finishes the activity
	 * before the room is entered, then lets the chat close its input, and otherwise asks to quit;
	 * false is returned in every case.
	 */
	public void showMoreMenu(View view) {
		if (popupDialog == null) {
			prepareDialog();

			popupDialog = ZhiBoPopupWindows.showDialog(pagerRootLayout, view,
					new ZhiBoPopupWindows.IListener() {
						@Override
						public boolean onBackPressed() {
							if (!activityRef.get().isEnterRoom()) {
								activityRef.get().finish();
								return false;
							}
							if (chatView.handleBack())
								return false;
							showQuitDialog(activityRef.get());
							return false;
						}
					});
		} else {
			popupDialog.show();
		}
	}

	private void prepareDialog() {
	}

	public void dismissPopup() {
		if (popupDialog != null) {
			popupDialog.dismiss();
		}
	}

	public UIPosChangeWrap getUiPosChangeWrap() {
		return uiPosChangeWrap;
	}

	public void setTranslateFlag(int translateFlag) {
		this.translateFlag = translateFlag;
	}

	public LinearLayout getToolBarLayout() {
		return toolBarLayout;
	}

	/**
	 * Family id null, "0" or "null" clears the anchor and hides the recommend entry. With a family
	 * the layout gets its id. The recommend list opens unless the local user is the recommended
	 * anchor, in which case the anchor is reset to the local user. The draw list is then loaded
	 * but kept hidden.
	 */
	public void refreshCusActLayout() {

		String familyId = AcacheCustomLocal.getFamilyId(activityContext);

		if (familyId == null || "0".equals(familyId) || "null".equalsIgnoreCase(familyId)) {
			cusActLayout.resetAnchor(0);
			cusActLayout.setTuijianVisiable(View.GONE);
			cusActLayout.setFamilyId(0);
		} else {
			cusActLayout.setFamilyId(Long.valueOf(familyId));
			if (AppKernelManager.localUser.getAiUserId() == cusActLayout.getTuijianZhuboId()) {
				if (cusActLayout != null) {
					cusActLayout.resetAnchor(AppKernelManager.localUser
							.getAiUserId());
				}
			} else {
				cusActLayout.setTuijianVisiable(View.VISIBLE);
				// The family id is parsed as an int here but as a long above, so a value beyond
				// int range throws here.
				cusActLayout.initTuijianList(activityRef.get(), Integer.valueOf(familyId), false, AppKernelManager.localUser
						.getAiUserId());
			}
		}




		cusActLayout.initDuobaoList(activityRef.get());
		cusActLayout.setDuobaoVisiable(View.GONE);

		// The entries refresh at once only when the remote refresh switch is on.
		if (UtilSwitch.getInstance().isEntryRefreshOpen()) {
			cusActLayout
					.onStateChanged(true, false);
		}

		cusActLayout
				.setSmallHourView(findView(R.id.rl_hour_entry));
	}

	/**
	 * Must run after init and before bindRoomId, which needs userAdapter. It builds the horizontal
	 * avatar strip with paging, opens a card on avatar taps, and listens for users entering and
	 * leaving.
	 */
	public void initUserList() {
		avatarRecycler = (RecyclerView) findView(R.id.recyclerview_tou);
		userAdapter = new UserRecyclerAdapter(
				activityRef.get(), true, avatarRecycler);
		LinearLayoutManager userLayoutManager = new LinearLayoutManager(
				activityRef.get());
		// The avatar strip is laid out horizontally.
		userLayoutManager
				.setOrientation(LinearLayoutManager.HORIZONTAL);
		avatarRecycler.setLayoutManager(userLayoutManager);
		avatarRecycler.setAdapter(userAdapter);
		this.initRecyclerScroll();

		this.userAdapter
				.setItemListener(new UserRecyclerAdapter.IItemListener() {
					@Override
					public void onItemClick(UserLiveInRoom userLive) {

						new UserPopupWnd(activityRef.get())
								.showRoomUser(activityRef.get(), userLive, true, null,
										false);

					}
				});

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MSG_ROOMIN_USERENTER,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								// success carries a bulk list and failure a single user. In the
								// bulk case the anchor (whose id is the room id) is removed from
								// the list, and the local user's gag flag and entrance are taken
								// from its own entry.
								if (success) {

									List<UserLiveInRoom> userlivelist = (List<UserLiveInRoom>) data;
									for (Iterator<UserLiveInRoom> iterator = userlivelist.iterator(); iterator.hasNext(); ) {
										UserLiveInRoom user = iterator.next();
										if (user.getUserId() == LogicCenter.getInstance().getRoomId()) {
											iterator.remove();
										}

										if (AppKernelManager.localUser.getAiUserId() == user.getUserId()) {
											AppKernelManager.localUser.setGad(user
													.isForbit());
											handleRoomEnter(user);
										}
									}
									roomUserManager
											.addUsers(userlivelist);
									// smoothScrollToPosition(0) scrolls the strip back to the first item after a bulk
									// load.
									avatarRecycler.smoothScrollToPosition(0);
								} else {
									UserLiveInRoom userLive = (UserLiveInRoom) data;

									long userId = userLive.getUserId();

									// A single entrant that is the local user only refreshes the
									// gag flag. Other non-robot entrants add a chat line before
									// all are added to the strip and queued for the entrance
									// effect.
									if (AppKernelManager.localUser.getAiUserId() == userId) {
										AppKernelManager.localUser.setGad(userLive
												.isForbit());
									} else if (!userLive.isRobot()) {
										// 通知普通用户进入直播间

										InfoMsg enterRoomMsg = new InfoMsg(
												(byte) 0, userLive.getUserId(), 0, "", "",
												activityRef.get()
														.getResources()
														.getString(
																R.string.user_enter_room));
										enterRoomMsg.setIsIfEnterRoom(true);
										chatView.appendChatMsg(enterRoomMsg);
									}
									roomUserManager
											.addUser(userLive);
									handleRoomEnter(userLive);
								}
							}
						});

		// 监听有人退出房间
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MSG_ROOMIN_USERLEAVE,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onResult(boolean success, Object data) {
								try {
									// A leaving user is removed from the strip and the live map
									// and announced on EventBus. While no connection runs, they
									// are also removed from the apply queue and the new count is
									// posted.
									long userId = (Long) data;
									UserLiveInRoom liveInRoom = AppKernelManager.localUser
											.getInfoRoom()
											.getUserLiveMap()
											.get(userId);
									if (liveInRoom != null) {
										roomUserManager
												.removeUser(liveInRoom);
									}
									AppKernelManager.localUser
											.getInfoRoom()
											.getUserLiveMap()
											.remove(userId);
									EventBus.getDefault().post(
											new RoomUserLeaveEvent(userId));
									if (activityRef
											.get()
											.getAnchorConnectMicLogic() == null
											|| !activityRef
											.get()
											.getAnchorConnectMicLogic()
											.isConnected()) {
										if (ApplySortMicListManager
												.getInstance().contains(
														Long.valueOf(userId))) {
											ApplySortMicListManager
													.getInstance()
													.remove(Long.valueOf(userId));
											EventBus.getDefault().post(
													new EventSortMicCount(
															ApplySortMicListManager
																	.getInstance()
																	.getOnlineUserIds()
																	.size()));
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
	}

	/**
	 * Registers the toast, kick and removal listeners in one call.
	 */
	public void registerOperateListeners() {
		listenToast373();
		listenToast374();
		listenKicked();
		listenBannedOther();
	}

	/**
	 * Reacts to the activity layout opening or closing and reaches this layer through the
	 * activity's getter.
	 */
	private static class MyonOpenStateChangedListener implements
			CusActLayout.onOpenStateChangedListener {
		private final WeakReference<PlayRoomActivity> activityRef;

		public MyonOpenStateChangedListener(PlayRoomActivity activity) {
			this.activityRef = new WeakReference<PlayRoomActivity>(
					activity);
		}

		@Override
		public void onLayoutOpened(int state) {
			// State 0 narrows the top margin to 30 dp and hides the room widgets. States 1 and 2
			// change nothing. Any other state restores a 50 dp margin, shows the widgets and
			// passes the current video connect state on.
			if (state == 0) {
				if (this.activityRef.get() != null) {
					this.activityRef.get().getmPlayRoom()
							.setTopMargin(30);
					this.activityRef.get().getmPlayRoom()
							.setRoomVisible(false);
				}
			} else if (state != 1 && state != 2) {
				if (this.activityRef != null) {
					this.activityRef.get().showAnchorIdOrFamily(true);
					this.activityRef.get().getmPlayRoom()
							.setTopMargin(50);

					this.activityRef.get().getmPlayRoom()
							.setRoomVisible(true);

					boolean videoState = this.activityRef.get().getAnchorConnectMicLogic() != null
							&& this.activityRef.get().getAnchorConnectMicLogic()
									.isInVideoConnect();
					this.activityRef.get().getmPlayRoom().getCusActLayout()
							.onConnectMic(new EventConnectMic(videoState));
				}
			}
		}
	}

	/**
	 * Pausing clears every queued danmu; resume only restarts the display.
	 */
	public void pauseDanmu() {
		if (danmuContent == null)
			return;
		danmuContent.clearAll();
	}

	public void resumeDanmu() {
		if (danmuContent == null)
			return;
		danmuContent.resume();
	}

	/**
	 * A non-zero result confirms the VIP room change in the settings dialog; zero flips the
	 * activity's checkbox back to undo the tap.
	 */
	public void listenNobilityRoom() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsAnchorSetNobilityRoom.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								if (((CrsAnchorSetNobilityRoom) data).getRes() != 0) {
									toolBarDialog.updateVipRoom(true);
								} else {
									activityRef.get().mChkVipRoom
											.setChecked(!activityRef.get().mChkVipRoom.isChecked());
								}
							}
						});
	}

	/**
	 * The value GiftMananger.getGiftPrice returns for the prop is passed to showAwardProp as the
	 * gift type.
	 */
	public void listenAwardProp() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsAwardPropNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								CrsAwardPropNotify notify = (CrsAwardPropNotify) data;
								int giftType = GiftMananger.getInstance()
										.getGiftPrice(0, notify.getPropid());
								showAwardProp(notify.getSrcuid(),
										UtilSina.getAwardText(MyApplication.application, notify),
										giftType, notify);
							}
						});
	}

	public void listenPcHuTong() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsPCHuTongMsgBroadcast.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								CrsPCHuTongMsgBroadcast broadcast = (CrsPCHuTongMsgBroadcast) data;
								if (broadcast.getSource() == 1) {
									if (broadcast.getDestuid() == 0L) {
										broadcast.setContent("@" + broadcast.getAnchorname()
												+ ":" + broadcast.getContent());
									}
									StringBuffer buffer = new StringBuffer();
									String content = broadcast.getContent();
									ArrayList<Integer> facePositions = new ArrayList<Integer>();
									// The part after '|' lists face entries split by ';', each
									// starting with a hex position before ':'. Example: content
									// "abXcdYe" with faces at 2 and 5 gives "ab" + tip, "cd" +
									// tip, then "e", because last starts at -1 and each slice
									// begins one past the previous face.
									String macControl = broadcast.getMacControl();
									if (macControl.contains("|")) {
										String[] parts = macControl.split("\\|");
										if (parts != null && parts.length > 1) {
											String[] faces = parts[1].split(";");
											for (String face : faces) {
												facePositions.add(Integer.valueOf(face.split(":")[0], 16));
											}
											// 把表情位置替换成提示文字
											if (facePositions.size() > 0) {
												int last = 0;
												boolean first = true;
												for (Integer position : facePositions) {
													if (last == 0 && first) {
														last = -1;
													}
													buffer.append(content.substring(last + 1, position.intValue())
															+ activityRef.get().getString(R.string.face_tip));
													last = position;
													first = false;
												}
												buffer.append(content.substring(last + 1));
											}
										}
										broadcast.setContent(buffer.toString());
									} else {
										broadcast.setContent(content);
									}
									UserLiveInRoom room = AppKernelManager.localUser
											.getInfoRoom().getUserLiveMap()
											.get(broadcast.getDestuid());
									// The message gets an "@nickname:" prefix unless it already
									// has one. Chat type 0 goes to the chat list and other types
									// become a super danmu.
									if (room != null) {
										if (!broadcast.getContent().startsWith(
												"@" + room.getUserNickName() + ":")) {
											broadcast.setContent("@" + room.getUserNickName()
													+ ":" + broadcast.getContent());
										}
										InfoMsg msg = broadcast.toChatMsg();
										if (msg.getByChatType() == 0) {
											chatView.appendChatMsg(msg);
										} else {
											danmuContent.addDanmu(broadcast.toSuperDanmuMsg());
										}
									}
								}
							}
						});

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsPCHuTongGift.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								try {
									CrsPCHuTongGift gift = (CrsPCHuTongGift) data;
									// Only source 1 gifts play. A chat line is added only when the
									// effect view accepts the gift, and it names sender, receiver,
									// count and gift.
									if (gift.getSource() == 1) {
										InfoGiftNotify notify = gift.toGiftNotify();
										if (giftEffect.play(activityRef.get(), notify)) {
											String aszFromName = notify.getAszFromName();
											String aszDestName = notify.getAszDestName();
											String strMsg = String.format(activityRef.get().getResources()
													.getString(R.string.shoudao_liwu),
													Integer.valueOf(notify.getAiUseCount()),
													notify.getApszGiftName());
											InfoMsg msg = new InfoMsg((byte) -4,
													notify.getAi64UserFrom(), notify.getAi64UserTo(),
													activityRef.get().getResources()
															.getString(R.string.talk_to), "", strMsg);
											msg.setStrNickName(aszFromName);
											msg.setStrNickNameTo(aszDestName);
											msg.setGiftId(notify.getAiGiftID());
											UtilLog.logInfo("CHAT_GIFT",
													"nameFrom=" + aszFromName + "&nameTo=" + aszDestName
															+ "&strMsg=" + strMsg + "&giftId="
															+ notify.getAiGiftID());
											chatView.appendChatMsg(msg);
										}
										String dest_exp = gift.getDest_exp();
										if (!TextUtils.isEmpty(dest_exp)) {
											try {
												Long.valueOf(dest_exp);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								} catch (Exception e) {
									UtilLog.logError("MyBroadcastReceiver", e.toString());
								}
							}
						});
	}

	/**
	 * Plays a big gift through the cocos layer unless that layer is paused; failures are logged.
	 */
	private void playBigGift(CrsBigGiftAndNo1 crsBigGiftAndNo1) {

		final ZhiboGift zhiboGift = GiftMananger.getInstance().getGiftById(0,
				crsBigGiftAndNo1.getGid());
		try {
			if (!activityRef.get().getCocosWrap().isPause()) {
				Cocos2dxHelper.PlayNode playNode = new Cocos2dxHelper.PlayNode(zhiboGift,
						crsBigGiftAndNo1, "", "", false);


				activityRef.get().getCocosWrap().play(playNode);
			}
		} catch (Exception e) {
			UtilLog.logError("MyBroadcastReceiver", e.toString());
		}
	}

	/**
	 * The number one and current position notices are reposted on EventBus. A rank update first
	 * clears every old rank, then gives each listed user their new rank and re-inserts them; users
	 * not in the live map are skipped.
	 */
	public void listenHourList() {

		// AnchorNo1 接收
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsNo1Anchor.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsNo1Anchor mRev = (CrsNo1Anchor) data;
								EventBus.getDefault().post(mRev);

							}
						});

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsCurPos.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsCurPos mRev = (CrsCurPos) data;
								EventBus.getDefault().post(mRev);

							}
						});

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsRankUpdate.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsRankUpdate mRev = (CrsRankUpdate) data;
								if (mRev.getLstRank() != null) {
									clearConsumeRank();
									for (CrsRankUpdate.Rank rank : mRev.getLstRank()) {

										UserLiveInRoom userLiveInRoom = AppKernelManager.localUser
												.getInfoRoom().getUserLiveMap()
												.get(rank.getUid());
										if (userLiveInRoom == null)
											continue;
										userLiveInRoom.setConsumerank(rank.getRank());
										userAdapter.removeUser(rank.getUid());
										roomUserManager.updateUser(userLiveInRoom);
									}
								}

							}
						});

	}

	/**
	 * Every like adds a heart. The chat line appears only for users that UserLikeInfo has not
	 * recorded as having liked.
	 */
	public void listenLike() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsLikeNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsLikeNotify mRev = (CrsLikeNotify) data;
								if (periscopeLayout != null) {
									periscopeLayout.addLikeView();
								}
								long user_Id = mRev.getUid();

								if (!UserLikeInfo.getInst().isHasLike(user_Id)) {
									InfoMsg roomMsg = new InfoMsg(
											(byte) -3,
											user_Id,
											0,
											"",
											"",
											activityRef.get().getResources()
													.getString(R.string.dianliang));
									roomMsg.setStrNickName(mRev.getName());
									chatView.appendChatMsg(roomMsg);
								}
							}
						});

	}

	public void listenLoginMsg() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsMsgNotify.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsMsgNotify mRev = (CrsMsgNotify) data;
								// Only notices marked as chat become a system line with the given
								// reason.
								if (mRev.isChatMsg()) {
									InfoMsg roomMsg = new InfoMsg(
											(byte) -2,
											0, 0, "", "", mRev.getReason());
									chatView.appendChatMsg(roomMsg);
								}
							}
						});

	}

	public void listenBigGift() {
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsBigGiftAndNo1.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final CrsBigGiftAndNo1 mRev = (CrsBigGiftAndNo1) data;
								playBigGift(mRev);
							}
						});

	}

	/**
	 * Room chat is translated first when the language needs it, the switch is on and translateFlag
	 * is 1. The translator is created once and adds its results to the chat. The second listener
	 * adds each string of a list as a system line.
	 */
	public void listenChat() {
		// 广播消息
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MSG_ROOMIN_CHATMESSAGE,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								final InfoMsg roomMsg = (InfoMsg) data;
								if (MultiLanguageUtil.getInstance().needTranslate(activityRef.get())
										&& UtilSwitch.getInstance().isTranslateOpen()
										&& translateFlag == 1) {
									if (translateUtil == null) {
										translateUtil = new TranslateUtil();
										translateUtil
												.setTranslateListener(new TranslateUtil.TranslateListener() {
													@Override
													public void onTranslated(InfoMsg msg) {
														chatView.appendChatMsg(msg);
													}
												});
									}
									translateUtil.translate(roomMsg);
								} else {
									chatView.appendChatMsg(roomMsg);

								}

							}
						});

		LogicCenter.getInstance().getCallbackManager()
				.registerListener274(new JNICallBackManager.IJNIListner() {
					@Override
					public void onResult(boolean success, Object data) {
						List<String> list = (List<String>) data;
						if (list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								InfoMsg roomMsg = new InfoMsg(
										(byte) 1, 0, 0,
										activityRef.get().getResources()
												.getString(R.string.talk_to),
										"", list.get(i));
								chatView.appendChatMsg(roomMsg);
							}
						}

					}
				});

	}

	public void listenGiftNotify() {

		// 收到礼物数据通知
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(RoomInBin.MSG_ROOMIN_GIFTNOTIFY,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								try {
									final InfoGiftNotify aGiftInfo = (InfoGiftNotify) data;
									// Type 1 gifts are drawn shapes, shown by the DIY wrapper
									// built on first use. Other gifts go to the effect view, and
									// only accepted ones reach the chat.
									if (aGiftInfo.getType() == 1) {// 手势礼物
										if (diyGiftWrap == null) {
											diyGiftWrap = new DIYGiftDisplayWrap(
													activityRef.get(),
													rootFrame);
										}

										diyGiftWrap.show(aGiftInfo);
										return;
									}

									if (giftEffect.play(
											activityRef.get(),
											aGiftInfo)) {
										chatView.appendGiftNotify(aGiftInfo);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsGiftBeibaoNewResult.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {

								final CrsGiftBeibaoNewResult result = (CrsGiftBeibaoNewResult) data;

								UtilLog.logInfo("beibao",
										"beibaoGif=" + result.toString());
								// Backpack send results are logged and reposted on EventBus for
								// the gift dialog side.
								EventBus.getDefault().post(result);
							}
						});
	}

	public void listenAnchorOffLive() {
		// 下播

		LogicCenter
				.getInstance()
				.getCallbackManager()
				.putListener(CrsAnchorLiveData.CRS_MSG,
						new JNICallBackManager.IJNIListner() {
							@Override
							public void onResult(boolean success, Object data) {
								// Cancels the pending finish from stopSpeak so the summary screen
								// opens instead of a plain finish.
								finishHandler.removeCallbacksAndMessages(null);

								final CrsAnchorLiveData mRev = (CrsAnchorLiveData) data;

								Bundle mBundle = new Bundle();
								LogicCenter.getInstance().getUserInfo();
								mBundle.putString("a", mRev.getAudience());
								mBundle.putString("m", mRev.getM());
								mBundle.putString("f", mRev.getNewfans());
								mBundle.putInt("t", mRev.getActivetime());
								mBundle.putString("s", mRev.getShowtimes());
								mBundle.putString("l", mRev.getLiketimes());
								mBundle.putBoolean("self", true);

								// The callback manager is stopped before the summary opens, so no
								// further server listeners fire for this room.
								LogicCenter.getInstance().getCallbackManager().stop();
								dismissPopup();
								Intent intent = new Intent(activityRef.get(),
										ZhiboQuitActivity.class);
								intent.putExtras(mBundle);
								activityRef.get().startActivity(intent);
								// The summary activity starts first and then this activity
								// finishes, carrying audience, stats and the self flag in the
								// bundle.
								activityRef.get().finish();

							}
						});

	}

	private RoomTipsUtil roomTipsUtil;

	private GongxianbangDialog contributionDialog;

}
