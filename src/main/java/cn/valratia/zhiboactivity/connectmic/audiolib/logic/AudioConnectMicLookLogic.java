/*
 * Drives the audience side of audio mic-linking in a live room. It registers native callback
 * listeners keyed by numeric ids, turns each incoming payload into an EventBus event for other UI,
 * and tracks whether the local user is idle, queued or on the mic. User actions arrive as EventBus
 * events and go out as JSON requests through the JNI adapter. onAnchorClick must run first,
 * because it stores the view that every dialog and toast helper reads and it registers the
 * listeners. release sends any pending leave or unqueue request, then removes those same listeners
 * and unregisters from EventBus; micState and micIndex are shared by all callbacks and the dialog
 * logic.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.connectmic.BaseLookConnectMicLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventCancelSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventPropexpNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventStartAudioMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventStopAudioMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.ConnectMicDialog;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.MicAnchorSettingDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicClick;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicOp;

import com.brirovio.sina.libcommon.crs.CrsUserLiveNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroStartAudioConMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic;
import com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioConnectMicLookLogic extends BaseLookConnectMicLogic  {

	/**
	 * Anchor view handed in by onAnchorClick. It stays null until then, so onPageChanged, isMicOn
	 * and showMicDialog must not run earlier, since each dereferences it for a context.
	 */
	private View view;
	/**
	 * Local user's mic status: 0 idle, 1 in the queue, 2 on the mic. The sort, on-mic and off-mic
	 * callbacks and updateMicState set it.
	 */
	private int micState;
	/**
	 * Seat the local user holds, taken from the on-mic notify and reset to -1 on leaving. It is
	 * sent with stop and self-mute requests, so it reads 0 before any on-mic notify arrives.
	 */
	private int micIndex;
	/**
	 * Created lazily by showMicDialog and then reused; callbacks check it for null because they
	 * may fire before any dialog has been opened.
	 */
	private ConnectMicDialog connectMicDialog;
	private MicAnchorSettingDialog micSettingDialog;
	/**
	 * Every callback id registered by registerAllCallbacks, fourteen in all. release walks this
	 * array to remove them, so a new listener id must be added here too or it stays attached after
	 * release.
	 */
	private final int[] micEventIds = {6002, 6012,
			6017, 6004,
			6011, 6008,
			6009, 6014, 6018, 6015,
			6016, 6005, 6007,
			5526};


	@Override
	public void onScroll(float dx, float dy) {

	}


	@Override
	public void onPageChanged(int position) {
		// Asks for RECORD_AUDIO before the mic dialog can open; the rationale dialog shows the
		// permission_mic text when the library calls for it.
		String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
		Request request = AndPermission.with(view.getContext());
		request.permission(permissions);
		request.requestCode(1003);
		request.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						AndPermission.rationaleDialog(view.getContext(), rationale).setMessage(MyApplication.application.getResources().getString(R.string.permission_mic)).show();
					}
				});
		request.callback(new PermissionListener() {
			@Override
			public void onSucceed(int requestCode, List<String> grantPermissions) {
				// Only the request code set above is handled, so a grant reported with any other
				// code does nothing.
				switch (requestCode) {
					case 1003: {
						showMicDialog();
						return;
					}
				}
			}

			@Override
			public void onFailed(int requestCode, List<String> deniedPermissions) {
				ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.no_mic_permission));
			}
		});
		request.start();

	}
	@Override
	public void onTimeUpdate(long time) {

	}


	@Override
	public void onAnchorClick(Activity context, View rlConnectMic, ZhuboInfo.AnchorInfo zhuboInfo) {
		// Stores the anchor view for later context and Activity lookups, then puts all native
		// listeners.
		this.view = rlConnectMic;
		registerAllCallbacks();

	}


	@Override
	public void handleMicClick(EventMicClick msg) {

	}

	@Override
	public void setMicEnabled(boolean enable) {
		// Passing true tears everything down through release; false leaves state and listeners
		// untouched.
		if (enable){
			release();
		}
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public boolean isMicOn(){
		// Toasts a reason when the user is queued or on the mic and returns true for either, so
		// callers can block another action; the idle state returns false without a toast.
		if (micState == 1){
			ZhiboUIUtils.showShortToast(view.getContext(), view.getContext().getString(R.string.tip_is_in_miclist));
		} else if (micState == 2){
			ZhiboUIUtils.showShortToast(view.getContext(), view.getContext().getString(R.string.tip_is_connect_mic));
		}
		return micState == 2 || micState == 1;
	}


	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {

	}

	public static Activity getActivityFromView(View view) {
		Activity activity = null;
		// A DecorContext is not the Activity itself, so the field mPhoneWindow is read by
		// reflection and its getContext is invoked to reach the hosting Activity; any reflection
		// failure is printed and null is returned.
		if(view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {//DecorContext 需经由 mPhoneWindow 取得 Activity
			try {
				Field field = view.getContext().getClass().getDeclaredField("mPhoneWindow");
				field.setAccessible(true);
				Object obj = field.get(view.getContext());
				Method method = obj.getClass().getMethod("getContext");
				Context context = (Context) method.invoke(obj);
				activity = (Activity)context;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Other contexts are cast directly, so on this branch the view's context must itself
			// be an Activity.
			activity = (Activity)view.getContext();
		}

		return activity;
	}


	/**
	 * Rebuilds micState from a full mic-info snapshot. When linking is on, a match in the sort
	 * list gives 1, and a match in the on-mic list, checked afterwards, overrides it with 2; a
	 * user in neither list keeps the previous state, while linking off forces 0. Example: a local
	 * uid found in both lists ends at 2.
	 */
	private void updateMicState(AudioConMicInfo info) {
		if (info.isConnectMic()){
			if (info.getSortList() != null){
				for (AudioConMicInfo.AudioSortInfo i : info.getSortList()){
					if (i.getUid() == AppKernelManager.localUser.getAiUserId()){
						micState = 1;
					}
				}
			}
			if (info.getMicInfo() != null){
				for (AudioConMicInfo.AudioMicInfo i : info.getMicInfo()){
					if (i.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()){
						micState = 2;
					}
				}
			}
		} else {
			micState = 0;
		}
	}

	private void registerStartAudioMicCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6002, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				// Only res 1 is forwarded; the event is sticky, so a subscriber registered later
				// still receives the latest start notify.
				final AnchroStartAudioConMicNotify mic = (AnchroStartAudioConMicNotify) data;
				if (mic.getRes() == 1) {
					EventStartAudioMicNotify event = new EventStartAudioMicNotify(mic.getAnchor(), mic.getMicType(), mic.getPushUrl(), mic.getCommonId());
					EventBus.getDefault().postSticky(event);
					// Only the queued state is reset here; a user already on the mic keeps state
					// 2.
					if (micState == 1) {
						//排麦状态被自动取消
						micState = 0;
						ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_sort_success_becancel));
					}
				}

			}
		});
	}





	private void registerLiveBgCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6018, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				final AnchorUpdateLiveBGNotify bgNotify = (AnchorUpdateLiveBGNotify) data;
				// The background change uses post rather than postSticky, so only subscribers
				// registered at that moment see it.
				EventAudioBackground event = new EventAudioBackground(bgNotify.getType(), bgNotify.getUrl(), bgNotify.getAnchor(), false);
				EventBus.getDefault().post(event);
			}
		});
	}



	private void registerSortMicNewUserCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6005, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				// Each new user joining the queue is published as a sticky event carrying uid,
				// nickname and photo.
				SortMicNewUserNotify user = (SortMicNewUserNotify) data;
				EventSortMicNotify event = new EventSortMicNotify(user.getUid(),
						user.getNickName(), user.getPhoto());
				EventBus.getDefault().postSticky(event);
			}
		});
	}

	private void sendStopConMic() {
		
		// Asks to take the local user off seat micIndex in the current room; the listener under
		// the same id receives an AudioUserStopConMic payload and resets local state when its uid
		// is the local one.
		AudioUserStopConMic msg = new AudioUserStopConMic(AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getRoomId(), micIndex);
		LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6014, GsonTools.toJson(msg, AudioUserStopConMic.class));
	}

	private void  sendStopSortMic() {
		
		// The local uid fills both the operator and the target slots, which the cancel listener
		// reads back as a self-cancel and answers with the cancel tip rather than the
		// cancelled-by-others tip.
		AudioUserStopSortMic msg = new AudioUserStopSortMic(AppKernelManager.localUser.getAiUserId(),
				AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getRoomId());
		LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6015, GsonTools.toJson(msg, AudioUserStopSortMic.class));
	}

	public void registerAllCallbacks() {

		// Each call only puts listeners under fixed ids, and every id used here is also listed in
		// micEventIds so release can remove it.
		registerStartAudioMicCallback();
		registerStopAudioMicCallback();
		registerSortResultCallback();
		registerCancelSortCallback();
		registerOnMicCallback();
		registerOffMicCallbacks();
		registerMuteCallback();
		registerPropexpCallback();
		registerConMicInfoCallback();
		registerLiveBgCallback();
		registerSortMicNewUserCallback();
		registerOperatorCallback();
		registerUserLiveCallback();

	}

	public void registerOperatorCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6007, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {

				AnchorOperatorConMicRS operator = (AnchorOperatorConMicRS) data;
				// Only a zero result is forwarded; the sticky event carries anchor, operator,
				// operation type, target user details and seat index.
				if (operator.getRes() == 0) {
					EventAnchroOperatorRS event = new EventAnchroOperatorRS(operator.getAnchor(),
							operator.getOpUid(), operator.getOpType(),operator.getUid(),operator.getNickName(), operator.getPhoto(), operator.getMicIndex());
					EventBus.getDefault().postSticky(event);
				}

			}
		});
	}

	public void registerStopAudioMicCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6012, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				// A stop from the anchor is forwarded unconditionally, and the local user returns
				// to idle whatever the previous state; an open dialog hides its controls, clears
				// the mute display and closes.
				final AnchroAudioStopConMicRQ result = (AnchroAudioStopConMicRQ) data;
				EventStopAudioMicNotify event = new EventStopAudioMicNotify(result.getAnchor());
				EventBus.getDefault().postSticky(event);
				micState = 0;
				if (connectMicDialog != null){
					connectMicDialog.showControls(false);
					connectMicDialog.setMuteState(false, result.getAnchor());
					connectMicDialog.dismiss();
				}

			}
		});
	}

	public void registerMuteCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6011, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				final AudioCloseUserMicRS result = (AudioCloseUserMicRS) data;
				// The dialog's mute display follows the payload whenever the local user is the
				// target, before the result code is checked, so it updates even when the result is
				// not 0.
				if (result.getbOpedUid() == AppKernelManager.localUser.getAiUserId()) {
					//闭麦or开麦需要更新UI
					if (connectMicDialog != null){
						connectMicDialog.setMuteState(result.isbState(), result.getOpUid());
					}
				}

				// Result 0 becomes a sticky event, -1 and -2 only toast, and any other code is
				// dropped.
				if (result.getRes() == 0){
					EventAudioMuteRS event = new EventAudioMuteRS(result.getOpUid(), result.getbOpedUid(), result.isbState(), result.getIndex());
					EventBus.getDefault().postSticky(event);
				} else if (result.getRes() == -1){
					ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_mute_mic_no));
				} else if (result.getRes() == -2){
					ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_mute_mic_error));

				}
			}
		});
	}

	public void registerOffMicCallbacks() {

		LogicCenter.getInstance().getCallbackManager().putListener(6009, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {


				// The off-mic notify is always posted; only when it targets the local user does
				// this side toast, close the dialog, go idle and set the seat index to -1.
				AudioUserOffMicNotify notify = (AudioUserOffMicNotify) data;
				EventUserOffMicNotify event = new EventUserOffMicNotify(notify.getUid(), notify.getOpType(), notify.getAnchor(), notify.getOpUid());
				EventBus.getDefault().postSticky(event);

				if (notify.getUid() == AppKernelManager.localUser.getAiUserId()) {
					ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_off_mic_tip_audience));
					//下麦
					if (connectMicDialog != null){
						connectMicDialog.dismiss();
					}
					micState = 0;
					micIndex = -1;
				}
			}
		});
		LogicCenter.getInstance().getCallbackManager().putListener(6014, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				// Same local reset as the off-mic notify above, except that the dialog is left
				// open.
				AudioUserStopConMic msg = (AudioUserStopConMic) data;
				EventUserStopConMic event = new EventUserStopConMic(msg.getUid(), msg.getAnchor(), msg.getMicIndex());
				EventBus.getDefault().postSticky(event);
				if (msg.getUid() == AppKernelManager.localUser.getAiUserId()) {
					ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_off_mic_tip_audience));
					//下麦
					micState = 0;
					micIndex = -1;
				}
			}
		});

	}

	public void registerOnMicCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6008, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {


				// The last two event arguments are passed as an empty string and 0.
				AudioUserOnMicNotify notify = (AudioUserOnMicNotify) data;

				EventUserOnMicNotify event = new EventUserOnMicNotify(notify.getUid(), notify.getOpType(), notify.getPushUrl(),
						notify.getCommonId(), notify.getMicIndex(), "", 0);
				EventBus.getDefault().postSticky(event);

				// When the local user is seated, the seat index is kept for later stop and mute
				// requests, the state becomes 2, and an open dialog shows unmuted and closes.
				if (notify.getUid() == AppKernelManager.localUser.getAiUserId()) {

					micIndex = notify.getMicIndex();
					micState = 2;
					ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.audio_on_mic_success));
					if (connectMicDialog != null){
						connectMicDialog.setMuteState(false, AppKernelManager.localUser.getAiUserId());
						connectMicDialog.dismiss();
					}

				}


			}
		});
	}

	public void registerPropexpCallback() {


		LogicCenter.getInstance().getCallbackManager().putListener(6016, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				// Experience updates use a non-sticky post, so a subscriber must already be
				// registered to see them.
				final AudioUserPropexpNotify propexp = (AudioUserPropexpNotify) data;
				EventPropexpNotify event = new EventPropexpNotify(propexp.getUid(), propexp.getExp());
				EventBus.getDefault().post(event);
			}
		});
	}

	public void registerSortResultCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6004, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				final AudioUserSortConMicRS userSort = (AudioUserSortConMicRS) data;
				String msg = null;
				// Only result 0 moves the user into the queue; -1 to -5 each map to a refusal
				// message and leave the state as it was.
				if (userSort.getRes() == 0) {
					micState = 1;
					msg = MyApplication.application.getString(R.string.audio_sort_success);
				} else if (userSort.getRes() == -1) {
					msg = MyApplication.application.getString(R.string.audio_sort_count_limit);
				} else if (userSort.getRes() == -2) {
					msg = MyApplication.application.getString(R.string.audio_sort_error_insort);
				} else if (userSort.getRes() == -3) {
					msg = MyApplication.application.getString(R.string.audio_sort_error_level);
				} else if (userSort.getRes() == -4) {
					msg = MyApplication.application.getString(R.string.audio_sort_error_hide);
				} else if (userSort.getRes() == -5) {
					msg = MyApplication.application.getString(R.string.audio_sort_error_super);
				}
				ZhiboUIUtils.showShortToast(MyApplication.application, msg);
			}
		});

	}

	public void registerCancelSortCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(6015, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				AudioUserStopSortMic notify = (AudioUserStopSortMic) data;
				EventCancelSortMicNotify event = new EventCancelSortMicNotify(notify.getOpUid(), notify.getbOpUid(), notify.getAnchor());
				EventBus.getDefault().postSticky(event);
				// Only a cancel aimed at the local user changes state. The tip depends on whether
				// the local user was also the operator: a self-cancel sent by sendStopSortMic gets
				// the cancel text, and a cancel by someone else gets the other text.
				if (notify.getbOpUid() == AppKernelManager.localUser.getAiUserId()) {
					//取消排麦UI
					micState = 0;
					String tip = null;
					if (AppKernelManager.localUser.getAiUserId() == notify.getOpUid()) {
						tip = MyApplication.application.getString(R.string.audio_sort_success_cancel);
					} else {
						tip = MyApplication.application.getString(R.string.audio_sort_success_becancel);
					}

					ZhiboUIUtils.showShortToast(MyApplication.application, tip);
				}

			}
		});
	}

	public void showMicDialog(){
		// Users whose room-manage level is 240 always get the settings dialog, built once with the
		// manager flag, whatever micState holds; the host Activity must be a FragmentActivity for
		// the cast.
		if (GuizuUtil.getInstance(view.getContext()).getRoomManageLevelValue(AppKernelManager.localUser.getAiUserId()) == 240){
			//房管，设置
			if (micSettingDialog == null){
				micSettingDialog = new MicAnchorSettingDialog();
				Bundle bundle = new Bundle();
				bundle.putBoolean("ARGUMENTS_MANAGER", true);
				micSettingDialog.setArguments(bundle);

			}
			micSettingDialog.showDialog(((FragmentActivity)getActivityFromView(view)).getSupportFragmentManager());
		} else {
			// For other users micState picks the dialog setup. Idle calls showApply(true) with
			// controls off and returns early; queued and on-mic both fall through to
			// showApply(false), on-mic first switching controls on; any other value returns
			// without touching the dialog.
			if (micState == 0){
				//未排麦状态 排麦
				if (connectMicDialog == null){
					connectMicDialog = new ConnectMicDialog(getActivityFromView(view));
				}
				connectMicDialog.showControls(false);
				connectMicDialog.showApply(true);
				return;
			} else if (micState == 1){
				//排麦列表
				if (connectMicDialog == null){
					connectMicDialog = new ConnectMicDialog(getActivityFromView(view));
				}
			} else if (micState == 2){
				//上麦状态
				if (connectMicDialog == null){
					connectMicDialog = new ConnectMicDialog(getActivityFromView(view));
				}
				connectMicDialog.showControls(true);

			} else {
				return;
			}
			connectMicDialog.showApply(false);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioRtcEvent(EventAudioMic event) {
		// Only action 1 sends anything. Types 0, 1 and 2 send an operator request under 6006 with
		// operation codes 2, 3 and 1: type 0 passes position 0, type 1 the event's position, and
		// type 2 zero for both position and target. Type 3 sends a close-mic request under 6010
		// with isVideoEnabled as its state value.
		if (event == null)return;
		if (event.getAction() == 1){
			switch (event.getType()){
				case 0: {
					AnchorOperatorConMicRQ anchor = new AnchorOperatorConMicRQ(2, LogicCenter.getInstance().getRoomId(), AppKernelManager.localUser.getAiUserId(), 0, event.getUserId());
					LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006, GsonTools.toJson(anchor, AnchorOperatorConMicRQ.class));
				}
					break;
				case 1: {
					AnchorOperatorConMicRQ anchor = new AnchorOperatorConMicRQ(3, LogicCenter.getInstance().getRoomId(),
							AppKernelManager.localUser.getAiUserId(), event.getPosition(), event.getUserId());
					LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006, GsonTools.toJson(anchor, AnchorOperatorConMicRQ.class));
				}
				break;
				case 3: {
					AudioCloseUserMicRQ closeMic = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId(), event.getUserId(),
							event.isVideoEnabled(), event.getPosition());
					LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6010, GsonTools.toJson(closeMic, AudioCloseUserMicRQ.class));
				}
				break;
				case 2: {
				    AnchorOperatorConMicRQ anchor = new AnchorOperatorConMicRQ(1, LogicCenter.getInstance().getRoomId(),
							AppKernelManager.localUser.getAiUserId(), 0, 0);
					LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006, GsonTools.toJson(anchor, AnchorOperatorConMicRQ.class));
				}
				break;
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMicOp(EventMicOp event) {
		if (event == null)return;
		// The mic index acts as an operation selector here: 0 requests a queue place under 6003, 1
		// cancels the queue, and 2 leaves the seat. Both 3 and 4 send the same self-targeted
		// close-mic request with the current micIndex and the event's enabled flag.
		switch (event.getMicIndex()){
			case 0: {
				AudioUserSortConMicRQ sort = new AudioUserSortConMicRQ(AppKernelManager.localUser.getAiUserId());
				LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6003, GsonTools.toJson(sort, AudioUserSortConMicRQ.class));
			}

			break;
			case 1: {
				//取消排麦
				sendStopSortMic();
			}
			break;
			case 2: {
				//下麦
				sendStopConMic();
			}
			break;
			case 3:
			case 4:
			//静音设置
			{
				AudioCloseUserMicRQ closeMic = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAiUserId(),
						event.isEnabled(), micIndex);
				LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6010, GsonTools.toJson(closeMic, AudioCloseUserMicRQ.class));
			}
			break;
		}


	}

	public void registerUserLiveCallback() {
		LogicCenter.getInstance().getCallbackManager().putListener(5526, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				CrsUserLiveNotify notify = (CrsUserLiveNotify) data;
				// A user-live notify becomes both a sticky off-mic event with operation type 3 and
				// a sticky cancel-queue event naming the source uid as operator and target. The
				// room id fills the anchor and operator slots of the first event, and micState is
				// not touched here.
				EventUserOffMicNotify event = new EventUserOffMicNotify(notify.getSrcUid(), 3, LogicCenter.getInstance().getRoomId(), LogicCenter.getInstance().getRoomId());
				EventBus.getDefault().postSticky(event);
				EventCancelSortMicNotify cancelEvent = new EventCancelSortMicNotify(notify.getSrcUid(), notify.getSrcUid(), LogicCenter.getInstance().getRoomId());
				EventBus.getDefault().postSticky(cancelEvent);
			}
		});

	}

	public void registerConMicInfoCallback() {

		LogicCenter.getInstance().getCallbackManager().putListener(6017, new JNICallBackManager.IJNIListner() {
			@Override
			public void onResult(final boolean success, final Object data) {
				final AudioConMicInfo info = (AudioConMicInfo) data;

				// The full snapshot is posted sticky, the background goes out as a plain post with
				// anchor 0, and micState is rebuilt last from the same payload.
				EventAudioConMicInfo eventMicInfo = new EventAudioConMicInfo(info.getMicType(), info.getOnMicMode(), info.getConMicState(),
						info.getConPushUrl(), info.getCommonId(), info.getSortList(), info.getMicInfo());
				EventBus.getDefault().postSticky(eventMicInfo);


				EventAudioBackground msg = new EventAudioBackground(info.getBkgType(), info.getBkgUrl(), 0, false);
				EventBus.getDefault().post(msg);
				updateMicState(info);
			}
		});
	}

	public void release() {

		//在麦上则下麦
		if (micState == 2) {
			sendStopConMic();
		} else if (micState == 1){
			//取消排麦
			sendStopSortMic();
		}
		// Removes every id in micEventIds, which is the same set registerAllCallbacks puts.
		for (int eventId : micEventIds) {
			LogicCenter.getInstance().getCallbackManager().removeListener(eventId);
		}

		// Stops delivery to onAudioRtcEvent and onEventMicOp, so user actions no longer turn into
		// requests from this object.
		EventBus.getDefault().unregister(this);
	}

}
