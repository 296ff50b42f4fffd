/*
 * Carries the two anchor ids for ending a joint mic session; they are set once by the constructor
 * and exposed read-only, and getMsg returns 5659.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 关闭连麦
 * 
 */
public class CrsRoomCloseMicStop extends CRSBase {

	public static final int CRS_MSG = 5659;

	long anchor;// 手机anchor
	long destAnchor;// 电脑anchor

	public CrsRoomCloseMicStop(long anchor, long destAnchor) {
		this.anchor = anchor;
		this.destAnchor = destAnchor;
	}

	public long getAnchor() {
		return anchor;
	}

	public long getDestAnchor() {
		return destAnchor;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}
}
