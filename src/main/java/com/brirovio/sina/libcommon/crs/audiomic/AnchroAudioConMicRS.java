/*
 * Holds anchor, micType and onMicMode alongside a res code, a push url and a commonId, all read
 * through getters; getMsg always returns CRS_MSG. Its anchor, micType and onMicMode match the
 * fields of AnchroAudioConMicRQ.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioConMicRS extends CRSBase {

	public static final int CRS_MSG = 0x1771;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	long anchor;
	int micType;
	int res;
	String pushUrl;
	String commonId;
	int onMicMode;
	
	public long getAnchor() {
		return anchor;
	}
	public int getMicType() {
		return micType;
	}
	public int getRes() {
		return res;
	}
	public String getPushUrl() {
		return pushUrl;
	}
	public String getCommonId() {
		return commonId;
	}
	public int getOnMicMode() {
		return onMicMode;
	}
	

}
