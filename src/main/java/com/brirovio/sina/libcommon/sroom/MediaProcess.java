/*
 * Relays microphone, speaker and VIP-watching events from the IMediaProcess interface to
 * _roomMsgCallback on the shared instance. Each forwarding method checks the field for null and
 * otherwise does nothing, and the handlers with empty bodies drop their events in every case.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.callback.RoomMsgCallback;

import norvitec.iroom.IMediaProcess;

public class MediaProcess implements IMediaProcess {
	private final static String TAG = "MediaProcess";

	/**
	 * Created on the first getInstance call; the private constructor blocks other instances.
	 */
	private static MediaProcess mediaProcess;
	/**
	 * Set by the receiver; while it is null, every forwarded media event is lost.
	 */
	public RoomMsgCallback _roomMsgCallback;
	private MediaProcess() {
	}

	public static MediaProcess getInstance() {
		if (mediaProcess == null) {
			mediaProcess = new MediaProcess();
		}
		return mediaProcess;
	}

	@Override
	public void onAVSChanged(int curCapacity, int state, Object[] user_list) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onAVSChanged(curCapacity, state, user_list);
		}
	}

	@Override
	public void onApplyMicRs(byte result) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onApplyMicRs(result);
		}
	}

	@Override
	public void onApplyWatchVipRS(long userId, long vid, byte pos, byte result) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onApplyWatchVipRS(userId, vid, pos, result);
		}
	}

	@Override
	public void onBeginSpeak(byte result) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onBeginSpeak(result);
		}
	}

	@Override
	public void onGiveMic(long userID, long manageUid) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onGiveMic(userID, manageUid);
		}
	}

	/**
	 * Empty: mic insert notifications are not forwarded.
	 */
	@Override
	public void onInsertMicNotify(long userId, long roomId, byte micNum) {
		
	}

	@Override
	public void onManageMicStateNotify(long operationUid, byte nIndex, byte nAction, boolean indexSuccess) {
	}

	@Override
	public void onMicList(Object[] rawData, int nLength) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onMicList(rawData, nLength);
		}

	}

	@Override
	public void onMicListJson(Object[] rawData, int nLength, int nNextPageNum,
			int nMQSize, int nRet) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onMicListJson(rawData, nLength, nNextPageNum, nMQSize, nRet);
		}
		
	}

	/**
	 * Goes to the same onMicListJson as the older variant, so the receiver cannot tell the two
	 * formats apart by method.
	 */
	@Override
	public void onMicListJson2015(Object[] rawData, int nLength,
			int nNextPageNum, int nMQSize, int nRet) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onMicListJson(rawData, nLength, nNextPageNum, nMQSize, nRet);
		}
		
	}

	@Override
	public void onMicOrderList(long[] userlist , int count) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onMicOrderList(userlist, count);
		}
	}

	@Override
	public void onMicTimeChanged(long userID, byte nIndex, byte nSecond) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onMicTimeChanged(userID, nIndex, nSecond);
		}
	}

	@Override
	public void onSpeakerList(Object[] pContent, int nLength) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onSpeakerList(pContent, nLength);
		}	
	}

	/**
	 * Empty, like onManageMicStateNotify, onUserVocieStateChanged, onVipActorOperateID and the
	 * three voice-chat handlers; none of their data reaches the callback.
	 */
	@Override
	public void onUserStateRS(long userId, int nVipState) {
	}

	@Override
	public void onUserVocieStateChanged(long recvID, byte state) {
	}

	@Override
	public void onViewerApplyWatchRQ(long userId, long vid) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onViewerApplyWatchRQ(userId, vid);
		}
	}

	@Override
	public void onVipActorOperateID(long recvID, byte requestOp, byte operateID) {
	}

	@Override
	public void onVipCancleWatching(long userId, long vid) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onVipCancleWatching(userId, vid);
		}
	}

	@Override
	public void onVoiceChatRQ(long watchUid) {
	}

	@Override
	public void onVoiceChatRS(byte controlOP, long watchUid, long actorUid) {

	}

	@Override
	public void onVoiceChatStop(long stopInvoke) {
		
	}

	


}
