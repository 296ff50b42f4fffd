/*
 * Describes mic linking in a room. It holds the mic type and on-mic mode, a list of seats, bkgUrl
 * and bkgType, a connection state, a sort list of users, a commonId and a push url. Seats use the
 * nested AudioMicInfo, and each seat's user is a UserInfo; sort list entries use AudioSortInfo,
 * which carries its own sortTime. isConnectMic reads only conMicState. getMsg always returns
 * CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

public class AudioConMicInfo extends CRSBase {

	public static final int CRS_MSG = 0x1781;
	public static class UserInfo {
		public String nickName;
		public int photo;
		public long uid;
		public long propExp;
		
		public String getNickName() {
			return nickName;
		}
		public int getPhoto() {
			return photo;
		}
		public long getUid() {
			return uid;
		}
		public long getPropExp() {
			return propExp;
		}
	}
	
	/**
	 * One seat entry: its index, the seated user, null until assigned, the operating user id and a
	 * closed-mic flag.
	 */
	public static class AudioMicInfo {
		public int index;
		public UserInfo userInfo;
		public long opUser;
		public boolean bCloseMic;
		public int getIndex() {
			return index;
		}
		public UserInfo getUserInfo() {
			return userInfo;
		}
		public long getOpUser() {
			return opUser;
		}
		public boolean isbCloseMic() {
			return bCloseMic;
		}
		
	}
	
	/**
	 * Fields are package-private without setters, unlike UserInfo's public fields, so only this
	 * package can fill them directly.
	 */
	public static class AudioSortInfo {
		String nickName;
		int photo;
		long uid;
		long sortTime;
		
		public String getNickName() {
			return nickName;
		}
		public int getPhoto() {
			return photo;
		}
		public long getUid() {
			return uid;
		}
		public long getSortTime() {
			return sortTime;
		}
		
		
	}
	

	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	int micType;
	int onMicMode;
	List<AudioMicInfo> micInfo;
	String bkgUrl;
	int bkgType;
	int conMicState;
	List<AudioSortInfo> sortList;
	String commonId;
	String conPushUrl;
	
	public int getMicType() {
		return micType;
	}
	public int getOnMicMode() {
		return onMicMode;
	}
	public List<AudioMicInfo> getMicInfo() {
		return micInfo;
	}
	public String getBkgUrl() {
		return bkgUrl;
	}
	public int getBkgType() {
		return bkgType;
	}
	public int getConMicState() {
		return conMicState;
	}
	public List<AudioSortInfo> getSortList() {
		return sortList;
	}
	public String getCommonId() {
		return commonId;
	}

	/**
	 * 是否已上麦
     */
	public boolean isConnectMic() {
		// Only state 3 returns true; any other value, including the default 0, returns false.
		if (getConMicState() == 3) {
			return true;
		}
		return false;
	}

	public String getConPushUrl() {
		return conPushUrl;
	}
}
