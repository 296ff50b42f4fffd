/*
 * Receives room callbacks from the native process singletons and turns them into Messages, Bundles
 * or typed objects, which it forwards through hook to a JNICallBackManager. Some paths fall back
 * to a Handler when hook does not consume the message. The constructor registers this object on
 * the singletons. setJniCallBackManager must run before hook can deliver anything. JSON traffic
 * enters at onLiveShowCommonMsgJson, passes dealSpecialMsg and then CRSBase.parse. User events
 * keep AppKernelManager.localUser's room maps in step. The static logoutLock acts as a gate: many
 * callbacks return early once it is true. handlerLock guards _handler, and mediaLock serializes
 * the media open, pause and change methods.
 */
package com.brirovio.sina.libcommon.bin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirovio.sina.libcommon.callback.NetChangeCallback;
import com.brirovio.sina.libcommon.callback.RoomMsgCallback;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.CrsAgentRecharge;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsGiftNotify;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLiveExRoomInfo;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.crs.CrsUserHideNotify;
import com.brirovio.sina.libcommon.crs.CrsUserListNotify;
import com.brirovio.sina.libcommon.crs.CrsUserLiveNotify;
import com.brirovio.sina.libcommon.crs.audiomic.UserLoginProxyRS;
import com.brirovio.sina.libcommon.crs.internatianal.CrsProxyNetWorkError;
import com.brirovio.sina.libcommon.event.EventEnterRoom;
import com.brirovio.sina.libcommon.event.EventGameState;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.InfoMsgBase;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.sroom.Media;
import com.brirovio.sina.libcommon.sroom.MediaProcess;
import com.brirovio.sina.libcommon.sroom.OBaseProcess;
import com.brirovio.sina.libcommon.sroom.ValueAddedProcess;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import norvitec.info.UserInfo;
import norvitec.info.UserLiveInRoom;
import norvitec.info.awardExtraData;
import norvitec.info.extraData;

/**
 * @function: 保存一些状态标志，以及解析视频传过来的操作
 */

public class RoomInBin implements RoomMsgCallback, NetChangeCallback {
	/**
	 * These are the what codes passed to hook and to the Handler. The receiving side tells the
	 * messages apart only by these numbers, so a value changed here must also change wherever it
	 * is matched.
	 */
	public static final int MSG_ROOMIN_USERDATACHANGE = 251;
	public static final int MSG_ROOMIN_CONNETABORTED = 250;
	public static final int MSG_ROOMIN_KICKUSER = 249;
	public static final int MSG_ROOMIN_CHATMESSAGE = 257;
	public static final int MSG_ROOMIN_USERBEOPERATE = 256;
	public static final int MSG_ROOMIN_KICKME = 255;
	public static final int MSG_ROOMIN_PEER = 252;
	public static final int MSG_ROOMIN_USERENTER = 253;
	public static final int MSG_ROOMIN_USERLEAVE = 254;

	public static final int MSG_ROOMIN_GIFTNOTIFY = 262;
	public static final int MSG_ROOMIN_BIGGIFTNOTITY = 264;// 出现大礼物
	public static final int MSG_ROOMIN_LEVELEXPCHANGE = 271;
	public static final int MSG_ROOMIN_ANCHOR_MONEY_CHANGE = 272;
	public static final int MSG_ROOMIN_INTIMACYN = 273;
	public static final int MSG_ROOMIN_LEAVE_BROADCAST = 274;
	public static final int MSG_ROOMIN_MICURLLIST = 275;// Mic连接列表
	public static final int MSG_ROOMIN_MICUSER = 276;// 上麦下麦广播
	public static final int MSG_ROOMIN_MICUSER_OUTOFTIME = 277;// Mic上麦超时
	public static final int MSG_ROOMIN_OP_GIVEMIC = 1000;//抱麦
	public static final int MSG_ROOMIN_MIDEA_VIDEO = 355;
	public static final int MSG_ROOMIN_MICORDERLIST = 357; // 麦序列表
	public static final int MSG_ROOMIN_MICTIMECHANGE = 356; // 麦序剩余时间通知
	public static final int MSG_ROOMIN_OPENMIC = 269;
	public static final int MSG_ROOMIN_APPLYMIC = 361;
	public static final int MSG_ROOMIN_BEGINSPEAK = 362;
	public static final int MSG_ROOMIN_STOPSPEAK = 363;
	public static final int MSG_ROOMIN_BEGIN_PUSH = 364;
	public static final int MSG_ROOMIN_SENDGIFTRESULT = 266;//礼物赠送是否成功
	public static final int MSG_ROOMIN_AWARDPROPINFO = 265;//奖励道具信息
	public static final int MSG_ROOMIN_CONNET_AVS_SUC = 370;//连接影像服务器成功
	public static final int MSG_ROOMIN_CONNET_AVS_FAIL = 371;//连接影像服务器失败
	public static final int MSG_ROOMIN_CONNET_AVS_IP_SUC = 372;
	public static final int MSG_ROOMIN_AWARD_LABA = 373;//喇叭
	public static final int MSG_MANAGER_KICK_SUC = 373;//踢人成功
	public static final int MSG_MANAGER_KICK_FAIL = 374;//踢人失败
	public static final int MAG_MANAGER_FORBIDTALK_SUC = 375;//禁言成功
	public static final int MAG_MANAGER_FORBIDTALK_FAIL = 376;//禁言失败
	public static final int MAG_MANAGER_UNFORBIDTALK = 377;//解除禁言
	public static final int MAG_USER_JUBAO_SUC = 378;//举报成功
	public static final int MAG_USER_JUBAO_FAIL = 379;//举报失败
	public static final int MSG_BALANCE_UMONEY = 380;
	public static final int MSG_CHECK_USER_NET_NULL = 381;
	public static final int MSG_CHECK_USER_JSON_NULL = 382;
	public static final int MSG_CHECK_USER_SUC = 383;
	public static final int MSG_ROOMIN_CONNET_AVS_TOKEN_SUC = 383;//取影像服务token成功
	public static final int MSG_ROOMIN_RED_BAG_DOWN_COUNT = 384; // 广播, 红包倒计时
	public static final int MSG_ROOMIN_CONNET_AVS_TOKEN_FAIL = 384;//取影像服务token失败
	public static final int MSG_ROOMIN_RED_BAG_NOTIFY = 385;  // 广播, 红包发送结果通知
	public static final int MSG_ROOMIN_RED_BAG_SEND = 386; // 广播, 新红包通知
	public static final int MSG_ROOMIN_AWARD_MULTIPLE = 10;   // 道具倍数
	public static final int MSG_ROOMIN_VIDEO_MODE_CHANGE = 387;

