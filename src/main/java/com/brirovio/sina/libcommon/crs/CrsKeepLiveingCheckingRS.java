/*
 * Response 5426 built in one step from a uid and a boolean state; neither field has a getter.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsKeepLiveingCheckingRS extends CRSBase
{
	public final static int CRS_MSG = 5426;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	public CrsKeepLiveingCheckingRS(long uid, boolean state)
	{
		this.uid = uid;
		this.state = state;
	}
	long uid;
	boolean state;

}
