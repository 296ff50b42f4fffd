/*
 * Holds opType, anchor, a user's uid, nickname and photo, opUid, micIndex and a res code, all read
 * through getters; getMsg always returns CRS_MSG. It shares opType, anchor, opUid and micIndex
 * with AnchorOperatorConMicRQ.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorOperatorConMicRS extends CRSBase{

	public static final int CRS_MSG = 0x1777;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	int opType;
	long anchor;
	long uid;
	String nickName;
	int photo;
	long opUid;
	int micIndex;
	int res;
	
	public int getOpType() {
		return opType;
	}
	public long getAnchor() {
		return anchor;
	}
	public long getUid() {
		return uid;
	}
	public String getNickName() {
		return nickName;
	}
	public int getPhoto() {
		return photo;
	}
	public long getOpUid() {
		return opUid;
	}
	public int getMicIndex() {
		return micIndex;
	}
	public int getRes() {
		return res;
	}
	
	

}
