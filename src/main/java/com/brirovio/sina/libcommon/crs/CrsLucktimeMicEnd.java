/*
 * End of the lucky-time PK, message code 5688. It gives both anchors' uids and the multiple as an
 * unparsed string, with getters only.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 开运PK结束
 */
public class CrsLucktimeMicEnd extends CRSBase
{
	public final static int CRS_MSG = 5688;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}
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

}
