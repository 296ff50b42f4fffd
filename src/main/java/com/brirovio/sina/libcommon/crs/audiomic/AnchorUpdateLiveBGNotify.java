/*
 * Carries a type, a url and an anchor id, set once by the constructor and read through getters;
 * getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorUpdateLiveBGNotify extends CRSBase{
	
	public static final int CRS_MSG = 0x1782;
	public AnchorUpdateLiveBGNotify(int type, String url, long anchor) {
		this.type = type;
		this.url = url;
		this.anchor = anchor;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	int type;
	String url;
	long anchor;
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public long getAnchor() {
		return anchor;
	}
	
	
}
