/*
 * Start counterpart of CrsLucktimeMicEnd, message code 5687, with the same three fields and
 * getters. multiple stays a string here, unlike the float multiple in CrsOthAnchorCoin.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 5687
 * 开运PK开始
 * "anchor" : 主播一uid，"destanchor":主播二 uid ,"multiple" :翻倍信息
 */
public class CrsLucktimeMicStart extends CRSBase
{
	public final static int CRS_MSG = 5687;
	private long anchor ;
	private long destAnchor;
	private String multiple;

	public long getAnchor() {
		return anchor;
	}

	public long getDestAnchor() {
		return destAnchor;
	}

	public String getMultiple() {
		return multiple;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}
}
