/*
 * Request 5481 carrying only a uid fixed at construction; the field is final and has no getter.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 密码锁直播
 */
public class CrsLoadPwdRQ extends  CRSBase
{
	public final static int CRS_MSG = 5481;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}


	public CrsLoadPwdRQ(long uid) {
		this.uid = uid;
	}
	private final long uid;

}
