/*
 * Request carrying only a uid, set by the constructor; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserSortConMicRQ extends CRSBase {
	
	public static final int CRS_MSG = 0x1773;
	
	public AudioUserSortConMicRQ(long uid) {
		this.uid = uid;
	}


	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	
	long uid;
	

}
