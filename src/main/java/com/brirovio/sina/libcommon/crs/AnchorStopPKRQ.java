/*
 * Request message carrying two anchor ids in package-private fields. getMsg always reports the
 * fixed code 5680 through CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 关闭pk模式请求
 * 
 * 
 */
public class AnchorStopPKRQ extends CRSBase {
	public static final int CRS_MSG = 5680;

	long anchor;
	long destAnchor;

	/**
	 * 
	 * @param anchor  发起pk的主播id
	 * @param destAnchor  被pk主播id
	 */
	public AnchorStopPKRQ(long anchor, long destAnchor) {
		this.anchor = anchor;
		this.destAnchor = destAnchor;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

}
