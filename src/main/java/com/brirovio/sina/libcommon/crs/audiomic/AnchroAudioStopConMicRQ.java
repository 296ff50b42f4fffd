/*
 * Carries just an anchor id, set by the constructor and read by getAnchor; getMsg always returns
 * CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchroAudioStopConMicRQ extends CRSBase {

	public static final int CRS_MSG = 0x177C;
	
	public AnchroAudioStopConMicRQ(long anchor) {
		this.anchor = anchor;
	}

	long anchor;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	public long getAnchor() {
		return anchor;
	}
}
