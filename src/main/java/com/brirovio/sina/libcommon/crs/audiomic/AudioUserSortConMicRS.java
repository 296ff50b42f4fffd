/*
 * Holds a uid and a res code, both read through getters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserSortConMicRS extends CRSBase {

	public static final int CRS_MSG = 0x1774;
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	long uid;
	int res;
	
	public long getUid() {
		return uid;
	}
	public int getRes() {
		return res;
	}
	

}
