/*
 * Request 5425 that exposes period, liveCycle and anchor through getters only. The fields are
 * package-private with no setters, so only code in this package or reflection can fill them.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsKeepLiveingCheckingRQ extends CRSBase
{
	public final static int CRS_MSG = 5425;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	public int getPeriod() {
		return period;
	}

	public int getLiveCycle() {
		return liveCycle;
	}

	public long getAnchor() {
		return anchor;
	}

	int period;
	int liveCycle;
	long anchor;

}
