/*
 * Notification with anchor, micType, pushUrl, res and commonId, all read through getters; getMsg
 * always returns CRS_MSG. It carries the same fields as AnchroAudioConMicRS except onMicMode.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroStartAudioConMicNotify extends CRSBase{

	public static final int CRS_MSG = 0x1772;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	long anchor;
	int micType;
	String pushUrl;
	int res;
	String commonId;
	
	public long getAnchor() {
		return anchor;
	}
	public int getMicType() {
		return micType;
	}
	public String getPushUrl() {
		return pushUrl;
	}
	public int getRes() {
		return res;
	}
	public String getCommonId() {
		return commonId;
	}
	

}