	public static final int MSG_ROOMIN_AGENT_RECHARGE = 388;

	public static final int MSG_USER_STATE_CHANGE = 394;        //用户进出麦列表广播
	public static final int MSG_VALUE_SUPER_CHAT_MSG = 395;     //超级弹幕广播

	public static final int MSG_ROOMIN_HIDE_CHANGE =302;

	private static final int CLOSE_WAITTHREAD = 0;
	private static final int CLOSE_KILLTHREAD = 1;

	private static final short MMSG_P2PAVAILABLE = 0;
	private static final short MMSG_P2PUNAUVILABLE = 1;

	private static final short FLOW_ALL = 0;
	private static final short FLOW_AUDIO = 1;
	private static final short FLOW_VIDEO = 2;

	private static final short CONNMEDIASERVERDONE = 3;
	private static final short DETECTCONNSTATUS = 4;
	private static final short DETECTCONNRESULT = 5;
	private static final short CALCRTTEDONE = 6;
	private static final short CHANGECHANNELSTATERESULT = 7;
	private static final short RECVTOTALNUMCHANNEL = 8;
	private static final short CONNMEDIASERVERERROR = 9;

	public static final short TYPE_SEND_GIFT = 1;
	public static final short TYPE_RECV_GIFT = 2;

	private static final short STREAMSTATENOTIRY = 2;
	private static final short AVSMICCHANGENOTIFY = 10;

	public static final int MSG_VIP_REQUEST_AGREE = 389;//主播同意
	public static final int MSG_VIP_REQUEST_REFUSE = 390;//主播拒绝
	public static final int MSG_VIP_REQUEST_LEAVE = 391;//收到获取流的游客请求离开某房间
	public static final int MSG_VIP_CANCLE_WATCH = 392;//主播取消观看
	public static final int MSG_VIP_LEAVE = 393;//主播告知游客离开某房间


	private static final String TAG = "RoomInBin";

	/**
	 * When set, video_data_cb sends each decoded frame here with what 1 instead of passing it to
	 * hook.
	 */
	private Handler mVideoHander;

	private boolean isRoomType = false;


	/**
	 * Static, so every instance shares it. haveLogoutRoom reads it inside a block synchronized on
	 * the Boolean value itself. While it is true, each callback that calls haveLogoutRoom drops
	 * its input.
	 */
	public static volatile Boolean logoutLock = false;


	public static boolean openAvsMicResult = false;
	public static boolean PeerNotify = false;

	private final int collectAudioData = 0;
	/**
	 * setAudioSourcesCollect replaces this list only with a non-null argument, so a null keeps the
	 * previous list.
	 */
	private ArrayList<Integer> audioSourcesCollect = new ArrayList<>();

	public AlertCallback _alertCallback;

	/**
	 * Held by openAvsAudio, openAvsVideo, pauseAvsAudio, pauseAvsVideo and changeAvsMic, so these
	 * run one at a time.
	 */
	private final Object mediaLock = new Object();
	/**
	 * Guards every read and write of _handler on the fallback paths and in releaseHandler. Without
	 * it, releaseHandler could null the handler between the null check and sendMessage.
	 */
	private final Object handlerLock = new Object();

	/**
	 * managerHandle holds this lock only while it creates and starts its worker thread. It is not
	 * held while manageUser runs.
	 */
	private final Object managerHandle = new Object();

	private final boolean isOpenSuc = false;

	private final boolean isMicClosing = false;

	private boolean isManagerCallback = true;
	/**
	 * A direct buffer reused across calls to video_data_cb. It is replaced only when an incoming
	 * frame does not fit, so it never shrinks.
	 */
	ByteBuffer byteBuffer = null;

	/**
	 * Sets the dispatcher used by both hook overloads. Until this runs, hook returns false.
	 * Messages then reach only the _handler fallback, on the paths that have one, and are
	 * otherwise lost.
	 */
	public void setJniCallBackManager(JNICallBackManager jniCallBackManager, boolean isVistor, boolean mbRtmpSever_,
	                                  boolean isRoomType_) {
		this.mJniCallBackManager = jniCallBackManager;
		mbVistor = isVistor;
		mbRtmpSever = mbRtmpSever_;
		isRoomType = isRoomType_;
	}

	private JNICallBackManager mJniCallBackManager;
	private boolean mbVistor = true;
	private boolean mbRtmpSever = false;
	private boolean isEnableHardwareEncode = true;
	private final boolean isJuBao = false;

	/**
	 * Fallback receiver for messages that hook did not consume. managerHandle sets it only when it
	 * is still null, and releaseHandler clears it.
	 */
	private Handler _handler;

	private void clear() {
		isManagerCallback = true;
	}

	public void setVideoHander(Handler handler) {
		mVideoHander = handler;
	}

	/**
	 * Registers this instance as _roomMsgCallback on five singletons. Constructing another
	 * RoomInBin redirects all of them to the newer instance.
	 */
	public RoomInBin(BinManager binManager) {
		BaseProcess.getInstance()._roomMsgCallback = this;
		ValueAddedProcess.getInstance()._roomMsgCallback = this;
		OBaseProcess.getInstance()._roomMsgCallback = this;
		MediaProcess.getInstance()._roomMsgCallback = this;
		Media.getInstance()._roomMsgCallback = this;
	}

	/**
	 * Returns whatever the dispatcher returns, and false when no manager is set. The callers that
	 * have a fallback treat false as "not consumed" and send the message to _handler instead.
	 */
	public boolean hook(int what, Object value, boolean interrupt) {
		if (mJniCallBackManager != null) {
			return mJniCallBackManager.dispatch(what, value, interrupt);
		}
		return false;
	}

	/**
	 * Only msg.what and msg.obj are passed on. The Message object itself is not delivered here, so
	 * the caller can still send it to a Handler.
	 */
	public boolean hook(Message msg, boolean interrupt) {
		if (mJniCallBackManager != null) {
			return mJniCallBackManager.dispatch(msg.what, msg.obj, interrupt);
		}
		return false;
	}

