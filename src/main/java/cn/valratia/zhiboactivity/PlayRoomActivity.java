/*
 * Runs the anchor's screen before and during a live show: the user sets a title, share target and
 * VIP flag, then startSpeak allocates the room through LogicCenter and registers native callbacks
 * by id that drive entry, reconnects and push-stream restarts. A video room builds a
 * StreamLiveWrap publisher over the camera container, while an audio room (the isAudio extra)
 * builds a mic-seat RecyclerView driven by AudioMicCrsControlUtil and has no publisher. Once the
 * room is entered, PlayRoomFloat holds the live overlay, and the EventBus subscribers here route
 * mic, background, game, gift and payment events into it and into the shared AudioMicUserList.
 * Mirror, mute, torch and camera requests go to AnchorConnectMicLogic while it reports connected
 * and to the publisher otherwise. A 100-second UtilTimeout guards each login or reconnect attempt
 * and leaves the room only when the latest attempt expires.
 */
package cn.valratia.zhiboactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.TalkEvent;
import cn.valratia.manager.BigGiftPlayManager;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.PlayRoom.LiveTimeCheckWrap;
import cn.valratia.zhiboactivity.PlayRoom.StikerManagerServer;
import cn.valratia.zhiboactivity.PlayRoom.StreamLiveWrap;
import cn.valratia.zhiboactivity.PlayRoom.stiker.MengyanDialog;
import cn.valratia.zhiboactivity.PlayRoom.stiker.StikerInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioLayoutManager;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioMicCrsControlUtil;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioRecyclerAdapter;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventPropexpNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioConnectLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.AnchorConnectMicLogic;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.ApplySortMicListManager;
import cn.valratia.zhiboactivity.connectmic.videolib.multi_user.MultiUserMicAnchorSettingDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.ApplySortMicListDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.ConnectMicConfirmDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicAnchorVideoSettingDialog;
import cn.valratia.zhiboactivity.handler.HandlerPlayRoom;
import cn.valratia.zhibofragment.PlayRoomFloat;
import cn.valratia.zhiboui.RoomHuoDongDialog;
import cn.valratia.zhiboui.RoomPwdPopupwindow;

import com.baidu.location.BDLocation;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.seu.magicfilter.widget.ShangTangWrap;
import com.seu.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.crs.CrsAuchorLogin;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.crs.CrsVideoPushUrl;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventEnterRoom;
import com.brirovio.sina.libcommon.event.EventGameState;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.internatianal.InternationalProxyService;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BaiduLocationUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilTimeout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.ManagerRoomDialog;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sensetime.senseme.com.effects.StikerFilterManager;

import norvitec.info.UserLiveInRoom;

import widget.media.RoundConerFrameLayout;

public class PlayRoomActivity extends ZhiboBaseActivity implements View.OnClickListener,BaiduLocationUtils.IMyBdLocationListener{

	/**
	 * Camera push wrapper. Only initPublisher creates it, and only in video mode, so it stays null
	 * in an audio room; the 5649 callback may replace it with a fresh instance.
	 */
	private StreamLiveWrap publisher;

	/**
	 * Read by handleNetworkCheck: while true, a lost connection stops nothing and schedules no
	 * reconnect.
	 */
	boolean leavingRoom = false;

	/**
	 * Starts empty. setUserInfo sets it to the app name and then to the anchor's nickname once the
	 * lookup returns; it is used as the share text and as both sender and receiver names in the
	 * sort-mic danmu.
	 */
	String shareText = "";

	private LiveProgressDialog progressDialog;
	/**
	 * Created in onCreate after the publisher and overlay exist; it defers startSpeak and
	 * reconnects and dismisses the reconnect dialog.
	 */
	private HandlerPlayRoom roomHandler;
	private PlayRoomFloat playRoomFloat;
	/**
	 * Each start() returns a new id that is kept in timeoutId, so an expiry from an older attempt
	 * is ignored by the listener set up in onCreate.
	 */
	private UtilTimeout timeout;

	private ImageView mainImage;
	private BaiduLocationUtils mLocationUtils;
	private AudioConnectLogic audioConnectLogic;
	private TextView locationText;
	private BigGiftPlayManager bigGiftManager;
	/**
	 * Id of the small game currently requested; onGameClosed sets it before switchSmallGame hands
	 * it to SGameLogicWrap.setRoomId.
	 */
	private int gameId;
	/**
	 * Set once the user info has been pushed to SGameLogicWrap, so that push happens only on the
	 * first switchSmallGame call.
	 */
	boolean sgameInited;
	private boolean showingSmallGame;
	/**
	 * Created in onStartAnchorConnect; cases 0 and 5 of onEventAnchorConnect rely on that having
	 * happened.
	 */
	private MicAnchorVideoSettingDialog anchorVideoSettingDialog;


	private RelativeLayout showStartLayout;

	private MultiUserMicAnchorSettingDialog multiUserDialog;
	private AnchorConnectMicLogic anchorConnectLogic;

	private Animation leftInAnim,leftOutAnim,upInAnim,upOutAnim;
	/**
	 * Passed to LogicCenter.cancelRoom in finish().
	 */
	private boolean kicked;

	private SimpleDraweeView audioBgView;
	/**
	 * Last background event received while inactive; the state-2 path of onAudioSelectBg reapplies
	 * it.
	 */
	private EventAudioBackground lastVideoBg;
	/**
	 * Last active background event; used to skip reapplying the same background twice.
	 */
	private EventAudioBackground lastAudioBg;
	private KSYTextureView bgVideoView;
	private StikerManagerServer stikerServer;
	private StikerFilterManager stikerFilter;
	private MengyanDialog mengyanDialog;
	private MengyanDialog tiezhiDialog;
	private EditText titleEdit;
	public CheckBox mChkVipRoom;					// 是否VIP房间

	/**
	 * Set in finish() before super.finish(), so the onPause that follows releases streams and
	 * players instead of only pausing them.
	 */
	private boolean finishing = false;



	//vip房间密码
	private String roomPwd = "";

	/**
	 * Creates the sticker dialog in mode 0 on first use and reuses it afterwards; stikerServer is
	 * non-null only when the newFilter extra was true.
	 */
	public void showMengYan() {
		if (mengyanDialog == null) {
			mengyanDialog = new MengyanDialog(this,stikerServer,0);
		}
		mengyanDialog.show();
	}

	/**
	 * Same lazy pattern as showMengYan, but the dialog is built in mode 2 and kept in its own
	 * field.
	 */
	public void showTiezhi() {
		if (tiezhiDialog == null) {
			tiezhiDialog = new MengyanDialog(this,stikerServer,2);
		}
		tiezhiDialog.show();
	}
	/**
	 * Both extras are read back in onCreate before any view is built, because audioMode decides
	 * which layout pieces are created.
	 */
	public static void start(Context context, boolean isAudio,boolean b) {
		Intent intent = new Intent(context, PlayRoomActivity.class);
		intent.putExtra("isAudio", isAudio);
		intent.putExtra("newFilter",b);
		context.startActivity(intent);
	}
	public boolean isLeavingRoom() {
		return leavingRoom;
	}

	public void setLeavingRoom(boolean leavingRoom) {
		this.leavingRoom = leavingRoom;
	}

	public AnchorConnectMicLogic getAnchorConnectMicLogic() {
		return  anchorConnectLogic;
	}

	public BigGiftPlayManager getCocosWrap() {
		return bigGiftManager;
	}

    public PlayRoomFloat getmPlayRoom() {
		return playRoomFloat;
	}

    public void setmPlayRoom(PlayRoomFloat mPlayRoom) {
		this.playRoomFloat = mPlayRoom;
	}

    private SimpleDraweeView userImg;

	private boolean roomEntered = false;

	/**
	 * Paired with setIsEnterRoom; true after the login callback in startSpeak completes entry, and
	 * it changes what onBackPressed, checkStartSpeak and switchFilter do.
	 */
	public synchronized boolean isEnterRoom() {
		return roomEntered;
	}

