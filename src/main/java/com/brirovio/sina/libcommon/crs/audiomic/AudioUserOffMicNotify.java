/*
 * Notification naming an anchor, an operation type, an operator uid opUid and a uid, all read
 * through getters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserOffMicNotify extends CRSBase {

	public static final int CRS_MSG = 0x1779;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	public long getAnchor() {
		return anchor;
	}
	public int getOpType() {
		return opType;
	}
	public long getOpUid() {
		return opUid;
	}
	public long getUid() {
		return uid;
	}

	long anchor;
	int opType;
	long opUid;
	long uid;

}
