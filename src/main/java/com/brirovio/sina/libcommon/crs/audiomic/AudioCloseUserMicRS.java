/*
 * Holds the same opUid, bOpedUid, bState and index as AudioCloseUserMicRQ plus a res code, all
 * read through getters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioCloseUserMicRS extends CRSBase {

	public static final int CRS_MSG = 0x177B;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	long opUid;
	long bOpedUid;
	int res;
	boolean bState;
	int index;
	
	public long getOpUid() {
		return opUid;
	}
	public long getbOpedUid() {
		return bOpedUid;
	}
	public int getRes() {
		return res;
	}
	public boolean isbState() {
		return bState;
	}
	public int getIndex() {
		return index;
	}
	

}