	/**
	 * Audio rooms push no video, so the result is empty. While the connect logic is connected its
	 * push URL wins; otherwise the publisher's current stream URL is returned.
	 */
	public String getRtmpAddress() {
		if (audioMode) {
			return "";
		}
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			return anchorConnectLogic.getPushUrl();
		}
		return getPublisher().getStreamUrl();
	}

	/**
	 * Same choice as getRtmpAddress, except that the unconnected case returns the publisher's
	 * cover URL.
	 */
	public String getNbgAddress() {
		if (audioMode) {
			return "";
		}
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			return anchorConnectLogic.getPushUrl();
		}
		return getPublisher().getCoverUrl();
	}

	/**
	 * Set when a share has been launched from the start panel; onResume consumes it once to
	 * schedule startSpeak after the user comes back from the share screen.
	 */
	private boolean pendingShare = false;

	private TextView timeText;
	private TextView userIdText;


	/**
	 * Shrinks the camera preview into the top-right corner above the small-game panel, or restores
	 * it to fill rl_main_content. Width is derived from the preview's current size, so its aspect
	 * ratio is kept.
	 */
	public void changeVideoState(boolean showSgame) {
		RoundConerFrameLayout preview = publisher.getRootView();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.getLayoutParams();
		RelativeLayout contentConn = (RelativeLayout) findViewById(R.id.rl_main_content);

		int contentWidth = contentConn.getWidth();
		int contentHeight = contentConn.getHeight();
		// The game panel height is taken as 526/750 of the content width. Example: a 750x1334 px
		// content area gives 526, and with 110 dp = 220 px the preview height is 1334-526-220 =
		// 588 and its width 588*750/1334 = 330 by integer division.
		int gameHeight = contentWidth*526/750;
		if (showSgame) {
			params.height = contentHeight-gameHeight-ZhiboUIUtils.dip2px(this,110);
			params.width = params.height*preview.getWidth()/preview.getHeight();
			params.rightMargin = ZhiboUIUtils.dip2px(this,5);
			params.topMargin = ZhiboUIUtils.dip2px(this,95);
			// -1 is RelativeLayout.TRUE. The restore branch does not remove this rule; it only
			// resets margins and sets full width and height.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			mainImage.setVisibility(View.VISIBLE);
			mainImage.setImageResource(R.mipmap.icon_audio_bg);
			preview.setRoundSize(8);
		} else {
			mainImage.setVisibility(View.GONE);
			mainImage.setImageDrawable(null);
			params.topMargin = 0;
			params.rightMargin = 0;
			params.height = contentHeight;
			params.width = contentWidth;
			preview.setRoundSize(0);
		}

		preview.setLayoutParams(params);
	}

	/**
	 * Validates the title, arms the login timeout and calls startSpeak. An empty title becomes the
	 * nickname plus the "starting" text. A non-empty title that matches the sensitive-content
	 * filter shows a toast and returns before any timeout or room request starts.
	 */
	public void checkStartSpeak(){
		String title = titleEdit.getText().toString();
		if (TextUtils.isEmpty(title)) {
			title = AppKernelManager.localUser.getApszNickName()
					+ getString(R.string.play_live_starting);
		} else {
			if (ZhiboContext.minganContentResult(title)) {
				NetLoggerUtil.log(getString(R.string.msg_guolv1));
				ZhiboUIUtils.showShortToast(getApplicationContext(),
						getString(R.string.msg_guolv1));
				return;
			}
		}

		// The id is what the timeout listener compares, so only this attempt can make the room
		// leave on expiry.
		timeoutId = timeout.start();
		if (progressDialog == null)
			progressDialog = new LiveProgressDialog(this);
		// When already inside the room (a restart of speaking), no progress dialog is shown.
		if (!isEnterRoom()) {
			progressDialog.show();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		startSpeak(title);
	}

	private void emptyHook() {
	}

	/**
	 * finishing must be set before super.finish() because the onPause that follows checks it to
	 * decide between pausing and releasing.
	 */
	@Override
	public void finish() {
		finishing = true;
		LogicCenter.getInstance().cancelRoom(kicked);
		super.finish();
		// Replaces the default exit transition with none on entry and the dialog_exit animation on
		// exit.
		overridePendingTransition(0, R.anim.dialog_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the returned Intent to the share SDK wrapper so a share started from
		// installTypefaceFactory can complete.
		IWeiboShareAPICompat.getInstance().handleResult(data);
	}
	boolean micConnected = false;

	/**
	 * Dispatches on the mic index. 0 closes the settings dialog and marks the connect logic
	 * connected. 1 tears down the local push and switches to the connect background. 2 clears
	 * micConnected so switchDisplayMode(false) shows the camera again. 5 reopens the settings
	 * dialog after 3 seconds. Other indices are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAnchorConnect(EventVideoMic event) {
		switch (event.getMicIndex()) {
			case 0:
				if (anchorVideoSettingDialog.isVisible()) anchorVideoSettingDialog.dismiss();
				anchorConnectLogic.setConnected(true);
				break;
			case 1:
				// An audio room has no publisher (see initPublisher).
				if (!audioMode) {
					publisher.pauseStreamer();
					publisher.stopStream();
					publisher.releaseStreamer();
					publisher.getRootView().setVisibility(View.INVISIBLE);
				}
				// Must be set before switchDisplayMode(false), which shows the connect-mic
				// background instead of the camera only while micConnected is true.
				micConnected=true;
				switchDisplayMode(false);
				break;
			case 2:
				micConnected = false;
				switchDisplayMode(false);
				break;
			case 5:
				roomHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						anchorVideoSettingDialog.showDialog(getSupportFragmentManager());
					}
				}, 3000);

				break;
		}
	}

	/**
	 * Mode 3 is handled here: on connect the local stream is stopped and hidden, and the mic
	 * button and panel are shown only for mic type 4. On disconnect the camera view comes back,
	 * pushing restarts on the event's URL with beauty on, and multiUserDialog is dropped so the
	 * next onStartUserConnect builds a new one. Any other mode goes to the seat controller and
	 * overlay, and the shared seat list is emptied.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAudioConNotify(EventAudioConNotify event) {
		if (event == null) {
			return;
		}
		if (event.getMode() == 3) {
			if (event.connected) {
				publisher.pauseStreamer();
				publisher.stopStream();
				publisher.releaseStreamer();
				publisher.getRootView().setVisibility(View.INVISIBLE);
				if (event.getMicType() == 4) {
					getmPlayRoom().setMicButtonVisible(true);
					getmPlayRoom().setMicPanelEnabled(true);
				}else {
					getmPlayRoom().setMicButtonVisible(false);
					getmPlayRoom().setMicPanelEnabled(false);
				}
			} else {
				switchDisplayMode(false);
				publisher.startStream(event.getPushUrl());
				publisher.setBeautyEnabled(true);
				if (event.getMicType() == 4) {
					getmPlayRoom().setMicButtonVisible(false);
					getmPlayRoom().setMicPanelEnabled(false);
				}
				multiUserDialog = null;
			}
		}else{
			if (micControl != null) micControl.onAudioConNotify(event);
			if(getmPlayRoom() != null) getmPlayRoom().onAudioConNotify(event);
			AudioMicUserList.getInstance().clear();
		}
	}

	/**
	 * Adds the user to the shared seat list with operator 0 and not muted, at the position carried
	 * by the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUserOnMicNotify(EventUserOnMicNotify event) {
		if (event == null) {
			return;
		}
		if (micControl != null) micControl.onUserOnMic(event);
		AudioMicUserList.getInstance().addUser(event.getUserId(),0,false,false,event.getPosition(), event.getNickname(), event.getLevel());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAnchorOperatorRS(EventAnchroOperatorRS event) {
		if (event == null) {
			return;
		}
		if (micControl != null) micControl.onAnchorOperator(event);
	}

	/**
	 * Removes the user's seat from the shared list after the seat UI has been told.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUserOffMicNotify(EventUserOffMicNotify event) {
		if (event == null) {
			return;
		}
		if (micControl != null) micControl.onUserOffMic(event);
		AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
	}

	/**
	 * The seat list records both the mute state and who changed it (opUser).
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAudioMuteRS(EventAudioMuteRS event) {
		if (event == null) {
			return;
		}

		if (micControl != null) micControl.onAudioMute(event);
		AudioMicUserList.getInstance().updateMicByUid(event.userId,event.opUser,event.isMute());
	}

	/**
	 * Sticky, so a notice posted before register() in onCreate is still delivered at registration.
	 * It turns the applicant into a danmu with display type 3 addressed to this room, using the
	 * local user's level record for the current room id; that record must exist in
	 * getUserLiveMap() or the lookup fails.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventAudioMuteRS(EventSortMicNotify event) {
		if (event == null) {
			return;
		}
		UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(LogicCenter.getInstance().getRoomId());
		CrsSuperDanmuBroadcast msg = new CrsSuperDanmuBroadcast();
		msg.setAid(LogicCenter.getInstance().getRoomId());
		msg.setAname(shareText);
		msg.setDistype(3);
		msg.setFhl1(1);
		msg.setFhl2(0);
		msg.setFid(event.getUid());
		msg.setFname(shareText);
		msg.setFpl1(liveInRoom.getUserBaseLevel());
		msg.setFpl2(liveInRoom.getUserLevel());
		msg.setFpnum(event.getPhoto());
		msg.setGcontent(event.getNickName() + getString(R.string.want_talk_to_you));
		getmPlayRoom().getDanmuContent().addDanmu(msg);
	}
    /**
     * Forwards volume levels to the seat UI only; the shared seat list is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(EventAudioVolume event) {
        if (event == null) {
            return;
        }
        if (micControl != null) micControl.onAudioVolume(event);
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPropexpNotify(EventPropexpNotify event) {
		if (event == null) {
			return;
		}
		if (micControl != null) micControl.onPropexpNotify(event);
	}

	/**
	 * Drops any sticky copy of this event so a later registration does not replay the stop, then
	 * frees the user's seat in the UI and in the shared list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUserStopConMic(EventUserStopConMic event) {
		if (event == null) {
			return;
		}
		EventBus.getDefault().removeStickyEvent(event);
		if (micControl != null) micControl.onUserStopConMic(event);
		AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
	}

	/**
	 * Builds AudioConnectLogic the first time a room id arrives, then rebuilds the seats with the
	 * local user as anchor. The shared list is cleared and refilled from the event, so it mirrors
	 * the event exactly; a null list leaves it empty.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAudioConMicInfo(EventAudioConMicInfo event) {
		if (event == null) {
			return;
		}
		if (audioConnectLogic == null && !TextUtils.isEmpty(event.getRoomId())) {
			audioConnectLogic = new AudioConnectLogic(this, event.getRoomId(),true);
		}

		if (micControl != null) {
			ZhuboInfo.AnchorInfo anchorInfo = new ZhuboInfo.AnchorInfo();
			anchorInfo.id = AppKernelManager.localUser.getAiUserId();
			anchorInfo.name = AppKernelManager.localUser.getApszNickName();
			anchorInfo.phid = AppKernelManager.localUser.getAusPhotoNumber();
			micControl.setupMics(event,anchorInfo);
		}
		List<AudioConMicInfo.AudioMicInfo> infos=event.getMicInfos();
		AudioMicUserList.getInstance().clear();
		if (infos != null) {
			for (AudioConMicInfo.AudioMicInfo info : infos) {
				AudioMicUserList.getInstance().addUser(info.getUserInfo().getUid(),info.getOpUser(),info.isbCloseMic(),false,info.index,info.getUserInfo().getNickName(),info.getUserInfo().getPhoto());
			}
		}
	}

	/**
	 * Opens the overlay's chat input with the given user mentioned and the content filled in.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventTalk(TalkEvent event) {
		if (event == null) {
			return;
		}
		playRoomFloat.mentionUser(event.getTalkId(), event.getContent());
	}

	/**
	 * Launches a share for the first selected share icon and returns whether it started.
	 * pendingShare is set true as soon as an icon is found, then overwritten by the share call's
	 * result. With nothing selected, id stays -1, no case matches and pendingShare is returned
	 * unchanged. The share URL is built from the user id and app id, and a loginType parameter is
	 * appended for each target.
	 */
	private boolean installTypefaceFactory() {
		int id = -1;
		for(int i = 0;i < shareIconIds.length;i++) {
			if (findViewById(shareIconIds[i]).isSelected()) {
				id = shareIconIds[i];
				pendingShare = true;
				break;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, options); // 此时返回bm为空
		// The first decode only filled outWidth/outHeight; turning inJustDecodeBounds off lets the
		// second decode return pixels.
		options.inJustDecodeBounds = false; // 计算缩放比
		int be = 1;
		if (options.outHeight > 200 || options.outWidth > 200) {
			// Picks a sample size so the longer side ends near 200 px. Example: a 512x384 icon
			// gives round(2.56)=3 and round(1.92)=2, so be=3 and the decode is about 171x128. An
			// icon of 200 px or less keeps be=1.
			be = Math.round(options.outHeight / (float) 200);
			int be2 = Math.round(options.outWidth / (float) 200);
			be = be > be2 ? be : be2;
		}
		options.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, options);


		ShareDialog dialog = new ShareDialog(this,R.style.TransDialog,
				true,
				AppKernelManager.localUser.getApszNickName(),
				BitmapUtil.getUserPhotoUrl(AppKernelManager.localUser.getAiUserId(),
						AppKernelManager.localUser.getAusPhotoNumber()),
				shareText,
				AppUtils.getAppName(this),
				bitmap
		);
		long userId = AppKernelManager.localUser.getAiUserId();

		String connectStr = ShareDialog.buildShareUrl(userId,
				false, UtilManager.getInstance().getConfig(this).getAppId());
		switch (id) {
			case R.id.iv_share_circle:
				connectStr += "&loginType=weixin";
				pendingShare = dialog.shareToWeixinMoments(this, connectStr);
				break;
			case R.id.iv_share_webchat:
				connectStr += "&loginType=weixin";
				pendingShare = dialog.shareToWeixin(this, connectStr, new long[] { userId });
				break;
			case R.id.iv_share_weibo:
				connectStr += "&loginType=weibo";
				pendingShare = dialog.shareToWeibo(this, connectStr);
				break;
			case R.id.iv_share_facebook:
				connectStr += "&loginType=facebook";
				pendingShare = dialog.shareToFacebook(this, connectStr);
				break;
			case R.id.iv_share_twitter:
				connectStr += "&loginType=twitter";
				pendingShare = dialog.shareToTwitter(this, connectStr);
				break;
		}
		return pendingShare;
	}

	/**
	 * Binds the big-gift player to the fl_biggift container; onPause, onResume and showStartPanel
	 * later drive it.
	 */
	private void initBigGiftManager() {
		bigGiftManager = new BigGiftPlayManager(this,
				(FrameLayout) findViewById(R.id.fl_biggift));
		bigGiftManager.initCocosPlayer(true);

	}

	/**
	 * Without a connection, mirroring is toggled on the publisher and the new state is returned.
	 * While connected, nothing is toggled and the connect logic's hasVideoStream() is returned.
	 */
	public boolean swichMirror() {
		if(anchorConnectLogic!=null&&anchorConnectLogic.isConnected()){
			return anchorConnectLogic.hasVideoStream();
		}else{
			boolean fg = !publisher.isMirrorEnabled();
			publisher.setMirrorEnabled(fg);
			return fg;
		}
	}

	/**
	 * Returns the state the UI should show. In an audio room it is the result of toggleMute();
	 * while connected it is syncMuteState(); otherwise the publisher is toggled and
	 * isAudioEnabled() is returned, where true means sound is on.
	 */
	public boolean swichtVolumn() {
		if(audioMode){
			return audioConnectLogic.toggleMute();
		}else {
			if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
				return anchorConnectLogic.syncMuteState();
			} else {
				getPublisher().toggleMute();
				return getPublisher().isAudioEnabled();
			}
		}
	}

	/**
	 * Without a connection, the torch is toggled and its new state returned; while connected,
	 * isCameraReady() is returned without toggling.
	 */
	public boolean switchLight() {
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			return anchorConnectLogic.isCameraReady();
		}else{
			publisher.toggleTorch();
			return publisher.isTorchOn();
		}
	}

	/**
	 * While connected, the call goes to the connect logic's stopVideo() rather than the publisher.
	 */
	public void switchCamera() {
		if(anchorConnectLogic!=null&&anchorConnectLogic.isConnected()){
			anchorConnectLogic.stopVideo();
		}else{
			publisher.switchCamera();
		}
	}

	public boolean isFontCamera() {
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			return anchorConnectLogic.isFrontCamera();
		}
		return publisher.isFrontCamera();
	}

	/**
	 * Read from the newFilter extra; it also decides whether onCreate builds stikerServer.
	 */
	public boolean mIsNewFilter;//是否采用新美颜滤镜
	/**
	 * With the old filter and no connection, the publisher's built-in beauty is toggled and its
	 * state returned. Otherwise the sticker panel opens over the decor view before entry, or over
	 * the overlay's root frame after entry, and true is returned.
	 */
	public boolean switchFilter() {
		if(!mIsNewFilter) {
			if (anchorConnectLogic == null || !anchorConnectLogic.isConnected()) {
				publisher.toggleBeauty();
				return publisher.isBeautyEnabled();
			}else{
				initStikerFilter();
				stikerFilter.showPanel((roomEntered==false)?getWindow().getDecorView():playRoomFloat.getRootFrame());
			}
		}else {
			initStikerFilter();
			stikerFilter.showPanel((roomEntered==false)?getWindow().getDecorView():playRoomFloat.getRootFrame());
		}

		return true;
	}

	/**
	 * The first call pushes the user, room, token and device data into SGameLogicWrap once. Asking
	 * to show a game that is already showing only resumes gameId with loading on. Any other
	 * request flips the button and showingSmallGame, sets the game room or resets it, and resizes
	 * the preview through changeVideoState.
	 */
	public void switchSmallGame(boolean show) {
		if(!sgameInited){
			SGameLogicWrap.getInstance().updateUserInfo(AppKernelManager.localUser.getAiUserId(),
					(int) LogicCenter.getInstance().getRoomId(),
					ZhiboContext.getMac(),
					1,
					AppKernelManager.localUser.getToken(),
					AppKernelManager.localUser.getAiUserId()
			);
			sgameInited=true;
		}
		if(showingSmallGame&&show){
			SGameLogicWrap.getInstance().setLoading(true);
			SGameLogicWrap.getInstance().resumeGame(gameId);
		}else{
			getmPlayRoom().setSgameButton(show,true);
			showingSmallGame=show;
			SGameLogicWrap sGameLogicWrap=SGameLogicWrap.getInstance();
			if(show){
                sGameLogicWrap.setRoomId(gameId);
			}else {
                sGameLogicWrap.resetGame();
            }
			changeVideoState(show);
		}
	}

	/**
	 * Id of the latest timeout attempt, started in checkStartSpeak or reConnect.
	 */
	private int timeoutId;
	@Override
	public void locationResult(BDLocation bdLocation) {
		if (bdLocation == null) {
			return;
		}

		Log.d("dingwei", "bdLocation = " + bdLocation.getLocType());

		//默认给定
		AppKernelManager.localUser.setMacCity(getResources().getString(R.string.huoxing));
		if (bdLocation.getLocType() == 61
				|| bdLocation.getLocType() == 161) {
			String cityName = bdLocation.getCity();
			if (!TextUtils.isEmpty(cityName)) {
				mLocationUtils.saveCity(cityName);
				AppKernelManager.localUser.setMacCity(cityName);
			}
		}
		releaseLocation();
	}
	@Override
	public void updateLocation() {
	}



	public StreamLiveWrap getPublisher() {
		return publisher;
	}


	/**
	 * Request code 1002 is checked again in onSucceed before locating starts. On denial the
	 * default city is set and the refusal is stored under permision_location_refused, which
	 * startLocating reads to skip locating from then on.
	 */
	private void requestLocationPermission(){
		Request request = AndPermission.with(this);
		request.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
		request.rationale(new RationaleListener() {

			@Override
			public void showRequestPermissionRationale(int i, Rationale rationale) {
				AndPermission.rationaleDialog(getBaseContext(), rationale).show();
			}
		});
		request.requestCode(1002);
		request.callback(new PermissionListener() {

			@Override
			public void onSucceed(int requestCode, List<String> grantedPermissions) {
				if(requestCode == 1002){
					startLocating(PlayRoomActivity.this);
				}
			}

			@Override
			public void onFailed(int requestCode, List<String> deniedPermissions) {
				AppKernelManager.localUser.setMacCity(getResources().getString(R.string.huoxing));
				SharedPreferencedUtils.putBoolean(PlayRoomActivity.this, "permision_location_refused",
						true);
			}
		});
		request.start();
	}
	/**
	 * Does nothing once a refusal is stored. The location helper is a shared instance; it starts
	 * only if no fix exists yet, otherwise the cached city is just logged.
	 */
	private void startLocating(Context context){
		if (!SharedPreferencedUtils.getBoolean(this,
				"permision_location_refused", false)) {
			mLocationUtils = BaiduLocationUtils.getInstance(context.getApplicationContext());
			if(!mLocationUtils.hasLocated()){
				mLocationUtils.setListener(this);
				mLocationUtils.start();
			}else{
				UtilLog.log("dingwei", AppKernelManager.localUser.getMacCity());
			}
		}
	}
	/**
	 * Safe to call twice: the null check makes the second call from onDestroy a no-op after
	 * locationResult has released it.
	 */
	private void releaseLocation(){
		if(null == mLocationUtils)
			return;
		mLocationUtils.setListener(null);
		mLocationUtils.stop();
		mLocationUtils = null;
	}

	/**
	 * 1 after a pause message has gone out, 0 otherwise.
	 */
	private int talkState;
	/**
	 * Sends a chat notice on pause and a matching one on resume. A resume is sent only when a
	 * pause was sent first. Example: the first onResume sees talkState 0 and returns; onPause
	 * sends the pause and sets 1; the next onResume sends the resume and sets 0.
	 */
	private void sendPauseResumeMsg(boolean isResume){
		String text=getString(R.string.play_live_resume);
		if(!isResume){
			text=getString(R.string.play_live_pause);
			talkState=1;
		}else{
			if(talkState!=1){
				return;
			}
			talkState=0;
		}
		LogicCenter.getInstance().getJniAdapter().sendChatRequest((byte) 0,
				MyApplication.application.getResources().getString(R.string.talk_to),
				0,
				"",
				text
		);
	}

	/**
	 * Loads the four slide animations and forces each to 200 ms, overriding whatever duration the
	 * XML sets.
	 */
	private void initAnimations(){
		leftOutAnim= AnimationUtils.loadAnimation(this, R.anim.zhibo_tu_left_out);
		leftInAnim=AnimationUtils.loadAnimation(this,R.anim.zhibo_tu_left_in);
		upInAnim= AnimationUtils.loadAnimation(this, R.anim.zhibo_ca_up_in);
		upOutAnim=AnimationUtils.loadAnimation(this,R.anim.zhibo_ca_up_out);
		leftOutAnim.setDuration(200);
		leftInAnim.setDuration(200);
		upInAnim.setDuration(200);
		upOutAnim.setDuration(200);
	}
	/**
	 * Checked events are ignored. An inactive event is stored as lastVideoBg and applied. An
	 * active event with state 2 applies the stored lastVideoBg instead, so lastVideoBg must be set
	 * first, and it is skipped when it equals lastAudioBg. Any other active event is stored as
	 * lastAudioBg and skipped when it equals lastVideoBg. Two events are equal when type and
	 * message match.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioSelectBg(EventAudioBackground event) {
		if (event.isChecked()) {
			return;
		}
		if (!event.isActive()) {
			lastVideoBg = event;
		} else if (event.getState() == 2) {
			event = lastVideoBg;
			if (lastAudioBg != null
					&& event.getType() == lastAudioBg.getType()
					&& event.getMessage().compareTo(lastAudioBg.getMessage()) == 0) {
				return;
			}
		} else {
			lastAudioBg = event;
			if (lastVideoBg != null
					&& event.getType() == lastVideoBg.getType()
					&& event.getMessage().compareTo(lastVideoBg.getMessage()) == 0) {
				return;
			}
		}

		// 1: 图片背景, 2: 视频背景, 其他: 默认背景
		if (event.getType() == 1) {
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
			Uri uri = Uri.parse(event.getMessage());
			simpleDraweeView.setImageURI(uri);
			stopBgVideo();
			bgVideoView.setVisibility(View.GONE);
		} else if (event.getType() == 2) {
			try {
				// The previous clip is stopped and reset before the new data source is set,
				// because setDataSource is called on the same player each time.
				stopBgVideo();
				bgVideoView.setVisibility(View.VISIBLE);
				String url = event.getMessage();
				bgVideoView.setDataSource(url);
				bgVideoView.prepareAsync();
				bgVideoView.setVideoScalingMode(2);
				bgVideoView.setLooping(true);
				// The clip loops muted; playback starts only in onPrepared, after prepareAsync has
				// finished.
				bgVideoView.setPlayerMute(1);
				bgVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(IMediaPlayer mp) {
						if (bgVideoView != null) {
							bgVideoView.setVideoScalingMode(2);
							bgVideoView.start();
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			stopBgVideo();
			bgVideoView.setVisibility(View.GONE);
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
			simpleDraweeView.setVisibility(View.VISIBLE);
			simpleDraweeView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.icon_audio_bg)).build());
		}
	}

	/**
	 * Exceptions are swallowed so stopping a player that never started cannot break the background
	 * switch that called this.
	 */
	private void stopBgVideo() {
		try {
			bgVideoView.stop();
			bgVideoView.reset();
		} catch (Exception e) {
		}
	}

	/**
	 * After entry, Back ends the broadcast through stopSpeak(true) instead of closing the screen.
	 */
	@Override
	public void onBackPressed() {
		if (isEnterRoom()) {
			playRoomFloat.stopSpeak(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Order matters here: the extras and local user must be ready before initVars reads the user's
	 * city and photo. initVars must run before initPublisher, whose switchDisplayMode uses
	 * audioBgView and micRecycler. EventBus registration comes last, because the sticky
	 * EventSortMicNotify handler runs as soon as it registers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioMode = getIntent().getBooleanExtra("isAudio", false);
		mIsNewFilter = getIntent().getBooleanExtra("newFilter",false);
		AudioStateManager.resetEnabled();
		LogicCenter.getInstance().getCallbackManager().setEnabled(true);
		ShangTangWrap.init(this);
		// After the process is restored, the in-memory user is gone, so globals and the local user
		// are reloaded before any view reads them.
		if (AppKernelManager.localUser == null) {
			MyApplication.application.reStoreGloble();
			LogicCenter.getInstance().loadLocalUser(this);
		}
		setContentView(R.layout.zhibo_playroom_activity);
		if(mIsNewFilter) {
			stikerServer = new StikerManagerServer();
			stikerServer.init();
		}
		ImmersionBar.with(this).statusBarDarkFont(true,0.2f).
				navigationBarColor(R.color.white).
				statusBarColor(R.color.transparent)
				.init();

		// When the permission check passes, requestLocationPermission runs directly. Otherwise a
		// rationale prompt runs first, and its refusal stores the refusal flag that startLocating
		// checks.
		if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			requestLocationPermission();
		} else {
			IPermisionLisnter.request(this, getString(R.string.permission_location), new IPermisionLisnter() {
				@Override
				public void onAllow() {
					requestLocationPermission();
				}

				@Override
				public void onRefuse() {
					SharedPreferencedUtils.putBoolean(getBaseContext(), "permision_location_refused", true);
				}
			});
		}
		playRoomFloat = new PlayRoomFloat();

		initBigGiftManager();
		emptyHook();
		initAnimations();
		initVars();
		initPublisher();
		
		playRoomFloat.init(this, audioMode);
        roomHandler=new HandlerPlayRoom(this);
		// 100 * 1000 ms = 100 s. On expiry the listener acts only if the id is the latest one
		// stored in timeoutId.
		timeout = new UtilTimeout(100 * 1000, new UtilTimeout.ITimeoutListner() {
			@Override
			public void onCancelled(int id) {
			}

			@Override
			public void onTimeout(int id) {
				if (id == timeoutId) {
					playRoomFloat.dismissPopup();
					LogicCenter.getInstance().leaveRoom();

				}
			}
		});

		EventBus.getDefault().register(this);
		LogicCenter.getInstance().setLiveMode(audioMode);
	}

	@Override
	public void onEnterAnimationComplete() {
		Log.i("paly","onEnterAnimationComplete");
		super.onEnterAnimationComplete();

	}


	/**
	 * Releases location, the small game, audio connect logic and the overlay, leaves the room and
	 * unregisters from EventBus; the shared seat list is cleared last so the next room starts
	 * empty.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		CustomDialogUtil.reset();
		releaseLocation();
		SGameLogicWrap.getInstance().release();
        onStopAudioLogic();
		getmPlayRoom().release();
		UserLikeInfo.getInst().clear();
		LogicCenter.getInstance().leaveRoom();
		EventBus.getDefault().unregister(this);
		if (micControl != null) {
			micControl.register();
			micControl = null;
		}
		AudioMicUserList.getInstance().clear();
	}

	/**
	 * Runs from startSpeak before allocRoom is issued. It wires every overlay listener plus the
	 * activity's own time, level and connect-mic listeners, with chat last.
	 */
	private void initFloatPanels() {
		playRoomFloat.listenAnchorOffLive();
		playRoomFloat.listenLike();
		playRoomFloat.listenGiftNotify();
		playRoomFloat.listenGiftReset();
		playRoomFloat.listenLoginMsg();

		playRoomFloat.initUserList();
		playRoomFloat.listenAnchorCoin();
		playRoomFloat.listenTalkForbid();
		playRoomFloat.listenManagerOperated();

		playRoomFloat.listenAwardProp();
		playRoomFloat.listenSuperDanmu();
		playRoomFloat.listenPcHuTong();
		playRoomFloat.listenBigGift();
		playRoomFloat.listenUserCount();
		playRoomFloat.listenSystemNoteNew();
		playRoomFloat.listenSystemNote();
		playRoomFloat.registerOperateListeners();
		playRoomFloat.listenBanTalk();
		playRoomFloat.listenManagerOperateResult();

		playRoomFloat.listenUserListReset();
		playRoomFloat.listenSuperUtil();
		playRoomFloat.initRedPacket();
		playRoomFloat.listenRoomPwd();
		playRoomFloat.listenHourList();
		playRoomFloat.listenSGameNotify();
		playRoomFloat.listenUserProp();
		playRoomFloat.listenLoginConnectMic();
		playRoomFloat.listenUserApplyMic();
		playRoomFloat.listenApplyMicList();
		playRoomFloat.listenVipCard();
		playRoomFloat.listenNobilityRoom();
		registerCrsTimeListener();
		registOnLiveShowLevelExpChangeNotify();
		registerConnectMicListener();

		playRoomFloat.listenChat();
	}

	private RecyclerView micRecycler;

	private AudioRecyclerAdapter micAdapter;
	private AudioLayoutManager micLayoutManager;

	/**
	 * Exists only in audio mode; every event handler null-checks it because in video mode it is
	 * never created.
	 */
	private AudioMicCrsControlUtil micControl;

	/**
	 * In audio mode it builds the seat list adapter, layout manager and controller, with change
	 * animations off and change duration 0 so seat updates redraw in place. In video mode it
	 * builds a new publisher over the camera container. The 5649 callback calls it again to
	 * rebuild the publisher.
	 */
	private void initPublisher() {
		micRecycler = (RecyclerView) findViewById(R.id.audio_mic_ui);
			if (audioMode) {
				micAdapter = new AudioRecyclerAdapter(this, null, 1,false);
				micAdapter.setAnchorMode(true);
				micLayoutManager = new AudioLayoutManager(this);
				micRecycler.setLayoutManager(micLayoutManager);
				micRecycler.setAdapter(micAdapter);
				((SimpleItemAnimator) micRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
				micRecycler.getItemAnimator().setChangeDuration(0);
				micControl = new AudioMicCrsControlUtil(micAdapter, 0, this);
			} else {
				publisher = new StreamLiveWrap(findViewById(R.id.fl_cameraView_contianer), new Handler(),mIsNewFilter);
				publisher.setupListeners(this);
			}
		switchDisplayMode(audioMode);
	}
	/**
	 * Parallel arrays: shareLabelIds[i] is the text label for shareIconIds[i], and toggleShareIcon
	 * keeps them selected together.
	 */
	private int[] shareIconIds;
	private int[] shareLabelIds;
	private boolean audioMode;

	/**
	 * On first use, builds the sticker manager from the beauty wrapper's handle and inflates its
	 * panel. Later calls only refresh the handle. ThirdBeautyWrap.getInstance must return a
	 * ShangTangWrap or the cast throws.
	 */
	private void initStikerFilter() {
		if(stikerFilter == null) {
			ShangTangWrap wrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(this);
			stikerFilter = new StikerFilterManager(wrap.getStickerHandle());
			stikerFilter.init(this, LayoutInflater.from(this).inflate(R.layout.tool_interaction, null),true);
		}else {
			ShangTangWrap wrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(this);
			stikerFilter.setStickerHandle(wrap.getStickerHandle());
		}
	}
    /**
     * True shows the bundled audio background and hides the camera. False shows the connect-mic
     * background while micConnected is true; otherwise it restores the camera and hides the
     * background and the seat list.
     */
    private void switchDisplayMode(boolean fg) {
		if(fg){
			findViewById(R.id.fl_cameraView_contianer).setVisibility(View.GONE);
			audioBgView.setVisibility(View.VISIBLE);
			audioBgView.setImageURI(new Uri.Builder()
					.scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
					.path(String.valueOf(R.mipmap.icon_audio_bg))
					.build());
		}else{
			if(micConnected){
				audioBgView.setVisibility(View.VISIBLE);
				FrescoUtil.setResourceImage(R.drawable.connect_mic_bg, audioBgView, false);
			}else{
				findViewById(R.id.fl_cameraView_contianer).setVisibility(View.VISIBLE);
				audioBgView.setVisibility(View.GONE);
				micRecycler.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Binds the start-panel views and their listeners. The stream-time row sits below the status
	 * bar by 55 dp on a notched screen and 50 dp otherwise; for example a 72 px status bar at
	 * density 3 gives 72+165 = 237 px on a notched screen.
	 */
	private void initVars() {
		LinearLayout headRL = (LinearLayout) findViewById(R.id.ll_fengbotime);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headRL.getLayoutParams();
		if( AppUtils.hasNotch(this)){
			params.topMargin = AppUtils.getStatusBarHeight(this)+ZhiboContext.dip2px(this,55);
		}else{
			params.topMargin = AppUtils.getStatusBarHeight(this)+ZhiboContext.dip2px(this,50);

		}
		headRL.setLayoutParams(params);

		mainImage = (ImageView) findViewById(R.id.iv_zhibo_main);
		audioBgView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
		bgVideoView = (KSYTextureView) findViewById(R.id.ijk_audio_bg);

		// The start panel is a ViewStub, so inflate() may run only once; showStartPanel later
		// hides the inflated layout.
		ViewStub viewStub=(ViewStub)findViewById(R.id.rl_show_start);
		showStartLayout=(RelativeLayout) viewStub.inflate();
		showStartLayout.setVisibility(View.VISIBLE);

		RelativeLayout headerRL = (RelativeLayout) findViewById(R.id.rl_header);
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerRL.getLayoutParams();
		headerLayoutParams.topMargin = AppUtils.getStatusBarHeight(this);
		headerRL.setLayoutParams(headerLayoutParams);
		locationText = (TextView) findViewById(R.id.tv_location_info);
		String location = AppKernelManager.localUser.getMacCity();
		if (location == null) {
			location = "";
		}
		// A null city becomes empty, and the 市 character is stripped before display.
		location = location.replace("市","");

		locationText.setText(location);



		findViewById(R.id.iv_close).setOnClickListener(this);
		userImg = (SimpleDraweeView) findViewById(R.id.simple_user_img);
		if (userImg != null) {
			userImg.setImageURI(BitmapUtil.getUserPhotoUrl(
					AppKernelManager.localUser.getAiUserId(),
					AppKernelManager.localUser.getAusPhotoNumber()));
		}

		titleEdit = (EditText) findViewById(R.id.et_showtitle);
		// Hides the hint while focused or while text is present and keeps it in the view's tag,
		// then restores it from the tag once the field is empty and unfocused. A restore needs an
		// earlier save to have set the tag.
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String hint;
				EditText textView = (EditText) v;
				if (hasFocus || !TextUtils.isEmpty(textView.getText().toString())) {
					hint = "";
					textView.setTag(textView.getHint().toString());
				} else {
					hint = textView.getTag().toString();
				}
				textView.setHint(hint);
			}
		});

        shareIconIds = new int[]{R.id.iv_share_circle, R.id.iv_share_webchat, R.id.iv_share_weibo};
        shareLabelIds = new int[] {R.id.act_show_create_circle, R.id.act_show_create_wechat, R.id.act_show_create_weibo};
		for(int i = 0;i < shareIconIds.length;i++) {
            findViewById(shareIconIds[i]).setOnClickListener(this);
			findViewById(shareLabelIds[i]).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.bt_start).setOnClickListener(this);
		View frontBtn=findViewById(R.id.iv_beauty);
		View cameraBtn=findViewById(R.id.iv_camera);
		if(audioMode){
			frontBtn.setVisibility(View.GONE);
			cameraBtn.setVisibility(View.GONE);
		}else{
			frontBtn.setOnClickListener(this);
			cameraBtn.setOnClickListener(this);
		}
		mChkVipRoom = (CheckBox)findViewById(R.id.chk_vip_room);
		findViewById(R.id.iv_room_lock).setVisibility(View.INVISIBLE);
	}

	/**
	 * Works like a radio group that can be emptied: clicking the selected icon deselects it, and
	 * every other icon and label is cleared. Example: circle is on and weibo is clicked, so circle
	 * turns off and weibo on; a second weibo click leaves nothing selected.
	 */
	private void toggleShareIcon(int id) {
		for (int i = 0; i < shareIconIds.length; i++) {
			if (shareIconIds[i] == id) {
				ImageView view = (ImageView) findViewById(shareIconIds[i]);
				boolean selected = !view.isSelected();
				view.setSelected(selected);
				findViewById(shareLabelIds[i]).setSelected(selected);
			} else {
				findViewById(shareIconIds[i]).setSelected(false);
				findViewById(shareLabelIds[i]).setSelected(false);
			}
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_circle:
            case R.id.iv_share_webchat:
            case R.id.iv_share_weibo:
		    	case R.id.iv_share_facebook:
				case R.id.iv_share_twitter:
                toggleShareIcon(v.getId());
                break;
            case R.id.iv_beauty:
                switchFilter();
                break;
            case R.id.iv_camera:
                publisher.switchCamera();
                break;
            // When a share starts, startSpeak is deferred until onResume sees pendingShare;
            // otherwise it is scheduled at once.
            case R.id.bt_start:
            	if (progressDialog == null)
					progressDialog = new LiveProgressDialog(this,"");
				progressDialog.show();
                if(!installTypefaceFactory()){
					roomHandler.scheduleStartSpeak();
				}
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.chk_vip_room:
                new ManagerRoomDialog(this).show();
                break;
			case R.id.iv_room_lock:
				showRoomPwdDialog();
				break;
        }
    }

	public boolean isShowSGame(){
		return showingSmallGame;
	}



	/**
	 * Native callback id 5692 delivers a CrsTime that fills the anchor ID and date labels.
	 */
	private void registerCrsTimeListener() {
        LogicCenter.getInstance().getCallbackManager()
                .putListener(5692, new JNICallBackManager.IJNIListner() {

                    @Override
                    public void onResult(boolean success, Object result) {
                        CrsTime time = (CrsTime) result;
                        setTimefromCRS(time);
                    }
                });
    }

    public void setTimefromCRS(CrsTime crsTime) {
        userIdText = (TextView) findViewById(R.id.tv_user_id);
        userIdText.setText("ID:" + crsTime.getAnchorid());
        setCrsTime(crsTime);
    }

	/**
	 * The timestamp is in seconds: it is multiplied by 1000 and 28,800,000 ms (eight hours) is
	 * added before formatting in UTC. Example: 57,600 s is 16:00 UTC on day 0, plus eight hours
	 * gives midnight, so "1970.01.02" is shown.
	 */
	public void setCrsTime(CrsTime crsTime){
		if(timeText == null){
			timeText = (TextView) findViewById(R.id.tv_fbtime);
		}
		Date date = new Date(crsTime.getTimestamp()*1000L + 28800000L);
		UtilLog.log("timeFormat", crsTime.getTimestamp()*1000L + "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		timeText.setText(format.format(date));
		UtilLog.log("time", format.format(date));
	}

	/**
	 * Needs timeText to be bound first, which setCrsTime does when the first time callback
	 * arrives.
	 */
	public void setLiangShowInfo(){
		timeText.setTextColor(getResources().getColor(R.color.gzjf_jrfj));
		timeText.setShadowLayer(2,1,1, getResources().getColor(R.color.gzjf_jrfj_out));
	}

	public void showBgUserId(boolean fg) {
		if (userIdText != null) {
			userIdText.setVisibility(fg ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void showAnchorIdOrFamily(boolean fg) {


	}
	public synchronized void setIsEnterRoom(boolean isEnterRoom) {
		roomEntered=isEnterRoom;
	}

	/**
	 * A new timeout id makes any older attempt's expiry harmless; the chat mode is set from the
	 * small game's room id before relogin.
	 */
	public void reConnect() {
        timeoutId=timeout.start();
        LogicCenter.getInstance().getJniAdapter().setChatMode(SGameLogicWrap.getInstance().getRoomId());
        LogicCenter.getInstance().getJniAdapter().relogin();
	}

	public void setKicked(){
		kicked=false;
	}

	/**
	 * While connected, the connect logic's isVideoStarted() is returned; otherwise the publisher's
	 * isAudioEnabled().
	 */
	public boolean isSilence() {
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			return anchorConnectLogic.isVideoStarted();
		}
		return getPublisher().isAudioEnabled();
	}


	/**
	 * Native callback id 384 shows the shangmai_lose toast only when it reports success.
	 */
	public void reigstConnectAvsFailed() {
		LogicCenter.getInstance().getCallbackManager().putListener(384,
				new JNICallBackManager.IJNIListner() {

					@Override
					public void onResult(boolean success, Object result) {
						if (success) {
							NetLoggerUtil.log(getResources().getString(R.string.shangmai_lose));
							ZhiboUIUtils.showToast(MyApplication.application,  getResources().getString(R.string.shangmai_lose));
						}
					}
				});

	}

	/**
	 * Flag 0 closes the game. Flag 1 opens the given game unless that same game is already
	 * showing. Flag 2 only clears the loading state. Flags 0 and 1 also toggle the More popup, and
	 * flag 0 re-enables the camera preview. startSpeak posts the login's game state with flag 0
	 * when that state is 0 and 1 otherwise.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGameClosed(EventGameState event) {
		if(event.getFlag() == 0){
			switchSmallGame(false);
		}else if (event.getFlag() == 1) {
			if(showingSmallGame&&gameId==event.getGameId()){
				return;
			}else{
				gameId = event.getGameId();
				switchSmallGame(true);
			}
		}else if (event.getFlag() == 2) {
			SGameLogicWrap.getInstance().setLoading(false);
		}
		if(event.getFlag()<2){
			if(event.getFlag() == 0){
				publisher.setCameraPreviewEnabled(true);
			}
			getmPlayRoom().toggleMorePopup(event.getFlag() == 1);
		}
	}

	/**
	 * When only pausing, the push, danmu and game are paused and a pause chat notice is sent. When
	 * finishing, the connect logic, room, gift player, game and stream are released. Errors while
	 * releasing the connect logic or the room are logged so the rest of the teardown still runs.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		bigGiftManager.onPause();
        if (!audioMode) {
            publisher.pauseStreamer();
        }
		playRoomFloat.pauseDanmu();
		SGameLogicWrap.getInstance().onEnterBackground();
		if (finishing) {
            try {
                if (anchorConnectLogic != null) anchorConnectLogic.release();
                getmPlayRoom().clearRoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bigGiftManager.release();
            if (isShowSGame()) switchSmallGame(false);
            if (!audioMode) {
                publisher.stopStream();
                publisher.releaseStreamer();
            }

        } else {
            sendPauseResumeMsg(false);
        }
	}

	/**
	 * Only disconnects are handled; reconnect events pass through.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectState(ConnectState event) {
		if (!event.getConnected()) {
			handleNetworkCheck();
		}
	}


	/**
	 * When timeout.cancel() reports true and the room is not being left, a live video push is
	 * stopped and a reconnect is scheduled. Otherwise the timeout is cancelled again and a network
	 * error toast is shown.
	 */
	private void handleNetworkCheck() {
		if (timeout.cancel()) {
			if (!isLeavingRoom()) {
				if (!audioMode && publisher.isStreaming()) {
					publisher.stopStream();
				}
				roomHandler.scheduleReconnect();
			}
		} else {
			timeout.cancel();
			NetLoggerUtil.log(getResources().getString(R.string.netword_error));
            ZhiboUIUtils.showToast(MyApplication.application,  getResources().getString(R.string.netword_error));
        }
	}

	/**
	 * pendingShare is cleared before scheduling, so returning from a share screen starts the
	 * broadcast only once.
	 */
	@Override
    protected void onResume() {
        super.onResume();
		if (pendingShare) {
			pendingShare=false;
            roomHandler.scheduleStartSpeak();
		}
        bigGiftManager.onResume();
        if(!audioMode){
			publisher.resumeStreamer();
		}

		sendPauseResumeMsg(true);
		SGameLogicWrap.getInstance().onEnterForeground();
		playRoomFloat.resumeDanmu();

    }

    /**
     * shareText holds the app name until the user lookup answers; on an error it keeps that
     * default and the overlay gets no anchor info.
     */
    public void setUserInfo(long aid){
        this.shareText = AppUtils.getAppName(this);

        UserSet.instatnce().getUserInfo(this, aid +"" , true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo info) {
                shareText = info.data.nick_nm;
                if(playRoomFloat!=null){
                    playRoomFloat.bindAnchorInfo(info);
                }
            }

            @Override
            public void onStateError(String err) {

            }
        });
    }

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

	/**
	 * The password feeds allocRoom in startSpeak. Closing the popup clears it; confirming an empty
	 * input stores the fixed "00000", and any other input is stored as typed.
	 */
	private void showRoomPwdDialog() {
		RoomPwdPopupwindow.showRoomPwdDialog(getWindow().getDecorView(), 0, new RoomPwdPopupwindow.RoomRwdSetListener() {
			@Override
			public void onClose() {
				roomPwd = "";
			}

			@Override
			public void onConfirm(String r) {
				if(TextUtils.isEmpty(r)){
					roomPwd = "00000";
				} else {
					roomPwd = r;
				}
			}
		});
	}

	/**
	 * The bind dialog is created once and reused for every later event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBindPhone(EventBindPhone event) {
		if (event==null) {
			return;
		}
		if (phoneBindDialog == null) {
			phoneBindDialog = PhoneBindDialog.newInstance();
		}
		phoneBindDialog.show(getSupportFragmentManager(), "ExchangeBeansTipDialog");
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSysnote(CrsSuperDanmuBroadcast event) {
		if (event==null) {
			return;
		}
		getmPlayRoom().getDanmuContent().addDanmu(event);

	}
	private PhoneBindDialog phoneBindDialog;

	/**
	 * Opens the activity dialog with the event's content and a white navigation bar.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowShopping(EventOpenShopping event) {
		RoomHuoDongDialog roomHuoDongDialog = new RoomHuoDongDialog(this, event.getContent());
		ImmersionBar.with(this,roomHuoDongDialog).navigationBarColor(R.color.white).init();
		ImmersionBar.with(this,roomHuoDongDialog).navigationBarColor(R.color.white).init();
	
		roomHuoDongDialog.showDialog();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowLessBlanceDialog(EventShowBlanceDialog event) {
		GiftDialog.showLessBalance(this);
	}

	/**
	 * Opens the payment screen with the event's data and the current room id.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAbroadRecharge(EventAbroadRecharge event) {
		if (event == null) {
			return;
		}
		AbroadRechargeActivity.startPayActivity(this, event.getData(),LogicCenter.getInstance().getRoomId());
	}

	/**
	 * Makes sure the sticker manager exists and has a current handle before applying the chosen
	 * sticker from its local path.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectStiker(StikerInfo.StikerBean bean) {
		initStikerFilter();
		stikerFilter.setSticker(bean.getLocalSavePath(this));
	}

	/**
	 * Reuses the multi-user dialog; onEventAudioConNotify drops it on disconnect so a new one is
	 * built next time.
	 */
	public void onStartUserConnect(boolean masterInviteOrConnect) {
		if (multiUserDialog==null) {
			multiUserDialog = new MultiUserMicAnchorSettingDialog();
		}
		multiUserDialog.show2(getSupportFragmentManager(),  masterInviteOrConnect);
	}

	public void onStartAnchorConnect() {
		if (anchorVideoSettingDialog == null) anchorVideoSettingDialog = new MicAnchorVideoSettingDialog();
		anchorVideoSettingDialog.showDialog(getSupportFragmentManager());
	}

	/**
	 * Creates and starts the connect logic only if no earlier path (login or the 5489 notify) has
	 * already done so, then replays the login-time connect state.
	 */
	public void onConnectResume(CrsLoginConnecMicNotify event) {
		if (anchorConnectLogic == null) {
			anchorConnectLogic = new AnchorConnectMicLogic(findViewById(R.id.ll_pk_video), getWindow().getDecorView());
			anchorConnectLogic.start();
		}
		anchorConnectLogic.onLoginConnectMic(event);
	}

	/**
	 * While connected, a self mic connection blocks with a toast; otherwise the multi-user dialog
	 * opens. When not connected, an invite with online applicants opens the applicant list. In
	 * every other case a confirm dialog lets the user pick anchor or user connect.
	 */
	public void startVideoConnectMic(boolean invite) {
		if (anchorConnectLogic != null && anchorConnectLogic.isConnected()) {
			if (micConnected) {
				ZhiboUIUtils.showToastRes(this, R.string.self_is_connecting_mic);
				return;
			}
			onStartUserConnect(invite);
			return;
		}
		if (invite && ApplySortMicListManager.getInstance().getOnlineUserIds().size() != 0) {
			new ApplySortMicListDialog().show(getSupportFragmentManager(), "ApplySortMicListDialog");
			return;
		}
		ConnectMicConfirmDialog dialog = new ConnectMicConfirmDialog();
		dialog.setListener(new ConnectMicConfirmDialog.IOnConnectMicListener() {
			@Override
			public void onSelect(boolean anchor) {
				if (anchor) {
					onStartAnchorConnect();
				} else {
					onStartUserConnect(false);
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "ConnectMicConfirmDialog");
	}

	/**
	 * Registers the login, network and push-URL callbacks before allocRoom, so none of the replies
	 * can arrive before a listener exists.
	 */
	public void startSpeak(final String title) {
		reigstConnectAvsFailed();
		initFloatPanels();
		JNICallBackManager jniCallBackManager = LogicCenter.getInstance().getCallbackManager();

		jniCallBackManager
				.registerListener5376(new JNICallBackManager.IJNIListner() {

					@Override
					public void onResult(boolean success, Object result) {
						final CrsAuchorLogin auchorLogin = (CrsAuchorLogin) result;
                        playRoomFloat.setTranslateFlag(auchorLogin.getInAbroadWL());
						EventBus.getDefault().post(
								new EventEnterRoom(auchorLogin.getRes()==0));
						progressDialog.dismiss();

						// A non-zero result shows the server's reason, cancels the timeout and
						// closes the screen.
						if (auchorLogin.getRes() == 0) {
							if(UtilSwitch.getInstance().isShowAnchorTimeCheck()) {
								liveTimeCheck = new LiveTimeCheckWrap(new WeakReference<>(PlayRoomActivity.this));
							}
							ApplySortMicListManager.getInstance().clear();
                            roomHandler.dismissReconnectDialog();
							if (anchorConnectLogic == null) {
								anchorConnectLogic = new AnchorConnectMicLogic(findViewById(R.id.ll_pk_video), getWindow().getDecorView());
								anchorConnectLogic.start();
							}
							AppKernelManager.localUser.getInfoRoom().setUlToken(
                                        auchorLogin.getAvstoken());
								setUserInfo(LogicCenter.getInstance().getRoomId());
							// Entry completes only when cancel() reports true; otherwise
							// stopSpeak(false) ends the session.
							if (timeout.cancel()) {
								roomEntered = true;
								showStartPanel(false);
                                playRoomFloat.showMoreMenu(getWindow().getDecorView());
								// The audio connect logic is created once, in live mode, and only
								// when the login carries a common id.
								if(LogicCenter.getInstance().isLiveMode()&&audioConnectLogic==null&&!TextUtils.isEmpty(auchorLogin.getCommonId())){
									audioConnectLogic = new AudioConnectLogic(PlayRoomActivity.this,auchorLogin.getCommonId(),true);
								}
                                playRoomFloat.refreshCusActLayout();
								playRoomFloat.bindRoomId(auchorLogin.getAnchorCountry());
							} else {
								playRoomFloat.stopSpeak(false);
							}
							EventBus.getDefault().post(
									new EventGameState(auchorLogin.getGameState(),
											auchorLogin.getGameState() == 0 ? 0 : 1));
						}else{
							ZhiboUIUtils.showToast(MyApplication.application,  auchorLogin.getSzReason());
                            NetLoggerUtil.log(auchorLogin.getSzReason());
                            timeout.cancel();
                            finish();
						}

					}
				});

		InfoLocalUser userInfo = AppKernelManager.localUser;
		// Both config values are parsed with Integer.valueOf, so a missing or non-numeric value
		// throws NumberFormatException before the room request.
		int appId = Integer.valueOf(UtilManager.getInstance().getConfig(getApplicationContext()).getAppId());
		int seqId = Integer.valueOf(UtilManager.getInstance().getConfig(getApplicationContext()).getValue("sqid"));
		// The VIP checkbox becomes 1 or 0, and roomPwd comes from showRoomPwdDialog.
		LogicCenter.getInstance().allocRoom(InternationalProxyService.isProxyEnabled(), roomPwd, appId, seqId,
				userInfo.getAiUserId(), userInfo.getApszNickName(), userInfo.getAusPhotoNumber(), title,
				userInfo.getMacCity(), userInfo.getToken(),
				LogicCenter.getInstance().getRoomMode(LogicCenter.getInstance().isLiveMode()), 0, "", 0,
				mChkVipRoom.isChecked()?1:0, new LogicCenter.ILoginResult() {

			@Override
			public void onResult(int result) {
			}

			@Override
			public void onResultData(int anchorid, Object code) {
				Object[] codes = (Object[]) code;
				String msg = (String) codes[1];
				int error = (Integer) codes[0];
				if(error==1000){
					msg = getString(R.string.load_room_failed);
				}
				NetLoggerUtil.log(getString(R.string.sevices_connect_failed)
						+ " : " + msg);
				ZhiboUIUtils.showToast(MyApplication.application,  getString(R.string.sevices_connect_failed)+ " : " + msg);

				progressDialog.dismiss();
				timeout.cancel();
			}
		});

		// Callback 250 runs the same disconnect handling as a ConnectState event.
		LogicCenter.getInstance().getCallbackManager().registerListener250(new JNICallBackManager.IJNIListner() {

			@Override
			public void onResult(boolean success, Object result) {
				handleNetworkCheck();

			}
		});
		// Callback 202 schedules a reconnect only when the reported id matches the current room
		// id.
		LogicCenter.getInstance().getCallbackManager().registerListener202(new JNICallBackManager.IJNIListner() {

			@Override
			public void onResult(boolean success, Object result) {
				if (((Integer) result) == LogicCenter.getInstance().getRoomId()) {
                    roomHandler.scheduleReconnect();
				}
			}
		});

		// Callback 5649 brings a new push URL. Audio rooms release their audio logic. A video room
		// that was streaming is stopped, released and rebuilt through initPublisher. The new URL
		// is then pushed only while the connect logic is not connected.
		jniCallBackManager.registerListener5649(new JNICallBackManager.IJNIListner() {

			@Override
			public void onResult(boolean success, Object result) {

				String siginingPublishUrl = ((CrsVideoPushUrl) result).getUrl();
                boolean isResume = false;
				if(audioMode){
					onStopAudioLogic();
				}else {
                    if (publisher.isStreaming()) {
                        publisher.pauseStreamer();
                        publisher.stopStream();
                        publisher.releaseStreamer();
                        isResume = true;
                    }
                }
                if (isResume) {
                    initPublisher();
                    playRoomFloat.resetVoiceIcon();
                    publisher.resumeStreamer();
                }
                if(!audioMode){
                    if (anchorConnectLogic == null||!anchorConnectLogic.isConnected()) {
                        publisher.parseDomain(siginingPublishUrl);
                        publisher.startStream(siginingPublishUrl);
                    }
				}
			}
		});
	}
    public void onStopAudioLogic() {
        if (audioConnectLogic != null) audioConnectLogic.release();
    }
	/**
	 * Hiding the start panel shows the seat list in an audio room and plays the start animation.
	 */
	private void showStartPanel(boolean show) {
		
		showStartLayout.setVisibility((show) ? View.VISIBLE : View.GONE);
		if(audioMode) micRecycler.setVisibility(View.VISIBLE);
		if (!show) {
			bigGiftManager.playStartAnimation();

		}
	}

	/**
	 * Created after a successful login only when the time-check switch is on; it holds the
	 * activity through a WeakReference.
	 */
	private LiveTimeCheckWrap liveTimeCheck;
	public AudioConnectLogic getAudioConnectLogic() {
		return audioConnectLogic;
	}

    /**
     * Callback 5655 forwards level and experience changes to the overlay.
     */
    public void registOnLiveShowLevelExpChangeNotify(){
        LogicCenter.getInstance().getCallbackManager()
                .putListener(5655, new JNICallBackManager.IJNIListner() {

                    @Override
                    public void onResult(boolean success, Object result) {
						CrsLevelChangeNotify notify = (CrsLevelChangeNotify) result;
						getmPlayRoom().onLevelChange(notify);
                    }
                });
    }


	/**
	 * Callback 5489 clears the applicant list on every notice, and creates the connect logic only
	 * when the notice reports a connection.
	 */
	private void registerConnectMicListener() {

		LogicCenter.getInstance().getCallbackManager()
				.putListener(5489, new JNICallBackManager.IJNIListner() {

					@Override
					public void onResult(boolean success, Object result) {
						CrsConnectMicInfoNotify crsConnectMicInfoNotify = (CrsConnectMicInfoNotify) result;
						ApplySortMicListManager.getInstance().clear();
						if (crsConnectMicInfoNotify.isConnectMic()) {
							if (anchorConnectLogic == null) {
								anchorConnectLogic = new AnchorConnectMicLogic(findViewById(R.id.ll_pk_video), getWindow().getDecorView());
								anchorConnectLogic.start();
							}
							anchorConnectLogic.onConnectMicInfo(crsConnectMicInfoNotify);
						}
					}
				});
	}
}
