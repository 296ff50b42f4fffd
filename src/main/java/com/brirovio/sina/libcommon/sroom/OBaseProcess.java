/*
 * Routes account-level events from the IOBaseProcess interface to four separate callback fields on
 * the shared instance. Login, profile changes and user values go to _oBaseProcessCallback, room
 * lists to _userStoreRoomListCallback, status changes to _userStatusChangeCallback, and
 * stored-room results to _roomMsgCallback. onUserInfo treats the signed-in user specially: it
 * writes the profile into AppKernelManager.localUser and raises a generic event instead of passing
 * the fields on. Any event whose callback is still null is dropped.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.callback.OBaseProcessCallback;
import com.brirovio.sina.libcommon.callback.RoomMsgCallback;
import com.brirovio.sina.libcommon.callback.UserStatusChangeCallback;
import com.brirovio.sina.libcommon.callback.UserStoreRoomListCallback;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import norvitec.iroom.IOBaseProcess;

public class OBaseProcess implements IOBaseProcess {

	private final static String TAG = "OBaseProcess";
	
	/**
	 * Shared instance, made on the first getInstance call; the constructor is private.
	 */
	private static OBaseProcess oBaseProcess;
	public OBaseProcessCallback _oBaseProcessCallback;
	public RoomMsgCallback _roomMsgCallback;
	public UserStatusChangeCallback _userStatusChangeCallback;
	public  UserStoreRoomListCallback _userStoreRoomListCallback;

	
    private OBaseProcess(){
    	
    }

	public static OBaseProcess getInstance() {
		if (oBaseProcess == null) {
			oBaseProcess = new OBaseProcess();
		}
		return oBaseProcess;
	}

	@Override
	public void onChgUserInfo(byte aucMink_ResultCode, byte aucMink_Type, long aucMink_UserID) {
		if (null != _oBaseProcessCallback) {
			_oBaseProcessCallback.onChgUserInfo(aucMink_ResultCode, aucMink_Type, aucMink_UserID);
		}
	}

	@Override
	public void onLoginRet(byte aucMink_ResultCode, long aucMink_UserID, 
			String aucMink_Account, byte aucMink_Type, String aucMink_Signature) {
		if (null != _oBaseProcessCallback) {
			_oBaseProcessCallback.onLoginRet(aucMink_ResultCode, aucMink_UserID, aucMink_Account,
					aucMink_Type, aucMink_Signature);
		}
	}

	@Override
	public void onRoomlist(Object nObjects[], int RoomNum) {
		if (null != _userStoreRoomListCallback) {
			_userStoreRoomListCallback.onRoomlist(nObjects, RoomNum);
		}
	}

	@Override
	public void onStatusChg(long recvID, byte status) {
		if (null != _userStatusChangeCallback) {
			_userStatusChangeCallback.onStatusChg(recvID, status);
		}
	}

	/**
	 * Stored-room results go to the room callback; _userStoreRoomListCallback receives only room
	 * lists.
	 */
	@Override
	public void onStoreRoom(long aucMink_chatroomid, int aucMink_UserID,
			byte aucMink_ResultCode, String aucMink_ChatRoomName) {
		if (null != _roomMsgCallback) {
			_roomMsgCallback.onStoreRoom(aucMink_chatroomid, aucMink_UserID, aucMink_ResultCode, aucMink_ChatRoomName);
		}
	}

	@Override
	public void onUserInfo(long aucMink_UserID, String aucMink_UserName,
			int aucMink_PhotoNum, boolean aucMink_Sex,
			int aucMink_OnlineTime, int aucMink_Year, byte aucMink_Month,
			byte aucMink_Day, byte aucMink_Country, String aucMink_Province,
			String aucMink_City, String aucMink_Sign, String aucMink_Emotion,
			String aucMink_BloodType) {
		
      	// A profile whose ID equals the local user's is stored rather than forwarded; if localUser
      	// is null, every profile, the local one included, goes to onUserInfo on the callback.
      	if (AppKernelManager.localUser != null && AppKernelManager.localUser.getAiUserId() == aucMink_UserID) {
     	   AppKernelManager.localUser.setApszNickName(aucMink_UserName);
     	   AppKernelManager.localUser.setAusPhotoNumber(aucMink_PhotoNum);
     	   AppKernelManager.localUser.setMbSex(aucMink_Sex);
     	   AppKernelManager.localUser.setMlTotalOnlineTime(aucMink_OnlineTime);
     	   AppKernelManager.localUser.setMwBirthdayYear(aucMink_Year);
     	   AppKernelManager.localUser.setMbyBirthdayMonth(aucMink_Month);
     	   AppKernelManager.localUser.setMbyBirthdayDay(aucMink_Day);
     	   AppKernelManager.localUser.setMbyCountry(aucMink_Country);
     	   AppKernelManager.localUser.setMacProvince(aucMink_Province);
     	   AppKernelManager.localUser.setMacCity(aucMink_City);
     	   AppKernelManager.localUser.setMacUserIntro(aucMink_Sign);
     	   AppKernelManager.localUser.setMacUserEmotion(aucMink_Emotion);
     	   AppKernelManager.localUser.setMacUserBloodType(aucMink_BloodType);
       	   // After all fields are written, onProcessEvent tells the callback that something
       	   // changed without passing the values; the callback has to read them from localUser.
       	   if (_oBaseProcessCallback != null) {
      		   _oBaseProcessCallback.onProcessEvent();
      	   }
		}else {		
 			// Profiles of other users are passed on whole and are not stored anywhere here.
 			if (_oBaseProcessCallback != null) {
 				_oBaseProcessCallback.onUserInfo(aucMink_UserID, aucMink_UserName,aucMink_PhotoNum,
 						aucMink_Sex, aucMink_OnlineTime, aucMink_Year,aucMink_Month,
 						aucMink_Day, aucMink_Country,aucMink_Province,
 						aucMink_City, aucMink_Sign,aucMink_Emotion,
 						aucMink_BloodType);
 			}
		}
	}

	@Override
	public void onUserValue(long aucMink_UserID, int aucValueType,
			Object nObjects[], int nLength) {
		if (null != _oBaseProcessCallback) {
			_oBaseProcessCallback.onUserValue(aucMink_UserID, aucValueType,nObjects,nLength);
		}
	}

	

	
	

}