	// 统计 text 长度与 source 中 ".gif" 出现次数，次数不少于长度时视为只含 gif
	private boolean checkMessageOnlyGif(String text, String source) {
		// Example: text "ab" (length 2) with source "x.gif y.GIF" gives count 2, so the result is
		// true; with the same source and text "abc" it is false. If either argument is null, the
		// method returns true without counting.
		boolean onlyGif = true;
		if (text != null && source != null) {
			int length = text.length();
			Matcher matcher = Pattern.compile(".gif", Pattern.CASE_INSENSITIVE).matcher(source);
			int count = 0;
			while (matcher.find()) {
				count++;
			}
			if (count < length) {
				onlyGif = false;
			}
		}
		return onlyGif;
	}

	// 返回 true 表示消息已处理完毕，不再交给 CRSBase 解析
	private boolean dealSpecialMsg(int msgId, String json) {
		try {
			switch (msgId) {
				// One message fans out into several dispatches. The broadcast list is sent only
				// when msgContent is non-empty. The coin total, the time, the agent recharge data
				// and an EventGameState follow in every case.
				case CrsLiveExRoomInfo.CRS_MSG: {
					CrsLiveExRoomInfo info = GsonTools.fromJson(json, CrsLiveExRoomInfo.class);
					List<Object> msgList = new ArrayList<>();
					List<CrsLiveExRoomInfo.MsgBean> msgContent = info.getMsgContent();
					if (msgContent != null && msgContent.size() > 0) {
						for (CrsLiveExRoomInfo.MsgBean bean : msgContent) {
							msgList.add(bean.getContent());
						}
						Message msg = new Message();
						msg.what = MSG_ROOMIN_LEAVE_BROADCAST;
						msg.obj = msgList;
						hook(msg, true);
					}
					CrsAnchorReciveCoin coin = new CrsAnchorReciveCoin(info.getAtotal());
					hook(coin.getMsg(), coin, true);
					CrsTime time = new CrsTime(info.getAnchorid(), info.getTimestamp());
					hook(time.getMsg(), time, true);
					hook(CrsAgentRecharge.CRS_MSG, new CrsAgentRecharge(info.getAgentId(), info.getTimestamp(), info.getSign(),
							info.getAgentSwitch()), true);
					// The second argument is 1 for any non-zero state. For example, gameState 3
					// gives EventGameState(3, 1) and gameState 0 gives (0, 0).
					EventBus.getDefault().post(new EventGameState(info.getGameState(), info.getGameState() != 0 ? 1 : 0));
					return true;
				}
				case UserLoginProxyRS.CRS_MSG: {
					JSONObject object = new JSONObject(json);
					// A missing res defaults to 0, which counts as success. The result array is
					// {res, reason, 0}. Its interrupt flag and the EventEnterRoom flag are both
					// true only when res is 0. Returning false lets CRSBase.parse also see this
					// message.
					int res = object.optInt("res", 0);
					String reason = object.optString("reason", "");
					Object[] result = {res, reason, 0};
					UtilLog.logDebug("proxy", "UserLoginProxyRS : " + res + " resoon:" + reason);
					EventBus.getDefault().post(new EventEnterRoom(res == 0));
					hook(RoomLoginBin.MSG_ROOM_LOGIN_SUC, result, res == 0);
					return false;
				}
				case CrsOperated.CRS_MSG:
					onUserBeOperatedNotifyEx(GsonTools.fromJson(json, CrsOperated.class));
					return true;
				case CrsGiftNotify.CRS_MSG:
					onGiftNotifyJsonEx(GsonTools.fromJson(json, CrsGiftNotify.class));
					return true;
				case UserLiveInRoom.CRS_MSG:
					onLiveShowUserEnter(GsonTools.fromJson(json, UserLiveInRoom.class));
					return false;
				case CrsLevelChangeNotify.CRS_MSG:
					onUserLevelChange(GsonTools.fromJson(json, CrsLevelChangeNotify.class));
					return false;
				// Message id 5664 is parsed as CrsUserListNotify. Only users not already in the
				// live map are dispatched from it (see onLiveShowUserListNew).
				case 5664:
					onLiveShowUserListNew(GsonTools.fromJson(json, CrsUserListNotify.class).getUlist());
					return true;
				case CrsProxyNetWorkError.CRS_MSG: {
					UtilLog.logDebug("proxy", "CrsProxyNetWorkError4");
					CrsProxyNetWorkError error = GsonTools.fromJson(json, CrsProxyNetWorkError.class);
					EventBus.getDefault().post(error);
					return false;
				}
				case CrsUserLiveNotify.CRS_MSG:
					// Only the source uid is forwarded, as a user-leave message.
					hook(MSG_ROOMIN_USERLEAVE, GsonTools.fromJson(json, CrsUserLiveNotify.class).getSrcUid(), true);
					return false;
				// Message id 5527 is parsed as CrsUserHideNotify. It updates the user's show state
				// and dispatches a hide change.
				case 5527:
					onUserHideChange(GsonTools.fromJson(json, CrsUserHideNotify.class));
					return true;
				default:
					return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Type "3" sends the countdown code, and every other value sends the notify code. A null type
	 * throws. Content goes straight to _handler without passing hook, and it is dropped when no
	 * handler is set.
	 */
	private void doWithBroadcastRedBagZhengDianNotify(String type, String content) {
		if (type.equals("3")) {
			synchronized (handlerLock) {
				if (_handler != null) {
					Message msg = new Message();
					msg.what = MSG_ROOMIN_RED_BAG_DOWN_COUNT;
					msg.obj = content;
					_handler.sendMessage(msg);
				}
			}
		} else {
			synchronized (handlerLock) {
				if (_handler != null) {
					Message msg = new Message();
					msg.what = MSG_ROOMIN_RED_BAG_NOTIFY;
					msg.obj = content;
					_handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * An empty destination name is filled from the room's live map. If that lookup throws, for
	 * example because the uid is not in the map, the exception is only logged and the empty name
	 * is kept.
	 */
	private void onGiftNotifyJsonEx(CrsGiftNotify notify) {
		String destName = notify.getDestName();
		if (destName.isEmpty()) {
			try {
				destName = AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
						.get(notify.getDestUid()).getUserNickName();
			} catch (Exception e) {
				UtilLog.logInfo(TAG, e.toString());
			}
		}
		InfoGiftNotify giftNotify = new InfoGiftNotify(notify.getSrcUid(), notify.getSrcPhoto(), notify.getDestUid(),
				notify.getPropID(), notify.getPropName(), notify.getUseCount(), notify.getPackMark(),
				notify.getBeginNum(), notify.getUseNum(), notify.getRecvCount());
		giftNotify.setAszDestName(destName);
		giftNotify.setAszFromName(notify.getSrcName());
		giftNotify.setState(notify.getState());
		giftNotify.setSecret(notify.isHideProp());
		giftNotify.setDIYGiftInfo(notify.getType(), notify.getCanvasWidth(), notify.getCanvasHeight(),
				notify.getDrawPoints());
		hook(MSG_ROOMIN_GIFTNOTIFY, giftNotify, true);
	}

	private void onUserHideChange(CrsUserHideNotify notify) {
		// The message obj is {uid, newVal}. Receivers read it by position.
		Object[] objects = new Object[2];
		objects[0] = notify.getUid();
		objects[1] = notify.isNewVal();

		UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
				.get(notify.getUid());

		if (userLiveInRoom != null) {
			// The stored show state is the inverse of the notified value. For example, newVal true
			// sets showState false.
			userLiveInRoom.setShowState(!notify.isNewVal());
		}

		Message msg = new Message();
		msg.what = MSG_ROOMIN_HIDE_CHANGE;
		msg.obj = objects;
		// hook gets the message first. The Handler receives it only when hook returns false and a
		// handler is set.
		synchronized (handlerLock) {
			if (!hook(msg, true) && _handler != null) {
				_handler.sendMessage(msg);
			}
		}
	}

	private void onUserLevelChange(CrsLevelChangeNotify notify) {
		UserLiveInRoom userLiveInfo = AppKernelManager.localUser.getInfoRoom().
				getUserLiveMap().get(notify.getUid());
		// An unknown user is created from the notify, passed to onLiveShowUserEnter and stored.
		if (userLiveInfo == null) {
			userLiveInfo = notify.toUser();
			onLiveShowUserEnter(userLiveInfo);
			AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(notify.getUid(), userLiveInfo);
		}
		if (userLiveInfo != null) {
			// Type 2 updates the anchor base and level. Any other type updates the user base and
			// level. The local user's UserLevelInfo below follows the same split, into income and
			// consume fields.
			if (2 == notify.getType()) {
				userLiveInfo.setAnchorBaseLevel(notify.getBase());
				userLiveInfo.setAnchorLevel(notify.getLevel());
			} else {
				userLiveInfo.setUserBaseLevel(notify.getBase());
				userLiveInfo.setUserLevel(notify.getLevel());
			}
		}

		if (notify.getUid() == AppKernelManager.localUser.getAiUserId()) {
			UserLevelInfo levelInfo = AppKernelManager.localUser.getUserLevelInfo();
			if (levelInfo != null) {
				if (2 == notify.getType()) {
					levelInfo.incomebase = notify.getBase();
					levelInfo.incomelevle = notify.getLevel();
				} else {
					levelInfo.consumebase = notify.getBase();
					levelInfo.consumelevle = notify.getLevel();
				}
			}
		}
	}

	// 按倍数累计次数
	private TreeMap<Integer, Integer> parseAwardProp(Object[] props) {
		TreeMap<Integer, Integer> map = new TreeMap<>();
		for (int i = props.length - 1; i >= 0; i--) {
			extraData data = (extraData) props[i];
			int multiple = data.getMiMultiple();
			int times = data.getMiTimes();
			if (map.containsKey(multiple)) {
				map.put(multiple, map.get(multiple) + times);
			} else {
				map.put(multiple, times);
			}
		}
		return map;
	}

	/**
	 * Keeps array order. Every element must be an awardExtraData, otherwise the cast throws.
	 */
	private ArrayList<Integer> parseAwardPropNotify(Object[] props) {
		ArrayList<Integer> list = new ArrayList<>();
		for (Object prop : props) {
			list.add(((awardExtraData) prop).getM_nTimes());
		}
		return list;
	}

	/**
	 * Returns at once after logout. Otherwise the native applyMic call runs on a new thread so the
	 * caller is not blocked. The answer arrives later through onApplyMicRs.
	 */
	public void applyMic() {
		if (haveLogoutRoom()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppKernelManager.mediaKernel.applyMic();
			}
		}).start();
	}




	public void closeMedia() {

	}

	public void setIsEnableHardwareEncode(boolean isEnableHardwareEncode) {
		this.isEnableHardwareEncode = isEnableHardwareEncode;
	}

	public boolean isEnableHardwareEncode() {
		return isEnableHardwareEncode;
	}


	public void initHandlerReconnected(final Handler handler) {



	}

	private String strPullUrl = "";

	/**
	 * Always returns -1. The audio counterpart below does the same.
	 */
	public long getFlowVideo() {
		return -1;
	}

	public long getFlowAudio() {
		return -1;
	}


	/*
	 * 管理人的操作接口
	 */
	public void managerHandle(final Handler handler, final long userid, final int type, final int time, final String reason) {
		// The type is narrowed to a byte, so values above 127 wrap; for example, 300 becomes 44.
		// The outcome returns through onManageUserResult and onUserBeOperatedNotifyEx, and replies
		// may use the handler captured here.
		synchronized (managerHandle) {
			new Thread() {
				@Override
				public void run() {

					if (_handler == null) {
						_handler = handler;
					}

					AppKernelManager.baseKernel.manageUser(userid, (byte) type, time, reason);

				}

			}.start();
		}
	}

	/**
	 * Reads the local user's hide flag from the user map, keyed by the uid as a decimal string, on
	 * a worker thread. It then asks the kernel for the opposite state: a hidden user sends false
	 * and a visible one sends true.
	 */
	public void userHideChange(final Handler handler) {

		if (haveLogoutRoom()) {
			return;
		}


		new Thread() {
			@Override
			public void run() {
				boolean show = AppKernelManager.localUser.getInfoRoom().getUserMap().
						get("" + AppKernelManager.localUser.getAiUserId()).isHide();

				AppKernelManager.baseKernel.changeHermitState(!show);
			}
		}.start();


	}

	/**
	 * 设置发送视频数据状态
	 */
	public void setStop(boolean b) {
		isStop = b;
	}

	/**
	 * 是否停止发送音视频数据
	 */
	public boolean isStop() {
		return isStop;
	}

	/**
	 * Recorded by onLiveShowGetVideoPushURL with the most recent push URL.
	 */
	boolean isSetPushUrl = false;
	String strPushUrl = "";

	@Override
	@Deprecated
	public void onLiveShowGetVideoPushURL(String urlPush, byte isOk) {
		UtilLog.logInfo(TAG, "get push url" + urlPush);
		isSetPushUrl = true;
		strPushUrl = urlPush;
		hook(MSG_ROOMIN_BEGIN_PUSH, urlPush, true);
	}


	@Override
	public void onLiveShowBigGiftNotify(Object notify) {

	}

	@Override
	public void onAVSChanged(int index, int flag, Object[] msg) {

	}

	@Override
	public void onLiveShowGetVideoPullURL(String strPullUrl, byte bPull) {
		UtilLog.logInfo(TAG, "get pull url 1  " + strPullUrl);
		this.strPullUrl = strPullUrl;
		this.strPullUrl = this.strPullUrl.replace("rtmp", "http");
		this.strPullUrl = this.strPullUrl + ".flv";

		hook(MSG_ROOMIN_GET_PULLURL, this.strPullUrl, true);
	}


	@Override
	public void onMicList(Object[] mics, int total) {

	}

	@Override
	public int message_cb(short mtype, short size, byte[] msg, int len) {

		if (haveLogoutRoom()) {
			return -1;
		}


		return 0;
	}

	@Override
	public void onLoudSpeakerNotify_2011(Object notify) {


	}

	private boolean haveLogoutRoom() {
		synchronized (logoutLock) {
			return logoutLock;
		}
	}


	@Override
	public void onBigGiftNotifyEx(Object notify) {
		if (haveLogoutRoom()) {
			return;
		}


	}

	/**
	 * aszMsg must be a byte[]; it is decoded as UTF-8. aszRole must be non-null because it is
	 * trimmed. Each message gets the arrival time and a random UUID before dispatch, so identical
	 * texts stay distinct.
	 */
	@Override
	public void onChatMessage(byte cMsgType, long lSrcID, long aiTargetId, String aszFromName,
	                          String aiRichLevel, Object aszMsg, String aszRole) {

		if (haveLogoutRoom()) {
			return;
		}


		if (AppKernelManager.localUser == null) {
			return;
		}
		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}
		aszRole = aszRole.trim();

		String strMsg = new String((byte[]) aszMsg, StandardCharsets.UTF_8);

		InfoMsgBase msg = new InfoMsg(cMsgType, lSrcID, aiTargetId, aszFromName, aiRichLevel, strMsg);
		msg.setTime(System.currentTimeMillis());
		msg.setId(UUID.randomUUID());

		hook(MSG_ROOMIN_CHATMESSAGE, msg, true);

	}

	@Override
	public void onConnetAborted() {
		if (AppKernelManager.localUser.getInfoRoom() == null) {
		} else {
			UtilLog.logInfo(TAG, "onConnetAborted reconnect——03");

			hook(MSG_ROOMIN_CONNETABORTED, null, true);
		}
	}


	@Override
	@Deprecated
	public void onSendLikeNotify(long vReceiverID) {

	}

	@Override
	public void onMicListJson(Object[] mics, int pageno, int size, int pagesize, int total) {

	}

	@Override
	public void onMicOrderList(long[] uids, int total) {

	}

	@Override
	public void onMicTimeChanged(long uid, byte index, byte state) {

	}

	// 奖励道具信息

	@Override
	public void onAwardPropInfo(int nErrorCode, long lViewerId, String mstrRoomId, int propNum, int notifyType, int multiple, Object[] prop) {

	}

	@Override
	public void onBroadCast(long fromWho, String msg) {


	}

	@Override
	@Deprecated
	public void onUserBeOperatedNotify(long ouid, long vOperatorID, byte cType, String bstrRoomID) {

	}

	/**
	 * Reached from dealSpecialMsg for CrsOperated JSON. It returns quietly when the local user or
	 * the room info is missing, and exceptions are only printed.
	 */
	public void onUserBeOperatedNotifyEx(CrsOperated operated) {


		if (AppKernelManager.localUser == null) {
			return;
		}
		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}


		UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().
				getUserLiveMap().get(operated.getUid());

		try {
			boolean isSys = 0 > operated.getManagerId() - AppKernelManager.localUser.getAiUserId();
			boolean isSelf = operated.getUid() == AppKernelManager.localUser.getAiUserId();
			Message msg = null;

			switch (operated.getmType()) {
				// Case 12 sets the local user's Gad flag when the target is the local user. An
				// unknown target is first created from the notify and stored in the live map, so
				// that setForbit always has an object to act on.
				case 12:
					if (isSelf) {
						AppKernelManager.localUser.setGad(true);
					}
					if (info == null) {
						info = operated.toUser();
						AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(info.getUserId(), info);
					}
					info.setForbit(true);
					hook(MAG_MANAGER_FORBIDTALK_SUC, operated, true);
					return;
				// Case 13 clears the flags, but only for a user that is already known. No user is
				// created here.
				case 13:
					if (isSelf) {
						AppKernelManager.localUser.setGad(false);
					}
					if (info != null) {
						info.setForbit(false);
					}
					hook(MAG_MANAGER_UNFORBIDTALK, operated, true);
					return;
				case 14:
				case 15:
				case 16:
				case 29:
				case 30:
					// For the local user, one message is sent: KICKME carrying the describe text.
					// For another user, two messages are sent: KICKUSER with the whole notify,
					// then USERLEAVE with the uid.
					int key = MSG_ROOMIN_KICKME;
					Object value = operated.getDescribe();
					if (!isSelf) {
						hook(MSG_ROOMIN_KICKUSER, operated, true);
						key = MSG_ROOMIN_USERLEAVE;
						value = operated.getUid();
					}
					hook(key, value, true);
					return;

				// Any other type goes to hook as MSG_MANAGER_ADMIN_OP_NOTIFY, and to _handler only
				// when hook does not consume it.
				default:
					msg = new Message();
					msg.what = MSG_MANAGER_ADMIN_OP_NOTIFY;
					msg.obj = operated;
					synchronized (handlerLock) {
						if (!hook(msg, true) && _handler != null) {
							_handler.sendMessage(msg);
						}
					}
					return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static final int MSG_MANAGER_ADMIN_OP_RESULT = 2001; // Admin管理操作结果
	public static final int MSG_MANAGER_ADMIN_OP_NOTIFY = 2002; // 被管操作通知

	/**
	 * Type 12 maps to FORBIDTALK_FAIL, 14 to KICK_SUC and 15 to KICK_FAIL; every other type maps
	 * to 2001. Codes below 2000 carry only the reason. For example, type 20 sends 2001 with
	 * {vManagerId, 20, cResult, reason}.
	 */
	@Override
	public void onManageUserResult(long vManagerId, byte cManagerType, byte cResult, String aszReason) {
		int message = 0;
		switch (cManagerType) {
			case 12:
				message = MAG_MANAGER_FORBIDTALK_FAIL;
				break;
			case 14:
				message = MSG_MANAGER_KICK_SUC;
				break;
			case 15:
				message = MSG_MANAGER_KICK_FAIL;
				break;
			default:
				message = MSG_MANAGER_ADMIN_OP_RESULT;
				break;
		}
		if (0 < message && message < 2000) {
			Message msg = new Message();
			msg.what = message;
			msg.obj = aszReason;
			synchronized (handlerLock) {
				if (!hook(msg, true) && _handler != null) {
					_handler.sendMessage(msg);
				}
			}
		} else {
			Message msg = new Message();
			msg.what = message;
			msg.obj = new Object[]{vManagerId, cManagerType, cResult, aszReason};
			synchronized (handlerLock) {
				if (!hook(msg, true) && _handler != null) {
					_handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onUserLeave(long nExitUid, byte cType, String aszDesc) {

	}


	@Override
	public void onUserListEx(Object[] user, short num, byte rank) {

	}


	/**
	 * Every user is put into the map, replacing any existing entry. Gad is copied for the local
	 * user only when that user was not in the map before. The whole array is forwarded, including
	 * users who were already present.
	 */
	@Override
	@Deprecated
	public void onLiveShowUserList(Object[] employess, int total) {
		if (AppKernelManager.localUser == null) {
			return;
		}

		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}


		for (UserLiveInRoom userinfo : (UserLiveInRoom[]) employess) {


			// Robots with base level 0 are raised to 1. The same rule appears in
			// onLiveShowUserListNew and onLiveShowUserEnter.
			if (userinfo.isRobot() && userinfo.getUserBaseLevel() == 0) {
				userinfo.setUserBaseLevel(1);
			}

			UserLiveInRoom tmp = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(userinfo.getUserId(), userinfo);
			if (tmp == null) {
				if (userinfo.getUserId() == AppKernelManager.localUser.getAiUserId()) {
					AppKernelManager.localUser.setGad(userinfo.isForbit());

				}
			}

		}
		hook(MSG_ROOMIN_USERENTER, employess, true);

	}

	/**
	 * The caller's list is changed in place: users already in the live map are removed from it, so
	 * it must support Iterator.remove. Example: list [A, B] with A already known leaves the map
	 * holding B and sends [B]. Nothing is sent if every user was known.
	 */
	public void onLiveShowUserListNew(List<UserLiveInRoom> userList) {
		if (AppKernelManager.localUser == null) {
			return;
		}

		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}

		Iterator<UserLiveInRoom> iterator = userList.iterator();
		while (iterator.hasNext()) {
			UserLiveInRoom next = iterator.next();

			if (next.isRobot() && next.getUserBaseLevel() == 0) {
				next.setUserBaseLevel(1);
			}

			if (AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(next.getUserId()) != null) {
				iterator.remove();
				continue;
			}

			AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(next.getUserId(), next);
			if (next.getUserId() == AppKernelManager.localUser.getAiUserId()) {
				AppKernelManager.localUser.setGad(next.isForbit());

			}

		}

		if (userList.size() > 0) {
			hook(MSG_ROOMIN_USERENTER, userList, true);
		}


	}

	@Override
	public void onLiveShowUserEnter(Object value) {
		if (AppKernelManager.localUser == null) {
			return;
		}

		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}

		UserLiveInRoom user = (UserLiveInRoom) value;

		if (user.isRobot() && user.getUserBaseLevel() == 0) {
			user.setUserBaseLevel(1);
		}
		UserLiveInRoom tmp = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.getUserId());

		if (tmp != null) {
			return;
		}

		AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(user.getUserId(), user);
		if (user.getUserId() == AppKernelManager.localUser.getAiUserId()) {
			AppKernelManager.localUser.setGad(user.isForbit());

		}

		hook(MSG_ROOMIN_USERENTER, user, false);
	}


	@Override
	public void onSellerNotify(long userId, boolean szRoomID) {
		if (haveLogoutRoom()) {
			return;
		}

		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}


		// The user map is keyed by the decimal string of the uid, not by the long value.
		UserInfo info = AppKernelManager.localUser.getInfoRoom().
				getUserMap().get("" + userId);

		if (info != null) {
			info.setSeller(true);
		}


	}


	/**
	 * A total of 0 returns before the array is read. Otherwise every element of aszMsg is decoded
	 * as UTF-8 bytes, whatever the value of total.
	 */
	@Override
	public void onLiveShowRoomBroadcast(Object[] aszMsg, int total) {


		if (total == 0) {
			return;
		}

		List<String> msgList = new ArrayList<String>();
		for (Object msg : aszMsg) {
			msgList.add(new String((byte[]) msg, StandardCharsets.UTF_8));
		}

		Message msg = new Message();
		msg.what = MSG_ROOMIN_LEAVE_BROADCAST;
		msg.obj = msgList;
		synchronized (handlerLock) {
			hook(msg, true);
		}
	}

	public static final int MSG_ROOMIN_GET_PULLURL = 1001;

	@Override
	public void onAwardPropNotify(int nErrorCode, long lViewerId, String mstrRoomId, int propNum, int notifyType, int multiple, Object[] prop) {

	}

	@Override
	public void onAwardPropNotifyJson(long lViewerId, String streamID, long lTargetId, String targetName,
	                                  int propId, String propName, int propType, String desc, String name, int times) {

	}

	@Override
	public void onFlower(long lViewerId, long lTargetId, int nFlowerTimes) {

	}

	@Override
	public void onGiveMic(long targetId, long giver) {

	}


	@Override
	public void onLiveShowIntimacyNotify(long intimacyNum) {
		// Receivers read the value under the key "i".
		Bundle bun = new Bundle();
		bun.putLong("i", intimacyNum);
		hook(MSG_ROOMIN_INTIMACYN, bun, true);
	}

	@Override
	@Deprecated
	public void onGiftNotifyEx(long beginRoomNo, long aiGiftUserId, int aiTotal, String addVirtual,
	                           int curVirtual, int num, int goodsId, int total, int remain, String charm,
	                           String coupon, byte cSecret, String extend) {

	}

	@Override
	public void onGiftNotifyJson(long beginRoomNo, long aiGiftUserId, int aiTotal, String addVirtual,
	                             int curVirtual, int num, int goodsId, int total, int remain, String charm,
	                             String coupon, byte cSecret, String extend, int giftType) {
		// Passes every argument except giftType on to onGiftNotifyEx.
		onGiftNotifyEx(beginRoomNo, aiGiftUserId, aiTotal, addVirtual, curVirtual, num, goodsId, total, remain,
				charm, coupon, cSecret, extend);
	}

	/**
	 * Entry point for JSON traffic. The bytes are decoded with the platform default charset, which
	 * is UTF-8 on Android. dealSpecialMsg runs first; the generic CRSBase.parse runs only when
	 * that returns false. A null parse result dispatches nothing.
	 */
	@Override
	public void onLiveShowCommonMsgJson(int msgId, Object data) {
		try {
			String json = new String((byte[]) data);
			UtilLog.logInfo(TAG, msgId + " crs: " + json);
			if (dealSpecialMsg(msgId, json)) {
				return;
			}
			CRSBase base = CRSBase.parse(msgId, json);
			if (base != null) {
				hook(base.getMsg(), base, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetLiveShowData(String strA, String strM, String strR, String strF, int type) {
		// Receivers read the fields under the single-letter keys a, m, r, f and t. They arrive as
		// MSG_VIP_REQUEST_LEAVE.
		Bundle bundle = new Bundle();
		bundle.putString("a", strA);
		bundle.putString("m", strM);
		bundle.putString("r", strR);
		bundle.putString("f", strF);
		bundle.putInt("t", type);
		hook(MSG_VIP_REQUEST_LEAVE, bundle, true);
	}

	@Override
	public void onApplyMicRs(byte result) {
		if (haveLogoutRoom()) {
			return;
		}
		synchronized (handlerLock) {
			// Any non-zero result is sent as true.
			hook(MSG_ROOMIN_APPLYMIC, result != 0, true);
		}
	}

	@Override
	public void onApplyWatchVipRS(long anchorId, long viewerId, byte result, byte type) {

	}

	@Override
	public void onBeginSpeak(byte result) {

	}

	@Override
	public void onFireWorksNotifyEx(long srcId, String srcName, int propId, int count, long roomId, String extend) {
		if (haveLogoutRoom()) {
			return;
		}
	}

	@Override
	public void onViewerApplyWatchRQ(long anchorId, long viewerId) {

	}

	public void onVipActorOperateID(long uid, byte operate, byte result) {

	}

	@Override
	public void onVipCancleWatching(long anchorId, long viewerId) {

	}


	@Override
	public void onUserDataExList(Object[] datas, short count, byte bomore) {

	}

	@Override
	public void onUserGeneralInfo(long uid, int roomid) {

	}

	@Override
	public void onStoreRoom(long roomid, int iserror, byte type, String reason) {


		if (haveLogoutRoom()) {
			return;
		}
	}

	@Override
	@Deprecated
	public void onUserHermitStateChanged(long szUserId, boolean isNewHermitState) {

	}

	public void openAvsAudio(int uid) {

		UtilLog.logInfo(TAG, "openAvsAudio===start:  index: " + uid);
		synchronized (mediaLock) {
			if (haveLogoutRoom()) {
				return;
			}


		}


	}

	public void openAvsVideo(int uid) {

		synchronized (mediaLock) {
			if (haveLogoutRoom()) {
				return;
			}


		}

	}

	public void pauseAvsAudio(int index) {
		UtilLog.logInfo(TAG, "pauseAvsAudio===start:  index: " + index);
		synchronized (mediaLock) {
			if (haveLogoutRoom()) {
				return;
			}
		}
	}

	public void pauseAvsVideo(int index) {
		UtilLog.logInfo(TAG, "pauseAvsVideo===start:  index: " + index);
		synchronized (mediaLock) {
			if (haveLogoutRoom()) {
				return;
			}
		}
	}

	public void changeAvsMic(int oldindex, int newindex) {

		UtilLog.logInfo(TAG, "changeAvsMic===start=========oldIndex: " + oldindex + ", newIndex: " + newindex);
		synchronized (mediaLock) {
			if (AppKernelManager.localUser.getInfoRoom() == null) {
				return;
			}



		}

	}

	/**
	 * After this call, fallback messages are dropped until managerHandle sets a new handler. clear
	 * also resets isManagerCallback to true.
	 */
	public void releaseHandler() {
		synchronized (handlerLock) {
			_handler = null;
		}
		clear();
	}

	/**
	 * Frames are dropped without notice while isStop is true. sendVideo below follows the same
	 * rule.
	 */
	public void sendAudio(long index, byte[] data, long timestamp) {
		if (!isStop) {
			AppKernelManager.avsMediaKernel.SendAvsAudioFrameSL(index, data, timestamp);
		}
	}

	public void sendVideo(long index, byte[] data, long timestamp, boolean keyFrame) {
		if (!isStop) {
			AppKernelManager.avsMediaKernel.SendAvsVideoFrameSL(index, data, timestamp, keyFrame);
		}
	}

	/**
	 * Synchronized on this instance. A null argument is ignored, and the list is stored by
	 * reference.
	 */
	public synchronized void setAudioSourcesCollect(ArrayList<Integer> audioSourcesCollect) {
		if (audioSourcesCollect != null) {
			this.audioSourcesCollect = audioSourcesCollect;
		}
	}

	@Override
	@Deprecated
	public void onLiveShowMoneyChangeNotify(String valueSum) {

		// The value is skipped only when it is exactly "0" after trimming. For example, " 0 " is
		// skipped, but "0.00" is stored and dispatched under the key "m".
		if (valueSum.trim().equals("0")) {
			return;
		}
		AppKernelManager.localUser.setStrTotoalMoney(valueSum);

		Bundle bundle = new Bundle();
		bundle.putString("m", valueSum);
		hook(MSG_ROOMIN_ANCHOR_MONEY_CHANGE, bundle, true);
	}

	@Override
	public void onRoomStateChangedNotify(long roomid, int state, boolean isStreaming) {

	}

	@Override
	@Deprecated
	public void onLiveShowLevelExpChangeNotify(short nType, long nUserID, String szNickName, int nBase
			, int nLevel, long nCurrExp, short nLevelUping) {
		Bundle bundle = new Bundle();
		bundle.putInt("t", nType);
		bundle.putLong("u", nUserID);
		bundle.putString("n", szNickName);
		bundle.putInt("b", nBase);
		bundle.putInt("i", nLevel);
		bundle.putLong("e", nCurrExp);
		bundle.putInt("f", nLevelUping);
		// The room map and the local level info are updated only when nLevelUping is 1. The bundle
		// is dispatched in every case. Type 2 selects the anchor and income fields; any other type
		// selects the user and consume fields.
		if (nLevelUping == 1) {
			UserLiveInRoom userLiveInfo = AppKernelManager.localUser.getInfoRoom().
					getUserLiveMap().get(nUserID);
			if (userLiveInfo != null) {
				if (2 == nType) {
					userLiveInfo.setAnchorBaseLevel(nBase);
					userLiveInfo.setAnchorLevel(nLevel);
				} else {
					userLiveInfo.setUserBaseLevel(nBase);
					userLiveInfo.setUserLevel(nLevel);
				}
			}

			if (nUserID == AppKernelManager.localUser.getAiUserId()) {
				UserLevelInfo levelInfo = AppKernelManager.localUser.getUserLevelInfo();
				if (levelInfo != null) {
					if (2 == nType) {
						levelInfo.incomebase = nBase;
						levelInfo.incomelevle = nLevel;
					} else {
						levelInfo.consumebase = nBase;
						levelInfo.consumelevle = nLevel;
					}
				}
			}

		}

		hook(MSG_ROOMIN_LEVELEXPCHANGE, bundle, true);
	}

	@Override
	public void onLiveShowGetVideoPullURLList(Object[] urlListInfo, int typeFlag) {
		UtilLog.logInfo(TAG, "onLiveShowGetPullUrl");
	}


	@Override
	public void onBalanceNotify(long lBalance) {

		if (haveLogoutRoom()) {
			return;
		}


		// The int copy keeps only the low 32 bits of the balance, while the account string and the
		// dispatched value keep the full long. Example: 5000000000 is stored as the int 705032704.
		AppKernelManager.localUser.setValuesum((int) lBalance);
		UserSet.instatnce().getCurUserAcount().setTotalVirtualRemain(lBalance + "");
		hook(MSG_BALANCE_UMONEY, lBalance, true);

	}

	@Override
	public void onBroadCastNewID(int lSrcUid, String aszFromName, int szRoomID) {


	}

	@Override
	public void onLiveShowSuperChatMessage(Object info) {

	}

	@Override
	public void onSendGiftResult(byte result, long lUserID, int cause, String giftName, int giftId
	) {

		if (haveLogoutRoom()) {
			return;
		}


		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}


		// Only the cause is forwarded; result, the user id and the gift details are not sent.
		hook(MSG_ROOMIN_SENDGIFTRESULT, cause, true);

	}

	@Override
	@SuppressLint("NewApi")
	public void onSpeakerList(Object[] aUidlist, int num) {


		if (haveLogoutRoom()) {
			return;
		}

    }

	@Override
	public int audio_data_cb(short stream_index, byte[] buffer, int len) {
		return 0;
	}

	boolean isStop = false;

	@Override
	public int video_data_cb(short stream_index, Object buffer, int len, int videoWidth, int videoHeight) {

		// Returns -1 once logged out and 0 otherwise, including when no frame consumer is set.
		if (haveLogoutRoom()) {
			return -1;
		}


		ByteBuffer sourceBuffer = (ByteBuffer) buffer;
		// The direct buffer is allocated at a frame's capacity, reallocated when a frame does not
		// fit, and reused. rewind sets the position to 0 before each copy.
		if (byteBuffer == null || byteBuffer.capacity() < sourceBuffer.remaining()) {
			byteBuffer = ByteBuffer.allocateDirect(sourceBuffer.capacity());
		}
		((Buffer) byteBuffer).rewind();
		// put consumes the source buffer, advancing its position to its limit. The copy's position
		// then equals the frame size. For example, 1000 remaining bytes give position 1000 and a
		// 1000-byte array after flip.
		byteBuffer.put(sourceBuffer);
		if (buffer != null) {
			Bundle msg = new Bundle();
			byte[] frame = new byte[byteBuffer.position()];
			((Buffer) byteBuffer).flip();
			byteBuffer.get(frame);
			// The bundle keys are videoBuffer, index, width and height. A fresh array is made for
			// each frame, so receivers never share the reused direct buffer.
			msg.putByteArray("videoBuffer", frame);
			msg.putInt("index", (int) stream_index);
			msg.putInt("width", videoWidth);
			msg.putInt("height", videoHeight);
			if (mVideoHander != null) {
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				mVideoHander.sendMessage(message);
			} else {
				hook(MSG_ROOMIN_MIDEA_VIDEO, msg, true);
			}
		}

		return 0;
	}

	@Override
	@Deprecated
	public void OnLiveShowOwnerLogin(long sessionId, int error, int resion, Object anchorIp) {
		// obj is {resion, IP decoded from UTF-8 bytes}, and anchorIp must be a byte[]. The
		// interrupt flag is true only when error is 0.
		Object obj[] = new Object[2];
		obj[0] = resion;
		obj[1] = new String((byte[]) anchorIp, StandardCharsets.UTF_8);


		Message msg = new Message();
		msg.what = MSG_ROOMIN_BEGINSPEAK;
		msg.obj = obj;
		hook(msg, error == 0 ? true : false);
	}

	public void onNetConnectedWifi() {
		if (haveLogoutRoom()) {
			return;
		}


	}

	public void onNetConnected3G() {

	}

	public void onNetCancle() {

	}

	@Override
	public void onChangeUserLeaveState(long leaveUserId, int type) {
		UtilLog.logInfo(TAG, "onChangeUserLeaveState" + type);
		// Only the user id is forwarded; type is used only in the log line.
		hook(MSG_USER_STATE_CHANGE, leaveUserId, true);
	}
}
