/*
 * Request carrying an anchor id, a mic type and an on-mic mode, set only by the constructor; the
 * fields are package-private with no accessors in this class, and getMsg returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioConMicRQ extends CRSBase {

	public static final int CRS_MSG = 0x1770;
	
	public AnchroAudioConMicRQ(long anchor, int micType, int onMicMode) {
		this.anchor = anchor;
		this.micType = micType;
		this.onMicMode = onMicMode;
	}

	long anchor;
	int micType;
	int onMicMode;
	


	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	

}
