/*
 * Holds an anchor id and a push url, each read through its getter; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioStopConMicRS extends CRSBase {

	public static final int CRS_MSG = 0x177D;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	long anchor;
	String pushUrl;
	

	public long getAnchor() {
		return anchor;
	}

	public String getPushUrl() {
		return pushUrl;
	}
	
	

}
