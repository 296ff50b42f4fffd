/*
 * Receives room-session events through the IBaseProcess interface and passes them on. Most room
 * events go to the public _roomMsgCallback, login results go to _userLoginRoomCallback, and
 * connection changes are posted as ConnectState events on the default EventBus. Callers get the
 * shared instance from getInstance and assign the callback fields on it; while a field is null,
 * the matching events are dropped without error. onLoginSucc is the one handler that changes state
 * itself: it writes the session token and the chat and flower flags into
 * AppKernelManager.localUser's room info before notifying. Several handlers have empty bodies, so
 * those events go nowhere.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.callback.RoomMsgCallback;
import com.brirovio.sina.libcommon.callback.UserLoginRoomCallback;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;

import org.greenrobot.eventbus.EventBus;

import norvitec.iroom.IBaseProcess;

public class BaseProcess implements IBaseProcess {
    private final static String TAG = "BaseProcess";

    /**
     * Single shared instance, built on the first getInstance call; the constructor is private, so
     * this is the only way to obtain one.
     */
    private static BaseProcess baseProcess;
    /**
     * Receives most room, chat, gift and live-show events; it must be assigned on the shared
     * instance, and events arriving while it is null are lost, not queued.
     */
    public RoomMsgCallback _roomMsgCallback;
    /**
     * Receives only the three login outcomes: failure, success and timeout.
     */
    public UserLoginRoomCallback _userLoginRoomCallback;

    private BaseProcess() {
    }

    /**
     * Synchronized, so two threads calling at the same moment still get the same instance.
     */
    public static synchronized BaseProcess getInstance() {
        if (baseProcess == null) {
            baseProcess = new BaseProcess();
        }
        return baseProcess;
    }

    /**
     * Tests one bit of the room flags, chosen by state_kind: 0 checks 0x2, 1 checks 0x1, and any
     * other kind gives false. For roomFlag 3 both kinds give true; for roomFlag 2, kind 0 gives
     * true and kind 1 gives false.
     */
    private static boolean getRoomState(int roomFlag,
                                          int state_kind) {
        boolean ret = false;
        switch (state_kind) {
            case 0: // 房主禁言状态
            {
                ret = (roomFlag & 0x00000002) != 0;
                break;
            }
            case 1: // 送花限制
            {
                ret = (roomFlag & 0x00000001) != 0;
                break;
            }

            default:
                break;

        }
        return ret;
    }
	/**
	 * Only a successful connection posts ConnectState(true); abort and end both post
	 * ConnectState(false), so bus subscribers see every transition even when no callback is set.
	 */
	@Override
	public void OnConnetSuc() {
		EventBus.getDefault().post(new ConnectState(true));
	}

	@Override
	public void OnLiveShowOwnerLogin(long ownerID, int mobileType, int mobileFlag,
			Object rawData) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.OnLiveShowOwnerLogin(ownerID, mobileType, mobileFlag, rawData);
		}
	}

	/**
	 * Empty body: black IP list data is not passed to any callback.
	 */
	@Override
	public void onBlackIPList(int nUserID, Object[] bytes) {
		
	}

	@Override
	public void onBlackList(int nUserID, Object[] bytes) {
		
	}

	@Override
	public void onBroadCast(long recvID, String broadCastInfo) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onBroadCast(recvID, broadCastInfo);
		}
	}

	@Override
	public void onBroadCastNewID(int type, String silence, int time) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onBroadCastNewID(type, silence, time);
		}
	}


	@Override
	public void onChangeUserLeaveState(long userId, int leaveTime) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onChangeUserLeaveState(userId, leaveTime);
		}
	}

	@Override
	public void onChatMessage(byte messageType, long sendUserId,
			long receiveUserId, String sendNickName, String receiveNickName,
			Object avatarMessage, String strMessage) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onChatMessage(messageType, sendUserId, receiveUserId, sendNickName, receiveNickName, avatarMessage, strMessage);
		}		
	}

	@Override
	public void onChatVerifyCode(String strVerifyCode) {
		
	}

	@Override
	public void onConnetAborted() {
		// The error log is written only when a room callback is registered; the
		// ConnectState(false) event below is posted either way, after the callback has run.
		if (null != _roomMsgCallback) {
			UtilLog.logError("proxy", "connect abort");
			_roomMsgCallback.onConnetAborted();
		}
		EventBus.getDefault().post(new ConnectState(false));
		
	}

	@Override
	public void onConnetEnd() {
		 // Unlike onConnetAborted, a normal end reaches no callback; subscribers learn of it only
		 // through the bus event.
		 EventBus.getDefault().post(new ConnectState(false));
	}

	@Override
	public void onFlower(long sendUserId, long receiveUserId, int flowerNum) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onFlower(sendUserId, receiveUserId, flowerNum);
		}
	}

	@Override
	public void onGetLiveShowData(String strRecommend, String strLoading,
			String strSlidImage, String strSlidUrl, int isRecommendLiveOn) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onGetLiveShowData(strRecommend, strLoading, strSlidImage, strSlidUrl, isRecommendLiveOn);
		}
	}

	@Override
	public void onLiveShowCommonMsgJson(int nCommonMsgID, Object rawData) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowCommonMsgJson(nCommonMsgID, rawData);
		}
	}

	@Override
	public void onLiveShowGetVideoPullURL(String strURL, byte byStreamType) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowGetVideoPullURL(strURL, byStreamType);
		}
	}

	@Override
	public void onLiveShowGetVideoPullURLList(Object[] strURLList,
			int nCurLineNum) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowGetVideoPullURLList(strURLList, nCurLineNum);
		}
	}

	@Override
	public void onLiveShowGetVideoPushURL(String strURL, byte byStreamType) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowGetVideoPushURL(strURL, byStreamType);
		}
	}

	@Override
	public void onLiveShowIntimacyNotify(long recvID) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowIntimacyNotify(recvID);
		}
	}

	@Override
	public void onLiveShowRoomBroadcast(Object []json, int length) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowRoomBroadcast(json, length);
		}
	}

	@Override
	public void onLiveShowUserEnter(Object json) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowUserEnter(json);
		}
	}

	@Override
	public void onLiveShowUserList(Object[] json, int length) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onLiveShowUserList(json, length);
		}
	}

	/**
	 * Login failures go to the login callback, not the room callback.
	 */
	@Override
	public void onLoginFailed(int failedType, Object data) {
		if (null != _userLoginRoomCallback) {
			_userLoginRoomCallback.onLoginFailed(failedType, data);
		}	
	}

	@Override
	public void onLoginSucc(int sId, int roomState, long subRoomID,
			String strClientIP, String strIDCInfo, String strVerifyInfo) {
		// Without room info on the local user, the success is dropped entirely: no token is stored
		// and _userLoginRoomCallback is not told. AppKernelManager.localUser itself must be
		// non-null here, or this line throws NullPointerException.
		if (AppKernelManager.localUser.getInfoRoom() == null) {
			return;
		}	
		if (AppKernelManager.localUser.getInfoRoom() != null) {
			// The sId is stored as the room token before the flags are set, so the callback below
			// sees fully updated room info.
			AppKernelManager.localUser.getInfoRoom().setUlToken(sId);	
			// Kind 0 reads bit 0x2 of roomState and kind 1 reads bit 0x1; with roomState 2 the
			// chat flag is set to true and the flower flag to false.
			AppKernelManager.localUser.getInfoRoom().setRoomCanChat(getRoomState(roomState, 0));
			AppKernelManager.localUser.getInfoRoom().setRoomCanFlower(getRoomState(roomState, 1));
			if (null != _userLoginRoomCallback) {
				_userLoginRoomCallback.onLoginSucc();
			}	
		}
	}

	@Override
	public void onLoginTimeOut(int timeLimit) {
		if (null != _userLoginRoomCallback) {
			_userLoginRoomCallback.onLoginTimeOut(timeLimit);
		}
	}

	@Override
	public void onLostRateRs(long userId, int lostRate) {
		
	}

	@Override
	public void onManageUserResult(long userId, byte manageType,
			byte manageResult, String strRoomId) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onManageUserResult(userId, manageType, manageResult, strRoomId);
		}
	}

	
	/**
	 * Deprecated and empty: peer notifications are ignored.
	 */
	@Override
	@Deprecated
	public void onPeerNotify(long sessionId, int opCode, boolean bSucceed) {
		
	  
	}

	@Override
	public void onRoomBackGroundBmp(String bmpData) {
		
	}

	@Override
	public void onRoomPropertyChangedNotify(long lRoomID, String kname,
			String old_value, String new_value, boolean is_update,
			boolean is_delete) {
		
	}

	@Override
	public void onRoomStateChangedNotify(long room_id, int room_state,
			boolean remove_all_user) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onRoomStateChangedNotify(room_id, room_state, remove_all_user);
		}
	}

	@Override
	public void onSellerNotify(long recvID, boolean success) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onSellerNotify(recvID, success);
		}
	}

	@Override
	public void onUserBeOperatedNotify(long fromUid, long toUid, byte action,
			String action_tips) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserBeOperatedNotify(fromUid, toUid, action, action_tips);
		}
	}

	@Override
	public void onUserDataExList(Object[] list, short count, byte segno) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserDataExList(list, count, segno);
		}
	}

	/**
	 * Deprecated and empty; onLiveShowUserEnter is the entry event that does get forwarded.
	 */
	@Override
	@Deprecated
	public void onUserEnter(Object pContent) {  //弃用
		
	}


	@Override
	public void onUserGeneralInfo(long recvID, int UserObtainFlag) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserGeneralInfo(recvID, UserObtainFlag);
		}
	}

	@Override
	public void onUserHermitStateChanged(long userId, boolean hermit) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserHermitStateChanged(userId, hermit);
		}
	}

	@Override
	public void onUserInfoChanged(Object pContent) {
		
	}

	@Override
	public void onUserLeave(long userId, byte bIsHide, String strUserName) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserLeave(userId, bIsHide, strUserName);
		}
	}

	//废弃
	@Override
	@Deprecated
	public void onUserList(Object[] pContent, short nLleftCount) {
	}

	/**
	 * Forwards the segmented user list with its remaining count and segment number; the deprecated
	 * onUserList above drops its data.
	 */
	@Override
	public void onUserListEx(Object[] pContent, short nLleftCount, byte nSegno) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onUserListEx(pContent, nLleftCount, nSegno);
		}	
	}

	@Override
	public void onVisitorUserInfo(long recvID, String userName, short degree) {
		
	}

	@Override
	public void onWeekStarNotify(long userId, int force, int rank,
			boolean calcrank, boolean islimit) {
		
	}



	
}
