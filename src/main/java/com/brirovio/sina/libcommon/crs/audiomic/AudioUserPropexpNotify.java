/*
 * Pairs a uid with an exp value, both read through getters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserPropexpNotify extends CRSBase {

	public static final int CRS_MSG = 0x1780;
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	long exp;
	long uid;
	
	public long getExp() {
		return exp;
	}
	public long getUid() {
		return uid;
	}
	

}
