/*
 * Notification with a uid, pushUrl, commonId, opType and micIndex, all read through getters;
 * getMsg always returns CRS_MSG. Unlike AudioUserOffMicNotify, it holds no anchor id.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserOnMicNotify extends CRSBase {

	public long getUid() {
		return uid;
	}
	public int getOpType() {
		return opType;
	}
	public String getCommonId() {
		return commonId;
	}
	public int getMicIndex() {
		return micIndex;
	}

	public static final int CRS_MSG = 0x1778;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	long uid;
	String pushUrl;
	String commonId;

	
	int opType;
	int micIndex;//麦位号
	
	public String getPushUrl() {
		return pushUrl;
	}

}
