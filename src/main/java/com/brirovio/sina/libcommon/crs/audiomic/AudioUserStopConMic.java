/*
 * Carries a uid, an anchor id and a mic seat index, set by the constructor and changeable through
 * setters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserStopConMic extends CRSBase {

	public static final int CRS_MSG = 0x177E;

	/**
	 * uid and anchor are both long, so passing them in the wrong order still compiles.
	 */
	public AudioUserStopConMic(long uid, long anchor, int micIndex) {
		super();
		this.uid = uid;
		this.anchor = anchor;
		this.micIndex = micIndex;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	long uid;
	long anchor;
	int micIndex;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getAnchor() {
		return anchor;
	}

	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}

	public int getMicIndex() {
		return micIndex;
	}

	public void setMicIndex(int micIndex) {
		this.micIndex = micIndex;
	}
	

}
