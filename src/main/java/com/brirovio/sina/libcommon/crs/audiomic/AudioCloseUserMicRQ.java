/*
 * Request from one user, opUid, about another, bOpedUid, with a state flag and a seat index; the
 * constructor sets all four values, getters read them, and getMsg returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioCloseUserMicRQ extends CRSBase {
	public AudioCloseUserMicRQ(long opUid, long bOpedUid, boolean bState,
			int index) {
		this.opUid = opUid;
		this.bOpedUid = bOpedUid;
		this.bState = bState;
		this.index = index;
	}

	public static final int CRS_MSG = 0x177A;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	long opUid;
	long bOpedUid;
	boolean bState;
	int index;
	
	public long getOpUid() {
		return opUid;
	}
	public long getbOpedUid() {
		return bOpedUid;
	}
	public boolean isbState() {
		return bState;
	}
	public int getIndex() {
		return index;
	}
	

}
